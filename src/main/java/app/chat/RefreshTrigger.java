package app.chat;

import android.view.View;

/**
 * The header or footer of a RefreshLayout2: its view, the pull distance that starts the action
 * (0 or less: the view's height), and the stages of a pull.
 */
public interface RefreshTrigger {

    View getRefreshView();

    float getStartRefreshDistance();

    void onPullStart(RefreshLayout2 layout);

    void onPullChange(RefreshLayout2 layout, float fraction);

    void onRefreshStart(RefreshLayout2 layout);

    void onRefreshFinish(RefreshLayout2 layout, boolean hasMore);
}
