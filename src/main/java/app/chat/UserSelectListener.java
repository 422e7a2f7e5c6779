/*
 * Single-method callback through which a caller learns which UserInfo was selected.
 */
package app.chat;

import com.quatatec.get.mine.bean.UserInfo;

public interface UserSelectListener {
    void onUserSelected(UserInfo user);
}
