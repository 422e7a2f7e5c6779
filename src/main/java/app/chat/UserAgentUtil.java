/*
 * Builds the JSON text that ApiManager sends in the UserAgent header by serializing a
 * UserAgentBean with Gson.
 */
package app.chat;

import android.content.Context;

import com.google.gson.Gson;
import com.quatatec.get.live.model.UserAgentBean;

public class UserAgentUtil {
    public static String getUserAgent( Context context) {
        UserAgentBean bean = new UserAgentBean(context);
        return new Gson().toJson(bean);
    }

    /**
     * If building the bean from the URL and params throws, the context-only bean is used, so a
     * header value is still produced.
     */
    public static String getUserAgentForRequest( Context context,String orgUrl,String paramsJson) {
        UserAgentBean bean;
        try {
            bean = new UserAgentBean(context, orgUrl, paramsJson);
        }catch (Exception e){
            bean = new UserAgentBean(context);
        }
        return new Gson().toJson(bean);
    }

}
