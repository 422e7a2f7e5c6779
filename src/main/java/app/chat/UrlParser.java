/*
 * Turns the query part of a URL into a UrlParams by splitting on '&' and on the first '=' of each
 * pair, then URL-decoding both sides.
 */
package app.chat;

import android.util.Log;

import java.net.URLDecoder;

public class UrlParser {
    public UrlParser() {
    }

    public static UrlParams parseQuery(String url) {
        UrlParams params = null;
        // 63 and 35 are the characters '?' and '#'. Only text after the first '?' and before any
        // '#' is parsed, and a URL with no '?' yields empty params, never null.
        if (url != null && url.indexOf(63) > -1) {
            String paramString = url.substring(url.indexOf(63) + 1);
            int sharpSymIndex = paramString.indexOf(35);
            if (sharpSymIndex > -1) {
                paramString = paramString.substring(0, sharpSymIndex);
                params = parseParams(paramString);
            } else {
                params = parseParams(paramString);
            }
        }

        return params == null ? new UrlParams() : params;
    }

    public static UrlParams parseParams(String queryString) {
        UrlParams params = new UrlParams();

        try {
            String[] ret = queryString.split("&");
            if (ret != null && ret.length > 0) {
                String[] pairs = ret;
                int length = ret.length;

                for (int i = 0; i < length; ++i) {
                    String param = pairs[i];
                    // Splitting at most once keeps later '=' signs in the value, so 'a=b=c' maps a
                    // to 'b=c'. A pair with no '=' is skipped, and a pair that fails to decode is
                    // logged and dropped.
                    String[] keyValue = param.split("=", 2);
                    if (keyValue != null && keyValue.length == 2) {
                        try {
                            params.put(URLDecoder.decode(keyValue[0]), URLDecoder.decode(keyValue[1]));
                        } catch (Exception e) {
                            Log.e("UrlUtils", e.getMessage());
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.e("UrlUtils", e.getMessage());
        }

        return params;
    }
}
