/*
 * Shows one type of user task in a RecyclerView list. The task type and node type arrive as
 * arguments, are read in initVariable, and go with every list and bonus request sent to the
 * presenter. The parent dialog calls loadList, and updateTaskList fills the adapter with the
 * result. A button click in the adapter claims a task's bonus; on success the matching rows are
 * marked state 2 locally. Both a list update and a bonus success post UserTaskCenterEvent so the
 * dialog refreshes its red dots.
 */
package com.quatatec.get.chatroom.fragment;

import app.chat.EventBus;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.quatatec.commonbase.base.BaseMVPFragment;
import com.quatatec.get.chatroom.adapter.UserTaskTabAdapter;
import com.quatatec.get.chatroom.contact.UserTaskTabContract;
import com.quatatec.get.chatroom.model.UserTaskCenterEvent;
import com.quatatec.get.chatroom.presenter.UserTaskTabPresenter;
import com.quatatec.get.live.model.UserTaskBean;
import com.quatatec.getting.R;

import java.util.List;

import app.chat.ToastUtils;
import app.chat.LoginSession;

public class UserTaskTabFragment extends BaseMVPFragment<UserTaskTabFragment, UserTaskTabPresenter> implements UserTaskTabContract.View {

    @BindView(R.id.recycle_view)
    RecyclerView mRecyclerView;

    private UserTaskTabAdapter mAdapter;

    private int mTaskType;

    private int mNodeType;

    public static UserTaskTabFragment newInstance(int type,int nodeType) {
        UserTaskTabFragment fragment = new UserTaskTabFragment();
        Bundle args = new Bundle();
        args.putInt("params_task_type", type);
        args.putInt("params_node_type", nodeType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_user_task_tab_new;
    }

    /**
     * The adapter's button listener supplies a task id, which is sent with the current customer
     * and this tab's two types to claim the bonus.
     */
    public void onInitilizeView() {
        mAdapter = new UserTaskTabAdapter(getContext());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnCLickBtnListener(new UserTaskTabAdapter.OnCLickBtnListener() {
            @Override
            public void onClick(String taskId) {
                String customerIdOrCode = LoginSession.getCustomerIdOrCode();
                mPresenter.getTaskBonus(customerIdOrCode, taskId, mTaskType, mNodeType);
            }
        });
    }

    @Override
    public void initVariable(Bundle intentArgument) {
        mTaskType = intentArgument.getInt("params_task_type");
        mNodeType = intentArgument.getInt("params_node_type");
    }

    @Override
    public void initViews(View rootView, Bundle savedInstanceState) {
        hideTitleBar();
        onInitilizeView();
    }

    @Override
    public void setListener() {
    }

    /**
     * Skips the request while the presenter is still null, so calling this before the fragment is
     * set up has no effect.
     */
    public void loadList() {
        Log.i("test","params_task_type" + mTaskType);
        if (mPresenter != null) {
            mPresenter.getTaskList(LoginSession.getCustomerIdOrCode(), mTaskType, mNodeType);
        }
    }

    @Override
    public void updateTaskList(List<UserTaskBean> list) {
        mAdapter.clear();
        mAdapter.modifyData(list);

        // Tells the hosting dialog the list changed so it asks for red-point state again.
        EventBus.getDefault().post(new UserTaskCenterEvent());
    }

    @Override
    public void onTaskBonusSuccess(String taskId) {
        List<UserTaskBean> lists = mAdapter.getLists();
        // Every row whose id matches is marked state 2 in place, so the list updates without a new
        // request; TextUtils.equals also handles null ids.
        for (UserTaskBean bean : lists) {
            if (TextUtils.equals(bean.taskId,taskId)) {
                bean.state = 2;
            }
        }
        mAdapter.notifyDataSetChanged();

        EventBus.getDefault().post(new UserTaskCenterEvent());

        ToastUtils.show("领取成功");
    }

    @Override
    public void onTaskBonusFaile(String msg) {
    }

    @Override
    public void loadData() {
    }

    @Override
    public void onShowTaskNew(int taskNew) {
    }

    @Override
    public void onShowRedPoint(int taskRedPoint) {
    }
}
