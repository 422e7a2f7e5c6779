/*
 * Shows a small egg-game entry in a live room or chat room, and opens the game dialog when it is
 * tapped. init stores the room type and fragment manager, creates a presenter on first use and
 * asks it for the jump status. The answer arrives in qryJumpStatusSuccess, which passes it to the
 * optional listener and shows the view only for status 1. A tap reports a page event for the room
 * type, then opens the dialog for a logged-in user or routes to the login screen otherwise.
 * release drops the presenter, so a later init builds a new one.
 */
package com.quatatec.get.live.widget;

import android.content.Context;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.quatatec.get.chatroom.contact.EggGameViewContract;
import com.quatatec.get.chatroom.fragment.EggGameFragment;
import com.quatatec.get.chatroom.model.JumpStatusBean;
import com.quatatec.get.live.presenter.EggGameViewPresenter;
import com.quatatec.get.live.util.NSMap;
import com.quatatec.get.utils.CommonUtils;
import com.quatatec.getting.R;

import app.chat.PageEventReporter;
import app.chat.Router;
import app.chat.LoginSession;

public class EggGameView extends RelativeLayout implements EggGameViewContract.View {

    private Context context;
    /**
     * Display name for the room, set by init from roomType: types 1 and 2 each get their own name,
     * and any other type keeps the empty string.
     */
    private String roomName = "";
    private int roomType;
    String roomId;
    private EggGameViewPresenter presenter;
    private OnJumpStatusListener listener;
    private FragmentManager fragmentManager;
    private String sourcePage;

    public EggGameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_egg_game, this);
    }

    public void setRoomId(String id) {
        roomId = id;
    }

    public void init(String roomId, int roomType, String sourcePage, FragmentManager fm) {
        this.roomType = roomType;
        this.fragmentManager = fm;
        if(roomType == 1)
            roomName = "直播间";
        else if(roomType == 2)
            roomName = "聊天室";
        if(presenter == null) {
            presenter = new EggGameViewPresenter(this);
        }
        // The type goes to the presenter as text, so 2 becomes "2"; the last argument is an empty
        // string.
        presenter.qryJumpStatus(roomId, roomType+"", roomName, sourcePage, "");
        // Each init call replaces the click listener; the lambda captures the roomType argument of
        // that call.
        setOnClickListener(v -> onEggClicked(roomType, v));
    }

    private void onEggClicked(int roomType,View view) {
        // Rapid repeated taps are dropped before anything is reported or shown.
        if (CommonUtils.isFastDoubleClick()) return;
        // 砸蛋点击，按房间类型上报
        if(this.roomType==1){
            PageEventReporter.reportPageEventWithMap("live_room_smash_eggs_click",
                    "砸蛋小图标点击", sourcePage, "live_room_page", NSMap.create().put("room_id", roomId + "").get());
        }else{
            PageEventReporter.reportPageEventWithMap("party_room_smash_eggs_click",
                    "砸蛋小图标点击", sourcePage, "party_room_page", NSMap.create().put("room_id", roomId + "").get());
        }

        if (LoginSession.isLoggedIn()) {
            // The fragment is built from the roomType captured at init and the room name chosen
            // there.
            EggGameFragment eggGameFragment = EggGameFragment.newInstance(roomType,roomName,sourcePage);
            showFragment(eggGameFragment, "EggGameFragment");
        } else {
            Router.navigate(context, "/login/LoginActivity",null,null,-1);
        }
    }

    public void release() {
        if (presenter != null){
            presenter.onDestroy();
        }
        // Cleared after onDestroy so that the next init creates a new presenter.
        presenter = null;
    }

    @Override
    public void qryJumpStatusSuccess(JumpStatusBean bean) {
        if(listener != null){
            listener.onJumpStatus(bean);
        }
        // The listener above gets the bean even when it is null; a null bean or any status other
        // than 1 hides the view.
        if (bean != null && bean.getStatus() == 1)
            setVisibility(VISIBLE);
        else
            setVisibility(GONE);
    }

    public void showFragment(DialogFragment newFragment, String tag) {
        // Uses the manager passed to init, so init must run before the first tap.
        FragmentTransaction ft = fragmentManager.beginTransaction();
        Fragment prev = fragmentManager.findFragmentByTag(tag);
        // An earlier fragment with the same tag is removed in the same transaction, so only one
        // copy of the dialog exists.
        if (prev != null) {
            ft.remove(prev);
        }
        // The transaction goes on the back stack, so pressing back reverses it.
        ft.addToBackStack(null);
        // Create and show the dialog.
        if (!newFragment.isAdded()){
            newFragment.show(ft, tag);
        }
    }

    public String getSourcePage() {
        return sourcePage;
    }

    public void setSourcePage(String sourcePage) {
        this.sourcePage = sourcePage;
    }

    public interface OnJumpStatusListener{
        void onJumpStatus(JumpStatusBean bean);
    }

    public void setListener(OnJumpStatusListener listener) {
        this.listener = listener;
    }
}
