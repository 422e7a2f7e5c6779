/*
 * Binds EggGameBuyHammerFragment to its inflated layout. The constructor finds five required views
 * by id, stores them in the fragment's fields, and sends clicks on tv_buy, img_close, img_delete
 * and img_add to the fragment's onViewClicked through debouncing listeners. The clickable views
 * are also kept here, so unbind can detach their listeners and clear every reference. unbind may
 * run only once.
 */
package com.quatatec.get.chatroom.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quatatec.get.chatroom.view.LastInputEditText;
import com.quatatec.getting.R;

public class EggGameBuyHammerFragment_ViewBinding implements Unbinder {
  private EggGameBuyHammerFragment target;

  private View tvBuyView;
  private View imgCloseView;
  private View imgDeleteView;
  private View imgAddView;

  public EggGameBuyHammerFragment_ViewBinding(final EggGameBuyHammerFragment target, View source) {
    this.target = target;

    target.tvTotalPrices = Utils.findRequiredViewAsType(source, R.id.tv_total_prices, "field 'tvTotalPrices'", TextView.class);
    target.etv_num = Utils.findRequiredViewAsType(source, R.id.etv_num, "field 'etv_num'", LastInputEditText.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    View view;
    // tv_buy is found once and serves as both a field and a click source, so the plain View is
    // kept in tvBuyView for unbind.
    view = Utils.findRequiredView(source, R.id.tv_buy, "field 'tv_buy' and method 'onViewClicked'");
    target.tv_buy = Utils.castView(view, R.id.tv_buy, "field 'tv_buy'", TextView.class);
    tvBuyView = view;
    // DebouncingOnClickListener drops clicks that follow each other too quickly, on top of the
    // fragment's own double-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
    // img_close, img_delete and img_add have no field in the fragment; they serve only as click
    // sources.
    view = Utils.findRequiredView(source, R.id.img_close, "method 'onViewClicked'");
    imgCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_delete, "method 'onViewClicked'");
    imgDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_add, "method 'onViewClicked'");
    imgAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    EggGameBuyHammerFragment target = this.target;
    // Throws on a second call, since the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTotalPrices = null;
    target.etv_num = null;
    target.tv_price = null;
    target.tv_buy = null;
    target.tv_tip = null;

    // Removing the listeners stops the views from holding the fragment through their click
    // callbacks.
    tvBuyView.setOnClickListener(null);
    tvBuyView = null;
    imgCloseView.setOnClickListener(null);
    imgCloseView = null;
    imgDeleteView.setOnClickListener(null);
    imgDeleteView = null;
    imgAddView.setOnClickListener(null);
    imgAddView = null;
  }
}
