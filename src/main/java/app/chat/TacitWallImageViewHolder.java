/*
 * Binds an image message. The image view's height follows the aspect ratio sent with the message,
 * and the image loads only when the context is usable. A tap opens a full-screen preview of that
 * single image, and the refuse icon follows the bean's refuse flag.
 */
package app.chat;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.im.model.previewimg.PreviewImageActivity;
import com.quatatec.commonbase.widget.radius.RadiusImageView;
import com.quatatec.get.chat.messagebean.ChatBaseBean;
import com.quatatec.get.chat.messagebean.ChatMessageTacitWallBean;
import com.quatatec.get.chat.messagebean.ChatUserBean;
import com.quatatec.get.chat.messageview.MessageUserHeadView;
import com.quatatec.get.utils.CommonUtils;
import com.quatatec.get.utils.GlideUtils;
import com.quatatec.getting.R;

import java.util.ArrayList;

/**
 * 默契墙的图片消息
 */
public class TacitWallImageViewHolder extends MessageViewHolder {

    private RadiusImageView image;
    private TextView refuseTip;
    private ImageView refuseIcon;
    private MessageUserHeadView userHead;

    public TacitWallImageViewHolder(View itemView) {
        super(itemView);
        image = itemView.findViewById(R.id.msg_iv_image);
        refuseTip = itemView.findViewById(R.id.tv_refuse_tip);
        refuseIcon = itemView.findViewById(R.id.img_refuse);
        userHead = (MessageUserHeadView) itemView.findViewById(R.id.view_user_head);
    }

    @Override
    public void bind(Context context, ChatBaseBean bean, ChatUserBean chatUserBean, ChatMessagePresenter presenter) {
        ChatMessageTacitWallBean tacitBean = (ChatMessageTacitWallBean) bean;
        refuseIcon.setVisibility(tacitBean.isRefuse ? View.VISIBLE : View.GONE);

        LinearLayout.LayoutParams imgParms = (LinearLayout.LayoutParams) image.getLayoutParams();
        int imageHeight = imgParms.height;
        int imageWidth = imgParms.width;

        // When both reported sides are nonzero, the height becomes the layout width divided by the
        // width-to-height ratio. For example, a 300-wide view and a 600x400 image give 300 / 1.5 =
        // 200. Otherwise the existing height is kept.
        int serverHeight = tacitBean.getHeight();
        int serverWidth = tacitBean.getWidth();
        if (serverHeight != 0 && serverWidth != 0) {
            float newHeight = imageWidth / (serverWidth / (float) serverHeight);
            imgParms.height = (int) newHeight;
        }
        image.setLayoutParams(imgParms);

        // Both the image load and the user head binding are skipped when GlideUtils reports the
        // context as unusable for loading.
        if (GlideUtils.isValidContextForGlide(context)) {
            // Loads the URL resized by GlideUtils with 300 as the size argument, using a default
            // image as the placeholder.
            GlideUtils.setImage(GlideUtils.resizeImageUrl(tacitBean.getImgUrl(), 300), image, com.common.im.R.drawable.default_image);
            userHead.setData(chatUserBean, presenter);
        }
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rapid repeated taps are ignored, so the preview opens once.
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
                ArrayList<String> list = new ArrayList<>();
                list.add(tacitBean.getImgUrl());
                // Passes a one-element list with starting index 0.
                PreviewImageActivity.start(context, list, 0, false);
            }
        });

    }
}
