package com.quatatec.commonservice.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatatec.commonbase.base.BaseMVPFragment;
import com.quatatec.commonbase.base.BasePresenter;
import com.quatatec.commonbase.base.BaseView;
import com.quatatec.commonservice.utils.statistics.PageStatisticsEvent;

import com.quatatec.getting.R;
import app.chat.StatisticsUtils;

/**
 * The app's fragment base, as BaseAppActivity is for screens: the app's empty and no-network views
 * and the page statistics of the fragment while the user sees it.
 */
public abstract class BaseAppFragment<V extends BaseView, P extends BasePresenter<V>> extends BaseMVPFragment<V, P> {
    private TextView mEmptyDesc;
    private StatisticsUtils.PageInfo mStatisticsPage;

    /** The page that the fragment reports while it is seen, or null for none. */
    public PageStatisticsEvent getPageEvent() {
        return null;
    }

    @Override
    public void initBaseView() {
        super.initBaseView();
        View empty = mInflater.inflate(R.layout.common_empty_view, null);
        mEmptyDesc = (TextView) empty.findViewById(R.id.tvDesc);
        mEmptyDesc.setText("暂时没有消息呀~");
        ((ImageView) empty.findViewById(R.id.ivImg)).setImageResource(R.drawable.common_bg_no_data);
        setEmptyView(empty);
        View error = mInflater.inflate(R.layout.common_empty_view, null);
        ((TextView) error.findViewById(R.id.tvDesc)).setText("暂时没有网络啦~");
        ((ImageView) error.findViewById(R.id.ivImg)).setImageResource(R.drawable.common_bg_no_network);
        setErrorView(error);
    }

    /** Sets the text of the empty view. */
    public void setEmptyView(String desc) {
        mEmptyDesc.setText(desc);
    }

    @Override
    public void onVisibleToUser(boolean isVisibleToUser) {
        super.onVisibleToUser(isVisibleToUser);
        PageStatisticsEvent event = getPageEvent();
        if (event == null) return;
        if (isVisibleToUser) {
            StatisticsUtils.PageInfo current = StatisticsUtils.getCurrentPage();
            mStatisticsPage = new StatisticsUtils.PageInfo(current == null ? "" : current.getCurrentPageId(), event.getCurPageId());
            StatisticsUtils.setCurrentPage(mStatisticsPage);
            StatisticsUtils.onPageStart(event.getEventCode(), event.getEventName());
        } else if (mStatisticsPage != null) {
            StatisticsUtils.onPageEnd(event.getEventCode(), event.getEventName(), mStatisticsPage.getSourcePageId(), event.getCurPageId());
            mStatisticsPage = null;
        }
    }
}
