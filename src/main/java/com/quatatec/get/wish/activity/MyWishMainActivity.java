/*
 * Hosts a two-page wish screen: a tab indicator bound to a pager whose first page is the
 * notification fragment and whose second page is the wish-list fragment. initViews looks up the
 * views, setListener wires the close, clear and write buttons, and loadData installs the tab
 * provider and the pager adapter before binding the indicator to the pager. The clear button acts
 * on the first page only. Its visibility therefore follows the current page, and the activity
 * keeps a reference to the live notification fragment so the button can reach it.
 */
package com.quatatec.get.wish.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quatatec.commonbase.widget.viewpagerindicator.FixPagerIndicator;
import com.quatatec.commonbase.widget.viewpagerindicator.ViewPagerIndicator;
import com.quatatec.commonservice.base.BaseAppActivity;
import com.quatatec.get.view.NoScrollViewPager;
import com.quatatec.get.wish.fragment.MyWishListFragment;
import com.quatatec.get.wish.fragment.MyWishNotifyFragment;
import com.quatatec.getting.R;

import app.chat.DensityUtils;
import app.chat.IndicatorStyle;
import app.chat.TabStyle;
import app.chat.TabViewProvider;

public class MyWishMainActivity extends BaseAppActivity {


    private NoScrollViewPager wishPager;
    private FixPagerIndicator tabIndicator;
    private MyWishNotifyFragment notifyFragment;
    /**
     * tvClear is shown only while page 0 is current, and both the tab-click handler and the
     * page-change handler switch it.
     */
    private View btnWriteWish, ivClose, tvClear;

    @Override
    public void initVariable(Intent params) {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {

        hideTitleBar();

        wishPager = findViewById(R.id.wishViewPager);
        wishPager.setNoScroll(false);
        tabIndicator = findViewById(R.id.wishTabIndicator);
        tabIndicator.setSmoothScrollEnable(false);

        btnWriteWish = findViewById(R.id.btnWriteWish);
        ivClose = findViewById(R.id.ivClose);
        tvClear = findViewById(R.id.tvClear);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_my_wish;
    }

    @Override
    public void setListener() {
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // notifyFragment stays null until the pager has instantiated page 0, so a click
                // before then does nothing.
                if(notifyFragment != null){
                    notifyFragment.confirmClearNotify();
                }
            }
        });
        btnWriteWish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(PublishWishActivity.class);
            }
        });
    }

    @Override
    public void loadData() {
        tabIndicator.setOnTabViewClickListener(new ViewPagerIndicator.OnTabViewClickListener() {
            @Override
            public void onTabViewClick(View v, int index) {
                if(index == 0){
                    tvClear.setVisibility(View.VISIBLE);
                }else{
                    tvClear.setVisibility(View.GONE);
                }
            }
        });
        tabIndicator.setSmoothScrollEnable(true);
        tabIndicator.setIndicatorAdapter(new TabViewProvider() {
            @Override
            public int getTabCount() {
                // This count must match the pager adapter's getCount of 2, because the indicator
                // is bound to that same pager.
                return 2;
            }

            @Override
            public View getTabView(Context context, int index) {
                TextView view = (TextView) mInflater.inflate(R.layout.layout_my_wish_tab, null);
                // Index 0 gets the notification label and every other index gets the list label,
                // which matches the page order in getItem.
                if(index == 0){
                    view.setText("心愿通知");
                }else{
                    view.setText("心愿清单");
                }
                return view;
            }

            @Override
            public TabStyle getIndicator(Context context) {
                IndicatorStyle style = new IndicatorStyle(context);
                // The sizes go through dp2px, so the indicator is 6dp wide and 4dp tall with 2dp
                // corners, anchored at the bottom of the tab.
                style.setColor(0xFF191A38);
                style.setHeight(DensityUtils.dp2px(4));
                style.setWidth(DensityUtils.dp2px(6));
                style.setRadius(DensityUtils.dp2px(2));
                style.setGravity(Gravity.BOTTOM);
                return style;
            }

            @Override
            public void onTabSelectPercentChanged(View view, int position, float selectPercent) {
                TextView tabView = (TextView) view;
                // The two thresholds give hysteresis. A tab grows to 1.125x and turns bold once it
                // is at least 90% selected, and returns to normal scale and weight at 10% or less.
                // Between those values it keeps its last look, so it does not flicker mid-swipe.
                if(selectPercent>=0.9f){
                    tabView.setScaleX(1.125f);
                    tabView.setScaleY(1.125f);
                    tabView.setTypeface(Typeface.DEFAULT_BOLD);
                }else if(selectPercent<=0.1f){
                    tabView.setScaleX(1);
                    tabView.setScaleY(1);
                    tabView.setTypeface(Typeface.DEFAULT);
                }
            }
        });
        wishPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                if(position == 0){
                    // A state pager adapter calls getItem only when it has no saved fragment for
                    // the position, so this assignment alone would miss a fragment restored from
                    // saved state.
                    notifyFragment = new MyWishNotifyFragment();
                    return notifyFragment;
                }else{
                    return new MyWishListFragment();
                }
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // super.instantiateItem returns either a new fragment from getItem or one restored
                // from saved state. Capturing position 0 here keeps notifyFragment pointing at the
                // fragment that is actually shown.
                Object item = super.instantiateItem(container, position);
                if(position == 0){
                    notifyFragment = (MyWishNotifyFragment) item;
                }
                return item;
            }

            @Override
            public int getCount() {
                return 2;
            }
        });
        wishPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tvClear.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            }
        });
        // Binding comes last, so the indicator sees both the tab provider and the pager adapter
        // already set.
        tabIndicator.bindViewPager(wishPager);
    }
}
