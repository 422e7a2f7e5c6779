/*
 * Binds a FansMedalView's fields to views in an inflated layout, routes their clicks to the view's
 * handler methods, and undoes all of it on request. The constructor looks up each id in source and
 * casts the view to the field's type. For clickable ids it also attaches a debouncing listener
 * that forwards the click to the target. unbind nulls every field and detaches every listener, and
 * it may run only once, because a second call throws.
 */
package com.quatatec.get.live.widget;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quatatec.commonbase.widget.radius.RadiusImageView;
import com.quatatec.getting.R;

public class FansMedalView_ViewBinding implements Unbinder {
    /**
     * Held until unbind nulls it. Its null state is how a repeated unbind is detected.
     */
    private FansMedalView target;

    /**
     * The view* fields keep each clickable view so unbind can remove its listener after the
     * target's fields are cleared. Three of them, the medal help icon and the two learn links,
     * have no matching target field.
     */
    private View viewCbMedalShow;
    private View viewTextAnchorName;
    private View viewTextCancelMedal;
    private View viewIconMedalHelp;
    private View viewTextLearnFans;
    private View viewTextChatRoomLearn;
    private View viewTextMiddleHaveNow;
    private View viewTextNotSetLearnFans;
    private View viewTextSetKnow;

    /**
     * The description string passed with each lookup only appears in the exception thrown when the
     * id is missing or the view has the wrong type. Every listed id must therefore exist in
     * source.
     */
    public FansMedalView_ViewBinding(final FansMedalView target, View source) {
        this.target = target;

        View view;
        target.mTextTitleMedal = Utils.findRequiredViewAsType(source, R.id.text_title_medal, "field 'mTextTitleMedal'", TextView.class);
        target.mTextNumberMedal = Utils.findRequiredViewAsType(source, R.id.text_number_medal, "field 'mTextNumberMedal'", TextView.class);
        // findRequiredView followed by castView is used instead of findRequiredViewAsType because
        // the same View is needed both for the field and for the listener.
        view = Utils.findRequiredView(source, R.id.cb_medal_show, "field 'mCbMedalShow' and method 'onViewClicked'");
        target.mCbMedalShow = Utils.castView(view, R.id.cb_medal_show, "field 'mCbMedalShow'", SwitchButton.class);
        viewCbMedalShow = view;
        // The debouncing listener drops further clicks until the first one has been dispatched.
        // Each anonymous listener captures target, which is why unbind must remove them.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The switch calls the no-argument onViewClicked. The other views that share the
                // handler pass the clicked view v to the one-argument overload.
                target.onViewClicked();
            }
        });
        target.mListShowMedal = Utils.findRequiredViewAsType(source, R.id.list_show_medal, "field 'mListShowMedal'", RecyclerView.class);
        // The portrait field is bound to the id iv_rank2, which is not named after the field.
        target.mIconAnchorPortrait = Utils.findRequiredViewAsType(source, R.id.iv_rank2, "field 'mIconAnchorPortrait'", RadiusImageView.class);
        view = Utils.findRequiredView(source, R.id.text_anchor_name, "field 'mTextAnchorName' and method 'onViewClicked'");
        target.mTextAnchorName = Utils.castView(view, R.id.text_anchor_name, "field 'mTextAnchorName'", TextView.class);
        viewTextAnchorName = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.text_cancel_medal, "field 'mTextCancelMedal' and method 'onMTextCancelMedalClicked'");
        target.mTextCancelMedal = Utils.castView(view, R.id.text_cancel_medal, "field 'mTextCancelMedal'", TextView.class);
        viewTextCancelMedal = view;
        // Cancel medal has its own handler rather than going through the shared onViewClicked(v).
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMTextCancelMedalClicked();
            }
        });
        // The containers, titles and icons bound with findRequiredViewAsType get no listener and
        // are only stored on the target.
        target.mLayoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'mLayoutBottom'", LinearLayout.class);
        target.mLayoutNormal = Utils.findRequiredViewAsType(source, R.id.layout_normal, "field 'mLayoutNormal'", ConstraintLayout.class);
        target.mTextEmptyTitle = Utils.findRequiredViewAsType(source, R.id.text_empty_title, "field 'mTextEmptyTitle'", TextView.class);
        target.mIconLevelOne = Utils.findRequiredViewAsType(source, R.id.icon_level_one, "field 'mIconLevelOne'", ImageView.class);
        target.mIconSignMedalView = Utils.findRequiredViewAsType(source, R.id.icon_sign_medal_view, "field 'mIconSignMedalView'", MedalSignView.class);
        view = Utils.findRequiredView(source, R.id.text_middle_have_now, "field 'mTextMiddleHaveNow' and method 'onViewClicked'");
        target.mTextMiddleHaveNow = Utils.castView(view, R.id.text_middle_have_now, "field 'mTextMiddleHaveNow'", TextView.class);
        viewTextMiddleHaveNow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mLayoutNoAnyMedal = Utils.findRequiredViewAsType(source, R.id.layout_no_any_medal, "field 'mLayoutNoAnyMedal'", ConstraintLayout.class);
        target.mLayoutNoSetMedal = Utils.findRequiredViewAsType(source, R.id.layout_not_set_medal, "field 'mLayoutNoSetMedal'", ConstraintLayout.class);
        target.mLayoutChatRoomNotHave = Utils.findRequiredViewAsType(source, R.id.layout_chat_room_not_have, "field 'mLayoutChatRoomNotHave'", ConstraintLayout.class);
        target.textNotSetTitle = Utils.findRequiredViewAsType(source, R.id.text_not_set_title, "field 'textNotSetTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.text_set_know, "field 'textSetKnow' and method 'onViewClicked'");
        target.textSetKnow = Utils.castView(view, R.id.text_set_know, "field 'textSetKnow'", TextView.class);
        viewTextSetKnow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.text_not_set_learn_fans, "field 'textNotSetLearnFans' and method 'onViewClicked'");
        target.textNotSetLearnFans = Utils.castView(view, R.id.text_not_set_learn_fans, "field 'textNotSetLearnFans'", TextView.class);
        viewTextNotSetLearnFans = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.iconNotSet = Utils.findRequiredViewAsType(source, R.id.icon_not_set, "field 'iconNotSet'", ImageView.class);
        target.iconMedal = Utils.findRequiredViewAsType(source, R.id.icon_medal, "field 'iconMedal'", ImageView.class);
        // These last three ids are looked up only to attach click listeners. The found view is
        // kept solely in a view* field.
        view = Utils.findRequiredView(source, R.id.icon_medal_help, "method 'onMIconMedalHelpClicked'");
        viewIconMedalHelp = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMIconMedalHelpClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.text_learn_fans, "method 'onViewClicked'");
        viewTextLearnFans = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.text_chat_room_learn, "method 'onViewClicked'");
        viewTextChatRoomLearn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Clearing runs in three steps. It captures and nulls this.target so a repeat call throws,
     * nulls every injected field on the view, then detaches each listener and drops the kept
     * views.
     */
    @Override
    public void unbind() {
        FansMedalView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the target from holding the old layout's views after unbinding.
        target.mTextTitleMedal = null;
        target.mTextNumberMedal = null;
        target.mCbMedalShow = null;
        target.mListShowMedal = null;
        target.mIconAnchorPortrait = null;
        target.mTextAnchorName = null;
        target.mTextCancelMedal = null;
        target.mLayoutBottom = null;
        target.mLayoutNormal = null;
        target.mTextEmptyTitle = null;
        target.mIconLevelOne = null;
        target.mIconSignMedalView = null;
        target.mTextMiddleHaveNow = null;
        target.mLayoutNoAnyMedal = null;
        target.mLayoutNoSetMedal = null;
        target.mLayoutChatRoomNotHave = null;
        target.textNotSetTitle = null;
        target.textSetKnow = null;
        target.textNotSetLearnFans = null;
        target.iconNotSet = null;
        target.iconMedal = null;

        // Listeners must be removed because each one references target. Otherwise a later click
        // could call into a view whose fields are already null.
        viewCbMedalShow.setOnClickListener(null);
        viewCbMedalShow = null;
        viewTextAnchorName.setOnClickListener(null);
        viewTextAnchorName = null;
        viewTextCancelMedal.setOnClickListener(null);
        viewTextCancelMedal = null;
        viewTextMiddleHaveNow.setOnClickListener(null);
        viewTextMiddleHaveNow = null;
        viewTextSetKnow.setOnClickListener(null);
        viewTextSetKnow = null;
        viewTextNotSetLearnFans.setOnClickListener(null);
        viewTextNotSetLearnFans = null;
        viewIconMedalHelp.setOnClickListener(null);
        viewIconMedalHelp = null;
        viewTextLearnFans.setOnClickListener(null);
        viewTextLearnFans = null;
        viewTextChatRoomLearn.setOnClickListener(null);
        viewTextChatRoomLearn = null;
    }
}
