package app.chat;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;

/** Lets a finished activity go: clears the views of it that the input method manager still holds. */
public class InputMethodLeakFix {

    public static void clearLastServedView(Activity activity) {
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        for (String name : new String[]{"mCurRootView", "mServedView", "mNextServedView"}) {
            try {
                Field field = InputMethodManager.class.getDeclaredField(name);
                field.setAccessible(true);
                Object view = field.get(manager);
                if (view instanceof View && ((View) view).getContext() == activity) field.set(manager, null);
            } catch (ReflectiveOperationException | RuntimeException e) {
                // this Android version keeps no such field
            }
        }
    }
}
