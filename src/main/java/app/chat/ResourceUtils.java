package app.chat;

import android.content.Context;

/** Strings looked up by resource name. */
public class ResourceUtils {
    private static Context context;

    public static void init(Context context) {
        ResourceUtils.context = context.getApplicationContext();
    }

    /** "" when the app has no string of that name. */
    public static String getString(String name) {
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? "" : context.getString(id);
    }
}
