/*
 * Wraps an Android Dialog that is built from a fixed prompt layout and configured entirely through
 * the nested Builder. Callers chain Builder setters, call build() to run the whole constructor
 * once, then call show(). The button click handlers and the pre-draw listener read the Builder's
 * fields again later, so the Builder stays referenced for as long as the dialog lives. Resource-id
 * fields use 0 to mean "keep the layout or theme default". cancel, dismiss and show all forward to
 * the inner Dialog.
 */
package app.chat;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatatec.getting.R;

/**
 * 对话框
 */
public class PromptDialog implements DialogInterface {

    /**
     * The single platform dialog behind this wrapper; click handlers pass it to listeners as the
     * DialogInterface argument.
     */
    private Dialog dialog;

    /**
     * Starts the fluent chain; the constructor is private, so build() on the returned Builder is
     * the only way to get an instance.
     */
    public static Builder builder(Context context) {
        return new Builder(context);
    }

    private PromptDialog(final Builder builder) {
        // A themeRes of 0 falls back to BaseDialogTheme.
        dialog = new Dialog(builder.context, builder.themeRes == 0 ? R.style.BaseDialogTheme : builder.themeRes);
        // The content view must be set before any findViewById call below, or those lookups find
        // nothing.
        dialog.setContentView(R.layout.dialog_prompt_layout);

        dialog.setCancelable(builder.cancelable);
        // canceledOnTouchOutside is only ever set by its field initializer, so taps outside the
        // dialog never cancel it.
        dialog.setCanceledOnTouchOutside(builder.canceledOnTouchOutside);

        if (builder != null){
            // Always replaces titleColorRes, so a color passed to setTitle(title, color, size) is
            // never used; the title always gets color_262626.
            builder.titleColorRes = com.common.im.R.color.color_262626;
        }

        // getAttributes returns the window's own attributes object, the same one fetched again
        // near the end, so the final width and height writes there replace the values set here.
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        if (builder.width > 0) {
            layoutParams.width = builder.width;
        } else {
            // Default width is 85% of the screen, for example 1080 px gives 918 px; the final
            // window block later sets a different width.
            layoutParams.width = (int) (DensityUtils.getScreenWidth() * 0.85f);
        }
        if (builder.height > 0) {
            layoutParams.height = builder.height;
        }
        if (builder.animationRes != 0) {
            dialog.getWindow().setWindowAnimations(builder.animationRes);
        }
        // dimAmount starts at -1, so the theme's dim level is kept unless a value of 0 or more was
        // set.
        if (builder.dimAmount >= 0) {
            dialog.getWindow().setDimAmount(builder.dimAmount);
        }
        // A gravity of 0 means centered; the final window block sets CENTER again in either case.
        if (builder.gravity != 0) {
            dialog.getWindow().setGravity(builder.gravity);
        } else {
            dialog.getWindow().setGravity(Gravity.CENTER);
        }

        LinearLayout titleLy = (LinearLayout) dialog.findViewById(R.id.title_ly);
        // Hides the whole title row, not just the text, so no blank title space remains.
        titleLy.setVisibility(builder.titleHidden ? View.GONE : View.VISIBLE);

        TextView titleText = (TextView) dialog.findViewById(R.id.tv_prompt_title);
        titleText.setText(builder.title);
        if (builder.titleColorRes != 0) {
            // getColorStateList lets the color resource be a selector as well as a plain color.
            titleText.setTextColor(builder.getContext().getResources().getColorStateList(builder.titleColorRes));
        }
        if (builder.titleSizeRes != 0) {
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, builder.getContext().getResources().getDimensionPixelSize(builder.titleSizeRes));
        }

        final TextView messageText = (TextView) dialog.findViewById(R.id.tv_prompt_message);

        // messageAsPlainText is false by default, so messages normally go through
        // TextFontHelper.setTextOrHide instead of a plain setText.
        if (builder.messageAsPlainText) {
            messageText.setText(builder.message);
        } else {
            TextFontHelper.setTextOrHide(messageText, builder.message, true);
        }
        try {
            // A pre-draw listener runs after layout, which is the first point at which
            // getLineCount reflects the real wrapped text.
            messageText.getViewTreeObserver().addOnPreDrawListener(
                    new ViewTreeObserver.OnPreDrawListener() {

                        @Override
                        public boolean onPreDraw() {
                            try {
                                // The listener removes itself first, so the two-line check runs on
                                // the first draw only.
                                messageText.getViewTreeObserver().removeOnPreDrawListener(this);
                                // 如果有两行,就左对齐
                                if (messageText.getLineCount() == 2) {
                                    if (!builder.messageAsPlainText) {
                                        messageText.setGravity(Gravity.LEFT);
                                    }
                                }
                            } catch (Exception e) {
                            }
                            // Returning false cancels this draw pass, so the next frame is drawn
                            // with the new gravity already in place.
                            return false;
                        }
                    });
        } catch (Exception e) {
        }
        if (builder.messageColorRes != 0) {
            messageText.setTextColor(builder.getContext().getResources().getColorStateList(builder.messageColorRes));
        }
        if (builder.messageSizeRes != 0) {
            messageText.setTextSize(TypedValue.COMPLEX_UNIT_PX, builder.getContext().getResources().getDimensionPixelSize(builder.messageSizeRes));
        }
        // This runs before the first draw, so it sets the starting gravity that the pre-draw
        // listener may then change to LEFT.
        if (builder.messageGravity != 0) {
            messageText.setGravity(builder.messageGravity);
        } else {
            messageText.setGravity(Gravity.CENTER);
        }
        // Padding is applied only when all four dimension ids are non-zero; if any one is 0, the
        // layout padding stays. getDimension is truncated by the cast, so 12.5 px becomes 12.
        if (builder.paddingBottomRes != 0 && builder.paddingLeftRes != 0 && builder.paddingRightRes != 0 && builder.paddingTopRes != 0) {
            messageText.setPadding(
                    (int) builder.getContext().getResources().getDimension(builder.paddingLeftRes),
                    (int) builder.getContext().getResources().getDimension(builder.paddingTopRes),
                    (int) builder.getContext().getResources().getDimension(builder.paddingRightRes),
                    (int) builder.getContext().getResources().getDimension(builder.paddingBottomRes));
        }

        TextView btnPositive = (TextView) dialog.findViewById(R.id.btn_positive);
        // With empty or null text the button keeps its layout visibility and gets no click
        // handler.
        if (!TextUtils.isEmpty(builder.positiveText)) {
            btnPositive.setVisibility(View.VISIBLE);
            btnPositive.setText(builder.positiveText);
            btnPositive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (builder.positiveListener != null) {
                        builder.positiveListener.onClick(dialog, BUTTON_POSITIVE);
                    }
                    // With no listener, every click closes the dialog. With a listener and
                    // autoDismiss false, the dialog stays open and the listener has to dismiss it.
                    if (builder.autoDismiss || builder.positiveListener == null) {
                        dialog.dismiss();
                    }
                }
            });
            if (builder.positiveColorRes != 0) {
                // positiveColorRes is read as a dimension and applied as a pixel text size; the
                // text color comes from positiveTextColorRes.
                btnPositive.setTextSize(TypedValue.COMPLEX_UNIT_PX, builder.getContext().getResources().getDimensionPixelSize(builder.positiveColorRes));
            }
            if (builder.positiveTextColorRes != 0) {
                btnPositive.setTextColor(builder.getContext().getResources().getColorStateList(builder.positiveTextColorRes));
            }
            if (builder.positiveBackgroundRes != 0) {
                btnPositive.setBackgroundResource(builder.positiveBackgroundRes);
            }
        }

        TextView btnNeutral = (TextView) dialog.findViewById(R.id.btn_neutral);
        // Same pattern as the positive button, reporting BUTTON_NEUTRAL to the listener.
        if (!TextUtils.isEmpty(builder.neutralText)) {
            btnNeutral.setVisibility(View.VISIBLE);
            btnNeutral.setText(builder.neutralText);
            btnNeutral.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (builder.neutralListener != null) {
                        builder.neutralListener.onClick(dialog, BUTTON_NEUTRAL);
                    }
                    if (builder.autoDismiss || builder.neutralListener == null) {
                        dialog.dismiss();
                    }
                }
            });
            if (builder.neutralColorRes != 0) {
                btnNeutral.setTextSize(TypedValue.COMPLEX_UNIT_PX, builder.getContext().getResources().getDimensionPixelSize(builder.neutralColorRes));
            }
            if (builder.neutralTextColorRes != 0) {
                btnNeutral.setTextColor(builder.getContext().getResources().getColorStateList(builder.neutralTextColorRes));
            }
            if (builder.neutralBackgroundRes != 0) {
                btnNeutral.setBackgroundResource(builder.neutralBackgroundRes);
            }
        }

        TextView btnNegative = (TextView) dialog.findViewById(R.id.btn_negative);
        // Same pattern as the positive button, reporting BUTTON_NEGATIVE; negativeColorRes is also
        // used as a text size dimension.
        if (!TextUtils.isEmpty(builder.negativeText)) {
            btnNegative.setVisibility(View.VISIBLE);
            btnNegative.setText(builder.negativeText);
            btnNegative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (builder.negativeListener != null) {
                        builder.negativeListener.onClick(dialog, BUTTON_NEGATIVE);
                    }
                    if (builder.autoDismiss || builder.negativeListener == null) {
                        dialog.dismiss();
                    }
                }
            });
            if (builder.negativeColorRes != 0) {
                btnNegative.setTextSize(TypedValue.COMPLEX_UNIT_PX, builder.getContext().getResources().getDimensionPixelSize(builder.negativeColorRes));
            }
            if (builder.negativeTextColorRes != 0) {
                btnNegative.setTextColor(builder.getContext().getResources().getColorStateList(builder.negativeTextColorRes));
            }
            if (builder.negativeBackgroundRes != 0) {
                btnNegative.setBackgroundResource(builder.negativeBackgroundRes);
            }
        }

        // Each listener is set only when non-null, so any listener already on the dialog is left
        // in place.
        if (builder.cancelListener != null) {
            dialog.setOnCancelListener(builder.cancelListener);
        }
        if (builder.dismissListener != null) {
            dialog.setOnDismissListener(builder.dismissListener);
        }
        if (builder.showListener != null) {
            dialog.setOnShowListener(builder.showListener);
        }

        LinearLayout layout = (LinearLayout) dialog.findViewById(R.id.ly_action_btn_container);
        // orientation defaults to 0, which is LinearLayout.HORIZONTAL, so the buttons sit side by
        // side.
        layout.setOrientation(builder.orientation);
        if (builder.dividerDrawable != 0) {
            layout.setDividerDrawable(builder.getContext().getResources().getDrawable(builder.dividerDrawable));
            // SHOW_DIVIDER_MIDDLE draws the divider only between buttons, never before the first
            // or after the last.
            layout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        }

        // This final block sets gravity, animation, width and height last, so its values are the
        // ones that take effect. Width is 77.3% of the screen (1080 px gives 834 px), and the
        // height always wraps the content, whatever builder.height held.
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.picker_view_scale_anim);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = (int) (DensityUtils.getScreenWidth() * 0.773);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // setAttributes pushes the edited attributes back so the window applies them.
        window.setAttributes(params);
    }

    public Dialog getDialog() {
        return dialog;
    }

    @Override
    public void cancel() {
        getDialog().cancel();
    }

    @Override
    public void dismiss() {
        getDialog().dismiss();
    }


    /**
     * Guards against a null dialog and reports false in that case.
     */
    public boolean isShowing() {
        return getDialog() != null ? getDialog().isShowing() : false;
    }

    public void show() {
        getDialog().show();
    }

    /**
     * Holds every setting until build(); int resource fields use 0 as "unset".
     */
    public static final class Builder {
        private final Context context;
        private boolean cancelable;
        private boolean canceledOnTouchOutside = false;
        private CharSequence title;
        private CharSequence message;
        private boolean titleHidden;
        private DialogInterface.OnCancelListener cancelListener;
        private DialogInterface.OnDismissListener dismissListener;
        private DialogInterface.OnShowListener showListener;
        /**
         * -1 marks "not set", because 0 is a valid dim amount.
         */
        private float dimAmount = -1;
        private int dividerDrawable;
        private int paddingLeftRes;
        private int paddingRightRes;
        private int paddingTopRes;
        private int paddingBottomRes;

        /**
         * The *ColorRes fields of the three buttons hold dimension ids that are used as text
         * sizes.
         */
        private int negativeColorRes;
        private int negativeTextColorRes;
        private int negativeBackgroundRes;
        private CharSequence negativeText;
        private DialogInterface.OnClickListener negativeListener;

        private int neutralColorRes;
        private int neutralTextColorRes;
        private int neutralBackgroundRes;
        private CharSequence neutralText;
        private DialogInterface.OnClickListener neutralListener;

        private int positiveColorRes;
        private int positiveTextColorRes;
        private int positiveBackgroundRes;
        private CharSequence positiveText;
        private DialogInterface.OnClickListener positiveListener;
        /**
         * When false, a button that has a listener leaves closing the dialog to that listener.
         */
        private boolean autoDismiss;

        private int titleSizeRes;
        /**
         * Whatever is stored here is replaced in the PromptDialog constructor.
         */
        private int titleColorRes;
        private int messageSizeRes;
        private int messageColorRes;
        private int messageGravity;

        private boolean messageAsPlainText;

        private int themeRes;
        private int animationRes;
        private int width;
        private int height;
        private int orientation;
        private int gravity;

        public Builder(Context context) {
            this.context = context;
        }

        public Context getContext() {
            return context;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        /**
         * The color argument is stored, but the constructor replaces it before it is used.
         */
        public Builder setTitle(CharSequence title, int titleColorRes, int titleSizeRes) {
            this.title = title;
            this.titleColorRes = titleColorRes;
            this.titleSizeRes = titleSizeRes;
            return this;
        }

        public Builder setMessage(CharSequence message, int messageColorRes, int messageSizeRes) {
            this.message = message;
            this.messageColorRes = messageColorRes;
            this.messageSizeRes = messageSizeRes;
            return this;
        }

        /**
         * Sets the message text gravity, not the window gravity; 0 means centered.
         */
        public Builder setGravity(int messageGravity) {
            this.messageGravity = messageGravity;
            return this;
        }

        /**
         * Takes dimension resource ids, not pixels, and all four must be non-zero to take effect.
         */
        public Builder setPadding(int left, int top, int right, int bottom) {
            this.paddingLeftRes = left;
            this.paddingTopRes = top;
            this.paddingRightRes = right;
            this.paddingBottomRes = bottom;
            return this;
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setPositiveStyle(int colorRes, int textColorRes, int background) {
            this.positiveColorRes = colorRes;
            this.positiveTextColorRes = textColorRes;
            this.positiveBackgroundRes = background;
            return this;
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public Builder setNegativeStyle(int colorRes, int textColorRes, int background) {
            this.negativeColorRes = colorRes;
            this.negativeTextColorRes = textColorRes;
            this.negativeBackgroundRes = background;
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            this.dismissListener = listener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setTitleHidden(boolean titleHidden) {
            this.titleHidden = titleHidden;
            return this;
        }

        /**
         * Each call creates a new Dialog and inflates a new layout; the returned dialog keeps
         * reading this Builder from its handlers.
         */
        public PromptDialog build() {
            return new PromptDialog(this);
        }



    }


}
