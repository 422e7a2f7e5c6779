package app.chat;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

/** How a dialog's content comes in or goes out: it grows and fades in, or shrinks and fades out. */
public class DialogPosition {
    private final boolean enter;

    private DialogPosition(boolean enter) {
        this.enter = enter;
    }

    public static DialogPosition of(boolean enter) {
        return new DialogPosition(enter);
    }

    Animation createAnimation() {
        float from = enter ? 0f : 1f;
        float to = enter ? 1f : 0f;
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new ScaleAnimation(from, to, from, to, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1f));
        set.addAnimation(new AlphaAnimation(from, to));
        set.setDuration(200);
        set.setFillAfter(true);
        return set;
    }
}
