/*
 * Builds the profile screen's data from local storage, syncing the user profile from the server
 * first when the device is online. It reads the login record and secondary specialties from the
 * repository and marks each specialty as checked. It turns each enabled module configuration into
 * a version entry and puts a fixed block of system-info entries in front of them. Debug-only
 * entries are added only when debug features are shown. Everything is returned as one
 * ProfileModel.
 */
package com.cymezo.core.fendalor.domain.use_cases.profile

import android.content.Context
import com.blankj.utilcode.util.StringUtils
import com.cymezo.core.fendalor.R
import com.cymezo.core.fendalor.common.settings.AppVersionChecker
import com.cymezo.core.fendalor.common.settings.SettingsConstants
import com.cymezo.core.fendalor.common.utils.Utils
import com.cymezo.core.fendalor.data.preference.AppPreference
import com.cymezo.core.fendalor.data.remote.Especialidad
import com.cymezo.core.fendalor.domain.profile.IProfileRepository
import com.cymezo.core.fendalor.domain.profile.ModuleType
import com.cymezo.core.fendalor.domain.profile.ModuleVersions
import com.cymezo.core.fendalor.domain.profile.ProfileModel
import com.cymezo.core.fendalor.domain.use_cases.share.BackgroundExecutingUseCase
import com.cymezo.core.fendalor.model.db.modulos.ModuleDonwloader
import com.cymezo.core.fendalor.repository.SyncRepository

class GetProfileUseCase(val context: Context, private val profileRepository: IProfileRepository, private val syncRepository: SyncRepository, val moduleChecker: AppVersionChecker, val appPreference: AppPreference) : BackgroundExecutingUseCase<Unit, ProfileModel>() {
    override suspend fun executeInBackground(request: Unit): ProfileModel {

        // Any exception from the sync is not caught here, so it ends the whole call. When offline,
        // the profile is built from whatever is stored locally.
        if(Utils.isOnline(context))
        {
            val idUser = SettingsConstants.getUserID(context)
            syncRepository.syncPerfil(idUser)
        }

        val itemLogin = profileRepository.getItemLogin()
        val especialidadSecundaria = profileRepository.getEspecialidadSecundaria()

        val especialidadSecundariaList = mutableListOf<Especialidad>()
        // This sets the flag on the objects the repository returned, so the profile model receives
        // them already checked.
        especialidadSecundaria.forEach {
            it.isChecked = true
            especialidadSecundariaList.add(it)
        }

        // Only configurations whose access flag the version checker reports as enabled become
        // module entries.
        val para = ModuleDonwloader.modulesConfigurations.filter {
            moduleChecker.isModuleEnabled(it.flagAccesoAlModulo)
        }
        // Each entry is of type Other and carries the module's name, the database version stored
        // under its preference name, and its download service.
        val filteredModules = para.map {ModuleVersions(ModuleType.Other,it.preferenciasModulo.moduleName,moduleChecker.getVersionDB(it.preferenciasModulo.preferenceName),it.servicioDownload)}.toMutableList()

        val pushModule = ModuleVersions(ModuleType.ReceivePushNotifications, enabled = appPreference.isPushEnabled())
        val versionApp = ModuleVersions(ModuleType.ApplicationVersion,"",moduleChecker.appVersionCodeAndName)
        val dbVersion = ModuleVersions(ModuleType.DBVersion,"",moduleChecker.getSavedVersionDB())
        val toolsVersion = ModuleVersions(ModuleType.ToolsVersion,"",moduleChecker.versionHerramienta)
        val lastUpdate = ModuleVersions(ModuleType.LastUpdate,StringUtils.getString(R.string.ID_4100_ultima_actualizacion),moduleChecker.lastDBUpdate)
        // A mutable set keeps insertion order in Kotlin, so these entries come out in the order
        // they are listed here.
        val infoSistemaModule = mutableSetOf(pushModule,versionApp,dbVersion,toolsVersion,lastUpdate)

        if(SettingsConstants.shouldShowDebugFeature(context)) {
            val debugModule = ModuleVersions(ModuleType.DebugScreen)
            val forceBGModule = ModuleVersions(ModuleType.ForceBGUpdate)
            // ForceBGUpdate is added before DebugScreen, so it appears first.
            infoSistemaModule.add(forceBGModule)
            infoSistemaModule.add(debugModule)
        }

        // Inserting at index 0 puts the system-info block ahead of the modules. With debug off and
        // two enabled modules, the list is push, app version, DB version, tools version, last
        // update, then the two modules: seven entries.
        filteredModules.addAll(0, infoSistemaModule)

        // With secondary specialties "A" and "B", especialidadSecundaria becomes "A, B"; with none it
        // is empty.
        return ProfileModel(
            avatar = profileRepository.getPhotoUser(),
            nombre = itemLogin.nombreApellidos.trim(),
            email = itemLogin.name.trim(),
            tipoUsuario = profileRepository.getTipoUsuario(),
            especialidad = profileRepository.getEspecialidad(),
            especialidadSecundaria =  if (especialidadSecundariaList.isNotEmpty()) especialidadSecundariaList.joinToString { it.searchLabel } else "",
            moduleList = filteredModules,
            aboutItems = profileRepository.getAboutSection(),
            especialidadesSecundarias = especialidadSecundariaList,
            intereses = profileRepository.getIntereses()
        )
    }

}
