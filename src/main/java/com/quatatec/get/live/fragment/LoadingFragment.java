/*
 * Fragment that only shows the live_fragment_loading layout with the base class's title bar
 * hidden; it binds no data and sets no listeners.
 */
package com.quatatec.get.live.fragment;

import android.os.Bundle;
import android.view.View;

import com.quatatec.commonbase.base.BaseFragment;
import com.quatatec.getting.R;

public class LoadingFragment extends BaseFragment {

    @Override
    public void initVariable(Bundle savedInstanceState) {
        hideTitleBar();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.live_fragment_loading;
    }

    @Override
    public void initViews(View rootView, Bundle savedInstanceState) {

    }

    @Override
    public void loadData() {

    }

    @Override
    public void setListener() {

    }
}
