/*
 * Holds the four search result lists and flattens them into one display list. bulidCollection
 * emits rooms, anchors, voice actors and users in that fixed order. Each non-empty group becomes a
 * header row, then its items, then a trailing "show all" row, and an empty group adds nothing.
 */
package com.quatatec.get.main.bean;

import android.util.Log;

import com.quatatec.get.base.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class SearchUserListBean extends BaseBean {
    public List<SearchUserBean> userList = new ArrayList<>();//搜索结果列表
    public List<SearchUserBean> roomList = new ArrayList<>();//搜索结果列表
    public List<SearchUserBean> anchorList = new ArrayList<>();//搜索结果列表
    public List<SearchUserBean> voiceList = new ArrayList<>();//搜索结果列表

    /**
     * 获取展示的项数
     */
    public int getSizeCount() {
        Log.e("5555555", "SearchPresenter onSuccess userList.size()" + userList.size() + "roomList.size()" + roomList.size() + "anchorList.size()" + anchorList.size() + "voiceList.size()" + voiceList.size());
        return userList.size() + roomList.size() + anchorList.size() + voiceList.size();
    }

    /**
     * 构建搜索页面板数据
     */
    public static List<SearchUserBean> bulidCollection(SearchUserListBean userListBean) {
        List<SearchUserBean> searchUserBeans = new ArrayList<>();

        if (userListBean.roomList.size() > 0) {
            SearchUserBean title = new SearchUserBean();
            // Header rows carry only itemType -2 and itemTitle; every other field keeps its
            // default.
            title.itemType = -2;
            title.itemTitle = "相关直播间";
            searchUserBeans.add(title);
            for (SearchUserBean roomBean : userListBean.roomList) {
                roomBean.itemType = 0;
                searchUserBeans.add(roomBean);
            }
            SearchUserBean checkMoreRoom = new SearchUserBean();
            // The trailing row has no title; only its position after the group's items ties it to
            // that group.
            checkMoreRoom.itemType = -1;
            searchUserBeans.add(checkMoreRoom);
        }

        if (userListBean.anchorList.size() > 0) {
            SearchUserBean title = new SearchUserBean();
            title.itemType = -2;
            title.itemTitle = "相关主播";
            searchUserBeans.add(title);
            for (SearchUserBean anchorBean : userListBean.anchorList) {
                anchorBean.itemType = 1;
                searchUserBeans.add(anchorBean);
            }
            SearchUserBean checkMoreAnchor = new SearchUserBean();
            checkMoreAnchor.itemType = -1;
            searchUserBeans.add(checkMoreAnchor);
        }

        if (userListBean.voiceList.size() > 0) {
            SearchUserBean title = new SearchUserBean();
            title.itemType = -2;
            title.itemTitle = "相关声优";
            searchUserBeans.add(title);
            for (SearchUserBean voiceBean : userListBean.voiceList) {
                voiceBean.itemType = 2;
                searchUserBeans.add(voiceBean);
            }
            SearchUserBean checkMoreVoice = new SearchUserBean();
            checkMoreVoice.itemType = -1;
            searchUserBeans.add(checkMoreVoice);
        }

        if (userListBean.userList.size() > 0) {
            SearchUserBean title = new SearchUserBean();
            title.itemType = -2;
            title.itemTitle = "相关用户";
            searchUserBeans.add(title);
            for (SearchUserBean userBean : userListBean.userList) {
                userBean.itemType = 3;
                searchUserBeans.add(userBean);
            }
            SearchUserBean checkMoreUser = new SearchUserBean();
            checkMoreUser.itemType = -1;
            searchUserBeans.add(checkMoreUser);
        }

        return searchUserBeans;
    }
}
