/*
 * Translates an integer level into the color strings and resource IDs used to style chat messages,
 * badges, welcome banners and marquee banners. Each method is a standalone static switch with no
 * shared state. Each one falls back to a default for any level it does not list, so input such as
 * 0 or a negative number never throws. The covered ranges differ: colors, badges, gradients and
 * welcome icons list 1 to 9, text colors 1 to 6, marquee icons 4 to 6 and message backgrounds 4 to
 * 9.
 */
package app.chat;

import com.quatatec.getting.R;

public class NobleResources {
    /**
     * Returns a hex color string, not a resolved color int. The default repeats the level 1 value,
     * so level 0 and level 1 give the same result.
     */
    public static String getLevelColor(int level) {
        String color;
        switch (level) {
            case 1:
                color = "#1D567E";
                break;
            case 2:
                color = "#3A9BA6";
                break;
            case 3:
                color = "#EB7D2D";
                break;
            case 4:
                color = "#5950D5";
                break;
            case 5:
                color = "#7647AB";
                break;
            case 6:
                color = "#BE341F";
                break;
            case 7:
                color = "#7033CB";
                break;
            case 8:
                color = "#DE2424";
                break;
            case 9:
                color = "#DE2424";
                break;
            default:
                color = "#1D567E";
                break;
        }
        return color;
    }

    /**
     * Returns a mipmap resource ID. Levels outside 1 to 9 reuse the level 1 badge; for example,
     * level 12 returns the same ID as level 1.
     */
    public static int getLevelBadgeIcon(int level) {
        int icon;
        switch (level) {
            case 1:
                icon = R.mipmap.icon_smessage_level1;
                break;
            case 2:
                icon = R.mipmap.icon_smessage_level2;
                break;
            case 3:
                icon = R.mipmap.icon_smessage_level3;
                break;
            case 4:
                icon = R.mipmap.icon_smessage_level4;
                break;
            case 5:
                icon = R.mipmap.icon_smessage_level5;
                break;
            case 6:
                icon = R.mipmap.icon_smessage_level6;
                break;
            case 7:
                icon = R.mipmap.icon_smessage_level7;
                break;
            case 8:
                icon = R.mipmap.icon_smessage_level8;
                break;
            case 9:
                icon = R.mipmap.icon_smessage_level9;
                break;
            default:
                icon = R.mipmap.icon_smessage_level1;
                break;
        }
        return icon;
    }

    /**
     * Builds a new two-element array on each call, so callers may change it without affecting
     * later calls. The default pair is the same as level 1's pair.
     */
    public static String[] getGradientColors(int level) {
        String[] colors = new String[2];
        switch (level) {
            case 1:
                colors[0] = "#E6F2FB";
                colors[1] = "#53AFF4";
                break;
            case 2:
                colors[0] = "#E6FCFC";
                colors[1] = "#58D6D4";
                break;
            case 3:
                colors[0] = "#F8E9BD";
                colors[1] = "#F9B03D";
                break;
            case 4:
                colors[0] = "#BEDAF9";
                colors[1] = "#5694F1";
                break;
            case 5:
                colors[0] = "#CECAF3";
                colors[1] = "#897EFA";
                break;
            case 6:
                colors[0] = "#EDD9A5";
                colors[1] = "#A16605";
                break;
            case 7:
                colors[0] = "#DFCAFF";
                colors[1] = "#912AEF";
                break;
            case 8:
                colors[0] = "#FDE895";
                colors[1] = "#D79012";
                break;
            case 9:
                colors[0] = "#9A66D8";
                colors[1] = "#DB51D4";
                break;
            default:
                colors[0] = "#E6F2FB";
                colors[1] = "#53AFF4";
                break;
        }
        return colors;
    }

    /**
     * Returns a color resource ID, not a color value, so it must be resolved through a Context or
     * Resources before use. Only levels 1 to 6 have their own entry; 7, 8 and 9 fall to the
     * default, the level 1 text color.
     */
    public static int getNobleTextColor(int level) {
        int color;
        switch (level) {
            case 1:
                color = R.color.noble_text_1;
                break;
            case 2:
                color = R.color.noble_text_2;
                break;
            case 3:
                color = R.color.noble_text_3;
                break;
            case 4:
                color = R.color.noble_text_4;
                break;
            case 5:
                color = R.color.noble_text_5;
                break;
            case 6:
                color = R.color.noble_text_6;
                break;
            default:
                color = R.color.noble_text_1;
                break;
        }
        return color;
    }

    /**
     * Same 1 to 9 layout as the badge lookup, but drawn from the welcome icon set; for example,
     * level 10 yields the level 1 welcome icon.
     */
    public static int getWelcomeIcon(int level) {
        int icon;
        switch (level) {
            case 1:
                icon = R.mipmap.icon_welcome_level1;
                break;
            case 2:
                icon = R.mipmap.icon_welcome_level2;
                break;
            case 3:
                icon = R.mipmap.icon_welcome_level3;
                break;
            case 4:
                icon = R.mipmap.icon_welcome_level4;
                break;
            case 5:
                icon = R.mipmap.icon_welcome_level5;
                break;
            case 6:
                icon = R.mipmap.icon_welcome_level6;
                break;
            case 7:
                icon = R.mipmap.icon_welcome_level7;
                break;
            case 8:
                icon = R.mipmap.icon_welcome_level8;
                break;
            case 9:
                icon = R.mipmap.icon_welcome_level9;
                break;
            default:
                icon = R.mipmap.icon_welcome_level1;
                break;
        }
        return icon;
    }

    /**
     * Only levels 4 to 6 get a level-specific drawable. Every other level, including 1 to 3 and 7
     * to 9, returns one shared mipmap background. The result may be either a drawable or a mipmap
     * ID, so callers should load it by ID without assuming its resource type.
     */
    public static int getMarqueeIcon(int level) {
        int icon;
        switch (level) {
            case 4:
                icon = R.drawable.img_marquee_noble_level_4;
                break;
            case 5:
                icon = R.drawable.img_marquee_noble_level_5;
                break;
            case 6:
                icon = R.drawable.img_marquee_noble_level_6;
                break;
            default:
                icon = R.mipmap.pmdbg_icon;
                break;
        }
        return icon;
    }

    /**
     * Unlike getMarqueeIcon, the default here is the level 4 icon, so levels 1 to 3 and anything
     * above 6 show the level 4 image.
     */
    public static int getMarqueeIconSmall(int level) {
        int icon;
        switch (level) {
            case 4:
                icon = R.drawable.icon_marquee_noble_level_4;
                break;
            case 5:
                icon = R.drawable.icon_marquee_noble_level_5;
                break;
            case 6:
                icon = R.drawable.icon_marquee_noble_level_6;
                break;
            default:
                icon = R.drawable.icon_marquee_noble_level_4;
                break;
        }
        return icon;
    }

    /**
     * Levels 4 to 9 map to mipmap backgrounds. Lower or unknown levels fall back to a drawable
     * shape, so the returned ID again spans two resource types.
     */
    public static int getMessageBgIcon(int level) {
        int icon;
        switch (level) {
            case 4:
                icon = R.mipmap.icon_message_level4_bg;
                break;
            case 5:
                icon = R.mipmap.icon_message_level5_bg;
                break;
            case 6:
                icon = R.mipmap.icon_message_level6_bg;
                break;
            case 7:
                icon = R.mipmap.icon_message_level7_bg;
                break;
            case 8:
                icon = R.mipmap.icon_message_level8_bg;
                break;
            case 9:
                icon = R.mipmap.icon_message_level9_bg;
                break;
            default:
                icon = R.drawable.shape_chat_room_text_message;
                break;
        }
        return icon;
    }
}
