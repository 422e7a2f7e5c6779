/*
 * Shows a bottom dialog with a single switch for the current customer's egg-game setting.
 * onCreateView asks the presenter for the current state. getSwitchOperSuccess stores that state in
 * status and sets the switch to match. Each click sends the opposite operation, and its success
 * callback updates status so the next click toggles back. A click before the first state arrives
 * does nothing, because status starts at 0.
 */
package com.quatatec.get.chatroom.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.quatatec.get.chatroom.contact.EggGameSettingContract;
import com.quatatec.get.chatroom.model.SwitchOperBean;
import com.quatatec.get.chatroom.presenter.EggGameSettingPresenter;
import com.quatatec.get.live.widget.SwitchButton;
import com.quatatec.getting.R;

import app.chat.LoginSession;

/**
 * 砸蛋活动设置
 */
public class EggGameSettingFragment extends DialogFragment implements EggGameSettingContract.View {
    private SwitchButton switch_button;
    private EggGameSettingPresenter mPresenter;
    /**
     * Server state of the setting: 1 shows the switch off and 2 shows it on. It stays 0 until the
     * first query answers.
     */
    private int status;

    public static EggGameSettingFragment newInstance() {
        return new EggGameSettingFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_egg_game_setting_fragment, container, false);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));

        getDialog().getWindow().setWindowAnimations(R.style.BottomDialogAnimation);
        getDialog().getWindow().setGravity(Gravity.BOTTOM);

        switch_button = (SwitchButton) view.findViewById(R.id.switch_button);

        view.findViewById(R.id.img_close).setOnClickListener(v -> dismiss());

        mPresenter = new EggGameSettingPresenter(this);
        mPresenter.attachView(this);
        mPresenter.getSwitchOper(LoginSession.getCustomerIdOrCode(),2);

        switch_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Status 1 sends operation 1 and status 2 sends operation 0; any other status
                // ignores the click.
                if(status ==1){
                    mPresenter.switchOper(LoginSession.getCustomerIdOrCode(),1);
                }else if(status == 2){
                    mPresenter.switchOper(LoginSession.getCustomerIdOrCode(),0);
                }
            }
        });
        return view;
    }

    @Override
    public void getSwitchOperSuccess(SwitchOperBean bean) {
         // Stored before the branch, so clicks use the server value even when it is neither 1 nor
         // 2 and the switch is left as it was.
         status = bean.getStatus();
        if(bean.getStatus()==1){
            switch_button.setChecked(false);
        }else if(bean.getStatus()==2){
            switch_button.setChecked(true);
        }
    }

    @Override
    public void switchOperSuccess(int i) {
          // Maps the confirmed operation back to a status. For example, from status 1 a click
          // sends 1, success sets status 2, and the next click sends 0.
          if(i == 0){
            status = 1;
          }else if(i==1){
              status = 2;
          }
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.dimAmount = 0f;
        window.setAttributes(windowParams);
        // Full width, height fitted to the content, with nothing dimmed behind the dialog.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mPresenter!=null){
            mPresenter.onDestroy();
        }
    }
}
