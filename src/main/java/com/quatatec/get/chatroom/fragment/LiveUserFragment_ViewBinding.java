/*
 * Connects LiveUserFragment to its inflated layout. The constructor looks up three required views
 * by id, casting each to its field type, and puts a debouncing click listener on the share view
 * that forwards to onClick. unbind reverses this once, clearing the fields and that listener.
 */
package com.quatatec.get.chatroom.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.quatatec.getting.R;

public class LiveUserFragment_ViewBinding implements Unbinder {
  private LiveUserFragment target;

  /**
   * Kept only so unbind can detach the share view's click listener.
   */
  private View view2131298201;

  public LiveUserFragment_ViewBinding(final LiveUserFragment target, View source) {
    this.target = target;

    View view;
    target.mSmartRefreshLayout =
        Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mSmartRefreshLayout'",
            SmartRefreshLayout.class);
    target.mRecyclerView =
        Utils.findRequiredViewAsType(source, R.id.base_recycler_view, "field 'mRecyclerView'",
            RecyclerView.class);
    target.mLLUserEmpty =
        Utils.findRequiredViewAsType(source, R.id.ll_user_empty, "field 'mLLUserEmpty'",
            LinearLayout.class);
    // findRequiredView throws when the id is missing from the layout, naming the onClick method in
    // its message.
    view =
        Utils.findRequiredView(source, R.id.txt_share, "method 'onClick'");
    view2131298201 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
          target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    LiveUserFragment target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mSmartRefreshLayout = null;
    target.mRecyclerView = null;
    target.mLLUserEmpty = null;

    view2131298201.setOnClickListener(null);
    view2131298201 = null;
  }
}
