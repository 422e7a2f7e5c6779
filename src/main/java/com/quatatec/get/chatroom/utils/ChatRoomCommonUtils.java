/*
 * Static helpers for the chat room screen, with no shared state. Three lookups scan a seat list
 * and return the first matching entry, or null when the list is null or nothing matches, and
 * pickPresideCustomerId builds on the seat-number lookup to return only a customer id. The other
 * helpers map an integer level, spending total or status to a drawable, mipmap or color resource
 * ID, a color string or a label. Each mapping has a fixed fallback for values outside its listed
 * cases, so an unknown level never fails.
 */
package com.quatatec.get.chatroom.utils;

import android.text.TextUtils;

import com.quatatec.get.chatroom.model.CRMicListBean;
import com.quatatec.getting.R;

import java.util.List;

public class ChatRoomCommonUtils {

    /**
     * @return 按照 agoraId 查找座位.
     */
    public static CRMicListBean pickMicUserForAgoraId(List<CRMicListBean> micUsers, int agoraId) {
        // A null list returns null instead of throwing; otherwise the scan is linear and the first
        // entry in list order wins, so a later duplicate is never returned.
        if (micUsers == null)
            return null;
        for (CRMicListBean bean : micUsers) {
            // The int id is turned into its decimal text, for example 12345 becomes "12345", and
            // the comparison itself is left to CRMicListBean.equalsId.
            if (bean.equalsId(String.valueOf(agoraId)))
                return bean;
        }

        return null;
    }

    /**
     * @return 按照 customerId 查找座位.
     */
    public static CRMicListBean pickMicUserForCustomerId(List<CRMicListBean> micUsers, String customerId) {
        if (micUsers == null)
            return null;
        for (CRMicListBean bean : micUsers) {
            // TextUtils.equals is null-safe, so a null customerId matches the first bean whose
            // customerId is also null.
            if (TextUtils.equals(bean.customerId, customerId))
                return bean;
        }
        return null;
    }

    /**
     * 按照 麦位标记查找麦位.
     */
    public static CRMicListBean pickMicUserForMicNumber(List<CRMicListBean> micUsers, int micNumber) {
        if (micUsers == null)
            return null;
        for (CRMicListBean bean : micUsers) {
            // Only occupied seats count: a seat whose number matches but whose customerId is null
            // or empty is skipped, so an empty seat yields null.
            if ((bean.number == micNumber) && !TextUtils.isEmpty(bean.customerId))
                return bean;
        }
        return null;
    }

    /**
     * @param micNumber 房主麦位
     */
    public static String pickPresideCustomerId(List<CRMicListBean> micUsers, int micNumber) {
        // Returns null when the list is null, no seat has that number, or the seat with that
        // number is empty.
        CRMicListBean bean = pickMicUserForMicNumber(micUsers, micNumber);
        return bean == null ? null : bean.customerId;
    }

    /**
     * @return 欢迎归来的背景颜色
     */
    public static String[] getWelcomeBackBackground(int qualityIter) {
        // Every branch fills both entries, so the result always holds two color strings.
        String[] welcomeBackBackgroundArray = new String[2];
        switch (qualityIter) {
            case 1:
                welcomeBackBackgroundArray[0] = ("#E6F2FB");
                welcomeBackBackgroundArray[1] = ("#53AFF4");
                break;
            case 2:
                welcomeBackBackgroundArray[0] = ("#E6FCFC");
                welcomeBackBackgroundArray[1] = ("#58D6D4");
                break;
            case 3:
                welcomeBackBackgroundArray[0] = ("#F8E9BD");
                welcomeBackBackgroundArray[1] = ("#F9B03D");
                break;
            case 4:
                welcomeBackBackgroundArray[0] = ("#BEDAF9");
                welcomeBackBackgroundArray[1] = ("#5694F1");
                break;
            case 5:
                welcomeBackBackgroundArray[0] = ("#CECAF3");
                welcomeBackBackgroundArray[1] = ("#897EFA");
                break;
            case 6:
                welcomeBackBackgroundArray[0] = ("#EDD9A5");
                welcomeBackBackgroundArray[1] = ("#A16605");
                break;
            case 7:
                welcomeBackBackgroundArray[0] = ("#DFCAFF");
                welcomeBackBackgroundArray[1] = ("#912AEF");
                break;
            case 8:
                welcomeBackBackgroundArray[0] = ("#FDE895");
                welcomeBackBackgroundArray[1] = ("#D79012");
                break;
            case 9:
                welcomeBackBackgroundArray[0] = ("#9A66D8");
                welcomeBackBackgroundArray[1] = ("#DB51D4");
                break;
            // Values outside 1 to 9, including 0 and negatives, get the same pair as level 1.
            default:
                welcomeBackBackgroundArray[0] = ("#E6F2FB");
                welcomeBackBackgroundArray[1] = ("#53AFF4");
                break;
        }
        return welcomeBackBackgroundArray;
    }

    /**
     * @param gender   true 男; false 女
     * @return 消费土豪图标, 消费不足时为 0
     */
    public static int getCapStyleRes(boolean gender, long totalBon) {
        // Both genders use the same half-open ranges: 1000 to 9999 gives tier 1, 10000 to 99999
        // gives tier 2, and 100000 or more gives tier 3. For example, 9999 gives tier 1 and 10000
        // gives tier 2. Anything below 1000, including negatives, returns 0, so a caller has to
        // check for 0 before using the result as a resource.
        if (gender) {
            if (totalBon >= 1000 && totalBon < 10000) {
                return R.mipmap.icon_cr_f_m_man_1;
            } else if (totalBon >= 10000 && totalBon < 100000) {
                return R.mipmap.icon_cr_f_m_man_2;
            } else if (totalBon >= 100000) {
                return R.mipmap.icon_cr_f_m_man_3;
            } else return 0;
        } else {
            if (totalBon >= 1000 && totalBon < 10000) {
                return R.mipmap.icon_cr_f_m_female_1;
            } else if (totalBon >= 10000 && totalBon < 100000) {
                return R.mipmap.icon_cr_f_m_female_2;
            } else if (totalBon >= 100000) {
                return R.mipmap.icon_cr_f_m_female_3;
            } else return 0;
        }
    }

    /**
     * Levels 4, 5 and 6 each get their own drawable. Every other value, whether listed as 0 to 3
     * or not, uses the shared mipmap background.
     */
    public static int getMarqueeBg(int level) {
        int res;
        switch (level) {
            case 4:
                res = R.drawable.img_marquee_noble_level_4;
                break;
            case 5:
                res = R.drawable.img_marquee_noble_level_5;
                break;
            case 6:
                res = R.drawable.img_marquee_noble_level_6;
                break;
            case 0:
            case 1:
            case 2:
            case 3:
            default:
                res = R.mipmap.pmdbg_icon;
                break;
        }
        return res;
    }

    /**
     * Only levels 4, 5 and 6 have distinct icons, and any other value reuses the level 4 icon.
     */
    public static int getMarqueeIcon(int level) {
        int res;
        switch (level) {
            case 4:
                res = R.drawable.icon_marquee_noble_level_4;
                break;
            case 5:
                res = R.drawable.icon_marquee_noble_level_5;
                break;
            case 6:
                res = R.drawable.icon_marquee_noble_level_6;
                break;
            default:
                res = R.drawable.icon_marquee_noble_level_4;
                break;
        }
        return res;
    }

    /**
     * @param level 贵族等级
     * @return 贵族横幅背景
     */
    public static int getNobleBannerBg(int level) {
        int res;
        // Only level 6 is matched; every other level, including values below it, takes the default
        // drawable.
        switch (level) {
            case 6:
                res = R.drawable.img_noble5_open_008;
                break;
            default:
                res = R.drawable.img_noble6_open_008;
                break;
        }
        return res;
    }

    /**
     * 贵族等级对应的文字颜色
     */
    public static int getNobleTextColor(int level) {
        int res;
        // Levels 2 to 6 each map to their own color, while 1, 0, negatives and anything above 6
        // use noble_text_1.
        switch (level) {
            case 2:
                res = R.color.noble_text_2;
                break;
            case 3:
                res = R.color.noble_text_3;
                break;
            case 4:
                res = R.color.noble_text_4;
                break;
            case 5:
                res = R.color.noble_text_5;
                break;
            case 6:
                res = R.color.noble_text_6;
                break;
            default:
                res = R.color.noble_text_1;
                break;
        }
        return res;
    }

    /**
     * 横条上提示欢迎贵族进来
     */
    public static int getWelcomeNobleIcon(int level) {
        // The result starts as the level 1 icon, so case 1 only needs to break, and any value
        // outside 1 to 9 keeps that icon.
        int resId = R.mipmap.icon_welcome_level1;
        switch (level) {
            case 1:
                break;
            case 2:
                resId = R.mipmap.icon_welcome_level2;
                break;
            case 3:
                resId = R.mipmap.icon_welcome_level3;
                break;
            case 4:
                resId = R.mipmap.icon_welcome_level4;
                break;
            case 5:
                resId = R.mipmap.icon_welcome_level5;
                break;
            case 6:
                resId = R.mipmap.icon_welcome_level6;
                break;
            case 7:
                resId = R.mipmap.icon_welcome_level7;
                break;
            case 8:
                resId = R.mipmap.icon_welcome_level8;
                break;
            case 9:
                resId = R.mipmap.icon_welcome_level9;
                break;
        }
        return resId;
    }

    /**
     * 欢迎文字颜色
     */
    public static String getWelcomeTextColor(int level) {
        // The default equals the case 1 color, so unknown levels look like level 1; levels 8 and 9
        // share one color.
        String res = "#1D567E";
        switch (level) {
            case 1:
                res = "#1D567E";
                break;
            case 2:
                res = "#3A9BA6";
                break;
            case 3:
                res = "#EB7D2D";
                break;
            case 4:
                res = "#5950D5";
                break;
            case 5:
                res = "#7647AB";
                break;
            case 6:
                res = "#BE341F";
                break;
            case 7:
                res = "#7033CB";
                break;
            case 8:
            case 9:
                res = "#DE2424";
                break;
        }
        return res;
    }

    /**
     * 麦上的“我要参加”的状态
     *
     * @param status 0 我要参加 1 已参加 2 取消候场
     */
    public static String micStatusConvert(int status) {
        // Any status other than 0, 1 or 2 returns the same label as 0.
        String res = "我要参加";
        switch (status) {
            case 0:
                res = "我要参加";
                break;
            case 1:
                res = "已参加";
                break;
            case 2:
                res = "取消候场";
                break;
        }
        return res;
    }

    /**
     * 获取贵族消息背景
     */
    public static int getMessageNobleBg(int level) {
        // Levels 4 to 9 use a mipmap background; anything else, including 1 to 3, keeps the plain
        // text-message drawable.
        int resId = R.drawable.shape_chat_room_text_message;
        switch (level) {
            case 4:
                resId = R.mipmap.icon_message_level4_bg;
                break;
            case 5:
                resId = R.mipmap.icon_message_level5_bg;
                break;
            case 6:
                resId = R.mipmap.icon_message_level6_bg;
                break;
            case 7:
                resId = R.mipmap.icon_message_level7_bg;
                break;
            case 8:
                resId = R.mipmap.icon_message_level8_bg;
                break;
            case 9:
                resId = R.mipmap.icon_message_level9_bg;
                break;
        }
        return resId;
    }

    /**
     * 获取贵族消息Icon
     */
    public static int getMessageNobleIcon(int level) {
        // Any value other than 2 to 9, including 1, 0 and negatives, returns the level 1 icon.
        int resId = R.mipmap.icon_smessage_level1;
        switch (level) {
            case 2:
                resId = R.mipmap.icon_smessage_level2;
                break;
            case 3:
                resId = R.mipmap.icon_smessage_level3;
                break;
            case 4:
                resId = R.mipmap.icon_smessage_level4;
                break;
            case 5:
                resId = R.mipmap.icon_smessage_level5;
                break;
            case 6:
                resId = R.mipmap.icon_smessage_level6;
                break;
            case 7:
                resId = R.mipmap.icon_smessage_level7;
                break;
            case 8:
                resId = R.mipmap.icon_smessage_level8;
                break;
            case 9:
                resId = R.mipmap.icon_smessage_level9;
                break;
        }
        return resId;
    }

}
