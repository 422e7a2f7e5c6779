package app.chat;

/** Told which message's voice starts playing, so that the one playing before stops. */
public interface MessageClickListener {
    void setPlayingPosition(int position);
}
