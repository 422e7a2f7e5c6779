package app.chat;

import android.support.v7.widget.RecyclerView;

/**
 * Told of a card stack's swipes: while a card is dragged, when it leaves, and when none is left.
 */
public interface CardSwipeListener<T> {

    void onSwiping(RecyclerView.ViewHolder viewHolder, float ratio, int direction);

    void onSwiped(RecyclerView.ViewHolder viewHolder, T item, int direction);

    void onSwipedAll();
}
