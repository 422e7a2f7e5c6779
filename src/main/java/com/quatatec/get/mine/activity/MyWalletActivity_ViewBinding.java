/*
 * Wires MyWalletActivity to its layout. It looks up the three amount text views and the two cards
 * by id into the activity's fields, and attaches a debouncing click listener to five views that
 * all forward to onViewClicked. The cards are both fields and click targets, so each is found once
 * and then cast, while the other three clickable views are held only here. unbind clears the
 * fields and listeners exactly once.
 */
package com.quatatec.get.mine.activity;

import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quatatec.getting.R;

public class MyWalletActivity_ViewBinding implements Unbinder {
  private MyWalletActivity target;

  private View cardYinfuView;

  private View cardFenbeiView;

  /**
   * btnLeft, tv_recharge and tv_wallet_detail have no activity field, so these private references
   * are the only way unbind can reach their listeners.
   */
  private View btnLeftView;

  private View tvRechargeView;

  private View tvWalletDetailView;

  public MyWalletActivity_ViewBinding(final MyWalletActivity target, View source) {
    this.target = target;

    View view;
    target.myBalance = Utils.findRequiredViewAsType(source, R.id.my_balance, "field 'myBalance'", AppCompatTextView.class);
    target.tvWalletYinfuNum = Utils.findRequiredViewAsType(source, R.id.tv_wallet_yinfu_num, "field 'tvWalletYinfuNum'", TextView.class);
    // The card is looked up once under a combined field-and-method description, and castView
    // checks that it is a CardView before assigning it, so one lookup serves both uses.
    view = Utils.findRequiredView(source, R.id.card_yinfu, "field 'cardYinfu' and method 'onViewClicked'");
    target.cardYinfu = Utils.castView(view, R.id.card_yinfu, "field 'cardYinfu'", CardView.class);
    cardYinfuView = view;
    // The debouncing listener drops rapid repeat clicks before onViewClicked, which applies its
    // own ClickUtils2 check as well.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvFenbeiNum = Utils.findRequiredViewAsType(source, R.id.tv_fenbei_num, "field 'tvFenbeiNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.card_fenbei, "field 'cardFenbei' and method 'onViewClicked'");
    target.cardFenbei = Utils.castView(view, R.id.card_fenbei, "field 'cardFenbei'", CardView.class);
    cardFenbeiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnLeft, "method 'onViewClicked'");
    btnLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_recharge, "method 'onViewClicked'");
    tvRechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wallet_detail, "method 'onViewClicked'");
    tvWalletDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    MyWalletActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any second unbind throw at the check above.
    this.target = null;

    target.myBalance = null;
    target.tvWalletYinfuNum = null;
    target.cardYinfu = null;
    target.tvFenbeiNum = null;
    target.cardFenbei = null;

    // Removing the listeners drops the views' references to the anonymous listeners, which hold
    // the activity.
    cardYinfuView.setOnClickListener(null);
    cardYinfuView = null;
    cardFenbeiView.setOnClickListener(null);
    cardFenbeiView = null;
    btnLeftView.setOnClickListener(null);
    btnLeftView = null;
    tvRechargeView.setOnClickListener(null);
    tvRechargeView = null;
    tvWalletDetailView.setOnClickListener(null);
    tvWalletDetailView = null;
  }
}
