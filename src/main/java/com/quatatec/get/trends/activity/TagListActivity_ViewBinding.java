/*
 * Binds each view of TagListActivity by its id into the activity's fields and attaches debounced
 * click listeners to three views, all of which call onViewClicked. The views that get listeners
 * are kept in fields so unbind can detach them. unbind clears every bound field and listener, and
 * a second call throws.
 */
package com.quatatec.get.trends.activity;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.quatatec.getting.R;

public class TagListActivity_ViewBinding implements Unbinder {
  private TagListActivity target;

  /**
   * Kept only so unbind can remove their listeners.
   */
  private View tagBackClick;
  private View tagShareClick;
  private View imgTagTrendsClick;

  public TagListActivity_ViewBinding(final TagListActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with an exception that names the field if the id is missing or the
    // view has another type.
    target.mLlTopicHead = Utils.findRequiredViewAsType(source, R.id.llt_topic_head, "field 'mLlTopicHead'", LinearLayout.class);
    target.tvTopicName = Utils.findRequiredViewAsType(source, R.id.tv_topic_name, "field 'tvTopicName'", TextView.class);
    target.tvTagName = Utils.findRequiredViewAsType(source, R.id.tv_tag_name, "field 'tvTagName'", TextView.class);
    target.tvTopicContent = Utils.findRequiredViewAsType(source, R.id.tv_topic_content, "field 'tvTopicContent'", TextView.class);
    target.tvTopicNum = Utils.findRequiredViewAsType(source, R.id.tv_topic_num, "field 'tvTopicNum'", TextView.class);
    target.ivTopicHead = Utils.findRequiredViewAsType(source, R.id.iv_topic_head, "field 'ivTopicHead'", ImageView.class);
    target.ivTopicBack = Utils.findRequiredViewAsType(source, R.id.iv_topic_back, "field 'ivTopicBack'", ImageView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", NestedScrollView.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", RelativeLayout.class);
    // For a clickable field the view is looked up once, cast into the field, remembered and given
    // a listener.
    view = Utils.findRequiredView(source, R.id.iv_tag_back1, "field 'ivTagBack' and method 'onViewClicked'");
    target.ivTagBack = Utils.castView(view, R.id.iv_tag_back1, "field 'ivTagBack'", ImageView.class);
    tagBackClick = view;
    // The debouncing listener ignores rapid repeat clicks before forwarding to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_tag_share1, "field 'ivTagShare' and method 'onViewClicked'");
    target.ivTagShare = Utils.castView(view, R.id.iv_tag_share1, "field 'ivTagShare'", ImageView.class);
    tagShareClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mSmartRefresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'mSmartRefresh'", SmartRefreshLayout.class);
    target.mRvList = Utils.findRequiredViewAsType(source, R.id.content, "field 'mRvList'", RecyclerView.class);
    // This view has a click handler only; it is never stored in a field of the activity.
    view = Utils.findRequiredView(source, R.id.img_tag_trends, "method 'onViewClicked'");
    imgTagTrendsClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    TagListActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlTopicHead = null;
    target.tvTopicName = null;
    target.tvTagName = null;
    target.tvTopicContent = null;
    target.tvTopicNum = null;
    target.ivTopicHead = null;
    target.ivTopicBack = null;
    target.mScrollView = null;
    target.mToolBar = null;
    target.ivTagBack = null;
    target.ivTagShare = null;
    target.mSmartRefresh = null;
    target.mRvList = null;

    // Listeners are removed so the views no longer reach the activity through them.
    tagBackClick.setOnClickListener(null);
    tagBackClick = null;
    tagShareClick.setOnClickListener(null);
    tagShareClick = null;
    imgTagTrendsClick.setOnClickListener(null);
    imgTagTrendsClick = null;
  }
}
