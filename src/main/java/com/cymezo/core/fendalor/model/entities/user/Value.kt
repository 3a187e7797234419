/*
 * Holds eight integer flags that Gson fills from JSON keys of the same names. Every field defaults
 * to 0, so a key missing from the JSON leaves its field at 0.
 */
package com.cymezo.core.fendalor.model.entities.user

import com.google.gson.annotations.SerializedName

data class Value (

	@SerializedName("follow") val follow : Int = 0,
	@SerializedName("index") val index : Int = 0,
	@SerializedName("noarchive") val noarchive : Int = 0,
	@SerializedName("nofollow") val nofollow : Int = 0,
	@SerializedName("noindex") val noindex : Int = 0,
	@SerializedName("noodp") val noodp : Int = 0,
	@SerializedName("nosnippet") val nosnippet : Int = 0,
	@SerializedName("noydir") val noydir : Int = 0
)
