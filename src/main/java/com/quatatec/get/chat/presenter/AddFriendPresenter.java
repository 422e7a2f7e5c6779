package com.quatatec.get.chat.presenter;

import com.quatatec.commonbase.base.BasePresenter;
import com.quatatec.get.chat.activity.AddFriendActivity;

/**
 * @describe：添加好友
 */
public class AddFriendPresenter extends BasePresenter<AddFriendActivity> {
}
