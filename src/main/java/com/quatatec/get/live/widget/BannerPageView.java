/*
 * Auto-rotating image carousel built on a ViewPager, with a row of indicator bars. setBanners
 * copies the ad list, sets visibility and rebuilds the indicators. With more than one ad it turns
 * on looping, where the page count is Integer.MAX_VALUE and pages map back to ads by modulo, and
 * starts a main-looper Handler. Each handler message advances one page and schedules the next
 * after that ad's keepSecond. Touching the pager, attaching, detaching and hide() restart or
 * cancel that same message 1.
 */
package com.quatatec.get.live.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quatatec.commonbase.widget.radius.RadiusImageView;
import com.quatatec.get.live.liveim.messagebean.MessageADBean;
import com.quatatec.get.live.model.LiveAdvertisingBean;
import com.quatatec.get.utils.CommonUtils;
import com.quatatec.get.utils.UIUtil;
import com.quatatec.getting.R;

import java.util.ArrayList;
import java.util.List;

import app.chat.ChatRoomContracts;
import app.chat.DensityUtils;
import app.chat.ImageLoader;
import app.chat.OnBannerClickListener;
import app.chat.OnPagerTouchListener;

/**
 * Description : 图片自动轮播的ViewPager
 */
public class BannerPageView extends RelativeLayout implements ChatRoomContracts.AdClickListener {

     /**
      * Owned copy of the ads; setBanners clears and refills it, so the caller's list is not kept.
      */
     private ArrayList<LiveAdvertisingBean> banners = new ArrayList<>();
     private Context context;
     /**
      * May be null; a tap then throws inside handleItemClick and is discarded there.
      */
     OnBannerClickListener imageClickListener;
     @BindView(R.id.vp_banner)
     BannerPager mPicturePager;
     @BindView(R.id.ll_indicator_container)
     LinearLayout mIndicatorContainer;
     /**
      * 轮播间隔时间长度，默认5s
      */
     long intervalMillis = 5 * 1000;
     /**
      * 指示器图片数组
      */
     private int[] indicatorIcons = {
              R.mipmap.icon_point_normal,
              R.mipmap.icon_point_selected
     };
     /**
      * Both flags are true exactly when setBanners received more than one ad; loopEnabled also
      * drives getCount and position wrapping in the adapter.
      */
     private boolean loopEnabled;
     private boolean autoPlay;
     /**
      * Holds the last page the adapter created, overwritten on every instantiateItem call.
      */
     ImageView currentImage;
     int currentPosition;
     PagerAdapter adapter;

     public BannerPageView(Context context, AttributeSet attrs) {
          super(context, attrs);
          this.context = context;
          initViews();
     }

     private void initViews() {
          LayoutInflater inflater = LayoutInflater.from(context);
          View layout = inflater.inflate(R.layout.view_live_banner_pageview, this);
          ButterKnife.bind(this, layout);
          adapter = getAdapter();
          mPicturePager.setAdapter(adapter);
          // 滑动监听
          mPicturePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
               @Override
               public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

               }

               // The child count equals the banner count after refreshIndicators, so for 3 ads and
               // page 7 the bar at 7 % 3 = 1 is highlighted and the others are reset.
               @Override
               public void onPageSelected(int position) {
                    // 更新指示器
                    int currentIndex = position % mIndicatorContainer.getChildCount();
                    for (int i = 0; i < mIndicatorContainer.getChildCount(); i++) {
                         if (i == currentIndex) {
                              ((ImageView) mIndicatorContainer.getChildAt(i)).setImageResource(indicatorIcons[1]);
                         } else {
                              ((ImageView) mIndicatorContainer.getChildAt(i)).setImageResource(indicatorIcons[0]);
                         }
                    }
               }

               @Override
               public void onPageScrollStateChanged(int state) {

               }
          });
          // 触摸监听，触摸后重新开始自动轮播计时
          mPicturePager.setOnTouchListener(new OnPagerTouchListener() {
               @Override
               public void onTouch(int action) {
                    // With no ads there is no keepSecond to read, so no timer is restarted.
                    if (banners == null || banners.size() == 0) {
                         return;
                    }
                    autoScrollHandler.removeMessages(1);// 删除消息队列中的消息，相当于重置Handler
                    // Restarts the wait from the touch, using the current ad's keepSecond; for
                    // example, 2.5 seconds gives 2500 ms before the next auto advance.
                    intervalMillis = (long) (banners.get(mPicturePager.getCurrentItem() % banners.size()).getKeepSecond() * 1000.0);
                    autoScrollHandler.sendEmptyMessageDelayed(1, intervalMillis);
               }
          });
     }

     private PagerAdapter getAdapter() {
          return new PagerAdapter() {

               @Override
               public int getCount() {
                    // With looping the pager sees an effectively endless page count; without it,
                    // exactly one page per ad, or none.
                    return loopEnabled ? Integer.MAX_VALUE : banners.size();
               }

               @Override
               public boolean isViewFromObject(View view, Object o) {
                    return view == o;
               }

               @Override
               public Object instantiateItem(ViewGroup container, int position) {
                    if (loopEnabled) {
                         // Maps the huge looped position back to a list index; for example, page 8
                         // of 3 ads shows ad 2.
                         position = position % banners.size();
                    }
                    currentImage = new RadiusImageView(context);
                    currentImage.setScaleType(ImageView.ScaleType.FIT_XY);
                    currentImage.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                    container.addView(currentImage);

                    // Needed because position is reassigned above and a lambda can only capture an
                    // effectively final local; the captured value is the wrapped list index.
                    int index = position;
                    currentImage.setOnClickListener(v -> handleItemClick(index, v));
                    loadImage(banners.get(position).imgUrl, currentImage);
                    return currentImage;
               }

               private void handleItemClick(int position, View view) {
                    if (CommonUtils.isFastDoubleClick(1200L)) {
                         return;
                    }
                    try {
                         // Guards against an index from a page built for a longer, since-replaced
                         // list.
                         if (position < banners.size()) {
                              imageClickListener.onThumbPictureClick(position, banners.get(position));
                         }
                    } catch (Exception e) {

                    }
               }

               @Override
               public void destroyItem(ViewGroup container, int position, Object object) {
                    // Pages are created fresh in instantiateItem, so here they are only removed,
                    // not cached.
                    container.removeView((View) object);
               }
          };
     }


     /**
      * 刷新指示器
      */
     private void refreshIndicators(int position) {
          // Rebuilt from scratch, one bar per ad; with zero ads the container ends up empty.
          mIndicatorContainer.removeAllViews();
          for (int i = 0; i < banners.size(); i++) {
               ImageView indicatorImg = new ImageView(getContext());
               indicatorImg.setPadding(6, 0, 6, 0);
               if (i == position % banners.size()) {
                    indicatorImg.setImageResource(indicatorIcons[1]);
               } else {
                    indicatorImg.setImageResource(indicatorIcons[0]);
               }
               // Each bar is 11 by 2 dp, while the 6 px side padding is in raw pixels.
               indicatorImg.setLayoutParams(new LinearLayout.LayoutParams(dipToPx(11), dipToPx(2)));
               mIndicatorContainer.addView(indicatorImg);
          }
     }

     private int dipToPx(int dip) {
          return UIUtil.dip2px(context, dip);
     }


     /**
      * 设置轮播数据，将会刷新图片轮播
      */
     public void setBanners(List<LiveAdvertisingBean> new_banners) {
          banners.clear();
          // Null input is treated as an empty list, which then hides the whole view below.
          if (new_banners == null) {
               new_banners = new ArrayList<>();
          }
          banners.addAll(new_banners);
          // One ad needs no indicators, so the row goes invisible while the view itself stays
          // visible.
          if (banners.size() <= 1) {
               mIndicatorContainer.setVisibility(View.INVISIBLE);
          } else {
               mIndicatorContainer.setVisibility(View.VISIBLE);
          }
          if (banners.size() == 0) {
               setVisibility(View.INVISIBLE);
          } else {
               setVisibility(View.VISIBLE);
          }
          refreshIndicators(0);
          // Any pending advance from the previous list is cancelled first, so the old timer does
          // not keep running alongside a new one.
          autoScrollHandler.removeMessages(1);
          if (banners.size() > 1) {
               loopEnabled = true;
               autoPlay = true;
          } else {
               loopEnabled = false;
               autoPlay = false;
          }
          if (loopEnabled) {
               intervalMillis = (long) (banners.get(0).getKeepSecond() * 1000.0);
               autoScrollHandler.sendEmptyMessageDelayed(1, intervalMillis);
          }
          // The new adapter is installed after loopEnabled is set, so its first getCount already
          // reflects the new list.
          adapter = getAdapter();
          mPicturePager.setAdapter(adapter);
          adapter.notifyDataSetChanged();
     }

     /**
      * 加载圆角图片
      */
     private void loadImage(String imagePath, ImageView imageView) {
          ImageLoader.loadRound(imagePath, imageView, DensityUtils.dp2px(4.0F));
     }


     /**
      * Declared after the constructor, but as a field initializer it is created before the
      * constructor body runs, so the listeners set up in initViews can reach it.
      */
     private Handler autoScrollHandler = new Handler(Looper.getMainLooper()) {
          @Override
          public void handleMessage(Message msg) {
               // Self-rescheduling loop on message 1. It advances one page from the pager's
               // current item, so manual swipes are respected, then queues the next message after
               // that page's ad keepSecond. For example, page 4 with 3 ads moves to page 5, shows
               // ad 2 and waits for ad 2's keepSecond.
               super.handleMessage(msg);
               currentPosition = mPicturePager.getCurrentItem();
               currentPosition++;
               //设置跳下一个
               mPicturePager.setCurrentItem(currentPosition, true);
               //下一个Message开始的时间
               intervalMillis = (long) (banners.get(mPicturePager.getCurrentItem() % banners.size()).getKeepSecond() * 1000.0);
               //发送跟换下一张图片的Message
               autoScrollHandler.sendEmptyMessageDelayed(1, intervalMillis);
          }
     };


     /**
      * 设置点击回调
      */
     public void setOnImageClickListener(OnBannerClickListener onClickListener) {
          this.imageClickListener = onClickListener;
     }

     @Override
     public void onAdClick(MessageADBean messageADBean) {
          // A null message is ignored; otherwise its moniAds list replaces the carousel contents.
          if (messageADBean != null) {
               setBanners(messageADBean.moniAds);
          }
     }

     public void hide() {
          // Stops auto-advance but keeps the list and flags; a later setBanners with ads makes the
          // view visible again and restarts it.
          setVisibility(INVISIBLE);
          if (autoScrollHandler != null)
               autoScrollHandler.removeMessages(1);
     }

     @Override
     protected void onAttachedToWindow() {
          super.onAttachedToWindow();
          // Restarts the timer with the last computed interval when a looping, visible carousel
          // comes back onto a window.
          if (autoPlay && getVisibility() == View.VISIBLE && banners.size() > 1) {
               autoScrollHandler.removeMessages(1);
               autoScrollHandler.sendEmptyMessageDelayed(1, intervalMillis);
          }
     }

     @Override
     protected void onDetachedFromWindow() {
          // Cancelled before the parent detach runs, so no advance fires against a detached pager.
          autoScrollHandler.removeMessages(1);
          super.onDetachedFromWindow();
     }

}
