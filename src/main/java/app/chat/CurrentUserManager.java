package app.chat;

import android.text.TextUtils;

import com.quatatec.get.chat.messagebean.ChatUserBean;
import com.quatatec.get.utils.InfoUtils;
import com.quatatec.get.utils.SPUtils;

/** The logged-in user as one-to-one chat messages carry them, read from what the login saved. */
public class CurrentUserManager {
    private static final CurrentUserManager instance = new CurrentUserManager();

    public static CurrentUserManager getInstance() {
        return instance;
    }

    /** Null when nobody is logged in. */
    public ChatUserBean getCurrentUser() {
        String userCode = InfoUtils.getUserCode();
        if (TextUtils.isEmpty(userCode)) return null;
        int gender = "1".equals(InfoUtils.getUserGender()) ? 1 : "2".equals(InfoUtils.getUserGender()) ? 2 : 0;
        return new ChatUserBean(InfoUtils.getNickName(), InfoUtils.getUserAvatar(), gender,
                AgeUtils.getAge(InfoUtils.getUserBirthDay()), userCode);
    }

    public void updateAvatar(String avatarUrl) {
        SPUtils.setString(AppContextHolder.getContext(), "userAvatar", avatarUrl);
    }

    public void setNickname(String nickname) {
        SPUtils.setString(AppContextHolder.getContext(), "nickname", nickname);
    }

    public void setBirthday(int birthday) {
        SPUtils.setString(AppContextHolder.getContext(), "birthDay", String.valueOf(birthday));
    }
}
