/*
 * Binds the music popup's views from an inflated layout into the LiveMusicPopup fields, and routes
 * clicks on five of them to the popup's single onViewClicked handler. The constructor does every
 * lookup once. Each required lookup throws an exception naming the field if the id is missing or
 * the view has the wrong type. It also keeps a reference to each clicked view. unbind must run
 * exactly once, to null the fields and detach the click listeners; a second call throws.
 */
package com.quatatec.get.chatroom.view;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quatatec.get.chatroom.widget.RangeSeekBarView;
import com.quatatec.getting.R;

public class LiveMusicPopup_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null means the binding has already been released.
   */
  private LiveMusicPopup target;

  /**
   * Only views that get a click listener are kept, so that unbind can remove those listeners;
   * views bound as plain fields need no reference here.
   */
  private View ivSetVocMinViewRef;

  private View ivAddMusicViewRef;

  private View ivSetLoopModeViewRef;

  private View ivMusicPlayViewRef;

  private View ivMoreViewRef;

  public LiveMusicPopup_ViewBinding(LiveMusicPopup target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    View view;
    // For clicked views the lookup and the cast are separate steps, so the same View both fills
    // the typed field and receives the listener.
    view = Utils.findRequiredView(source, R.id.iv_setVocMin, "field 'ivSetVocMin' and method 'onViewClicked'");
    target.ivSetVocMin = Utils.castView(view, R.id.iv_setVocMin, "field 'ivSetVocMin'", ImageView.class);
    ivSetVocMinViewRef = view;
    // The debouncing listener drops repeat clicks that arrive before it re-enables itself, so a
    // fast double tap reaches onViewClicked once. All five views share that handler, which must
    // tell them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // iv_setVocMax is bound as a field only; unlike iv_setVocMin it gets no click listener, so
    // taps on it never reach onViewClicked through this binding.
    target.ivSetVocMax = Utils.findRequiredViewAsType(source, R.id.iv_setVocMax, "field 'ivSetVocMax'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_add_music, "field 'ivAddMusic' and method 'onViewClicked'");
    target.ivAddMusic = Utils.castView(view, R.id.iv_add_music, "field 'ivAddMusic'", ImageView.class);
    ivAddMusicViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_setLoopMode, "field 'ivSetLoopMode' and method 'onViewClicked'");
    target.ivSetLoopMode = Utils.castView(view, R.id.iv_setLoopMode, "field 'ivSetLoopMode'", ImageView.class);
    ivSetLoopModeViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_musicPlay, "field 'ivMusicPlay' and method 'onViewClicked'");
    target.ivMusicPlay = Utils.castView(view, R.id.iv_musicPlay, "field 'ivMusicPlay'", ImageView.class);
    ivMusicPlayViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.sbLiveMusicVolume = Utils.findRequiredViewAsType(source, R.id.sb_live_music_volume, "field 'sbLiveMusicVolume'", RangeSeekBarView.class);
    target.pbProgressbar = Utils.findRequiredViewAsType(source, R.id.pb_progressbar, "field 'pbProgressbar'", ProgressBar.class);
    target.clMusicControl = Utils.findRequiredViewAsType(source, R.id.cl_music_control, "field 'clMusicControl'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_more, "field 'mIvMore' and method 'onViewClicked'");
    target.mIvMore = Utils.castView(view, R.id.iv_more, "field 'mIvMore'", ImageView.class);
    ivMoreViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'mStartTime'", TextView.class);
    target.mEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'mEndTime'", TextView.class);
  }

  @Override
  public void unbind() {
    LiveMusicPopup target = this.target;
    // target is copied to a local, checked and nulled before anything is cleared, so a repeated
    // call fails here and does not run the clearing a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.list = null;
    target.ivSetVocMin = null;
    target.ivSetVocMax = null;
    target.ivAddMusic = null;
    target.ivSetLoopMode = null;
    target.ivMusicPlay = null;
    target.sbLiveMusicVolume = null;
    target.pbProgressbar = null;
    target.clMusicControl = null;
    target.mIvMore = null;
    target.mStartTime = null;
    target.mEndTime = null;

    // Detaching the listeners stops these views from holding anonymous listeners that still
    // reference the popup, even after its fields are nulled above.
    ivSetVocMinViewRef.setOnClickListener(null);
    ivSetVocMinViewRef = null;
    ivAddMusicViewRef.setOnClickListener(null);
    ivAddMusicViewRef = null;
    ivSetLoopModeViewRef.setOnClickListener(null);
    ivSetLoopModeViewRef = null;
    ivMusicPlayViewRef.setOnClickListener(null);
    ivMusicPlayViewRef = null;
    ivMoreViewRef.setOnClickListener(null);
    ivMoreViewRef = null;
  }
}
