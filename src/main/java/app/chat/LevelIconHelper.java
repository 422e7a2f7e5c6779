/*
 * Maps numeric levels, charm values and color codes to drawable resources for badges and chat
 * bubbles. The two Drawable methods load the chosen resource through the application's Resources;
 * the others return resource ids for the caller to load.
 */
package app.chat;

import android.graphics.drawable.Drawable;

import com.quatatec.get.app.GetApplication;
import com.quatatec.getting.R;

public class LevelIconHelper {

    public static Drawable getLevelIcon(int level){
        int resId=R.mipmap.icon_level_1;
        // Limits are exclusive lower bounds checked from the top: 151 and up gives icon_level_6,
        // 121–150 gives level 5, and so on down to 30 or below (including negatives), which gives
        // level 1. For example, level 90 fails "> 90" and lands on icon_level_3.
        if (level>150)
            resId=R.mipmap.icon_level_6;
        else if (level>120)
            resId=R.mipmap.icon_level_5;
        else if (level>90)
            resId=R.mipmap.icon_level_4;
        else if (level>60)
            resId=R.mipmap.icon_level_3;
        else if (level>30)
            resId=R.mipmap.icon_level_2;
        else
            resId=R.mipmap.icon_level_1;
        return GetApplication.getApplication().getResources().getDrawable(resId);
    }

    public static Drawable getAnchorLevelIcon(int charm) {
        int resId = R.mipmap.icon_anchor_0_10;
        // Charm 0–10 and negative values keep icon_anchor_0_10. Charm 11 selects
        // icon_anchor_10_20, and 41 or more selects icon_anchor_40_50.
        if (charm > 40) {
            resId = R.mipmap.icon_anchor_40_50;
        } else if (charm > 30) {
            resId = R.mipmap.icon_anchor_30_40;
        } else if (charm > 20) {
            resId = R.mipmap.icon_anchor_20_30;
        } else if (charm > 10) {
            resId = R.mipmap.icon_anchor_10_20;
        }
        return GetApplication.getApplication().getResources().getDrawable(resId);
    }

    public static int getLevelResId(int level) {
        // Upper bounds here are inclusive: 10 or below gives icon_leve1 and 11–20 gives
        // icon_level2. Both 41–50 and anything above 50 give icon_level5.
        if (level <= 10) {
           return  R.mipmap.icon_leve1;
        } else if (level <= 20) {
            return R.mipmap.icon_level2;
        } else if (level <= 30) {
            return  R.mipmap.icon_level3;
        } else if (level <= 40) {
            return R.mipmap.icon_level4;
        } else if (level <= 50) {
           return R.mipmap.icon_level5 ;
        } else {
            return R.mipmap.icon_level5;
        }
    }

    public static int getBubbleColorResId(int colorType) {
        // Color types 1 to 6 pick a bubble shape. Any other value, such as 0, keeps the plain
        // text-message background.
        int colorId = R.drawable.shape_chat_room_text_message;
        switch (colorType) {
            case 1:
                colorId = R.drawable.shape_bubble_color_1;
                break;
            case 2:
                colorId = R.drawable.shape_bubble_color_2;
                break;
            case 3:
                colorId = R.drawable.shape_bubble_color_3;
                break;
            case 4:
                colorId = R.drawable.shape_bubble_color_4;
                break;
            case 5:
                colorId = R.drawable.shape_bubble_color_5;
                break;
            case 6:
                colorId = R.drawable.shape_bubble_color_6;
                break;
            default:
                break;
        }
        return colorId;
    }
}
