/*
 * Connects CoinGiftFragment's three view fields to views looked up by id in the given source view,
 * and nulls them again on unbind.
 */
package com.quatatec.get.mine.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quatatec.commonbase.widget.xrecyclerview.XRecyclerView;
import com.quatatec.getting.R;

public class CoinGiftFragment_ViewBinding implements Unbinder {
    private CoinGiftFragment target;

    public CoinGiftFragment_ViewBinding(CoinGiftFragment target, View source) {
        this.target = target;

        // The quoted field name goes into the error raised when the view is missing or has another
        // type.
        target.tvGiftCoin = Utils.findRequiredViewAsType(source, R.id.tv_gift_coin, "field 'tvGiftCoin'", TextView.class);
        target.rvGift = Utils.findRequiredViewAsType(source, R.id.rv_coin, "field 'rvGift'", XRecyclerView.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        CoinGiftFragment target = this.target;
        // A second unbind throws, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvGiftCoin = null;
        target.rvGift = null;
        target.emptyView = null;
    }
}
