/*
 * Connects CRMicUserView's fields to its layout. The constructor finds each view by id in the
 * source view, checks its class and stores it in the matching field. unbind detaches the target
 * once and then nulls every field.
 */
package com.quatatec.get.chatroom.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quatatec.commonbase.widget.radius.RadiusImageView;
import com.quatatec.get.chatroom.view.SvgaEmojiView;
import com.quatatec.getting.R;

public class CRMicUserView_ViewBinding implements Unbinder {
  private CRMicUserView target;

  /**
   * Uses the view itself as the source, because CRMicUserView inflates its layout into itself.
   */
  public CRMicUserView_ViewBinding(CRMicUserView target) {
    this(target, target);
  }

  /**
   * Each lookup fails, naming the quoted field, when the id is missing or holds a view of another
   * class, so the layout ids and field types must match.
   */
  public CRMicUserView_ViewBinding(CRMicUserView target, View source) {
    this.target = target;

    target.mHeadWaveView = Utils.findRequiredViewAsType(source, R.id.hwv_mic_voice, "field 'mHeadWaveView'", HeadWaveView.class);
    target.mHeadView = Utils.findRequiredViewAsType(source, R.id.iv_mic_headImage, "field 'mHeadView'", RadiusImageView.class);
    target.view_svga_emoji = Utils.findRequiredViewAsType(source, R.id.view_svga_emoji, "field 'view_svga_emoji'", SvgaEmojiView.class);
    target.ivUserHeadFrameUrl = Utils.findRequiredViewAsType(source, R.id.iv_user_headFrameUrl, "field 'ivUserHeadFrameUrl'", ImageView.class);
    target.mHeadCap = Utils.findRequiredViewAsType(source, R.id.iv_user_cap, "field 'mHeadCap'", ImageView.class);
    target.mHeadWings = Utils.findRequiredViewAsType(source, R.id.iv_user_wings, "field 'mHeadWings'", ImageView.class);
    target.tvLoveValue = Utils.findRequiredViewAsType(source, R.id.tv_LoveValue, "field 'tvLoveValue'", TextView.class);
    target.mMicOpen = Utils.findRequiredViewAsType(source, R.id.iv_mic_statue, "field 'mMicOpen'", ImageView.class);
    target.mNickName = Utils.findRequiredViewAsType(source, R.id.iv_mic_nickname, "field 'mNickName'", TextView.class);
  }

  @Override
  public void unbind() {
    CRMicUserView target = this.target;
    // A second unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Any CRMicUserView method that touches these views after unbind will find them null.
    target.mHeadWaveView = null;
    target.mHeadView = null;
    target.view_svga_emoji = null;
    target.ivUserHeadFrameUrl = null;
    target.mHeadCap = null;
    target.mHeadWings = null;
    target.tvLoveValue = null;
    target.mMicOpen = null;
    target.mNickName = null;
  }
}
