/*
 * Declares read access to the stored login, specialty and user photo.
 */
package com.cymezo.core.fendalor.data.preference

import com.cymezo.core.fendalor.model.entities.user.ItemLogin

interface IPreferenceProfile {
    fun getItemLogin(): ItemLogin
    fun getEspecialidad(): String
    fun getPhotoUser(): String
}
