// Stand-in for the Huawei game buoy's small floating button: a round button that shows a red dot while
// the game centre has news for the player.
package app.chat;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.WindowManager;

import com.huawei.appmarket.component.buoycircle.api.AppInfo;

public class SmallBuoyView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int size;
    private boolean redDot;

    public SmallBuoyView(Context context, AppInfo appInfo) {
        super(context);
        size = (int) (48 * context.getResources().getDisplayMetrics().density);
    }

    public void setWindowParams(WindowManager.LayoutParams layoutParams) {
        layoutParams.width = size;
        layoutParams.height = size;
    }

    public void refreshView() {
        invalidate();
    }

    public void updateState() {
        setVisibility(FloatWindowManager.getInstance().isBigBuoyShown() ? GONE : VISIBLE);
    }

    public void updateRedDot(boolean show) {
        redDot = show;
        invalidate();
    }

    public int getTopBarHeight() {
        return 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(Color.DKGRAY);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        if (redDot) {
            paint.setColor(Color.RED);
            canvas.drawCircle(size * 0.85f, size * 0.15f, size * 0.12f, paint);
        }
    }
}
