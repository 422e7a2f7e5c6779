/*
 * Builds the chat screen's popups: a loading overlay with an animated image and a caption, and
 * several centred AlertDialogs whose content comes from layout resources. Each AlertDialog builder
 * runs the same steps: create the dialog, return it unshown if the Activity is finishing, show it,
 * replace the window content, centre it, make the window background transparent, then fill in
 * texts. Most button clicks dismiss the dialog first and then notify a DialogClickListener or
 * OnConfirmListener, so callers only react to the choice. createHighlightText colours the middle
 * part of the red packet message.
 */
package app.chat;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatatec.getting.R;

public class DialogUtils {

    /**
     * 加载中浮层，使用R.style.live_loading style
     */
    public static Dialog createLoadingDialog(Context context) {
        // The dialog is returned without being shown, so the caller decides when to call show();
        // the live_loading style supplies the window appearance.
        Dialog dialog = new Dialog(context, R.style.live_loading);
        LinearLayout mLinearLayout = new LinearLayout(context);
        mLinearLayout.setOrientation(LinearLayout.VERTICAL);

        ImageView mImageView = new ImageView(context);
        mImageView.setImageResource(R.drawable.live_loading_drawable);
        // The cast requires live_loading_drawable to be an animation-list resource; any other
        // drawable type throws ClassCastException here.
        AnimationDrawable animationDrawable = (AnimationDrawable) mImageView.getDrawable();
        animationDrawable.start();
        mLinearLayout.addView(mImageView);

        TextView mTextView = new TextView(context);
        mTextView.setTextSize(16);
        mTextView.setTextColor(Color.parseColor("#FFFFFF"));
        mTextView.setText("稍等片刻，精彩马上就来");

        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Layout margins are in pixels, so the 10 dp gap between image and caption is converted
        // first.
        mParams.topMargin = DensityUtils.dp2px(context, 10);
        mLinearLayout.addView(mTextView, mParams);

        dialog.setContentView(mLinearLayout);
        // The back key can dismiss the overlay, but touches outside it cannot.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * 红包信息弹框 okBtn cancleBtn
     */
    public static AlertDialog showRedPacketDialog(Context context, int redpUserType, String headerText, String formName, String content1, String content2, DialogClickListener dialogClickListener) {
        // The dialog is created before the finishing check, so callers always get a non-null
        // AlertDialog even when nothing is displayed.
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        // The context must be an Activity or this cast throws; a finishing Activity gets an
        // unshown dialog, so no window is added for a screen that is going away.
        if (((Activity) context).isFinishing()) {
            return dialog;
        }
        dialog.setCanceledOnTouchOutside(false);
        // show() must come before setContentView, because an AlertDialog installs its own layout
        // on first show and would replace content set earlier.
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.alite_redp_send_dialog);
        WindowManager.LayoutParams layoutParams = dialog.getWindow()
                .getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        window.setAttributes(layoutParams);
        // A transparent window background leaves only the layout's own background visible.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView tipTxt = (TextView) window.findViewById(R.id.tipTxt);
        tipTxt.setText(headerText);

        TextView contentT = (TextView) window.findViewById(R.id.content);
        // The curly quotes are added around formName and fall inside the highlighted range.
        CharSequence text = createHighlightText(context, "“" + formName + "”", content1, content2);
        contentT.setText(text);
        // Callbacks follow the view ids, not the captions: btnOk shows the cancel caption but
        // reports clickOKBtn, and btnCancle reports cancelBtn.
        Button btnOk = (Button) window.findViewById(R.id.btnOk);
        btnOk.setText("取消");
        Button btnCancle = (Button) window.findViewById(R.id.btnCancle);
        // redpUserType 0 picks the live-room caption; any other value picks the room caption.
        if (redpUserType == 0) {
            btnCancle.setText("去直播间");
        } else {
            btnCancle.setText("去房间");
        }
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The listener is called unconditionally, so it must not be null; it runs after
                // the dialog is already dismissed.
                dialogClickListener.clickOKBtn();
            }
        });

        btnCancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                dialogClickListener.cancelBtn();
            }
        });
        return dialog;
    }

    /**
     * 退出直播间弹框 okBtn cancleBtn
     */
    public static AlertDialog showExitRoomDialog(Context context, DialogClickListener dialogClickListener) {
        // Reuses the red packet layout with fixed texts; setCanceledOnTouchOutside is not called
        // here, so the theme's default outside-touch behaviour applies.
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        if (((Activity) context).isFinishing()) {
            return dialog;
        }
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.alite_redp_send_dialog);
        WindowManager.LayoutParams layoutParams = dialog.getWindow()
                .getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        window.setAttributes(layoutParams);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView tipTxt = (TextView) window.findViewById(R.id.tipTxt);
        tipTxt.setText("退出直播间");

        TextView contentT = (TextView) window.findViewById(R.id.content);
        CharSequence text = "你已经收听Ta直播间很久了 关注一下再退出吧！";
        contentT.setText(text);
        Button btnOk = (Button) window.findViewById(R.id.btnOk);
        // btnOk carries the exit caption and reports clickOKBtn; btnCancle carries the
        // follow-and-exit caption and reports cancelBtn.
        btnOk.setText("退出");
        Button btnCancle = (Button) window.findViewById(R.id.btnCancle);
        btnCancle.setText("关注并退出");

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                dialogClickListener.clickOKBtn();
            }
        });

        btnCancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                dialogClickListener.cancelBtn();
            }
        });
        return dialog;
    }

    /**
     * 普通弹框
     *
     * @param cancelText 左侧按钮文字
     * @param okText     右侧按钮文字
     */
    public static AlertDialog showCommonDialog(Context context, String headerText, String contentText, String cancelText, String okText, DialogClickListener dialogClickListener) {
        // okText goes on the right button, which reports clickOKBtn; cancelText goes on the left
        // button, which reports cancelBtn.
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        if (((Activity) context).isFinishing()) {
            return dialog;
        }
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.alite_common_dialog);
        WindowManager.LayoutParams layoutParams = dialog.getWindow()
                .getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        window.setAttributes(layoutParams);
        // Set after show(), unlike the red packet dialogs, and still takes effect.
        dialog.setCanceledOnTouchOutside(false);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView tipTxt = (TextView) window.findViewById(R.id.tipTxt);
        tipTxt.setText(headerText);

        TextView contentT = (TextView) window.findViewById(R.id.content);
        contentT.setText(contentText);
        Button btnOk = (Button) window.findViewById(R.id.btnRight);
        btnOk.setText(okText);
        Button btnCancle = (Button) window.findViewById(R.id.btnLeft);
        btnCancle.setText(cancelText);

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                dialogClickListener.clickOKBtn();
            }
        });

        btnCancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                dialogClickListener.cancelBtn();
            }
        });
        return dialog;
    }

    /**
     * 竖向按钮弹框
     */
    public static AlertDialog showVerticalDialog(Context context, String headerText, String shareText, String clickText, DialogClickListener dialogClickListener) {
        // Three stacked buttons: two report to the listener and the third only closes the dialog.
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        if (((Activity) context).isFinishing()) {
            return dialog;
        }
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.alite_common_vertical_dialog);
        WindowManager.LayoutParams layoutParams = dialog.getWindow()
                .getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        window.setAttributes(layoutParams);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView tipTxt = (TextView) window.findViewById(R.id.tipTxt);
        tipTxt.setText(headerText);
        Button btnShare = (Button) window.findViewById(R.id.btnAction1);
        Button btnClick = (Button) window.findViewById(R.id.btnAction2);
        btnClick.setText(clickText);
        btnShare.setText(shareText);
        Button btnCancel = window.findViewById(R.id.btnCancel);

        // The first action button, captioned shareText, reports clickOKBtn.
        btnShare.setOnClickListener(v -> {
            dialog.dismiss();
            dialogClickListener.clickOKBtn();
        });

        // The second action button, captioned clickText, reports cancelBtn.
        btnClick.setOnClickListener(v -> {
            dialog.dismiss();
            dialogClickListener.cancelBtn();
        });

        // This button closes the dialog without calling either listener method.
        btnCancel.setOnClickListener(v -> dismissDialog(dialog, v));

        return dialog;
    }

    /**
     * Only dismisses; the clicked view is ignored.
     */
    private static void dismissDialog(AlertDialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * 底部一个按钮 okBtn
     */
    public static AlertDialog showSingleButtonDialog(Context context, CharSequence content, String okText, OnConfirmListener dialogClickListener) {
        // content is a CharSequence, so styled text such as spans is displayed as given.
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        if (((Activity) context).isFinishing()) {
            return dialog;
        }
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.alite_msg_btn_1_dialog);
        WindowManager.LayoutParams layoutParams = dialog.getWindow()
                .getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        window.setAttributes(layoutParams);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView contentText = window.findViewById(R.id.content);
        contentText.setText(content);

        Button btnOk = window.findViewById(R.id.btnOk);
        btnOk.setText(okText);

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Unlike the other builders, this listener may be null; the button then only
                // closes the dialog.
                if (dialogClickListener != null) {
                    dialogClickListener.onConfirm();
                }
            }
        });

        return dialog;
    }

    /**
     * 倒计时红包弹框 okBtn cancleBtn
     */
    public static AlertDialog showCountdownRedPacketDialog(Context context, int redpUserType, DialogClickListener dialogClickListener) {
        // No caller text is used: the message and the second button's caption both depend on
        // redpUserType, 0 selecting the live-room wording and any other value the room wording.
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        if (((Activity) context).isFinishing()) {
            return dialog;
        }
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.alite_redp_send_dialog);
        WindowManager.LayoutParams layoutParams = dialog.getWindow()
                .getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        window.setAttributes(layoutParams);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView tipTxt = (TextView) window.findViewById(R.id.tipTxt);
        tipTxt.setText("倒计时红包已发送");

        TextView contentT = (TextView) window.findViewById(R.id.content);
        Button btnOk = (Button) window.findViewById(R.id.btnOk);
        btnOk.setText("取消");
        Button btnCancle = (Button) window.findViewById(R.id.btnCancle);
        if (redpUserType == 0) {
            contentT.setText("赶紧去直播间抢红包吧~");
            btnCancle.setText("去直播间");
        } else {
            contentT.setText("赶紧去房间抢红包吧~");
            btnCancle.setText("去房间");
        }
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                dialogClickListener.clickOKBtn();
            }
        });

        btnCancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                dialogClickListener.cancelBtn();
            }
        });
        return dialog;
    }

    /**
     * Single-button callback, used only by showSingleButtonDialog.
     */
    public interface OnConfirmListener {
        void onConfirm();
    }


    /**
     * Two-way callback; which button triggers which method is decided by view id in each builder.
     */
    public interface DialogClickListener {
        void clickOKBtn();

        void cancelBtn();
    }

     /**
      * Joins text1, the name and text2, then colours the three ranges. Example: text1 "ab" (2),
      * name "“x”" (3), text2 "cd" (2) gives spans [0,2) and [5,7) in colorTextPrimary and [2,5) in
      * color_FF5D00.
      */
     private static SpannableString createHighlightText(Context context, String hightLightName, String text1, String text2) {
        String fullText = text1 + hightLightName + text2;
        SpannableString spannableString = new SpannableString(fullText);

        int normolColor = context.getResources().getColor(R.color.colorTextPrimary);
        spannableString.setSpan(new ForegroundColorSpan(normolColor), 0, text1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        int highlightColor = context.getResources().getColor(R.color.color_FF5D00);
        spannableString.setSpan(new ForegroundColorSpan(highlightColor), text1.length(), text1.length() + hightLightName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The trailing range uses the same normal colour as the leading one, so only the name
        // stands out.
        spannableString.setSpan(new ForegroundColorSpan(normolColor), text1.length() + hightLightName.length(), fullText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
}
