/*
 * Drives the profile screen by holding a ProfileUiState and changing it as use cases run through
 * the execute and executeCase helpers of BaseViewModel. Building the view model loads the profile,
 * and when that profile has no especialidades it fetches the especialidades list and then the
 * intereses list, one after the other. User actions such as choosing especialidades or intereses,
 * adding a promo code or uploading a photo set loading, run a use case, then either patch the
 * state or reload the whole profile. Logout, DB checks and forced DB updates go through
 * WorkManager and the worker schedulers. A single loading flag in the state is shared by every
 * operation.
 */
package com.cymezo.core.fendalor.views.config

import android.content.Context
import android.net.Uri
import androidx.lifecycle.viewModelScope
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.blankj.utilcode.util.AppUtils
import com.cymezo.core.fendalor.common.LogFendalor
import com.cymezo.core.fendalor.common.settings.AppVersionChecker
import com.cymezo.core.fendalor.common.settings.SettingBannerAdsForcedContent
import com.cymezo.core.fendalor.data.preference.AppPreference
import com.cymezo.core.fendalor.data.remote.Especialidad
import com.cymezo.core.fendalor.domain.use_cases.especialidad.GetEspecialidadesUseCase
import com.cymezo.core.fendalor.domain.use_cases.especialidad.SetEspecialidadesUseCase
import com.cymezo.core.fendalor.domain.use_cases.especialidad.SetEspecialidadesUseCaseParams
import com.cymezo.core.fendalor.domain.use_cases.especialidad.SetInteresesUseCase
import com.cymezo.core.fendalor.domain.use_cases.profile.AddPromoCodeUseCase
import com.cymezo.core.fendalor.domain.use_cases.profile.AddPromoCodeUseCaseParams
import com.cymezo.core.fendalor.domain.use_cases.profile.CheckDBVersionUseCase
import com.cymezo.core.fendalor.domain.use_cases.profile.GetInteresesUseCase
import com.cymezo.core.fendalor.domain.use_cases.profile.GetProfileUseCase
import com.cymezo.core.fendalor.domain.use_cases.profile.LogOutUseCase
import com.cymezo.core.fendalor.domain.use_cases.profile.LogOutUseCaseParams
import com.cymezo.core.fendalor.domain.use_cases.profile.UploadPhotoUserUseCase
import com.cymezo.core.fendalor.domain.use_cases.profile.UploadPhotoUserUseCaseParams
import com.cymezo.core.fendalor.domain.use_cases.share.UseCaseExecutor
import com.cymezo.core.fendalor.model.db.modulos.ModuleDonwloader
import com.cymezo.core.fendalor.workers.WorkerSchedulers
import com.cymezo.core.fendalor.workers.db_update.DbUpdateWorker
import com.cymezo.core.share.BaseViewModel
import com.fendalor.uicomponents.share.ISearchable
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ProfileScreenViewModel(
    private val workerSchedulers: WorkerSchedulers,
    private val profileUseCase: GetProfileUseCase,
    private val versionChecker: AppVersionChecker,
    internal val logOutUseCase: LogOutUseCase,
    private val checkDBVersionUseCase: CheckDBVersionUseCase,
    useCaseExecutorProvider: (CoroutineScope) -> UseCaseExecutor,
    private val appPreference: AppPreference,
    private val getEspecialidadesUseCase: GetEspecialidadesUseCase,
    private val getInteresesUseCase: GetInteresesUseCase,
    private val setInteresesUseCase: SetInteresesUseCase,
    private val setEspecialidadesUseCase: SetEspecialidadesUseCase,
    private val addPromoCodeUseCase: AddPromoCodeUseCase,
    private val uploadPhotoUserUseCase: UploadPhotoUserUseCase,
    internal val workManager: WorkManager,
    private val appContext: Context
) : BaseViewModel<ProfileUiState, Any>(useCaseExecutorProvider = useCaseExecutorProvider) {

    /**
     * The profile load starts at construction, so the screen begins with loading set to true until
     * that use case succeeds or fails.
     */
    init {
        getUserProfile()
    }


    override fun initialState(): ProfileUiState {
        return ProfileUiState(loading = false)
    }

    /**
     * Each call, including the reload after saving especialidades or intereses, sets loading to
     * true and clears it in both the success and exception paths.
     */
    private fun getUserProfile() {
        launchLoadingState(loading = true)
        execute(profileUseCase, onSuccess = {
            updateViewState { _ ->
                val especialiades = it.especialiades
                // A profile with a null or empty especialidades list starts the chain
                // getEspecialidades then getIntereses, which later overwrite those two lists in
                // profileModel.
                if (especialiades.isNullOrEmpty()) {
                    getEspecialidades()
                }
                profileInfoReady(it)
            }
            launchLoadingState(loading = false)
        }, onException = {
            launchLoadingState(loading = false)
        })
    }

    /**
     * Only a success handler is passed, so a failure here leaves state untouched and getIntereses
     * is never reached; intereses are fetched only after especialidades succeed.
     */
    private fun getEspecialidades() {
        execute(getEspecialidadesUseCase, onSuccess = {
            updateViewState { _ ->
                copy(
                    profileModel = profileModel.copy(
                        especialiades = it.toMutableList()
                    )
                )
            }
            getIntereses()
        })
    }

    private fun getIntereses() {
        execute(getInteresesUseCase, onSuccess = {
            updateViewState { _ ->
                copy(
                    profileModel = profileModel.copy(
                        intereses = it.toMutableList()
                    )
                )
            }
        })
    }

    /**
     * On success loading is cleared and then at once set again by getUserProfile, which keeps it
     * on until the reloaded profile arrives.
     */
    fun setIntereses(selectedItems: List<ISearchable>) {
        launchLoadingState(loading = true)
        executeCase(
            setInteresesUseCase,
            selectedItems,
            onSuccess = {
                launchLoadingState(loading = false)
                getUserProfile()
            },
            onException = {
                launchLoadingState(loading = false)
            }
        )
    }

    /**
     * An empty selection returns before loading is set or any state is touched, so nothing is
     * sent.
     */
    fun setEspecialidades(selectedItems: List<ISearchable>, isSecundaria: Boolean = false) {
        if (selectedItems.isEmpty()) return
        launchLoadingState(loading = true)
        // For the primary especialidad only the first item counts: selecting [A, B] stores A alone
        // as especialidad.
        if(!isSecundaria) {
            updateViewState {
                copy(
                    profileModel = profileModel.copy(
                        especialidad = Especialidad(
                            tid = selectedItems[0].searchID,
                            especialidad = selectedItems[0].searchLabel
                        )
                    )
                )
            }
        }else {
            // For secondary especialidades every item is kept: labels "X" and "Y" become
            // especialidadSecundaria "X, Y", which is the default joinToString separator, and
            // especialiadesUser becomes a list of two Especialidad entries.
            updateViewState {
                copy(
                    profileModel = profileModel.copy(
                        especialidadSecundaria = selectedItems.joinToString { it.searchLabel },
                        especialiadesUser = selectedItems.map {
                            Especialidad(
                                tid = it.searchID,
                                especialidad = it.searchLabel
                            )
                        }
                    )
                )
            }
        }
        // Both parameters are read from the current viewState. The field not changed above is sent
        // as it already stood, so a primary save also resends the stored secondaries. On success
        // loading is not cleared here; the reload clears it.
        executeCase(setEspecialidadesUseCase,
            SetEspecialidadesUseCaseParams(
                especialidadPrincipal = viewState.value.profileModel.especialidad,
                especialidadesSecundarias = viewState.value.profileModel.especialiadesUser
            ),
            onSuccess = {
                getUserProfile()
            },
            onException = {
                launchLoadingState(loading = false)
            }
        )
    }

    fun logOut() {
        launchLoadingState(loading = true)
        // The two children below run in viewModelScope, so this call returns at once and the
        // calling thread is not held through the one-second delay and the logout use case.
        viewModelScope.launch {
            // Cancelling work runs in its own child coroutine, so any exception it throws is only
            // logged and the logout child below still runs.
            launch {
                try {
                    workManager.cancelAllWork()
                } catch (e: Exception) {
                    LogFendalor.e("LOGOUT", "error cleaning use data", e)
                }
            }
            // This child runs alongside the cancel child and waits one second before calling the
            // logout use case.
            launch {
                delay(1000)
                logOutUseCase.execute(LogOutUseCaseParams()) {
                    LogFendalor.d("LOGOUT", "Logout completado")
                    launchLoadingState(loading = false)
                    // The state is marked loggedOut before the app is relaunched.
                    updateViewState {
                        copy(
                            loggedOut = true
                        )
                    }
                    AppUtils.relaunchApp()
                }
            }
        }
    }

    /**
     * Syncs are scheduled with onAppStart false before the version check runs. The result is
     * stored in dbCheckModel until resetDbDialog clears it.
     */
    fun checkBdVersion() {
        launchLoadingState(loading = true)
        workerSchedulers.scheduleSyncs(onAppStart = false)
        execute(checkDBVersionUseCase, onSuccess = {
            updateViewState { _ ->
                copy(
                    dbCheckModel = it
                )
            }
            launchLoadingState(loading = false)
        }, onException = {
            launchLoadingState(loading = false)
        })
    }

    /**
     * The request starts after a one-second delay.
     */
    fun forceUpdateDb() {
        val syncRequest = OneTimeWorkRequest.Builder(DbUpdateWorker::class.java)
            .setInitialDelay(1, TimeUnit.SECONDS)
            .build()
        // The unique name with REPLACE means a second call while a request is still pending
        // replaces it, so at most one such update is queued under that name.
        workManager.enqueueUniqueWork("testBG", ExistingWorkPolicy.REPLACE, syncRequest)
        ModuleDonwloader.updateModules(appContext, true)
    }

    /**
     * Setting dbCheckModel to null is the only way this class clears a stored check result.
     */
    fun resetDbDialog() {
        updateViewState {
            copy(
                dbCheckModel = null
            )
        }
    }

    /**
     * Only the preference is written; the view state is not changed.
     */
    fun onPushToggle(enabled: Boolean) {
        appPreference.setPushEnabled(enabled)
    }

    /**
     * Called with no argument this clears loading, since the default is false.
     */
    internal fun launchLoadingState(loading: Boolean = false) {
        updateViewState {
            copy(loading = loading)
        }
    }

    fun addPromoCode(promoCode: String) {
        updateViewState {
            copy(loading = true)
        }
        // The use case's result is ignored; both paths only clear loading.
        executeCase(addPromoCodeUseCase, AddPromoCodeUseCaseParams(promoCode), onSuccess = {
            updateViewState {
                copy(loading = false)
            }
        }, onException = {
            updateViewState {
                copy(loading = false)
            }
        } )
    }

    fun uploadPhoto(uri: Uri) {
        updateViewState {
            copy(loading = true)
        }
        // The new avatar is copied into a profileModel taken from the state as it stands when the
        // upload succeeds, so other profile changes made during the upload are kept.
        executeCase(uploadPhotoUserUseCase, UploadPhotoUserUseCaseParams(uri), onSuccess = {
            val model = viewState.value.profileModel.copy(avatar = it)
            updateViewState {
                copy(loading = false, profileModel = model)
            }
        }, onException = {
            updateViewState {
                copy(loading = false)
            }
        })
    }

    /**
     * Banner ad setting is read and written on versionChecker, not held in this view model's
     * state.
     */
    fun setBannerAdsForcedContent(value: SettingBannerAdsForcedContent.Value)
        = versionChecker.setBannerAdsForcedContent(value)

    fun getBannerAdsForcedContent() = versionChecker.getBannerAdsForcedContent()

}
