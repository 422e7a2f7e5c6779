/*
 * A popup menu of copy, recall and delete buttons placed above an anchor view. Each button
 * forwards to a ContextMenuCallback and then dismisses the popup. setMenuItems must run before
 * show, because the width calculation reads the stored item list.
 */
package app.chat;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.quatatec.getting.R;

public class ContextMenuDialog extends PopupWindow {
    private final ViewGroup contentView;
    private final View copyButton;
    private final View recallButton;
    private final View deleteButton;
    private ContextMenuCallback actionListener;
    private int[] itemCounts;
    private int mode;

    /**
     * Width wraps its content and the height is fixed at 37dp. A transparent background plus
     * outside-touchable lets a tap outside the popup dismiss it.
     */
    public ContextMenuDialog(Context context) {
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(DensityUtils.dp2px(37));
        contentView = (ViewGroup) View.inflate(context, getLayoutResId(), null);
        setContentView(contentView);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setOutsideTouchable(true);

        copyButton = contentView.findViewById(R.id.msg_tv_menu_dialog_copy);
        deleteButton = contentView.findViewById(R.id.msg_tv_menu_dialog_del);
        recallButton = contentView.findViewById(R.id.msg_tv_menu_dialog_recall);

        copyButton.setOnClickListener(this::onCopyClick);
        deleteButton.setOnClickListener(this::onDeleteClick);
        recallButton.setOnClickListener(this::onRecallClick);
    }

    /**
     * With no listener set, a tap does nothing and the popup stays open. The same holds for delete
     * and recall.
     */
    private void onCopyClick(View v) {
        if (actionListener != null) {
            actionListener.onCopy();
            dismiss();
        }
    }

    private void onDeleteClick(View v) {
        if (actionListener != null) {
            actionListener.onDelete();
            dismiss();

        }
    }

    private void onRecallClick(View v) {
        if (actionListener != null) {
            actionListener.onRecall();
            dismiss();

        }
    }

    /**
     * Type 1 shows copy and type 2 shows recall; other values only update mode. mode ends as the
     * last entry, and one separator is shown for two items, view1, or for three items, view2.
     */
    public void setMenuItems(int... menus) {
        itemCounts = menus;
        for (int i = 0; i < menus.length; i++) {
            setMenuType(menus[i]);
        }
        if (menus.length == 2) {
            contentView.findViewById(R.id.view1).setVisibility(View.VISIBLE);
        } else if (menus.length == 3) {
            contentView.findViewById(R.id.view2).setVisibility(View.VISIBLE);
        }
    }

    public void setMenuType(int type) {
        this.mode = type;
        switch (type) {
            case 1:
                copyButton.setVisibility(View.VISIBLE);
                break;
            case 2:
                recallButton.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Example: two items give 2 × 56dp − 4dp = 108dp of width. The popup is centred horizontally
     * on the anchor, its bottom sits at the anchor's top, and x is clamped to 0 so it never starts
     * left of the window. Mode 3 uses a flat three-item width instead.
     */
    public void show(View anchor) {
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        int itemWidth = DensityUtils.dp2px(56);
        int width = mode == 3 ?
                itemWidth * 3 : itemCounts.length * itemWidth - DensityUtils.dp2px(4);
        int x = location[0] - width / 2 + anchor.getWidth() / 2;
        int y = location[1] - getHeight();
        super.showAtLocation(anchor, Gravity.NO_GRAVITY, Math.max(x, 0), y);
    }


    public void setCallback(ContextMenuCallback actionListener) {
        this.actionListener = actionListener;
    }


    private int getLayoutResId() {
        return R.layout.msg_long_click_menu_dialog;
    }

    public interface ContextMenuCallback {
        void onCopy();

        void onDelete();

        void onRecall();
    }
}
