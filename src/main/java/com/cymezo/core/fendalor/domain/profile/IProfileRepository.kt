/*
 * Declares profile operations. Synchronous getters cover login, specialties, interests, photo and
 * legal items, while suspending calls cover user type, password change, logout and UI version
 * update.
 */
package com.cymezo.core.fendalor.domain.profile

import com.cymezo.core.fendalor.data.remote.ChangePasswordResponse
import com.cymezo.core.fendalor.data.remote.Especialidad
import com.cymezo.core.fendalor.model.entities.about.ItemLegal
import com.cymezo.core.fendalor.model.entities.user.ItemLoginUser

interface IProfileRepository {
    fun getItemLogin(): ItemLoginUser
    fun getEspecialidad(): Especialidad
    fun getEspecialidadSecundaria(): List<Especialidad>
    fun getIntereses(): List<Especialidad>
    fun getPhotoUser(): String
    fun getAboutSection(): List<ItemLegal>
    suspend fun getTipoUsuario(): String
    suspend fun changePassword(password: String, newpassword: String): ChangePasswordResponse
    /**
     * Returns Any, so callers get no typed result from logout or from the version update below.
     */
    suspend fun logOut(): Any
    suspend fun updateUiVersion(newVersion: String): Any
}
