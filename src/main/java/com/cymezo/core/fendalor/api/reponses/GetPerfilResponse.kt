/*
 * Holds the profile data parsed from a JSON response by Gson, one property per JSON key named in
 * its SerializedName annotation. Each property is nullable, so a key missing from the JSON leaves
 * that property null rather than failing. Values typed Any? keep whatever Gson builds from the raw
 * JSON: strings, Double for numbers, maps for objects or lists for arrays.
 */
package com.cymezo.core.fendalor.api.reponses

import com.google.gson.annotations.SerializedName

/**
 * The annotation, not the Kotlin name, fixes the JSON key, as with especialidadesList read from
 * "especialidades", so properties can be renamed without changing parsing. Equality as a data
 * class compares every property.
 */
data class GetPerfilResponse(
@SerializedName("apellidos")
val apellidos: String?,
@SerializedName("biografia")
val biografia: Any?,
@SerializedName("centro_trabajo")
val centroTrabajo: List<Any?>?,
@SerializedName("codigo_promocional")
val codigoPromocional: Any?,
@SerializedName("colegiado_espana")
val colegiadoEspana: String?,
@SerializedName("created")
val created: String?,
@SerializedName("diasRestantes")
val diasRestantes: Int?,
@SerializedName("especialidad_pais")
val especialidadPais: ArrayList<Especialidad>?,
@SerializedName("especialidades")
val especialidadesList: ArrayList<Especialidad>?,
@SerializedName("fecha_nacimiento")
val fechaNacimiento: Any?,
@SerializedName("formacion_universitaria")
val formacionUniversitaria: List<Any?>?,
@SerializedName("foto")
val foto: String?,
@SerializedName("grupo")
val grupo: String?,
@SerializedName("idCalendario")
val idCalendario: String?,
@SerializedName("intereses")
val intereses: List<Especialidad>?,
@SerializedName("nombre")
val nombre: String?,
@SerializedName("numero_colegiado")
val numeroColegiado: String?,
@SerializedName("numero_documento")
val numeroDocumento: Any?,
@SerializedName("pais")
val pais: String?,
@SerializedName("patrocinada")
val patrocinada: String?,
@SerializedName("pediatrico")
val pediatrico: Any?,
@SerializedName("politica_gdpr")
val politicaGdpr: String?,
@SerializedName("puede_prescribir")
val puedePrescribir: Int?,
@SerializedName("residencia")
val residencia: List<Any?>?,
@SerializedName("sep_ok")
val sepOk: Int?,
@SerializedName("sociedades")
val sociedades: List<Any?>?,
@SerializedName("tipo_documento")
val tipoDocumento: Any?,
@SerializedName("tipo_usuario")
val tipoUsuario: String?,
@SerializedName("tratamiento")
val tratamiento: String?,
@SerializedName("uid")
val uid: String?,
@SerializedName("variable1")
val variable1: String?,
@SerializedName("variable2")
val variable2: String?
)
