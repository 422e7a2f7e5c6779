/*
 * Connects the publish screen's layout to PublishTrendsActivity. The constructor finds each view
 * in source by id, checks its type and stores it in a field of the target. Ten views also get a
 * click listener that forwards to the target's single onViewClicked(View) handler, which tells
 * them apart by the view passed in. The views that carry listeners are kept in this object's own
 * fields so unbind can detach them later. unbind clears both the target's fields and the listeners
 * and may run only once per binding; a second call throws IllegalStateException.
 */
package com.quatatec.get.trends.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.quatatec.commonbase.widget.xrecyclerview.XRecyclerView;
import com.quatatec.get.view.RecordView;
import com.quatatec.get.view.tag.TagFlowLayout;
import com.quatatec.getting.R;

public class PublishTrendsActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value here is how unbind detects a
   * repeated call.
   */
  private PublishTrendsActivity target;

  /**
   * Kept only so unbind can remove this view's click listener; every View field below follows the
   * same pattern.
   */
  private View ivPublishTrendsView;

  private View tvTagView;

  private View mLlRecordView;

  private View mIvRecordView;

  private View mIvDeleteView;

  private View mIvOkView;

  private View mRvPlayView;

  private View mIvPicView;

  private View ivPublishCloseView;

  private View ivRemoveRecordView;

  public PublishTrendsActivity_ViewBinding(PublishTrendsActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it is found with findRequiredView, cast into the target
    // field, remembered in this object's field, and then given its listener.
    View view;
    // findRequiredViewAsType throws an exception naming the quoted field when the id is absent
    // from source or the view has another type. A layout change that drops or retypes one of these
    // views therefore fails at binding time instead of leaving a null field.
    target.editTrendsPublish = Utils.findRequiredViewAsType(source, R.id.edit_trends_publish, "field 'editTrendsPublish'", EditText.class);
    target.tvTrendsPublishNum = Utils.findRequiredViewAsType(source, R.id.tv_trends_publish_num, "field 'tvTrendsPublishNum'", TextView.class);
    target.rvPublishPic = Utils.findRequiredViewAsType(source, R.id.rv_publish_pic, "field 'rvPublishPic'", XRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_publish_trends, "field 'ivPublishTrends' and method 'onViewClicked'");
    target.ivPublishTrends = Utils.castView(view, R.id.iv_publish_trends, "field 'ivPublishTrends'", ImageView.class);
    ivPublishTrendsView = view;
    // DebouncingOnClickListener passes a click on to doClick but drops repeat clicks that arrive
    // in quick succession, so a double tap reaches onViewClicked once. The listener captures the
    // constructor's target parameter, not the field, which is why unbind has to remove it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.checkSame = Utils.findRequiredViewAsType(source, R.id.check_same, "field 'checkSame'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_tag, "field 'tvTag' and method 'onViewClicked'");
    target.tvTag = Utils.castView(view, R.id.tv_tag, "field 'tvTag'", TextView.class);
    tvTagView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tagFlowPublish = Utils.findRequiredViewAsType(source, R.id.tag_flow_publish, "field 'tagFlowPublish'", TagFlowLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_record, "field 'mLlRecord' and method 'onViewClicked'");
    target.mLlRecord = Utils.castView(view, R.id.ll_record, "field 'mLlRecord'", LinearLayout.class);
    mLlRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_record, "field 'mIvRecord' and method 'onViewClicked'");
    target.mIvRecord = Utils.castView(view, R.id.iv_record, "field 'mIvRecord'", ImageView.class);
    mIvRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRecordView = Utils.findRequiredViewAsType(source, R.id.record_view, "field 'mRecordView'", RecordView.class);
    target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mTvCount'", TextView.class);
    target.tvRecordStatus = Utils.findRequiredViewAsType(source, R.id.tv_record_status, "field 'tvRecordStatus'", TextView.class);
    target.mTimer = Utils.findRequiredViewAsType(source, R.id.tv_timer, "field 'mTimer'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'mIvDelete' and method 'onViewClicked'");
    target.mIvDelete = Utils.castView(view, R.id.iv_delete, "field 'mIvDelete'", ImageView.class);
    mIvDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_ok, "field 'mIvOk' and method 'onViewClicked'");
    target.mIvOk = Utils.castView(view, R.id.iv_ok, "field 'mIvOk'", ImageView.class);
    mIvOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rv_play, "field 'mRvPlay' and method 'onViewClicked'");
    target.mRvPlay = Utils.castView(view, R.id.rv_play, "field 'mRvPlay'", LinearLayout.class);
    mRvPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mWaveAnim = Utils.findRequiredViewAsType(source, R.id.lav_wave, "field 'mWaveAnim'", LottieAnimationView.class);
    view = Utils.findRequiredView(source, R.id.iv_pic, "field 'mIvPic' and method 'onViewClicked'");
    target.mIvPic = Utils.castView(view, R.id.iv_pic, "field 'mIvPic'", ImageView.class);
    mIvPicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivRecordBig = Utils.findRequiredViewAsType(source, R.id.iv_record_big, "field 'ivRecordBig'", ImageView.class);
    // The close view is bound to the click handler only and has no field in the activity. It is
    // looked up with findRequiredView and kept here just for unbind; the remove-record view below
    // is handled the same way.
    view = Utils.findRequiredView(source, R.id.iv_publish_close, "method 'onViewClicked'");
    ivPublishCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_remove_record, "method 'onViewClicked'");
    ivRemoveRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied into a local and the field is nulled before any clearing, so a second
    // unbind throws instead of touching views that were already released.
    PublishTrendsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields lets the view tree be released even if the activity lives
    // on; code that reads these fields after unbind will see null.
    target.editTrendsPublish = null;
    target.tvTrendsPublishNum = null;
    target.rvPublishPic = null;
    target.ivPublishTrends = null;
    target.checkSame = null;
    target.tvTag = null;
    target.tagFlowPublish = null;
    target.mLlRecord = null;
    target.mIvRecord = null;
    target.mRecordView = null;
    target.mTvCount = null;
    target.tvRecordStatus = null;
    target.mTimer = null;
    target.mIvDelete = null;
    target.mIvOk = null;
    target.mRvPlay = null;
    target.mWaveAnim = null;
    target.mIvPic = null;
    target.ivRecordBig = null;

    // Each listener still holds the activity, so it is detached before the view reference is
    // dropped; otherwise the views would keep forwarding clicks to the activity after unbind.
    ivPublishTrendsView.setOnClickListener(null);
    ivPublishTrendsView = null;
    tvTagView.setOnClickListener(null);
    tvTagView = null;
    mLlRecordView.setOnClickListener(null);
    mLlRecordView = null;
    mIvRecordView.setOnClickListener(null);
    mIvRecordView = null;
    mIvDeleteView.setOnClickListener(null);
    mIvDeleteView = null;
    mIvOkView.setOnClickListener(null);
    mIvOkView = null;
    mRvPlayView.setOnClickListener(null);
    mRvPlayView = null;
    mIvPicView.setOnClickListener(null);
    mIvPicView = null;
    ivPublishCloseView.setOnClickListener(null);
    ivPublishCloseView = null;
    ivRemoveRecordView.setOnClickListener(null);
    ivRemoveRecordView = null;
  }
}
