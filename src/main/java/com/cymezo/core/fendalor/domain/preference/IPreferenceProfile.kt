/*
 * Declares read access to the stored login item, main and secondary specialties, interests, user
 * type and photo. It also declares setters that take plain strings to replace specialties and
 * interests.
 */
package com.cymezo.core.fendalor.domain.preference

import com.cymezo.core.fendalor.data.remote.Especialidad
import com.cymezo.core.fendalor.model.entities.user.ItemLogin

interface IPreferenceProfile {
    fun getItemLogin(): ItemLogin
    fun getEspecialidad(): Especialidad
    fun getTipoUsuario(): String
    fun getEspecialidadesSecundarias(): List<Especialidad>
    /**
     * The setters take strings while the matching getters return Especialidad values, so
     * implementations must convert between the two forms.
     */
    fun setEspecialidadSecundaria(jsonString: String)
    fun getIntereses(): List<Especialidad>
    fun setIntereses(newInterests: String)

    fun getPhotoUser():String
    fun setEspecialidad(jsonString: String)
}
