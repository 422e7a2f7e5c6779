/*
 * Plays the chat-room gift animation. A sender's head image pops in, then gift icons fly from it
 * to each receiver's point and a combo number pops on each icon. After a delay the icons fade and
 * the next queued send plays. sendGift does one of four things: it bumps the combo of the send on
 * screen, fades that send early when one with a larger total arrives, queues the new send, or
 * starts it at once when nothing is running. The steps are chained by animator listeners and
 * handler posts, in the order send → setHeadAnima → dispatchAnimView → startTextClickAnim → a
 * delayed MyDisappearAnimRuanable, whose last instance calls startQueue and loops back to send.
 * All these steps share the queue, the running list, the pending fade runnables and the flags
 * mIsRunning, mIsPath and isClicking.
 */
package com.quatatec.get.chatroom.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.quatatec.get.live.model.GiftWrapperBean;
import com.quatatec.get.live.widget.NumView;
import com.quatatec.get.utils.UIUtil;
import com.quatatec.getting.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import app.chat.DensityUtils;
import com.bumptech.glide.Glide;
import com.quatatec.get.utils.GlideUtils;

public class ChatRoomGiftDispatchView extends FrameLayout {
    /**
     * Receiver positions set from outside through setLocalViewPoints and read by getIndexPointF;
     * the list holds the caller's PointF instances.
     */
    private List<PointF> localViewPoints = new ArrayList<>();
    private PointF pointFHead = new PointF();
    private List<List<GiftWrapperBean>>     listGiftqueue;//末位为新进礼物
    /**
     * Beans of the send now on screen, one per gift view: child i of this layout is the view for
     * bean i, and the head image is added after them.
     */
    private List<GiftWrapperBean>           gitRunningGift;
    /**
     * Delayed fade runnables posted on mHandler. replaceGift, startTextClickAnim and clear each
     * remove them from the handler and empty the list first, so only the newest batch can reach
     * startQueue.
     */
    private List<Runnable>                  listDisappearListener;
    private Context                         mContext;
    private MyHandler                       mHandler;
    private int                             runIndex = 0;
    public int                              currentHitindex;//当前静止连击数
    /**
     * How long, in ms, the combo number stays before the icons fade; startAniValue replaces it
     * only when a send carries more than 200.
     */
    private long                            animShowTime = 1600;
    private boolean                         mIsRunning;//点亮動畫是否正在执行
    private boolean                         mIsPath;  //点击前的路径达画是否正在执行
    /**
     * True from the start of a combo pop until the last number's pop animation ends; while it is
     * set, a larger send cannot replace the current one.
     */
    private boolean                         isClicking;
    private int                             mLinkMicMode;


    /**
     * Asked once per running gift, with its receiver uid and gift number; a false answer hides
     * that gift's view in startTextClickAnim.
     */
    public interface OnCheckTopListener {
        boolean isTop(String receiveUid, int replaceNum);
    }

    public ChatRoomGiftDispatchView(Context context) {
        this(context, null);
    }

    public ChatRoomGiftDispatchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatRoomGiftDispatchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initValues();
    }


    private void initValues() {
        listGiftqueue = new LinkedList<>();
        gitRunningGift = new LinkedList<>();

        listDisappearListener = new ArrayList<>();
        // Handler() binds to the looper of the thread that runs the constructor, so every delayed
        // step below runs on that thread.
        mHandler = new MyHandler();
    }

    /**
     * One send, with one bean per receiver; only the first bean decides which case applies.
     */
    public void sendGift(List<GiftWrapperBean> listMgs) {
        if (listMgs == null || listMgs.size() == 0) {
            return;
        }

        GiftWrapperBean gif0 = listMgs.get(0);
        // Same combo message while its icons are resting: the number is updated and the fade timer
        // restarted, and nothing is queued.
        if (mIsRunning && cuurentMsgNo.equals(gif0.hitMsgNo) && !mIsPath) {
            currentHitindex = gif0.hitIndex;
            startTextClickAnim(gif0.hitIndex);
            return;
        }

        if (gitRunningGift.size() > 0 && gitRunningGift.get(0).totalAmounts < gif0.totalAmounts
                && mIsRunning && !mIsPath && !isClicking) {//新礼物总额大于当前礼物时替换
            // The larger send is queued right after replaceGift posts its fades, and those fades
            // call startQueue 360 ms later, so the queue is already filled by then.
            replaceGift(gif0.totalAmounts);
            listGiftqueue.add(listMgs);
        } else {
            if (mIsRunning) {
                listGiftqueue.add(listMgs);
            } else {//全新礼物
                // The list stays in the queue; dispatchAnimView removes it by hitMsgNo when its
                // flight ends.
                listGiftqueue.add(listMgs);
                startAniValue(gif0);
                gitRunningGift.clear();
                // mIsRunning goes false only in startQueue once the queue has drained, so the head
                // here is listMgs itself.
                gitRunningGift.addAll(listGiftqueue.get(0));
                send(gif0.pointFHead, gitRunningGift);
            }
        }
    }

    /**
     * 显示头像
     *
     * @param headPoint
     * @param listAnima
     */
    private void send(PointF headPoint, List<GiftWrapperBean> listAnima) {
        /***初始化数据**/
        if (listAnima.size() == 0) {
            return;
        }
        // 56 dp head; half of this width is the radius used to centre the head on its point.
        int mIntHeadWidth = UIUtil.dip2px(mContext, 56);
        final GiftWrapperBean gf = listAnima.get(0);
        PointF im = gf.pointFHead;
        // Drops the previous send's views so that children 0..n-1 line up with listAnima before
        // the head is added at index n.
        removeAllViews();
        /***                    头像添加到视图                    **/
        ImageView mImageViewHead = new ImageView(mContext);
        mImageViewHead.setLayoutParams(new ViewGroup.LayoutParams(mIntHeadWidth, mIntHeadWidth));
        if (GlideUtils.isValidContextForGlide(mContext)) {
            Glide.with(mContext).load(gf.staticIcon).into(mImageViewHead);
        }
        mImageViewHead.setVisibility(View.INVISIBLE);


        /***                    礼物添加到视图                     **/
        for (int i = 0; i < listAnima.size(); i++) {
            // Other methods read this layout by position: child 0 must be the ImageView and child
            // 1 the NumView.
            FrameLayout view = (FrameLayout) LayoutInflater.from(mContext).inflate(R.layout.component_gift_dispatch, null);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            ImageView imageView = view.findViewById(R.id.img);

            if (GlideUtils.isValidContextForGlide(mContext)) {
                // Every icon loads the first bean's staticIcon.
                Glide.with(mContext).load(gf.staticIcon).into(imageView);
            }
            imageView.setVisibility(View.INVISIBLE);
            addView(view);
        }

        addView(mImageViewHead);
        setHeadAnima(mImageViewHead, mIntHeadWidth / 2, im, listAnima);
    }

    /**
     * Returns the stored instance itself, so changes made by the caller reach the list; an index
     * past the end gives a new (0, 0) point, and a negative index throws.
     */
    public PointF getIndexPointF(int index) {
        PointF pf = new PointF();
        if (index < localViewPoints.size()) {
            pf = localViewPoints.get(index);
        }
        return pf;
    }


    /**
     * 替换礼物动画
     */
    public void replaceGift(long totalAmount) {
        // Recreated lazily because destroyed() nulls the handler.
        if (mHandler == null) {
            mHandler = new MyHandler();
        }
        //移除之前所有消失动画和添加线程
        for (Runnable runnable : listDisappearListener) {
            mHandler.removeCallbacks(runnable);
        }
        listDisappearListener.clear();
        for (int i = 0; i < gitRunningGift.size(); i++) {
            FrameLayout childAt = (FrameLayout) getChildAt(i);
            NumView numView = (NumView) childAt.getChildAt(1);
            numView.setVisibility(View.INVISIBLE);
            ImageView iv = childAt.findViewById(R.id.img);
            // Each icon switches to the one-shot replace animation; 360 ms later its view fades
            // out in 100 ms, and the last fade starts the next queued send.
            iv.setImageResource(R.drawable.ani_gift_replace);
            AnimationDrawable drawable = (AnimationDrawable) iv.getDrawable();
            drawable.setOneShot(true);
            drawable.start();
            ObjectAnimator trans = ObjectAnimator.ofFloat(childAt, "alpha", 1, 0);
            trans.setDuration(100);
            MyDisappearAnimRuanable ruanable = new MyDisappearAnimRuanable(trans, i == gitRunningGift.size() - 1 ? true : false);
            listDisappearListener.add(ruanable);
            mHandler.postDelayed(ruanable, 360);
        }
    }


    /**
     * 设置头部动画
     *
     * @param mImageViewHead
     */
    private void setHeadAnima(ImageView mImageViewHead, int radius, PointF headPoint, List<GiftWrapperBean> listAnima) {
        if (listAnima == null || listAnima.size() == 0) {
            return;
        }
        // The start point is the top-left of a head centred horizontally on the screen, or centred
        // on headPoint when isSelfShowTop is set. Example: a 1080 px screen, radius 84 px (56 dp
        // at density 3) and headPoint.y 400 give (456, 316).
        PointF statrPointF = new PointF();
        GiftWrapperBean gf = listAnima.get(0);

        Path path = new Path();
        if (!gf.isSelfShowTop) {
            path.moveTo((float) (DensityUtils.getScreenWidth() / 2 - radius), (float) (headPoint.y - radius));
            statrPointF.set((float) (DensityUtils.getScreenWidth() / 2 - radius), (float) (headPoint.y - radius));

        } else {
            statrPointF.set(headPoint.x - radius, headPoint.y - radius);
            path.moveTo((float) (headPoint.x - radius), (float) (headPoint.y - radius));

        }
        // On API 19 and below the method stops here, so no later step of the chain runs.
        if (Build.VERSION.SDK_INT <= 19) {
            return;
        }
        // Moves the invisible head from its origin to the start point in 100 ms, then shows it and
        // pops its scale 1 → 1.6 → 1.4 over 600 ms.
        ObjectAnimator trans = ObjectAnimator.ofPropertyValuesHolder(mImageViewHead,
                PropertyValuesHolder.ofFloat("translationX", 0, statrPointF.x),
                PropertyValuesHolder.ofFloat("translationY", 0, statrPointF.y));
        trans.setDuration(100);
        trans.start();

        trans.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mImageViewHead.setVisibility(View.VISIBLE);
                PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 1.0f, 1.6f, 1.4f);
                PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 1.0f, 1.6f, 1.4f);

                ObjectAnimator scaleHead = ObjectAnimator.ofPropertyValuesHolder(mImageViewHead, scaleX, scaleY);
                scaleHead.setDuration(600);
                AnimatorSet set = new AnimatorSet();
                set.play(scaleHead);
                set.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        // 600 ms after the move starts, the head is faded and detached at once; the gifts' flight
        // starts from that fade's end callback.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ObjectAnimator scal0e = ObjectAnimator.ofFloat(mImageViewHead, "alpha", 1, 0);
                scal0e.setDuration(100);
                scal0e.start();
                removeView(mImageViewHead);
                scal0e.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        dispatchAnimView(statrPointF, listAnima);//显示礼物动画
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });

            }
        }, 300 * 2);
    }

    /**
     * 显示礼物切换动画
     */
    private void dispatchAnimView(PointF statrPointF, List<GiftWrapperBean> listAnima) {
        if (mHandler == null) {
            mHandler = new MyHandler();
        }
        PointF endPointF;
        GiftWrapperBean gf;
        for (int i = 0; i < listAnima.size(); i++) {
            gf = listAnima.get(i);
            endPointF = listAnima.get(i).pointF;
            // A receiver point equal to the start point needs no flight, so that bean is skipped.
            if (endPointF.x == statrPointF.x && statrPointF.y == endPointF.y) {
                continue;
            }
            // Stops at the first missing view, and later beans are left unanimated.
            if (getChildAt(i) == null) {
                return;
            }
            FrameLayout childAt = (FrameLayout) getChildAt(i);
            ImageView imageView = (ImageView) childAt.getChildAt(0);
            imageView.setVisibility(VISIBLE);
            Path path = new Path();
            path.moveTo(statrPointF.x, statrPointF.y);
            path.lineTo(endPointF.x - imageView.getWidth() / 2, endPointF.y - imageView.getWidth() / 2);

            // The translation targets the top-left so that the icon's centre lands on pointF,
            // using the width for both axes. Example: pointF (500, 300) with an 80 px wide icon
            // ends at (460, 260).
            ObjectAnimator trans = ObjectAnimator.ofPropertyValuesHolder(childAt,
                    PropertyValuesHolder.ofFloat("translationX", statrPointF.x, endPointF.x - imageView.getWidth() / 2),
                    PropertyValuesHolder.ofFloat("translationY", statrPointF.y, endPointF.y - imageView.getWidth() / 2)
            );

            trans.setInterpolator(new LinearInterpolator());
            trans.setDuration(300);
            ObjectAnimator alpha = ObjectAnimator.ofFloat(imageView, "alpha", 1, 0);
            alpha.setDuration(300);

            ObjectAnimator scal0e = ObjectAnimator.ofPropertyValuesHolder(childAt, PropertyValuesHolder.ofFloat("scaleX", 1, 0.8f),
                    PropertyValuesHolder.ofFloat("scaleY", 1, 0.8f)
            );
            AnimatorSet aniset = new AnimatorSet();
            aniset.play(trans).with(scal0e);

            // After the 300 ms flight, the icon wiggles through the listed angles over 600 ms.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ObjectAnimator alpha = ObjectAnimator.ofFloat(imageView, "rotation", new float[]{0, -16, 0, 13, 0, -8, 0, 6, 0});
                    alpha.setDuration(300 * 2);
                    alpha.start();
                }
            }, 300);

            // Only the last view's set gets the end listener. listAnima and gitRunningGift hold
            // the same beans on both call paths through send, so this index is the final bean.
            if (i == gitRunningGift.size() - 1) {
                final String hintMsgNo = gf.hitMsgNo;
                aniset.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Removes every queued list of this combo (same hitMsgNo) from the queue,
                        // including the one now running, and replays their hit counts in order, so
                        // hits that arrived during the flight show once it lands. After that,
                        // combo updates go straight to startTextClickAnim.
                        List<List<GiftWrapperBean>> list = new LinkedList<>();
                        Iterator<List<GiftWrapperBean>> iterator = listGiftqueue.iterator();
                        while (iterator.hasNext()) {
                            List<GiftWrapperBean> next = iterator.next();
                            GiftWrapperBean gif0 = next.get(0);
                            if (hintMsgNo.equals(gif0.hitMsgNo)) {
                                list.add(next);
                                iterator.remove();
                            }
                        }
                        for (int m = 0; m < list.size(); m++) {
                            GiftWrapperBean g = list.get(m).get(0);
                            startTextClickAnim(g.hitIndex);
                        }
                        mIsPath = false;
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
            }
            aniset.start();
        }
    }

    /**
     * 点亮（lauch）
     *
     * @param currentHitindex
     */
    private void startTextClickAnim(int currentHitindex) {
        // Each call cancels the pending fades and posts new ones, so the icons stay up for
        // animShowTime after the latest hit. Example: hits at 0 and 1000 ms with a 1600 ms
        // animShowTime fade at 2600 ms.
        synchronized (this) {
            isClicking = true;
            if (mHandler == null) {
                mHandler = new MyHandler();
            }
            for (Runnable runnable : listDisappearListener) {
                mHandler.removeCallbacks(runnable);
            }
            listDisappearListener.clear();


            if (mOnCheckTopListener != null) {//置顶用户
                for (int i = 0; i < gitRunningGift.size(); i++) {
                    GiftWrapperBean gift = gitRunningGift.get(i);
                    // A view whose receiver fails the top check is set to GONE, and nothing shown
                    // here makes it visible again for this send.
                    if (!mOnCheckTopListener.isTop(gift.chatRoomReceiverBean.receiveUid, gift.number)) {
                        FrameLayout childAt = (FrameLayout) getChildAt(i);
                        childAt.setVisibility(View.GONE);
                    }
                }
            }
            for (int i = 0; i < gitRunningGift.size(); i++) {
                FrameLayout childAt = (FrameLayout) getChildAt(i);
                NumView numView = (NumView) childAt.getChildAt(1);
                ObjectAnimator alpha = ObjectAnimator.ofFloat(childAt, "alpha", 1, 0);
                alpha.setDuration(100);
                if (mLinkMicMode == 1 && currentHitindex > 999) {//mLinkMicMode为1且四位数以上时字号小一号
                    numView.setNumber(currentHitindex + "", 14);

                } else {
                    numView.setNumber(currentHitindex + "", 18);
                }


                // Only the runnable of the last view calls startQueue when it runs.
                MyDisappearAnimRuanable ruanable = new MyDisappearAnimRuanable(alpha, i == gitRunningGift.size() - 1 ? true : false);
                listDisappearListener.add(ruanable);
                ObjectAnimator scal0e = ObjectAnimator.ofPropertyValuesHolder(numView, PropertyValuesHolder.ofFloat("scaleX", 0.8f, 1.2f, 1f),
                        PropertyValuesHolder.ofFloat("scaleY", 0.8f, 1.2f, 1f));
                scal0e.start();
                if (i == gitRunningGift.size() - 1) {
                    // Clears isClicking once the last number pop ends, which lets a larger send
                    // replace this one again.
                    scal0e.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            isClicking = false;
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {
                        }
                    });
                }
                numView.setVisibility(View.VISIBLE);
                mHandler.postDelayed(ruanable, animShowTime);
            }
            // The parameter shadows the field, so this assignment is what stores the hit count now
            // shown.
            this.currentHitindex = currentHitindex;

        }

    }

    /**
     * Copies the references into this view's own list; null just empties it.
     */
    public void setLocalViewPoints(List<PointF> list) {
        localViewPoints.clear();
        if (list != null) {
            localViewPoints.addAll(list);
        }
    }

    /**
     * 头部坐标
     *
     * @param rect
     */
    public void setPointFHead(PointF rect) {
        this.pointFHead = rect;
    }

    /**
     * 清空背景动画
     */
    private void clear() {
        // Runs when the queue is empty: pending fades are dropped and every gift view fades out
        // right away in 100 ms.
        for (Runnable runnable : listDisappearListener) {
            mHandler.removeCallbacks(runnable);
        }
        listDisappearListener.clear();
        for (int i = 0; i < gitRunningGift.size(); i++) {
            FrameLayout childAt = (FrameLayout) getChildAt(i);
            NumView numView = (NumView) childAt.getChildAt(1);
            numView.setVisibility(View.VISIBLE);
            ObjectAnimator alpha = ObjectAnimator.ofFloat(childAt, "alpha", 1, 0);
            alpha.setDuration(100);
            alpha.start();
        }

    }

    /**
     * Plain Handler with a private constructor; hashCode only defers to Handler.
     */
    static class MyHandler extends Handler {
        private MyHandler() {
        }

        @Override
        public int hashCode() {
            return super.hashCode();
        }
    }


    /**
     * Fades one gift view; the instance flagged isLast also moves on to the next queued send.
     */
    class MyDisappearAnimRuanable implements Runnable {
        private ObjectAnimator objectAnimator;
        private boolean isLast;

        public MyDisappearAnimRuanable(ObjectAnimator objectAnimator, boolean isLast) {
            this.objectAnimator = objectAnimator;
            this.isLast = isLast;

        }

        @Override
        public void run() {
            objectAnimator.start();
            if (isLast) {
                startQueue();
            }
        }

        /**
         * Does not take the head off the queue; dispatchAnimView drops it by hitMsgNo after the
         * flight. An empty queue ends the run and resets mIsRunning, so the next sendGift starts
         * at once.
         */
        public void startQueue() {
            int size = listGiftqueue.size();
            if (listGiftqueue.size() == 0) {
                clear();
                mIsRunning = false;
                return;
            } else {
                List<GiftWrapperBean> listAnima = listGiftqueue.get(0);
                gitRunningGift.clear();
                gitRunningGift.addAll(listAnima);
                if (gitRunningGift.size() > 0) {
                    GiftWrapperBean gif0 = gitRunningGift.get(0);
                    startAniValue(gif0);
                    send(gif0.pointFHead, listAnima);
                }

            }
        }
    }

    /**
     * hitMsgNo of the send now running; sendGift compares incoming sends against it to detect a
     * combo.
     */
    String cuurentMsgNo = "";//当前连击消息id

    //开始动画之前重置标记位
    private void startAniValue(GiftWrapperBean gf) {
        // mIsPath stays true until the flight ends, which blocks combo updates and replacement
        // meanwhile. animShowTime keeps its previous value when the send's value is 200 or less;
        // for example, 3000 followed by 150 leaves 3000.
        runIndex = 0;
        mIsRunning = true;
        mIsPath = true;
        if (gf.animShowTime > 200) {
            animShowTime = gf.animShowTime;
        }
        cuurentMsgNo = gf.hitMsgNo;
    }

    public void setLinkMicMode(int mode) {
        mLinkMicMode = mode;
    }

    /**
     * Drops queued work and all handler posts. mContext stays null afterwards, while replaceGift,
     * dispatchAnimView and startTextClickAnim recreate the handler lazily.
     */
    public void destroyed() {
        listGiftqueue.clear();
        gitRunningGift.clear();
        listDisappearListener.clear();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        mHandler = null;
        mContext = null;
    }

    public OnCheckTopListener mOnCheckTopListener;

    public void setOnCheckTopListener(OnCheckTopListener onCheckTopListener) {
        this.mOnCheckTopListener = onCheckTopListener;
    }
}
