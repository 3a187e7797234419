/*
 * Koin runs a definition's lambda only when something requests that type, so declaration order
 * does not matter, and a missing or ambiguous dependency surfaces as an exception at that moment
 * rather than when the module loads. single definitions are built once and shared; factory
 * definitions run again on every request; viewModel definitions run once per ViewModelStoreOwner
 * and survive configuration changes. Unqualified get() calls are resolved from the parameter type
 * each constructor expects, while values of the same type, the two SharedPreferences and the three
 * settings values, are told apart by named qualifiers. Definitions go from network and storage up
 * to the screens' view models.
 */
package com.cymezo.core.fendalor.di

import android.content.Context
import android.content.SharedPreferences
import androidx.work.WorkManager
import com.cymezo.core.fendalor.BuildConfig
import com.cymezo.core.fendalor.analytics.AnalyticsTracks
import com.cymezo.core.fendalor.api.CoreApi
import com.cymezo.core.fendalor.api.VoyagerApi
import com.cymezo.core.fendalor.common.FendalorConstants
import com.cymezo.core.fendalor.common.FendalorWS
import com.cymezo.core.fendalor.common.SessionCookie
import com.cymezo.core.fendalor.common.navigation.NavigationCore
import com.cymezo.core.fendalor.common.settings.AppVersionChecker
import com.cymezo.core.fendalor.common.settings.SettingsConstants
import com.cymezo.core.fendalor.data.especialidad.EspecialidadRepositoryImpl
import com.cymezo.core.fendalor.data.especialidad.InteresesRepositoryImpl
import com.cymezo.core.fendalor.data.indice.IndiceNavegacionRepositoryImpl
import com.cymezo.core.fendalor.data.indice.LaboratoriosRepositoryImpl
import com.cymezo.core.fendalor.data.interacciones.InteraccionesRepository
import com.cymezo.core.fendalor.data.preference.AppPreference
import com.cymezo.core.fendalor.data.preference.PreferenceProfileImpl
import com.cymezo.core.fendalor.data.profile.ConfigRepositoryImpl
import com.cymezo.core.fendalor.data.profile.ProfileRepositoryImpl
import com.cymezo.core.fendalor.domain.IEspecialidadRepository
import com.cymezo.core.fendalor.domain.IInteresesRepository
import com.cymezo.core.fendalor.domain.docalerts.FilterDocAlertsUseCase
import com.cymezo.core.fendalor.domain.docalerts.GetDocAlertUseCase
import com.cymezo.core.fendalor.domain.docalerts.GetEspecialidadesDocAlert
import com.cymezo.core.fendalor.domain.docalerts.GetFavDocAlertUseCase
import com.cymezo.core.fendalor.domain.docalerts.ToggleFavUseCase
import com.cymezo.core.fendalor.domain.indice.IIndiceNavegacionRepository
import com.cymezo.core.fendalor.domain.indice.ILaboratoriosRepository
import com.cymezo.core.fendalor.domain.preference.IPreferenceProfile
import com.cymezo.core.fendalor.domain.profile.IConfigRepository
import com.cymezo.core.fendalor.domain.profile.IProfileRepository
import com.cymezo.core.fendalor.domain.use_cases.GetLastDocAlertsUseCase
import com.cymezo.core.fendalor.domain.use_cases.buscador.SearchContentListUseCase
import com.cymezo.core.fendalor.domain.use_cases.buscador.SearchSponsorBannerUserCase
import com.cymezo.core.fendalor.domain.use_cases.buscador.SearchStoreRemoveUpdateLocallyUseCase
import com.cymezo.core.fendalor.domain.use_cases.epigrafes.GetEpigrafeAdvertenciasUseCase
import com.cymezo.core.fendalor.domain.use_cases.epigrafes.GetEpigrafeContentUseCase
import com.cymezo.core.fendalor.domain.use_cases.epigrafes.GetEpigrafePosologiaContent
import com.cymezo.core.fendalor.domain.use_cases.especialidad.GetEspecialidadesUseCase
import com.cymezo.core.fendalor.domain.use_cases.especialidad.SetEspecialidadesUseCase
import com.cymezo.core.fendalor.domain.use_cases.especialidad.SetInteresesUseCase
import com.cymezo.core.fendalor.domain.use_cases.indice.GetATCIndexbyLevelIdUseCase
import com.cymezo.core.fendalor.domain.use_cases.indice.GetEspecialidadesIndexByIdUseCase
import com.cymezo.core.fendalor.domain.use_cases.indice.GetEspecialidadesIndexUseCase
import com.cymezo.core.fendalor.domain.use_cases.indice.GetLaboratoriosUseCase
import com.cymezo.core.fendalor.domain.use_cases.indice.GetListaATCUseCase
import com.cymezo.core.fendalor.domain.use_cases.indice.GetMedFromIndexUseCase
import com.cymezo.core.fendalor.domain.use_cases.indice.GetMedicamentosByLabUseCase
import com.cymezo.core.fendalor.domain.use_cases.indice.GetPAIndiceUseCase
import com.cymezo.core.fendalor.domain.use_cases.interacciones.CalcularInteraccionesUseCase
import com.cymezo.core.fendalor.domain.use_cases.interacciones.DeleteAllLocalInteraccionesUseCase
import com.cymezo.core.fendalor.domain.use_cases.interacciones.GetDetalleInteraccionUseCase
import com.cymezo.core.fendalor.domain.use_cases.interacciones.GetInteractionDescriptionUseCase
import com.cymezo.core.fendalor.domain.use_cases.notas.CreateNoteUseCase
import com.cymezo.core.fendalor.domain.use_cases.notas.GetNotaUseCase
import com.cymezo.core.fendalor.domain.use_cases.presentaciones.FilterPresentacionesUseCase
import com.cymezo.core.fendalor.domain.use_cases.presentaciones.GetConcentracionUseCase
import com.cymezo.core.fendalor.domain.use_cases.presentaciones.GetPresentacionesLatamUseCase
import com.cymezo.core.fendalor.domain.use_cases.presentaciones.GetPresentacionesUseCase
import com.cymezo.core.fendalor.domain.use_cases.profile.AddPromoCodeUseCase
import com.cymezo.core.fendalor.domain.use_cases.profile.ChangePasswordUseCase
import com.cymezo.core.fendalor.domain.use_cases.profile.CheckDBVersionUseCase
import com.cymezo.core.fendalor.domain.use_cases.profile.GetInteresesUseCase
import com.cymezo.core.fendalor.domain.use_cases.profile.GetProfileUseCase
import com.cymezo.core.fendalor.domain.use_cases.profile.LogOutUseCase
import com.cymezo.core.fendalor.domain.use_cases.profile.UploadPhotoUserUseCase
import com.cymezo.core.fendalor.domain.use_cases.share.UseCaseExecutor
import com.cymezo.core.fendalor.model.db.about.ConfiguracionDataSource
import com.cymezo.core.fendalor.model.db.alertas.DocAlertLocalDataSourceImpl
import com.cymezo.core.fendalor.model.db.alertas.DocalertLocalDataSource
import com.cymezo.core.fendalor.model.db.alertas.DocalertLocalDataSourceLegacy
import com.cymezo.core.fendalor.model.db.alertas.DocalertsDataSource
import com.cymezo.core.fendalor.model.db.buscador.BuscadorDataSource
import com.cymezo.core.fendalor.model.db.buscador.HistoricoBuscadorDataSource
import com.cymezo.core.fendalor.model.db.buscador.HistoricoBuscadorDataSourceImpl
import com.cymezo.core.fendalor.model.db.favoritos.FavoritoDataSource
import com.cymezo.core.fendalor.model.db.favoritos.FavoritosDataSourceImpl
import com.cymezo.core.fendalor.model.db.favoritos.FavoritosDataSourceLegacy
import com.cymezo.core.fendalor.model.db.favoritos.ToolNameDataSource
import com.cymezo.core.fendalor.model.db.imagenes.ImagenesDataSource
import com.cymezo.core.fendalor.model.db.imagenes.ImagenesDataSourceImpl
import com.cymezo.core.fendalor.model.db.indice.IndiceNavegacionDataSource
import com.cymezo.core.fendalor.model.db.indice.LaboratorioDataSourcce
import com.cymezo.core.fendalor.model.db.interacciones.InteraccionesDataSource
import com.cymezo.core.fendalor.model.db.interacciones.LocalInteraccionesDataSource
import com.cymezo.core.fendalor.model.db.interacciones.LocalInteraccionesDataSourceImpl
import com.cymezo.core.fendalor.model.db.interacciones.LocalInteraccionesDataSourceLegacy
import com.cymezo.core.fendalor.model.db.medicamentos.EpigrafeDataSource
import com.cymezo.core.fendalor.model.db.medicamentos.MedicamentDataSource
import com.cymezo.core.fendalor.model.db.medicamentos.PrincipioActivoDataSource
import com.cymezo.core.fendalor.model.db.notas.NotasDataSource
import com.cymezo.core.fendalor.model.db.notas.NotasDataSourceImpl
import com.cymezo.core.fendalor.model.db.notas.NotasDataSourceLegacy
import com.cymezo.core.fendalor.model.db.notas.SearchTitleDataSource
import com.cymezo.core.fendalor.model.db.presentaciones.PresentacionesDataSource
import com.cymezo.core.fendalor.model.uninitialized.application.id.room.AppDatabase
import com.cymezo.core.fendalor.repository.DocAlertRepository
import com.cymezo.core.fendalor.repository.FavoritoRepository
import com.cymezo.core.fendalor.repository.LoginRepository
import com.cymezo.core.fendalor.repository.NotasRepository
import com.cymezo.core.fendalor.repository.RefreshSessionRepository
import com.cymezo.core.fendalor.repository.SearchContentRepository
import com.cymezo.core.fendalor.repository.SyncRepository
import com.cymezo.core.fendalor.repository.UserRepository
import com.cymezo.core.fendalor.repository.feed.FeedRemoteMediator
import com.cymezo.core.fendalor.repository.medicamento.FichaCombinacionRepository
import com.cymezo.core.fendalor.repository.medicamento.FichaMedicaRepository
import com.cymezo.core.fendalor.repository.medicamento.FichaPrincipioActivoRepository
import com.cymezo.core.fendalor.repository.medicamento.IFichaCombinacionRepository
import com.cymezo.core.fendalor.repository.medicamento.IFichaMedicaRepository
import com.cymezo.core.fendalor.repository.medicamento.IFichaPrincipioActivoRepository
import com.cymezo.core.fendalor.views.buscador.BuscadorScreenViewModel
import com.cymezo.core.fendalor.workers.WorkerSchedulers
import com.cymezo.core.fendalor.views.config.ProfileScreenViewModel
import com.cymezo.core.fendalor.views.docalerts.DocAlertViewModel
import com.cymezo.core.fendalor.views.docalerts.FavDocAlertsViewModel
import com.cymezo.core.fendalor.views.download.SetupViewModel
import com.cymezo.core.fendalor.views.favoritos.FavoritosViewModel
import com.cymezo.core.fendalor.views.indice.ATCNextLevelViewModel
import com.cymezo.core.fendalor.views.indice.GetEspecialidadesIndexByIdViewModel
import com.cymezo.core.fendalor.views.indice.GetEspecialidadesIndexViewModel
import com.cymezo.core.fendalor.views.indice.LaboratoriosListViewModel
import com.cymezo.core.fendalor.views.indice.MedicamentosByLabViewModel
import com.cymezo.core.fendalor.views.indice.NavegacionATCViewModel
import com.cymezo.core.fendalor.views.indice.PaMedListViewModel
import com.cymezo.core.fendalor.views.interacciones.InteraccionesBuscadorViewModel
import com.cymezo.core.fendalor.views.interacciones.InteraccionesDetailViewModel
import com.cymezo.core.fendalor.views.interacciones.InteraccionesViewModel
import com.cymezo.core.fendalor.views.interacciones.MedicamentoEpigrafeInteraccionViewModel
import com.cymezo.core.fendalor.views.medicamentos.EpigrafeViewModel
import com.cymezo.core.fendalor.views.medicamentos.use_case.FichaMedicamentoIsFavoritoUseCase
import com.cymezo.core.fendalor.views.medicamentos.use_case.ToggleFavoritoUseCase
import com.cymezo.core.fendalor.views.medicamentos.viewmodel.medicamento.FichaCombinacionViewModel
import com.cymezo.core.fendalor.views.medicamentos.viewmodel.medicamento.FichaMedicaViewModel
import com.cymezo.core.fendalor.views.medicamentos.viewmodel.medicamento.FichaPrincipioActivoViewModel
import com.cymezo.core.fendalor.views.notas.NotasViewModel
import com.cymezo.core.fendalor.views.perfil.CambiarContrasenaViewModel
import com.cymezo.core.fendalor.views.presentaciones.PresentacionesViewModel
import com.cymezo.core.fendalor.views.presentaciones.latam.PresentacionesLatamViewModel
import com.franmontiel.persistentcookiejar.PersistentCookieJar
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The core's Koin graph: network, preferences, Room, data sources, repositories, use cases and the
 * view models of the core's screens. Data sources over the catalogue are factories (each opens
 * and closes its own connection); the network clients and Room are shared.
 */
val coreModule = module {
    // Network: one cookie jar (the Drupal session) for every OkHttp call.
    single { SharedPrefsCookiePersistor(androidContext()) }
    // PersistentCookieJar saves cookies that have an expiry through this persistor, so they come
    // back after a restart; as a single, every client built with it shares the same cookies.
    single { PersistentCookieJar(get<SharedPrefsCookiePersistor>()) }
    // Both Retrofit APIs below take this client through client(get()), so they share its
    // connection pool and cookie jar, and a cookie set by one API's response is sent on the
    // other's requests when its domain and path match.
    single { OkHttpClient.Builder().cookieJar(get<PersistentCookieJar>()).build() }
    // The appended slash is needed because Retrofit rejects a base URL whose path does not end in
    // "/"; relative endpoint paths are then resolved under that path.
    single<CoreApi> {
        Retrofit.Builder().baseUrl(FendalorConstants.API_BASE_URL + "/").client(get())
            .addConverterFactory(GsonConverterFactory.create()).build().create(CoreApi::class.java)
    }
    // Built like CoreApi against the BuildConfig base URL; each single keeps only the generated
    // interface, not its Retrofit instance.
    single<VoyagerApi> {
        Retrofit.Builder().baseUrl(BuildConfig.VOYAGER_API_BASE_URL + "/").client(get())
            .addConverterFactory(GsonConverterFactory.create()).build().create(VoyagerApi::class.java)
    }
    // One SessionCookie for the whole process; every consumer that injects it sees the same
    // object.
    single { SessionCookie() }

    // Preferences and flags
    single<SharedPreferences>(named("pref_login")) { androidContext().getSharedPreferences("loginPrefs", Context.MODE_PRIVATE) }
    // Both SharedPreferences definitions have the same type, so an unqualified get() for
    // SharedPreferences matches neither; consumers must name "pref_login" or "pref_version",
    // backed by the loginPrefs and versionPrefs files.
    single<SharedPreferences>(named("pref_version")) { androidContext().getSharedPreferences("versionPrefs", Context.MODE_PRIVATE) }
    // A factory, so the country is read from settings each time something is created with it;
    // objects already built keep the string they received, and a null country becomes an empty
    // string so String parameters never get null.
    factory(named("country")) { SettingsConstants.getCountryUser(androidContext()) ?: "" }
    // The theme flag and the user ID are also re-read at every injection, so after a login or
    // theme change only newly created objects see the new value.
    factory(named("design")) { SettingsConstants.applyNewTheme(androidContext()) }
    // The uid value is injected into ProfileRepositoryImpl, DocAlertRepository and
    // GetDocAlertUseCase below.
    factory(named("uid")) { SettingsConstants.getUserID(androidContext()) }

    // Core services
    factory { FendalorWS(androidContext()) }
    // Each injection of these services creates a new object holding the application context, as
    // FendalorWS above does.
    factory { AnalyticsTracks(androidContext()) }
    factory { NavigationCore(androidContext()) }
    // WorkManager.getInstance returns the process-wide instance anyway; the single spares the
    // repeated lookup.
    single { WorkManager.getInstance(androidContext()) }
    factory { WorkerSchedulers(get(), androidContext()) }
    // Takes the country through its qualifier; a plain get() here would look for an unqualified
    // String definition, which this module does not declare.
    factory { AppVersionChecker(androidContext(), get(named("country"))) }
    factory { AppPreference(androidContext()) }

    // Room (local.db) and its data sources
    single { AppDatabase(androidContext()) }
    // The Room-backed sources are registered under their interfaces only, so consumers must ask
    // for DocalertLocalDataSource, FavoritoDataSource and the like; requesting an Impl class
    // itself finds no definition.
    factory<DocalertLocalDataSource> { DocAlertLocalDataSourceImpl(get()) }
    factory<FavoritoDataSource> { FavoritosDataSourceImpl(get()) }
    factory<HistoricoBuscadorDataSource> { HistoricoBuscadorDataSourceImpl(get()) }
    // ImagenesDataSourceImpl takes the context in addition to its resolved dependency.
    factory<ImagenesDataSource> { ImagenesDataSourceImpl(get(), androidContext()) }
    factory<LocalInteraccionesDataSource> { LocalInteraccionesDataSourceImpl(get()) }
    factory<NotasDataSource> { NotasDataSourceImpl(get()) }
    // The legacy variants are built from the context alone and registered under their own classes,
    // so they and the interface-bound Room versions can be injected side by side.
    factory { DocalertLocalDataSourceLegacy(androidContext()) }
    factory { FavoritosDataSourceLegacy(androidContext()) }
    factory { LocalInteraccionesDataSourceLegacy(androidContext()) }
    factory { NotasDataSourceLegacy(androidContext()) }

    // Catalogue (db.db) data sources
    factory { BuscadorDataSource(androidContext()) }
    // Each request gives a new instance built from the application context; two consumers of the
    // same data source type get separate objects.
    factory { ConfiguracionDataSource(androidContext()) }
    factory { DocalertsDataSource(androidContext()) }
    factory { EpigrafeDataSource(androidContext()) }
    factory { IndiceNavegacionDataSource(androidContext()) }
    factory { InteraccionesDataSource(androidContext()) }
    factory { LaboratorioDataSourcce(androidContext()) }
    factory { MedicamentDataSource(androidContext()) }
    factory { PresentacionesDataSource(androidContext()) }
    factory { PrincipioActivoDataSource(androidContext()) }
    factory { SearchTitleDataSource(androidContext()) }
    factory { ToolNameDataSource(androidContext()) }

    // Repositories
    factory<IPreferenceProfile> { PreferenceProfileImpl(get(named("pref_login"))) }
    // The four unqualified arguments are matched to the constructor's parameter types, so
    // reordering those parameters needs no change here, but a parameter that becomes a String or
    // SharedPreferences needs a qualifier, and the uid must stay in the fifth position.
    factory<IProfileRepository> { ProfileRepositoryImpl(get(), get(), get(), get(), get(named("uid"))) }
    factory<IConfigRepository> { ConfigRepositoryImpl(get(), get(), get()) }
    // EspecialidadRepositoryImpl, and IndiceNavegacionRepositoryImpl below, receive the country
    // value as their last argument.
    factory<IEspecialidadRepository> { EspecialidadRepositoryImpl(get(), get(), get(named("country"))) }
    factory<IInteresesRepository> { InteresesRepositoryImpl(get(), get()) }
    factory<IIndiceNavegacionRepository> { IndiceNavegacionRepositoryImpl(get(), get(named("country"))) }
    factory<ILaboratoriosRepository> { LaboratoriosRepositoryImpl(get()) }
    // Nine arguments with the country seventh; if any unqualified type has no definition in a
    // loaded module, this factory throws when an IFichaMedicaRepository is first requested, not at
    // startup.
    factory<IFichaMedicaRepository> { FichaMedicaRepository(get(), get(), get(), get(), get(), get(), get(named("country")), get(), get()) }
    // Same shape as the line above, the country again seventh.
    factory<IFichaPrincipioActivoRepository> { FichaPrincipioActivoRepository(get(), get(), get(), get(), get(), get(), get(named("country")), get(), get()) }
    factory<IFichaCombinacionRepository> { FichaCombinacionRepository(get(), get(), get(), get(), get(), get()) }
    factory { InteraccionesRepository(get()) }
    factory { SearchContentRepository(get()) }
    // SyncRepository takes the context third and the login preferences fourth; its five other
    // arguments come from the graph by type.
    factory { SyncRepository(get(), get(), androidContext(), get(named("pref_login")), get(), get(), get()) }
    // This repository and those down to DocAlertRepository each take the login preferences through
    // the "pref_login" qualifier, in differing positions.
    factory { LoginRepository(get(), get(named("pref_login")), get(), get(), androidContext(), get()) }
    factory { RefreshSessionRepository(androidContext(), get(), get(), get(named("pref_login"))) }
    factory { UserRepository(get(), get(), get(), get()) }
    factory { FavoritoRepository(get(), get(), get(named("pref_login")), get(), get(), get()) }
    factory { NotasRepository(get(), get(), get(named("pref_login")), get(), get(), get()) }
    // DocAlertRepository takes both qualified values: the login preferences third and the uid
    // fifth.
    factory { DocAlertRepository(get(), get(), get(named("pref_login")), get(), get(named("uid")), get()) }
    factory { FeedRemoteMediator(get(), get(), get(), get()) }

    // Use cases
    factory { ToggleFavoritoUseCase(get(), get(), get()) }
    factory { ToggleFavUseCase(get(), get(), get(), get()) }
    factory { FichaMedicamentoIsFavoritoUseCase(get()) }
    factory { CalcularInteraccionesUseCase(get(), get(), get(), get()) }
    factory { DeleteAllLocalInteraccionesUseCase(get()) }
    factory { GetDetalleInteraccionUseCase(get()) }
    factory { GetInteractionDescriptionUseCase(get()) }
    factory { SearchContentListUseCase(get(), get()) }
    factory { SearchStoreRemoveUpdateLocallyUseCase(get()) }
    // SearchSponsorBannerUserCase takes only the context, so it resolves nothing from the graph.
    factory { SearchSponsorBannerUserCase(androidContext()) }
    factory { GetEpigrafeAdvertenciasUseCase(get()) }
    factory { GetEpigrafePosologiaContent(get()) }
    factory { GetEpigrafeContentUseCase(get()) }
    factory { GetPresentacionesUseCase(get(), get()) }
    factory { GetConcentracionUseCase(get()) }
    factory { FilterPresentacionesUseCase(get()) }
    // The country is the second argument here.
    factory { GetPresentacionesLatamUseCase(get(), get(named("country"))) }
    factory { GetATCIndexbyLevelIdUseCase(get()) }
    factory { GetEspecialidadesIndexByIdUseCase(get()) }
    factory { GetEspecialidadesIndexUseCase(get()) }
    factory { GetLaboratoriosUseCase(get()) }
    factory { GetListaATCUseCase(get()) }
    factory { GetMedFromIndexUseCase(get()) }
    factory { GetMedicamentosByLabUseCase(get()) }
    factory { GetPAIndiceUseCase(get()) }
    factory { GetNotaUseCase(get()) }
    factory { CreateNoteUseCase(get(), get(), get()) }
    // The uid comes first and the context last; the four arguments between are resolved by type.
    factory { GetDocAlertUseCase(get(named("uid")), get(), get(), get(), get(), androidContext()) }
    factory { GetEspecialidadesDocAlert(get()) }
    factory { FilterDocAlertsUseCase(get(), get()) }
    factory { GetLastDocAlertsUseCase(androidContext(), get(), get(), get()) }
    // Eight arguments, the login preferences seventh.
    factory { GetFavDocAlertUseCase(get(), get(), get(), get(), get(), get(), get(named("pref_login")), get()) }
    factory { GetProfileUseCase(androidContext(), get(), get(), get(), get()) }
    factory { CheckDBVersionUseCase(get(), get()) }
    // LogOutUseCase gets a SharedPreferences opened directly by the file name CookiePrefsFile
    // rather than through a qualifier, separate from the loginPrefs and versionPrefs singles.
    factory {
        LogOutUseCase(androidContext(), get(), get(),
            androidContext().getSharedPreferences("CookiePrefsFile", Context.MODE_PRIVATE), get(), get())
    }
    factory { GetEspecialidadesUseCase(get(), get()) }
    factory { GetInteresesUseCase(get()) }
    factory { SetInteresesUseCase(get(), get()) }
    factory { SetEspecialidadesUseCase(get(), get()) }
    factory { AddPromoCodeUseCase(get(), get(), get(), get()) }
    factory { UploadPhotoUserUseCase(androidContext(), get(), get()) }
    factory { ChangePasswordUseCase(get(), androidContext()) }

    // View models of the core's screens
    viewModel { FichaMedicaViewModel(get(), get(), get(), get(), get(), ::UseCaseExecutor) }
    // ::UseCaseExecutor hands over the constructor as a function value, not an instance, so the
    // view model creates its executors itself; like the line above, the executor factory sits
    // last.
    viewModel { FichaPrincipioActivoViewModel(get(), get(), get(), get(), get(), ::UseCaseExecutor) }
    viewModel { FichaCombinacionViewModel(get(), get(), get(), get(), get(), ::UseCaseExecutor) }
    // Here the executor factory is the first argument; arguments are positional, so its place must
    // match each view model's constructor.
    viewModel { EpigrafeViewModel(::UseCaseExecutor, get(), get(), get()) }
    viewModel { PresentacionesViewModel(::UseCaseExecutor, get(), get(), get()) }
    viewModel { PresentacionesLatamViewModel(::UseCaseExecutor, get(), get()) }
    viewModel { InteraccionesViewModel(get(), get(), get(), ::UseCaseExecutor) }
    viewModel { InteraccionesBuscadorViewModel(get(), get(), get(), get(), ::UseCaseExecutor) }
    viewModel { InteraccionesDetailViewModel(get(), ::UseCaseExecutor) }
    viewModel { MedicamentoEpigrafeInteraccionViewModel(get(), ::UseCaseExecutor) }
    viewModel { NavegacionATCViewModel(::UseCaseExecutor, get()) }
    viewModel { ATCNextLevelViewModel(::UseCaseExecutor, get()) }
    viewModel { GetEspecialidadesIndexViewModel(::UseCaseExecutor, get()) }
    viewModel { GetEspecialidadesIndexByIdViewModel(::UseCaseExecutor, get()) }
    viewModel { LaboratoriosListViewModel(::UseCaseExecutor, get()) }
    viewModel { MedicamentosByLabViewModel(::UseCaseExecutor, get()) }
    viewModel { PaMedListViewModel(get(), get(), ::UseCaseExecutor) }
    // DocAlertViewModel takes the executor factory first and six dependencies resolved by type.
    viewModel { DocAlertViewModel(::UseCaseExecutor, get(), get(), get(), get(), get(), get()) }
    viewModel { FavDocAlertsViewModel(::UseCaseExecutor, get(), get()) }
    // FavoritosViewModel takes one dependency and no executor factory.
    viewModel { FavoritosViewModel(get()) }
    viewModel { NotasViewModel(get(), get(), get(), ::UseCaseExecutor) }
    viewModel { BuscadorScreenViewModel(get(), get(), get(), get(), get(), get(), ::UseCaseExecutor) }
    // Fifteen arguments: the executor factory sixth and the context last, with thirteen get()
    // calls resolved by type.
    viewModel {
        ProfileScreenViewModel(get(), get(), get(), get(), get(), ::UseCaseExecutor, get(), get(), get(), get(), get(),
            get(), get(), get(), androidContext())
    }
    viewModel { CambiarContrasenaViewModel(::UseCaseExecutor, get()) }
    // The design flag is a factory value read when the view model is created for its owner; it is
    // not refreshed while that owner keeps the view model.
    viewModel { SetupViewModel(get(), get(), get(named("design"))) }
}
