/*
 * Holds one key and message pair read from JSON by Gson, with empty-string defaults.
 */
package com.cymezo.core.fendalor.common.apicall

import com.google.gson.annotations.SerializedName

data class MessagesList
	(
	@SerializedName("key")
	val key:String="",
	@SerializedName("message")
	val message:String="",
	)
