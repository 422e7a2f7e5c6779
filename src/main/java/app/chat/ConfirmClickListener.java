package app.chat;

import android.app.Dialog;

/** Called when the confirm button of a confirm dialog is clicked. */
public interface ConfirmClickListener {
    void onConfirmClick(Dialog dialog);
}
