package app.chat;

import com.quatatec.getting.R;

/** The name of the app's own folder in shared storage: the app's name. */
public class AppDirectory {

    public static String get() {
        return AppContextHolder.getContext().getString(R.string.app_name);
    }
}
