package app.chat;

/** What TestAnimActivity fetches before it starts its path animators: one instance, made on first use; it asks nothing more of it. */
public class AnimationInitializer {
    private static final AnimationInitializer INSTANCE = new AnimationInitializer();

    private AnimationInitializer() {
    }

    public static AnimationInitializer getInstance() {
        return INSTANCE;
    }
}
