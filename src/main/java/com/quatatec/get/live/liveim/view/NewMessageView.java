/*
 * A RelativeLayout that inflates msg_new_message_view into itself and shows a new-message count
 * beside a down arrow.
 */
package com.quatatec.get.live.liveim.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quatatec.getting.R;

public class NewMessageView extends RelativeLayout {

    private Context mContext;
    private View rootView;
    TextView numberText; //消息数量
    ImageView arrowImage; //箭头image

    public NewMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        rootView = LayoutInflater.from(getContext())
                .inflate(R.layout.msg_new_message_view, this);
        numberText = rootView.findViewById(R.id.tv_message_number);
        arrowImage =  rootView.findViewById(R.id.img_down);
    }


    public void setNumber(int num){
        // Counts above 99 are capped, so 150 shows "99+ 条新消息" and 5 shows "5 条新消息".
        if(num>99){
            numberText.setText("99+ "+"条新消息");
        }else{
            numberText.setText(num+" 条新消息");
        }
    }
}
