package app.chat;

/** Whether optional images (rank avatars) are loaded: always, in this build. */
public class ImageLoadSwitch {

    public static boolean isEnabled() {
        return true;
    }
}
