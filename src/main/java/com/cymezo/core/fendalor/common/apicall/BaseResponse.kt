/*
 * Models a common response body, where Gson maps each field from the JSON key named in its
 * annotation.
 */
package com.cymezo.core.fendalor.common.apicall

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import org.json.JSONObject

data class BaseResponse(
    @SerializedName("result") val result: String = "",
    @SerializedName("coderror") val coderror: String = "",
    @SerializedName("messages") val messages: List<MessagesList>
) {

    /**
     * Goes through a Gson JSON string to build an org.json object.
     */
    fun toJsonObject(): JSONObject {
        return JSONObject(Gson().toJson(this))
    }

}
