package app.chat;

/** Called when the user asks not to be shown a tip again. */
public interface NotTipsListener {
    void onNotTipsClick();
}
