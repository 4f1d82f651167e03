/*
 * Holds the uid, token and channel name of one sign-in and renders them as a JSON object with
 * those three keys.
 */
package com.dranemex.game.sdk;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The account a channel sign-in gives, sent to Unity as JSON after "SDK_LOGIN_RET~".
 */
public class KLoginResult {
    private String uid;
    private String token;
    private String channel;

    public KLoginResult(String uid, String token, String channel) {
        this.uid = uid;
        this.token = token;
        this.channel = channel;
    }

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }

    public String getChannel() {
        return channel;
    }

    public String ToString() {
        try {
            // A null field is left out of the JSON, since JSONObject.put with a null value removes
            // the key.
            return new JSONObject().put("uid", uid).put("token", token).put("channel", channel).toString();
        } catch (JSONException e) {
            // Falls back to an empty object, so callers always get parseable JSON.
            return "{}";
        }
    }
}
