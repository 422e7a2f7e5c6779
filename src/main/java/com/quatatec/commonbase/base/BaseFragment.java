package com.quatatec.commonbase.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.launcher.ARouter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.chat.EventBus;
import app.chat.EventMessage;
import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of every fragment: puts its layout under a title bar, binds its views with ButterKnife,
 * registers it for app events, runs initVariable, initViews, setListener and loadData in order and
 * tells it through onVisibleToUser when it is shown or hidden.
 */
public abstract class BaseFragment extends Fragment implements BaseView {
    public Activity mActivity;
    protected Context mContext;
    protected LayoutInflater mInflater;
    private BaseLayout mBaseLayout;
    private View mContentView;
    private Unbinder mUnbinder;

    public abstract void initVariable(Bundle bundle);

    public abstract int getLayoutResId();

    public abstract void initViews(View view, Bundle savedInstanceState);

    public abstract void setListener();

    public abstract void loadData();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = getActivity();
        mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mInflater = inflater;
        mBaseLayout = new BaseLayout(inflater.getContext());
        initBaseView();
        initVariable(getArguments());
        mContentView = getLayoutResId() == 0 ? mBaseLayout : inflater.inflate(getLayoutResId(), mBaseLayout, false);
        if (mContentView != mBaseLayout) mBaseLayout.setContentView(mContentView);
        mUnbinder = ButterKnife.bind(this, mBaseLayout);
        return mBaseLayout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(mContentView, savedInstanceState);
        setListener();
        loadData();
    }

    /** Sets up the title bar and state views before the fragment's own steps run. */
    public void initBaseView() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(EventMessage message) {
    }

    /** Called when the fragment comes into or goes out of the user's sight. */
    public void onVisibleToUser(boolean isVisibleToUser) {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isResumed()) onVisibleToUser(isVisibleToUser);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        onVisibleToUser(!hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint() && !isHidden()) onVisibleToUser(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getUserVisibleHint() && !isHidden()) onVisibleToUser(false);
    }

    @Override
    public void onDestroyView() {
        if (mUnbinder != null) mUnbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        EventBus.unregister(this);
        super.onDestroy();
    }

    public BaseLayout getRootView() {
        return mBaseLayout;
    }

    public void hideTitleBar() {
        mBaseLayout.setTitleBarVisible(false);
    }

    public void setCenterTitle(String title) {
        mBaseLayout.setCenterTitle(title);
    }

    public View addRightButton(int layoutResId) {
        return mBaseLayout.addRightButton(layoutResId);
    }

    public void setEmptyView(View view) {
        mBaseLayout.setEmptyView(view);
    }

    public void setErrorView(View view) {
        mBaseLayout.setErrorView(view);
    }

    public void showContentView() {
        mBaseLayout.showContentView();
    }

    public void showEmptyView() {
        mBaseLayout.showEmptyView();
    }

    public void showErrorView() {
        mBaseLayout.showErrorView();
    }

    public void setStatusBarTranslucent() {
        BaseActivity.setStatusBarTranslucent(getActivity());
    }

    public void startActivity(Class<?> cls) {
        startActivity(cls, null);
    }

    public void startActivity(Class<?> cls, Bundle extras) {
        Intent intent = new Intent(getContext(), cls);
        if (extras != null) intent.putExtras(extras);
        startActivity(intent);
    }

    /** Opens the page registered under an ARouter path. */
    public void startActivity(String path) {
        startActivity(path, null, null);
    }

    public void startActivity(String path, NavigationCallback callback, Bundle extras) {
        ARouter.getInstance().build(path).with(extras).navigation(getContext(), callback);
    }
}
