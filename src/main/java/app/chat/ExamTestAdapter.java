/*
 * Binds exam-test cards. Each row gets a background and a header bitmap picked by position from
 * two fixed rotations of ten resources, a size derived from the screen width, a corner tag, and
 * the title, count and accuracy texts. Decoded bitmaps are cached in two SparseArrays so rows
 * sharing a slot reuse them. recycleBitmaps recycles and empties both caches.
 */
package app.chat;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatatec.get.trends.bean.ExamTestBean;
import com.quatatec.getting.R;

import java.util.List;

public class ExamTestAdapter extends BaseRecyclerAdapter<ExamTestBean.ListBean> {

    /**
     * Ten header images indexed by position % 10, so row 10 cycles back to the first image.
     */
    private int[] headResIds = new int[]{R.mipmap.ic_test_head_1, R.mipmap.ic_test_head_2, R.mipmap.ic_test_head_3
            , R.mipmap.ic_test_head_4, R.mipmap.ic_test_head_5, R.mipmap.ic_test_head_6, R.mipmap.ic_test_head_7
            , R.mipmap.ic_test_head_8, R.mipmap.ic_test_head_9, R.mipmap.ic_test_head_10};

    private int[] backResIds = new int[]{R.mipmap.ic_test_1, R.mipmap.ic_test_2, R.mipmap.ic_test_3
            , R.mipmap.ic_test_4, R.mipmap.ic_test_5, R.mipmap.ic_test_6, R.mipmap.ic_test_7
            , R.mipmap.ic_test_8, R.mipmap.ic_test_9, R.mipmap.ic_test_10};

    /**
     * Keyed by (position + 1) % 10, so each array holds at most ten entries.
     */
    private SparseArray<Bitmap> headBitmaps = new SparseArray();

    private SparseArray<Bitmap> backBitmaps = new SparseArray();

    public ExamTestAdapter(Context context, List<ExamTestBean.ListBean> list, int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, ExamTestBean.ListBean bean, int position) {
        ImageView mBgView = (ImageView) holder.itemView.findViewById(R.id.iv_trends_test_back);
        ImageView mTestHead = (ImageView) holder.itemView.findViewById(R.id.iv_test_head);
        ImageView mTestTag = (ImageView) holder.itemView.findViewById(R.id.iv_test_tag);

        // Width is the screen width minus 20dp, and height is that width times 0.4183381088825215,
        // truncated; a 1000px width gives a 418px height.
        mBgView.getLayoutParams().width = DensityUtils.getScreenWidth() - DensityUtils.dp2px(20);
        ViewGroup.LayoutParams params = mBgView.getLayoutParams();
        params.height = (int) ((mBgView.getLayoutParams().width) * 0.4183381088825215);

        TextView mContent = (TextView) holder.itemView.findViewById(R.id.tv_test_content);
        TextView mNum = (TextView) holder.itemView.findViewById(R.id.tv_test_num);
        TextView mAccuracy = (TextView) holder.itemView.findViewById(R.id.tv_test_accuracy);
        // 可能会内存泄漏，需要提前释放掉

        int p = 0;
        // Any exception while decoding or setting the images is swallowed, and the text binding
        // below still runs.
        try {
            // The cache key and the resource index both come from position. Position 0 uses key 1
            // and index 0, and position 9 uses key 0 and index 9. Position 10 maps to key 1 again,
            // so it reuses the bitmap decoded for position 0.
            p = (position + 1) % 10;
            // Decoding happens only on a cache miss; later binds with the same key skip it.
            if (headBitmaps.get(p) == null) {
                headBitmaps.put(p, BitmapUtils.decodeResource(context, headResIds[position % 10]));
            }
            if (backBitmaps.get(p) == null) {
                backBitmaps.put(p, BitmapUtils.decodeResource(context, backResIds[position % 10]));
            }
            // If a decode returned null, nothing is set and the recycled view keeps the image it
            // showed before.
            if (headBitmaps.get(p) != null) {
                mTestHead.setImageBitmap(headBitmaps.get(p));
            }
            if (backBitmaps.get(p) != null) {
                mBgView.setImageBitmap(backBitmaps.get(p));
            }

        } catch (Exception e) {

        }

        // Tags 1 and 2 each show a different corner image. Any other value hides the corner view,
        // which recycled rows need.
        if (bean.getTag() == 1) {
            mTestTag.setVisibility(View.VISIBLE);
            mTestTag.setImageResource(R.mipmap.ic_corner_test_recomment);
        } else if (bean.getTag() == 2) {
            mTestTag.setVisibility(View.VISIBLE);
            mTestTag.setImageResource(R.mipmap.ic_corner_test_newest);
        } else {
            mTestTag.setVisibility(View.GONE);
        }
        mAccuracy.setText(bean.getAccuracy() + "%");
        mNum.setText(String.valueOf(bean.getTestCountPreset()));
        mContent.setText(bean.getTitle());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(int viewType, View view) {
        return new RecyclerViewHolder(view);
    }

    /**
     * Recycles every cached bitmap and clears both arrays, so the next bind decodes afresh.
     */
    public void recycleBitmaps() {
        if (headBitmaps != null && headBitmaps.size() > 0) {
            for (int i = 0; i < headBitmaps.size(); i++) {
                Bitmap bitmap = headBitmaps.get(headBitmaps.keyAt(i));

                bitmap.recycle();
            }
            headBitmaps.clear();
        }

        if (backBitmaps != null && backBitmaps.size() > 0) {
            for (int i = 0; i < backBitmaps.size(); i++) {
                Bitmap bitmap = backBitmaps.get(backBitmaps.keyAt(i));


                bitmap.recycle();
            }
            backBitmaps.clear();
        }
    }
}
