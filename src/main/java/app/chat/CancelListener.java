package app.chat;

/** The no answer of a two-button prompt. */
public interface CancelListener {
    void onCancel();
}
