// Stand-in for AllenVersionChecker's CustomVersionDialogListener (com.allenliu.versionchecklib.v2.callback),
// written from the app's calls only.
package com.allenliu.versionchecklib.v2.callback;

import android.app.Dialog;
import android.content.Context;

import com.allenliu.versionchecklib.v2.builder.UIData;

/**
 * Supplies the app's own update dialog. It must hold a view with the id
 * versionchecklib_version_dialog_commit (starts the download); a view with the id
 * versionchecklib_version_dialog_cancel, if there, closes the dialog.
 */
public interface CustomVersionDialogListener {
    Dialog getCustomVersionDialog(Context context, UIData versionBundle);
}
