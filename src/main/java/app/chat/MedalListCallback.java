/*
 * Callback that hands a MedalListBean (勋章列表) to its receiver.
 */
package app.chat;

import com.quatatec.get.live.model.MedalListBean;

/**
 * description 勋章列表回调
 *
 */

public interface MedalListCallback {

    void showMedalList(MedalListBean medal);
}
