package app.chat;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.quatatec.getting.R;

/**
 * Builds a centred dialog with a message, an optional title and a confirm and a cancel button.
 * A button shows only when its text is set. A button whose listener is not set dismisses the dialog.
 */
public class ConfirmDialogBuilder {
    private final Context context;
    private String title;
    private String message;
    private int gravity = -1;
    private String confirmText;
    private String cancelText;
    private boolean cancelable = true;
    private boolean cancelOnTouchOutside = true;
    private ConfirmClickListener confirmListener;
    private OnDialogCancelListener cancelListener;

    private ConfirmDialogBuilder(Context context) {
        this.context = context;
    }

    public static ConfirmDialogBuilder create(Context context) {
        return new ConfirmDialogBuilder(context);
    }

    public static ConfirmDialogBuilder create(Context context, String message) {
        return new ConfirmDialogBuilder(context).setMessage(message);
    }

    public ConfirmDialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public ConfirmDialogBuilder setMessage(String message) {
        this.message = message;
        return this;
    }

    /** Gravity of the message text. */
    public ConfirmDialogBuilder setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public ConfirmDialogBuilder setButtons(String confirmText, String cancelText) {
        this.confirmText = confirmText;
        this.cancelText = cancelText;
        return this;
    }

    public ConfirmDialogBuilder setConfirmText(String confirmText) {
        this.confirmText = confirmText;
        return this;
    }

    public ConfirmDialogBuilder setCancelText(String cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    public ConfirmDialogBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public ConfirmDialogBuilder setCancelOnTouchOutside(boolean cancelOnTouchOutside) {
        this.cancelOnTouchOutside = cancelOnTouchOutside;
        return this;
    }

    public ConfirmDialogBuilder setOnConfirmListener(ConfirmClickListener listener) {
        this.confirmListener = listener;
        return this;
    }

    public ConfirmDialogBuilder setOnCancelListener(OnDialogCancelListener listener) {
        this.cancelListener = listener;
        return this;
    }

    /** Makes the dialog without showing it. */
    public Dialog build() {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_confirm);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable && cancelOnTouchOutside);

        TextView titleView = dialog.findViewById(R.id.tv_confirm_title);
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        }
        TextView messageView = dialog.findViewById(R.id.tv_confirm_message);
        messageView.setText(message);
        if (gravity != -1) {
            messageView.setGravity(gravity);
        }

        TextView confirmView = dialog.findViewById(R.id.tv_confirm_ok);
        bindButton(confirmView, confirmText);
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmListener != null) {
                    confirmListener.onConfirmClick(dialog);
                } else {
                    dialog.dismiss();
                }
            }
        });
        TextView cancelView = dialog.findViewById(R.id.tv_confirm_cancel);
        bindButton(cancelView, cancelText);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelListener != null) {
                    cancelListener.onCancelClick(dialog);
                } else {
                    dialog.dismiss();
                }
            }
        });
        return dialog;
    }

    public Dialog show() {
        Dialog dialog = build();
        dialog.show();
        return dialog;
    }

    private static void bindButton(TextView button, String text) {
        button.setText(text);
        button.setVisibility(text == null ? View.GONE : View.VISIBLE);
    }
}
