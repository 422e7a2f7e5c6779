/*
 * Lists voice replies with the follower's avatar, nickname, gender icon, age, time and clip
 * length, and lets one reply play at a time. Each VoiceNoticeItem's playing flag decides which
 * wave call runs on bind. playingPosition remembers the row last started, so a tap elsewhere can
 * clear it. Playback goes through the shared RecorderManager, which stops any current clip before
 * the next one starts.
 */
package com.quatatec.get.voice.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quatatec.commonbase.widget.radius.RadiusImageView;
import com.quatatec.get.utils.RecorderManager;
import com.quatatec.get.voice.bean.VoiceNoticeBean;
import com.quatatec.getting.R;

import app.chat.AgeUtils;
import com.bumptech.glide.Glide;
import app.chat.TimeFormatter;

public class VoiceInLeadAdapter extends BaseQuickAdapter<VoiceNoticeBean.VoiceNoticeItem, BaseViewHolder> {

  /**
   * Begins at 0, so the first tap on another row clears row 0's flag and redraws it.
   */
  private int playingPosition;

  public VoiceInLeadAdapter() {
    super(R.layout.item_voice_in_lead_layout);
  }

  @Override
  public void convert(BaseViewHolder helper, VoiceNoticeBean.VoiceNoticeItem item) {
    bindItem(helper, item);
  }


  protected void bindItem(BaseViewHolder holder, VoiceNoticeBean.VoiceNoticeItem item) {
    RadiusImageView ivAvatar = holder.getView(R.id.iv_avatar);
    ImageView ivGender = holder.getView(R.id.iv_gender);
    TextView tvNick = holder.getView(R.id.tv_nick);
    TextView tvAge = holder.getView(R.id.tv_age);
    TextView tvTime = holder.getView(R.id.tv_time);
    TextView tvTimer = holder.getView(R.id.tv_timer);
    LottieAnimationView wave = holder.getView(R.id.lav_wave);
    tvTime.setText(TimeFormatter.format(item.getCreateTime()));
    // The seconds are taken from the part after the first comma; for example, a duration ending in
    // ",7" gives 7. With no comma, or nothing after it, the seconds stay 0.
    if (!TextUtils.isEmpty(item.getDuration())) {
      int second = 0;
      if (item.getDuration().contains(",")) {
        if (!TextUtils.isEmpty(item.getDuration().split(",", -1)[1])) {
          second = Integer.parseInt(item.getDuration().split(",")[1]);
        }
      }

      // Seconds below 10 are shown after one prefix string and seconds from 10 up after another.
      if (second < 10) {
        tvTimer.setText(mContext.getString(R.string.zero_zero_zero) + second);
      } else {
        tvTimer.setText(mContext.getString(R.string.zero_zero)+ second);
      }
    }
    VoiceNoticeBean.FollowUser followUser = item.getFollowUser();
    if (followUser != null) {
      Glide.with(mContext)
          .load(followUser.getUserAvatar())
          .into(ivAvatar);
      tvNick.setText(followUser.getNickname());
      // Gender 1 gets the male icon; every other value, including 0, gets the female icon.
      if (followUser.getGender() == 1) {
        //男
        ivGender.setImageResource(R.drawable.ic_male);
      } else {
        ivGender.setImageResource(R.drawable.ic_female);
      }
      tvAge.setText(String.valueOf(AgeUtils.getAge(followUser.getBirthDay())));
    }
    // The item's flag picks which of the two wave calls runs, so a recycled row reflects its own
    // item and not the one shown before.
    if (item.isPlaying()) {
      wave.playAnimation();
    } else {
      wave.pauseAnimation();
    }
    wave.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Starting a different row first clears the previous row's flag and redraws it, so at most
        // one item is marked playing.
        if (playingPosition != holder.getLayoutPosition()) {
          getData().get(playingPosition).setPlaying(false);
          notifyItemChanged(playingPosition);
        }

        if (item.isPlaying()) {
          item.setPlaying(false);
          wave.pauseAnimation();
          RecorderManager.getInstance().stopPlay();
        } else {
          item.setPlaying(true);
          playingPosition = holder.getLayoutPosition();
          wave.playAnimation();

          // Any clip already playing is stopped before the new one starts.
          RecorderManager.getInstance().stopPlay();

          // A url that contains a comma is split, and only the part after the first comma is
          // played; otherwise the whole url is played.
          if (item.getUrl().contains(",")) {
            RecorderManager.getInstance().playFromNet(mContext, item.getUrl().split(",")[1]);
          } else {
            RecorderManager.getInstance().playFromNet(mContext, item.getUrl());
          }
        }
      }
    });


  }

}
