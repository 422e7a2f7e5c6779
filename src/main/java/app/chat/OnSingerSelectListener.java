/*
 * Selection callback that SearchLauncher hands to the city picker, receiving a position and a
 * singer.
 */
package app.chat;

import com.quatatec.get.voice.bean.SingerBean;

public interface OnSingerSelectListener {
    void onSingerSelected(int position, SingerBean singer);
}
