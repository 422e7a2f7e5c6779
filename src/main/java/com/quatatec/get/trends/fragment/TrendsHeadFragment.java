package com.quatatec.get.trends.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quatatec.commonbase.widget.xrecyclerview.XRecyclerView;
import com.quatatec.get.trends.activity.TagListActivity;
import com.quatatec.get.trends.bean.TrendsBean.TrendsListBean.TopicBean;
import com.quatatec.getting.R;

import java.util.List;

import app.chat.TopicAdapter;

/**
 * One page of the topic header on the square: the topics handed in "headDatas", two a row; a tap opens the
 * topic's moments.
 */
public class TrendsHeadFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        List<TopicBean> topics = (List<TopicBean>) getArguments().getSerializable("headDatas");
        XRecyclerView list = new XRecyclerView(getContext());
        list.setLayoutManager(new GridLayoutManager(getContext(), 2));
        list.setAdapter(new TopicAdapter(getContext(), topics, R.layout.item_trends_head_topic));
        list.setOnItemClickLitener(new XRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                TagListActivity.start(getActivity(), topics.get(position));
            }
        });
        return list;
    }
}
