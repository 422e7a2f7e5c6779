/*
 * Fills NoticeActivity's list and refresh-layout fields from a root view by id and nulls them on
 * unbind. A missing or wrongly typed view makes the constructor fail, naming the field.
 */
package com.quatatec.get.chat.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quatatec.commonservice.widget.GetPullRefreshLayout;
import com.quatatec.getting.R;

public class NoticeActivity_ViewBinding implements Unbinder {
  private NoticeActivity target;

  public NoticeActivity_ViewBinding(NoticeActivity target, View source) {
    this.target = target;

    target.mRvNotice = Utils.findRequiredViewAsType(source, R.id.rv_notice, "field 'mRvNotice'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.pullRefreshLayout, "field 'mRefresh'", GetPullRefreshLayout.class);
  }

  @Override
  public void unbind() {
    NoticeActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvNotice = null;
    target.mRefresh = null;
  }
}
