package app.chat;

/**
 * Told of each touch action (MotionEvent.getActionMasked()) on a banner pager.
 */
public interface OnPagerTouchListener {

    void onTouch(int action);
}
