/*
 * Builds and shows the app's dialogs: result, loading, timed progress, two-button confirm and a
 * venue form. Views are inflated on the top activity from GeeseApplicationUtils. One static
 * instance keeps the message, title and outside-touch flag set through the chained setters, and
 * the next build call reads them, so setters go before the build. Every builder except
 * buildVenuesDialog dismisses the other showing result, loading, progress and two-button dialogs
 * before showing its own. dissmiss() closes all five.
 */
package com.belvatia.hqb.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belvatia.hqb.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class DialogHelper {
    /**
     * The shared instance keeps the last created dialog of each kind, so later builds and
     * dissmiss() can reach them.
     */
    private static DialogHelper dialogHelper;
    private Context context;
    private AlertDialog resultDialog, loadingDialog, loadingDialogProgress, venuesDialog,twoButtonDialog;
    private String msg;
    private String title;
    private ProgressBar progressBar;
    /**
     * Read only by buildTwoButton. Nothing resets it, so a value set once carries over to later
     * two-button dialogs.
     */
    private boolean CanceledOnTouchOutside = false;

    /**
     * Only the application context is stored, and it is used just for dp-to-px sizing. Views and
     * builders use the top activity because an AlertDialog needs an activity window.
     */
    public static DialogHelper with(Context context) {
        if (dialogHelper == null) {
            dialogHelper = new DialogHelper();
        }
        dialogHelper.context = context.getApplicationContext();
        return dialogHelper;
    }

    /**
     * Writes to the shared instance, the same object as this when reached through with(). The
     * message stays set until changed, so later dialogs reuse it.
     */
    public DialogHelper setMessage(String msg) {
        dialogHelper.msg = msg;
        return this;
    }

    public DialogHelper setCanceledOnTouchOutside(boolean CanceledOnTouchOutside) {
        dialogHelper.CanceledOnTouchOutside = CanceledOnTouchOutside;
        return this;
    }

    public DialogHelper setTitle(String title) {
        dialogHelper.title = title;
        return this;
    }

    /**
     * Type 1, 2 or 3 selects the success, warning or failure image. Any other value keeps the
     * layout's own image. Before showing, it closes the loading, progress and two-button dialogs,
     * but not the venue dialog.
     */
    public DialogHelper buildResult(int type) {
        View view = LayoutInflater.from(GeeseApplicationUtils.getTopActivity()).inflate(R.layout.dialog_result_show, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(GeeseApplicationUtils.getTopActivity());
        ImageView dialog_result_show_iv = view.findViewById(R.id.dialog_result_show_iv);
        TextView dialog_result_show_tv = view.findViewById(R.id.dialog_result_show_tv);

        builder.setView(view);
        resultDialog = builder.create();
        // Unlike the loading dialogs, a result dialog can be closed by tapping outside it.
        resultDialog.setCanceledOnTouchOutside(true);

        // 1 success, 2 warning, 3 failure
        switch (type) {
            case 1:
                dialog_result_show_iv.setImageResource(R.drawable.dialog_result_success);
                break;
            case 2:
                dialog_result_show_iv.setImageResource(R.drawable.dialog_result_warn);
                break;
            case 3:
                dialog_result_show_iv.setImageResource(R.drawable.dialog_result_fail);
                break;
        }
        dialog_result_show_tv.setText(msg);


        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
        if (loadingDialogProgress != null) {
            if (loadingDialogProgress.isShowing()) {
                loadingDialogProgress.dismiss();
            }
        }
        if (twoButtonDialog != null) {
            if (twoButtonDialog.isShowing()) {
                twoButtonDialog.dismiss();
            }
        }
        resultDialog.show();
        return this;
    }

    public DialogHelper buildLoading() {
        View view = LayoutInflater.from(GeeseApplicationUtils.getTopActivity()).inflate(R.layout.layout_progeree, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(GeeseApplicationUtils.getTopActivity());
        TextView dialog_result_show_tv = view.findViewById(R.id.dialog_result_show_tv);
        builder.setView(view);
        // The previous loading dialog is closed before the field is overwritten at the next step.
        // After that it would no longer be reachable by dissmiss().
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
        loadingDialog = builder.create();
        loadingDialog.setCanceledOnTouchOutside(false);
        dialog_result_show_tv.setText(msg);

        if (resultDialog != null) {
            if (resultDialog.isShowing()) {
                resultDialog.dismiss();
            }
        }
        if (loadingDialogProgress != null) {
            if (loadingDialogProgress.isShowing()) {
                loadingDialogProgress.dismiss();
            }
        }
        if (twoButtonDialog != null) {
            if (twoButtonDialog.isShowing()) {
                twoButtonDialog.dismiss();
            }
        }
        loadingDialog.show();
        return this;
    }

    /**
     * Cancel dismisses the dialog and then calls cancleClick. OK calls okClick(null) without
     * dismissing, so the caller must call dissmiss() or build another dialog.
     */
    public DialogHelper buildTwoButton(twoButton twoButton){
        View view = LayoutInflater.from(GeeseApplicationUtils.getTopActivity()).inflate(R.layout.layout_dialog_button, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(GeeseApplicationUtils.getTopActivity());
        TextView dialog_two_button_title = view.findViewById(R.id.title);
        TextView dialog_two_button_txt = view.findViewById(R.id.content);
        View btn_cancel = view.findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (twoButtonDialog != null) {
                    if (twoButtonDialog.isShowing()) {
                        twoButtonDialog.dismiss();
                    }
                }
                twoButton.cancleClick();
            }
        });
        View btn_ok = view.findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                twoButton.okClick(null);
            }
        });
        builder.setView(view);
        twoButtonDialog = builder.create();
        twoButtonDialog.setCanceledOnTouchOutside(CanceledOnTouchOutside);
        dialog_two_button_txt.setText(msg);
        // An empty title hides the title view; any other title is shown.
        dialog_two_button_title.setVisibility(title.equals("")? View.GONE:View.VISIBLE);
        dialog_two_button_title.setText(title);
        if (resultDialog != null) {
            if (resultDialog.isShowing()) {
                resultDialog.dismiss();
            }
        }
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
        if (loadingDialogProgress != null) {
            if (loadingDialogProgress.isShowing()) {
                loadingDialogProgress.dismiss();
            }
        }
        // Width and height are set on the window after show(), at 500x300 dp converted to pixels
        // with the stored application context.
        twoButtonDialog.show();
        WindowManager.LayoutParams attributes = twoButtonDialog.getWindow().getAttributes();
        attributes.width = DisplayUtil.dp2px(context, 500);
        attributes.height = DisplayUtil.dp2px(context, 300);
        twoButtonDialog.getWindow().setAttributes(attributes);
        return this;
    }

    /**
     * Any previous progress dialog is closed before its field and the progressBar field are
     * replaced. This keeps setProgress and dissmiss() pointed at the new one.
     */
    public DialogHelper buildLoadingProgress() {
        View view = LayoutInflater.from(GeeseApplicationUtils.getTopActivity()).inflate(R.layout.layout_progress_max, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(GeeseApplicationUtils.getTopActivity());
        TextView dialog_result_show_tv = view.findViewById(R.id.dialog_result_show_tv);
        if (loadingDialogProgress != null) {
            if (loadingDialogProgress.isShowing()) {
                loadingDialogProgress.dismiss();
            }
        }
        progressBar = view.findViewById(R.id.loadingData_pb);
        progressBar.setProgress(0);
        builder.setView(view);
        loadingDialogProgress = builder.create();
        loadingDialogProgress.setCanceledOnTouchOutside(false);
        dialog_result_show_tv.setText(msg);

        if (resultDialog != null) {
            if (resultDialog.isShowing()) {
                resultDialog.dismiss();
            }
        }
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
        if (twoButtonDialog != null) {
            if (twoButtonDialog.isShowing()) {
                twoButtonDialog.dismiss();
            }
        }
        loadingDialogProgress.show();


        // Ticks 0, 1, 2… every 100 ms on the io scheduler, and updates the bar on the main thread
        // as tick+1. take(250) ends it after 250 ticks, about 25 seconds, with progress at 250.
        // setProgress can overwrite the value in between.
        final Disposable mDisposable = Observable.interval(100, TimeUnit.MILLISECONDS)
                .take(250)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        progressBar.setProgress((int) (aLong + 1));
                    }
                });

        // Disposing on dismiss stops the timer however the dialog closes, whether through
        // dissmiss(), setProgress(300) or another builder.
        loadingDialogProgress.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mDisposable.dispose();
            }
        });

        return this;
    }

    /**
     * Takes effect only while the progress dialog is showing. A value of exactly 300 also closes
     * every dialog through dissmiss().
     */
    public DialogHelper setProgress(int progress) {

        if (loadingDialogProgress != null) {
            if (loadingDialogProgress.isShowing()) {

                if (progressBar != null) {
                    progressBar.setProgress(progress);
                    if (progress == 300) {
                        dissmiss();
                    }
                }
            }
        }
        return this;
    }

    /**
     * The venue dialog cannot be closed by tapping outside. The other builders never dismiss it,
     * so only its cancel button or dissmiss() closes it.
     */
    public DialogHelper buildVenuesDialog(String name, String time, twoButton twoButton) {
        View view = LayoutInflater.from(GeeseApplicationUtils.getTopActivity()).inflate(R.layout.layout_venues_dialog, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(GeeseApplicationUtils.getTopActivity());
        TextView name_txt = view.findViewById(R.id.name);
        TextView time_txt = view.findViewById(R.id.time);
        EditText bad_records = view.findViewById(R.id.bad_records);
        builder.setView(view);
        venuesDialog = builder.create();
        venuesDialog.setCanceledOnTouchOutside(false);
        name_txt.setText(name);
        time_txt.setText(time);
        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (venuesDialog != null) {
                    if (venuesDialog.isShowing()) {
                        venuesDialog.dismiss();
                    }
                }
                twoButton.cancleClick();
            }
        });
        view.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the EditText's current text to okClick. The dialog stays open until the
                // caller dismisses it.
                twoButton.okClick(bad_records.getText().toString());
            }
        });
        venuesDialog.show();

        // As with the two-button dialog, the window is sized after show(), here to 500x350 dp.
        WindowManager.LayoutParams attributes = venuesDialog.getWindow().getAttributes();
        attributes.width = DisplayUtil.dp2px(context, 500);
        attributes.height = DisplayUtil.dp2px(context, 350);
        venuesDialog.getWindow().setAttributes(attributes);

        return this;
    }

    /**
     * Closes each of the five dialogs that exists and is showing. The references stay in their
     * fields.
     */
    public void dissmiss() {
        //隐藏加载
        if (resultDialog != null) {
            if (resultDialog.isShowing()) {
                resultDialog.dismiss();
            }
        }

        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        if (loadingDialogProgress != null) {
            if (loadingDialogProgress.isShowing()) {
                loadingDialogProgress.dismiss();
            }
        }
        if (twoButtonDialog != null) {
            if (twoButtonDialog.isShowing()) {
                twoButtonDialog.dismiss();
            }
        }

        if (venuesDialog != null) {
            if (venuesDialog.isShowing()) {
                venuesDialog.dismiss();
            }
        }
    }

    /**
     * Callback for the confirm dialogs. cancleClick runs after the dialog is dismissed; okClick
     * gets the venue input text, or null from the two-button dialog.
     */
    public interface twoButton {
        void cancleClick();

        void okClick(String text);
    }
}
