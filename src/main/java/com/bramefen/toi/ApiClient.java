package com.bramefen.toi;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * The picked game's id and earnings, set by GameOptionActivity, and the form body of every POST.
 */
public class ApiClient {
    public static String gameId;
    public static String successEarning;
    public static String failureEarning;

    // key=value&key=value, each side URL-encoded as UTF-8
    public static String getPostDataString(JSONObject params) throws UnsupportedEncodingException {
        StringBuilder result = new StringBuilder();
        Iterator<String> keys = params.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            if (result.length() > 0) {
                result.append("&");
            }
            result.append(URLEncoder.encode(key, "UTF-8"));
            result.append("=");
            result.append(URLEncoder.encode(params.opt(key).toString(), "UTF-8"));
        }
        return result.toString();
    }
}
