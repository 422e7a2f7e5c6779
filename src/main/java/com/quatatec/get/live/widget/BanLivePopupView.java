/*
 * Popup that offers five ban choices and a cancel item for one member. The constructor binds the
 * views, keeps the given OperateMemberInfo and picks the title text from its type. A click on an
 * action item stores a code in memberInfo.minute and posts that same object on the event bus under
 * 60116. Every click, cancel included, ends by dismissing the popup.
 */
package com.quatatec.get.live.widget;

import app.chat.EventBus;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quatatec.get.live.model.OperateMemberInfo;
import com.quatatec.getting.R;

import app.chat.BasePopup;

public class BanLivePopupView extends BasePopup {

     @BindView(R.id.tv_tile)
     TextView tvTile;
     @BindView(R.id.tv_action_1)
     TextView tvAction1;
     @BindView(R.id.tv_action_2)
     TextView tvAction2;
     @BindView(R.id.tv_action_3)
     TextView tvAction3;
     @BindView(R.id.tv_action_4)
     TextView tvAction4;
     @BindView(R.id.tv_action_5)
     TextView tvAction5;
     @BindView(R.id.tv_cancel)
     TextView tvCancel;
     @BindView(R.id.ll_content)
     LinearLayout llContent;
     OperateMemberInfo memberInfo;

     public BanLivePopupView(Context context, OperateMemberInfo memberInfo) {
          super(context);
          // Must run before the title is set, because tvTile stays null until the binding class
          // fills it from the content view.
          ButterKnife.bind(this, getContentView());
          this.memberInfo = memberInfo;
          // Only types 5 and 1 change the title; any other type, or a null member, leaves the text
          // from the layout.
          if (this.memberInfo != null) {
               if (this.memberInfo.type == 5) {
                    tvTile.setText("全平台禁言");
               } else if (this.memberInfo.type == 1) {
                    tvTile.setText("禁止登陆");
               }
          }
     }

     @Override
     public View onCreateContentView() {
          return createPopupById(R.layout.dialog_fragment_ban_live);
     }

     /**
      * Codes fall as the item index rises: tv_action_1 gives 5 and tv_action_5 gives 1, so tapping
      * tv_action_3 posts minute 3.
      */
     @OnClick({R.id.tv_action_1, R.id.tv_action_2, R.id.tv_action_3, R.id.tv_action_4, R.id.tv_action_5, R.id.tv_cancel})
     public void onViewClicked(View view) {
          switch (view.getId()) {
               case R.id.tv_action_1:
                    memberInfo.minute = 5;
                    EventBus.post(60116, memberInfo);
                    break;
               case R.id.tv_action_2:
                    memberInfo.minute = 4;
                    EventBus.post(60116, memberInfo);
                    break;
               case R.id.tv_action_3:
                    memberInfo.minute = 3;
                    EventBus.post(60116, memberInfo);
                    break;
               case R.id.tv_action_4:
                    memberInfo.minute = 2;
                    EventBus.post(60116, memberInfo);
                    break;
               case R.id.tv_action_5:
                    memberInfo.minute = 1;
                    EventBus.post(60116, memberInfo);
                    break;
               // Cancel posts nothing; it only falls through to dismiss.
               case R.id.tv_cancel:
                    break;
          }
          dismiss();

     }
}
