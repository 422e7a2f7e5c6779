/*
 * Fills a LinearLayout with one inflated row per SearchHotVoice, showing avatar and nickname, each
 * followed by a 1 dp by 1 px divider. Tapping a row opens PersonalCenterActivity for that row's
 * customerId. Existing children are removed first, so repeated calls replace the content.
 */
package app.chat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatatec.get.live.widget.CircleImageView;
import com.quatatec.get.main.bean.SearchHotVoice;
import com.quatatec.get.trends.activity.PersonalCenterActivity;
import com.quatatec.getting.R;

import java.util.List;

/**
 * 热门声音管理者  工具类
 */
public class SearchHotVoiceViews {

    /**
     * 填充热门声音视图
     */
    public static void populateHotVoices(final Context context, LinearLayout linearLayout, List<SearchHotVoice> list) {

        // With a null layout or list the method returns without clearing the old rows.
        if (null == linearLayout) return;
        if (null == list) return;

        //先清空
        if (linearLayout.getChildCount() > 0) {
            linearLayout.removeAllViews();
        }

        int dividerWidth = dpToPx(context, 1);

        // A fresh divider is created on every pass, because a View can be added to only one
        // parent.
        View divider = null;

        for (int i = 0; i < list.size(); i++) {

            //构建一个分割线 View
            divider = new View(context);
            LinearLayout.LayoutParams dividerLayoutParams = new LinearLayout.LayoutParams(dividerWidth, 1);
            divider.setLayoutParams(dividerLayoutParams);


            View inflate = LayoutInflater.from(context).inflate(R.layout.item_search_community_voice_user, null);

            CircleImageView imgAvatar = inflate.findViewById(R.id.img_avatar);
            TextView txtNickName = inflate.findViewById(R.id.txt_nickName);

            SearchHotVoice bean = list.get(i);

            //头像
            ImageLoader.load(bean.headPortrait, imgAvatar, (bean.sex == 0) ? R.mipmap.ic_women : R.mipmap.ic_man);

            //昵称
            txtNickName.setText(bean.nickName);

            // The row and its divider are added in that order, so a divider also trails the final
            // row.
            linearLayout.addView(inflate);
            linearLayout.addView(divider);

            //点击事件
            inflate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // customerId is converted to a string when the row is clicked, not when the
                    // row is built.
                    PersonalCenterActivity.start(context, String.valueOf(bean.customerId));

                }
            });

        }


    }


    /**
     * 根据手机分辨率从dp转成px
     *
     * @param context 上下文
     * @param dpValue dp的值
     * @return 转换后的值
     */
    private static int dpToPx(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // The value is rounded to the nearest pixel: 1 dp at density 3 gives 3.5, which truncates
        // to 3.
        return (int) (dpValue * scale + 0.5f);
    }

}
