package app.chat;

import android.app.Dialog;

/** Called when the cancel button of a confirm dialog is clicked. */
public interface OnDialogCancelListener {
    void onCancelClick(Dialog dialog);
}
