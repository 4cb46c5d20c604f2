// Stand-in for the Xiaomi push SDK's MiPushMessage (com.xiaomi.mipush.sdk), written from the app's calls only.
package com.xiaomi.mipush.sdk;

import java.io.Serializable;

/**
 * One message of the push service. passThrough 1 is a pass-through message (handed to the app
 * unseen), 0 a notification message.
 */
public class MiPushMessage implements Serializable {
    private String content;
    private int passThrough;
    private String userAccount;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getPassThrough() {
        return passThrough;
    }

    public void setPassThrough(int passThrough) {
        this.passThrough = passThrough;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    @Override
    public String toString() {
        return "MiPushMessage{userAccount=" + userAccount + ", passThrough=" + passThrough + ", content=" + content + "}";
    }
}
