/*
 * Connects a BanVolPopupView to its inflated content view. Its constructor finds each required
 * view by id, checks its type and assigns it to the popup's fields. It attaches a debouncing click
 * listener that calls onViewClicked to each of the seven clickable items. unbind reverses this
 * once: it nulls the popup's fields, then removes the listeners through the views kept here.
 */
package com.quatatec.get.live.widget;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quatatec.getting.R;

public class BanVolPopupView_ViewBinding implements Unbinder {

     /**
      * Non-null while bound; unbind clears it and uses that to refuse a second call.
      */
     private BanVolPopupView target;

     /**
      * References held only for unbind, because the popup fields pointing at the same views are
      * cleared before the listeners are removed.
      */
     private View day30View;
     private View day7View;
     private View day1View;
     private View h1View;
     private View m5View;
     private View m1View;
     private View cancelView;

     public BanVolPopupView_ViewBinding(final BanVolPopupView target, View source) {
          this.target = target;

          // tvTitle gets no listener; the quoted text is used in the error message if the id is
          // absent or the view is not a TextView.
          target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
          // One lookup feeds both the field and the listener, so the description mentions the
          // field and onViewClicked together.
          View view = Utils.findRequiredView(source, R.id.tv_day30, "field 'tvDay30' and method 'onViewClicked'");
          target.tvDay30 = Utils.castView(view, R.id.tv_day30, "field 'tvDay30'", TextView.class);
          day30View = view;
          // Clicks on any debounced view are ignored until the main thread runs the re-enable step
          // queued by the previous click, so a quick double tap gives one ban event.
          view.setOnClickListener(new DebouncingOnClickListener() {
               @Override
               public void doClick(View v) {
                    target.onViewClicked(v);
               }
          });
          view = Utils.findRequiredView(source, R.id.tv_day7, "field 'tvDay7' and method 'onViewClicked'");
          target.tvDay7 = Utils.castView(view, R.id.tv_day7, "field 'tvDay7'", TextView.class);
          day7View = view;
          view.setOnClickListener(new DebouncingOnClickListener() {
               @Override
               public void doClick(View v) {
                    target.onViewClicked(v);
               }
          });
          view = Utils.findRequiredView(source, R.id.tv_day1, "field 'tvDay1' and method 'onViewClicked'");
          target.tvDay1 = Utils.castView(view, R.id.tv_day1, "field 'tvDay1'", TextView.class);
          day1View = view;
          view.setOnClickListener(new DebouncingOnClickListener() {
               @Override
               public void doClick(View v) {
                    target.onViewClicked(v);
               }
          });
          view = Utils.findRequiredView(source, R.id.tv_h1, "field 'tvH1' and method 'onViewClicked'");
          target.tvH1 = Utils.castView(view, R.id.tv_h1, "field 'tvH1'", TextView.class);
          h1View = view;
          view.setOnClickListener(new DebouncingOnClickListener() {
               @Override
               public void doClick(View v) {
                    target.onViewClicked(v);
               }
          });
          view = Utils.findRequiredView(source, R.id.tv_m5, "field 'tvM5' and method 'onViewClicked'");
          target.tvM5 = Utils.castView(view, R.id.tv_m5, "field 'tvM5'", TextView.class);
          m5View = view;
          view.setOnClickListener(new DebouncingOnClickListener() {
               @Override
               public void doClick(View v) {
                    target.onViewClicked(v);
               }
          });
          view = Utils.findRequiredView(source, R.id.tv_m1, "field 'tvM1' and method 'onViewClicked'");
          target.tvM1 = Utils.castView(view, R.id.tv_m1, "field 'tvM1'", TextView.class);
          m1View = view;
          view.setOnClickListener(new DebouncingOnClickListener() {
               @Override
               public void doClick(View v) {
                    target.onViewClicked(v);
               }
          });
          // Cancel shares onViewClicked; the switch there separates it by id.
          view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
          target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
          cancelView = view;
          view.setOnClickListener(new DebouncingOnClickListener() {
               @Override
               public void doClick(View v) {
                    target.onViewClicked(v);
               }
          });
          // Looked up last and bound without a listener.
          target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
     }

     @Override
     public void unbind() {
          BanVolPopupView target = this.target;
          // Throws on a repeated unbind instead of dereferencing already-cleared views.
          if (target == null) {
               throw new IllegalStateException("Bindings already cleared.");
          }
          this.target = null;

          // Fields are nulled so the popup no longer holds the views after unbinding.
          target.tvTitle = null;
          target.tvDay30 = null;
          target.tvDay7 = null;
          target.tvDay1 = null;
          target.tvH1 = null;
          target.tvM5 = null;
          target.tvM1 = null;
          target.tvCancel = null;
          target.llContent = null;

          // Each listener is removed through the saved view before that reference is dropped.
          day30View.setOnClickListener(null);
          day30View = null;
          day7View.setOnClickListener(null);
          day7View = null;
          day1View.setOnClickListener(null);
          day1View = null;
          h1View.setOnClickListener(null);
          h1View = null;
          m5View.setOnClickListener(null);
          m5View = null;
          m1View.setOnClickListener(null);
          m1View = null;
          cancelView.setOnClickListener(null);
          cancelView = null;
     }
}
