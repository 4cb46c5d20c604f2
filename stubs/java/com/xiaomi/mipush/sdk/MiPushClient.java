// Stand-in for the Xiaomi push SDK's MiPushClient (com.xiaomi.mipush.sdk), written from the app's calls only.
// The push service cannot be had: this keeps the user accounts the app sets, and sendPassThroughMessage plays
// the service's part, delivering a message sent to one of those accounts to the app's PushMessageReceiver.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public abstract class MiPushClient {
    public static final String COMMAND_SET_ACCOUNT = "set-account";
    public static final String COMMAND_UNSET_ACCOUNT = "unset-account";

    private static final Set<String> accounts = new LinkedHashSet<>();
    private static Context appContext;

    /**
     * Binds this app to a user account, so messages sent to the account reach it. The result
     * goes to the receiver's onCommandResult.
     */
    public static void setUserAccount(Context context, String userAccount, String category) {
        synchronized (accounts) {
            appContext = context.getApplicationContext();
            accounts.add(userAccount);
        }
        broadcast(context, new MiPushCommandMessage(COMMAND_SET_ACCOUNT, 0, Collections.singletonList(userAccount)));
    }

    public static void unsetUserAccount(Context context, String userAccount, String category) {
        synchronized (accounts) {
            accounts.remove(userAccount);
        }
        broadcast(context, new MiPushCommandMessage(COMMAND_UNSET_ACCOUNT, 0, Collections.singletonList(userAccount)));
    }

    /**
     * The accounts set now, as a copy (the app unsets them while it walks the list).
     */
    public static List<String> getAllUserAccount(Context context) {
        synchronized (accounts) {
            return new ArrayList<>(accounts);
        }
    }

    /**
     * The push service's side: sends a pass-through message to a user account. It reaches the
     * app's receiver (onReceivePassThroughMessage) only if the app has set that account, on the app's
     * main thread, whatever thread sends it.
     *
     * @return whether the account was set, i.e. the message was handed over
     */
    public static boolean sendPassThroughMessage(String userAccount, String content) {
        Context context;
        synchronized (accounts) {
            if (appContext == null || !accounts.contains(userAccount)) {
                return false;
            }
            context = appContext;
        }
        final MiPushMessage message = new MiPushMessage();
        message.setContent(content);
        message.setPassThrough(1);
        message.setUserAccount(userAccount);
        final Context target = context;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                broadcast(target, message);
            }
        });
        return true;
    }

    private static void broadcast(Context context, Serializable payload) {
        Intent intent = new Intent(PushMessageReceiver.ACTION_RECEIVE_MESSAGE);
        intent.setPackage(context.getPackageName());
        intent.putExtra(PushMessageReceiver.EXTRA_PAYLOAD, payload);
        context.sendBroadcast(intent);
    }
}
