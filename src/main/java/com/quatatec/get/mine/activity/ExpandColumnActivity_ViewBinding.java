/*
 * Attaches an `ExpandColumnActivity`'s views and click handlers to its layout, and detaches them
 * again, using Butter Knife's runtime helpers. The constructor runs once against an inflated view
 * tree. It stores each widget in a field of the activity. It routes clicks on six of those views
 * to the activity's single `onViewClicked`, which tells them apart by the view passed in. The
 * binding keeps its own references to those six clickable views, so `unbind` can clear their
 * listeners later. `unbind` must run at most once.
 */
package com.quatatec.get.mine.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.quatatec.get.view.RecordView;
import com.quatatec.getting.R;

public class ExpandColumnActivity_ViewBinding implements Unbinder {
    private ExpandColumnActivity target;

    /**
     * References to the clickable views, kept only so `unbind` can remove their listeners; the
     * activity's own fields are nulled separately.
     */
    private View ivDeleteView;
    private View rlRecordView;
    private View ivOkView;
    private View tvExpandSaveView;
    private View ivRemoveRecordView;
    private View rvPlayView;

    /**
     * `source` must already contain every id used below. `findRequiredView` throws an
     * `IllegalStateException` naming the field when an id is absent, and `castView` throws when
     * the view is not of the expected class. A layout change that drops or retypes one of these
     * views therefore fails here, at bind time.
     */
    public ExpandColumnActivity_ViewBinding(final ExpandColumnActivity target, View source) {
        this.target = target;

        View view;
        // Plain field bindings use `findRequiredViewAsType`, which finds and casts in one step and
        // registers no listener.
        target.editFeedback = Utils.findRequiredViewAsType(source, R.id.edit_feedback, "field 'editFeedback'", EditText.class);
        // Views that need both a field and a click handler are found once, then cast, stored for
        // `unbind`, and given a listener. The description string names both uses so a lookup
        // failure explains what depended on the view.
        view = Utils.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'onViewClicked'");
        target.ivDelete = Utils.castView(view, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
        this.ivDeleteView = view;
        // Each listener is a `DebouncingOnClickListener`, so `doClick` forwards rapid repeated
        // taps at most once per debounce window. Every clickable view shares the same
        // `onViewClicked` entry point.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.recordView = Utils.findRequiredViewAsType(source, R.id.record_view, "field 'recordView'", RecordView.class);
        view = Utils.findRequiredView(source, R.id.rl_record, "field 'rlRecord' and method 'onViewClicked'");
        target.rlRecord = Utils.castView(view, R.id.rl_record, "field 'rlRecord'", RelativeLayout.class);
        this.rlRecordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_ok, "field 'ivOk' and method 'onViewClicked'");
        target.ivOk = Utils.castView(view, R.id.iv_ok, "field 'ivOk'", ImageView.class);
        this.ivOkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Binding order follows the layout declarations and has no effect on behaviour. Each
        // assignment is independent of the others.
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_expand_time, "field 'tvTime'", TextView.class);
        target.ivWave = Utils.findRequiredViewAsType(source, R.id.iv_wave, "field 'ivWave'", ImageView.class);
        target.lavWave = Utils.findRequiredViewAsType(source, R.id.lav_wave, "field 'lavWave'", LottieAnimationView.class);
        target.tvTimer = Utils.findRequiredViewAsType(source, R.id.tv_timer, "field 'tvTimer'", TextView.class);
        target.tvExpandNum = Utils.findRequiredViewAsType(source, R.id.tv_expand_num, "field 'tvExpandNum'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_expand_save, "field 'tvExpandSave' and method 'onViewClicked'");
        target.tvExpandSave = Utils.castView(view, R.id.tv_expand_save, "field 'tvExpandSave'", TextView.class);
        this.tvExpandSaveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvExpandStatus = Utils.findRequiredViewAsType(source, R.id.tv_expand_status, "field 'tvExpandStatus'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_remove_record, "field 'ivRemoveRecord' and method 'onViewClicked'");
        target.ivRemoveRecord = Utils.castView(view, R.id.iv_remove_record, "field 'ivRemoveRecord'", ImageView.class);
        this.ivRemoveRecordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivRecord = Utils.findRequiredViewAsType(source, R.id.iv_record, "field 'ivRecord'", ImageView.class);
        // `rvPlay` is cast to `LinearLayout`, so the layout's `rv_play` view must be a
        // `LinearLayout` or a subclass of it.
        view = Utils.findRequiredView(source, R.id.rv_play, "field 'rvPlay' and method 'onViewClicked'");
        target.rvPlay = Utils.castView(view, R.id.rv_play, "field 'rvPlay'", LinearLayout.class);
        this.rvPlayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.lltExpandRecord = Utils.findRequiredViewAsType(source, R.id.llt_expand_record, "field 'lltExpandRecord'", LinearLayout.class);
    }

    /**
     * Clearing `this.target` first makes a second call fail with "Bindings already cleared."
     * instead of silently running twice.
     */
    @Override
    public void unbind() {
        ExpandColumnActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // After this point the activity's view fields are null, so any activity code still running
        // after unbinding must not touch them.
        target.editFeedback = null;
        target.ivDelete = null;
        target.recordView = null;
        target.rlRecord = null;
        target.ivOk = null;
        target.tvTime = null;
        target.ivWave = null;
        target.lavWave = null;
        target.tvTimer = null;
        target.tvExpandNum = null;
        target.tvExpandSave = null;
        target.tvExpandStatus = null;
        target.ivRemoveRecord = null;
        target.ivRecord = null;
        target.rvPlay = null;
        target.lltExpandRecord = null;

        // Detaching listeners drops the anonymous classes' references to the activity, so the
        // retained views no longer keep it reachable.
        this.ivDeleteView.setOnClickListener(null);
        this.ivDeleteView = null;
        this.rlRecordView.setOnClickListener(null);
        this.rlRecordView = null;
        this.ivOkView.setOnClickListener(null);
        this.ivOkView = null;
        this.tvExpandSaveView.setOnClickListener(null);
        this.tvExpandSaveView = null;
        this.ivRemoveRecordView.setOnClickListener(null);
        this.ivRemoveRecordView = null;
        this.rvPlayView.setOnClickListener(null);
        this.rvPlayView = null;
    }
}
