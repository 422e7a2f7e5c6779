/*
 * Wires the recharge screen's views into a RechargeCashActivity. The constructor looks up each
 * required view in the source hierarchy and stores it in the activity's field. The five clickable
 * views also get a debouncing click listener that forwards to the activity's single onClick
 * handler. unbind must run at most once, after the constructor; it nulls the activity's view
 * fields and detaches those listeners so the views no longer call into the activity.
 */
package com.quatatec.get.mine.activity;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quatatec.commonbase.widget.xrecyclerview.XRecyclerView;
import com.quatatec.getting.R;

public class RechargeCashActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    private RechargeCashActivity target;

    /**
     * Kept only so unbind can remove each click listener, because the matching activity fields are
     * cleared before the listeners are.
     */
    private View rechargeBtnView;
    private View zfbWayView;
    private View wxWayView;
    private View rechargeArgumentTvView;

    private View lineHelpView;

    public RechargeCashActivity_ViewBinding(RechargeCashActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws, naming the field and method from the description, when the id
        // is absent from the layout. A layout change that drops this id therefore fails screen
        // creation instead of leaving a null field.
        view = Utils.findRequiredView(source, R.id.recharge_btn, "field 'rechargeBtn' and method 'onClick'");
        target.rechargeBtn = Utils.castView(view, R.id.recharge_btn, "field 'rechargeBtn'", Button.class);
        rechargeBtnView = view;
        // DebouncingOnClickListener ignores clicks that arrive in quick succession until the
        // previous click's dispatch has finished, so rapid taps on the recharge button do not
        // stack onClick calls.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Display-only views are fetched and type-checked in one step, so a view of the wrong
        // class fails here rather than later at its first use.
        target.tvRechargeamount = Utils.findRequiredViewAsType(source, R.id.tv_rechargeamount, "field 'tvRechargeamount'", TextView.class);
        target.gcoinGridview = Utils.findRequiredViewAsType(source, R.id.gcoin_gridview, "field 'gcoinGridview'", XRecyclerView.class);
        target.etMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'etMoney'", EditText.class);
        target.obtainYfTv = Utils.findRequiredViewAsType(source, R.id.obtain_yf_tv, "field 'obtainYfTv'", TextView.class);
        // All five clickable views share the activity's onClick, which receives the clicked view
        // and must tell them apart by its id.
        view = Utils.findRequiredView(source, R.id.zfb_way, "field 'zfbWay' and method 'onClick'");
        target.zfbWay = Utils.castView(view, R.id.zfb_way, "field 'zfbWay'", ConstraintLayout.class);
        zfbWayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.wx_way, "field 'wxWay' and method 'onClick'");
        target.wxWay = Utils.castView(view, R.id.wx_way, "field 'wxWay'", ConstraintLayout.class);
        wxWayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.recharge_argument_tv, "field 'rechargeArgumentTv' and method 'onClick'");
        target.rechargeArgumentTv = Utils.castView(view, R.id.recharge_argument_tv, "field 'rechargeArgumentTv'", TextView.class);
        rechargeArgumentTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvGzh = Utils.findRequiredViewAsType(source, R.id.tv_gzh, "field 'tvGzh'", TextView.class);
        target.helpIv = Utils.findRequiredViewAsType(source, R.id.help_iv, "field 'helpIv'", ImageView.class);
        target.helpTv = Utils.findRequiredViewAsType(source, R.id.help_tv, "field 'helpTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.line_help, "field 'lineHelp' and method 'onClick'");
        target.lineHelp = Utils.castView(view, R.id.line_help, "field 'lineHelp'", ConstraintLayout.class);
        lineHelpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        RechargeCashActivity target = this.target;
        // Guards against a second unbind: target is cleared before any other work, so a repeated
        // call throws instead of touching released views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Drops the activity's references to the view tree.
        target.rechargeBtn = null;
        target.tvRechargeamount = null;
        target.gcoinGridview = null;
        target.etMoney = null;
        target.obtainYfTv = null;
        target.zfbWay = null;
        target.wxWay = null;
        target.rechargeArgumentTv = null;
        target.tvGzh = null;
        target.helpIv = null;
        target.helpTv = null;
        target.lineHelp = null;

        // Listeners are removed because each anonymous listener holds the activity through the
        // captured target and would otherwise keep forwarding clicks.
        rechargeBtnView.setOnClickListener(null);
        rechargeBtnView = null;
        zfbWayView.setOnClickListener(null);
        zfbWayView = null;
        wxWayView.setOnClickListener(null);
        wxWayView = null;
        rechargeArgumentTvView.setOnClickListener(null);
        rechargeArgumentTvView = null;
        lineHelpView.setOnClickListener(null);
        lineHelpView = null;
    }
}
