/*
 * Holds the result of a login response: a session id, a session name and the user object. Each of
 * them starts as an empty string or an empty user, so a freshly built object has no null fields.
 */
package com.cymezo.core.fendalor.model.entities.user;

import com.cymezo.core.fendalor.common.LogFendalor;

import org.json.JSONException;
import org.json.JSONObject;

public class ItemLogin {

    protected static final String TAG = "ItemLogin";

    private String sessid;
    private String session_name;
    /**
     * Public as well as reachable through getUser and setUser; it is replaced as a whole only when
     * the "user" object parses.
     */
    public ItemLoginUser user;

    public ItemLogin() {
        user = new ItemLoginUser();
        sessid = "";
        session_name = "";

    }

    /**
     * Reads the three keys in order inside one try block, so the first missing key stops the rest.
     * Without "sessid" nothing is read, while a missing "user" still keeps the two session strings
     * already read. Failures are only logged as warnings.
     */
    public ItemLogin(JSONObject json){

        user = new ItemLoginUser();
        sessid = "";
        session_name = "";

        try {
            sessid = json.getString("sessid");
            session_name = json.getString("session_name");
            user = new ItemLoginUser(json.getJSONObject("user"));
        } catch (JSONException e) {
            LogFendalor.w(TAG, "JSONException - user ", e);
        }
    }

    public String getSessid() {
        return sessid;
    }

    public void setSessid(String sessid) {
        this.sessid = sessid;
    }

    public String getSession_name() {
        return session_name;
    }

    public void setSession_name(String session_name) {
        this.session_name = session_name;
    }

    public ItemLoginUser getUser() {
        return user;
    }

    public void setUser(ItemLoginUser user) {
        this.user = user;
    }
}
