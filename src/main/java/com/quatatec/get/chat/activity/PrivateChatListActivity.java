package com.quatatec.get.chat.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.quatatec.commonservice.base.BaseAppActivity;
import com.quatatec.get.chat.fragment.ChatMainFragment;
import com.quatatec.get.chat.presenter.PrivateChatListPresenter;
import com.quatatec.get.utils.ExtraConstant;
import com.quatatec.getting.R;

/** The private chat list opened from a live or party room: the messages tab's list on its own screen. */
public class PrivateChatListActivity extends BaseAppActivity<PrivateChatListActivity, PrivateChatListPresenter> {

    /** sourcePage names the room screen that opens it (live_room_page, party_room_page). */
    public static void launch(Context context, String sourcePage) {
        Intent intent = new Intent(context, PrivateChatListActivity.class).putExtra(ExtraConstant.SOURCE_PAGE, sourcePage);
        if (!(context instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void initVariable(Intent intent) {
        setSourcePage(intent.getStringExtra(ExtraConstant.SOURCE_PAGE));
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_private_chat_list;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        hideTitleBar();
        if (savedInstanceState == null) {
            addFragment(R.id.fl_private_chat_list, new ChatMainFragment(), false);
        }
    }

    @Override
    public void setListener() {
    }

    @Override
    public void loadData() {
        mPresenter.scheduleForbiddenCheck();
        mPresenter.scheduleAccountForbiddenCheck();
        mPresenter.scheduleGiftPreload();
    }
}
