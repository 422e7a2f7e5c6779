/*
 * Stores and reads string values in a private SharedPreferences file through one lazily created
 * shared instance; init must run before the first getInstance.
 */
package app.chat;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 描述：SharedPreferences 数据存取
 */

public class VoicePreferences{
    private static Context mContext;
    private static VoicePreferences instance;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;

    public static void init(Context context) {
        // Keeps the application context, so the static field holds no Activity.
        mContext = context.getApplicationContext();
    }

    private VoicePreferences() {
        // Calling getInstance before init ends up at this throw.
        if(mContext == null){
           throw new RuntimeException("请在Application中初始化!");
        }
        sharedPreferences = mContext.getSharedPreferences("VoiceDb", Context.MODE_PRIVATE);
        // 获取编辑器
        editor = sharedPreferences.edit();
    }

    public static VoicePreferences getInstance() {
        if(instance == null){
            instance = new VoicePreferences();
        }
        return instance;
    }

    public void putString(String key, String value){
        editor.putString(key, value);
        // apply writes to disk asynchronously, but getString sees the new value immediately.
        editor.apply();
    }

    public String getString(String key){
        // A missing key returns an empty string, not null.
        return sharedPreferences.getString(key,"");
    }
}
