/*
 * Looks up the list and refresh layout of VoiceInLeadActivity in the given root view and assigns
 * them to its fields; unbind clears them again.
 */
package com.quatatec.get.voice.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quatatec.commonservice.widget.GetPullRefreshLayout;
import com.quatatec.getting.R;

public class VoiceInLeadActivity_ViewBinding implements Unbinder {
    private VoiceInLeadActivity target;

    public VoiceInLeadActivity_ViewBinding(VoiceInLeadActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type, so the
        // layout needs both views.
        target.mRvNotice = Utils.findRequiredViewAsType(source, R.id.rv_voice_list, "field 'mRvNotice'", RecyclerView.class);
        target.mRefresh = Utils.findRequiredViewAsType(source, R.id.pullRefreshLayout, "field 'mRefresh'", GetPullRefreshLayout.class);
    }

    @Override
    public void unbind() {
        VoiceInLeadActivity target = this.target;
        // A second unbind call throws, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRvNotice = null;
        target.mRefresh = null;
    }
}
