/*
 * Collects decoded query parameters by name, keeping every value of a repeated name in insertion
 * order, while get returns only the first. Values are limited to strings, boxed primitives and
 * null, and null is stored as an empty string.
 */
package app.chat;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class UrlParams {
    /**
     * Each name maps to index-to-value entries, and one counter shared by all names supplies the
     * indexes.
     */
    private final Map<String, Map<Integer, Object>> params;
    private int maxCount;
    private int count;
    private int nextIndex;

    public UrlParams() {
        this.params = new LinkedHashMap();
        this.maxCount = -1;
        this.count = 0;
        this.nextIndex = 0;
    }

    public void put(String key, Object value) throws IllegalStateException {
        if (key != null) {
            if (!this.isPrimitiveValue(value)) {
                throw new IllegalArgumentException("Please use value which is primitive type like: String,Integer,Long and so on. But not Collection !");
            } else {
                // count rises before the limit check, so a rejected put still counts. The
                // constructor's maxCount of -1 turns the limit off.
                ++this.count;
                if (this.maxCount > -1 && this.count > this.maxCount) {
                    throw new IllegalStateException("parameters.maxCountFail: " + this.maxCount);
                } else {
                    Map<Integer, Object> values = this.params.get(key);
                    if (values == null) {
                        values = new LinkedHashMap(1);
                        this.params.put(key, values);
                    }

                    values.put(this.nextIndex++, value == null ? "" : value);
                }
            }
        }
    }

    private boolean isPrimitiveValue(Object value) {
        if (value == null) {
            return true;
        } else {
            return value instanceof String || value instanceof Integer || value instanceof Long || value instanceof Boolean || value instanceof Float || value instanceof Double || value instanceof Character || value instanceof Byte || value instanceof Short;
        }
    }

    public String get(String key) {
        Map<Integer, Object> map = this.params.get(key);
        if (map != null) {
            if (map.size() == 0) {
                return "";
            } else {
                // Returns the first value stored for the key, so for 'a=1&a=2', get('a') gives
                // '1'. An absent key, or a value printing as 'null', gives ''.
                String value = map.values().iterator().next().toString();
                return value != null && !"null".equals(value) ? value : "";
            }
        } else {
            return "";
        }
    }

    public Set<String> getKeys() {
        return this.params.keySet();
    }
}
