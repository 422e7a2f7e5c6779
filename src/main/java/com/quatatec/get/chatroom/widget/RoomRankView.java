/*
 * Shows up to three avatar images, one per entry in the given list, in three fixed slots. The
 * constructor inflates the layout into this frame and binds the slot fields through ButterKnife.
 * refreshCourseRank hides all slots, then reveals and loads slots in list order. Each entry is
 * passed to GlideUtils.loadImage as the image source, together with R.mipmap.ic_man.
 */
package com.quatatec.get.chatroom.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quatatec.commonbase.widget.radius.RadiusImageView;
import com.quatatec.get.utils.GlideUtils;
import com.quatatec.getting.R;

import java.util.List;

public class RoomRankView extends FrameLayout {

    private final Context mContext;
    private final View mView;
    @BindView(R.id.iv_rank1)
    RadiusImageView ivRank1;
    @BindView(R.id.fl_rank1)
    FrameLayout flRank1;
    @BindView(R.id.iv_rank2)
    RadiusImageView ivRank2;
    @BindView(R.id.fl_rank2)
    FrameLayout flRank2;
    @BindView(R.id.iv_rank3)
    RadiusImageView ivRank3;
    @BindView(R.id.fl_rank3)
    FrameLayout flRank3;

    /**
     * Inflating with this as the root attaches the layout to the frame, and binding must come
     * after it so the six fields are filled.
     */
    public RoomRankView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mView = LayoutInflater.from(getContext()).inflate(R.layout.view_room_rank, this);
        ButterKnife.bind(this, mView);
    }


    public void refreshCourseRank(List<String> customerIdLst) {
        // The fields are null before binding or after the binder's unbind, so the call is ignored
        // then.
        if (flRank1 == null || flRank2 == null || flRank3 == null) {
            return;
        }

        // Hiding everything first ensures slots from an earlier, longer list do not stay visible.
        flRank1.setVisibility(GONE);
        flRank2.setVisibility(GONE);
        flRank3.setVisibility(GONE);

        if(null == customerIdLst || customerIdLst.size() <=0 ){
            return;
        }

        // Example: two entries make slots 1 and 2 visible, and slot 3 stays hidden. A list of four
        // or more matches no branch, so all slots remain hidden.
        if (customerIdLst.size() == 1) {
            flRank1.setVisibility(VISIBLE);
            loadImage(customerIdLst.get(0),ivRank1);
        } else if (customerIdLst.size() == 2) {
            flRank1.setVisibility(VISIBLE);
            flRank2.setVisibility(VISIBLE);
            loadImage(customerIdLst.get(0),ivRank1);
            loadImage(customerIdLst.get(1),ivRank2);
        } else if (customerIdLst.size() == 3) {
            flRank1.setVisibility(VISIBLE);
            flRank2.setVisibility(VISIBLE);
            flRank3.setVisibility(VISIBLE);
            loadImage(customerIdLst.get(0),ivRank1);
            loadImage(customerIdLst.get(1),ivRank2);
            loadImage(customerIdLst.get(2),ivRank3);
        }

    }

    private void loadImage(String imgUrl , ImageView imageView){
        if (getContext() != null) {
            GlideUtils.loadImage(imageView,imgUrl, R.mipmap.ic_man);
        } else {
            GlideUtils.loadImage(imageView,imgUrl, R.mipmap.ic_man);
        }
    }
}
