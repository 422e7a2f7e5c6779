package com.quatatec.commonbase.base;

import android.os.Bundle;

import app.chat.GenericUtils;

/**
 * A fragment with a presenter: mPresenter is made from the second type argument and attached to the
 * fragment when it is created, and destroyed with it.
 */
public abstract class BaseMVPFragment<V extends BaseView, P extends BasePresenter<V>> extends BaseFragment {
    public P mPresenter;

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        mPresenter = (P) GenericUtils.createPresenter(this, 1);
        if (mPresenter != null) mPresenter.attachView((V) this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        if (mPresenter != null) mPresenter.onDestroy();
        super.onDestroy();
    }
}
