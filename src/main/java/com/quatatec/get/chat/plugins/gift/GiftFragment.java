/*
 * Gift panel. On view creation it builds a presenter, registers on the EventBus and requests both
 * the gift list and the coin balance; the presenter's callbacks fill the 4-column grid and the
 * balance label. Balance updates can also arrive as code 30005 events. A tap on a gift that costs
 * no more than the known balance is posted as a 1008 event carrying the GiftBean; otherwise a
 * toast reports insufficient coins.
 */
package com.quatatec.get.chat.plugins.gift;

import app.chat.EventBus;
import org.greenrobot.eventbus.Subscribe;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatatec.commonservice.http.BaseHost;
import com.quatatec.get.utils.NumberUtils;
import com.quatatec.get.webview.SimpleWebActivity;
import com.quatatec.getting.R;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import app.chat.EventMessage;
import app.chat.ToastUtils;

public class GiftFragment extends Fragment implements GiftContract {

    RecyclerView recyclerView;
    TextView tv_money;
    LinearLayout ll_money;

    GiftFragmentPresenter mPresenter;
    /**
     * Last balance received; it is 0 until setMoney first runs, so any gift with a positive value
     * is refused before then.
     */
    int mMoney;

    public GiftFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return  inflater.inflate(R.layout.fragment_msg_plugin_gift, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(com.common.im.R.id.recyclerView);
        tv_money = view.findViewById(R.id.tv_money);
        ll_money = view.findViewById(R.id.ll_money);
        mPresenter = new GiftFragmentPresenter(this,getContext());
        // Registration happens in onViewCreated and is undone in onDestroy.
        EventBus.register(this);
        ll_money.setOnClickListener(v -> {
            // The balance area opens the deal-record H5 page under BaseHost's base URL.
            SimpleWebActivity.start(getContext(), BaseHost.getBase_H5()+"/dealRecord/index", "", false);
        });

        // Both requests go out together, and their callbacks may return in either order.
        mPresenter.getGiftList();
        mPresenter.getAmounts();
    }

    private void initData(List<GiftBean> beans) {
        // A new layout manager and adapter are built on each list callback, replacing any earlier
        // grid.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(),4,GridLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(layoutManager);
        GiftAdapter adapter = new GiftAdapter(getContext(),beans,this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void getGiftListCallback(List<GiftBean> beans) {
        // The callback may arrive after the fragment is detached (getContext is null), and a null
        // or empty list leaves the grid unchanged.
        if (getContext() == null ||beans==null || beans.size()<=0) {
            return;
        }
        initData(beans);
    }

    @Override
    public void setMoney(int money) {
        if (getContext() == null) {
            return;
        }
        String moneyStr;
        // Balances of 10000 and up are shown in units of 10000 with a "w" suffix: 25000 becomes
        // getFloatStr1(2.5f) + "w", while 9999 shows as "9999".
        if(money>=10000){
            moneyStr = NumberUtils.getFloatStr1(money/10000f) + "w";
        }else{
            moneyStr = "" + money;
        }
        tv_money.setText(moneyStr);
        // Stored after the label is set so giftClick can compare against it.
        mMoney = money;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(EventMessage eventMessage) {
        switch (eventMessage.getCode()) {
            case 30005:
                // The event data must be an Integer; the cast throws otherwise.
                int money = (int)eventMessage.getData();
                setMoney(money);
                break;

        }
    }

    @Override
    public void giftClick(GiftBean bean) {
        // A gift costing exactly the balance is allowed.
        if(mMoney<bean.getGiftValue()){
            ToastUtils.show("金币余额不足");
            return;
        }
        // Listeners of code 1008 receive the chosen GiftBean.
        EventBus.post(new EventMessage(1008,bean));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.unregister(this);
    }
}
