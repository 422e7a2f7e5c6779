/*
 * Loads the paged party room list for one live type into PartyListFragment, 20 rooms per page. A
 * loading flag allows only one request at a time, and pageIndex moves forward only after a
 * non-empty page, so the next non-refresh call asks for the following page.
 */
package com.quatatec.get.main.presenter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.quatatec.commonbase.base.BasePresenter;
import com.quatatec.commonbase.http.callback.ApiCallback;
import com.quatatec.commonbase.http.exception.ApiException;
import com.quatatec.commonservice.http.HttpHelper;
import com.quatatec.get.main.bean.LiveChatRoomBean;
import com.quatatec.get.main.fragment.PartyListFragment;

import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

import app.chat.ApiManager;
import app.chat.LoginSession;

public class PartyListPresenter extends BasePresenter<PartyListFragment> {
    /**
     * The live type sent with every page request. It is public so the owner can pick which type
     * the list loads.
     */
    public String liveTypeId = "100";
    private boolean loading;
    private int pageIndex = 0;

    /**
     * Gives the list a vertical LinearLayoutManager built from the RecyclerView's own context.
     */
    public void initLayoutManager(RecyclerView recyclerView){
        Context context = recyclerView.getContext();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
    }

    /**
     * 加载派对信息
     * @param isRefrash 是否需要刷新列表
     */
    public void loadParties(boolean isRefrash) {

        // loading stays true until onComplete clears it, so calls made while a request is open
        // return at once and are not queued.
        if (loading)
            return;
        loading = true;
        if (isRefrash) {
            pageIndex = 0;
        }

        HashMap<String, String> stringParams = new HashMap<>();
        stringParams.put("uid", LoginSession.getUid());
        stringParams.put("liveTypeId", liveTypeId);
        stringParams.put("pageIndex", "" + pageIndex);
        stringParams.put("pageSize", "20");

        RequestBody jsonBody = ApiManager.toStringJsonBody(stringParams);
        HttpHelper.executeExtra(mView, ApiManager.getLiveService().getChatRoomList(jsonBody), new ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                onSuccess((List) o);
            }

            @Override
            public void onFailure(ApiException exception, String code, String message) {
                // A null list on failure still reaches the fragment, together with the refresh
                // flag, so it can end its refresh or load-more state.
                mView.onPartyListLoaded(isRefrash, null);
            }

            public void onSuccess(List<LiveChatRoomBean> list) {
                mView.onPartyListLoaded(isRefrash, list);
                if (list != null && list != null && list.size() > 0) {
                    // Example: a refresh resets the page to 0, and 20 rooms come back, so
                    // pageIndex becomes 1. The next loadParties(false) requests page 1, and an
                    // empty page leaves it at 1.
                    pageIndex++;
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                loading = false;
            }
        });
    }
}
