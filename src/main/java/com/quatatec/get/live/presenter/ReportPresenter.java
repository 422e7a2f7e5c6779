/*
 * Drives the report screen. readReportExtras copies the target customer id, a content prefix and a
 * file path from the launching intent into fields, and the other methods read those fields. For
 * that reason it should run first. loadReportTypes fetches the report categories for the view.
 * submitReport validates the input, prepends the stored prefix and posts the report. previewFile
 * shows the stored file when one was passed.
 */
package com.quatatec.get.live.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.quatatec.commonbase.base.BasePresenter;
import com.quatatec.commonbase.http.callback.ApiCallback;
import com.quatatec.commonbase.http.exception.ApiException;
import com.quatatec.commonservice.http.HttpHelper;
import com.quatatec.get.live.activity.ReportActivity;
import com.quatatec.get.live.model.JuBaoBean;

import java.util.List;

import app.chat.ApiManager;
import app.chat.ToastUtils;
import app.chat.LoginSession;

public class ReportPresenter extends BasePresenter<ReportActivity> {

    private String targetCustomerId;
    private String reportContent;
    private String filePath;

    /**
     * When the activity or its intent is missing, all three fields stay as they were, possibly
     * null.
     */
    public void readReportExtras(Activity activity) {
        if (activity != null && activity.getIntent()!= null) {
            Intent intent = activity.getIntent();
            targetCustomerId = intent.getStringExtra("dynamic_target_customer_id");
            reportContent = intent.getStringExtra("REP_CONTENT");
            filePath = intent.getStringExtra("REPORT_EXTRA_FILE_PATH");
        }
    }

    public void loadReportTypes(){
        HttpHelper.executeExtra(mView,
                ApiManager.getMainService().getReportTypes(LoginSession.getCustomerIdOrCode()),
                new ApiCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        // The callback is raw, so the result is cast to a list of JuBaoBean here.
                        List<JuBaoBean> list = (List<JuBaoBean>) data;
                        showReportTypes(list);
                    }

                    @Override
                    public void onFailure(ApiException e, String errorCode, String errorMessage) {
                        ToastUtils.show(errorMessage);
                    }

                    public void showReportTypes(List<JuBaoBean> list){
                        mView.showReportItems(list);
                    }
                });
    }

    /**
     * Checks run in order and stop at the first problem: missing type, empty content, then content
     * under 10 characters. For example, a 9-character text shows the minimum-length toast and
     * sends nothing. The length check covers only the typed text, before the prefix is added.
     */
    public void submitReport(String type,List<String> list,String content){
        if (TextUtils.isEmpty(type)){
            ToastUtils.show("请选择举报类型");
            return;
        }

        if (TextUtils.isEmpty(content)){
            ToastUtils.show("请输入举报内容");
            return;
        } else if (content.length() < 10){
            ToastUtils.show("最少填写10个字");
            return;
        }
        String realContent = content;
        // With a prefix "A" and typed text "0123456789", the report sends "A0123456789", because
        // the two are joined with no separator.
        if (!TextUtils.isEmpty(reportContent)){
            realContent = reportContent + realContent;
        }
        HttpHelper.executeExtra(mView, ApiManager.getMainService().reportUser(
                type, targetCustomerId, LoginSession.getCustomerIdOrCode(), realContent, list),
                new ApiCallback<Object>() {

                    @Override
                    public void onFailure(ApiException e, String errorCode, String errorMessage) {
                        // Only error code "407" shows its message, and any other failure gives no
                        // feedback.
                        if (TextUtils.equals(errorCode,"407")){
                            ToastUtils.show(errorMessage);
                        }
                    }

                    @Override
                    public void onSuccess(Object data) {
                        ToastUtils.show("操作成功");
                        mView.onReportSuccess();
                    }
                });
    }

    public void previewFile(){
        // Nothing happens when readReportExtras found no path or was never called.
        if (!TextUtils.isEmpty(filePath)){
            mView.onImageSelected(filePath);
        }
    }
}
