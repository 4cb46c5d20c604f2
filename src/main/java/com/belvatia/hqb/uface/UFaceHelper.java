/*
 * Drives a bound face-recognition device through a server: it checks that the device number saved
 * by UfaceBindHelper is still bound, switches the device's recognition on or off, and reports a
 * received record back by id. Each call builds a form with deviceKey and the account token, posts
 * it asynchronously through OkHttpManager, and returns the helper at once so calls can chain.
 * IsUfaceEnableAndOpen is the guarded entry point: it calls SwitchUfaceDevice only when the lookup
 * reports the pad as bound. A successful switch-on fires the UFaceOpen callback, which must be
 * registered with setUFaceOpen beforehand. Dialogs are skipped when the host Activity is
 * finishing.
 */
package com.belvatia.hqb.uface;

import android.app.Activity;
import android.content.Context;

import com.belvatia.hqb.beans.manager.UfaceEnableBean;
import com.belvatia.hqb.javabeans.isOnLine;
import com.belvatia.hqb.okhttp.OkHttpManager;
import com.belvatia.hqb.okhttp.Param;
import com.belvatia.hqb.okhttp.ResponseEntity;
import com.belvatia.hqb.okhttp.mCallBack;
import com.belvatia.hqb.uis.managers.UfaceBindHelper;
import com.belvatia.hqb.utils.AccountsHelper;
import com.belvatia.hqb.utils.DialogHelper;
import com.belvatia.hqb.utils.DialogUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class UFaceHelper
{
    /**
     * Used both to read the stored device number and token and to show dialogs; it is set only by
     * with().
     */
    private Context context;
    /**
     * Notified from SwitchUfaceDevice when the server accepts the switch-on; if it stays null,
     * success is silent.
     */
    private UFaceStatus.UFaceOpen uFaceOpen;
    private UFaceStatus.UFaceClose uFaceClose;

    /**
     * Each call returns a new helper, so callbacks set on one instance do not carry over to
     * another.
     */
    public static UFaceHelper with(Context context)
    {
        UFaceHelper helper = new UFaceHelper();
        helper.context = context;
        return helper;
    }

    /**
     * The field is read only when the switch-on response arrives, so it must be set before that
     * response comes back, in practice before starting the request.
     */
    public UFaceHelper setUFaceOpen(UFaceStatus.UFaceOpen uFaceOpen)
    {
        this.uFaceOpen = uFaceOpen;
        return this;
    }

    public UFaceHelper setUFaceClose(UFaceStatus.UFaceClose uFaceClose)
    {
        this.uFaceClose = uFaceClose;
        return this;
    }

    public UFaceHelper IsUfaceEnableAndOpen()//打开Uface之前先检查Uface的设备状态
    {
        // An empty stored device number means nothing is bound, so the user is asked to bind first
        // and no request is sent.
        if (UfaceBindHelper.with(context).getUfaceNO().length() == 0)
        {
            DialogHelper.with(context).setMessage("请先绑定Uface设备").buildResult(2);
            return this;
        }
        String url = "https://admin.apartment.example/uface/device/findOne";
        Map<String, String> parameter = new HashMap<>();
        parameter.put("deviceKey", UfaceBindHelper.with(context).getUfaceNO());
        parameter.put("token", AccountsHelper.with(context).getTOKEN());
        // The checks below run later in the callback; this method returns before any of them has
        // happened.
        OkHttpManager.getInstance().postRequest(url, new mCallBack<UfaceEnableBean>()
        {
            @Override
            protected void onFailure(Call call, IOException e)
            {
                // Beyond the superclass handling, a network failure changes no state and shows
                // nothing here.
                super.onFailure(call, e);
            }

            @Override
            protected void onSuccess(Call call, Response response, UfaceEnableBean ufaceEnableBean)
            {
                super.onSuccess(call, response, ufaceEnableBean);
                // A missing param shows the same unbound message, but in that branch the stored
                // device number is kept.
                if (ufaceEnableBean.getParam() != null)
                {
                    boolean isUnbind = ufaceEnableBean.getParam().getEntity().isPadBindStatus();
                    // If padBindStatus is false, the stored number is cleared even when the dialog
                    // is skipped, so the next call stops at the empty-number check.
                    if (!isUnbind)
                    {
                        if (!isContextGone())
                        {
                            DialogHelper.with(context).setMessage("该Uface已经被解绑").buildResult(2);
                        }
                        UfaceBindHelper.with(context).saveUfaceNo("");
                    } else
                    {
                        //如果设备存在则去打开设备
                        SwitchUfaceDevice();
                    }
                } else if (!isContextGone())
                {
                    DialogHelper.with(context).setMessage("该Uface已经被解绑").buildResult(2);
                }
            }
        }, parameter);
        return this;
    }

    //打开设备允许接受记录
    public UFaceHelper SwitchUfaceDevice()//uFace设备On/Off控制类
    {
        // Sends discernStatus 1 to turn recognition on for the stored device; unlike CloseUface,
        // it has no empty-number check of its own.
        String url = "https://admin.apartment.example/uface/device/updateDiscern";
        Map<String, String> parameter = new HashMap<>();
        parameter.put("deviceKey", UfaceBindHelper.with(context).getUfaceNO());
        parameter.put("token", AccountsHelper.with(context).getTOKEN());
        parameter.put("discernStatus", String.valueOf(1));
        OkHttpManager.getInstance().postRequest(url, new mCallBack<ResponseEntity<Param<isOnLine>>>()
        {
            @Override
            protected void onFailure(Call call, IOException e)
            {
                super.onFailure(call, e);
            }

            @Override
            protected void onSuccess(Call call, Response response, ResponseEntity<Param<isOnLine>> responseEntity)
            {
                super.onSuccess(call, response, responseEntity);
                // Only return code "000000" counts as success; any other code shows the server's
                // returnMsg instead.
                if (responseEntity.getReturnCode().equals("000000"))
                {
                    if (uFaceOpen != null)
                    {
                        uFaceOpen.OpenSuccess();
                    }
                } else if (!isContextGone())
                {

                    DialogUtils.showResultDialog(context, 2, responseEntity.getReturnMsg());
                }
            }
        }, parameter);
        return this;
    }

    /**
     * Reports the record with the given id for the stored device; the response is not inspected,
     * so the caller learns nothing of the outcome.
     */
    public UFaceHelper SetReceivedDataSuccess(int id)
    {
        String url = "https://admin.apartment.example/uface/backRecord/message";
        Map<String, String> parameter = new HashMap<>();
        parameter.put("deviceKey", UfaceBindHelper.with(context).getUfaceNO());
        parameter.put("id", String.valueOf(id));
        parameter.put("token", AccountsHelper.with(context).getTOKEN());
        OkHttpManager.getInstance().postRequest(url, new mCallBack<ResponseEntity>()
        {
            @Override
            protected void onFailure(Call call, IOException e)
            {
                super.onFailure(call, e);
            }

            @Override
            protected void onSuccess(Call call, Response response, ResponseEntity responseEntity)
            {
                super.onSuccess(call, response, responseEntity);
            }
        }, parameter);
        return this;
    }

    public UFaceHelper CloseUface()//uFace设备On/Off控制类
    {
        // With no bound device there is nothing to switch off, so the call returns without a
        // request or a message.
        if (UfaceBindHelper.with(context).getUfaceNO().length() == 0)
        {
            return this;
        }
        String url = "https://admin.apartment.example/uface/device/updateDiscern";
        Map<String, String> parameter = new HashMap<>();
        parameter.put("deviceKey", UfaceBindHelper.with(context).getUfaceNO());
        parameter.put("token", AccountsHelper.with(context).getTOKEN());
        // Value 0 is the off counterpart of the 1 that SwitchUfaceDevice sends.
        parameter.put("discernStatus", String.valueOf(0));
        OkHttpManager.getInstance().postRequest(url, new mCallBack<ResponseEntity<Param<isOnLine>>>()
        {
            @Override
            protected void onFailure(Call call, IOException e)
            {
                super.onFailure(call, e);
            }

            @Override
            protected void onSuccess(Call call, Response response, ResponseEntity<Param<isOnLine>> responseEntity)
            {
                super.onSuccess(call, response, responseEntity);
                // Only failures are shown; a successful close shows nothing and calls no callback.
                if (!responseEntity.getReturnCode().equals("000000") && !isContextGone())
                {
                    DialogUtils.showResultDialog(context, 2, responseEntity.getReturnMsg());
                }
            }
        }, parameter);
        return this;
    }

    /**
     * Returns the same instance; the requests have already been sent by the earlier calls.
     */
    public UFaceHelper build()
    {
        return this;
    }

    /**
     * A context that is not an Activity never counts as gone, so dialogs are still attempted; an
     * Activity counts as gone once isFinishing is true.
     */
    private boolean isContextGone()
    {
        return context instanceof Activity && ((Activity) context).isFinishing();
    }
}
