/*
 * Binds the manager list fragment's `RecyclerView` and refresh layout by ID when constructed from
 * the inflated root. `unbind` nulls both fields once and throws on a second call.
 */
package com.quatatec.get.chatroom.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quatatec.getting.R;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class ChatRoomListManageFragment_ViewBinding implements Unbinder {
   private ChatRoomListManageFragment target;

   public ChatRoomListManageFragment_ViewBinding(ChatRoomListManageFragment target, View source) {
      this.target = target;
      target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", RecyclerView.class);
      target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", RefreshLayout.class);
   }

   @Override
   public void unbind() {
      ChatRoomListManageFragment target = this.target;
      if(target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         // The reference is cleared before the fields, so a later `unbind` hits the null check
         // above and throws.
         this.target = null;
         target.mList = null;
         target.mRefreshLayout = null;
      }
   }
}
