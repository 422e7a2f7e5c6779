/*
 * Shows a bottom-anchored dialog that asks EggGameIntroducePresenter for the prize pool and lists
 * it in two vertical lists of five, each gift paired with a fixed percentage label. The presenter
 * is attached in onCreateView, queried once there, and destroyed in onDestroyView.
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
import android.widget.ImageView;

import com.quatatec.get.chatroom.adapter.EggGamePoolGiftAdapter;
import com.quatatec.get.chatroom.contact.EggGameIntroduceContract;
import com.quatatec.get.chatroom.model.PoolGiftBean;
import com.quatatec.get.chatroom.presenter.EggGameIntroducePresenter;
import com.quatatec.get.utils.UIUtil;
import com.quatatec.getting.R;

import java.util.ArrayList;
import java.util.List;

public class EggGameIntroduceFragment extends DialogFragment implements EggGameIntroduceContract.View {
    private RecyclerView mRecyclerView1;
    private RecyclerView mRecyclerView2;
    private ImageView img_close;

    private EggGameIntroducePresenter mPresenter;

    public static EggGameIntroduceFragment newInstance() {
        EggGameIntroduceFragment eggGameIntroduceFragment = new EggGameIntroduceFragment();
        return eggGameIntroduceFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_egg_game_introduce_fragment, container, false);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Sets the window animation style and bottom gravity here; the size comes later in
        // onStart: full width, 323 dp high, with no dim.
        getDialog().getWindow().setWindowAnimations(R.style.BottomDialogAnimation);
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        img_close = view.findViewById(R.id.img_close);
        mRecyclerView1 = view.findViewById(R.id.recycle_view1);
        mRecyclerView2 = view.findViewById(R.id.recycle_view2);
        mPresenter = new EggGameIntroducePresenter(this);
        mPresenter.attachView(this);
        img_close.setOnClickListener(v -> dismiss());
        mPresenter.qryPoolGift();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window win = getDialog().getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        params.dimAmount = 0;//黑暗度为0 ，没有效果
        win.setAttributes(params);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, UIUtil.dip2px(getContext(), 323));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the presenter along with the view, pairing the attachView call in onCreateView.
        mPresenter.onDestroy();
    }

    @Override
    public void qryPoolGiftSuccess(List<PoolGiftBean> list) {

        // Fixed labels matched to gifts by index, so these ten entries must stay in the same order
        // as the pool list; together they sum to 100.00%.
        List<String> strings = new ArrayList<>();
        strings.add("0.10%");
        strings.add("0.36%");
        strings.add("0.84%");
        strings.add("1.40%");
        strings.add("1.90%");
        strings.add("5.20%");
        strings.add("6.40%");
        strings.add("8.60%");
        strings.add("10.60%");
        strings.add("64.60%");
        // Only an exactly ten-item list is shown; any other size leaves both lists empty with no
        // message.
        if (list.size() == 10) {
            // Overridden so item views without their own layout params fill the list width, since
            // LinearLayoutManager's default is wrap-content in both directions.
            LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(getContext()) {
                @Override
                public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                    return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
            };
            linearLayoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
            LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(getContext()) {
                @Override
                public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                    return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
            };
            linearLayoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
            mRecyclerView1.setLayoutManager(linearLayoutManager1);
            mRecyclerView2.setLayoutManager(linearLayoutManager2);
            // subList puts entries 0-4 in the first list and 5-9 in the second, with the labels
            // split the same way; for example, the sixth gift gets 5.20%.
            mRecyclerView1.setAdapter(new EggGamePoolGiftAdapter(getContext(), list.subList(0, 5), strings.subList(0, 5)));
            mRecyclerView2.setAdapter(new EggGamePoolGiftAdapter(getContext(), list.subList(5, 10), strings.subList(5, 10)));
        }
    }
}
