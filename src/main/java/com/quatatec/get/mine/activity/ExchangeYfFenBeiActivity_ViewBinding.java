/*
 * Binds the nine views of the exchange activity's layout into its fields when it is constructed,
 * and clears them again on unbind. The constructor must run with the inflated layout as source
 * before the activity reads any field, and unbind is meant to be called once afterwards.
 */
package com.quatatec.get.mine.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quatatec.commonbase.widget.xrecyclerview.XRecyclerView;
import com.quatatec.getting.R;

public class ExchangeYfFenBeiActivity_ViewBinding implements Unbinder {
  private ExchangeYfFenBeiActivity target;

  /**
   * Each lookup fails with an error naming the field if the id is absent or the view has another
   * type, so the layout must contain all nine ids.
   */
  public ExchangeYfFenBeiActivity_ViewBinding(ExchangeYfFenBeiActivity target, View source) {
    this.target = target;

    target.tvRechargeamount = Utils.findRequiredViewAsType(source, R.id.tv_rechargeamount, "field 'tvRechargeamount'", TextView.class);
    target.tvChargeNumCan = Utils.findRequiredViewAsType(source, R.id.tv_charge_num_can, "field 'tvChargeNumCan'", TextView.class);
    target.constras = Utils.findRequiredViewAsType(source, R.id.constras, "field 'constras'", LinearLayout.class);
    target.tvexs = Utils.findRequiredViewAsType(source, R.id.tvexs, "field 'tvexs'", TextView.class);
    target.gcoinGridview = Utils.findRequiredViewAsType(source, R.id.gcoin_gridview, "field 'gcoinGridview'", XRecyclerView.class);
    target.ivYf = Utils.findRequiredViewAsType(source, R.id.iv_yf, "field 'ivYf'", ImageView.class);
    target.etMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'etMoney'", EditText.class);
    target.lineContent = Utils.findRequiredViewAsType(source, R.id.line_content, "field 'lineContent'", LinearLayout.class);
    target.rechargeBtn = Utils.findRequiredViewAsType(source, R.id.recharge_btn, "field 'rechargeBtn'", TextView.class);
  }

  /**
   * Clears the stored target first, so a second call throws, then nulls every bound field so the
   * activity no longer holds the views.
   */
  @Override
  public void unbind() {
    ExchangeYfFenBeiActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRechargeamount = null;
    target.tvChargeNumCan = null;
    target.constras = null;
    target.tvexs = null;
    target.gcoinGridview = null;
    target.ivYf = null;
    target.etMoney = null;
    target.lineContent = null;
    target.rechargeBtn = null;
  }
}
