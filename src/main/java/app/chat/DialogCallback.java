package app.chat;

/** Hears the result of a dialog. */
public interface DialogCallback {
    void onResult(Object result);
}
