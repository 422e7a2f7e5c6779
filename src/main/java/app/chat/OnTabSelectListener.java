package app.chat;

/**
 * Told when a tab of a SlidingTabLayout becomes selected, is tapped again, or loses selection.
 */
public interface OnTabSelectListener {

    void onTabSelect(int position);

    void onTabReselect(int position);

    void onTabUnselected(int position);
}
