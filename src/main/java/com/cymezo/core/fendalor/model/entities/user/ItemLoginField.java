/*
 * Wraps one entry of a field's "und" array, keeping its value, safe_value and format strings. Each
 * key is read on its own, so a missing key leaves only that field as an empty string, and nothing
 * is logged.
 */
package com.cymezo.core.fendalor.model.entities.user;

import org.json.JSONException;
import org.json.JSONObject;

class ItemLoginField {

    private String value;
    private String safe_value;
    private String format;


    public ItemLoginField(JSONObject json){

        this.value = "";
        this.safe_value = "";
        this.format = "";
        try {
            this.value = json.getString("value");
        } catch (JSONException e) {
            
        }
        try {
            this.safe_value = json.getString("safe_value");
        } catch (JSONException e) {
            
        }
        try {
            this.format = json.getString("format");
        } catch (JSONException e) {
            
        }
    }

    public String getValue() {
        return value;
    }

    public String getSafe_value() {
        return safe_value;
    }

    public String getFormat() {
        return format;
    }
}
