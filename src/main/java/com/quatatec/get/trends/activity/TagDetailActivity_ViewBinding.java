/*
 * Connects TagDetailActivity to its layout. The constructor looks up four views into the
 * activity's fields and sends taps on the back, share and publish buttons to onViewClicked through
 * debouncing listeners. unbind undoes this by clearing the fields and listeners, and it may run
 * only once.
 */
package com.quatatec.get.trends.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quatatec.commonbase.widget.xrecyclerview.XRecyclerView;
import com.quatatec.commonservice.widget.GetPullRefreshLayout;
import com.quatatec.getting.R;

public class TagDetailActivity_ViewBinding implements Unbinder {
  private TagDetailActivity target;

  /**
   * Kept so unbind can remove the listener set on this view.
   */
  private View btnLeftView;

  private View icShareView;

  private View icPublishView;

  public TagDetailActivity_ViewBinding(final TagDetailActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the layout lacks the id or the view has another type, and the
    // message names the field.
    target.tvTagName = Utils.findRequiredViewAsType(source, R.id.tv_tag_name, "field 'tvTagName'", TextView.class);
    target.tvTagNum = Utils.findRequiredViewAsType(source, R.id.tv_tag_num, "field 'tvTagNum'", TextView.class);
    target.rvTag = Utils.findRequiredViewAsType(source, R.id.content, "field 'rvTag'", XRecyclerView.class);
    target.mPullRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pullRefreshLayout, "field 'mPullRefreshLayout'", GetPullRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.btnLeft, "method 'onViewClicked'");
    btnLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ic_share, "method 'onViewClicked'");
    icShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ic_publish, "method 'onViewClicked'");
    icPublishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    TagDetailActivity target = this.target;
    // A second call throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTagName = null;
    target.tvTagNum = null;
    target.rvTag = null;
    target.mPullRefreshLayout = null;

    // Clearing each listener drops its anonymous class's reference to the activity.
    btnLeftView.setOnClickListener(null);
    btnLeftView = null;
    icShareView.setOnClickListener(null);
    icShareView = null;
    icPublishView.setOnClickListener(null);
    icPublishView = null;
  }
}
