package com.quatatec.commonbase.base;

import android.os.Bundle;

import app.chat.GenericUtils;

/**
 * A screen with a presenter: mPresenter is made from the second type argument and attached to the
 * screen before the screen's own steps run, and destroyed with the screen.
 */
public abstract class BaseMVPActivity<V extends BaseView, P extends BasePresenter<V>> extends BaseActivity {
    protected P mPresenter;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        mPresenter = (P) GenericUtils.createPresenter(this, 1);
        if (mPresenter != null) mPresenter.attachView((V) this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) mPresenter.onDestroy();
        super.onDestroy();
    }
}
