/*
 * Shows bullet texts in two horizontal RecyclerViews, each with its own BulletAdapter and
 * BulletScrollLinearLayoutManager. The constructor builds both lists, setBullets splits and
 * repeats the texts and starts a slow scroll toward each list's end, and restartScroll replays
 * that scroll from the start.
 */
package com.quatatec.get.get.view.bullet;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.quatatec.get.utils.UIUtil;
import com.quatatec.getting.R;

import java.util.ArrayList;
import java.util.List;

import app.chat.BulletAdapter;

/**
 * 弹幕View
 */
public class BulletScreenView extends RelativeLayout {

    private Context context;

    public BulletScreenView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        initViews();

    }

    RecyclerViewNotTouch topRecycler;
    RecyclerViewNotTouch bottomRecycler;

    BulletAdapter topAdapter;
    BulletAdapter bottomAdapter;

    private void initViews() {

        View rootView = LayoutInflater.from(context).inflate(R.layout.view_bullet_screen, this);

        topRecycler = rootView.findViewById(com.common.im.R.id.recyclerView);
        bottomRecycler = rootView.findViewById(R.id.recyclerView2);

        topRecycler.setLayoutManager(new BulletScrollLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        bottomRecycler.setLayoutManager(new BulletScrollLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

        topAdapter = new BulletAdapter(context);
        bottomAdapter = new BulletAdapter(context);

        // Each list gets a blank 1 px tall header as wide as the screen, so its first bullet sits
        // one screen width from the list start.
        int topPadding = UIUtil.getScreenWidth(context);
        View topHeaderView = new View(context);
        topHeaderView.setLayoutParams(new RelativeLayout.LayoutParams(topPadding, 1));
        topRecycler.setHeaderView(topHeaderView);

        View bottomHeaderView = new View(context);
        bottomHeaderView.setLayoutParams(new RelativeLayout.LayoutParams(topPadding, 1));
        bottomRecycler.setHeaderView(bottomHeaderView);

        topRecycler.setAdapter(topAdapter);
        bottomRecycler.setAdapter(bottomAdapter);
    }

    public void setBullets(List<String> bullets) {

        List<String> topList = new ArrayList<>();
        List<String> bottomList = new ArrayList<>();

        // Even indexes go to the top list, odd ones to the bottom: [a, b, c, d, e] gives top [a,
        // c, e] and bottom [b, d].
        for (int i = 0; i < bullets.size(); i++) {
            if (i % 2 == 0) {
                topList.add(bullets.get(i));
            } else {
                bottomList.add(bullets.get(i));
            }
        }

        // Doubles the list by appending a copy of itself until it holds over 100 items or 10
        // passes have run: 3 items grow to 6, 12, 24, 48, 96, 192 and stop; an empty list stays
        // empty.
        for (int i = 0; i < 10; i++) {
            if (topList.size() <= 100) {
                topList.addAll(topList);
            } else {
                break;
            }
        }

        for (int i = 0; i < 10; i++) {
            if (bottomList.size() <= 100) {
                bottomList.addAll(bottomList);
            } else {
                break;
            }
        }

        topAdapter.addData(topList);
        bottomAdapter.addData(bottomList);
        // RecyclerView passes these calls to BulletScrollLinearLayoutManager, so both lists move
        // at its fixed speed toward the item count.
        topRecycler.smoothScrollToPosition(topAdapter.getItemCount());
        bottomRecycler.smoothScrollToPosition(bottomAdapter.getItemCount());
    }

    /**
     * Jumping to position 0 first stops any running scroll, so the slow scroll restarts from the
     * beginning.
     */
    public void restartScroll() {
        topRecycler.scrollToPosition(0);
        bottomRecycler.scrollToPosition(0);
        topRecycler.smoothScrollToPosition(topAdapter.getItemCount());
        bottomRecycler.smoothScrollToPosition(bottomAdapter.getItemCount());
        this.setVisibility(VISIBLE);
    }
}
