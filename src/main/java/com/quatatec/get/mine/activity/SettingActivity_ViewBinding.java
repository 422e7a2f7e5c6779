/*
 * Connects SettingActivity to its layout. The constructor stores four view fields on the activity
 * and gives eight clickable views a debouncing listener that forwards to onViewClicked, keeping
 * each clicked view in a private field. unbind may be called once; it nulls the activity's fields
 * and removes those eight listeners so the views stop calling into the activity.
 */
package com.quatatec.get.mine.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quatatec.getting.R;

public class SettingActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value marks the binding as already released.
     */
    private SettingActivity target;

    /**
     * Stored only so unbind can detach listeners, since six of the eight clickable views have no
     * field on the activity.
     */
    private View qqView;
    private View wxView;
    private View aboutUsView;
    private View clearCacheView;
    private View loginOutView;
    private View feedbackView;
    private View blackListManageView;
    private View zhuxiaoView;

    public SettingActivity_ViewBinding(SettingActivity target, View source) {
        this.target = target;

        View view;
        // The contact row is looked up but gets no listener; the activity only resizes it.
        target.lineConnect = Utils.findRequiredViewAsType(source, R.id.line_connect_style, "field 'lineConnect'", RelativeLayout.class);
        // tv_qq is both stored on the activity and clickable, so a single lookup feeds both the
        // cast field and the listener.
        view = Utils.findRequiredView(source, R.id.tv_qq, "field 'tvQq' and method 'onViewClicked'");
        target.tvQq = Utils.castView(view, R.id.tv_qq, "field 'tvQq'", TextView.class);
        qqView = view;
        // Debouncing ignores clicks that arrive in quick succession until the previous click's
        // dispatch has finished.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_wx, "field 'tvWx' and method 'onViewClicked'");
        target.tvWx = Utils.castView(view, R.id.tv_wx, "field 'tvWx'", TextView.class);
        wxView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvCacheSize = Utils.findRequiredViewAsType(source, R.id.tv_cache_size, "field 'tvCacheSize'", TextView.class);
        // This row has a click handler but no field; a missing id still fails here, because
        // findRequiredView throws when the view is absent.
        view = Utils.findRequiredView(source, R.id.line_about_us, "method 'onViewClicked'");
        aboutUsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.line_clear_cache, "method 'onViewClicked'");
        clearCacheView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.line_loginout, "method 'onViewClicked'");
        loginOutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.line_feedback, "method 'onViewClicked'");
        feedbackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.line_black_list_manage, "method 'onViewClicked'");
        blackListManageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.line_zhuxiao, "method 'onViewClicked'");
        zhuxiaoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        SettingActivity target = this.target;
        // A second call throws because the first call nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the four views the activity holds as fields are cleared on it.
        target.lineConnect = null;
        target.tvQq = null;
        target.tvWx = null;
        target.tvCacheSize = null;

        // Every listener set in the constructor is removed here, because each one captured the
        // activity and would keep forwarding clicks after unbind.
        qqView.setOnClickListener(null);
        qqView = null;
        wxView.setOnClickListener(null);
        wxView = null;
        aboutUsView.setOnClickListener(null);
        aboutUsView = null;
        clearCacheView.setOnClickListener(null);
        clearCacheView = null;
        loginOutView.setOnClickListener(null);
        loginOutView = null;
        feedbackView.setOnClickListener(null);
        feedbackView = null;
        blackListManageView.setOnClickListener(null);
        blackListManageView = null;
        zhuxiaoView.setOnClickListener(null);
        zhuxiaoView = null;
    }
}
