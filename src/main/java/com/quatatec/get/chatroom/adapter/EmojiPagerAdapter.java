/*
 * Pages emoji entries in a ViewPager, one page per list entry. Each page inflates a four-column
 * vertical grid and gives it an EmojiPackageAdapter over a one-element sublist holding only the
 * entry at that position, so every page shows a single tile. Pages are added to the container when
 * created and removed when destroyed, and the inflated view itself is the key the pager matches
 * pages by.
 */
package com.quatatec.get.chatroom.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.quatatec.get.chatroom.contact.EmojiPackageContract;
import com.quatatec.get.chatroom.model.StartCardGameBean;
import com.quatatec.getting.R;

import java.util.List;

public class EmojiPagerAdapter extends PagerAdapter {

    private List<StartCardGameBean> mList;
    private Context mContext;

    private EmojiPackageContract.View mContract;
    private EmojiPackageContract.Presenter mPresenter;

    public EmojiPagerAdapter(Context context, List<StartCardGameBean> list, EmojiPackageContract.View contact, EmojiPackageContract.Presenter presenter) {

        this.mList = list;
        this.mContext = context;
        this.mContract = contact;
        this.mPresenter = presenter;

    }

    @Override
    public int getCount() {

        return mList.size();
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = View.inflate(mContext, R.layout.emoji_view_pager, null);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(com.common.im.R.id.recyclerView);
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 4, GridLayoutManager.VERTICAL, false);

        recyclerView.setLayoutManager(layoutManager);
        // For position 2 the sublist covers only mList[2]; position is always below getCount(), so
        // position + 1 stays within the list size.
        EmojiPackageAdapter adapter = new EmojiPackageAdapter(mContext, mList.subList(position, position + 1), mContract, mPresenter);
        recyclerView.setAdapter(adapter);

        container.addView(view);
        return view;

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // The object returned by instantiateItem is the page view, so identity comparison is
        // enough.
        return arg0 == arg1;
    }


}
