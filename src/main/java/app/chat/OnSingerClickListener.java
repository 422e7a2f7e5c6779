/*
 * Callback for a tapped singer name, given its adapter position and the singer.
 */
package app.chat;

import com.quatatec.get.voice.bean.SingerBean;

public interface OnSingerClickListener {
    void onSingerClick(int position, SingerBean singer);
}
