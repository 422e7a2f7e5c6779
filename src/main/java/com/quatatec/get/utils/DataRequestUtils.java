package com.quatatec.get.utils;

import android.content.Context;
import android.widget.Toast;

import com.quatatec.commonbase.http.EHttp;
import com.quatatec.commonbase.http.callback.ApiCallback;
import com.quatatec.commonservice.http.HttpHelper;
import com.quatatec.get.api.HttpApi;
import com.quatatec.get.chat.bean.UserRelationBean;
import com.quatatec.getting.R;

import app.chat.AppContextHolder;

/** Checks that the server allows a step before the caller takes it. */
public class DataRequestUtils {

    /** Hands on the user code when neither user has blocked the other; else says who blocked whom. */
    public static void getRelationShipUser(final String userCode, final CallbackUtils.CallbackString callback) {
        HttpHelper.execute(DataRequestUtils.class, EHttp.create(HttpApi.class).accountForbidden(userCode), new ApiCallback<UserRelationBean>() {
            @Override
            public void onSuccess(UserRelationBean relation) {
                Context context = AppContextHolder.getContext();
                if (relation == null || relation.blackRelation == 0) {
                    callback.callback(userCode);
                } else if (relation.blackRelation == 2) {
                    Toast.makeText(context, R.string.you_back_other, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, R.string.other_back_you, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /** Hands on the moment code when the moment still exists. */
    public static void momentExit(final String momentCode, final CallbackUtils.CallbackString callback) {
        HttpHelper.execute(DataRequestUtils.class, EHttp.create(HttpApi.class).monentExit(momentCode), new ApiCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean exists) {
                if (Boolean.TRUE.equals(exists)) {
                    callback.callback(momentCode);
                } else {
                    Toast.makeText(AppContextHolder.getContext(), "该动态已被删除", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
