/*
 * Fills a LinearLayout with one inflated row per SearchHotAnchor, each followed by a divider 1 dp
 * wide and 1 px high. Each row shows an avatar and nickname; when liveState is 1 it also shows a
 * living badge whose tag image blinks. Tapping a row opens AudienceActivity for a live anchor and
 * PersonalCenterActivity otherwise. dpToPx converts dp to pixels with rounding.
 */
package app.chat;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatatec.get.live.activity.AudienceActivity;
import com.quatatec.get.live.widget.CircleImageView;
import com.quatatec.get.main.bean.SearchHotAnchor;
import com.quatatec.get.trends.activity.PersonalCenterActivity;
import com.quatatec.getting.R;

import java.util.List;

public class SearchHotAnchorViews {

  /**
   * 填充视图主播
   */
  public static void populateHotAnchors(final Context context, LinearLayout linearLayout, List<SearchHotAnchor> list) {
    // A null layout or list returns at once, leaving any existing children in place.
    if (null == linearLayout) return;
    if (null == list) return;

    //先清空
    if (linearLayout.getChildCount() > 0) {
      // Clearing first makes a repeated call replace the rows instead of appending to them.
      linearLayout.removeAllViews();
    }

    int dividerWidth = dpToPx(context, 1);

    View divider = new View(context);

    for (int i = 0; i < list.size(); i++) {
      divider = new View(context);
      LinearLayout.LayoutParams dividerLayoutParams = new LinearLayout.LayoutParams(dividerWidth, 1);
      divider.setLayoutParams(dividerLayoutParams);
      View inflate = LayoutInflater.from(context).inflate(R.layout.item_search_community_live_user, null);

      CircleImageView imgAvatar = inflate.findViewById(R.id.img_avatar);
      TextView txtNickName = inflate.findViewById(R.id.txt_nickName);
      LinearLayout llLiving = inflate.findViewById(R.id.ll_living);
      ImageView imgTag = inflate.findViewById(R.id.img_tag);


      SearchHotAnchor bean = list.get(i);

      //头像
      String userId = String.valueOf(bean.customerId);//用户id

      // The placeholder image depends on sex: 0 picks ic_women, and any other value picks ic_man.
      ImageLoader.load(bean.headPortrait, imgAvatar, (bean.sex == 0) ? R.mipmap.ic_women : R.mipmap.ic_man);

      //昵称
      txtNickName.setText(bean.nickName);

      //构建视图
      if (bean.liveState == 1) {
        startAlphaBlink(imgTag);
        llLiving.setVisibility(View.VISIBLE);
      } else {
        // INVISIBLE keeps the badge's space in the layout, so live and non-live rows keep the same
        // shape.
        llLiving.setVisibility(View.INVISIBLE);
      }

      //点击事件
      inflate.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {

          // liveState is read from the captured bean at click time, so the branch follows the
          // bean's value when the row is tapped.
          if (bean.liveState == 1) {
            AudienceActivity.start(context, null, bean.roomId, "8");
          } else {
            PersonalCenterActivity.start(context, userId);
          }

        }
      });


      // Each row is added before its divider, so the last row is also followed by a divider.
      linearLayout.addView(inflate);
      linearLayout.addView(divider);
    }


  }

  private static void startAlphaBlink(ImageView iv) {
    // Fades the alpha from 1 to 0 and back over 800 ms and repeats without end. The animator is
    // cancelled when the view leaves the window and started again when it is attached.
    final ObjectAnimator animator = ObjectAnimator.ofFloat(iv, "alpha", 1f, 0F, 1f);
    animator.setDuration(800);
    animator.setRepeatCount(ObjectAnimator.INFINITE);
    animator.start();
    iv.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
      @Override
      public void onViewAttachedToWindow(View v) {
        if (!animator.isStarted()) animator.start();
      }

      @Override
      public void onViewDetachedFromWindow(View v) {
        animator.cancel();
      }
    });
  }

  /**
   * 根据手机分辨率从dp转成px
   *
   * @param context 上下文
   * @param dpValue dp的值
   * @return 转换后的值
   */
  public static int dpToPx(Context context, float dpValue) {
    float scale = context.getResources().getDisplayMetrics().density;
    // Adding 0.5 before truncating rounds positive values to the nearest pixel, so 1 dp at density
    // 2.75 gives 3.25, which becomes 3.
    return (int) (dpValue * scale + 0.5f);
  }


}
