// Stand-in for afinal's AjaxParams (not served by any registry): the form fields of a POST.
package net.tsz.afinal.http;

import java.util.LinkedHashMap;
import java.util.Map;

public class AjaxParams {
    /**
     * Keeps put order, unlike afinal's AjaxParams, whose fields sit in an unordered
     * ConcurrentHashMap.
     */
    private final Map<String, String> params = new LinkedHashMap<String, String>();

    public void put(String key, String value) {
        if (key != null && value != null) {
            params.put(key, value);
        }
    }

    public Map<String, String> getParams() {
        return params;
    }
}
