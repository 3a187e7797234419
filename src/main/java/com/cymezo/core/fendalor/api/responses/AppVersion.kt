/*
 * Holds a version record whose fields Gson maps by name, and passes it between Android components
 * as a Parcelable. Its two methods flatten it into string maps: one for the hot-fix list and one
 * for six upgrade fields.
 */
package com.cymezo.core.fendalor.api.responses

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

@Parcelize
data class AppVersion(
    @SerializedName("aplicacion") val aplicacion: String,
    @SerializedName("app") val app: String,
    @SerializedName("existsappupgrade") val existsappupgrade: String,
    @SerializedName("requiresappupgrade") val requiresappupgrade: String,
    @SerializedName("requiresdbupgrade") val requiresdbupgrade: String,
    @SerializedName("textoapp") val textoapp: String,
    @SerializedName("textodb") val textodb: String,
    @SerializedName("timestamp") val timestamp: String,
    // Not written to the parcel; comes back as null after unparcelling
    @IgnoredOnParcel
    @SerializedName("update") var update: List<HotFix>? = null,
    @SerializedName("uri") val uri: String,
    @SerializedName("versionapp") val versionapp: String,
    @SerializedName("versiondb") val versiondb: String,
    var hayUpateSQL: String? = "false"
) : Parcelable {
    /**
     * Builds one four-key map per HotFix, in list order. A null update gives an empty list, which
     * is also what you get after unparcelling.
     */
    fun updateToMap(): ArrayList<HashMap<String, String>> {
        val list = arrayListOf<HashMap<String, String>>()
        this.update?.let {
            it.forEach {
                val mapaItem = hashMapOf<String, String>()
                // Keys keep the HotFix field names, so each map mirrors one entry.
                mapaItem["version_origen"] = it.version_origen
                mapaItem["version_destino"] = it.version_destino
                mapaItem["url"] = it.url
                mapaItem["changed"] = it.changed
                list.add(mapaItem)
            }
        }
        return list
    }

    /**
     * Copies six fields into a new map. It leaves out aplicacion, app, both text fields,
     * timestamp, update and hayUpateSQL.
     */
    fun toAppData(): MutableMap<String, String> {
        return hashMapOf(
            "existsappupgrade" to this.existsappupgrade,
            "requiresappupgrade" to this.requiresappupgrade,
            "requiresdbupgrade" to this.requiresdbupgrade,
            "uri" to this.uri,
            "versiondb" to this.versiondb,
            "versionapp" to this.versionapp
        )
    }

}
