/*
 * Base dialog fragment with a presenter: onCreateView runs a fixed order of inflating
 * setLayoutId(), binding views with ButterKnife, registering with EventBus2, creating the
 * presenter from the type argument, passing arguments, then initPresenter, initializeView and
 * loadData. Subclasses supply those four abstract steps. onStart sizes the window to full width
 * and content height. EventBus2 is unregistered in both onDestroyView and onDestroy, and the
 * presenter is destroyed in onDestroy. Exceptions thrown by show are swallowed.
 */
package com.quatatec.get.live.base;

import app.chat.EventBus;
import org.greenrobot.eventbus.Subscribe;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.quatatec.commonbase.base.BasePresenter;
import com.quatatec.commonbase.base.BaseView;
import com.quatatec.get.app.GetApplication;
import com.quatatec.getting.R;

import org.greenrobot.eventbus.ThreadMode;

import app.chat.EventMessage;
import app.chat.GenericUtils;

public abstract class BaseDialogFragment<T extends BasePresenter> extends DialogFragment implements BaseView {
    /**
     * The host activity, set in onCreateView; null before that.
     */
    protected Context mContext;
    /**
     * Made by GenericUtils.createPresenter from the first type argument and cast to T.
     */
    protected T mPresenter;
    private Unbinder mUnbinder;
    public String sourcePage;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置dialogFragment 要铺满全屏的 解决方案
        setStyle(DialogFragment.STYLE_NORMAL, R.style.common_dialog_style);
    }

    @Override
    public void onStart() {
        // The layout is set after super.onStart, once the dialog window exists.
        super.onStart();
        //解决dialog要放内容的铺满问题
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //inflate the layout
        View view = inflater.inflate(setLayoutId(), null);
        // Assigned before any init step, so subclasses can use it in initializeView and loadData.
        mContext = getActivity();
        getDialog().setCanceledOnTouchOutside(true);
        //IOC
        mUnbinder = ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        // Created before onReceiveArguments and initPresenter, so both can already use it.
        mPresenter = (T) GenericUtils.createPresenter(this, 0);
        //deal with args
        Bundle bundle = getArguments();
        // Subclasses never get a null bundle; no arguments means an empty one.
        if (bundle == null) bundle = new Bundle();
        onReceiveArguments(bundle);
        //init presenter
        initPresenter();
        //init view
        initializeView(view);
        //load data
        loadData();
        return view;
    }

    protected abstract int setLayoutId();

    protected abstract void initPresenter();

    protected abstract void initializeView(View rootView);

    protected abstract void loadData();

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters again after onDestroyView has done so.
        EventBus.getDefault().unregister(this);
        if (mPresenter != null) mPresenter.onDestroy();
    }

    /**
     * The context argument is not used; metrics come from the application's WindowManager.
     */
    protected int getScreenWidth(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) GetApplication.getApplication().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    /**
     * Returns -1 in place of a back-stack id when the transaction throws.
     */
    @Override
    public int show(FragmentTransaction transaction, String tag) {
        try {
            return super.show(transaction, tag);
        } catch (Exception e) {
            return -1;
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            super.show(manager, tag);
        } catch (Exception e) {

        }
    }

    public void setSourcePage(String sourcePage) {
        this.sourcePage = sourcePage;
    }

    public String getSourcePage() {
        return sourcePage;
    }

    /**
     * super is not called, so the bundle holds no dialog or fragment state.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // state is intentionally not saved
    }


    //override the methods below,if you need deal with arguments or if you need esi

    /**
     * override it,deal with args,
     *
     * @param bundle
     */
    public void onReceiveArguments(Bundle bundle) {
    }

    /**
     * override it,if you need esi
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onReceiveStickyEvent(EventMessage event) {
    }
}
