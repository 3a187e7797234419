/*
 * Serves profile data by forwarding plain reads to IPreferenceProfile and by building the
 * about-section list from ConfiguracionDataSource. Logout, password change and UI-version updates
 * go to CoreApi through suspending calls, at endpoints resolved by FendalorWS.
 */
package com.cymezo.core.fendalor.data.profile

import com.blankj.utilcode.util.StringUtils
import com.cymezo.core.fendalor.R
import com.cymezo.core.fendalor.api.CoreApi
import com.cymezo.core.fendalor.common.FendalorWS
import com.cymezo.core.fendalor.data.remote.ChangePasswordResponse
import com.cymezo.core.fendalor.data.remote.Especialidad
import com.cymezo.core.fendalor.domain.preference.IPreferenceProfile
import com.cymezo.core.fendalor.model.db.about.ConfiguracionDataSource
import com.cymezo.core.fendalor.model.entities.about.ItemLegal
import com.cymezo.core.fendalor.model.entities.user.ItemLoginUser

class ProfileRepositoryImpl(
    val preferenceProfile: IPreferenceProfile,
    val api: CoreApi,
    val ws: FendalorWS,
    val configuracionDataSource: ConfiguracionDataSource,
    val uid: String
) : com.cymezo.core.fendalor.domain.profile.IProfileRepository {

    /**
     * Returns only the user part of the stored login response.
     */
    override fun getItemLogin(): ItemLoginUser = preferenceProfile.getItemLogin().user

    override fun getEspecialidad(): Especialidad = preferenceProfile.getEspecialidad()

    override fun getEspecialidadSecundaria(): List<Especialidad> =
        preferenceProfile.getEspecialidadesSecundarias()

    override fun getIntereses(): List<Especialidad> = preferenceProfile.getIntereses()

    override fun getPhotoUser(): String = preferenceProfile.getPhotoUser()

    /**
     * Loads the legal entries from the configuration data source, then appends a contact entry, so
     * the contact item always comes last.
     */
    override fun getAboutSection(): List<ItemLegal> {
        configuracionDataSource.open()
        var items = configuracionDataSource.itemsLegalFromConfiguracion
        configuracionDataSource.open()
        // The data source's list is changed in place, so it must be mutable. The contact entry
        // uses the same string resource for its title and its content.
        items.add(ItemLegal().apply {
            id = "contactanos"
            titulo = StringUtils.getString(R.string.ID_4200_contactanos)
            contenido = StringUtils.getString(R.string.ID_4200_contactanos)
        })

        return items
    }

    /**
     * Maps the stored type "medico" to the label "Doctor/a". Any other value, including an empty
     * one, is returned unchanged.
     */
    override suspend fun getTipoUsuario(): String {
        return if (preferenceProfile.getTipoUsuario() == "medico")
            "Doctor/a"
        else
            preferenceProfile.getTipoUsuario()
    }

    override suspend fun logOut() =
        api.logOut(ws.getUrlWebService("/services/rest/user/logout.json"))

    /**
     * CoreApi takes the new password before the old one, so the arguments here are passed in the
     * reverse of this method's order.
     */
    override suspend fun changePassword(oldPassword: String, newPassword: String): ChangePasswordResponse =
        api.changePassword(
            ws.getUrlWebService("/services/rest/perfilusuario/updatePassword"),
            newPassword,
            oldPassword
        )

    /**
     * Sends the given UI version to the profile update endpoint and returns whatever
     * CoreApi.updateUiVersion returns.
     */
    override suspend fun updateUiVersion(uiVersion: String) = api.updateUiVersion(
        ws.getUrlWebService("/services/rest/perfilusuario/update_ui_version"), uiVersion
    )
}
