/*
 * Fills RoomRankView's six view fields from a source view and clears them again on unbind.
 * ButterKnife.bind in RoomRankView produces this binder.
 */
package com.quatatec.get.chatroom.widget;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quatatec.commonbase.widget.radius.RadiusImageView;
import com.quatatec.getting.R;

public class RoomRankView_ViewBinding implements Unbinder {
  private RoomRankView target;

  public RoomRankView_ViewBinding(RoomRankView target) {
    // The target view itself serves as the view tree to search.
    this(target, target);
  }

  public RoomRankView_ViewBinding(RoomRankView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the source or has another type, so
    // the layout must contain all six ids.
    target.ivRank1 = Utils.findRequiredViewAsType(source, R.id.iv_rank1, "field 'ivRank1'", RadiusImageView.class);
    target.flRank1 = Utils.findRequiredViewAsType(source, R.id.fl_rank1, "field 'flRank1'", FrameLayout.class);
    target.ivRank2 = Utils.findRequiredViewAsType(source, R.id.iv_rank2, "field 'ivRank2'", RadiusImageView.class);
    target.flRank2 = Utils.findRequiredViewAsType(source, R.id.fl_rank2, "field 'flRank2'", FrameLayout.class);
    target.ivRank3 = Utils.findRequiredViewAsType(source, R.id.iv_rank3, "field 'ivRank3'", RadiusImageView.class);
    target.flRank3 = Utils.findRequiredViewAsType(source, R.id.fl_rank3, "field 'flRank3'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    RoomRankView target = this.target;
    // Unbinding works once, and a second call throws. Afterwards the null fields make
    // refreshCourseRank return early.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivRank1 = null;
    target.flRank1 = null;
    target.ivRank2 = null;
    target.flRank2 = null;
    target.ivRank3 = null;
    target.flRank3 = null;
  }
}
