package app.chat;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quatatec.commonbase.imageloader.core.ImageLoaderOptions;
import com.quatatec.get.mine.bean.PersonalGiftBean;
import com.quatatec.getting.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The gift list of a personal page, wired as NoteGiftFragment wires it, shows its gifts through GiftNoteAdapter. */
@RunWith(RobolectricTestRunner.class)
public class ListAdapterTest {

    @Test
    public void giftsAddedToTheSharedListShowAsRowsWithTheirCounts() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImageLoader.init(ImageLoaderBinding.create(activity).setOptions(ImageLoaderOptions.with(activity)).build());
        List<PersonalGiftBean> gifts = new ArrayList<>();
        GiftNoteAdapter adapter = new GiftNoteAdapter(activity, gifts, R.layout.item_gift_note);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new GridLayoutManager(activity, 3));
        list.setItemAnimator(null);
        list.setAdapter(adapter);
        activity.setContentView(list);

        gifts.addAll(Arrays.asList(gift("Rose", 3), gift("Car", 1), gift("Ring", 12), gift("Star", 7)));
        adapter.notifyDataSetChanged();
        layOut(list);
        assertEquals(4, list.getChildCount());
        assertEquals("x12", countOf(list.findViewHolderForAdapterPosition(2).itemView));

        adapter.removeItem(0);
        layOut(list);
        assertEquals(3, list.getChildCount());
        assertEquals("x1", countOf(list.findViewHolderForAdapterPosition(0).itemView));
    }

    private static PersonalGiftBean gift(String name, int count) {
        PersonalGiftBean gift = new PersonalGiftBean();
        gift.giftName = name;
        gift.totalNum = count;
        return gift;
    }

    private static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    private static String countOf(View item) {
        return ((TextView) item.findViewById(R.id.tv_gift_num)).getText().toString();
    }
}
