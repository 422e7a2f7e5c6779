/*
 * Binds each comment row: nickname, formatted time, avatar, a gender icon chosen from the sex
 * field, and the body text. When the comment replies to someone, the body gets a colored "回复name："
 * prefix. Tapping the avatar opens the current user's own center directly, or another user's
 * center after an asynchronous lookup; both paths first hide the keyboard of the shared input
 * field. Long-pressing the body opens a copy menu, and tapping it forwards the row position to the
 * OnCommentReplyListener. Navigation casts the adapter's context to CommentActivity, so the
 * adapter must be created with that activity.
 */
package app.chat;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatatec.commonbase.utils.NetworkUtils;
import com.quatatec.get.trends.activity.CommentActivity;
import com.quatatec.get.trends.activity.MySelfCenterActivity;
import com.quatatec.get.trends.activity.PersonalCenterActivity;
import com.quatatec.get.trends.bean.CommentBean;
import com.quatatec.get.utils.DataRequestUtils;
import com.quatatec.get.utils.GlideUtils;
import com.quatatec.get.utils.InfoUtils;
import com.quatatec.getting.R;

import java.util.List;

public class CommentAdapter extends BaseRecyclerAdapter<CommentBean.ListBean> {

    /**
     * Optional; while it is null, taps on a comment body do nothing.
     */
    private OnCommentReplyListener commentReplyListener;

    /**
     * Input box owned by the hosting screen. It is used only to hide the keyboard before leaving
     * the page, and may be null.
     */
    private EditText inputEditText;

    public CommentAdapter(Context context, List<CommentBean.ListBean> list, int layoutId, EditText inputEditText) {
        super(context, list, layoutId);
        this.inputEditText = inputEditText;
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, final CommentBean.ListBean item, final int position) {
        //头像
        ImageView mCometnHead = (ImageView) holder.itemView.findViewById(R.id.iv_commend_head);
        TextView mName = (TextView) holder.itemView.findViewById(R.id.tv_commend_detail_name);
        //时间
        TextView mTime = (TextView) holder.itemView.findViewById(R.id.tv_comment_time);
        //评论内容
        TextView tv_answer_who = (TextView) holder.itemView.findViewById(R.id.tv_answer_who);
        mName.setText(String.valueOf(item.getNickName()));
        // Listeners are reattached on every bind so they capture the item currently shown in this
        // recycled row.
        mCometnHead.setOnClickListener(target -> onAvatarClicked(item, target));
        mTime.setText(TimeFormatter.format(item.getCommentTime()));
        // An empty sex value shows the default man avatar and the male icon without loading the
        // avatar URL. Otherwise "1" picks the man placeholder and male icon, and any other value
        // picks the women placeholder and female icon.
        if (TextUtils.isEmpty(item.getUserSex())) {
            mCometnHead.setImageResource(R.mipmap.ic_man);
            mName.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    context.getResources().getDrawable(R.drawable.ic_male), null);
        } else {
            ImageLoader.load(GlideUtils.resizeImageUrl(item.getAvatar(), 100), mCometnHead,
                    "1".equals(item.getUserSex()) ? R.mipmap.ic_man : R.mipmap.ic_women);
            mName.setCompoundDrawablesWithIntrinsicBounds(null, null, "1".equals(item.getUserSex()) ?
                    context.getResources().getDrawable(R.drawable.ic_male) :
                    context.getResources().getDrawable(R.drawable.ic_female), null);
        }

        //判断该评论是否是回复别人的
        if (!TextUtils.isEmpty(item.getReplyToUserCode())) {
            String str = "回复" + item.getReplyToNickName() + "：" + item.getCommentBody();
            SpannableString spannableString = new SpannableString(str);
            // len marks the end of the prefix. Example: nickname "Tom" and body "hi" give
            // "回复Tom：hi", so len = 2 + 3 + 1 = 6. The span then covers indices 2 to 6, which is
            // "Tom：", and the two leading characters stay uncolored.
            int len = ("回复" + item.getReplyToNickName() + "：").length();
            //截取,给对应的字体付加不同的颜色,起始值和截取的长度
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#1DE5DA")), 2, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_answer_who.setText(spannableString);
        } else {
            tv_answer_who.setText(item.getCommentBody());
        }
        //添加长按复制
        tv_answer_who.setOnLongClickListener(target -> showCopyMenu(item, tv_answer_who, target));
        //点击发布评论给作品
        tv_answer_who.setOnClickListener(target -> onReplyClicked(position, target));
    }

    /**
     * @param item 查看主页
     */
    private void onAvatarClicked(CommentBean.ListBean item, View target) {
        // The network check comes first, so an offline tap only shows a toast; the fast-click
        // check then drops repeated taps.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.show(context.getString(R.string.no_network));
            return;
        }
        if (ClickUtils.isFastClick()) {
            return;
        }

        // Compares the logged-in user's code with the comment author's. equals is called on
        // InfoUtils.getUserCode(), so that value must not be null.
        if (!InfoUtils.getUserCode().equals(item.getUserCode())) {
            requestUserProfile(item.getUserCode());//不是自己的个人中心
        } else {
            if (KeyboardUtils.isSoftInputVisible()) {
                if (null != inputEditText) {
                    KeyboardUtils.hideSoftInput(inputEditText);
                }
            }
            //点击查看当前用户的个人中心
            MySelfCenterActivity.start((CommentActivity) context, InfoUtils.getUserCode());
        }

    }

    /**
     * Asks the server about userCode. The page opens only when the callback delivers its string
     * result, which openPersonalCenter then uses as the user code.
     */
    private void requestUserProfile(String userCode) {
        DataRequestUtils.getRelationShipUser(userCode, data -> openPersonalCenter(data));
    }

    /**
     * This runs inside a request callback, possibly after the screen has gone. It therefore
     * returns early when the context is null or a destroyed activity, instead of starting a page
     * from it.
     */
    private void openPersonalCenter(String userCode) {
        if (null == context || (context instanceof Activity && ((Activity) context).isDestroyed())) {
            return;
        }

        if (KeyboardUtils.isSoftInputVisible()) {
            if (null != inputEditText) {
                KeyboardUtils.hideSoftInput(inputEditText);
            }
        }

        PersonalCenterActivity.start((CommentActivity) context, userCode);
    }

    /**
     * Returns true so the long press is consumed and the click listener on the same view does not
     * also fire a reply.
     */
    private boolean showCopyMenu(CommentBean.ListBean item, TextView tv_answer_who, View target) {

        // 长按弹出{复制}操作
        ContextMenuDialog contextMenuDialog = new ContextMenuDialog(context);
        contextMenuDialog.setMenuItems(new int[]{1});
        contextMenuDialog.setCallback(new ContextMenuDialog.ContextMenuCallback() {
            @Override
            public void onCopy() {
                // Copies the full comment body as plain text and confirms with a toast.
                ClipboardManager clipboardManager =
                        (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText("copyText", item.getCommentBody());
                clipboardManager.setPrimaryClip(clipData);
                ToastUtils.show("复制成功");
            }

            @Override
            public void onRecall() {
            }

            @Override
            public void onDelete() {

            }
        });
        contextMenuDialog.show(tv_answer_who);
        return true;
    }

    private void onReplyClicked(int position, View view) {
        // Repeated fast taps are dropped before the listener is consulted.
        if (ClickUtils.isFastClick()) return;
        if (this.commentReplyListener != null) {
            this.commentReplyListener.toComment(position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(int viewType, View view1) {
        return new RecyclerViewHolder(view1);
    }

    public void setCommentReplyListener(OnCommentReplyListener commentReplyListener) {
        this.commentReplyListener = commentReplyListener;
    }

    /**
     * Implemented by the host to start a reply to the comment at the given list position.
     */
    public interface OnCommentReplyListener {
        void toComment(int position);
    }

}
