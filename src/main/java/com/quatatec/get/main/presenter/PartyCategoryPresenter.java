/*
 * Provides the party category screen with its category list. The static
 * CategoryConfig.hotCategoryList serves as an in-memory cache, and the live service is called only
 * when that list is empty. A non-empty server response refills the shared list in place and is
 * then shown, while an empty response or a failure shows nothing.
 */
package com.quatatec.get.main.presenter;

import com.quatatec.commonbase.base.BasePresenter;
import com.quatatec.commonbase.http.callback.ApiCallback;
import com.quatatec.commonbase.http.exception.ApiException;
import com.quatatec.commonservice.http.HttpHelper;
import com.quatatec.get.main.activity.PartyCategoryActivity;
import com.quatatec.get.main.bean.LiveCategoryBean;

import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

import app.chat.ApiManager;
import app.chat.CategoryConfig;
import app.chat.LoginSession;

public class PartyCategoryPresenter extends BasePresenter<PartyCategoryActivity> {
    public void loadCategories() {
        // A non-empty cached list is shown at once and no request is made, so the categories are
        // not refreshed for as long as the list holds entries.
        List<LiveCategoryBean> categoryList = CategoryConfig.hotCategoryList;
        if (categoryList != null && categoryList.size() > 0) {
            mView.showCategories(categoryList);
        } else {
            HashMap<String, String> stringParams = new HashMap<>();
            stringParams.put("customerId", LoginSession.getCustomerId());
            stringParams.put("uid", LoginSession.getUid());

            RequestBody jsonBody = ApiManager.toStringJsonBody(stringParams);

            HttpHelper.executeExtra(mView, ApiManager.getLiveService().getLiveCategories(jsonBody),
                    new ApiCallback() {
                        @Override
                        public void onSuccess(Object o) {
                            onSuccess((List) o);
                        }

                        @Override
                        public void onFailure(ApiException exception, String code, String message) {

                        }

                        public void onSuccess(List<LiveCategoryBean> result) {
                            if (result != null && result.size() > 0) {
                                // Clearing and refilling the same list keeps the shared static
                                // instance, so any other holder of that list sees the new
                                // categories.
                                CategoryConfig.hotCategoryList.clear();
                                CategoryConfig.hotCategoryList.addAll(result);
                                mView.showCategories(CategoryConfig.hotCategoryList);
                            }
                        }
                    });
        }
    }
}
