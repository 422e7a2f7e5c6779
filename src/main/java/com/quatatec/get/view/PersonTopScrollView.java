/*
 * A NestedScrollView that passes each new vertical scroll offset to one optional listener after
 * the normal scroll handling runs.
 */
package com.quatatec.get.view;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;

public class PersonTopScrollView extends NestedScrollView {

  private ScrollListener scrollListener;

  public PersonTopScrollView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public PersonTopScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public interface ScrollListener {
    void onScrolled(int scrollY);
  }

  public void setOnScrollListener(ScrollListener listener) {
    scrollListener = listener;
  }

  /**
   * The super call runs first; only the new y is forwarded, and nothing happens when no listener
   * is set.
   */
  @Override
  public void onScrollChanged(int x, int y, int oldx, int oldy) {
    super.onScrollChanged( x, y, oldx, oldy);
    if (scrollListener != null) {
      scrollListener.onScrolled(y);
    }
  }
}
