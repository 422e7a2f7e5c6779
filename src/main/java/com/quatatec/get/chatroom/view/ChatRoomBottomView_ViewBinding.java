/*
 * Finds child views under a source view by resource id, stores them in fields of a
 * ChatRoomBottomView, and sends clicks on nine of them to the target's single onViewClicked
 * handler, which must tell the buttons apart by the view it receives. The constructor does all the
 * lookups and listener wiring at once. It keeps each clickable view in a private field so unbind
 * can later detach its listener. unbind undoes the work: it clears the target's view fields, then
 * removes the listeners. Each instance supports one unbind; a second call throws.
 */
package com.quatatec.get.chatroom.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quatatec.getting.R;

public class ChatRoomBottomView_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses null here to detect that bindings were
     * already cleared.
     */
    private ChatRoomBottomView target;

    /**
     * Kept only so unbind can remove click listeners; the target's own fields are nulled first, so
     * these are the remaining references to the clickable views.
     */
    private View viewImgGift;
    private View viewIvMic;
    private View viewIvVoice;
    private View viewIvUpMic;
    private View viewIvExpression;
    private View viewImgInput;
    private View viewImgPrivateMessage;
    private View viewIvFirstRechargeRight;
    private View viewIvMore;

    public ChatRoomBottomView_ViewBinding(ChatRoomBottomView target) {
        // Uses the target itself as the root to search, which fits a custom view whose children
        // are inflated into itself.
        this(target, target);
    }

    /**
     * Any id missing under source makes Utils throw, naming the field or method from the
     * description string, so a layout that lacks one of these ids fails here, not on first click.
     */
    public ChatRoomBottomView_ViewBinding(final ChatRoomBottomView target, View source) {
        this.target = target;

        View view;
        // Looked up untyped first because the same view is both cast into the field and given a
        // listener; the description names both uses for the error message.
        view = Utils.findRequiredView(source, R.id.img_gift, "field 'imgGift' and method 'onViewClicked'");
        target.imgGift = Utils.castView(view, R.id.img_gift, "field 'imgGift'", ImageView.class);
        viewImgGift = view;
        // The debouncing listener drops a click that arrives before the previous click's re-enable
        // step has run on the main thread, so a fast double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Layout-only fields get no listener, so they need no private field and are not touched in
        // the listener cleanup.
        target.rlDownInput = Utils.findRequiredViewAsType(source, R.id.rl_down_input, "field 'rlDownInput'", LinearLayout.class);
        target.viewRoot = Utils.findRequiredViewAsType(source, R.id.view_root, "field 'viewRoot'", RelativeLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.imgCloseReminder = Utils.findRequiredViewAsType(source, R.id.img_close_reminder, "field 'imgCloseReminder'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_mic, "field 'ivMicSwitch' and method 'onViewClicked'");
        target.ivMicSwitch = Utils.castView(view, R.id.iv_mic, "field 'ivMicSwitch'", ImageView.class);
        viewIvMic = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_voice, "field 'ivVoiceSwitch' and method 'onViewClicked'");
        target.ivVoiceSwitch = Utils.castView(view, R.id.iv_voice, "field 'ivVoiceSwitch'", ImageView.class);
        viewIvVoice = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.rlCloseReminder = Utils.findRequiredViewAsType(source, R.id.rl_close_reminder, "field 'rlCloseReminder'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_up_mic, "field 'ivUpMic' and method 'onViewClicked'");
        target.ivUpMic = Utils.castView(view, R.id.iv_up_mic, "field 'ivUpMic'", ImageView.class);
        viewIvUpMic = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvMicTotal = Utils.findRequiredViewAsType(source, R.id.tv_mic_total, "field 'tvMicTotal'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_expression, "field 'ivExpression' and method 'onViewClicked'");
        target.ivExpression = Utils.castView(view, R.id.iv_expression, "field 'ivExpression'", ImageView.class);
        viewIvExpression = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_input, "field 'img_input' and method 'onViewClicked'");
        target.img_input = Utils.castView(view, R.id.img_input, "field 'img_input'", ImageView.class);
        viewImgInput = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Bound as a plain View with no cast, so any view type at this id is accepted.
        target.mLiveNewsMsgView = Utils.findRequiredView(source, R.id.live_news_msg_view, "field 'mLiveNewsMsgView'");
        view = Utils.findRequiredView(source, R.id.img_private_message, "field 'imgPrivateMessage' and method 'onViewClicked'");
        target.imgPrivateMessage = Utils.castView(view, R.id.img_private_message, "field 'imgPrivateMessage'", ImageView.class);
        viewImgPrivateMessage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_first_recharge_right, "field 'ivRightFirstRecharge' and method 'onViewClicked'");
        target.ivRightFirstRecharge = Utils.castView(view, R.id.iv_first_recharge_right, "field 'ivRightFirstRecharge'", ImageView.class);
        viewIvFirstRechargeRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mIVMoreMsgView = Utils.findRequiredView(source, R.id.iv_more_msg_view, "field 'mIVMoreMsgView'");
        // Clickable but not stored in any target field: the description mentions only the method,
        // and the view is reachable only through this binding's private field.
        view = Utils.findRequiredView(source, R.id.iv_more, "method 'onViewClicked'");
        viewIvMore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        ChatRoomBottomView target = this.target;
        // Guards against a second unbind; without it the listener cleanup below would dereference
        // fields that were already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the field writes so the object counts as unbound from this point on.
        this.target = null;

        // Releasing every view field lets the view tree be collected even if the target outlives
        // it; after this the target must not touch these fields.
        target.imgGift = null;
        target.rlDownInput = null;
        target.viewRoot = null;
        target.mRecyclerView = null;
        target.imgCloseReminder = null;
        target.ivMicSwitch = null;
        target.ivVoiceSwitch = null;
        target.rlCloseReminder = null;
        target.ivUpMic = null;
        target.tvMicTotal = null;
        target.ivExpression = null;
        target.img_input = null;
        target.mLiveNewsMsgView = null;
        target.imgPrivateMessage = null;
        target.ivRightFirstRecharge = null;
        target.mIVMoreMsgView = null;

        // Removing each listener drops the anonymous class's reference to the target, so a view
        // kept elsewhere does not keep the target alive or call onViewClicked after unbind.
        viewImgGift.setOnClickListener(null);
        viewImgGift = null;
        viewIvMic.setOnClickListener(null);
        viewIvMic = null;
        viewIvVoice.setOnClickListener(null);
        viewIvVoice = null;
        viewIvUpMic.setOnClickListener(null);
        viewIvUpMic = null;
        viewIvExpression.setOnClickListener(null);
        viewIvExpression = null;
        viewImgInput.setOnClickListener(null);
        viewImgInput = null;
        viewImgPrivateMessage.setOnClickListener(null);
        viewImgPrivateMessage = null;
        viewIvFirstRechargeRight.setOnClickListener(null);
        viewIvFirstRechargeRight = null;
        viewIvMore.setOnClickListener(null);
        viewIvMore = null;
    }
}
