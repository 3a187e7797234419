/*
 * Holds one user record read from JSON with Gson, each property bound to its JSON key through
 * @SerializedName. Every constructor parameter has a default, so Kotlin also provides a
 * no-argument constructor. Gson uses it, so a key missing from the JSON keeps its default: an
 * empty string, false, 0, a fresh nested object, a bare Any, or null for picture. Most properties
 * typed Any take whatever JSON shape arrives, so code reading them must check the runtime type
 * before use.
 */
package com.cymezo.core.fendalor.model.entities.user

import com.google.gson.annotations.SerializedName

/**
 * For properties typed Any, Gson's generic object handling produces a String, Boolean, Double,
 * ArrayList or LinkedTreeMap according to the JSON value. A JSON number such as 3 therefore
 * arrives as the Double 3.0, not as an Int. String properties such as uid accept a JSON number as
 * text, so 42 becomes "42". The generated equals compares every property, and each default Any()
 * is a separate instance compared by identity. So UserObject() == UserObject() is false, while
 * copies made with copy() share those instances and compare equal.
 */
data class UserObject(

    @SerializedName("access")
    val access: String = "",

    @SerializedName("bounce_mail_blocked")
    val bounceMailBlocked: Boolean = false,

    @SerializedName("country")
    val country: String = "",

    @SerializedName("created")
    val created: String = "",

    @SerializedName("data")
    val `data`: Data = Data(),

    @SerializedName("domain_user")
    val domainUser: DomainUser = DomainUser(),

    @SerializedName("field_10darts_android")
    val field10dartsAndroid: Any = Any(),

    @SerializedName("field_10darts_ios")
    val field10dartsIos: Any = Any(),

    @SerializedName("field_acreditacion")
    val fieldAcreditacion: Any = Any(),

    @SerializedName("field_ano_previsto_cedula")
    val fieldAnoPrevistoCedula: Any = Any(),

    @SerializedName("field_apellido_1")
    val fieldApellido1: Any = Any(),

    @SerializedName("field_apellido_2")
    val fieldApellido2: Any = Any(),

    @SerializedName("field_apellidos")
    val fieldApellidos: Any = Any(),

    @SerializedName("field_aplicacion_origen")
    val fieldAplicacionOrigen: Any = Any(),

    @SerializedName("field_carnet_universitario")
    val fieldCarnetUniversitario: Any = Any(),

    @SerializedName("field_codigopromocional")
    val fieldCodigopromocional: Any = Any(),

    @SerializedName("field_colegiadoespana")
    val fieldColegiadoespana: Any = Any(),

    @SerializedName("field_correo_activo")
    val fieldCorreoActivo: Any = Any(),

    @SerializedName("field_estado_del_usuarios")
    val fieldEstadoDelUsuarios: Any = Any(),

    @SerializedName("field_fecha_aceptado_popup_gdpr")
    val fieldFechaAceptadoPopupGdpr: Any = Any(),

    @SerializedName("field_fecha_cambio_estado_user")
    val fieldFechaCambioEstadoUser: Any = Any(),

    @SerializedName("field_fecha_entrega_popup_gdpr")
    val fieldFechaEntregaPopupGdpr: Any = Any(),

    @SerializedName("field_fechaactivacion")
    val fieldFechaactivacion: Any = Any(),

    @SerializedName("field_fechanacimiento")
    val fieldFechanacimiento: Any = Any(),

    @SerializedName("field_geolocalizacion_usuario")
    val fieldGeolocalizacionUsuario: Any = Any(),

    @SerializedName("field_grupo")
    val fieldGrupo: Any = Any(),

    @SerializedName("field_id_preregistro")
    val fieldIdPreregistro: Any = Any(),

    @SerializedName("field_logopatrocinador")
    val fieldLogopatrocinador: Any = Any(),

    @SerializedName("field_nombre")
    val fieldNombre: Any = Any(),

    @SerializedName("field_numcolegiado")
    val fieldNumcolegiado: Any = Any(),

    @SerializedName("field_numdocumento")
    val fieldNumdocumento: Any = Any(),

    @SerializedName("field_numero_validaciones")
    val fieldNumeroValidaciones: Any = Any(),

    @SerializedName("field_origenregistro")
    val fieldOrigenregistro: Any = Any(),

    @SerializedName("field_patrocinada")
    val fieldPatrocinada: Any = Any(),

    @SerializedName("field_patrocinador")
    val fieldPatrocinador: Any = Any(),

    @SerializedName("field_pediatrico")
    val fieldPediatrico: Any = Any(),

    @SerializedName("field_politica_privacidad_gdpr")
    val fieldPoliticaPrivacidadGdpr: Any = Any(),

    @SerializedName("field_politicaprivacidad")
    val fieldPoliticaprivacidad: Any = Any(),

    @SerializedName("field_sas")
    val fieldSas: Any = Any(),

    @SerializedName("field_texto_ocr")
    val fieldTextoOcr: Any = Any(),

    @SerializedName("field_textos_ocr")
    val fieldTextosOcr: Any = Any(),

    @SerializedName("field_tipo_de_usuario")
    val fieldTipoDeUsuario: Any = Any(),

    @SerializedName("field_tipodocumento")
    val fieldTipodocumento: Any = Any(),

    @SerializedName("field_tratamiento")
    val fieldTratamiento: Any = Any(),

    @SerializedName("field_ubicacion")
    val fieldUbicacion: FieldUbicacion = FieldUbicacion(),

    @SerializedName("field_universidad_mexico")
    val fieldUniversidadMexico: Any = Any(),

    @SerializedName("field_user_validation_provider")
    val fieldUserValidationProvider: Any = Any(),

    @SerializedName("field_user_validation_version")
    val fieldUserValidationVersion: Any = Any(),

    @SerializedName("field_validado_sep")
    val fieldValidadoSep: Any = Any(),

    @SerializedName("field_valores_ocr")
    val fieldValoresOcr: Any = Any(),

    @SerializedName("field_variable1")
    val fieldVariable1: Any = Any(),

    @SerializedName("field_variable2")
    val fieldVariable2: Any = Any(),

    @SerializedName("language")
    val language: String = "",

    @SerializedName("login")
    val login: Int = 0,

    @SerializedName("name")
    val name: String = "",

    @SerializedName("pass")
    val pass: String = "",

    @SerializedName("picture")
    val picture: PictureUser? = null,

    @SerializedName("privacy_alert")
    val privacyAlert: Boolean = false,

    @SerializedName("rdf_mapping")
    val rdfMapping: RdfMapping = RdfMapping(),

    @SerializedName("roles")
    val roles: Roles = Roles(),

    @SerializedName("signature")
    val signature: String = "",

    @SerializedName("signature_format")
    val signatureFormat: String = "",

    @SerializedName("status")
    val status: String = "",

    @SerializedName("theme")
    val theme: String = "",

    @SerializedName("timezone")
    val timezone: Any = Any(),

    @SerializedName("uid")
    val uid: String = ""
)
