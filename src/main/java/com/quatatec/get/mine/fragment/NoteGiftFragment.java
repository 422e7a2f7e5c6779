/*
 * Shows the current user's gift records in a three-column grid, or an empty-state panel when
 * offline or when there is nothing to show. loadData asks the presenter for records only while the
 * network is connected. showGifts and showEmptyState are the public entry points that switch
 * between the grid and the empty panel. The adapter and the fragment share one list instance, so
 * new records are appended to it and the adapter is notified, rather than the list being replaced.
 */
package com.quatatec.get.mine.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.quatatec.commonbase.base.BaseMVPFragment;
import com.quatatec.commonbase.utils.NetworkUtils;
import com.quatatec.commonbase.widget.xrecyclerview.XRecyclerView;
import com.quatatec.get.mine.bean.PersonalGiftBean;
import com.quatatec.get.mine.presenter.NoteGiftPresenter;
import com.quatatec.getting.R;

import java.util.ArrayList;
import java.util.List;

import app.chat.GiftNoteAdapter;
import app.chat.LoginSession;

public class NoteGiftFragment extends BaseMVPFragment<NoteGiftFragment, NoteGiftPresenter> {

    @BindView(R.id.rv_gift)
    XRecyclerView recyclerView;
    @BindView(R.id.empty_view)
    LinearLayout emptyView;
    private GiftNoteAdapter adapter;
    /**
     * The list must exist before initViews builds the adapter, because the adapter keeps this same
     * reference.
     */
    private List<PersonalGiftBean> gifts;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_note_gift;
    }

    @Override
    public void initVariable(Bundle savedInstanceState) {
        gifts = new ArrayList<>();
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        hideTitleBar();//隐藏父类titlebar
        adapter = new GiftNoteAdapter(mActivity, gifts, R.layout.item_gift_note);
        final GridLayoutManager manager = new GridLayoutManager(mActivity, 3);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);

    }

    @Override
    public void setListener() {
    }

    @Override
    public void loadData() {
        // Offline, the empty panel is shown at once and no request is made.
        if(NetworkUtils.isConnected()) {
            mPresenter.loadGiftRecords("", LoginSession.getCustomerId());
        }else {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    public void showEmptyState(){
        emptyView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    public void showGifts(List<PersonalGiftBean> data){
        // Null and empty lists both count as nothing to show.
        if(data == null || data.size()==0){
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }else {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            // Records are added after whatever is already shown, because nothing clears the list
            // first.
            gifts.addAll(data);
            adapter.notifyDataSetChanged();
        }
    }
}
