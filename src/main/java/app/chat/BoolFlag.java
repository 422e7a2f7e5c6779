/*
 * Mutable holder for one boolean that starts false; DeviceInfoUtils.parseHaveFlag fills it in.
 */
package app.chat;

public class BoolFlag {
     private  boolean enabled = false;
    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

}
