/*
 * Holds one zone's access values, expiry forms, Codigo list and text as mapped from JSON.
 */
package com.cymezo.core.fendalor.api.reponses

import com.google.gson.annotations.SerializedName

data class Zona(

	@field:SerializedName("acceso")
	val acceso: Int,

	@field:SerializedName("acceso_gratuito")
	val accesoGratuito: Int,

	@field:SerializedName("caducidad")
	val caducidad: String,

	@field:SerializedName("caducidad_date")
	val caducidadDate: String,

	@field:SerializedName("caducidad_timestamp")
	val caducidadTimestamp: String,

	@field:SerializedName("codigos")
	val codigos: List<Codigo>,

	@field:SerializedName("texto")
	val texto: String,

	@field:SerializedName("zona")
	val zona: String
)
