/*
 * Returns the path of an "Audio/" folder under the app's cache directory, creating it if needed;
 * the path is returned whether or not mkdirs created anything.
 */
package com.quatatec.get.chatroom.view.im;

import com.quatatec.get.app.GetApplication;

import java.io.File;

public class FileDirUtil {
    public static String getAudioPath() {
        String path = GetApplication.getInstance().getCacheDir() + File.separator + "Audio/";
        File file = new File(path);
        if(file.mkdirs()){
            return path;
        }
        return path;
    }
}
