/*
 * Copies the tab fragment's RecyclerView from the inflated view into its field and sets it back to
 * null on unbind.
 */
package com.quatatec.get.chatroom.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quatatec.getting.R;

public class UserTaskTabFragment_ViewBinding implements Unbinder {
    private UserTaskTabFragment target;

    public UserTaskTabFragment_ViewBinding(UserTaskTabFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        UserTaskTabFragment target = this.target;
        // Unbinding twice throws, because the target reference is set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
    }
}
