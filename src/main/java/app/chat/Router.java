package app.chat;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.launcher.ARouter;

/** Opens the page of an ARouter path with its extras; from an activity, a request code of 0 or more asks for a result. */
public class Router {

    public static void navigate(Context context, String path, Bundle extras, NavigationCallback callback, int requestCode) {
        Postcard postcard = ARouter.getInstance().build(path).with(extras);
        if (requestCode >= 0 && context instanceof Activity) {
            postcard.navigation((Activity) context, requestCode, callback);
        } else {
            postcard.navigation(context, callback);
        }
    }
}
