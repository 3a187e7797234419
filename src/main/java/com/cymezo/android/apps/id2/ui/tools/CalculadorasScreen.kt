/*
 * Compose screens for browsing and running calculator tools: a sectioned main list, a category
 * list, a per-category tool list, a detail screen that shows a tool's local HTML page in a WebView
 * with links in stacked bottom sheets, and an info screen for the tool's complementary page. Each
 * screen reads its view model's state flow. It starts work in a launched effect and hands the host
 * a toolbar AppState through a callback. The detail and info screens build a file path from the
 * tools root directory, the tool's filename and a page suffix, then append a language string. The
 * string helpers at the end read and strip the orientacion and newWindow parameters on URLs that
 * the WebView clients intercept.
 */
package com.cymezo.android.apps.id2.ui.tools

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemGesturesPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.blankj.utilcode.util.StringUtils
import com.cymezo.android.apps.id2.R
import com.cymezo.android.apps.id2.model.db.tools.ToolsDataSource
import com.cymezo.android.apps.fendalor.gtam.GtamPreferences
import com.cymezo.core.fendalor.ads.BannerAd
import com.cymezo.core.fendalor.analytics.AnalyticsTracks
import com.cymezo.core.fendalor.analytics.SendScreenViewLogEvents
import com.cymezo.core.fendalor.analytics.model.LogEvent
import com.cymezo.core.fendalor.analytics.model.LogEvent.CalculatorOpenedScreenViewCreada.Origin
import com.cymezo.core.fendalor.common.LogFendalor
import com.cymezo.core.fendalor.common.navigation.NavigationCore
import com.cymezo.core.fendalor.common.settings.SettingsConstants
import com.fendalor.uicomponents.AppState
import com.fendalor.uicomponents.composables.buttons.ToggleFavoriteIcon
import com.fendalor.uicomponents.share.AccompanistWebViewClient
import com.fendalor.uicomponents.share.WebView
import com.fendalor.uicomponents.share.rememberWebViewNavigator
import com.fendalor.uicomponents.share.rememberWebViewState
import com.fendalor.uicomponents.theme_compose.ThemeViewModel
import com.fendalor.uicomponents.theme_compose.backgroundBaseALt
import com.fendalor.uicomponents.theme_compose.backgroundBaseALt2
import com.fendalor.uicomponents.theme_compose.contentMid
import com.fendalor.uicomponents.theme_compose.lightContentHigh
import com.fendalor.uicomponents.theme_compose.midS
import com.fendalor.uicomponents.theme_compose.midXs
import java.io.File
import org.koin.androidx.compose.koinViewModel

/**
 * Shows the calculator home list: a search row, a banner, then one titled block per key of the
 * state's tools map, each block followed by its own banner row. The first key is treated as the
 * most-used block, and onDetail is passed on to every tool row.
 */
@Composable
fun CalculadorasScreen(
    onComposing: (AppState) -> Unit,
    onSearch: () -> Unit,
    seeCategories: () -> Unit,
    onDetail: (calculatorId: Int, Origin) -> Unit,
    model: CalculadorasViewModel = koinViewModel()
) {
    val context = LocalContext.current
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, and
    // reading .value here makes each new emission recompose the screen.
    val state = model.viewState.collectAsStateWithLifecycle().value
    val herramientas = state.tools

    // Keyed on Unit, this runs once when the screen enters composition. It asks the model for the
    // list, then publishes a toolbar with a title and back button and no logo or actions.
    LaunchedEffect(Unit) {
        model.getCalculadoras()
        onComposing(
            AppState(
                showLogo = false,
                toolbarTile = StringUtils.getString(R.string.calculadora),
                showToolbar = true,
                showBack = true,
                actions = null
            )
        )
    }

    // The two lambdas build the shown and created screen-view events; passing factories means an
    // event object is made only when the helper invokes one.
    SendScreenViewLogEvents(
        { LogEvent.CalculatorsScreenViewMostrada() },
        { LogEvent.CalculatorsScreenViewCreada() }
    )

    Column(
        modifier = Modifier.background(backgroundBaseALt2)
    ) {

        LazyColumn(
            modifier = Modifier
                .fillMaxSize(),
            contentPadding = PaddingValues(top = 16.dp),
        ) {
            item(key = "Search") {
                CalculadorasSearchItem(onSearch)(this)
            }
            item(key = "Ad") {
                ComposableSingletons.CalculadorasScreen.listadoBanner(this)
            }
            // Blocks follow the iteration order of the map's keys, and only index 0 sets
            // isMostUsed, so reordering keys changes which block can get the empty-state card. For
            // keys [A, B], A is the most-used block.
            herramientas.keys.forEachIndexed { index, s ->
                val isMostUsed = index == 0
                // The key comes from this same map's key set, so the lookup returns that key's
                // list.
                val herramientasList = herramientas[s]!!
                // Title rows carry no explicit key, so Compose keys them by position.
                item {
                    TitleRowItemContent(s, isMostUsed, seeCategories)(this)
                }
                // When the first block has no tools, a single placeholder card replaces its rows.
                // Empty lists in later blocks simply render no rows.
                if (isMostUsed && herramientasList.isEmpty()) {
                    item {
                        ComposableSingletons.CalculadorasScreen.sinFavoritoCard(this)
                    }
                } else {
                    // Row keys join the row index and the section name; row 2 of section "X" gets
                    // "2X".
                    itemsIndexed(
                        herramientasList,
                        key = { index, _ -> "$index$s" }) { index, _ ->
                        ToolItemContent(
                            herramientasList,
                            herramientasList,
                            model,
                            isMostUsed,
                            context,
                            onDetail
                        )(this, index)
                    }
                }
                // Every block, including the most-used one, ends with a banner row that is told
                // whether it sits under the first block.
                item {
                    BannerItemContent(isMostUsed)(this)
                }
            }
        }
    }
}

/**
 * Draws one tool or category row: title, optional description, a favourite star for tools only,
 * and a trailing chevron. The whole row is clickable and reports the item through onClick.
 */
@Composable
internal fun CalculadoraItem(
    item: CalculadoraUiItem,
    onFavoriteChange: (CalculadoraUiItem, Boolean) -> Unit = { _, _ -> },
    onClick: (CalculadoraUiItem) -> Unit
) {
    // rememberSaveable seeds the star from item.isFav once and keeps it across recreation. Because
    // the call has no keys, a later change to item.isFav alone does not reset it.
    val isFav = rememberSaveable { mutableStateOf(item.isFav) }
    Row(
        modifier = Modifier
            .clickable { onClick(item) }
            .fillMaxWidth(),
        verticalAlignment = Alignment.Top,
    ) {
        Row(
            modifier = Modifier
                .padding(horizontal = 14.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) lets the text column take whatever width the star and chevron leave.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    item.title,
                    color = lightContentHigh,
                    style = midS.titleSmall
                )
                // Rows with an empty description show only the title.
                if (item.description.isNotEmpty()) {
                    Text(
                        item.description,
                        style = midXs.titleSmall.copy(color = contentMid)
                    )
                }

            }
            // Category rows get no star. A tap flips the local state first and then reports the
            // new value, so onFavoriteChange receives true when the star is turned on.
            if (!item.isCategory) {
                ToggleFavoriteIcon(
                    favorite = isFav.value,
                    onToggleFav = {
                        isFav.value = !isFav.value
                        onFavoriteChange(item, isFav.value)
                    },
                    modifier = Modifier
                        .padding(start = 8.dp, end = 6.dp),
                    scale = 1.2f
                )
            }
            Icon(
                painter = painterResource(R.drawable.chevron_right),
                contentDescription = "",
                modifier = Modifier
                    .padding(start = 8.dp)
                    .size(24.dp),
                tint = lightContentHigh
            )
        }
    }
}

/**
 * Lists one category's filtered tools under a search bar and banner, ending with a bottom spacer.
 * The model receives the category id and the seeAll flag. screenTitle serves as both the toolbar
 * title and the analytics label.
 */
@Composable
fun CalculadoraCategoryDetailScreen(
    idCategoria: Int,
    seeAll: Boolean = false,
    screenTitle: String,
    preLoad: (AppState) -> Unit,
    onDetail: (calculatorId: Int) -> Unit,
    model: ToolsByCategoryViewModel = koinViewModel()
) {
    val state = model.viewState.collectAsStateWithLifecycle().value
    val context = LocalContext.current
    val toolsPairList = state.filteredTools

    // Runs once on entry: load the category, publish the toolbar, then log a category view event
    // carrying screenTitle.
    LaunchedEffect(Unit) {
        model.getToolCategory(idCategoria, seeAll)
        preLoad(
            AppState(
                showLogo = false,
                toolbarTile = screenTitle,
                showToolbar = true,
                showBack = true,
                actions = null
            )
        )
        AnalyticsTracks(context)
            .logEvent(
                LogEvent.CalculatorsCategoryScreenView(
                    screenTitle
                )
            )
    }

    Column(
        modifier = Modifier.background(backgroundBaseALt2)
    ) {

        LazyColumn(
            modifier = Modifier
                .fillMaxSize(),
            contentPadding = PaddingValues(top = 16.dp),
        ) {
            item(key = "Search") {
                CategoryDetailSearchBarItem(model)(this)
            }
            item(key = "Ad") {
                CategoryDetailBannerItem(screenTitle)(this)
            }

            // Keys combine index and title; index 0 titled "T" gives "0T".
            itemsIndexed(
                toolsPairList, key = { index, tool -> "$index${tool.title}" }) { index, _ ->
                CalculadoraItemContent(toolsPairList, toolsPairList, model, context, onDetail)(this, index)
            }

            item {
                ComposableSingletons.CalculadorasScreen.categoryDetailBottomSpacer(this)
            }
        }
    }
}

/**
 * Lists the calculator categories. This function starts no load itself and only publishes the
 * toolbar once on entry. Each row receives onDetail, whose signature carries a category id, a
 * title and a seeAll flag.
 */
@Composable
fun CalculadoraCategoriesScreen(
    preLoad: (AppState) -> Unit,
    onDetail: (id: Int, title: String, seeAll: Boolean) -> Unit,
    model: ToolsCategoryViewModel = koinViewModel()
) {
    val state = model.viewState.collectAsStateWithLifecycle().value
    val categorias = state.filteredTools

    LaunchedEffect(Unit) {
        preLoad(
            AppState(
                showLogo = false,
                toolbarTile = StringUtils.getString(R.string.ID_5400_calculadora_categories),
                showToolbar = true,
                showBack = true,
                actions = null
            )
        )
    }
    SendScreenViewLogEvents(
        { LogEvent.CalculatorsCategoriesScreenViewMostrada() },
        { LogEvent.CalculatorsCategoriesScreenViewCreada() }
    )

    Column(
        modifier = Modifier.background(backgroundBaseALt2)
    ) {
        LazyColumn(
            modifier = Modifier
                .fillMaxSize(),
            contentPadding = PaddingValues(top = 16.dp),
        ) {
            item(key = "Search") {
                CategoriesSearchBarItem(model)(this)
            }
            item(key = "Ad") {
                ComposableSingletons.CalculadorasScreen.categoriesBanner(this)
            }
            // Uses the same index-plus-title key scheme as the tool lists.
            itemsIndexed(categorias, key = { index, tool -> "$index${tool.title}" }) { index, _ ->
                CategoriesItemContent(categorias, categorias, onDetail)(this, index)
            }
            item {
                ComposableSingletons.CalculadorasScreen.categoriesBottomSpacer(this)
            }
        }
    }

}

/**
 * Runs one tool. It loads the tool by id and, once the model holds a uiItem, renders a banner
 * above a WebView showing the tool's local Index page. Until uiItem is non-null, nothing is drawn.
 * showBottomSheet and webViewUrl are handed to the WebView client and drive the link sheet below.
 */
@Composable
fun CalculadorasDetailScreen(
    calculadoraId: Int,
    model: ToolDetailViewModel = koinViewModel(),
    onInfo: (Int) -> Unit,
    onComposing: (AppState) -> Unit,
    origin: Origin
) {
    val viewModel: ThemeViewModel = koinViewModel()
    val state = model.viewState.collectAsStateWithLifecycle()
    val context = LocalContext.current
    val navigationCore = NavigationCore(context)
    val analyticsTracks = AnalyticsTracks(context)
    // appState uses plain remember, so it lives only while composed. showBottomSheet and
    // webViewUrl use rememberSaveable, so an open sheet and its URL survive configuration changes.
    val appState = remember { mutableStateOf(AppState()) }
    val showBottomSheet = rememberSaveable { mutableStateOf(false) }
    val webViewUrl = rememberSaveable { mutableStateOf("") }

    // Keyed on calculadoraId, so a new id reloads the tool while recomposition with the same id
    // does not.
    LaunchedEffect(calculadoraId) {
        model.loadCalculadora(calculadoraId)

    }
    state.value.uiItem?.let { item ->
        SendScreenViewLogEvents(
            {
                LogEvent.CalculatorOpenedScreenViewMostrada(
                    item.title, origin
                )
            },
            {
                LogEvent.CalculatorOpenedScreenViewCreada(
                    item.title, origin
                )
            }
        )
        // The favourite flag is seeded once from item.isFav and shared with the toolbar action
        // row, so a toggle there writes to this same state.
        val isFav = rememberSaveable { mutableStateOf(item.isFav) }
        // Re-runs whenever the model publishes a different item. It builds the toolbar with the
        // tool title and an action row, stores it in appState, then passes that same object to the
        // host.
        LaunchedEffect(item) {
            appState.value = AppState(
                showLogo = false,
                toolbarTile = item.title,
                showToolbar = true,
                showBack = true,
                actions = {
                    CalculadorasDetailFavoriteRow(onInfo, calculadoraId, isFav, model, item, context)(this)
                }
            )
            onComposing(appState.value)
        }

        val fileName = state.value.tool.filename
        val title = state.value.tool.name
        // Tool 280 gets an extra flag when the GTAM module is enabled
        val idioma = ToolsWebActivity.getIdioma(context).let { language ->
            if (state.value.tool.id == 280 &&
                GtamPreferences().isModuleEnabled(context)
            ) "$language&teamInstalado=true" else language
        }
        // The paths read "<root>/<filename>Index.html" and
        // "<root>/<filename>InformacionComplementaria.html". The language string is appended
        // unchanged, so for filename "abc" the page URL is "<root>/abcIndex.html" followed by that
        // text.
        val urlIndexHerramienta =
            "${
                SettingsConstants.getHerramientasRootDir(context)
            }${File.separator}${fileName}Index.html"
        val informacionIndexHerramienta =
            "${
                SettingsConstants.getHerramientasRootDir(context)
            }${File.separator}${fileName}InformacionComplementaria.html"
        val urlHerramienta = "$urlIndexHerramienta$idioma"
        val urlInfoHerramienta = "$informacionIndexHerramienta$idioma"

        val webViewState = rememberWebViewState("file:///$urlHerramienta")
        val navigator = rememberWebViewNavigator()

        // Returns true after stepping back in the WebView history, telling the caller the back
        // press is handled. Returning false leaves the back press to the host.
        val onBackPressed: () -> Boolean = {
            if (navigator.canGoBack) {
                navigator.navigateBack()
                true
            } else false
        }

        // Assigned during composition onto whatever AppState object appState holds at that moment.
        appState.value.customBack = onBackPressed
        Column(
            modifier = Modifier.background(backgroundBaseALt)
        ) {
            // The ad slot path is built from the filename; filename "abc" gives
            // "/Herramientas/abc".
            BannerAd(
                "/Herramientas/$fileName",
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .padding(bottom = 8.dp)
            )
            WebView(
                modifier = Modifier.weight(1f),
                state = webViewState,
                captureBackPresses = true,
                navigator = navigator,
                onCreated = { webView ->
                    webView.settings.apply {
                        // File access lets the WebView load the tool page from the tools
                        // directory. Script and DOM storage let the page run, while file URLs are
                        // barred from reading other files or other origins.
                        allowFileAccess = true
                        javaScriptEnabled = true
                        domStorageEnabled = true
                        allowFileAccessFromFileURLs = false
                        allowUniversalAccessFromFileURLs = false
                    }
                },
                client = CalculadorasDetailWebViewClient(
                    viewModel,
                    context,
                    navigator,
                    idioma,
                    fileName,
                    analyticsTracks,
                    navigationCore,
                    title,
                    webViewUrl,
                    showBottomSheet,
                    onComposing,
                    appState
                )
            )
            // The sheet is composed only while the flag is true. Its dismiss callback clears the
            // flag, which removes the sheet.
            if (showBottomSheet.value) {
                CalculadorasDetailScreenSheetWebView({ showBottomSheet.value = false }, webViewUrl.value)
            }
        }
    }
}


/**
 * Shows a URL in a modal sheet 90% of the screen tall, opened straight to full expansion because
 * skipPartiallyExpanded is true. Each call keeps its own flag and URL, so sheets stack one per
 * level, and dismissing one clears only its own flag.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CalculadorasDetailScreenSheetWebView(onDismissRequest: () -> Unit,  url: String) {
    val viewModel: ThemeViewModel = koinViewModel()
    val showBottomSheet = rememberSaveable { mutableStateOf(false) }
    val webViewUrl = rememberSaveable { mutableStateOf("") }
    val bottomSheetState =
        rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val webViewState = rememberWebViewState(url)
    val navigator = rememberWebViewNavigator()
    // The check ignores case, so "FILE:" also counts. Only such local pages get file access below.
    val isLocalPage = url.startsWith("file:", ignoreCase = true)
    // Zero content insets leave the Column's systemGesturesPadding as the only inset handling
    // inside the sheet.
    ModalBottomSheet(
        onDismissRequest = onDismissRequest,
        modifier = Modifier
            .fillMaxHeight(0.9f),
        sheetState = bottomSheetState,
        contentWindowInsets = { WindowInsets(0, 0, 0, 0) }
    ) {
        Column(
            modifier = Modifier
                .systemGesturesPadding()
                .verticalScroll(rememberScrollState())
                .fillMaxSize()
        ) {
            WebView(
                modifier = Modifier.fillMaxHeight(),
                state = webViewState,
                captureBackPresses = true,
                navigator = navigator,
                onCreated = { webView ->
                    webView.settings.apply {
                        allowFileAccess = isLocalPage
                        javaScriptEnabled = true
                        domStorageEnabled = true
                        allowFileAccessFromFileURLs = false
                        allowUniversalAccessFromFileURLs = false
                    }
                },
                client = CalculadorasSheetWebViewClient(
                    viewModel,
                    webViewUrl,
                    showBottomSheet
                )
            )
        }
    }

    // A link opened from the sheet is shown in another sheet on top
    if (showBottomSheet.value) {
        CalculadorasDetailScreenSheetWebView({ showBottomSheet.value = false }, webViewUrl.value)
    }
}

/**
 * Shows a tool's complementary-information page with the same toolbar pattern as the detail screen
 * and logs an info-opened event. Links with fendalor, http or https schemes go to NavigationCore
 * with the tool name and an orientation; any other URL loads inside the WebView.
 */
@Composable
fun CalculadorasDetailInfoScreen(
    calculadoraId: Int,
    model: ToolDetailViewModel = koinViewModel(),
    onComposing: (AppState) -> Unit
) {
    val viewModel: ThemeViewModel = koinViewModel()
    val state = model.viewState.collectAsStateWithLifecycle()
    val context = LocalContext.current
    val navigationCore = NavigationCore(context)

    LaunchedEffect(calculadoraId) {
        model.loadCalculadora(calculadoraId)
    }
    state.value.uiItem?.let { item ->
        val isFav = rememberSaveable { mutableStateOf(item.isFav) }
        // Re-runs per published item, rebuilding the toolbar whose action row shares isFav with
        // the model.
        LaunchedEffect(item) {
            val appState = AppState(
                showLogo = false,
                toolbarTile = item.title,
                showToolbar = true,
                showBack = true,
                actions = { CalculadorasAppStateContent(isFav, model, item)(this) }
            )
            onComposing(
                appState
            )
        }

        // Keyed on Unit inside the let block, so the event is logged once when an item first
        // appears, not on each later item.
        LaunchedEffect(Unit) {
           AnalyticsTracks(context)
               .logEvent(
                   LogEvent.CalculatorInfoSheetOpened(
                       item.title
                   )
               )
        }

        val fileName = state.value.tool.filename
        val title = state.value.tool.name
        // Tool 280 gets an extra flag when the GTAM module is enabled
        val idioma = ToolsWebActivity.getIdioma(context).let { language ->
            if (state.value.tool.id == 280 &&
                GtamPreferences().isModuleEnabled(context)
            ) "$language&teamInstalado=true" else language
        }
        val urlIndexHerramienta =
            "${
                SettingsConstants.getHerramientasRootDir(context)
            }${File.separator}${fileName}Index.html"
        val informacionIndexHerramienta =
            "${
                SettingsConstants.getHerramientasRootDir(context)
            }${File.separator}${fileName}InformacionComplementaria.html"
        val urlHerramienta = "$urlIndexHerramienta$idioma"
        val urlInfoHerramienta = "$informacionIndexHerramienta$idioma"

        // Unlike the detail screen, this starts on the InformacionComplementaria page rather than
        // the Index page.
        val webViewState = rememberWebViewState("file:///$urlInfoHerramienta")
        val navigator = rememberWebViewNavigator()

        Column(
            modifier = Modifier.background(backgroundBaseALt)
        ) {

            WebView(
                modifier = Modifier.weight(1f),
                state = webViewState,
                captureBackPresses = true,
                navigator = navigator,
                onCreated = { webView ->
                    webView.settings.apply {
                        allowFileAccess = true
                        javaScriptEnabled = true
                        domStorageEnabled = true
                        allowFileAccessFromFileURLs = false
                        allowUniversalAccessFromFileURLs = false
                    }
                },
                client = object : AccompanistWebViewClient() {
                    override fun onPageStarted(
                        view: android.webkit.WebView,
                        url: String?,
                        favicon: android.graphics.Bitmap?
                    ) {
                        super.onPageStarted(view, url, favicon)
                        // The theme is applied at every page start, including pages reached
                        // through links that are not overridden.
                        viewModel.applyThemeToWebView(view)
                        LogFendalor.d("CalculadorasScreen", "Page started loading for $url")
                    }

                    override fun shouldOverrideUrlLoading(
                        view: android.webkit.WebView?,
                        url: String?
                    ): Boolean {
                        // url!! requires a non-null URL. The orientation is read from the raw URL
                        // before cleanUrl cuts that parameter away.
                        val orientacion = getOrientationFromURL(url!!)
                        val cleanUrl = cleanUrl(url)
                        LogFendalor.d("CalculadorasScreen", "CalculadorasDetailInfoScreen shouldOverrideUrlLoading $cleanUrl")
                        if (
                            cleanUrl != null &&
                            (cleanUrl.startsWith("fendalor://")
                                    || cleanUrl.startsWith("http://")
                                    || cleanUrl.startsWith("https://"))
                        ) {
                            navigationCore
                                .goFendalorUrlDispatcherOrientation(cleanUrl, title, orientacion)
                            return true
                        }
                        return false
                    }
                }
            )
        }
    }
}

/**
 * Returns everything after the first "orientacion=". "a?orientacion=land" gives "land", but
 * "a?orientacion=land&b=1" gives "land&b=1"; a URL without the parameter gives "".
 */
internal fun getOrientationFromURL(url: String): String {
    return if (url.contains("orientacion=")) url.substring(url.indexOf("orientacion=") + ("orientacion=".length)) else ""
}

/**
 * True only when the text after the first "newWindow=" is exactly "1". "a?newWindow=1" qualifies,
 * but "a?newWindow=1&b=2" does not.
 */
internal fun hasNewWindow(url: String): Boolean {
    val newWindow = if (url.contains("newWindow=")) url.substring(url.indexOf("newWindow=") + ("newWindow=".length)) else ""
    return newWindow == "1"
}

// Drops the orientacion and newWindow parameters together with the separator before each
internal fun cleanUrl(url: String): String {
    var cleanUrl = url;
    // Each cut also drops everything after the parameter, so "p?x=1&orientacion=land&c=2" becomes
    // "p?x=1". The newWindow check then runs on the already shortened text.
    if (cleanUrl.contains("orientacion=")) {
        cleanUrl = cleanUrl.substring(0, cleanUrl.indexOf("orientacion=") - 1)
    }

    if (cleanUrl.contains("newWindow=")) {
        cleanUrl = cleanUrl.substring(0, cleanUrl.indexOf("newWindow=") - 1)
    }

    return cleanUrl
}

/**
 * Takes the text between "tools/" and "Index" as the tool name and returns its stored title;
 * ".../tools/abcIndex.html" gives the name "abc". A filename without "Index" is looked up with an
 * empty name.
 */
internal fun setTitleNombreHerramienta(filename: String, context: Context): String {
    var nombre = ""
    if (filename.contains("Index")) {
        nombre = filename.substring(filename.indexOf("tools/") + 6, filename.indexOf("Index"))
    }
    // The data source is opened before the title query and closed once the result is in hand.
    val dataSource = ToolsDataSource((context))
    dataSource.open()
    val herramienta = dataSource.getHerramientaTitleByFilename(nombre)
    dataSource.close()
    return herramienta
}
