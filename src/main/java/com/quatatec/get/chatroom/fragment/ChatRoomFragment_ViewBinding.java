/*
 * Binds the chat room fragment's view fields to views in its inflated layout, using ButterKnife's
 * `Unbinder` contract. The constructor assigns each field from the source view by resource ID.
 * `unbind` later sets every one of those fields back to null. The binding must be built once with
 * the layout root, and `unbind` may be called only once.
 */
package com.quatatec.get.chatroom.fragment;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.opensource.svgaplayer.SVGAImageView;
import com.quatatec.get.chatroom.view.CarView;
import com.quatatec.get.chatroom.view.ChatRoomBottomView;
import com.quatatec.get.chatroom.view.ChatRoomGiftDispatchView;
import com.quatatec.get.live.widget.BannerPageView;
import com.quatatec.get.live.widget.EggGameView;
import com.quatatec.get.live.widget.GiftHfLayout;
import com.quatatec.get.live.widget.GiftPmdBroadCastView;
import com.quatatec.get.live.widget.RedPackageView;
import com.quatatec.getting.R;

public class ChatRoomFragment_ViewBinding implements Unbinder {
   /**
    * The fragment whose fields this binding fills. It becomes null after the first `unbind`, which
    * is how a repeated call is detected.
    */
   private ChatRoomFragment target;

   /**
    * `source` must be the root that contains every ID below. Each lookup throws if its view is
    * absent or, for typed lookups, of another class, so a layout missing any of these views fails
    * here rather than on later use. The quoted field name is used only in that error message.
    */
   public ChatRoomFragment_ViewBinding(ChatRoomFragment target, View source) {
      this.target = target;
      target.mRedpView = Utils.findRequiredViewAsType(source, R.id.rp_red_pack_view, "field 'mRedpView'", RedPackageView.class);
      target.mClHeadView = Utils.findRequiredViewAsType(source, R.id.clHeadView, "field 'mClHeadView'", ConstraintLayout.class);
      target.mBpvBanner = Utils.findRequiredViewAsType(source, R.id.bpv_banner, "field 'mBpvBanner'", BannerPageView.class);
      target.layoutContainer = Utils.findRequiredViewAsType(source, R.id.layoutContainer, "field 'layoutContainer'", RelativeLayout.class);
      target.rlTopicView = Utils.findRequiredViewAsType(source, R.id.rlTopicView, "field 'rlTopicView'", RelativeLayout.class);
      target.img_egg = Utils.findRequiredViewAsType(source, R.id.img_egg, "field 'img_egg'", EggGameView.class);
      target.giftFrameLayout1 = Utils.findRequiredViewAsType(source, R.id.frame_anim1, "field 'giftFrameLayout1'", GiftHfLayout.class);
      target.giftFrameLayout2 = Utils.findRequiredViewAsType(source, R.id.frame_anim2, "field 'giftFrameLayout2'", GiftHfLayout.class);
      target.mSVGAImageView = Utils.findRequiredViewAsType(source, R.id.svgiv, "field 'mSVGAImageView'", SVGAImageView.class);
      target.llBottomBar = Utils.findRequiredViewAsType(source, R.id.llBottomBar, "field 'llBottomBar'", ChatRoomBottomView.class);
      target.mInformationBroadCastView = Utils.findRequiredViewAsType(source, R.id.information_broadcast_view, "field 'mInformationBroadCastView'", GiftPmdBroadCastView.class);
      target.rel_svg = Utils.findRequiredViewAsType(source, R.id.rel_svg, "field 'rel_svg'", RelativeLayout.class);
      target.tv_sender = Utils.findRequiredViewAsType(source, R.id.tv_sender, "field 'tv_sender'", TextView.class);
      target.tv_receiver = Utils.findRequiredViewAsType(source, R.id.tv_receiver, "field 'tv_receiver'", TextView.class);
      target.line_bottomgift = Utils.findRequiredViewAsType(source, R.id.line_bottomgift, "field 'line_bottomgift'", LinearLayout.class);
      target.tv_giftname = Utils.findRequiredViewAsType(source, R.id.tv_giftname, "field 'tv_giftname'", TextView.class);
      target.tv_gei = Utils.findRequiredViewAsType(source, R.id.tv_gei, "field 'tv_gei'", TextView.class);
      target.tv_songle = Utils.findRequiredViewAsType(source, R.id.tv_songle, "field 'tv_songle'", TextView.class);
      target.iv_svgbg = Utils.findRequiredViewAsType(source, R.id.iv_svgbg, "field 'iv_svgbg'", ImageView.class);
      // Fetched as a plain `View` with no type check, so any widget class may carry this ID.
      target.anchorTouch = Utils.findRequiredView(source, R.id.anchorTouch, "field 'anchorTouch'");
      target.mChatRoomGiftDispatchView = Utils.findRequiredViewAsType(source, R.id.view_gift_dispatch, "field 'mChatRoomGiftDispatchView'", ChatRoomGiftDispatchView.class);
      target.mCarView = Utils.findRequiredViewAsType(source, R.id.view_vCar, "field 'mCarView'", CarView.class);
   }

   @Override
   public void unbind() {
      // A local copy lets the code clear the shared reference first and still reach the fragment
      // to null its fields.
      ChatRoomFragment target = this.target;
      if(target == null) {
         // A second `unbind`, or one after the fields were already released, fails loudly instead
         // of silently doing nothing.
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         // The binding drops its own reference before touching the fields, so it no longer holds
         // the fragment once this branch ends.
         this.target = null;
         // Nulling each field releases the view hierarchy from the fragment, so the views can be
         // collected even if the fragment object lives on.
         target.mRedpView = null;
         target.mClHeadView = null;
         target.mBpvBanner = null;
         target.layoutContainer = null;
         target.rlTopicView = null;
         target.img_egg = null;
         target.giftFrameLayout1 = null;
         target.giftFrameLayout2 = null;
         target.mSVGAImageView = null;
         target.llBottomBar = null;
         target.mInformationBroadCastView = null;
         target.rel_svg = null;
         target.tv_sender = null;
         target.tv_receiver = null;
         target.line_bottomgift = null;
         target.tv_giftname = null;
         target.tv_gei = null;
         target.tv_songle = null;
         target.iv_svgbg = null;
         target.anchorTouch = null;
         target.mChatRoomGiftDispatchView = null;
         target.mCarView = null;
      }
   }
}
