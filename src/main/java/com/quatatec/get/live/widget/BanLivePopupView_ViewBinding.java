/*
 * Wires a BanLivePopupView to its inflated content view. The constructor looks up each required
 * view by id, casts it and stores it in the popup's fields. It gives the six clickable items a
 * debouncing listener that forwards to onViewClicked. It also keeps those clickable views in its
 * own fields, so unbind can later null the popup's fields and detach the listeners; unbind may run
 * only once per instance.
 */
package com.quatatec.get.live.widget;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quatatec.getting.R;

public class BanLivePopupView_ViewBinding implements Unbinder {

     /**
      * Set to null by unbind, which is how a second unbind is detected.
      */
     private BanLivePopupView target;

     /**
      * Kept only so unbind can remove the click listeners; the popup's own fields are nulled first
      * and cannot be used for that.
      */
     private View action1View;
     private View action2View;
     private View action3View;
     private View action4View;
     private View action5View;
     private View cancelView;

     public BanLivePopupView_ViewBinding(final BanLivePopupView target, View source) {
          this.target = target;

          // The quoted text names the field in the error raised when the id is missing from the
          // layout or the view has the wrong type.
          target.tvTile = Utils.findRequiredViewAsType(source, R.id.tv_tile, "field 'tvTile'", TextView.class);
          // Looked up once and then cast, because this view serves both the tvAction1 field and
          // the click method.
          View view = Utils.findRequiredView(source, R.id.tv_action_1, "field 'tvAction1' and method 'onViewClicked'");
          target.tvAction1 = Utils.castView(view, R.id.tv_action_1, "field 'tvAction1'", TextView.class);
          action1View = view;
          // The debouncing listener drops clicks on any debounced view until the main thread has
          // run the re-enable step posted by the previous click, so a fast double tap posts one
          // event.
          view.setOnClickListener(new DebouncingOnClickListener() {
               @Override
               public void doClick(View v) {
                    target.onViewClicked(v);
               }
          });
          view = Utils.findRequiredView(source, R.id.tv_action_2, "field 'tvAction2' and method 'onViewClicked'");
          target.tvAction2 = Utils.castView(view, R.id.tv_action_2, "field 'tvAction2'", TextView.class);
          action2View = view;
          view.setOnClickListener(new DebouncingOnClickListener() {
               @Override
               public void doClick(View v) {
                    target.onViewClicked(v);
               }
          });
          view = Utils.findRequiredView(source, R.id.tv_action_3, "field 'tvAction3' and method 'onViewClicked'");
          target.tvAction3 = Utils.castView(view, R.id.tv_action_3, "field 'tvAction3'", TextView.class);
          action3View = view;
          view.setOnClickListener(new DebouncingOnClickListener() {
               @Override
               public void doClick(View v) {
                    target.onViewClicked(v);
               }
          });
          view = Utils.findRequiredView(source, R.id.tv_action_4, "field 'tvAction4' and method 'onViewClicked'");
          target.tvAction4 = Utils.castView(view, R.id.tv_action_4, "field 'tvAction4'", TextView.class);
          action4View = view;
          view.setOnClickListener(new DebouncingOnClickListener() {
               @Override
               public void doClick(View v) {
                    target.onViewClicked(v);
               }
          });
          view = Utils.findRequiredView(source, R.id.tv_action_5, "field 'tvAction5' and method 'onViewClicked'");
          target.tvAction5 = Utils.castView(view, R.id.tv_action_5, "field 'tvAction5'", TextView.class);
          action5View = view;
          view.setOnClickListener(new DebouncingOnClickListener() {
               @Override
               public void doClick(View v) {
                    target.onViewClicked(v);
               }
          });
          // Cancel is wired to the same method; onViewClicked tells the items apart by view id.
          view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
          target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
          cancelView = view;
          view.setOnClickListener(new DebouncingOnClickListener() {
               @Override
               public void doClick(View v) {
                    target.onViewClicked(v);
               }
          });
          // llContent is only looked up, with no listener.
          target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
     }

     @Override
     public void unbind() {
          BanLivePopupView target = this.target;
          // A second call finds target already null and throws instead of touching cleared fields.
          if (target == null) {
               throw new IllegalStateException("Bindings already cleared.");
          }
          this.target = null;

          target.tvTile = null;
          target.tvAction1 = null;
          target.tvAction2 = null;
          target.tvAction3 = null;
          target.tvAction4 = null;
          target.tvAction5 = null;
          target.tvCancel = null;
          target.llContent = null;

          // Listeners are cleared through the saved views, since the popup's fields were nulled
          // just above.
          action1View.setOnClickListener(null);
          action1View = null;
          action2View.setOnClickListener(null);
          action2View = null;
          action3View.setOnClickListener(null);
          action3View = null;
          action4View.setOnClickListener(null);
          action4View = null;
          action5View.setOnClickListener(null);
          action5View = null;
          cancelView.setOnClickListener(null);
          cancelView = null;
     }
}
