/*
 * Builds a bottom-anchored action sheet. Callers add text rows or their own views to the builder,
 * set a title and a cancel handler, then call build. The dialog keeps the builder and reads it in
 * onCreate, where the stock sheet layout gets the title, cancel text, background and each queued
 * row in the order added. After the content view is set, onCreate applies the window animation,
 * outside-touch cancelling, full width and bottom gravity.
 */
package app.chat;

import com.quatatec.getting.R;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatatec.commonservice.utils.statistics.NormalStatisticsEvent;

import java.util.ArrayList;

public class ConfirmDialog extends Dialog {

    private DialogBuilder builder;

    /**
     * Holds every setting until build. Views are created when they are added, so the same View
     * instances go into every dialog built from one builder, and Android lets a View have only one
     * parent at a time.
     */
    public static final class DialogBuilder {
        /**
         * No builder method changes this or layoutResId, so outside touches always cancel and
         * onCreate always takes the stock layout path.
         */
        private boolean cancelOnTouchOutside = true;
        private Activity activity;
        private int layoutResId = -1;
        private ArrayList<View> contentViews = new ArrayList<>();
        private View.OnClickListener cancelListener;
        private int backgroundResId = R.drawable.shape_bottom_dialog_bg;
        private String title = "更多";
        private String cancelText = "取消";

        public DialogBuilder(Activity activity) {
            this.activity = activity;
        }

        public DialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public DialogBuilder setCancelListener(View.OnClickListener cancelListener) {
            this.cancelListener = cancelListener;
            return this;
        }

        /**
         * Each text row is full width, 60dp tall, centred, 15sp on white, with a 0.5dp top margin
         * that leaves a thin gap above it. Rows appear in the order they are added.
         */
        public DialogBuilder addTextItem(String name, View.OnClickListener listener) {
            TextView tvText = new TextView(activity);
            tvText.setText(name);
            tvText.setOnClickListener(listener);
            tvText.setTextSize(15f);
            tvText.setTextColor(0xCC191A38);
            tvText.setGravity(Gravity.CENTER);
            tvText.setBackgroundColor(Color.WHITE);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(60f));
            lp.topMargin = DensityUtils.dp2px(0.5f);
            tvText.setLayoutParams(lp);
            this.contentViews.add(tvText);
            return this;
        }

        /**
         * A null view is skipped without an error. Any other view has its layout params replaced:
         * full width, its own height through WRAP_CONTENT, and the same 0.5dp top gap as text
         * rows.
         */
        public DialogBuilder addView(View view) {
            if (view != null) {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.topMargin = DensityUtils.dp2px(0.5f);
                view.setLayoutParams(lp);
                this.contentViews.add(view);
            }
            return this;
        }


        public ConfirmDialog build() {
            return new ConfirmDialog(this);
        }
    }

    public ConfirmDialog(DialogBuilder builder) {
        super(builder.activity, R.style.common_dialog_style);
        this.builder = builder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A positive layoutResId would take the custom layout and skip initViews, so the title,
        // cancel text, background and queued rows would not be applied.
        if (builder.layoutResId > 0) {
            this.setContentView(builder.layoutResId);
        } else {
            this.setContentView(R.layout.layout_bottom_dialog);
            initViews();
        }
        // The window is set to full width and bottom gravity so the sheet spans the bottom of the
        // screen rather than floating centred.
        Window window = this.getWindow();
        window.setWindowAnimations(R.style.bottom_dialog_anim);
        setCanceledOnTouchOutside(builder.cancelOnTouchOutside);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
    }

    private void initViews() {
        TextView tvTitle = findViewById(R.id.tv_title);
        TextView tvCancel = findViewById(R.id.tv_cancel);
        LinearLayout layoutAction = findViewById(R.id.layoutAction);
        LinearLayout layoutContent = findViewById(R.id.ll_content);
        tvTitle.setText(builder.title);
        tvCancel.setText(builder.cancelText);

        layoutContent.setBackgroundResource(builder.backgroundResId);

        for (int i = 0; i < builder.contentViews.size(); i++) {
            View view = builder.contentViews.get(i);
            layoutAction.addView(view);
        }

        // If the caller set a cancel listener it runs; otherwise a default cancel click is
        // reported. In both cases the dialog is cancelled afterwards, so the listener does not
        // need to dismiss it.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (builder.cancelListener != null) {
                    builder.cancelListener.onClick(v);
                } else {
                    StatisticsUtils.reportClick(NormalStatisticsEvent.cancel_click);
                }
                cancel();
            }
        });
    }

}
