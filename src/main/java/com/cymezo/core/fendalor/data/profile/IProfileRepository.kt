/*
 * Declares profile access: the stored login user, the specialty and photo, the about-section
 * entries, and a suspending logout call.
 */
package com.cymezo.core.fendalor.data.profile

import com.cymezo.core.fendalor.model.entities.about.ItemLegal
import com.cymezo.core.fendalor.model.entities.user.ItemLoginUser

interface IProfileRepository {
    fun getItemLogin(): ItemLoginUser
    fun getEspecialidad(): String
    fun getPhotoUser(): String
    fun getAboutSection(): List<ItemLegal>

    suspend fun logOut(): Any
}
