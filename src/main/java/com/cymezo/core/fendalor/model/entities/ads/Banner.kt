/*
 * A parcelable ad banner model that holds image, bitmap or HTML content plus display metadata.
 * Derived properties classify the content as GIF, HTML or video and turn clickUrl into a
 * normalized deep-link target. Every field is mutable and has a default.
 */
package com.cymezo.core.fendalor.model.entities.ads

import android.graphics.Bitmap
import android.os.Parcelable
import com.cymezo.core.fendalor.ads.ButtonAction
import kotlinx.parcelize.Parcelize
import java.util.Locale

@Parcelize
class Banner(
    var bannerID: Int = 0,
    var imageUrl: String? = null,
    var clickUrl: String? = null,
    var isAllowsClick: Boolean = false,
    var title: String? = null,
    var subtitle: String? = null,
    var zone: String? = null,
    var b64Data: String? = null,
    var bitmap: Bitmap? = null,
    var html: String? = null,
    var prepend: String? = null,
    var append: String? = null,
    var type: String? = null,
    var width: Int? = null,
    var height: Int? = null,
    var actions: List<ButtonAction>? = null
) : Parcelable {

    /**
     * Matches ".gif" anywhere in the lowercased URL, so a query string containing it also counts.
     * A null imageUrl gives false.
     */
    val isGif: Boolean
        get() = imageUrl?.lowercase(Locale.getDefault())?.contains(".gif") ?: false

    val isHtml: Boolean
        get() = "html" == type

    /**
     * Reached only when type is "html", so html must then be non-null or html!! throws.
     */
    val isVideo: Boolean
        get() = isHtml && html!!.contains("wistia")

    // Normalizes the deep-link scheme and keeps only the part that follows it
    val targetUrl: String?
        get() {
            if (clickUrl == null) {
                return null

            }
            var corrected = clickUrl

            if (corrected!!.contains("fendalor://")) {
                corrected = corrected.replace("fendalor://", "fendaLor://")
            }
            if (corrected.contains("fendaLor://")) {
                val parts = corrected.split("fendaLor://".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                corrected = "fendaLor://".plus(parts.getOrElse(1) { "" })
            }
            if (corrected!!.contains("idp://")) {
                val parts = corrected.split("idp://".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                corrected = "idp://".plus(parts.getOrElse(1) { "" })
            }
            return corrected
        }
}
