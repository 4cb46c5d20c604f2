/*
 * Uploads a list of local files to an OSS bucket one at a time while a dialog shows the current
 * file number and its percentage. init builds an OSS client from STS credentials, stores the
 * bucket and the object-name prefix, creates the Handler and the dialog, and then starts upload.
 * upload sends the head of the list; after that succeeds, it removes the head and recurses on the
 * rest. An empty list closes the dialog and runs the Success callback, while a failure closes it
 * with a toast. All state lives in fields of one lazily created singleton and is replaced on each
 * init call.
 */
package com.belvatia.hqb.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.belvatia.hqb.R;
import com.belvatia.hqb.javabeans.Oss;

import java.util.List;

/**
 * oss管理类
 **/
public class OssManager {
    private OSS Oss;
    private String bucketName;
    private String name_qian;
    private Dialog dialog;
    private ProgressBar progressBar;
    private TextView index;
    /**
     * Total file count set by init; it stays fixed while the list shrinks and feeds the "n/total"
     * label.
     */
    private int length;
    private Success mSuccess;

    public static OssManager getInstance() {
        return OssInstance.instance;
    }

    private OssManager() {
    }

    public interface Success {
        void success();
    }

    /**
     * Created in init on the calling thread, whose Looper then runs every list change and
     * recursive upload step posted from the OSS callbacks.
     */
    private Handler handler;

    /**
     * Most recent upload task; the dialog's dismiss listener cancels it.
     */
    OSSAsyncTask task;

    /**
     * 批量上传到oss
     *
     * @param filePath 文件路径
     */
    public void upload(List<String> filePath) {
        // Also the end of the recursion: an empty list, whether it was empty at the start or after
        // the last removal, closes the dialog and reports success.
        if (filePath.size() <= 0) {
            //关闭加载弹窗
            dialog.dismiss();
            mSuccess.success();
            return;
        }
        progressBar.setProgress(0);
        // Counts from the shrinking list, e.g. with length 3, three remaining shows "1/3" and one
        // remaining shows "3/3".
        index.setText((length - filePath.size() + 1) + "/" + length);
        String itemLocalFilePath = filePath.get(0);
        String[] filePath_temp = itemLocalFilePath.split("/");
        // The object name is the displayer prefix plus the file name, matching the URL OssHelper
        // builds for the same file.
        String itemObjectName = name_qian + filePath_temp[filePath_temp.length - 1];
        // 构造上传请求。
        PutObjectRequest put = new PutObjectRequest(bucketName, itemObjectName, itemLocalFilePath);
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                // Percent of the current file, e.g. 512 of 2048 bytes gives 25.
                progressBar.setProgress((int) (100 * currentSize / totalSize));
            }
        });
        task = Oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Removing the head changes the caller's list, so that list must be
                        // modifiable; the next step runs on the handler's thread rather than
                        // inside the OSS callback.
                        filePath.remove(0);
                        upload(filePath);
                    }
                });
            }

            // A failed upload ends the chain: the dialog closes with a failure message, later files
            // are not sent and mSuccess is not called.
            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // 请求异常。
                if (clientException != null) {
                    // 本地异常如网络异常等。
                    clientException.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常。
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Dismissing also fires the dismiss listener, which cancels the task.
                        dialog.dismiss();
                        ToastUtils.showToastMiddle(GeeseApplicationUtils.getAppContext(), 1,
                                GeeseApplicationUtils.getAppContext().getString(R.string.request_fail));
                    }
                });
            }
        });
    }

    /**
     * Must run on a thread that has a Looper, because new Handler() binds to it, and while an
     * activity is on top to host the dialog.
     */
    public void init(List<String> list_url, Oss param, Success mSuccess) {
        //获取访问凭证
        OSSStsTokenCredentialProvider ossCredentialProvider = new OSSStsTokenCredentialProvider(param.getAccessKeyId(),
                param.getAccessKeySecret(), param.getSecurityToken());
        //创建OSSClient实例
        Oss = new OSSClient(GeeseApplicationUtils.getAppContext(), "https://" +
                param.getOssEndpoint(), ossCredentialProvider);
        //获取空间名称
        bucketName = param.getOssBucket();
        name_qian = param.getDisplayer();
        this.mSuccess = mSuccess;
        handler = new Handler();
        /**
         * 创建加载弹窗
         */
        setDialog();
        /**
         * 执行上传方法
         */
        length = list_url.size();
        // length has to be set before this call, because the first label reads it.
        upload(list_url);
    }

    private void setDialog() {
        View view = LayoutInflater.from(GeeseApplicationUtils.getTopActivity()).inflate(R.layout.layout_progress, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(GeeseApplicationUtils.getTopActivity());
        progressBar = view.findViewById(R.id.ProgressBar);
        index = view.findViewById(R.id.index);
        dialog = builder.setView(view).create();
        dialog.setCanceledOnTouchOutside(false);
        // Closing the dialog by any route cancels the running upload task; that includes the back
        // key, since cancelable is left at its default.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (task != null) {
                    task.cancel();
                }
            }
        });
        dialog.show();
    }

    /**
     * Holder class: JVM class initialization creates the instance once, on the first getInstance()
     * call.
     */
    private static class OssInstance {
        private static final OssManager instance = new OssManager();
    }
}
