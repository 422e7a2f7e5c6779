package app.chat;

import com.quatatec.get.live.model.LiveAdvertisingBean;

/** Called when a banner picture is clicked. */
public interface OnBannerClickListener {
    void onThumbPictureClick(int position, LiveAdvertisingBean banner);
}
