// Stand-in for Huawei's EMUI build information: this is not EMUI, so its API level is 0.
package app.chat;

public class BuildInfo {

    public static class EmuiVersion {
        public static final int apiLevel = 0;
    }
}
