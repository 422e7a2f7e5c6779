/*
 * Fluent launcher that holds an activity weakly and opens the city picker dialog fragment over it
 * with a bottom slide-in animation.
 */
package app.chat;

import android.support.v7.app.AppCompatActivity;

import com.quatatec.get.voice.fragment.CityPickerDialogFragment;
import com.quatatec.getting.R;

import java.lang.ref.WeakReference;

public class SearchLauncher {

    /**
     * Weak reference, so a launcher that is kept around does not stop the activity from being
     * collected.
     */
    private WeakReference<AppCompatActivity> activityRef;
    private boolean autoDismiss;
    private OnSingerSelectListener listener;

    private SearchLauncher() {
    }

    private SearchLauncher(AppCompatActivity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    public static SearchLauncher with(AppCompatActivity fragment) {
        return new SearchLauncher(fragment);
    }

    public SearchLauncher setCancelable(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
        return this;
    }

    public SearchLauncher setOnSingerSelectListener(OnSingerSelectListener listener) {
        this.listener = listener;
        return this;
    }


    /**
     * Reads activityRef twice, so the activity must still be alive at call time; the listener and
     * located city go straight to CityPickerDialogFragment.start.
     */
    public void show(int locatedCity) {
        CityPickerDialogFragment.start(activityRef.get(), autoDismiss,
                listener, locatedCity);
        activityRef.get().overridePendingTransition(R.anim.cp_push_bottom_in, 0);
    }
}
