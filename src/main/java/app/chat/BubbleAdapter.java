/*
 * Adapts a shared list of BubbleItem entries into RecyclerView rows that let the user pick a
 * bubble color. Each bind parses the item's color string and builds the row's drawables. A
 * selected item shows a stroked ring plus a small solid dot, an unselected one shows a larger
 * solid circle, and a locked one is dimmed and shows a lock icon. Choosing an unlocked item makes
 * it the only selection in the list, records it in UserSession, sends it through the presenter
 * listener and redraws every row. Clicking a locked item only shows a toast whose text depends on
 * fanLevel.
 */
package app.chat;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.quatatec.get.live.contract.BubbleContract;
import com.quatatec.getting.R;

import java.util.List;

public class BubbleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Held by reference, not copied: clicks flip the selected flags of these objects in place, so
     * the caller's list sees the change.
     */
    private List<BubbleItem> items;
    private int outerRadius;
    private int insideRadius;
    private int strokeWidth;
    private BubbleContract.BubblePresenterContract listener;
    /**
     * Read only when a locked item is clicked. A value of 0 picks the first toast, and any other
     * value picks the one that names a required level. Changing it needs no rebind.
     */
    public int fanLevel;

    public BubbleAdapter(Context context, List<BubbleItem> items,
            BubbleContract.BubblePresenterContract listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        // Radii are half the 16 dp and 28 dp sizes. For example, if dp2px returns 56 px for 28 dp,
        // outerRadius is 28 px. The stroke width is used unhalved.
        insideRadius = DensityUtils.dp2px(this.context, 16.0f) / 2;
        outerRadius = DensityUtils.dp2px(this.context, 28.0f) / 2;
        strokeWidth = DensityUtils.dp2px(this.context, 3.0f);
    }

    public void setFanLevel(int fanLevel) {
        this.fanLevel = fanLevel;
    }

    public BubbleViewHolder inflateHolder(ViewGroup parent, int viewType) {
        return new BubbleViewHolder(
                LayoutInflater.from(context).inflate(R.layout.adapter_panel_message_bg,
                        parent, false));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        BubbleViewHolder holder = (BubbleViewHolder) viewHolder;
        BubbleItem item = items.get(position);
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so every
        // item.color must be a valid color string.
        int textColor = Color.parseColor(item.color);
        // Only one of the two looks is visible at a time: ring plus dot when selected, plain
        // circle otherwise.
        holder.outsideBg.setVisibility(item.selected ? View.VISIBLE : View.GONE);
        holder.insideBg.setVisibility(item.selected ? View.VISIBLE : View.GONE);
        holder.background.setVisibility(item.selected ? View.GONE : View.VISIBLE);
        holder.outsideBg.setBackground(
                strokeBackground(textColor, strokeWidth, outerRadius));
        holder.insideBg.setBackground(solidBackground(textColor, insideRadius));
        holder.background.setBackground(solidBackground(textColor, outerRadius));

        holder.lockIcon.setVisibility(item.unlocked ? View.GONE : View.VISIBLE);
        // The half alpha only affects the plain circle, which is hidden for a selected item.
        holder.background.setAlpha(item.unlocked ? 1.0f : 0.5f);
        // The item and position are captured at bind time. For locked items, position is what
        // fansLevelRequired uses to choose the level in the toast.
        holder.rootLayout.setOnClickListener(
                view -> onBubbleClick(item, position, view));
    }

    private void onBubbleClick(BubbleItem item, int position, View view) {
        if (item.unlocked) {
            // Clicking the item that is already selected does nothing, so nothing is sent again.
            if (!item.selected) {
                item.selected = true;
                // Runs after this item is marked, so the identity check below leaves exactly this
                // one selected.
                deselectOthers(item);
                UserSession.setBubbleColor(item.id);
                listener.sendBubble(UserSession.getCurrentUser().getCustomerId(),
                        UserSession.roomId,
                        1,
                        item.id,
                        System.currentTimeMillis());
                // A full refresh is needed because the selected flags of other rows may have
                // changed, not just this row's.
                notifyDataSetChanged();
            }
        } else {
            if(fanLevel == 0){
                ToastUtils.show("主播未开通粉丝勋章哦~");
            }else{
                ToastUtils.show("需要到达" + fansLevelRequired(position) + "粉丝等级才可以使用哦～");
            }
        }
    }

    private void deselectOthers(BubbleItem itemSource) {
        for (int index = 0; index < items.size(); index++) {
            // Compares by reference, so another entry that is equal by value is still cleared.
            if (items.get(index) != itemSource) {
                items.get(index).selected = false;
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class BubbleViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout rootLayout;
        ImageView background;
        ImageView insideBg;
        ImageView outsideBg;
        ImageView lockIcon;

        public BubbleViewHolder(View itemView) {
            super(itemView);
            rootLayout = (RelativeLayout) itemView.findViewById(R.id.rl_root);
            background = (ImageView) itemView.findViewById(R.id.view_bg);
            outsideBg = (ImageView) itemView.findViewById(R.id.view_outside_bg);
            insideBg = (ImageView) itemView.findViewById(R.id.view_inside_bg);
            lockIcon = (ImageView) itemView.findViewById(R.id.img_lock);
        }
    }

    /**
     * Filled rounded rectangle; it looks round only when the radius is half the view's side.
     */
    private GradientDrawable solidBackground(int color, int radius) {
        GradientDrawable acceptButtonBg = new GradientDrawable();
        acceptButtonBg.setColor(color);
        acceptButtonBg.setCornerRadius(radius);
        acceptButtonBg.setGradientType(GradientDrawable.RECTANGLE);
        return acceptButtonBg;
    }

    /**
     * Draws only an outline in the given color with no fill, so whatever lies behind shows through
     * the middle.
     */
    private GradientDrawable strokeBackground(int color, int strokeWidth, int radius) {
        GradientDrawable acceptButtonBg = new GradientDrawable();
        acceptButtonBg.setStroke(strokeWidth, color);
        acceptButtonBg.setCornerRadius(radius);
        acceptButtonBg.setGradientType(GradientDrawable.RECTANGLE);
        return acceptButtonBg;
    }

    /**
     * 获取使用该气泡所需的粉丝等级
     */
    private int fansLevelRequired(int position) {
        // Maps list position to level: 0→6, 1→11, 2→16, 3→21, 4→26, 5→30. Any other position keeps
        // the starting value 6, so position 7 gives 6.
        int level = 6;
        switch (position) {
            case 0:
                level = 6;
                break;
            case 1:
                level = 11;
                break;
            case 2:
                level = 16;
                break;
            case 3:
                level = 21;
                break;
            case 4:
                level = 26;
                break;
            case 5:
                level = 30;
                break;
        }
        return level;
    }
}
