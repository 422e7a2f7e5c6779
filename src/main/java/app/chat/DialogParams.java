package app.chat;

import android.view.Gravity;

/** Where and how an AnchoredDialog shows. */
public class DialogParams {
    int gravity = Gravity.CENTER;
    DialogPosition enterAnimation;
    DialogPosition exitAnimation;
    boolean cancelable = true;

    public DialogParams gravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public DialogParams enterAnimation(DialogPosition enterAnimation) {
        this.enterAnimation = enterAnimation;
        return this;
    }

    public DialogParams exitAnimation(DialogPosition exitAnimation) {
        this.exitAnimation = exitAnimation;
        return this;
    }

    public DialogParams cancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }
}
