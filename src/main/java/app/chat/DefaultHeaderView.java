package app.chat;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The pull-to-refresh header used when none is set: a spinner and a line telling the stage.
 */
public class DefaultHeaderView implements RefreshTrigger {

    private final LinearLayout view;
    private final ProgressBar progress;
    private final TextView text;
    /** Texts while pulling, past the threshold, while working, when done, when nothing more. */
    private final String[] texts;

    public DefaultHeaderView(Context context) {
        this(context, new String[]{"下拉刷新", "释放立即刷新", "正在刷新...", "刷新完成", "刷新完成"});
    }

    DefaultHeaderView(Context context, String[] texts) {
        this.texts = texts;
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        view = new LinearLayout(context);
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, padding, 0, padding);
        progress = new ProgressBar(context);
        progress.setVisibility(View.GONE);
        view.addView(progress, new LinearLayout.LayoutParams(padding + padding / 4, padding + padding / 4));
        text = new TextView(context);
        text.setTextColor(Color.parseColor("#999999"));
        text.setPadding(padding / 2, 0, 0, 0);
        text.setText(texts[0]);
        view.addView(text);
    }

    @Override
    public View getRefreshView() {
        return view;
    }

    @Override
    public float getStartRefreshDistance() {
        return 0;
    }

    @Override
    public void onPullStart(PullRefreshLayout layout) {
        progress.setVisibility(View.GONE);
        text.setText(texts[0]);
    }

    @Override
    public void onPullChange(PullRefreshLayout layout, float fraction) {
        text.setText(fraction >= 1f ? texts[1] : texts[0]);
    }

    @Override
    public void onRefreshStart(PullRefreshLayout layout) {
        progress.setVisibility(View.VISIBLE);
        text.setText(texts[2]);
    }

    @Override
    public void onRefreshFinish(PullRefreshLayout layout, boolean hasMore) {
        progress.setVisibility(View.GONE);
        text.setText(hasMore ? texts[3] : texts[4]);
    }
}
