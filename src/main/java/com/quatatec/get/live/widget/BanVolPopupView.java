/*
 * Popup offering six ban-length items and a cancel item for one member. The constructor binds the
 * views and keeps the given OperateMemberInfo without changing the title. A click on a length item
 * writes a code into memberInfo.minute and posts that same object on the event bus under 60116.
 * Every click, cancel included, then dismisses the popup.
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

public class BanVolPopupView extends BasePopup {


     @BindView(R.id.tv_title)
     TextView tvTitle;
     @BindView(R.id.tv_day30)
     TextView tvDay30;
     @BindView(R.id.tv_day7)
     TextView tvDay7;
     @BindView(R.id.tv_day1)
     TextView tvDay1;
     @BindView(R.id.tv_h1)
     TextView tvH1;
     @BindView(R.id.tv_m5)
     TextView tvM5;
     @BindView(R.id.tv_m1)
     TextView tvM1;
     @BindView(R.id.tv_cancel)
     TextView tvCancel;
     @BindView(R.id.ll_content)
     LinearLayout llContent;
     OperateMemberInfo memberInfo;

     public BanVolPopupView(Context context, OperateMemberInfo memberInfo) {
          super(context);
          // Binding must come before any use of the view fields, which stay null until the binding
          // class fills them.
          ButterKnife.bind(this, getContentView());
          this.memberInfo = memberInfo;
     }

     @Override
     public View onCreateContentView() {
          return createPopupById(R.layout.dialog_fragment_ban_vol);
     }

     /**
      * Codes run from 6 for tv_day30 down to 1 for tv_m1 in the order listed, so tv_h1 posts 3.
      * The member object is changed in place, so the caller and the event listener see the same
      * updated instance.
      */
     @OnClick({R.id.tv_day30, R.id.tv_day7, R.id.tv_day1, R.id.tv_h1, R.id.tv_m5, R.id.tv_m1, R.id.tv_cancel})
     public void onViewClicked(View view) {
          switch (view.getId()) {
               case R.id.tv_day30:
                    memberInfo.minute = 6;
                    EventBus.post(60116, memberInfo);
                    break;
               case R.id.tv_day7:
                    memberInfo.minute = 5;
                    EventBus.post(60116, memberInfo);
                    break;
               case R.id.tv_day1:
                    memberInfo.minute = 4;
                    EventBus.post(60116, memberInfo);
                    break;
               case R.id.tv_h1:
                    memberInfo.minute = 3;
                    EventBus.post(60116, memberInfo);
                    break;
               case R.id.tv_m5:
                    memberInfo.minute = 2;
                    EventBus.post(60116, memberInfo);
                    break;
               case R.id.tv_m1:
                    memberInfo.minute = 1;
                    EventBus.post(60116, memberInfo);
                    break;
               // Cancel posts nothing and only reaches dismiss.
               case R.id.tv_cancel:
                    break;
          }
          dismiss();

     }
}
