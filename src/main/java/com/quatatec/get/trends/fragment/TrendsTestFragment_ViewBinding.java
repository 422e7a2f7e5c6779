package com.quatatec.get.trends.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quatatec.get.view.NoScrollViewPager;
import com.quatatec.getting.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Connects TrendsTestFragment to its layout: the constructor finds the indicator, pager and change
 * button in the source view by id, stores them in the fragment's fields, and routes debounced
 * button clicks to onViewClicked. unbind clears those fields and the click listener and may be
 * called only once.
 */
public class TrendsTestFragment_ViewBinding implements Unbinder {
    private TrendsTestFragment target;

    /**
     * Kept so unbind can detach the click listener from the same button.
     */
    private View changeView;

    public TrendsTestFragment_ViewBinding(final TrendsTestFragment target, View source) {
        this.target = target;

        target.mIndicator = Utils.findRequiredViewAsType(source, R.id.test_indicator, "field 'mIndicator'", MagicIndicator.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.test_view_pager, "field 'mViewPager'", NoScrollViewPager.class);
        // Looked up once and then cast, because the same view serves as both the bound field and
        // the click source.
        View view = Utils.findRequiredView(source, R.id.tv_test_change, "field 'tvTestChange' and method 'onViewClicked'");
        target.tvTestChange = Utils.castView(view, R.id.tv_test_change, "field 'tvTestChange'", TextView.class);
        changeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        TrendsTestFragment target = this.target;
        // A second unbind finds target already null and throws.
        if(target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mIndicator = null;
        target.mViewPager = null;
        target.tvTestChange = null;

        changeView.setOnClickListener(null);
        changeView = null;

    }
}
