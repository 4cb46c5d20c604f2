/*
 * Receives callbacks from the Xiaomi push SDK. For a pass-through message, Gson parses the content
 * into a UfacePushDataBean, which is then posted on the default EventBus to whichever subscribers
 * listen for that type. Notification arrivals and registration results are only logged, and clicks
 * and command results just run the base-class handling.
 */
package com.belvatia.hqb.receivers;

import android.content.Context;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.belvatia.hqb.beans.manager.UfacePushDataBean;
import com.belvatia.hqb.utils.GsonUtil;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Type;

/*小米推送
 * 消息接收服务类
 * */

public class MiPushMessageReceiver extends PushMessageReceiver {

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        super.onReceivePassThroughMessage(context, message);
        //处理接收到的 透传消息
        Log.d("MIPUSH:",message.getContent());
        // The anonymous TypeToken subclass captures the target type so Gson knows which class to
        // build from the JSON text.
        Type type = new TypeToken<UfacePushDataBean>() {}.getType();
        UfacePushDataBean upload = (UfacePushDataBean) GsonUtil.getInstance().jsonToObject(type, message.getContent());
        // The parsed bean goes on the default bus, so this receiver needs no reference to the
        // screens that consume it.
        EventBus.getDefault().post(upload);
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        super.onNotificationMessageArrived(context, message);
        Log.d("MIPUSH:Notification",message.getContent());
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        super.onNotificationMessageClicked(context, message);
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        super.onCommandResult(context, message);
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        super.onReceiveRegisterResult(context, message);
        Log.d("MIPUSH",message.toString());
    }
}
