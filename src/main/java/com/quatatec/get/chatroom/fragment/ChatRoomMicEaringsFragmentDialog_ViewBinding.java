/*
 * Wires the mic-earnings dialog's tab row, empty view, list and refresh layout from its layout,
 * and forwards clicks on the close view to the dialog's onClick. The close view is kept in a field
 * so unbind can detach its listener later; unbind nulls the target first, so calling it twice
 * throws IllegalStateException.
 */
package com.quatatec.get.chatroom.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.quatatec.getting.R;

public class ChatRoomMicEaringsFragmentDialog_ViewBinding implements Unbinder {
  private ChatRoomMicEaringsFragmentDialog target;

  /**
   * Kept only so unbind can remove the click listener it installs.
   */
  private View view2131297143;

  public ChatRoomMicEaringsFragmentDialog_ViewBinding(ChatRoomMicEaringsFragmentDialog target,
      View source) {
    this.target = target;

    target.mLLTab = Utils.findRequiredViewAsType(source, R.id.ll_tab, "field 'mLLTab'", LinearLayout.class);
    target.mLLEmptyView = Utils.findRequiredViewAsType(source, R.id.ll_empty_view, "field 'mLLEmptyView'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.base_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    view2131297143 = Utils.findRequiredView(source, R.id.ll_close, "method 'onClick'");
    // Butter Knife's debouncing listener filters rapid repeat clicks before forwarding the click
    // to target.onClick.
    view2131297143.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ChatRoomMicEaringsFragmentDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLLTab = null;
    target.mLLEmptyView = null;
    target.mRecyclerView = null;
    target.mSmartRefreshLayout = null;

    // Detaching the listener drops the anonymous class's reference to the dialog.
    view2131297143.setOnClickListener(null);
    view2131297143 = null;
  }
}
