/*
 * Sizes and fills an unread-count badge: zero or less gives a small dot, 1–9 a fixed circle, 10–99
 * a width that wraps the number, and 100 or more the text "99+".
 */
package app.chat;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.quatatec.get.live.widget.MsgView;

/**
 * 未读计数提示控件助手类
 */
public class MsgBadgeHelper {
    public static void setBadgeCount(MsgView badgeTitem, int unReadCount) {
        if (badgeTitem == null)
            return;
        // The cast requires the badge to sit in a RelativeLayout. Sizes below are dp values
        // multiplied by density, so 18 dp at density 3 is 54 px.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) badgeTitem.getLayoutParams();
        DisplayMetrics dm2 = badgeTitem.getResources().getDisplayMetrics();
        // The badge is made visible for every count, so a count of 0 still shows the 5 dp dot
        // rather than hiding it.
        badgeTitem.setVisibility(View.VISIBLE);
        if (unReadCount <= 0) {
            badgeTitem.setStrokeWidth(0);
            badgeTitem.setText("");
            layoutParams.width = (int) (5 * dm2.density);
            layoutParams.height = (int) (5 * dm2.density);
            badgeTitem.setLayoutParams(layoutParams);
        } else {
            layoutParams.height = (int) (18 * dm2.density);
            if (unReadCount > 0 && unReadCount < 10) {//圆点,设置默认宽高
                layoutParams.width = (int) (18 * dm2.density);
                badgeTitem.setText(unReadCount + "");
            } else if (unReadCount > 9 && unReadCount < 100) {//圆角矩形,圆角是高度的一半,设置宽度为包裹内容
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                // Adds 6 dp of left and right padding and none at top and bottom around the
                // wrapped text.
                int w = (int) (6 * dm2.density);
                int h = 0;
                badgeTitem.setPadding(w, h, w, h);
                badgeTitem.setText(unReadCount + "");
            } else {
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                int w = (int) (6 * dm2.density);
                int h = 0;
                badgeTitem.setPadding(w, h, w, h);
                badgeTitem.setText("99+");
            }
            badgeTitem.setLayoutParams(layoutParams);
        }
    }
}
