package app.chat;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.common.im.model.previewimg.PreviewImageActivity;
import com.quatatec.get.chat.messagebean.ChatBaseBean;
import com.quatatec.get.chat.messagebean.ChatMessageImgBean;
import com.quatatec.get.chat.messagebean.ChatUserBean;
import com.quatatec.get.chat.messageview.MessageUserHeadView;
import com.quatatec.get.utils.CommonUtils;
import com.quatatec.get.utils.GlideUtils;
import com.quatatec.getting.R;

import java.util.ArrayList;

/** A picture in one-to-one chat (type 2): scaled to the sent width and height, opened full size on a tap. */
public class ImageViewHolder extends MessageViewHolder {

    private ImageView image;
    private View refuseIcon;
    private MessageUserHeadView userHead;

    public ImageViewHolder(View itemView) {
        super(itemView);
        image = itemView.findViewById(R.id.msg_iv_image);
        refuseIcon = itemView.findViewById(R.id.img_refuse);
        userHead = (MessageUserHeadView) itemView.findViewById(R.id.view_user_head);
    }

    @Override
    public void bind(final Context context, ChatBaseBean bean, ChatUserBean chatUserBean, ChatMessagePresenter presenter) {
        final ChatMessageImgBean img = (ChatMessageImgBean) bean.getMsgContent();
        refuseIcon.setVisibility(bean.isRefuse() ? View.VISIBLE : View.GONE);

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) image.getLayoutParams();
        if (img.width != 0 && img.height != 0) {
            params.height = params.width * img.height / img.width;
        }
        image.setLayoutParams(params);

        if (GlideUtils.isValidContextForGlide(context)) {
            GlideUtils.setImage(GlideUtils.resizeImageUrl(img.imageUri, 300), image, com.common.im.R.drawable.default_image);
            userHead.setData(chatUserBean, presenter);
        }
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
                ArrayList<String> list = new ArrayList<>();
                list.add(img.imageUri);
                PreviewImageActivity.start(context, list, 0, false);
            }
        });
    }
}
