/*
 * Declares the Koin dependency graph for the app's screens: a Retrofit service, local data
 * sources, use cases, repositories and view models. Each request is resolved by type. The chain
 * runs from Context and OkHttpClient into data sources and the API, then into use cases and
 * repositories, and finally into view models. Types such as OkHttpClient, Context, FendalorWS,
 * CoreApi, FavoritoDataSource and the "pref_login" SharedPreferences are requested here but not
 * defined here, so a module that defines them must be loaded in the same Koin container.
 * Definitions are lazy, so a missing binding fails only when something first asks for a type that
 * depends on it.
 */
package com.cymezo.android.apps.id2.di

import android.content.Context
import android.content.SharedPreferences
import com.cymezo.android.apps.id2.api.AppAPi
import com.cymezo.android.apps.id2.data.retos.RetosRepository
import com.cymezo.android.apps.id2.data.tools.ToolsRepository
import com.cymezo.android.apps.id2.domain.use_cases.centros.GetCentrosConocimientosUseCase
import com.cymezo.android.apps.id2.domain.use_cases.favoritos.GetFavoritosUseCase
import com.cymezo.android.apps.id2.domain.use_cases.home.GetHomeAppStateUseCase
import com.cymezo.android.apps.id2.domain.use_cases.retos.FilterRetosUsecase
import com.cymezo.android.apps.id2.domain.use_cases.retos.GetChallengeByIdUseCase
import com.cymezo.android.apps.id2.domain.use_cases.retos.GetEspecialidadesRetosUseCase
import com.cymezo.android.apps.id2.domain.use_cases.retos.GetLastRetosUseCase
import com.cymezo.android.apps.id2.domain.use_cases.retos.SendAnswerUseCase
import com.cymezo.android.apps.id2.domain.use_cases.tools.GetToolsByCategoryUseCase
import com.cymezo.android.apps.id2.domain.use_cases.tools.GetToolsCategoriesUseCase
import com.cymezo.android.apps.id2.domain.use_cases.tools.GetToolsUseCase
import com.cymezo.android.apps.id2.model.db.appskcs.AppsDataSource
import com.cymezo.android.apps.id2.model.db.reto.RetoDataSource
import com.cymezo.android.apps.id2.model.db.tools.ToolsDataSource
import com.cymezo.android.apps.id2.repository.NotificacionesRepository
import com.cymezo.android.apps.id2.ui.HomeViewModel
import com.cymezo.android.apps.id2.ui.appskcs.CentrosConocimientoViewModel
import com.cymezo.android.apps.id2.ui.home.FeedsViewModel
import com.cymezo.android.apps.id2.ui.home.MyConsultViewModel
import com.cymezo.android.apps.id2.ui.reto.RetoDetailViewModel
import com.cymezo.android.apps.id2.ui.reto.RetoViewModel
import com.cymezo.android.apps.id2.ui.tools.CalculadorasViewModel
import com.cymezo.android.apps.id2.ui.tools.ToolDetailViewModel
import com.cymezo.android.apps.id2.ui.tools.ToolsByCategoryViewModel
import com.cymezo.android.apps.id2.ui.tools.ToolsCategoryViewModel
import com.cymezo.android.apps.id2.ui.viewmodels.NotificacionesViewModel
import com.cymezo.core.fendalor.analytics.AnalyticsTracks
import com.cymezo.core.fendalor.api.CoreApi
import com.cymezo.core.fendalor.common.FendalorWS
import com.cymezo.core.fendalor.domain.docalerts.ToggleFavUseCase
import com.cymezo.core.fendalor.domain.profile.IProfileRepository
import com.cymezo.core.fendalor.domain.use_cases.share.UseCaseExecutor
import com.cymezo.core.fendalor.model.db.favoritos.FavoritoDataSource
import com.cymezo.core.fendalor.model.db.favoritos.ToolNameDataSource
import com.cymezo.core.fendalor.model.db.notifications.NotificationsDataSource
import com.cymezo.core.fendalor.model.uninitialized.application.id.room.AppDatabase
import com.cymezo.core.fendalor.repository.FavoritoRepository
import com.cymezo.core.fendalor.repository.feed.FeedRemoteMediator
import com.cymezo.core.fendalor.tools.GlobalContext
import com.cymezo.core.fendalor.views.medicamentos.use_case.ToggleFavoritoUseCase
import com.google.gson.GsonBuilder
import com.fendalor.uicomponents.theme_compose.ThemeViewModel
import okhttp3.OkHttpClient
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.core.qualifier.qualifier
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

val app_module = module {
    // Because this is a single, one Retrofit service is built per Koin container and shared by
    // every use case and repository that asks for AppAPi. Lenient Gson accepts JSON that strict
    // parsing would reject, such as unquoted names or single-quoted strings.
    single<AppAPi> {
        val client = get<OkHttpClient>()
        val gson = GsonBuilder().setLenient().create()
        Retrofit.Builder().baseUrl("https://api.example")
            .client(client)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
            .create(AppAPi::class.java)
    }

    // ToolsDataSource is a single, so every tools use case and ToolsRepository read the same
    // instance. AppsDataSource and RetoDataSource below are factories instead, so each consumer
    // gets a fresh one.
    single { ToolsDataSource(get<Context>()) }

    // ThemeViewModel is registered with single rather than viewModel. It is therefore not scoped
    // to any screen and lives as long as the Koin container, shared by every injection.
    single { ThemeViewModel(get<Context>()) }

    // Passing ::UseCaseExecutor hands over a constructor reference, not an instance. The view
    // model calls it whenever it needs an executor, and each call creates a new executor.
    viewModel { FeedsViewModel(::UseCaseExecutor, get<FeedRemoteMediator>(), get<AppDatabase>(), get<ToggleFavUseCase>()) }

    viewModel { HomeViewModel(get<GetHomeAppStateUseCase>(), ::UseCaseExecutor) }

    viewModel {
        CalculadorasViewModel(::UseCaseExecutor, get<GetToolsUseCase>(), get<ToggleFavoritoUseCase>())
    }

    viewModel {
        ToolsByCategoryViewModel(
            ::UseCaseExecutor,
            get<GetToolsByCategoryUseCase>(),
            get<ToggleFavoritoUseCase>()
        )
    }

    viewModel {
        ToolsCategoryViewModel(::UseCaseExecutor, get<GetToolsCategoriesUseCase>())
    }

    viewModel {
        ToolDetailViewModel(
            ::UseCaseExecutor,
            get<ToolsRepository>(),
            get<ToggleFavoritoUseCase>(),
            get<FavoritoDataSource>()
        )
    }

    viewModel {
        CentrosConocimientoViewModel(get<GetCentrosConocimientosUseCase>(), ::UseCaseExecutor)
    }

    viewModel {
        RetoViewModel(
            ::UseCaseExecutor,
            get<GetEspecialidadesRetosUseCase>(),
            get<FilterRetosUsecase>(),
            get<GetLastRetosUseCase>(),
        )
    }

    viewModel {
        RetoDetailViewModel(
            ::UseCaseExecutor,
            get<SendAnswerUseCase>(),
            get<GetChallengeByIdUseCase>()
        )
    }

    viewModel {
        MyConsultViewModel(
            ::UseCaseExecutor,
            get<GetFavoritosUseCase>(),
            get<ToggleFavoritoUseCase>()
        )
    }

    // A factory builds a new use case on every get. Two view models that resolve the same use case
    // therefore never share its state.
    factory { GetHomeAppStateUseCase(get<IProfileRepository>()) }

    factory {
        // FavoritoDataSource is requested for two constructor parameters. Koin resolves both from
        // the same definition, so they share one instance if that definition is a single.
        GetToolsUseCase(
            get<FavoritoDataSource>(),
            get<ToolsDataSource>(),
            get<FavoritoDataSource>(),
            get<CoreApi>(),
            get<SharedPreferences>(qualifier("pref_login")),
            get<FendalorWS>(),
            get<ToolNameDataSource>()
        )
    }

    factory { GetToolsByCategoryUseCase(get<ToolsDataSource>(), get<FavoritoDataSource>()) }
    factory { GetToolsCategoriesUseCase(get<ToolsDataSource>()) }
    factory { GetEspecialidadesRetosUseCase(get<RetoDataSource>()) }
    factory { FilterRetosUsecase(get<RetoDataSource>()) }
    factory {
        GetChallengeByIdUseCase(
            get<RetoDataSource>(),
            get<FendalorWS>(),
            get<AppAPi>()
        )
    }
    factory {
        GetCentrosConocimientosUseCase(
            get<Context>(),
            get<AppsDataSource>(),
            get<AnalyticsTracks>(),
            get<SharedPreferences>(named("pref_login"))
        )
    }
    factory {
        SendAnswerUseCase(
            get<AppAPi>(),
            get<FendalorWS>(),
            get<RetoDataSource>(),
            get<AnalyticsTracks>()
        )
    }
    factory {
        GetFavoritosUseCase(
            get<FavoritoRepository>(),
            get<FavoritoDataSource>(),
            get<CoreApi>(),
            get<SharedPreferences>(qualifier("pref_login")),
            get<FendalorWS>()
        )
    }
    factory { GetLastRetosUseCase(get<RetoDataSource>(), get<FendalorWS>(), get<AppAPi>()) }

    factory {
        ToolsRepository(
            get<FavoritoDataSource>(),
            get<ToolsDataSource>()
        )
    }
    // Like the use cases, RetosRepository is a factory, so each consumer receives its own
    // repository over the shared AppAPi.
    factory { RetosRepository(get<AppAPi>(), get<RetoDataSource>(), get<FendalorWS>()) }

    factory { AppsDataSource(get<Context>()) }
    // As a factory, this gives every retos use case its own RetoDataSource. For example,
    // RetoViewModel's three use cases hold three separate instances.
    factory { RetoDataSource(get<Context>()) }

    // NotificationsDataSource is a single, so NotificacionesRepository and any other consumer work
    // with one instance.
    single { NotificationsDataSource(get<Context>()) }
    single { NotificacionesRepository(get<AppAPi>(), get<FendalorWS>(), get<Context>(), get<NotificationsDataSource>()) }
    // NotificacionesViewModel is a single, not a viewModel definition. One instance is shared
    // across screens and is not held in any ViewModelStore, so its state outlives individual
    // screens.
    single { NotificacionesViewModel(::UseCaseExecutor, get<NotificacionesRepository>()) }

    // GlobalContext is a single that wraps the injected Context, so one instance is shared for the
    // container's lifetime.
    single { GlobalContext(get<Context>()) }
}
