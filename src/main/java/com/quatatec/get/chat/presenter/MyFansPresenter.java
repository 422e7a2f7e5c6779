/*
 * Loads pages of the user's fans list for MyFansFragment and opens a personal center once a
 * relationship lookup answers. Both steps are asynchronous. The view is only called from their
 * callbacks, either showFansList with the page result or openPersonalCenter with the relation
 * value.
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
import com.quatatec.get.chat.fragment.MyFansFragment;
import com.quatatec.get.utils.DataRequestUtils;

public class MyFansPresenter extends BasePresenter<MyFansFragment> {

    /**
     * Requests one page of fans with the given page number and size and passes the FriendBean
     * result to showFansList. Failures are ignored, so nothing is shown then.
     */
    public void loadFansList(Context context, int currentPage, int pageSize) {
        HttpHelper.execute(context, EHttp.create(HttpApi.class).getMyFansList(currentPage, pageSize), new ApiCallback<FriendBean>() {
            @Override
            public void onSuccess(FriendBean bean) {
                mView.showFansList(bean);
            }
            @Override
            public void onFailure(ApiException e, String msg, String data) {
            }
        });
    }

    private void refreshChatView(String relation) {
        mView.openPersonalCenter(relation);
    }

    /**
     * Looks up the relationship for the target code. The relation value from the lookup callback
     * is passed through refreshChatView to openPersonalCenter.
     */
    public void refreshOnRelation(String target) {
        DataRequestUtils.getRelationShipUser(target, relation -> {
            refreshChatView(relation);
        });
    }
}
