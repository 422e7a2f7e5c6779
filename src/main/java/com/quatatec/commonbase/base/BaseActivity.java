package com.quatatec.commonbase.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.graphics.ColorUtils;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.launcher.ARouter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

import app.chat.EventBus;
import app.chat.EventMessage;
import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of every screen: puts the screen's layout under a title bar, binds its views with ButterKnife,
 * registers it for app events and runs initVariable, initViews, setListener and loadData in order.
 */
public abstract class BaseActivity extends AppCompatActivity implements BaseView {
    protected Context mContext;
    protected LayoutInflater mInflater;
    private BaseLayout mBaseLayout;
    private Unbinder mUnbinder;

    public abstract void initVariable(Intent intent);

    public abstract int getLayoutResId();

    public abstract void initViews(Bundle savedInstanceState);

    public abstract void setListener();

    public abstract void loadData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mInflater = LayoutInflater.from(this);
        mBaseLayout = new BaseLayout(this);
        setContentView(mBaseLayout);
        initBaseView();
        EventBus.register(this);
        if (getLayoutResId() != 0) {
            mBaseLayout.setContentView(mInflater.inflate(getLayoutResId(), mBaseLayout, false));
        }
        mUnbinder = ButterKnife.bind(this);
        initVariable(getIntent());
        initViews(savedInstanceState);
        setListener();
        loadData();
    }

    /** Sets up the title bar and state views before the screen's own steps run. */
    public void initBaseView() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(EventMessage message) {
    }

    @Override
    protected void onDestroy() {
        EventBus.unregister(this);
        if (mUnbinder != null) mUnbinder.unbind();
        super.onDestroy();
    }

    public void hideTitleBar() {
        mBaseLayout.setTitleBarVisible(false);
    }

    public void showTitleBar() {
        mBaseLayout.setTitleBarVisible(true);
    }

    public void setTitleBarCover(boolean cover) {
        mBaseLayout.setTitleBarCover(cover);
    }

    public void setTitleBarBackground(int resId) {
        mBaseLayout.setTitleBarBackground(resId);
    }

    public void setCenterTitle(String title) {
        mBaseLayout.setCenterTitle(title);
    }

    public void setCenterTitle(String title, int colorResId) {
        mBaseLayout.setCenterTitle(title, colorResId);
    }

    public void setLeftButton(int resId, View.OnClickListener listener) {
        mBaseLayout.setLeftButton(resId, listener);
    }

    public void hideLeftButton() {
        mBaseLayout.hideLeftButton();
    }

    public void addRightButton(View view, LinearLayout.LayoutParams params) {
        mBaseLayout.addRightButton(view, params);
    }

    public View addRightButton(int resId, int widthDp, int heightDp, int marginRightDp) {
        return mBaseLayout.addRightButton(resId, widthDp, heightDp, marginRightDp);
    }

    public ImageView addRightButton(int resId, View.OnClickListener listener) {
        ImageView view = mBaseLayout.addRightButton(resId, 24, 24, 12);
        view.setOnClickListener(listener);
        return view;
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

    public void setStatusBarColor(int color) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return;
        Window window = getWindow();
        window.setStatusBarColor(color);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int flags = window.getDecorView().getSystemUiVisibility();
            boolean light = Color.alpha(color) > 0 && ColorUtils.calculateLuminance(color) > 0.5;
            flags = light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            window.getDecorView().setSystemUiVisibility(flags);
        }
    }

    /** Lets the content draw under a transparent status bar. */
    public void setStatusBarTranslucent() {
        setStatusBarTranslucent(this);
    }

    static void setStatusBarTranslucent(android.app.Activity activity) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return;
        Window window = activity.getWindow();
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    public void startActivity(Class<?> cls) {
        startActivity(cls, null);
    }

    public void startActivity(Class<?> cls, Bundle extras) {
        Intent intent = new Intent(this, cls);
        if (extras != null) intent.putExtras(extras);
        startActivity(intent);
    }

    /** Opens the page registered under an ARouter path. */
    public void startActivity(String path) {
        startActivity(path, null, null);
    }

    public void startActivity(String path, NavigationCallback callback, Bundle extras) {
        ARouter.getInstance().build(path).with(extras).navigation(this, callback);
    }

    public void addFragment(int containerId, Fragment fragment, boolean addToBackStack) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction().add(containerId, fragment);
        if (addToBackStack) transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }

    public void hideFragments(List<Fragment> fragments) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : fragments) transaction.hide(fragment);
        transaction.commitAllowingStateLoss();
    }
}
