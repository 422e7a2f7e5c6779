/*
 * Keeps one HistoryWordsBean of search history in the private preferences file "searchs" under the
 * key "keywords", stored as an ObjectSerializer string; save and clear overwrite that value, and
 * load reads it back.
 */
package app.chat;

import android.content.Context;
import android.content.SharedPreferences;

import com.quatatec.get.main.bean.HistoryWordsBean;

import java.io.IOException;

/**
 * 搜索本地历史操作对象
 */
public class SearchHistoryStore {

    /**
     * 保存历史记录
     */
    public static void saveHistory(Context context, HistoryWordsBean historyWordsBean){
        SharedPreferences.Editor editor = context.getSharedPreferences("searchs", Context.MODE_PRIVATE).edit();
        try {
            // If serialization fails, the error is only printed and commit still runs, leaving the
            // previously stored value in place.
            editor.putString("keywords", ObjectSerializer.serialize(historyWordsBean));
        } catch (IOException e) {
            e.printStackTrace();
        }
        editor.commit();
    }

    /**
     * 加载历史记录
     */
    public static HistoryWordsBean loadHistory(Context context){
        SharedPreferences settings = context.getSharedPreferences("searchs", Context.MODE_PRIVATE);
        Object keywordsObject = null;
        try {
            // A missing key yields null, which deserialize returns as null, so load falls through
            // to a fresh empty bean.
            keywordsObject = ObjectSerializer.deserialize(settings.getString("keywords", null));
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        if (keywordsObject != null) {
            return (HistoryWordsBean) keywordsObject;
        }
        return new HistoryWordsBean();
    }

    /**
     * 清除历史记录
     */
    public static void clearHistory(Context context){
        // Clearing writes a serialized empty bean rather than removing the key, so a later load
        // deserializes an empty history.
        SharedPreferences.Editor editor = context.getSharedPreferences("searchs", Context.MODE_PRIVATE).edit();
        HistoryWordsBean historyWordsBean = new HistoryWordsBean();
        try {
            editor.putString("keywords", ObjectSerializer.serialize(historyWordsBean));
        } catch (IOException e) {
            e.printStackTrace();
        }
        editor.commit();
    }

}
