package app.chat;

import android.content.SharedPreferences;

import com.quatatec.statistic.UserProfile;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.concurrent.Future;

/** The user's age and gender that statistics events carry, stored as JSON. */
public class UserProfileStore extends PrefsStore<UserProfile> {
    public UserProfileStore(Future<SharedPreferences> prefs) {
        super(prefs, "user_profile");
    }

    @Override
    UserProfile parse(String stored) {
        return DeviceInfoUtils.parseUserProfile(stored);
    }

    @Override
    String format(UserProfile profile) {
        try {
            return new JSONObject().put("age", profile.getAge()).put("gender", profile.getGender()).toString();
        } catch (JSONException e) {
            return null;
        }
    }
}
