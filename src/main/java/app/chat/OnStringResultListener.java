/*
 * Callback that hands a single string result back to the caller.
 */
package app.chat;

public interface OnStringResultListener {
    void onResult(String tag);
}
