/*
 * Checks whether the current user is barred from an action and, if so, explains why in a
 * confirmation dialog. It reads the flag and the details from InfoUtils.
 */
package com.quatatec.get.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;

import com.quatatec.get.mine.bean.ForbiddenBean;
import com.quatatec.getting.R;

import app.chat.ConfirmDialogBuilder;

public class GetAppUtils {

    /**
     * Returns true when the stored forbidden flag is set, so callers can stop the action. The flag
     * comes from preferences and the details come from an in-memory cache, so the two can
     * disagree.
     */
    public static boolean isForbidden(Context context){
        if (InfoUtils.isForbidden()){
            ForbiddenBean forbidden = InfoUtils.getForbidden();
            if (forbidden!=null){
                // Statuses other than -1 and 1 leave the message empty, but the dialog is still
                // shown.
                String message = "";
                if (forbidden.getForbiddenStatus()==-1){
                    message = "由于您的账号发布违规内容，被永久禁言";
                }else if (forbidden.getForbiddenStatus()==1){
                    message = "您的账号违反平台规则，暂时无法使用此功能，请在"+forbidden.getForbiddenEndTime()+"后尝试。";
                }
                ConfirmDialogBuilder.create(context)
                        .setConfirmText(context.getString(R.string.sure))
                        .setMessage(message)
                        .setGravity(Gravity.CENTER)
                        .setOnCancelListener(Dialog::dismiss)
                        .show();
            }
            // Returns true even when no ForbiddenBean is cached, in which case no dialog appears.
            return true;
        }
        return false;
    }
}
