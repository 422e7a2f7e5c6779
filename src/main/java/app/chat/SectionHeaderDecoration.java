/*
 * Draws an inline section header above each singer row whose section differs from the previous
 * row's, plus a sticky header at the top for the first visible row. getItemOffsets reserves
 * sectionHeight above each such row, and onDraw paints into that space. onDrawOver paints the
 * pinned header and pushes it up as the next section's header arrives. Colours and sizes come from
 * theme attributes resolved once in the constructor, and setSingers must keep the list in step
 * with the adapter.
 */
package app.chat;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.View;

import com.quatatec.get.voice.bean.SingerBean;
import com.quatatec.getting.R;

import java.util.List;

public class SectionHeaderDecoration extends RecyclerView.ItemDecoration {
    private Paint backgroundPaint;
    private TextPaint textPaint;
    private int sectionHeight;
    private int sectionTextSize;
    private int sectionTextColor;
    private int sectionBackgroundColor;
    private List<SingerBean> singers;
    private Rect textBounds;

    public SectionHeaderDecoration(Context context, List<SingerBean> singers) {
        // One TypedValue is reused for all four lookups; each resolveAttribute call overwrites it
        // before resourceId is read.
        TypedValue typedValue = new TypedValue();
        this.singers = singers;

        context.getTheme().resolveAttribute(R.attr.cpSectionBackground, typedValue, true);
        sectionBackgroundColor = context.getResources().getColor(typedValue.resourceId);
        context.getTheme().resolveAttribute(R.attr.cpSectionHeight, typedValue, true);
        sectionHeight = context.getResources().getDimensionPixelSize(typedValue.resourceId);
        context.getTheme().resolveAttribute(R.attr.cpSectionTextSize, typedValue, true);
        sectionTextSize = context.getResources().getDimensionPixelSize(typedValue.resourceId);
        context.getTheme().resolveAttribute(R.attr.cpSectionTextColor, typedValue, true);
        sectionTextColor = context.getResources().getColor(typedValue.resourceId);

        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setColor(sectionBackgroundColor);

        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(sectionTextSize);
        textPaint.setColor(sectionTextColor);

        textBounds = new Rect();
    }

    public void setSingers(List<SingerBean> singers) {
        this.singers = singers;
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(canvas, parent, state);
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
            // The value from params.getViewLayoutPosition() is treated as the row's index into singers and is
            // bounds-checked before use.
            int position = params.getViewLayoutPosition();
            if (singers == null || singers.isEmpty())
                return;
            if (position > singers.size() - 1 || position <= -1)
                continue;
            // Row 0 has no previous row to compare with, so it never gets an inline header.
            if (position == 0) {
                continue;
            }
            if (singers.get(position).getSection() != null
                    && !singers.get(position).getSection().equals(singers.get(position - 1).getSection())) {
                drawSectionHeader(canvas, left, right, view, params, position);
            }
        }
    }

    private void drawSectionHeader(Canvas canvas, int left, int right, View child, RecyclerView.LayoutParams childParams, int position) {
        // The header band fills the gap reserved by getItemOffsets: it ends at the child's top
        // minus its top margin and reaches sectionHeight upward.
        canvas.drawRect(left, child.getTop() - childParams.topMargin - sectionHeight, right, child.getTop() - childParams.topMargin, backgroundPaint);
        textPaint.getTextBounds(singers.get(position).getSection(), 0, singers.get(position).getSection().length(), textBounds);
        // The baseline is placed sectionHeight/2 - textHeight/2 above the band's bottom; with a 40
        // px band and 20 px text that is 10 px up, which roughly centres the text.
        canvas.drawText(singers.get(position).getSection(), child.getPaddingLeft(), child.getTop() - childParams.topMargin - (sectionHeight / 2 - textBounds.height() / 2), textPaint);
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
        int pos = layoutManager.findFirstVisibleItemPosition();
        // A first visible position of 0, or -1 when nothing is visible, draws no sticky header.
        if (pos <= 0) return;
        if (singers == null || singers.isEmpty()) return;
        String currentSection = singers.get(pos).getSection();
        if (currentSection == null) return;
        RecyclerView.ViewHolder holder = parent.findViewHolderForLayoutPosition(pos);
        View child = holder.itemView;
        boolean flag = false;
        // When the next row starts a new section and the current row's bottom is above
        // sectionHeight, the header is shifted up by the shortfall. For example, a row ending 30
        // px down with a 40 px header moves it up 10 px, so the incoming header appears to push it
        // out.
        if (pos + 1 < singers.size() && currentSection != null
                && !currentSection.equals(singers.get(pos + 1).getSection())
                && child.getHeight() + child.getTop() < sectionHeight) {
            // save is matched by the restore at the end only when the translation was applied,
            // which flag tracks.
            canvas.save();
            flag = true;
            canvas.translate(0, child.getHeight() + child.getTop() - sectionHeight);
        }
        canvas.drawRect(parent.getPaddingLeft(), parent.getPaddingTop(), parent.getRight() - parent.getPaddingRight(), parent.getPaddingTop() + sectionHeight, backgroundPaint);
        textPaint.getTextBounds(currentSection, 0, currentSection.length(), textBounds);
        canvas.drawText(currentSection, child.getPaddingLeft(), parent.getPaddingTop() + sectionHeight - (sectionHeight / 2 - textBounds.height() / 2), textPaint);
        if (flag)
            canvas.restore();
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        int position = params.getViewLayoutPosition();
        if (singers == null || singers.isEmpty())
            return;
        if (position > singers.size() - 1 || position <= -1) return;
        if (position == 0 || singers.get(position).getSection() == null) {
            return;
        }
        String section = singers.get(position).getSection();
        if (!section.equals(singers.get(position - 1).getSection())) {
            // Only the top inset is set, so space is reserved above the first row of each new
            // section; rows in the same section get no extra offset.
            outRect.set(0, sectionHeight, 0, 0);
        }
    }
}
