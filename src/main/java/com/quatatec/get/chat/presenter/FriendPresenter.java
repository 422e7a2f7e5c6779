/*
 * Loads one page of the user's friend list from getMyFriendList and hands the parsed FriendBean to
 * FriendFragment.showFriendList. The page number and page size go straight into the API call.
 */
package com.quatatec.get.chat.presenter;

import android.content.Context;

import com.quatatec.commonbase.base.BasePresenter;
import com.quatatec.commonbase.http.EHttp;
import com.quatatec.commonbase.http.callback.ApiCallback;
import com.quatatec.commonbase.http.exception.ApiException;
import com.quatatec.commonservice.http.HttpHelper;
import com.quatatec.get.api.HttpApi;
import com.quatatec.get.chat.bean.FriendBean;
import com.quatatec.get.chat.fragment.FriendFragment;

public class FriendPresenter extends BasePresenter<FriendFragment> {

    /**
     * Uses the given context, not the fragment, for the HTTP call. On failure the view receives no
     * callback at all, so a failed page leaves the list as it was.
     */
    public void loadFriendList(Context context, int currentPage,int pageSize) {
        HttpHelper.execute(context, EHttp.create(HttpApi.class).getMyFriendList(currentPage,pageSize), new ApiCallback<FriendBean>() {
            @Override
            public void onSuccess(FriendBean bean) {
                mView.showFriendList(bean);
            }
            @Override
            public void onFailure(ApiException e, String msg, String data) {
            }
        });
    }
}
