package app.chat;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatatec.getting.R;

/** Makes the empty view of a list page: a picture over a line of text. */
public class StringHelper {

    public static View createEmptyView(String text) {
        return createEmptyView(text, R.drawable.common_bg_no_data);
    }

    public static View createEmptyView(String text, int imageRes) {
        View view = LayoutInflater.from(AppContextHolder.getContext()).inflate(R.layout.common_empty_view, null);
        ((ImageView) view.findViewById(R.id.ivImg)).setImageResource(imageRes);
        ((TextView) view.findViewById(R.id.tvDesc)).setText(text);
        return view;
    }
}
