/*
 * Carries a user's profile data (identity, specialties, avatar, module versions, legal items,
 * interests); every property has a default, so ProfileModel() builds an empty profile.
 */
package com.cymezo.core.fendalor.domain.profile

import com.cymezo.core.fendalor.data.remote.Especialidad
import com.cymezo.core.fendalor.model.entities.about.ItemLegal

/**
 * The var lists can be reassigned after construction, while val fields change only through copy();
 * all properties count in equals and hashCode, so reassigning a list changes equality.
 */
data class ProfileModel(
    val nombre: String = "",
    val email: String = "",
    val tipoUsuario: String = "",
    val especialidad: Especialidad= Especialidad(),
    val especialidadesSecundarias: List<Especialidad> = emptyList(),
    val especialidadSecundaria: String="",
    val avatar: String = "",
    val moduleList: List<ModuleVersions> = ArrayList(),
    var aboutItems: List<ItemLegal> = emptyList(),
    var especialiades:List<Especialidad> = ArrayList(),
    var especialiadesUser:List<Especialidad> = emptyList(),
    var intereses:List<Especialidad> = ArrayList(),
    var interesesUser:List<Especialidad> = emptyList(),
)
