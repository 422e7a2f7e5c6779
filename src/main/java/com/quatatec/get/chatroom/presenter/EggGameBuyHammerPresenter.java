/*
 * Buys hammers for the egg game. changeEgg posts the room, user, count and room type to the
 * activity service and records a purchase page event with the outcome. It then tells the view
 * about success, lack of funds or completion. setSourcePage has to be called before a request for
 * the reported events to carry a source page.
 */
package com.quatatec.get.chatroom.presenter;

import com.quatatec.commonbase.base.BasePresenter;
import com.quatatec.commonbase.http.callback.ApiCallback;
import com.quatatec.commonbase.http.exception.ApiException;
import com.quatatec.commonservice.http.HttpHelper;
import com.quatatec.get.chatroom.contact.EggGameBuyHammerContract;
import com.quatatec.get.live.util.NSMap;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import app.chat.PageEventReporter;
import app.chat.ApiManager;

public class EggGameBuyHammerPresenter extends BasePresenter<EggGameBuyHammerContract.View> implements EggGameBuyHammerContract.Presenter {
    /**
     * Source page attached to every purchase event; it stays null until setSourcePage runs.
     */
    String sourcePage;
    public EggGameBuyHammerPresenter(EggGameBuyHammerContract.View view) {
    }

    @Override
    public void changeEgg(String roomId, String roomName, String customerId, int count, int roomType) {
        Map<String, String> map = new HashMap<>();
        map.put("roomId", roomId);
        map.put("roomName", roomName);
        map.put("customerId", customerId);
        // Numbers are sent as strings, e.g. a count of 5 becomes "5".
        map.put("count", count + "");
        map.put("roomType", roomType + "");
        RequestBody body = ApiManager.toStringJsonBody(map);
        HttpHelper.executeExtra(mView, ApiManager.getActivityService().changeEgg(body), new ApiCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Success and failure log the same event name and count and differ only in the
                // status value.
                PageEventReporter.reportPageEventWithMap("number_buy_hammer_purchase__click", "购买锤子数量",
                        sourcePage, "hammer_purchase_page", NSMap.create().put("number_buy_hammer", count + "").put("status", "购买成功").get());
                mView.changeEggSuccess();
            }

            @Override
            public void onFailure(ApiException e, String code, String message) {
                PageEventReporter.reportPageEventWithMap("number_buy_hammer_purchase__click", "购买锤子数量",
                        sourcePage, "hammer_purchase_page", NSMap.create().put("number_buy_hammer", count + "").put("status", "购买失败").get());
                // Only code "100" reaches the view, as noMoney; other failures are logged as
                // events but show nothing to the user.
                if (code.equals("100")) {
                    mView.noMoney();
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // Runs after the base onComplete so the view hears that the request has finished.
                mView.onCompleted();
            }
        });
    }

    public void setSourcePage(String sourcePage){
        this.sourcePage = sourcePage;
    }
}
