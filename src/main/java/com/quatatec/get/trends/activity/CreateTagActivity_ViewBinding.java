/*
 * Binds the publish icon and the tag input of CreateTagActivity and sends clicks on the publish
 * and close icons to its onViewClicked. The close icon is bound only to the method, so its view is
 * held here alone. unbind nulls the two activity fields, detaches both listeners and throws if
 * called a second time.
 */
package com.quatatec.get.trends.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quatatec.getting.R;

public class CreateTagActivity_ViewBinding implements Unbinder {
    private CreateTagActivity target;

    private View ivPublishTrendsView;
    private View ivPublishCloseView;

    public CreateTagActivity_ViewBinding(CreateTagActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_publish_trends, "field 'ivPublishTrends' and method 'onViewClicked'");
        target.ivPublishTrends = Utils.castView(view, R.id.iv_publish_trends, "field 'ivPublishTrends'", ImageView.class);
        ivPublishTrendsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.editTag = Utils.findRequiredViewAsType(source, R.id.edit_tag, "field 'editTag'", EditText.class);
        // No activity field receives this view; keeping it lets unbind remove its listener.
        view = Utils.findRequiredView(source, R.id.iv_publish_close, "method 'onViewClicked'");
        ivPublishCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        CreateTagActivity target = this.target;
        // target is cleared right after this check, so this instance can be unbound only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.ivPublishTrends = null;
        target.editTag = null;

        ivPublishTrendsView.setOnClickListener(null);
        ivPublishTrendsView = null;
        ivPublishCloseView.setOnClickListener(null);
        ivPublishCloseView = null;
    }
}
