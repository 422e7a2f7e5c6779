/*
 * Static helpers for the live-room gift panel. They build the marquee, animation and banner
 * message beans from a GiftListBean plus sender and receiver details, and copy those beans for
 * display. The view helpers place a popup around an anchor, style category tabs, and switch the
 * combo controls between hidden, progress-only and quantity-bubble states. They also bind quantity
 * rows and rebuild the page-indicator dots. No state is kept between calls, so every method works
 * only on its arguments and on the views passed in, and the view methods must run on the UI
 * thread.
 */
package app.chat;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.im.R;
import com.quatatec.get.live.adapter.GiftFragmentAdapter;
import com.quatatec.get.live.adapter.PropsAdapter;
import com.quatatec.get.live.base.ViewHolder;
import com.quatatec.get.live.liveim.messagebean.MessageGiftAnimationBean;
import com.quatatec.get.live.liveim.messagebean.MessageGiftBannerBean;
import com.quatatec.get.live.liveim.messagebean.MessageGiftMarqueeBean;
import com.quatatec.get.live.model.GiftAssembleListBean;
import com.quatatec.get.live.model.GiftListBean;
import com.quatatec.get.live.widget.CircleNumberProgress;
import com.quatatec.get.utils.NumberUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 礼物效果系统 - 礼物、道具浮层辅助工具类
 */
public class GiftHelper {

    /**
     * 构建全站礼物消息对象
     *
     * @param targetId     聊天室的id
     * @param giftListBean 礼物的信息
     * @param giftNum      礼物数量
     * @param roomType     房间类型
     * @return 全站礼物消息对象
     */
    public static MessageGiftMarqueeBean buildMarqueeMessage(
            String targetId,
            GiftListBean giftListBean,
            int giftNum,
            int roomType,
            String sendUserNickName,
            String sendUserHead,
            String receiveUserNickName,
            String receiveUserHead) {
        // Both roomId and targetId take the chat room id. Type 201 marks the marquee message; the
        // animation and banner builders use 203 and 202. The marquee uses the gift's static icon,
        // while the banner uses the dynamic one.
        MessageGiftMarqueeBean messageBean = new MessageGiftMarqueeBean();
        messageBean.roomId = targetId;
        messageBean.type = 201;
        messageBean.targetId = targetId;
        messageBean.giftNum = giftNum;
        messageBean.giftIcon = giftListBean.staticIcon;
        messageBean.sendUserNickName = sendUserNickName;
        messageBean.sendUserHead = sendUserHead;
        messageBean.receiveUserNickName = receiveUserNickName;
        messageBean.receiveUserHead = receiveUserHead;
        messageBean.roomType = roomType;
        messageBean.giftName = giftListBean.giftName;
        // pmdKeepTime is numeric on the gift but a String on the message, so string concatenation
        // converts it.
        messageBean.pmdKeepTime = giftListBean.pmdKeepTime + "";
        messageBean.pmdBackUrl = giftListBean.pmdBackUrl;
        return messageBean;
    }


    /**
     * 构建礼物动画消息对象
     *
     * @param targetId     聊天室的id
     * @param giftListBean 礼物的信息
     * @param giftNum      礼物数量
     * @return 礼物动画消息对象
     */
    public static MessageGiftAnimationBean buildAnimationMessage(
            String targetId, GiftListBean giftListBean, int giftNum,
            String sendUserName, String receiveUserName) {
        MessageGiftAnimationBean messageBean = new MessageGiftAnimationBean();
        messageBean.type = 203;
        messageBean.targetId = targetId;
        // Nothing here is null-checked, so a null giftListBean throws NullPointerException on this
        // first read.
        messageBean.animateFlag = giftListBean.animateFlag;
        // The animation URL is carried only when animateFlag is 1. Any other flag sends an empty
        // string.
        messageBean.animateUrl = giftListBean.animateFlag == 1 ? giftListBean.animateUrl : "";
        messageBean.sendNickName = sendUserName;
        messageBean.receiveNickName = receiveUserName;
        messageBean.giftName = giftListBean.giftName;
        messageBean.giftIcon = giftListBean.staticIcon;
        messageBean.giftNum = giftNum;

        // viewReceiveName gets the same receiver name as receiveNickName.
        messageBean.viewReceiveName = receiveUserName;

        return messageBean;
    }


    /**
     * 构建礼物横幅消息对象
     *
     * @param targetId     聊天室的id
     * @param giftListBean 礼物的信息
     * @param bannerCount  连击数量
     * @param batchNum     批量的数量
     * @return 礼物横幅消息对象
     */
    public static MessageGiftBannerBean buildBannerMessage(
            String targetId, GiftListBean giftListBean, int bannerCount, int batchNum, String msgId,
            String sendUserNickName, String sendUserHead,
            String receiveUserNickName, String receiveUserHead) {
        MessageGiftBannerBean messageGiftBannerBean = new MessageGiftBannerBean();
        messageGiftBannerBean.targetId = targetId;
        messageGiftBannerBean.type = 202;
        messageGiftBannerBean.giftName = giftListBean.giftName;
        // giftNum holds the batch size of one send, and bannerCount holds the combo count. Both
        // feed the total value below.
        messageGiftBannerBean.giftNum = batchNum;  //当前批量礼物
        messageGiftBannerBean.giftIcon = giftListBean.dynamicIcon;  //礼物图片
        messageGiftBannerBean.sendUserNickName = sendUserNickName;  //礼物的发送者
        messageGiftBannerBean.sendUserHead = sendUserHead;
        messageGiftBannerBean.receiveUserNickName = receiveUserNickName; //礼物收到者
        messageGiftBannerBean.receiveUserHead = receiveUserHead; //礼物收到者
        // The timestamp is taken at build time, in milliseconds since the epoch.
        messageGiftBannerBean.timeStamp = System.currentTimeMillis();

        //礼物连击的标识
        messageGiftBannerBean.bannerMsgNo = msgId;
        //连击数量
        messageGiftBannerBean.bannerCount = bannerCount;
        // Tier selection starts with the last tier as the default. It then scans the list from
        // index 0, and the first tier whose limitCount is at most bannerCount wins. So the list
        // must be ordered by descending limitCount for the highest reached tier to be chosen.
        // Example: with tiers of limitCount 100, 10, 1 and bannerCount 15, the result is tier 10.
        // A bannerCount of 0 matches none and keeps the last tier.
        if (giftListBean.giftBannerLimitList != null && giftListBean.giftBannerLimitList.size() > 0) {
            String bannerUrl = giftListBean.giftBannerLimitList.get(giftListBean.giftBannerLimitList.size() - 1).limitUrl;
            int keepTime = giftListBean.giftBannerLimitList.get(giftListBean.giftBannerLimitList.size() - 1).showTime;
            for (int i = 0; i < giftListBean.giftBannerLimitList.size(); i++) {
                if (bannerCount >= giftListBean.giftBannerLimitList.get(i).limitCount) {
                    bannerUrl = giftListBean.giftBannerLimitList.get(i).limitUrl;
                    keepTime = giftListBean.giftBannerLimitList.get(i).showTime;
                    break;
                }
            }
            messageGiftBannerBean.bannerUrl = (bannerUrl);//背景图
            messageGiftBannerBean.bannerKeepTime = (keepTime);//展示时间
        } else {
            // With no tiers, the banner has no background image and a fixed keep time of 3000.
            messageGiftBannerBean.bannerUrl = ("");//背景图
            messageGiftBannerBean.bannerKeepTime = 3000;//展示时间
        }
        // The total value is batch size times combo count times the parsed gift price, in int
        // arithmetic; for example, batch 10, combo 3 and price 5 give 150.
        messageGiftBannerBean.totalAmounts =  batchNum * bannerCount * NumberUtils.getInteger(giftListBean.giftPrice);//礼物总价值
        return messageGiftBannerBean;
    }


    /**
     * Returns window coordinates {x, y} for the popup, where y acts as the lowest window position
     * the popup may reach. If the space from the anchor's bottom to y is smaller than the popup
     * height, the popup goes above the anchor, centred on it. Otherwise it goes just below the
     * anchor, flush with the right screen edge. Example: y 1000, anchor top 800, anchor height
     * 100, popup height 150. Then 1000 - 800 - 100 = 100 < 150, so the result y is 800 - 150 =
     * 650.
     */
    public static int[] computePopupPosition(View anchorView, PopupWindow popupWindow, int y) {

        int[] data = new int[2];

        int[] anchorViewLocInWindow = new int[2];
        anchorView.getLocationInWindow(anchorViewLocInWindow);

        int anchorViewHeight = anchorView.getHeight();

        int wScreenWidth = DensityUtils.getScreenWidth();

        View contentView = popupWindow.getContentView();
        // measure(0, 0) passes UNSPECIFIED specs, so the content reports its natural height even
        // before the popup is shown. The width, by contrast, is read from the popup window.
        contentView.measure(0, 0);

        int popupViewHeight = contentView.getMeasuredHeight();
        int popupViewWidth = popupWindow.getWidth();

        // 锚点下方空间不足时显示在锚点上方
        if (y - anchorViewLocInWindow[1] - anchorViewHeight < popupViewHeight) {
            // x is anchor left minus half the popup width plus half the anchor width, which
            // centres the popup over the anchor. Near the left edge this can be negative.
            data[0] = anchorViewLocInWindow[0] - popupViewWidth / 2 + anchorView.getWidth() / 2;
            data[1] = anchorViewLocInWindow[1] - popupViewHeight;
        } else {
            data[0] = wScreenWidth - popupViewWidth;
            data[1] = anchorViewLocInWindow[1] + anchorViewHeight;
        }
        return data;
    }


    /** Shows every category tab of the row as unselected. */
    public static void resetGiftTypeStyles(Context context, LinearLayout typeRow) {
        // Each child is cast to TextView, so the row must hold only TextViews.
        for (int i = 0; i < typeRow.getChildCount(); i++) {
            setGiftTextStyle(context, (TextView) typeRow.getChildAt(i), false);
        }
    }

    /**
     * Selected tabs show in white at size 16; unselected ones use the white50 color at size 14.
     * setTextSize(float) reads both values as sp.
     */
    public static void setGiftTextStyle(Context mContext, TextView textView, boolean isSelected) {
        if (isSelected) {
            textView.setTextColor(mContext.getResources().getColor(R.color.white));
            textView.setTextSize(16);
        } else {
            textView.setTextColor(mContext.getResources().getColor(com.quatatec.getting.R.color.white50));
            textView.setTextSize(14);
        }
    }

    /**
     * Puts the combo controls into one of three states from giftBean. hitFlag 0 hides everything.
     * A set hitFlag with no assemble entries, or none with showHitFlag 1, shows only the progress
     * ring and highlight. Otherwise up to four quantity bubbles appear around the ring. bean is
     * the chosen quantity, and its bubble gets the select_ball background.
     */
    public static void updateComboDisplay(Context mContext,
                                          View ivNormal,
                                          View ivHighlight,
                                          RelativeLayout llLeftNum,
                                          RelativeLayout llRightNum,
                                          CircleNumberProgress mCircleNumberProgress,
                                          GiftListBean giftBean,
                                          TextView assembleNum1,
                                          TextView assembleNum2,
                                          TextView assembleNum3,
                                          TextView assembleNum4,
                                          RelativeLayout rlFourBg,
                                          RelativeLayout rlTwoBg1,
                                          RelativeLayout rlTwoBg2,
                                          RelativeLayout rlTwoBg3,
                                          GiftAssembleListBean bean) {
        // The two lists pair up by index, so number text i sits on background i, with rlFourBg
        // first.
        List<TextView> numList = new ArrayList<>();
        List<RelativeLayout> rlTwoBgList = new ArrayList<>();
        numList.add(assembleNum1);
        numList.add(assembleNum2);
        numList.add(assembleNum3);
        numList.add(assembleNum4);

        rlTwoBgList.add(rlFourBg);
        rlTwoBgList.add(rlTwoBg1);
        rlTwoBgList.add(rlTwoBg2);
        rlTwoBgList.add(rlTwoBg3);


        // The hitFlag test comes first, so hitFlag 0 hides the combo controls even when the gift
        // has assemble entries.
        if (giftBean.hitFlag == 0) {
            hideComboViews(numList, ivNormal, ivHighlight, llLeftNum, llRightNum, mCircleNumberProgress,
                    rlFourBg, rlTwoBg1, rlTwoBg2, rlTwoBg3);
        } else if (giftBean.giftAssembleList == null || giftBean.giftAssembleList.size() == 0) {
            showComboProgress(mContext, numList, ivNormal, ivHighlight, llLeftNum, llRightNum, mCircleNumberProgress,
                    rlFourBg, rlTwoBg1, rlTwoBg2, rlTwoBg3);
        } else {
            List<GiftAssembleListBean> hitAssembleList = new ArrayList<>();
            if (giftBean.giftAssembleList != null && giftBean.giftAssembleList.size() > 0) {
                // Only entries with showHitFlag 1 become bubbles, and they keep their order from
                // giftAssembleList.
                for (int i = 0; i < giftBean.giftAssembleList.size(); i++) {
                    if (giftBean.giftAssembleList.get(i).showHitFlag == 1) {
                        hitAssembleList.add(giftBean.giftAssembleList.get(i));
                    }
                }
            }
            // When no entries are flagged, this falls back to the progress-only state, the same as
            // an empty list.
            if (hitAssembleList.size() == 0) { //虚数据
                showComboProgress(mContext, numList, ivNormal, ivHighlight, llLeftNum, llRightNum, mCircleNumberProgress,
                        rlFourBg, rlTwoBg1, rlTwoBg2, rlTwoBg3);
            } else {
                // The entrance animations run only when the ring was not yet visible, so repeated
                // calls during a combo do not replay them.
                if (mCircleNumberProgress.getVisibility() != View.VISIBLE) {
                    mCircleNumberProgress.setVisibility(View.VISIBLE);
                    ViewAnimations.bounce(mCircleNumberProgress);
                    ViewAnimations.slideInWithScale(mContext, llRightNum, rlFourBg, true);
                    ViewAnimations.slideInWithScale(mContext, llRightNum, rlTwoBg1, false);
                    ViewAnimations.slideInWithScaleVertical(mContext, llLeftNum, rlTwoBg2, true);
                    ViewAnimations.slideInWithScaleVertical(mContext, llLeftNum, rlTwoBg3, false);
                }
                ivHighlight.setVisibility(View.VISIBLE);

                // All four bubble backgrounds become visible even when fewer than four entries
                // exist. Slots without an entry keep their text hidden and their previous
                // background resource.
                rlFourBg.setVisibility(View.VISIBLE);
                rlTwoBg1.setVisibility(View.VISIBLE);
                rlTwoBg2.setVisibility(View.VISIBLE);
                rlTwoBg3.setVisibility(View.VISIBLE);


                ivNormal.setVisibility(View.INVISIBLE);
                if (giftBean.giftAssembleList != null && giftBean.giftAssembleList.size() > 0) {
                    // All texts are hidden first, so slots left over from a gift with more entries
                    // do not stay on screen.
                    for (TextView t : numList) {
                        t.setVisibility(View.INVISIBLE);
                    }
                    // With more than four entries, only the first four are shown, one per slot,
                    // because numList has four members.
                    if (hitAssembleList.size() > 4) {
                        for (int i = 0; i < numList.size(); i++) {
                            numList.get(i).setVisibility(View.VISIBLE);
                            numList.get(i).setText(hitAssembleList.get(i).assembleNum);
                            // The entry whose assembleNum equals the chosen bean's gets
                            // select_ball, and the rest get lianji_num. TextUtils.equals treats
                            // two nulls as equal.
                            rlTwoBgList.get(i).setBackgroundResource(TextUtils.equals(bean.assembleNum, hitAssembleList.get(i).assembleNum) ? com.quatatec.getting.R.mipmap.select_ball : com.quatatec.getting.R.mipmap.lianji_num);
                        }
                    } else {
                        for (int i = 0; i < hitAssembleList.size(); i++) {
                            numList.get(i).setVisibility(View.VISIBLE);
                            numList.get(i).setText(hitAssembleList.get(i).assembleNum);
                            rlTwoBgList.get(i).setBackgroundResource(TextUtils.equals(bean.assembleNum, hitAssembleList.get(i).assembleNum) ? com.quatatec.getting.R.mipmap.select_ball : com.quatatec.getting.R.mipmap.lianji_num);

                        }
                    }
                } else {
                    for (TextView t : numList) {
                        t.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
    }

    //隐藏全部连击相关控件
    public static void hideComboViews(List<TextView> numList,
                                      View ivNormal,
                                      View ivHighlight,
                                      RelativeLayout llLeftNum,
                                      RelativeLayout llRightNum,
                                      CircleNumberProgress mCircleNumberProgress,
                                      RelativeLayout rlFourBg,
                                      RelativeLayout rlTwoBg1,
                                      RelativeLayout rlTwoBg2,
                                      RelativeLayout rlTwoBg3) {
        // Full reset: the ring, both number holders, all bubbles and ivNormal become INVISIBLE and
        // keep their layout space. Only ivHighlight becomes GONE.
        mCircleNumberProgress.setVisibility(View.INVISIBLE);
        llLeftNum.setVisibility(View.INVISIBLE);
        ivHighlight.setVisibility(View.GONE);
        llRightNum.setVisibility(View.INVISIBLE);
        rlFourBg.setVisibility(View.INVISIBLE);
        rlTwoBg1.setVisibility(View.INVISIBLE);
        rlTwoBg2.setVisibility(View.INVISIBLE);
        rlTwoBg3.setVisibility(View.INVISIBLE);
        ivNormal.setVisibility(View.INVISIBLE);

        for (TextView t : numList) {
            t.setVisibility(View.INVISIBLE);
        }
    }

    //只展示连击进度, 隐藏连击数量选项
    public static void showComboProgress(Context mContext,
                                         List<TextView> numList,
                                         View ivNormal,
                                         View ivHighlight,
                                         RelativeLayout llLeftNum,
                                         RelativeLayout llRightNum,
                                         CircleNumberProgress mCircleNumberProgress,
                                         RelativeLayout rlFourBg,
                                         RelativeLayout rlTwoBg1,
                                         RelativeLayout rlTwoBg2,
                                         RelativeLayout rlTwoBg3) {
        // The bounce plays only on the change to visible. Unlike the hidden state, ivHighlight is
        // shown here while every bubble and number stays INVISIBLE.
        if (mCircleNumberProgress.getVisibility() != View.VISIBLE) {
            mCircleNumberProgress.setVisibility(View.VISIBLE);
            ViewAnimations.bounce(mCircleNumberProgress);
        }
        llLeftNum.setVisibility(View.INVISIBLE);
        ivHighlight.setVisibility(View.VISIBLE);
        llRightNum.setVisibility(View.INVISIBLE);
        rlFourBg.setVisibility(View.INVISIBLE);
        rlTwoBg1.setVisibility(View.INVISIBLE);
        rlTwoBg2.setVisibility(View.INVISIBLE);
        rlTwoBg3.setVisibility(View.INVISIBLE);
        ivNormal.setVisibility(View.INVISIBLE);

        for (TextView t : numList) {
            t.setVisibility(View.INVISIBLE);
        }
    }


    //贵族提示弹窗
    public static void showNobleNoticeDialog(Context mContext, String nobleName) {
        View view = LayoutInflater.from(mContext).inflate(com.quatatec.getting.R.layout.dialog_noble_notice, null);//定义一个dialog的布局文件
        // setCancelable(false) stops back-press and outside-touch dismissal, so only the two
        // buttons close the dialog.
        final Dialog dialog = new Dialog(mContext, com.quatatec.getting.R.style.custom_dialog);
        dialog.setCancelable(false);
        dialog.setContentView(view);
        TextView tv_noble_name = dialog.findViewById(com.quatatec.getting.R.id.tv_noble_name);
        TextView tv_know = dialog.findViewById(com.quatatec.getting.R.id.tv_know);
        TextView tv_see = dialog.findViewById(com.quatatec.getting.R.id.tv_see);
        tv_noble_name.setText(nobleName);
        tv_know.setOnClickListener(v -> dialog.dismiss());
        // The see button opens the noble index page through PageRouter, then dismisses the dialog.
        tv_see.setOnClickListener(v -> {
            String cacheUrl = UrlConstants.nobleIndexUrl;
            PageRouter.openUrl(mContext, cacheUrl);
            dialog.dismiss();
        });
        dialog.show();

    }

    /**
     * 默认礼物打包
     */
    public static GiftAssembleListBean createDefaultAssembleBean() {
        // Builds a bean with quantity "1" and a fixed param number; createPlaceholderAssembleBean
        // builds an identical one.
        GiftAssembleListBean giftAssembleListBean = new GiftAssembleListBean();
        giftAssembleListBean.assembleNum = "1";
        giftAssembleListBean.assembleParamNo = "ASSEM99999";
        return giftAssembleListBean;
    }

    // 拷贝礼物数据
    public static MessageGiftMarqueeBean copyMarqueeMessage(MessageGiftMarqueeBean bean) {

        // Copies field by field but leaves out type and targetId, so the copy carries neither the
        // source's message type nor its target.
        MessageGiftMarqueeBean pMessageGiftMarqueeBean = new MessageGiftMarqueeBean();
        pMessageGiftMarqueeBean.giftName = bean.giftName;  //礼物名称
        pMessageGiftMarqueeBean.giftNum = bean.giftNum;
        pMessageGiftMarqueeBean.giftIcon = bean.giftIcon;  //礼物图片
        pMessageGiftMarqueeBean.sendUserNickName = bean.sendUserNickName;
        pMessageGiftMarqueeBean.sendUserHead = bean.sendUserHead;
        pMessageGiftMarqueeBean.receiveUserNickName = bean.receiveUserNickName; //礼物收到者
        pMessageGiftMarqueeBean.receiveUserHead = bean.receiveUserHead; //礼物收到者
        pMessageGiftMarqueeBean.pmdKeepTime = bean.pmdKeepTime;
        pMessageGiftMarqueeBean.pmdBackUrl = bean.pmdBackUrl;
        pMessageGiftMarqueeBean.roomId = bean.roomId;
        pMessageGiftMarqueeBean.roomType = bean.roomType;
        return pMessageGiftMarqueeBean;
    }
    public static MessageGiftAnimationBean copyAnimationMessage(MessageGiftAnimationBean bean) {
        // Copies the display fields plus animateThroughFlag. animateFlag, type, targetId and
        // viewReceiveName are not copied.
        MessageGiftAnimationBean messageGiftAnimationBean = new MessageGiftAnimationBean();
        messageGiftAnimationBean.giftName = bean.giftName;  //礼物名称
        messageGiftAnimationBean.giftNum = bean.giftNum;  //礼物数量
        messageGiftAnimationBean.giftIcon = bean.giftIcon;  //礼物图标
        messageGiftAnimationBean.animateThroughFlag = bean.animateThroughFlag; // 是否穿透  1 穿透
        messageGiftAnimationBean.animateUrl = bean.animateUrl;//礼物动画url
        messageGiftAnimationBean.sendNickName = bean.sendNickName;
        messageGiftAnimationBean.receiveNickName = bean.receiveNickName;
        return messageGiftAnimationBean;
    }


    /**
     * 生成banner的消息bean
     * @param bean  被拷贝的横幅消息
     * @param isReAssign 是否沿用原消息的bannerMsgNo, 否则重新生成
     */
    public static MessageGiftBannerBean copyBannerMessage(MessageGiftBannerBean bean, boolean isReAssign) {
        // Copies all banner display fields and the original timeStamp, but not targetId or type.
        MessageGiftBannerBean pMessageGiftBannerBean = new MessageGiftBannerBean();
        pMessageGiftBannerBean.giftName = bean.giftName;
        pMessageGiftBannerBean.giftNum = bean.giftNum;  //当前批量礼物
        pMessageGiftBannerBean.giftIcon = bean.giftIcon;  //礼物图片
        pMessageGiftBannerBean.sendUserNickName = bean.sendUserNickName;
        pMessageGiftBannerBean.sendUserHead = bean.sendUserHead;
        pMessageGiftBannerBean.receiveUserNickName = bean.receiveUserNickName; //礼物收到者
        pMessageGiftBannerBean.receiveUserHead = bean.receiveUserHead; //礼物收到者
        pMessageGiftBannerBean.bannerUrl = bean.bannerUrl;//背景图
        pMessageGiftBannerBean.bannerCount = bean.bannerCount; //连击数量
        pMessageGiftBannerBean.bannerKeepTime = bean.bannerKeepTime; //展示时间
        pMessageGiftBannerBean.totalAmounts = bean.totalAmounts; //礼物总价值
        pMessageGiftBannerBean.timeStamp = bean.timeStamp; //时间戳

        if (isReAssign) {
            // isReAssign true keeps the source bannerMsgNo, so the copy stays in the same combo
            // series.
            pMessageGiftBannerBean.bannerMsgNo = bean.bannerMsgNo;
        } else {
            String timeStr = System.currentTimeMillis() + "";
            // The new id is the last six digits of the current millisecond time followed by a
            // random int, which may be negative. For example, a time ending 123456 and a random
            // -42 give "123456-42".
            pMessageGiftBannerBean.bannerMsgNo = timeStr.substring(timeStr.length() - 6, timeStr.length()) + new Random().nextInt();
        }

        return pMessageGiftBannerBean;
    }

    public static GiftAssembleListBean createPlaceholderAssembleBean() {
        GiftAssembleListBean giftAssembleListBean = new GiftAssembleListBean();
        giftAssembleListBean.assembleNum = "1";
        giftAssembleListBean.assembleParamNo = "ASSEM99999";
        return giftAssembleListBean;
    }

    //重置tv的样式
    public static void resetGiftTextStyles(Context mContext,LinearLayout ll_gift_check_bar) {
        // Does the same reset as resetGiftTypeStyles. The size check only skips an empty bar, and
        // every child must be a TextView.
        if (ll_gift_check_bar.getChildCount() > 0) {
            for (int i = 0; i < ll_gift_check_bar.getChildCount(); i++) {
                TextView giftKindTextView = (TextView) ll_gift_check_bar.getChildAt(i);
                setGiftTextStyle(mContext,giftKindTextView, false);
            }
        }
    }
    public static void bindAssembleItem(String assembleParamNo,ViewHolder holder, GiftAssembleListBean item,int pageSize) {
        ViewGroup viewGroup = (ViewGroup) holder.itemView;
        int backgroundColor = 0;
        // The row is highlighted when assembleParamNo equals the item's assembleNum as text. The
        // item's assembleParamNo is not consulted.
        if (TextUtils.equals(assembleParamNo, String.valueOf(item.assembleNum))) {
            backgroundColor = viewGroup.getResources().getColor(com.quatatec.getting.R.color.color_FFF2E9);
        } else {
            backgroundColor = viewGroup.getResources().getColor(R.color.white);
        }
        viewGroup.setBackgroundColor(backgroundColor);
        // The item view must be a ViewGroup whose first two children are TextViews (quantity, then
        // description) and whose third child is the dot. Any other layout throws
        // ClassCastException.
        TextView giftName = (TextView) viewGroup.getChildAt(0);
        TextView giftNumber = (TextView) viewGroup.getChildAt(1);
        View redDot = viewGroup.getChildAt(2);
        String comboNum = String.valueOf(item.assembleNum);
        giftName.setText(comboNum);
        giftNumber.setText(item.assembleDesc);
        // The dot is hidden only for the row whose adapter position equals pageSize, and shown on
        // every other row.
        int visibility = (holder.getAdapterPosition()) == pageSize ? View.INVISIBLE : View.VISIBLE;
        redDot.setVisibility(visibility);
    }

    // 礼物分页
    public  static void updateGiftDots(Activity activity, int pageIndex, GiftFragmentAdapter giftFragmentAdapter, LinearLayout ll_gift_page_bar) {
        // With no adapter nothing changes, and the existing dots stay as they are.
        if (giftFragmentAdapter == null) {
            return;
        }
        // Each page's RecyclerView carries its category name as its tag. An untagged page matches
        // only a category whose name is empty.
        RecyclerView giftRecycle = giftFragmentAdapter.getRecyclerViews().get(pageIndex);
        Object tag = giftRecycle.getTag();
        String categoryName = "";
        if (tag != null) {
            categoryName = tag.toString();
        }
        List<GiftListBean> totalList = new ArrayList<>();
        // If several categories share the name, the last one wins. If none matches, the list stays
        // empty and no dots are drawn.
        for (int j = 0; j < giftFragmentAdapter.getGiftBeans().size(); j++) {
            if (TextUtils.equals(giftFragmentAdapter.getGiftBeans().get(j).categoryName, categoryName)) {
                totalList = giftFragmentAdapter.getGiftBeans().get(j).giftList;
            }
        }
        // Pages hold 8 gifts, so 20 gifts give ceil(2.5) = 3 dots; a null gift list gives 0.
        int totalPageCount = totalList == null ? 0 : (int) Math.ceil(totalList.size() * 1.0f / 8);
        //选中列表的第一个数据
        GiftListBean giftListBean = giftFragmentAdapter.getPages().get(pageIndex).get(0);
        int selectPosition = 0;
        if (totalList != null) {
            for (int i = 0; i < totalList.size(); i++) {
                if (totalList.get(i).giftBaseNo.equals(giftListBean.giftBaseNo)) {
                    selectPosition = i / 8;
                }
            }
        }
        // The bar is always cleared first, so a single page leaves it empty and returns.
        ll_gift_page_bar.removeAllViews();
        if (totalPageCount == 1) {
            return;
        }
        for (int i = 0; i < totalPageCount; i++) {
            // Each dot is inflated from layout_gift_dot with a null parent and added in page
            // order.
            View view = activity.getLayoutInflater().inflate(com.quatatec.getting.R.layout.layout_gift_dot, null);
            View viewdot = view.findViewById(com.quatatec.getting.R.id.viewdot);
            if (selectPosition == i) {
                viewdot.setBackgroundResource(com.quatatec.getting.R.drawable.bg_dot_gift_select);
            } else {
                viewdot.setBackgroundResource(com.quatatec.getting.R.drawable.bg_dot_gift_unselect);
            }
            ll_gift_page_bar.addView(view);
        }
    }

    //道具分页
    public static void updatePropsDots(Activity activity, int pageIndex, PropsAdapter propsAdapter, LinearLayout ll_gift_page_bar) {
        if (propsAdapter == null) {
            return;
        }
        // Props use one flat list instead of categories, with the same 8-per-page count and dot
        // selection as updateGiftDots.
        List<GiftListBean> totalList = propsAdapter.getGifts();
        int totalPageCount = totalList == null ? 0 : (int) Math.ceil(totalList.size() * 1.0f / 8);
        //选中列表的第一个数据
        GiftListBean giftListBean = propsAdapter.getPagedGifts().get(pageIndex).get(0);
        int selectPosition = 0;
        if (totalList != null && totalList.size() > 0) {
            for (int i = 0; i < totalList.size(); i++) {
                // Null entries and a null first gift are skipped, and giftBaseNo is compared with
                // TextUtils.equals, so nulls here do not throw.
                if (giftListBean != null && totalList.get(i) != null) {
                    if (TextUtils.equals(totalList.get(i).giftBaseNo, giftListBean.giftBaseNo)) {
                        selectPosition = i / 8;
                    }
                }
            }
        }
        // The bar is cleared before the single-page check, so one page shows no dots.
        ll_gift_page_bar.removeAllViews();
        if (totalPageCount == 1) {
            return;
        }
        for (int i = 0; i < totalPageCount; i++) {
            View view = activity.getLayoutInflater().inflate(com.quatatec.getting.R.layout.layout_gift_dot, null);
            View viewdot = view.findViewById(com.quatatec.getting.R.id.viewdot);
            if (selectPosition == i) {
                viewdot.setBackgroundResource(com.quatatec.getting.R.drawable.bg_dot_gift_select);
            } else {
                viewdot.setBackgroundResource(com.quatatec.getting.R.drawable.bg_dot_gift_unselect);
            }
            ll_gift_page_bar.addView(view);
        }
    }
}
