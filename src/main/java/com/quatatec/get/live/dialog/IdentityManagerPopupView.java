/*
 * Popup that lets a room operator pick a moderation action for one member and, for some actions, a
 * duration, then posts the filled-in OperateMemberInfo on EventBus. The constructor builds the
 * first list from the operator's level, the member's role and the room state, and shows it through
 * a BaseQuickAdapter backed by the shared permissions list. A tap in step 1 stores the item's
 * actionType in memberInfo.type and hands off to handleAction, which either posts and dismisses at
 * once or refills the same list with durations. A tap in step 2 stores the chosen code in
 * memberInfo.minute and posts. The kick and blacklist actions also check a one-time flag kept in
 * default SharedPreferences.
 */
package com.quatatec.get.live.dialog;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quatatec.get.live.activity.GlobalProhibitInChatTipsActivity;
import com.quatatec.get.live.model.OperateMemberInfo;
import com.quatatec.get.live.model.UserPermissionBean;
import com.quatatec.getting.R;

import java.util.ArrayList;

import app.chat.BasePopup;
import app.chat.EventBus;
import app.chat.ToastUtils;

public class IdentityManagerPopupView extends BasePopup {
    @BindView(R.id.rv_idenManager)
    RecyclerView mIdenManager;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    /**
     * Used for preference access, string resources and starting the tips activity.
     */
    private Context context;


    /**
     * Backing list for the adapter. buildOperations, fillPermissions and fillWorkOutTimes all
     * clear and refill this one instance, and each refill is followed by setNewData so the adapter
     * redraws.
     */
    private ArrayList<UserPermissionBean> permissions = new ArrayList<>();

    /**
     * Supplies the member's state to the list builders and is the payload posted on EventBus once
     * type and minute are set. The caller's instance is changed in place.
     */
    OperateMemberInfo memberInfo;

    // 1: 选择操作, 2: 选择时长
    private int step = 1;

    /**
     * Order matters here. Binding comes first so mIdenManager and tvCancel are non-null, and
     * memberInfo must be assigned before buildOperations reads it. The adapter is a field
     * initializer, so it already exists at this point.
     */
    public IdentityManagerPopupView(Context context, OperateMemberInfo memberInfo) {
        super(context);
        this.context = context;
        ButterKnife.bind(this, getContentView());
        this.memberInfo = memberInfo;
        buildOperations();
        mIdenManager.setLayoutManager(new LinearLayoutManager(context));
        mIdenManager.setAdapter(adapter);
        adapter.setNewData(permissions);
        // The lambda's adapter parameter shadows the field, which is why onItemSelected reads
        // this.adapter.
        adapter.setOnItemClickListener((adapter, view, i) -> {
            onItemSelected(adapter, view, i);
        });
        tvCancel.setOnClickListener(v -> {
            onCancelClicked(v);
        });
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.dialog_fragment_iden_manager);
    }

    /**
     * Taps on rows whose isSelect is false are ignored; convert draws these rows grey. In step 1
     * the row's actionType becomes memberInfo.type. In step 2 it becomes memberInfo.minute: for
     * example, after type 3, tapping "1小时" (the fourth row) stores 3.
     */
    private void onItemSelected(BaseQuickAdapter adapter, View view, int position) {
        int type;
        if (this.adapter.getData().size() > 0) {
            boolean select = this.adapter.getData().get(position).isSelect;
            if (!select) {
                return;
            }
        }
        if (step == 1) {
            if (this.adapter.getData() == null || this.adapter.getData().size() <= position) {
                return;
            }
            type = this.adapter.getData().get(position).actionType;
            memberInfo.type = type;
            // Step is set before handleAction runs because types 19 and 20 may put it back to 1
            // when the tips screen is shown. The branches that post immediately also dismiss the
            // popup.
            step = 2;
            handleAction(memberInfo);
        } else if (step == 2) {
            type = this.adapter.getData().get(position).actionType;
            // The duration code is a position code from the list, not a count of minutes: "1天" is
            // 1 in the long list but 4 in the short one.
            memberInfo.minute = type;
            EventBus.post(60116, memberInfo);
            dismiss();
        }


    }

    private void onCancelClicked(View view) {
        dismiss();
    }


    /**
     * Each row shows permissionName. isSelect picks dark text for rows that respond to taps and
     * grey for rows that onItemSelected ignores.
     */
    BaseQuickAdapter<UserPermissionBean, BaseViewHolder> adapter = new BaseQuickAdapter<UserPermissionBean, BaseViewHolder>(R.layout.item_room_user_identity_manager) {

        @Override
        protected void convert(BaseViewHolder helper, UserPermissionBean item) {
            TextView tvName = helper.getView(R.id.tv_name);
            tvName.setText(item.permissionName);
            if (item.isSelect) {
                tvName.setTextColor(mContext.getResources().getColor(com.common.im.R.color.color_262626));
            } else {
                tvName.setTextColor(mContext.getResources().getColor(com.common.im.R.color.color_AEB0B3));
            }
        }
    };

    /**
     * 处理事件
     */
    public void handleAction(OperateMemberInfo memberInfo) {
        // Types 3, 5, 1, 9 and 13 switch the list to durations and wait for step 2; 3 gets the
        // short list, down to one minute, and the others get the long list with a permanent
        // option. Types 4, 6, 7, 8, 10, 11 and 12 post 60116 and close, and 15 to 18 post 60115
        // and close. 19 and 20 are handled at the end. A type matching no branch leaves the list
        // and popup as they are.
        if (memberInfo.type == 3) {
            fillPermissions(false);
            adapter.setNewData(permissions);
        } else if (memberInfo.type == 4) {
            EventBus.post(60116, memberInfo);
            dismiss();
        } else if (memberInfo.type == 6) {
            EventBus.post(60116, memberInfo);
            dismiss();
        } else if (memberInfo.type == 5) {
            fillPermissions(true);
            adapter.setNewData(permissions);
        } else if (memberInfo.type == 1) {
            fillPermissions(true);
            adapter.setNewData(permissions);
        } else if (memberInfo.type == 8) {
            EventBus.post(60116, memberInfo);
            dismiss();
        } else if (memberInfo.type == 7) {
            EventBus.post(60116, memberInfo);
            dismiss();
        } else if (memberInfo.type == 9) {
            fillPermissions(true);
            adapter.setNewData(permissions);
        } else if (memberInfo.type == 10) {
            EventBus.post(60116, memberInfo);
            dismiss();
        } else if (memberInfo.type == 11) {
            EventBus.post(60116, memberInfo);
            dismiss();
        } else if (memberInfo.type == 12) {
            EventBus.post(60116, memberInfo);
            dismiss();
        } else if (memberInfo.type == 13) {
            fillPermissions(true);
            adapter.setNewData(permissions);
        } else if (memberInfo.type == 15) {
            EventBus.post(60115, memberInfo);
            dismiss();
        } else if (memberInfo.type == 16) {
            EventBus.post(60115, memberInfo);
            dismiss();
        } else if (memberInfo.type == 17) {
            EventBus.post(60115, memberInfo);
            dismiss();
        } else if (memberInfo.type == 18) {
            EventBus.post(60115, memberInfo);
            dismiss();
        } else if (memberInfo.type == 19) {
            // The first type 19 or 20 choice, while the flag is still false, opens the tips screen
            // instead of acting. Step returns to 1 so the operations list, still on screen, works
            // again. markRecordSaved then runs on both paths, so every later choice goes ahead.
            if (!isRecordSaved()) {
                GlobalProhibitInChatTipsActivity.start(context,context.getString(R.string.msg_chat_room_work_out));
                step = 1;
            } else {
                EventBus.post(60115, memberInfo);
                dismiss();
            }
            markRecordSaved();
        } else if (memberInfo.type == 20) {
            if (!isRecordSaved()) {
                GlobalProhibitInChatTipsActivity.start(context,context.getString(R.string.msg_chat_room_work_out));
                step = 1;
            } else {
                // Only a member not yet kicked (kickState 0) gets a duration list from the string
                // array. For a member already kicked, the action posts 60116 at once.
                if (memberInfo.kickState == 0) {
                    fillWorkOutTimes();
                    adapter.setNewData(permissions);
                } else {
                    EventBus.post(60116, memberInfo);
                    dismiss();
                }
            }
            markRecordSaved();
        }
    }


    /**
     * Reads the one-time flag. It stays false until markRecordSaved has run, and nothing here
     * clears it, so it persists across popups.
     */
    private boolean isRecordSaved() {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("isRecordSave", false);

    }

    /**
     * commit writes synchronously before returning, so the next isRecordSaved call sees true.
     */
    private void markRecordSaved() {
        SharedPreferences.Editor sharedPrefEditor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        sharedPrefEditor.putBoolean("isRecordSave", true);
        sharedPrefEditor.commit();
    }

    /**
     * Refills the list with duration choices whose actionType later becomes memberInfo.minute. The
     * long list (true) runs from permanent, code 5, down to one day, code 1. The short list runs
     * from 30 days, code 6, down to one minute, code 1. Codes count up from the shortest entry, so
     * the same label carries different codes in the two lists.
     */
    private void fillPermissions(boolean long_permission) {
        permissions.clear();
        if (long_permission) {
            permissions.add(new UserPermissionBean("永久", 5));
            permissions.add(new UserPermissionBean("30天", 4));
            permissions.add(new UserPermissionBean("7天", 3));
            permissions.add(new UserPermissionBean("3天", 2));
            permissions.add(new UserPermissionBean("1天", 1));
        } else {
            permissions.add(new UserPermissionBean("30天", 6));
            permissions.add(new UserPermissionBean("7天", 5));
            permissions.add(new UserPermissionBean("1天", 4));
            permissions.add(new UserPermissionBean("1小时", 3));
            permissions.add(new UserPermissionBean("5分钟", 2));
            permissions.add(new UserPermissionBean("1分钟", 1));
        }
    }

    /**
     * Durations come from a string array resource and are coded 1, 2, 3 and so on in array order;
     * a three-entry array gives codes 1, 2 and 3. An empty array leaves the list empty.
     */
    private void fillWorkOutTimes() {
        permissions.clear();
        String[] value = context.getResources().getStringArray(R.array.chat_room_user_work_out_time);
        int i = 0;
        for (String v : value) {
            i++;
            permissions.add(new UserPermissionBean(v, i));
        }


    }

    /**
     * 构建可用操作列表
     */
    public void buildOperations() {
        // Each entry pairs a label with the actionType that handleAction switches on.
        // loginManageLevel picks the branch and memberInfo.target picks the member's role within
        // it. Level 0, and levels 5 and 9 with an unlisted target, show a toast and leave the list
        // empty. Level 1 with another target, and any unlisted level, leave it empty with no
        // toast.
        permissions.clear();
        switch (memberInfo.loginManageLevel) {
            case 5:
                if (memberInfo.target == 0) {
                    permissions.add(new UserPermissionBean("设为房管", 8));
//                    判断是否是连麦房
                    if (memberInfo.roomMode == 1) {
                        // linkMic ends up false only when linkMicMode is 1, mMicPermission is
                        // false and the member is not on mic. That can only happen for the "抱上麦序"
                        // entry (16), and the flag is passed as the third constructor argument.
                        boolean linkMic = true;
                        if (memberInfo.linkMicMode == 1) {
                            if (!memberInfo.mMicPermission) {
                                if (memberInfo.isMic != 1) {
                                    linkMic = false;
                                }

                            }
                        }
                        permissions.add(new UserPermissionBean(memberInfo.isMic == 1 ? "抱下麦序" : "抱上麦序", memberInfo.isMic == 1 ? 15
                                : 16, linkMic));
                        // The voice toggle (17 or 18) is offered only for a member who is on mic.
                        if (memberInfo.isMic == 1) {
                            permissions.add(new UserPermissionBean(memberInfo.voiceState == 0 ? "禁止语音" : "开启语音", memberInfo.voiceState == 0 ? 17 : 18));
                        }
                        permissions.add(new UserPermissionBean(memberInfo.kickState == 0 ? "踢出房间" : "解除踢出", 20));
                        permissions.add(new UserPermissionBean(memberInfo.blackState == 0 ? "拉黑" : "解除拉黑", 19));

                    }
                    // The room-mute toggle is added whether or not this is a mic room: banState 1
                    // offers 4, and any other value offers 3, which leads to the short duration
                    // list.
                    permissions.add(new UserPermissionBean(memberInfo.banState == 1 ? "解除禁言" : "房间禁言", memberInfo.banState == 1 ? 4 : 3));
                } else if (memberInfo.target == 1) {
                    // Same as target 0, except the manager entry removes the role (7) instead of
                    // granting it (8).
                    permissions.add(new UserPermissionBean("取消房管", 7));
//                    判断是否是连麦房
                    if (memberInfo.roomMode == 1) {
                        boolean linkMic = true;
                        if (memberInfo.linkMicMode == 1) {
                            if (!memberInfo.mMicPermission) {
                                if (memberInfo.isMic != 1) {
                                    linkMic = false;
                                }

                            }
                        }
                        permissions.add(new UserPermissionBean(memberInfo.isMic == 1 ? "抱下麦序" : "抱上麦序", memberInfo.isMic == 1 ? 15
                                : 16, linkMic));
                        if (memberInfo.isMic == 1) {
                            permissions.add(new UserPermissionBean(memberInfo.voiceState == 0 ? "禁止语音" : "开启语音", memberInfo.voiceState == 0 ? 17 : 18));
                        }
                        permissions.add(new UserPermissionBean(memberInfo.kickState == 0 ? "踢出房间" : "解除踢出", 20));
                        permissions.add(new UserPermissionBean(memberInfo.blackState == 0 ? "拉黑" : "解除拉黑", 19));

                    }
                    permissions.add(new UserPermissionBean(memberInfo.banState == 1 ? "解除禁言" : "房间禁言", memberInfo.banState == 1 ? 4 : 3));
                } else {
                    ToastUtils.show("权限级别太低");
                }
                break;
            case 1:
                // Level 1 gets the same mic and room-mute entries as level 5 for targets 0 and 1,
                // but no manager toggle.
                if (memberInfo.target == 0 || memberInfo.target == 1) {
//                    判断是否是连麦房
                    if (memberInfo.roomMode == 1) {
                        boolean linkMic = true;
                        if (memberInfo.linkMicMode == 1) {
                            if (!memberInfo.mMicPermission) {
                                if (memberInfo.isMic != 1) {
                                    linkMic = false;
                                }

                            }
                        }
                        permissions.add(new UserPermissionBean(memberInfo.isMic == 1 ? "抱下麦序" : "抱上麦序", memberInfo.isMic == 1 ? 15
                                : 16, linkMic));
                        if (memberInfo.isMic == 1) {
                            permissions.add(new UserPermissionBean(memberInfo.voiceState == 0 ? "禁止语音" : "开启语音", memberInfo.voiceState == 0 ? 17 : 18));
                        }
                        permissions.add(new UserPermissionBean(memberInfo.kickState == 0 ? "踢出房间" : "解除踢出", 20));
                        permissions.add(new UserPermissionBean(memberInfo.blackState == 0 ? "拉黑" : "解除拉黑", 19));


                    }

                    permissions.add(new UserPermissionBean(memberInfo.banState == 1 ? "解除禁言" : "房间禁言", memberInfo.banState == 1 ? 4 : 3));
                }
                break;
            case 0:
                ToastUtils.show("权限级别太低");
                break;
            case 9:
                if (memberInfo.target == 0) {
//                    判断是否是连麦房
                    if (memberInfo.roomMode == 1) {
                        // At level 9 the mic entries differ: only the take-off entry (15) is
                        // offered, only for a member on mic, and it has no linkMic flag.
                        if (memberInfo.isMic == 1) {
                            permissions.add(new UserPermissionBean("抱下麦序", 15));
                            permissions.add(new UserPermissionBean(memberInfo.voiceState == 0 ? "禁止语音" : "开启语音", memberInfo.voiceState == 0 ? 17 : 18));
                        }
                        permissions.add(new UserPermissionBean(memberInfo.kickState == 0 ? "踢出房间" : "解除踢出", 20));
                        permissions.add(new UserPermissionBean(memberInfo.blackState == 0 ? "拉黑" : "解除拉黑", 19));

                    }

                    permissions.add(new UserPermissionBean("禁止登陆", 1));
                    // The live-ban toggle (9 or 10) needs both roomMode 0 and anchorStatus 2.
                    if (memberInfo.roomMode == 0 && memberInfo.anchorStatus == 2) {
                        permissions.add(new UserPermissionBean(memberInfo.liveState == 2 ? "解除禁播" : "禁播", memberInfo.liveState == 2 ? 10 : 9));
                    }
                    permissions.add(new UserPermissionBean(memberInfo.banState == 1 ? "解除禁言" : "房间禁言", memberInfo.banState == 1 ? 4 : 3));
                    // globeBanState 0 offers 5, which handleAction follows with the long duration
                    // list. Any other value offers 6, which posts at once.
                    permissions.add(new UserPermissionBean(memberInfo.globeBanState == 0? "全平台禁言" :"解除全平台禁言" , memberInfo.globeBanState == 0? 5 : 6));
                } else if (memberInfo.target == 1) {
//                    判断是否是连麦房
                    if (memberInfo.roomMode == 1) {
                        if (memberInfo.isMic == 1) {
                            permissions.add(new UserPermissionBean("抱下麦序", 15));
                            permissions.add(new UserPermissionBean(memberInfo.voiceState == 0 ? "禁止语音" : "开启语音", memberInfo.voiceState == 0 ? 17 : 18));
                        }
                        permissions.add(new UserPermissionBean(memberInfo.kickState == 0 ? "踢出房间" : "解除踢出", 20));
                        permissions.add(new UserPermissionBean(memberInfo.blackState == 0 ? "拉黑" : "解除拉黑", 19));

                    }

                    permissions.add(new UserPermissionBean("禁止登陆", 1));
                    if (memberInfo.roomMode == 0 && memberInfo.anchorStatus == 2) {
                        permissions.add(new UserPermissionBean(memberInfo.liveState == 2 ? "解除禁播" : "禁播", memberInfo.liveState == 2 ? 10 : 9));
                    }
                    permissions.add(new UserPermissionBean(memberInfo.banState == 1 ? "解除禁言" : "房间禁言", memberInfo.banState == 1 ? 4 : 3));
                    permissions.add(new UserPermissionBean(memberInfo.globeBanState == 0? "全平台禁言" :"解除全平台禁言" , memberInfo.globeBanState == 0? 5 : 6));
                    // For a member who is already a manager, removal of the role (7) is appended
                    // last.
                    permissions.add(new UserPermissionBean("取消房管", 7));
                } else if (memberInfo.target == 5) {
//                    判断是否是连麦房
                    if (memberInfo.roomMode == 1) {
                        if (memberInfo.isMic == 1) {
                            permissions.add(new UserPermissionBean("抱下麦序", 15));
                            permissions.add(new UserPermissionBean(memberInfo.voiceState == 0 ? "禁止语音" : "开启语音", memberInfo.voiceState == 0 ? 17 : 18));
                        }
                        permissions.add(new UserPermissionBean(memberInfo.kickState == 0 ? "踢出房间" : "解除踢出", 20));
                        permissions.add(new UserPermissionBean(memberInfo.blackState == 0 ? "拉黑" : "解除拉黑", 19));

                    }

                    permissions.add(new UserPermissionBean("禁止登陆", 1));

                    permissions.add(new UserPermissionBean(memberInfo.banState == 1 ? "解除禁言" : "房间禁言", memberInfo.banState == 1 ? 4 : 3));
                    if (memberInfo.roomMode == 0 && memberInfo.anchorStatus == 2) {
                        permissions.add(new UserPermissionBean(memberInfo.liveState == 2 ? "解除禁播" : "禁播", memberInfo.liveState == 2 ? 10 : 9));
                    }
                    // "断流" (11) appears only when roomMode is 0, while "断流并禁播" (13), which leads
                    // to a duration list, is added in either mode.
                    if (memberInfo.roomMode == 0) {
                        permissions.add(new UserPermissionBean("断流", 11));
                    }
                    permissions.add(new UserPermissionBean("断流并禁播", 13));


                    permissions.add(new UserPermissionBean(memberInfo.globeBanState == 0? "全平台禁言" :"解除全平台禁言" , memberInfo.globeBanState == 0? 5 : 6));
                } else {
                    ToastUtils.show("权限级别太低");
                }
                break;
            default:
                break;

        }

    }


}
