/*
 * Wraps one string that Gson reads from the JSON key value.
 */
package com.cymezo.core.fendalor.model.entities.user

import com.google.gson.annotations.SerializedName

data class Abstract (
	@SerializedName("value") val value : String = ""
)
