/*
 * The Presenter checks red points and new-task flags by type, pages the task list, claims bonuses
 * by location and item position, and counts shares. The View takes the list, the two int flags,
 * and a bonus success or failure.
 */
package com.quatatec.get.chatroom.contact;

import com.quatatec.commonbase.base.BaseView;
import com.quatatec.get.live.model.UserTaskBean;

import java.util.List;

public interface UserTaskTabContract{

    interface View extends BaseView {

        void updateTaskList(List<UserTaskBean> data);

        void onShowTaskNew(int data);

        void onShowRedPoint(int data);

        /**
         * 任务完成，Type是标识不同页面
         * @param obj
         */
        void onTaskBonusSuccess(String taskId);

        void onTaskBonusFaile(String data);

    }

    interface Presenter {

        void redPoint(String userId,int type);

        void isShowTaskNew(String userId,int type);

        void getTaskList(String userId,int type,int page);

        /**
         * Longitude and latitude travel as Strings, with an int type and the list item position.
         */
        void getTaskBonus(String longitude,String latitude,int type,int itemPosition);

        void shareCount(String recordId,String taskId,int type);
    }
}
