/*
 * Connects ChatRoomHeadView's fields to the views in a given source view. The constructor looks up
 * each id in turn and stores the result in the target's field. unbind detaches the target once and
 * then nulls every field. Among the fields are a CRMicUserView and a CRStepView, whose own
 * bindings are separate from this one.
 */
package com.quatatec.get.chatroom.widget;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quatatec.get.live.widget.ChangeTextView;
import com.quatatec.get.live.widget.NumberRunningTextView;
import com.quatatec.getting.R;

/**
 * Only the two-argument constructor exists here, so the caller must pass the source view to
 * search.
 */
public class ChatRoomHeadView_ViewBinding implements Unbinder {
  private ChatRoomHeadView target;

  /**
   * Every id must exist in the source with a matching class; the first failed lookup stops
   * construction and leaves the later fields unassigned.
   */
  public ChatRoomHeadView_ViewBinding(ChatRoomHeadView target, View source) {
    this.target = target;

    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    target.vStatue = Utils.findRequiredViewAsType(source, R.id.v_statue, "field 'vStatue'", ImageView.class);
    // findRequiredView skips the class check and returns a plain View, used for the fields that
    // need no narrower type.
    target.roomInfoView = Utils.findRequiredView(source, R.id.live_bg, "field 'roomInfoView'");
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_userName, "field 'tvUserName'", TextView.class);
    target.vLiveId = Utils.findRequiredView(source, R.id.v_liveId, "field 'vLiveId'");
    target.tvLiveId = Utils.findRequiredViewAsType(source, R.id.tv_liveId, "field 'tvLiveId'", TextView.class);
    target.tvHotNumber = Utils.findRequiredViewAsType(source, R.id.tv_hot_number, "field 'tvHotNumber'", TextView.class);
    target.follows = Utils.findRequiredViewAsType(source, R.id.follows, "field 'follows'", TextView.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.followAnimation = Utils.findRequiredViewAsType(source, R.id.followAnimation, "field 'followAnimation'", ImageView.class);
    // Custom classes such as RoomRankView, ChangeTextView and NumberRunningTextView are checked
    // like platform widgets, so changing an element's class in the layout makes this fail.
    target.rrRank = Utils.findRequiredViewAsType(source, R.id.ll_rank, "field 'rrRank'", RoomRankView.class);
    target.mShimmerWavesView = Utils.findRequiredViewAsType(source, R.id.shimmer_waves_view, "field 'mShimmerWavesView'", FrameLayout.class);
    target.tvDyLhHint = Utils.findRequiredViewAsType(source, R.id.tv_dy_lh_hint, "field 'tvDyLhHint'", ChangeTextView.class);
    target.ivShimmer = Utils.findRequiredViewAsType(source, R.id.iv_shimmer, "field 'ivShimmer'", ImageView.class);
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_chat_room_share, "field 'ivShare'", ImageView.class);
    target.tvTopic = Utils.findRequiredViewAsType(source, R.id.tv_topic, "field 'tvTopic'", TextView.class);
    target.vTopicBg = Utils.findRequiredView(source, R.id.vTopicBg, "field 'vTopicBg'");
    target.tvTopicType = Utils.findRequiredViewAsType(source, R.id.tv_topic_type, "field 'tvTopicType'", TextView.class);
    target.clHeadView = Utils.findRequiredViewAsType(source, R.id.clHeadView, "field 'clHeadView'", ConstraintLayout.class);
    target.ivUserHeadFrameUrl = Utils.findRequiredViewAsType(source, R.id.iv_user_headFrameUrl, "field 'ivUserHeadFrameUrl'", ImageView.class);
    target.tvLhNumber = Utils.findRequiredViewAsType(source, R.id.tv_lh_number, "field 'tvLhNumber'", NumberRunningTextView.class);
    target.llWaves = Utils.findRequiredViewAsType(source, R.id.ll_waves, "field 'llWaves'", LinearLayout.class);
    // The CRMicUserView and CRStepView found here have already bound their own children in their
    // constructors, which run when the layout is inflated.
    target.micPresideUser = Utils.findRequiredViewAsType(source, R.id.micPresideUser, "field 'micPresideUser'", CRMicUserView.class);
    target.flUserListContainer = Utils.findRequiredViewAsType(source, R.id.fl_user_list_container, "field 'flUserListContainer'", FrameLayout.class);
    target.crStepView = Utils.findRequiredViewAsType(source, R.id.crStepView, "field 'crStepView'", CRStepView.class);
    target.mImgSpecialNumber = Utils.findRequiredViewAsType(source, R.id.img_special_number, "field 'mImgSpecialNumber'", ImageView.class);
  }

  @Override
  public void unbind() {
    ChatRoomHeadView target = this.target;
    // A second unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the head view's references are dropped; the child widgets' own bindings are not cleared
    // here.
    target.ivCover = null;
    target.vStatue = null;
    target.roomInfoView = null;
    target.tvUserName = null;
    target.vLiveId = null;
    target.tvLiveId = null;
    target.tvHotNumber = null;
    target.follows = null;
    target.ivClose = null;
    target.followAnimation = null;
    target.rrRank = null;
    target.mShimmerWavesView = null;
    target.tvDyLhHint = null;
    target.ivShimmer = null;
    target.ivShare = null;
    target.tvTopic = null;
    target.vTopicBg = null;
    target.tvTopicType = null;
    target.clHeadView = null;
    target.ivUserHeadFrameUrl = null;
    target.tvLhNumber = null;
    target.llWaves = null;
    target.micPresideUser = null;
    target.flUserListContainer = null;
    target.crStepView = null;
    target.mImgSpecialNumber = null;
  }
}
