/*
 * Connects NoteGiftFragment's gift grid and empty-state panel to their views in the inflated
 * layout. unbind nulls both fields and clears its own target, so a second unbind throws.
 */
package com.quatatec.get.mine.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quatatec.commonbase.widget.xrecyclerview.XRecyclerView;
import com.quatatec.getting.R;

public class NoteGiftFragment_ViewBinding implements Unbinder {
  private NoteGiftFragment fragment;

  public NoteGiftFragment_ViewBinding(NoteGiftFragment fragment, View source) {
    this.fragment = fragment;

    // If either id is missing from the layout, binding fails with an exception that names the
    // field.
    fragment.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_gift, "field 'recyclerView'", XRecyclerView.class);
    fragment.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    NoteGiftFragment fragment = this.fragment;
    if (fragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.fragment = null;

    fragment.recyclerView = null;
    fragment.emptyView = null;
  }
}
