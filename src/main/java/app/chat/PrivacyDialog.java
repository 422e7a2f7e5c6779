/*
 * Shows a privacy notice whose confirm and cancel buttons hand the dialog to caller-supplied
 * listeners. Part of the sentence is a tappable link that opens the full policy page in
 * SimpleWebActivity. All setup happens in the constructor.
 */
package app.chat;

import android.app.Dialog;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.quatatec.get.webview.SimpleWebActivity;
import com.quatatec.getting.R;

public class PrivacyDialog extends Dialog {
    public PrivacyDialog(final Context context, final ConfirmClickListener l, final OnDialogCancelListener cancelListener){
        super(context, R.style.SakuraDialog);

        setContentView(R.layout.dialog_privacy_layout);
        // Neither the back key nor outside touches close it, and the button handlers do not
        // dismiss it themselves, so the listeners must close it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        getWindow().setBackgroundDrawableResource(R.color.T_all);
        TextView textAbout = findViewById(R.id.tv_about);
        TextView diaCancel = findViewById(R.id.dia_cancel);
        TextView diaConfirm = findViewById(R.id.dia_confirm);
        diaCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both listeners are dereferenced only on click, so a null listener throws when
                // its button is tapped.
                cancelListener.onCancelClick(PrivacyDialog.this);
            }
        });
        diaConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                l.onConfirmClick(PrivacyDialog.this);
            }
        });

        SpannableString spannableString = new SpannableString("关于你的个人信息相关问题，你可以查看完整版隐私政策。");
        // Offsets 21 to 25, end exclusive, cover the four characters before the closing full stop.
        // Editing the sentence means recomputing this range and the colour span's range.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                SimpleWebActivity.start(context,"http://policy-host.example/privacy/policy","",true);
            }

            // Because super is not called, the link gets no underline and no default link colour.
            // Its colour comes from the ForegroundColorSpan below.
            @Override
            public void updateDrawState(TextPaint ds) {
                // 不使用默认链接样式
            }
        },21,25,Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_1DE5DA)),21,25,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        // LinkMovementMethod is what lets taps reach the ClickableSpan. Without it the link would
        // not respond.
        textAbout.setMovementMethod(LinkMovementMethod.getInstance());
        textAbout.setText(spannableString);
    }
}
