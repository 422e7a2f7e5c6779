/*
 * Supplies the fixed version name string returned by getVersionName.
 */
package app.chat;

public class AppVersion {
    public static String getVersionName(){
        return "2.0.1";
    }
}
