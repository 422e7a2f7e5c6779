package com.quatatec.get.trends.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.quatatec.commonbase.base.BaseFragment;
import com.quatatec.commonbase.base.BaseLayout;
import com.quatatec.commonbase.widget.xrecyclerview.XRecyclerView;
import com.quatatec.get.trends.activity.TagListActivity;
import com.quatatec.get.trends.bean.TrendsBean.TrendsListBean.TopicBean;
import com.quatatec.getting.R;

import java.util.List;

import app.chat.TopicAdapter;

/**
 * One page of the topic header on the square, as TrendsHeaderPagerAdapter holds them: page "type" (0 the first
 * four topics, 1 the next ten), whose topics are handed in "headDatas", two a row; a tap opens the topic's moments.
 */
public class TrendsHeadFragment extends BaseFragment {
    private List<TopicBean> topics;

    @Override
    public void initVariable(Bundle bundle) {
        topics = (List<TopicBean>) bundle.getSerializable("headDatas");
    }

    @Override
    public int getLayoutResId() {
        return 0;
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        hideTitleBar();
        XRecyclerView list = new XRecyclerView(getContext());
        list.setLayoutManager(new GridLayoutManager(getContext(), 2));
        list.setAdapter(new TopicAdapter(getContext(), topics, R.layout.item_trends_head_topic));
        list.setOnItemClickLitener(new XRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                TagListActivity.start(getActivity(), topics.get(position));
            }
        });
        ((BaseLayout) view).setContentView(list);
    }

    @Override
    public void setListener() {
    }

    @Override
    public void loadData() {
    }
}
