/*
 * Signs and encodes a request's parameters by serializing this object, subclass fields included,
 * to JSON with Gson. buildString sorts the keys and joins the non-empty values as key=value&
 * pairs. generateSignString clears the old sign and builds the unencoded pairs. It then hashes
 * them with MD5 together with the action, the url, the client key and the channel key, and keeps
 * the digest in sign. Because sign is a serialized field, toString and toJsonObject called after
 * signing include it, along with the fixed device-type.
 */
package com.selrenix.zssuper.protocol;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.selrenix.zssuper.protocol.secret.MD5;
import com.selrenix.zssuper.protocol.utils.ZSGameManager;
import com.selrenix.zssuper.protocol.utils.ZSLog;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Desc: 签名
 */
public class ZSGameHttpSignGenerator implements IZSGameHttpSignGenerator {

    @SerializedName("device-type")
    private final String type = "ph5sdk-micro";

    @SerializedName("sign")
    private String sign;

    /**
     * When encodeValues is true each value is URL-encoded. Keys are sorted, blanks skipped and
     * values trimmed, with "&" after every pair, for example "a=1&b=2&".
     */
    private String buildString(boolean encodeValues) {
        StringBuilder builder = new StringBuilder();
        try {
            ArrayList<String> list = new ArrayList<String>();
            Gson gson = new Gson();
            // Gson serializes the runtime class, so fields declared in subclasses become
            // parameters too; null fields are left out of the JSON.
            String json = gson.toJson(this);
            ZSLog.d("ZSGameHttpSignGenerator", "generateSignString ===> json : " + json);
            JSONObject jsonObject = new JSONObject(json);
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                list.add(iterator.next());
            }
            // Natural String order compares UTF-16 code units, so uppercase keys sort before
            // lowercase ones: Zone comes before app.
            Collections.sort(list);
            for (String key : list) {
                Object val = jsonObject.opt(key);
                if (null == val || TextUtils.isEmpty(val.toString())) {
                    continue;
                }

                String stringVal = String.valueOf(val);
                // Trimming happens after the emptiness check, so a value made only of spaces still
                // produces key= with nothing after it.
                stringVal = stringVal.trim();
                if (encodeValues) {
                    stringVal = urlEnCode(stringVal);
                }

                builder.append(key).append("=").append(stringVal).append("&");
            }
        } catch (JSONException e) {
            // On a JSON error, the pairs appended so far are returned; this is empty if parsing
            // the JSON itself failed.
            e.printStackTrace();
        }
        return builder.toString();
    }

    @Override
    public String generateSignString(String action, String url) {
        // A sign from an earlier call is not one of the signed parameters.
        sign = null;
        String param = buildString(false);
        if (param.endsWith("&")) {
            param = param.substring(0, param.length() - 1);
        }

        StringBuilder sb = new StringBuilder();
        sb.append(action);
        sb.append("&");
        sb.append(urlEnCode(url));
        sb.append("&");
        // The whole pair string is encoded again, so a=1&b=2 is appended as a%3D1%26b%3D2.
        sb.append(urlEnCode(param));
        sb.append("&");
        sb.append(ZSGameManager.getInstance().getClientKey());
        sb.append("&");
        sb.append(ZSGameManager.getInstance().getConfiguration().getChannelKey());
        sign = MD5.md5(sb.toString());
        return sign;
    }

    @Override
    public String toJsonObject() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    @Override
    public String toString() {
        return buildString(true);
    }

    /**
     * 对需要使用url的字符编码
     *
     * @param url
     * @return
     */
    public String urlEnCode(String url) {
        try {
            String enCodeValue = URLEncoder.encode(url, "utf-8");
            // URLEncoder 会将空格编码成+，这里换成%20；
            // *号换成%2A
            enCodeValue = enCodeValue.replace("+", "%20");
            enCodeValue = enCodeValue.replace("*", "%2A");
            return enCodeValue;
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception during encoding yields an empty string, so a failure shows up as an
            // empty segment in the output rather than as an error.
            return "";
        }
    }

}
