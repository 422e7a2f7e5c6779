package app.chat;

/** Called with the position of the row that the user picks. */
public interface OnIndexSelectListener {
    void onSelected(int position);
}
