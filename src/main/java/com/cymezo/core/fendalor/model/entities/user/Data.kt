/*
 * Carries editor, contact and localization settings that Gson reads from JSON. contact is an Int
 * and l10nClientDisabled is a Boolean, while every ckeditor setting is kept as a String.
 */
package com.cymezo.core.fendalor.model.entities.user

import com.google.gson.annotations.SerializedName

data class Data (
	@SerializedName("ckeditor_auto_lang") val ckeditorAutoLang : String = "",
	@SerializedName("ckeditor_default") val ckeditorDefault : String = "",
	@SerializedName("ckeditor_lang") val ckeditorLang : String = "",
	@SerializedName("ckeditor_show_toggle") val ckeditorShowToggle : String = "",
	@SerializedName("ckeditor_width") val ckeditorWidth : String = "",
	@SerializedName("contact") val contact : Int = 0,
	@SerializedName("l10n_client_disabled") val l10nClientDisabled : Boolean = false
)
