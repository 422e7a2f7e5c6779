package app.chat;

import android.view.View;

/**
 * The header or footer of a PullRefreshLayout: its view, the pull distance that starts the action
 * (0 or less: the view's height), and the stages of a pull.
 */
public interface RefreshTrigger {

    View getRefreshView();

    float getStartRefreshDistance();

    void onPullStart(PullRefreshLayout layout);

    void onPullChange(PullRefreshLayout layout, float fraction);

    void onRefreshStart(PullRefreshLayout layout);

    void onRefreshFinish(PullRefreshLayout layout, boolean hasMore);
}
