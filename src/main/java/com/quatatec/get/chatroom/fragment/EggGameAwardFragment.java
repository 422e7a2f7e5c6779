/*
 * Dialog that lists the gifts of one BreakEggBean passed in the arguments. newInstance stores the
 * bean under "bean", and onCreateView reads it back. When both the bean and its gift list are
 * present, the gifts are shown vertically through EggGameAwardAdapter; otherwise the list gets no
 * adapter. The close image dismisses the dialog, and onStart gives the window a fixed size with no
 * dimming behind it.
 */
package com.quatatec.get.chatroom.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.quatatec.get.chatroom.adapter.EggGameAwardAdapter;
import com.quatatec.get.chatroom.model.BreakEggBean;
import com.quatatec.get.utils.UIUtil;
import com.quatatec.getting.R;

/**
 * 砸蛋游戏中奖奖品弹窗
 */
public class EggGameAwardFragment extends DialogFragment {


    private RecyclerView recyclerView;
    private EggGameAwardAdapter mAdapter;

    public static EggGameAwardFragment newInstance(BreakEggBean bean) {
        EggGameAwardFragment fragment = new EggGameAwardFragment();
        Bundle bundle= new Bundle();
        // The bean has to be Serializable, since it travels inside the arguments Bundle.
        bundle.putSerializable("bean",bean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.view_egg_game_award_fragment, container, false);
        // A transparent window background leaves only the layout's own shapes visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));
        getDialog().getWindow().setGravity(Gravity.CENTER);
        getDialog().getWindow().setWindowAnimations(R.style.picker_view_scale_anim);
        // The id is taken from the com.common.im R class, not the app's own R.
        recyclerView = inflate.findViewById(com.common.im.R.id.recyclerView);
        Bundle bundle=getArguments();
        if(bundle!=null){
            BreakEggBean breakEggBean= (BreakEggBean) bundle.getSerializable("bean");
            // Both checks are needed, because getGifts is dereferenced by the adapter constructor
            // call.
            if(breakEggBean!=null&&breakEggBean.getGifts()!=null){
                recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
                mAdapter=new EggGameAwardAdapter(getContext(),breakEggBean.getGifts());
                recyclerView.setAdapter(mAdapter);
            }
        }
        EggGameAwardFragment me=this;
        // The listener calls dismiss on the fragment itself, closing the dialog.
        inflate.findViewById(R.id.img_close).setOnClickListener(v->me.dismiss());
        return inflate;
    }


    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // A dimAmount of 0 leaves the screen behind the dialog undimmed.
        params.dimAmount = 0;
        window.setAttributes(params);
        // The size is set here because the window layout is applied once the dialog has started;
        // the values are 290 by 340 passed through UIUtil.dip2px.
        getDialog().getWindow().setLayout(UIUtil.dip2px(getContext(),290),  UIUtil.dip2px(getContext(),340));
    }

}
