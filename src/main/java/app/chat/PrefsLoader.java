package app.chat;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

/** Opens a preferences file off the calling thread; the stores read it through the Future. */
public class PrefsLoader {
    public interface PrefsListener {
        void onLoaded(SharedPreferences prefs);
    }

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public Future<SharedPreferences> load(final Context context, final String name, final PrefsListener listener) {
        FutureTask<SharedPreferences> task = new FutureTask<>(new Callable<SharedPreferences>() {
            @Override
            public SharedPreferences call() {
                SharedPreferences prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
                if (listener != null) listener.onLoaded(prefs);
                return prefs;
            }
        });
        executor.execute(task);
        return task;
    }
}
