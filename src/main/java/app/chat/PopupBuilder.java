package app.chat;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/** A wrap-content popup window made by its builder. */
public class PopupBuilder extends PopupWindow {

    private PopupBuilder(View contentView) {
        super(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private View contentView;
        private View anchorView;
        private Drawable background;
        private View.OnClickListener clickListener;
        private boolean focusable;
        private boolean touchable = true;
        private boolean outsideTouchable;

        public Builder contentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        /** The popup is at least as wide as this view. */
        public Builder anchorView(View anchorView) {
            this.anchorView = anchorView;
            return this;
        }

        public Builder background(Drawable background) {
            this.background = background;
            return this;
        }

        /** Hears clicks on the content outside its children. */
        public Builder clickListener(View.OnClickListener clickListener) {
            this.clickListener = clickListener;
            return this;
        }

        public Builder focusable(boolean focusable) {
            this.focusable = focusable;
            return this;
        }

        public Builder touchable(boolean touchable) {
            this.touchable = touchable;
            return this;
        }

        public Builder outsideTouchable(boolean outsideTouchable) {
            this.outsideTouchable = outsideTouchable;
            return this;
        }

        public PopupBuilder build() {
            if (anchorView != null) {
                contentView.setMinimumWidth(anchorView.getWidth());
            }
            if (clickListener != null) {
                contentView.setOnClickListener(clickListener);
            }
            PopupBuilder popup = new PopupBuilder(contentView);
            popup.setBackgroundDrawable(background);
            popup.setFocusable(focusable);
            popup.setTouchable(touchable);
            popup.setOutsideTouchable(outsideTouchable);
            return popup;
        }
    }
}
