/*
 * Base activity that adds page statistics, Umeng session tracking, a back button, empty and
 * network-error placeholder views, and handling of an expired-login event to the MVP activity.
 * Each activity keeps a PageInfo that pairs the page it came from with its own page id. onResume
 * publishes that PageInfo as the current page in StatisticsUtils, so the next activity created
 * reads it as its source. onStart and onStop send page start and end reports, and the source id
 * survives recreation through the saved instance state.
 */
package com.quatatec.commonservice.base;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.quatatec.commonbase.base.BaseMVPActivity;
import com.quatatec.commonbase.base.BasePresenter;
import com.quatatec.commonbase.base.BaseView;
import com.quatatec.commonservice.utils.statistics.NormalStatisticsEvent;
import com.quatatec.commonservice.utils.statistics.PageStatisticsEvent;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.greenrobot.eventbus.ThreadMode;

import app.chat.ActivityStack;
import app.chat.EventMessage;
import com.quatatec.getting.R;
import app.chat.StatisticsUtils;
import org.greenrobot.eventbus.Subscribe;

public abstract class BaseAppActivity<V extends BaseView, P extends BasePresenter<V>> extends BaseMVPActivity<V, P> {
    private PageStatisticsEvent mPageEvent;
    private StatisticsUtils.PageInfo mStatisticsPage;
    private String mCurPageId;
    private String mSourcePageId = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The base getPageEvent just returns this field, which is still null, so page statistics
        // are on only when a subclass overrides getPageEvent or setPageEvent is called later.
        mPageEvent = getPageEvent();
        initStatisticsData(savedInstanceState);
    }

    private void initStatisticsData(Bundle savedInstanceState) {
        if (mPageEvent != null) {
            // The source is taken from whatever page StatisticsUtils last marked current. For
            // example, A resumes and publishes its PageInfo; then B, created from A, gets A's
            // current page id as its source. A value already set with setSourcePage skips this
            // lookup.
            if (TextUtils.isEmpty(mSourcePageId)) {
                StatisticsUtils.PageInfo currentPage = StatisticsUtils.getCurrentPage();
                if (currentPage != null) mSourcePageId = currentPage.getCurrentPageId();
            }

            // After recreation the saved id replaces the looked-up one, because by then another
            // page may have become current.
            if (savedInstanceState != null) {
                mSourcePageId = savedInstanceState.getString("SourcePageId");
            }
            mCurPageId = mPageEvent.getCurPageId();
            mStatisticsPage = new StatisticsUtils.PageInfo(mSourcePageId, mCurPageId);
        } else mStatisticsPage = null;
    }


    public void setPageEvent(PageStatisticsEvent pageEvent) {
        this.mPageEvent = pageEvent;
        // Passing null skips the saved-state restore, so the source id already held is kept and
        // only the PageInfo is rebuilt for the new event.
        initStatisticsData(null);
    }

    public void setSourcePage(String sourcePage) {
        this.mSourcePageId = sourcePage;
        if (mStatisticsPage != null) mStatisticsPage.setSourcePageId(sourcePage);
    }

    public PageStatisticsEvent getPageEvent() {
        return mPageEvent;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("SourcePageId", mSourcePageId);
    }

    @Override
    public void initBaseView() {
        super.initBaseView();
        // The back button reports a return click before finishing, so the click is recorded even
        // though the activity closes.
        setLeftButton(R.drawable.base_icon_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtils.reportClick(NormalStatisticsEvent.return_click);
                finish();
            }
        });
        setStatusBarColor(Color.WHITE);
        // The empty and error views each inflate their own copy of the same layout. Each takes the
        // retry listener held at this moment, which is null unless setRetryListener ran earlier.
        initEmptyView();
        initErrorView();
        initLoadingView();
    }


    @Override
    public void onResume() {
        super.onResume();
        if (mStatisticsPage != null) {
            // Publishing here makes this page the source for the next activity created, and makes
            // it current again when the user returns to it from another page.
            StatisticsUtils.setCurrentPage(mStatisticsPage);
        }
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mPageEvent != null) {
            StatisticsUtils.onPageStart(mPageEvent.getEventCode(), mPageEvent.getEventName());
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mPageEvent != null) {
            StatisticsUtils.onPageEnd(mPageEvent.getEventCode(), mPageEvent.getEventName(), mSourcePageId, mCurPageId);
        }
    }

    /**
     * ***************************************************************************************
     * ***************************************************************************************
     * ******************************   以下是切换视图的处理   *******************************
     * ****************************************************************************************
     * ****************************************************************************************
     */

    private ImageView mLoadingImg, mErrorImg, mEmptyImg;
    private TextView mLoadingDesc, mEmptyDesc, mErrorDesc;

    private void initLoadingView() {
    }

    private void initErrorView() {
        View view = mInflater.inflate(R.layout.common_empty_view, null);
        mErrorImg = (ImageView) view.findViewById(R.id.ivImg);
        mErrorDesc = (TextView) view.findViewById(R.id.tvDesc);
        mErrorDesc.setText("暂时没有网络啦~");
        mErrorImg.setImageResource(R.drawable.common_bg_no_network);
        setErrorView(view);
        mErrorImg.setOnClickListener(mRetryListener); //点击重试
    }

    private void initEmptyView() {
        View view = mInflater.inflate(R.layout.common_empty_view, null);
        mEmptyImg = (ImageView) view.findViewById(R.id.ivImg);
        mEmptyDesc = (TextView) view.findViewById(R.id.tvDesc);
        mEmptyDesc.setText("暂时没有消息呀~");
        mEmptyImg.setImageResource(R.drawable.common_bg_no_data);
        setEmptyView(view);
        mEmptyImg.setOnClickListener(mRetryListener); //点击重试
    }

    /**
     * 设置空数据View
     */
    public void setEmptyView(int resource, String desc) {
        // Needs initBaseView to have run first; before that, the image and text fields are null.
        mEmptyImg.setImageResource(resource);
        mEmptyDesc.setText(desc);
    }

    /**
     * 设置网络错误View
     */
    public void setErrorView(int resource, String desc) {
        mErrorImg.setImageResource(resource);
        mErrorDesc.setText(desc);
    }

    public void setLoadingView(int resource, String desc) {
    }

    /**
     * 设置空数据提示
     */
    public void setEmptyView(String desc) {
        mEmptyDesc.setText(desc);
    }

    /**
     * 设置网络提示
     */
    public void setErrorView(String desc) {
        mErrorDesc.setText(desc);
    }

    private View.OnClickListener mRetryListener;

    /**
     * 设置重新点击事件
     */
    public void setRetryListener(View.OnClickListener OnClickListener) {
        this.mRetryListener = OnClickListener;
        // Re-applies the listener to views that are already built, since they took the earlier
        // value when inflated. The null checks cover calls made before initBaseView.
        if (mErrorImg != null) mErrorImg.setOnClickListener(mRetryListener);
        if (mEmptyImg != null) mEmptyImg.setOnClickListener(mRetryListener);
    }


    /**
     * These flags are static, so they are shared by every activity; the expired-login handling
     * below is skipped app-wide while haveShowDialog is true.
     */
    public static boolean haveShowDialog = false;
    public static boolean isToLogin = false;

    /**
     * 接受信息通知
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(EventMessage message) {
        if (message == null) {
            return;
        }
        // The annotation asks for main-thread delivery, so the dialog can be shown here.
        // instanceof is false for null, so events without data are dropped as well as non-String
        // ones.
        if (!(message.getData() instanceof String)) {
            return;
        }
        String error = (String) message.getData();
        switch (message.getCode()) {
            // GetExceptionHandler posts 40001 for API code 100012, with the error message as data.
            case 40001:
                try {
                    if (!haveShowDialog) {
                        if (!isToLogin) {

                            // The flag is set before the reflective calls, so even when one of
                            // them throws, later 40001 events are skipped while the flag stays
                            // true.
                            haveShowDialog = true;
//                          注销登录
                            Class<?> infoUtils = Class.forName("com.quatatec.get.utils.InfoUtils");
                            Method logout = infoUtils.getMethod("logout");
                            // Calling invoke with a null target runs logout as a static
                            // no-argument method, found by class name at run time.
                            logout.invoke(null);
                            Class<?> infoDialog = Class.forName("app.chat.ServiceContactDialog");
                            Constructor<?> constructor = infoDialog.getConstructor(
                                    Activity.class,
                                    String.class);
                            // The dialog is attached to the top activity from ActivityStack and
                            // shows the server's error text.
                            Dialog dialog = (Dialog) constructor
                                    .newInstance(ActivityStack.getTopActivity(), error);
                            dialog.show();
                        }
                    }
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;

        }
    }
}
