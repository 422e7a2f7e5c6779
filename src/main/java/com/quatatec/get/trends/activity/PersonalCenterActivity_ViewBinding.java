/*
 * Binds a PersonalCenterActivity to its layout. The constructor resolves each view by id under
 * source into the activity's fields, type-checking each one, and hangs a debouncing click listener
 * on seven of them that calls target.onViewClicked(View). unbind undoes this exactly once: it
 * nulls the activity's fields, then detaches the listeners through the View fields kept here. A
 * missing id, or a different widget class under one, makes the constructor throw at once.
 */
package com.quatatec.get.trends.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.quatatec.commonbase.widget.xrecyclerview.XRecyclerView;
import com.quatatec.get.trends.view.ManifestoView;
import com.quatatec.get.view.PersonTopScrollView;
import com.quatatec.getting.R;

/**
 * PersonalCenterActivity_ViewBinding
 * 个人主页
 */
public class PersonalCenterActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses the null value to reject a second call.
   */
  private PersonalCenterActivity target;

  /**
   * Each View field records a view that got a listener, so that unbind can remove it.
   * personChatView is the only one whose view has no matching activity field.
   */
  private View personAttentionView;

  private View personHeadView;

  private View personVoiceRoomView;

  private View personVoicePartyView;

  private View personMoreView;

  private View personBackView;

  private View personChatView;

  public PersonalCenterActivity_ViewBinding(final PersonalCenterActivity target, View source) {
    this.target = target;

    // view holds the current view between lookup, cast and listener setup, then is overwritten by
    // the next lookup.
    View view;
    target.tvPersonName = Utils.findRequiredViewAsType(source, R.id.tv_person_name, "field 'tvPersonName'", TextView.class);
    // The message text names the field and handler that rely on this id, and it appears only when
    // the id is absent.
    view = Utils.findRequiredView(source, R.id.tv_person_attention, "field 'tvPersonAttention' and method 'onViewClicked'");
    // The attention control is cast to TextView, unlike the clickable ImageViews bound below.
    target.tvPersonAttention = Utils.castView(view, R.id.tv_person_attention, "field 'tvPersonAttention'", TextView.class);
    personAttentionView = view;
    // All seven listeners call one onViewClicked, which has to branch on v.getId(). A tap that
    // arrives before an earlier debounced click's re-enable post has run is ignored, across all of
    // these views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The listener captures target, linking the view to the activity until unbind swaps the
        // listener out.
        target.onViewClicked(v);
      }
    });
    target.tvPersonAge = Utils.findRequiredViewAsType(source, R.id.tv_person_age, "field 'tvPersonAge'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_person_head, "field 'ivPersonHead' and method 'onViewClicked'");
    target.ivPersonHead = Utils.castView(view, R.id.iv_person_head, "field 'ivPersonHead'", ImageView.class);
    personHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The trends list lives under the id content rather than an id named after the field.
    target.rvPersonTrends = Utils.findRequiredViewAsType(source, R.id.content, "field 'rvPersonTrends'", XRecyclerView.class);
    target.viewBack = Utils.findRequiredViewAsType(source, R.id.view_back, "field 'viewBack'", RelativeLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", PersonTopScrollView.class);
    target.mIvBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'mIvBg'", ImageView.class);
    target.pullRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pullRefreshLayout, "field 'pullRefreshLayout'", SmartRefreshLayout.class);
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.ivImg, "field 'ivImg'", ImageView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", TextView.class);
    target.userConstellation = Utils.findRequiredViewAsType(source, R.id.user_constellation, "field 'userConstellation'", TextView.class);
    target.imgvGenderSign = Utils.findRequiredViewAsType(source, R.id.imgv_gender_sign, "field 'imgvGenderSign'", ImageView.class);
    target.viewManifesto = Utils.findRequiredViewAsType(source, R.id.view_manifesto, "field 'viewManifesto'", ManifestoView.class);
    target.ivEmptyPerson = Utils.findRequiredViewAsType(source, R.id.iv_empty_person, "field 'ivEmptyPerson'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_person_voice_room, "field 'ivPersonVoiceRoom' and method 'onViewClicked'");
    target.ivPersonVoiceRoom = Utils.castView(view, R.id.iv_person_voice_room, "field 'ivPersonVoiceRoom'", ImageView.class);
    personVoiceRoomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_person_voice_party, "field 'ivPersonVoiceParty' and method 'onViewClicked'");
    target.ivPersonVoiceParty = Utils.castView(view, R.id.iv_person_voice_party, "field 'ivPersonVoiceParty'", ImageView.class);
    personVoicePartyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvEmptyPerson = Utils.findRequiredViewAsType(source, R.id.tv_empty_person, "field 'tvEmptyPerson'", TextView.class);
    target.tvPersonHeadBack = Utils.findRequiredViewAsType(source, R.id.tv_person_head_back, "field 'tvPersonHeadBack'", TextView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", LinearLayout.class);
    // rltPersonLive is typed LinearLayout, so the layout must provide a LinearLayout or a subclass
    // of it under rlt_person_live.
    target.rltPersonLive = Utils.findRequiredViewAsType(source, R.id.rlt_person_live, "field 'rltPersonLive'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_person_more, "field 'ivPersonMore' and method 'onViewClicked'");
    target.ivPersonMore = Utils.castView(view, R.id.iv_person_more, "field 'ivPersonMore'", ImageView.class);
    personMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitleTop = Utils.findRequiredViewAsType(source, R.id.tv_title_top, "field 'tvTitleTop'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_person_back, "field 'ivPersonBack' and method 'onViewClicked'");
    target.ivPersonBack = Utils.castView(view, R.id.iv_person_back, "field 'ivPersonBack'", ImageView.class);
    personBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // iv_person_chat is wired for clicks only, and the activity gets no field for it.
    view = Utils.findRequiredView(source, R.id.iv_person_chat, "method 'onViewClicked'");
    personChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Taking target into a local and clearing the field up front means a repeated unbind throws
    // IllegalStateException rather than touching already-cleared fields.
    PersonalCenterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's view fields ends its hold on the view tree after unbind.
    target.tvPersonName = null;
    target.tvPersonAttention = null;
    target.tvPersonAge = null;
    target.ivPersonHead = null;
    target.rvPersonTrends = null;
    target.viewBack = null;
    target.scrollView = null;
    target.mIvBg = null;
    target.pullRefreshLayout = null;
    target.ivImg = null;
    target.tvDesc = null;
    target.userConstellation = null;
    target.imgvGenderSign = null;
    target.viewManifesto = null;
    target.ivEmptyPerson = null;
    target.ivPersonVoiceRoom = null;
    target.ivPersonVoiceParty = null;
    target.tvEmptyPerson = null;
    target.tvPersonHeadBack = null;
    target.emptyView = null;
    target.rltPersonLive = null;
    target.ivPersonMore = null;
    target.tvTitleTop = null;
    target.ivPersonBack = null;

    // Setting each listener to null breaks the view-to-activity link that the listener carried.
    // The View field is then cleared so the binding keeps no views.
    personAttentionView.setOnClickListener(null);
    personAttentionView = null;
    personHeadView.setOnClickListener(null);
    personHeadView = null;
    personVoiceRoomView.setOnClickListener(null);
    personVoiceRoomView = null;
    personVoicePartyView.setOnClickListener(null);
    personVoicePartyView = null;
    personMoreView.setOnClickListener(null);
    personMoreView = null;
    personBackView.setOnClickListener(null);
    personBackView = null;
    personChatView.setOnClickListener(null);
    personChatView = null;
  }
}
