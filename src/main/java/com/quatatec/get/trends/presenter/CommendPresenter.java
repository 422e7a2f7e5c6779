/*
 * Sends the comment-screen requests for one moment (listing comments, posting a comment, giveUp,
 * fetching the moment and deleting it) and relays results to the CommentActivity held in mView.
 * Most methods build a JSON body from key/value pairs, while loadMomentDetail passes the code
 * straight to the API method. Each then hands the call made by EHttp.create(HttpApi.class) to
 * HttpHelper.execute with an anonymous ApiCallback, whose onSuccess casts the payload and forwards
 * it to the view. Several failure handlers treat an exception code of "0" as a success. The class
 * keeps no state of its own besides the inherited mView.
 */
package com.quatatec.get.trends.presenter;

import android.util.Pair;

import com.quatatec.commonbase.base.BasePresenter;
import com.quatatec.commonbase.http.EHttp;
import com.quatatec.commonbase.http.callback.ApiCallback;
import com.quatatec.commonbase.http.exception.ApiException;
import com.quatatec.commonservice.http.HttpHelper;
import com.quatatec.get.api.HttpApi;
import com.quatatec.get.trends.activity.CommentActivity;
import com.quatatec.get.trends.bean.CommentBean;
import com.quatatec.get.trends.bean.TrendsBean;
import com.quatatec.get.utils.InfoUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import app.chat.ParamsBuilder;

public class CommendPresenter extends BasePresenter<CommentActivity> {

    /**
     * Requests page pageNo of a moment's comments, with pageSize fixed at "20" and the current
     * user code from InfoUtils; pageNo is sent as text, so page 2 goes out as "2".
     */
    public void loadComments(final String momentCode, int pageNo) {
        String param = ParamsBuilder.toJson(
                Pair.create("userCode", InfoUtils.getUserCode()),
                Pair.create("pageNo", "" + pageNo),
                Pair.create("pageSize", "20"),
                Pair.create("momentCode", momentCode)
        );
        // Wraps the JSON text as a UTF-8 application/json request body, the same way in each
        // method here that sends a body.
        RequestBody bodyRequest = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), param);
        HttpHelper.execute(mView, EHttp.create(HttpApi.class).commentList(bodyRequest),
                new ApiCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        // The payload must be a CommentBean or the cast throws ClassCastException;
                        // the whole bean, not just its list, reaches the view.
                        showComments((CommentBean) data);
                    }

                    @Override
                    public void onFailure(ApiException e, String code, String msg) {

                    }

                    public void showComments(CommentBean commentBean) {
                        mView.onCommentsLoaded(commentBean);
                    }
                });
    }


    public void addComment(String momentCode, String replyToUserCode, String comment) {
        String param = ParamsBuilder.toJson(
                Pair.create("userCode", InfoUtils.getUserCode()),
                Pair.create("commentBody", comment),
                Pair.create("replyToUserCode", replyToUserCode),
                Pair.create("momentCode", momentCode)
        );
        RequestBody bodyRequest = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), param);
        HttpHelper.execute(mView, EHttp.create(HttpApi.class).addComment(bodyRequest),
                new ApiCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        onCommentAdded((String) data);
                    }

                    @Override
                    public void onFailure(ApiException e, String code, String msg) {
                        // A failure whose exception code equals "0" is reported to the view as a
                        // sent comment.
                        if ("0".equals(e.getCode())) {
                            mView.onCommentSent();
                        } else {
                            // Every other failure passes the callback's code parsed as an int
                            // together with the exception message; code must be decimal digits,
                            // optionally signed, or parseInt throws NumberFormatException.
                            mView.onCommentError(Integer.parseInt(code), e.getMessage());
                        }
                    }

                    public void onCommentAdded(String result) {
                    }
                });
    }



    /**
     * giveUpType is final because the anonymous callback reads it after the request returns.
     */
    public void giveUp(final int giveUpType, String momentCode) {
        String param = ParamsBuilder.toJson(
                Pair.create("userCode", InfoUtils.getUserCode()),
                Pair.create("giveUpType", "" + giveUpType),
                Pair.create("momentCode", momentCode)
        );
        RequestBody bodyRequest = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), param);
        HttpHelper.execute(mView, EHttp.create(HttpApi.class).giveUp(bodyRequest),
                new ApiCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        onGiveUpResult((String) data);
                    }

                    @Override
                    public void onFailure(ApiException e, String code, String msg) {
                        if ("0".equals(e.getCode())) {
                            // Tells the view the flipped value: giveUpType 0 yields 1, and any
                            // other value, say 1, yields 0.
                            mView.onLikeResult(giveUpType == 0 ? 1 : 0);
                        }
                    }

                    public void onGiveUpResult(String result) {
                    }
                });
    }

    /**
     * The moment code goes straight to getMomentDetail with no JSON body; the payload must be a
     * TrendsBean.TrendsListBean for bindTrends to receive it.
     */
    public void loadMomentDetail(String momentCode) {
        HttpHelper.execute(mView, EHttp.create(HttpApi.class).getMomentDetail(momentCode),
                new ApiCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        showMomentDetail((TrendsBean.TrendsListBean) data);
                    }

                    @Override
                    public void onFailure(ApiException e, String code, String msg) {

                    }

                    public void showMomentDetail(TrendsBean.TrendsListBean result) {
                        mView.bindTrends(result);
                    }
                });
    }



    /**
     * Sends only the moment code, without the user code the other bodies carry.
     */
    public void deleteMoment(String momentCode) {
        String param = ParamsBuilder.toJson(
                Pair.create("momentCode", momentCode)
        );
        RequestBody bodyRequest = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), param);
        HttpHelper.execute(mView, EHttp.create(HttpApi.class).deleteMoment(bodyRequest),
                new ApiCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        onDeleted((String) data);
                    }

                    @Override
                    public void onFailure(ApiException e, String code, String msg) {
                        // Both a normal success and a failure whose code is "0" end in
                        // onDeleteSuccess, so the view sees the same outcome either way.
                        if ("0".equals(e.getCode())) {
                            mView.onDeleteSuccess();
                        }
                    }

                    public void onDeleted(String result) {
                        mView.onDeleteSuccess();
                    }
                });
    }

}
