/*
 * Builds the profile settings screen as one Compose function. It turns the view model's viewState
 * into four lists of ProfileItem rows (account, preferences, modules and legal) and draws them as
 * cards in a LazyColumn. A row tap calls a caller callback, calls a model method, or raises one of
 * several remembered show flags that bring up a BaseDialog, FilterDialog or bottom sheet further
 * down. Photos go from the avatar sheet through the gallery picker, or through the camera
 * permission check and the camera, to model.uploadPhoto. An effect turns a database check result
 * in state.dbCheckModel into a dialog or a hotfix callback, while createImageFile supplies the
 * camera's target file and SelectPhoto draws the sheet's two choices.
 */
package com.cymezo.core.fendalor.views.config

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemGesturesPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import org.koin.androidx.compose.koinViewModel
import com.blankj.utilcode.util.StringUtils
import com.cymezo.core.fendalor.R
import com.cymezo.core.fendalor.analytics.AnalyticsTracks
import com.cymezo.core.fendalor.analytics.SendScreenViewLogEvents
import com.cymezo.core.fendalor.analytics.model.LogEvent
import com.cymezo.core.fendalor.common.FendalorWS
import com.cymezo.core.fendalor.common.settings.SettingBannerAdsForcedContent
import com.cymezo.core.fendalor.common.settings.SettingsConstants
import com.cymezo.core.fendalor.domain.profile.ModuleType
import com.cymezo.core.fendalor.domain.profile.ModuleVersions
import com.cymezo.core.fendalor.model.entities.about.ItemLegal
import com.cymezo.core.fendalor.workers.db_update.DbUpdateWorker
import com.fendalor.uicomponents.AppState
import com.fendalor.uicomponents.profile.FilterDialog
import com.fendalor.uicomponents.profile.GenerateColumn
import com.fendalor.uicomponents.profile.ProfileItem
import com.fendalor.uicomponents.share.LoadingDialog
import com.fendalor.uicomponents.share.SimpleOutlineTextFiel
import com.fendalor.uicomponents.share.noRippleClickable
import com.fendalor.uicomponents.share.dialog.BaseDialog
import com.fendalor.uicomponents.share.dialog.DialogState
import com.fendalor.uicomponents.theme_compose.backgroundBaseALt
import com.fendalor.uicomponents.theme_compose.backgroundBaseALt2
import com.fendalor.uicomponents.theme_compose.BackgroundWhiteN0
import com.fendalor.uicomponents.theme_compose.colorBorderBase
import com.fendalor.uicomponents.theme_compose.colorPrimaryHigh
import com.fendalor.uicomponents.theme_compose.ColorPrimaryStrong
import com.fendalor.uicomponents.theme_compose.hightS
import com.fendalor.uicomponents.theme_compose.LightModeSettings
import com.fendalor.uicomponents.theme_compose.LowM
import com.fendalor.uicomponents.theme_compose.MidB
import com.fendalor.uicomponents.theme_compose.midM
import com.fendalor.uicomponents.theme_compose.ThemeViewModel
import com.skydoves.landscapist.glide.GlideImage
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Profile settings screen. Everything below the logout check is composed only while
 * state.loggedOut is false. The dialogs share one dialogState, so each opener writes dialogState
 * first and then raises its own show flag. Whichever wrote last decides what any visible
 * BaseDialog shows.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ProfileScreen(
    onCompose: (AppState) -> Unit,
    onLogOut: () -> Unit = {},
    onSqlHotfixes: (List<HashMap<String, String>>) -> Unit = {},
    onDbUpdate: (HashMap<String, String>) -> Unit = {},
    onModuleClick: (ModuleVersions) -> Unit = {},
    onSwitchTheme: () -> Unit = {},
    onLegalClick: (ItemLegal) -> Unit = {},
    onDebugScreen: () -> Unit = {},
    onThemeUpdate: () -> Unit = {},
    onChangePassword: () -> Unit = {},
    model: ProfileScreenViewModel = koinViewModel()
) {

    val context = LocalContext.current

    // A second view model, separate from model, holds the theme mode. The theme selector, the
    // visual theme switch and the logout confirm all write to it, and themeUiState supplies the
    // selector's shown value.
    val themeModel = koinViewModel<ThemeViewModel>()
    val themeUiState by themeModel.uiState.collectAsStateWithLifecycle()

    // Keyed on Unit, so onCompose runs once each time the screen enters composition, not on every
    // recomposition, and asks the host to show its toolbar menu.
    LaunchedEffect(key1 = Unit) {
        onCompose(
            AppState(
                showToolbarMenu = true
            )
        )
    }
    // Both arguments are factories rather than events, so each event object is built only when
    // SendScreenViewLogEvents invokes its lambda.
    SendScreenViewLogEvents(
        { LogEvent.ProfileScreenViewMostrada() },
        { LogEvent.ProfileScreenViewCreada() }
    )
    // Every row list below is rebuilt from this state on each recomposition, so rows show the
    // latest profileModel values without any extra refresh.
    val state by model.viewState.collectAsStateWithLifecycle()
    // This flag is shared by the student specialty notice and the database check dialogs, and both
    // draw through the same BaseDialog further down.
    val showDialog = remember { mutableStateOf(false) }
    val showDialogLogOut = remember { mutableStateOf(false) }
    val showDialogPromoCode = remember { mutableStateOf(false) }
    // This flag is set only when the personal code is confirmed while empty. It turns the text
    // field into its error state and is cleared only by a successful submit.
    val showDialogPromoError = remember { mutableStateOf(false) }
    val showDialogEspecialidad = remember { mutableStateOf(false) }
    val showDialogEspecialidadSecundaria = remember { mutableStateOf(false) }
    val showDialogIntereses = remember { mutableStateOf(false) }
    // Raising this flag opens the photo source bottom sheet. The "Seleccionar photo" text next to
    // the avatar is the only place that sets it.
    val showAvatarDialog = remember { mutableStateOf(false) }
    val dialogState = remember { mutableStateOf(DialogState()) }
    // Holds the code typed into the promo dialog. It is cleared only after a non-empty submit, so
    // a cancelled entry is still there when the dialog opens again.
    val promoCodeText = remember { mutableStateOf("") }


    val imageLauncher = rememberLauncherForActivityResult(
        contract =
        ActivityResultContracts.GetContent()
    ) { uri: Uri? ->
        uri?.let {
            // GetContent gives back null when the user leaves the picker without choosing, and
            // then nothing is uploaded. A chosen content URI goes straight to uploadPhoto.
            model.uploadPhoto(it)
        }
    }

    // Create a temporary URI for the captured photo
    val file = remember {
        // remember keeps one file for as long as the screen stays composed, so the URI handed to
        // the camera and the one uploaded afterwards point at the same file. The file is created
        // on first composition whether or not the camera is ever used.
        context.createImageFile()
    }
    // This is recomputed each composition but always from the same remembered file. The authority
    // is the package name plus a fixed suffix, and it must match a FileProvider declared for the
    // app whose paths cover the external cache directory.
    val uri = FileProvider.getUriForFile(
        context,
        context.packageName + ".my.package.name.provider", file
    )

    // Camera
    val cameraLauncher =
        rememberLauncherForActivityResult(contract = ActivityResultContracts.TakePicture()) { success: Boolean ->
            // Process the captured photo URI here
            if (success) model.uploadPhoto(uri)
        }
    // Request camera permission
    val permissionLauncher =
        rememberLauncherForActivityResult(contract = ActivityResultContracts.RequestPermission()) { isGranted: Boolean ->
            if (isGranted) {
                // Permission granted: take the photo
                cameraLauncher.launch(uri)
            } else {
                // A denial only shows a short toast. The sheet is already closed by then, and no
                // second request is made.
                Toast.makeText(context, "Permission Denied", Toast.LENGTH_SHORT).show()
            }
        }




    // Name, email and account type are display-only rows, and change password is handed to the
    // caller. The personal code row copies the last dialogState, so a field it does not set, such
    // as text, keeps whatever the previous opener wrote there.
    val itemsCuenta =
        listOf(
            ProfileItem.ProfileItemBase(
                name = stringResource(id = R.string.ID_4100_nombre),
                subName = state.profileModel.nombre,
                clickable = false
            ),
            ProfileItem.ProfileItemBase(
                name = stringResource(id = R.string.ID_4100_correo),
                subName = state.profileModel.email,
                clickable = false
            ),
            ProfileItem.ProfileItemBase(
                name = stringResource(id = R.string.ID_4100_cambiar_contrasena),
                subName = "",
                onCLick = onChangePassword
            ),
            ProfileItem.ProfileItemBase(
                name = stringResource(id = R.string.ID_4100_tipo_de_cuenta),
                subName = state.profileModel.tipoUsuario,
                clickable = false
            ),
            ProfileItem.ProfileItemBase(
                name = stringResource(id = R.string.ID_4100_anadir_codigo_personal),
                subName = "",
                onCLick = {
                    dialogState.value = dialogState.value.copy(
                        caption = StringUtils.getString(R.string.ID_4100_anadir_codigo_personal),
                        confirmButtonText = StringUtils.getString(R.string.ID_0000_aceptar),
                        cancelButtonText = StringUtils.getString(R.string.ID_0000_cancelar),
                        onConfirm = {
                            if (promoCodeText.value.isEmpty()) {
                                // An empty code keeps the dialog open and switches the field into
                                // error. Only isEmpty is checked, so a code made of spaces is sent
                                // as typed.
                                showDialogPromoError.value = true
                            } else {
                                // The order is hide, send, clear text, clear error, which leaves
                                // the dialog blank for the next opening. For a typed "ABC",
                                // addPromoCode receives "ABC" and promoCodeText becomes empty
                                // afterwards.
                                showDialogPromoCode.value = false
                                model.addPromoCode(promoCodeText.value)
                                promoCodeText.value = ""
                                showDialogPromoError.value = false
                            }
                        },
                        onCancel = {
                            showDialogPromoCode.value = false
                        },
                    )
                    showDialogPromoCode.value = true
                }
            ),
        )
    // listOfNotNull drops null entries, so the visual theme switch is missing when a forced V3
    // theme is set, and the banner ads selector appears only when debug features are on. The
    // switch ignores its toggled value: any toggle writes ui_version "2", forces light mode and
    // calls onThemeUpdate. The theme selector keys its options by enum name, so onChange's key,
    // for example "LIGHT", goes back through valueOf to LightModeSettings.Value.LIGHT.
    val itemsPreferencias = listOfNotNull(
        ProfileItem.ProfileItemEqualWith(
            name = stringResource(id = R.string.ID_4100_especialidad),
            subName = state.profileModel.especialidad.especialidad,
            icon = R.drawable.ic_especialidad,
            onCLick = {
                if (state.profileModel.tipoUsuario == "estudiante") {
                    // Only a tipoUsuario of exactly "estudiante" gets this notice instead of the
                    // picker. Any other value, including an empty one, goes to the specialty
                    // dialog.
                    dialogState.value = DialogState(
                        caption = StringUtils.getString(R.string.ID_0000_aviso),
                        text = StringUtils.getString(R.string.ID_4100_change_speciality_student),
                        confirmButtonText = StringUtils.getString(R.string.ID_0000_aceptar),
                        onConfirm = {
                            showDialog.value = false
                        },
                    )
                    showDialog.value = true
                } else {
                    // The flag is set even when the specialty list is empty. The dialog below also
                    // requires a non-empty list, so it appears only once the list has items.
                    showDialogEspecialidad.value = true
                }
            }),
        ProfileItem.ProfileItemEqualWith(
            name = stringResource(id = R.string.ID_4100_especialidades_secundarias),
            subName = state.profileModel.especialidadSecundaria,
            icon = R.drawable.ic_especialidad,
            onCLick = {
                if (state.profileModel.especialiades.isNotEmpty()) showDialogEspecialidadSecundaria.value =
                    true
            }),
        ProfileItem.ProfileItemBase(
            name = stringResource(id = R.string.ID_4100_intereses_de_act_cientifica),
            icon = R.drawable.ic_especialidad,
            onCLick = {
                if (state.profileModel.intereses.isNotEmpty()) showDialogIntereses.value = true
            }
        ),
        if (SettingsConstants.hasForcedV3Theme(context)) null
        else ProfileItem.ProfileItemSwitch(
            name = stringResource(id = R.string.ID_4100_cambiar_tema_visual),
            icon = R.drawable.icon_gif,
            enabled = true,
            onToggle = {
                SettingsConstants.updateUserProperty(
                    context,
                    "ui_version",
                    "2",
                )
                themeModel.setThemeMode(LightModeSettings.Value.LIGHT) // set to light mode
                onThemeUpdate.invoke()
            }
        ),
        ProfileItem.ProfileItemSelect(
            name = stringResource(id = R.string.theme),
            icon = R.drawable.icon_gif,
            key = "theme_selector",
            value = themeUiState.themeMode.displayedName,
            getOptions = { LightModeSettings.Value.entries.associate { it.name to it.displayedName } },
            onChange = {
                themeModel.setThemeMode(LightModeSettings.Value.valueOf(it))
            }
        ),
        if (SettingsConstants.shouldShowDebugFeature(context)) {
            // The shown value is read from the model on each composition. Option keys are enum
            // names that onChange converts back with valueOf, so a key outside
            // SettingBannerAdsForcedContent.Value's entries would throw.
            ProfileItem.ProfileItemSelect(
                name = stringResource(id = R.string.ID_4100_contenido_forzado_para_banner_ads),
                icon = R.drawable.icon_gif,
                key = "debug_ads_selector",
                value = model.getBannerAdsForcedContent().displayedName,
                getOptions = {
                    SettingBannerAdsForcedContent.Value.entries.associate { it.name to it.displayedName }
                },
                onChange = {
                    model.setBannerAdsForcedContent(
                        SettingBannerAdsForcedContent.Value.valueOf(it)
                    )
                }
            )
        } else {
            null
        }
    )
    // Builds one row per module, in moduleList order. This when has no else branch, so every
    // ModuleType needs a case here, and a new type will not compile until one is added.
    val itemsModulos = state.profileModel.moduleList.map {
        when (it.type) {
            // The ApplicationVersion, DBVersion and ToolsVersion rows differ only in their label.
            // They show moduleVersion and are not clickable.
            ModuleType.ApplicationVersion -> ProfileItem.ProfileItemBase(
                name = stringResource(id = R.string.ID_4100_aplicacion),
                subName = it.moduleVersion,
                clickable = false
            )

            ModuleType.DBVersion -> ProfileItem.ProfileItemBase(
                name = stringResource(id = R.string.ID_4100_base_de_datos),
                subName = it.moduleVersion,
                clickable = false
            )

            ModuleType.ToolsVersion -> ProfileItem.ProfileItemBase(
                name = stringResource(id = R.string.ID_0510_herramientas),
                subName = it.moduleVersion,
                clickable = false
            )

            // Inside onToggle, it is the switch's new value, not the module. The starting
            // position is read from settings on each composition, not from the module.
            ModuleType.ReceivePushNotifications -> ProfileItem.ProfileItemSwitch(
                name = stringResource(id = R.string.ID_4100_recibir_push),
                subName = it.moduleVersion,
                enabled = SettingsConstants.isPushNotificationEnabled(context),
                onToggle = { SettingsConstants.enablePushNotification(context, it) }
            )

            // moduleVersion is shown as the last update text, and the button asks the model to
            // check the database version.
            ModuleType.LastUpdate -> ProfileItem.ProfileItemButton(
                name = stringResource(id = R.string.ID_4100_ultima_actualizacion),
                subName = it.moduleVersion,
                buttonLabel = stringResource(id = R.string.ID_4100_actualizar_ahora),
                onCLick = { model.checkBdVersion() })

            // The label and button text are literal strings, not resources, and the button only
            // calls onDebugScreen.
            ModuleType.DebugScreen -> {
                ProfileItem.ProfileItemButton(
                    name = "(Debug)",
                    subName = "",
                    buttonLabel = "Open Debug Screen",
                    onCLick = { onDebugScreen() }
                )
            }

            // The subtitle is the last background check time read from DbUpdateWorker at
            // composition, or empty when that returns null. The button calls forceUpdateDb.
            ModuleType.ForceBGUpdate -> {
                ProfileItem.ProfileItemButton(
                    name = "(Debug) Last BG check",
                    subName = DbUpdateWorker.getLastDBcheck(context) ?: "",
                    buttonLabel = "Forzar BG update",
                    onCLick = { model.forceUpdateDb() }
                )
            }

            // Here it is the ModuleVersions itself, passed whole to onModuleClick. These are the
            // only module rows labelled with moduleName rather than a string resource.
            ModuleType.Other -> {
                ProfileItem.ProfileItemBase(
                    name = it.moduleName,
                    subName = it.moduleVersion,
                    clickable = true,
                    onCLick = {
                        onModuleClick.invoke(it)
                    }
                )
            }
        }
    }
    // Once the view model reports logout, nothing of the screen is drawn and onLogOut is called
    // once from an effect while the flag stays set.
    if (state.loggedOut) {
        LaunchedEffect(Unit) { onLogOut() }
    } else {

        // Built only while logged in: one row per about item in the given order, with the delete
        // account row always appended last. That row appends "/public/delete_user" to the
        // FendalorWS base URL and opens the result with an ACTION_VIEW intent, so whatever app
        // handles the link shows the page.
        val itemsLegal = state.profileModel.aboutItems.map {
            ProfileItem.ProfileItemBase(
                name = it.titulo,
                onCLick = {
                    onLegalClick.invoke(it)
                }
            )
        } +
                ProfileItem.ProfileItemBase(
                    name = context.getString(R.string.ID_4100_delete_account),
                    onCLick = {
                        // open delete user url
                        val baseUrl = FendalorWS(context).baseUrl
                        val uri = Uri.parse("$baseUrl/public/delete_user")
                        val intent = Intent(Intent.ACTION_VIEW, uri)
                        context.startActivity(intent)
                    }
                )

        // The full-size Box paints backgroundBaseALt2 behind the list.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(backgroundBaseALt2)
        ) {
            // The items run in this order: header, then the account, preferences, modules and
            // legal cards, then the logout text and a bottom spacer, all inside 16 dp of content
            // padding.
            LazyColumn(
                contentPadding = PaddingValues(16.dp),
                content = {
                    item {
                        Row(
                            modifier = Modifier
                                .padding(bottom = 16.dp)
                                .background(
                                    color = BackgroundWhiteN0,
                                    shape = RoundedCornerShape(8.dp)
                                )
                                .padding(vertical = 12.dp, horizontal = 16.dp)
                                .fillMaxWidth(),
                        ) {
                            // Tapping this 50 dp avatar circle calls onSwitchTheme. The photo
                            // sheet is opened from the text beside it, not from here.
                            Box(
                                modifier = Modifier
                                    .size(50.dp)
                                    .noRippleClickable {
                                        onSwitchTheme()
                                    }
                                    .border(
                                        width = 1.dp,
                                        color = colorBorderBase,
                                        CircleShape
                                    )
                                    .padding(12.dp)

                            ) {
                                // A non-empty avatar string goes to Glide as the image model, and
                                // otherwise the bundled drawable is drawn. In both cases the
                                // content is limited by the box: 50 dp minus 12 dp padding on each
                                // side leaves 26 dp, so the image's size(100.dp) cannot exceed
                                // that.
                                if (state.profileModel.avatar.isNotEmpty()) {
                                    GlideImage(
                                        imageModel = { state.profileModel.avatar },
                                        modifier = Modifier.fillMaxSize()
                                    )
                                } else {
                                    Image(
                                        modifier = Modifier.size(100.dp),
                                        painter = painterResource(id = R.drawable.icon_gif),
                                        contentDescription = "",
                                    )
                                }
                            }
                            Spacer(modifier = Modifier.width(16.dp))
                            Column(
                                verticalArrangement = Arrangement.Center,
                                modifier = Modifier.fillMaxSize(),
                                horizontalAlignment = Alignment.Start
                            ) {
                                // This text is the only entry point to the photo source sheet.
                                Text(
                                    modifier = Modifier
                                        .noRippleClickable {
                                            showAvatarDialog.value = true
                                        },
                                    color = ColorPrimaryStrong,
                                    text = "Seleccionar photo",
                                    maxLines = 1,
                                    overflow = TextOverflow.Ellipsis,
                                    style = MidB.bodyMedium,
                                )
                                Text(
                                    text = state.profileModel.nombre,
                                    style = hightS.titleMedium
                                )
                                Spacer(modifier = Modifier.height(2.dp))
                                // An empty account type falls back to the no-type string. Any
                                // other value is shown exactly as stored.
                                Text(
                                    text = state.profileModel.tipoUsuario.ifEmpty {
                                        stringResource(
                                            id = R.string.ID_4100_cuenta_sin_tipo
                                        )
                                    },
                                    style = LowM.bodyMedium
                                )
                            }
                        }
                    }
                    item {
                        Column(
                            modifier = Modifier
                                .background(
                                    BackgroundWhiteN0,
                                    shape = RoundedCornerShape(12.dp)
                                )
                                .padding(16.dp)
                                .fillMaxWidth()
                        ) {
                            // Each card hands its list to GenerateColumn inside the same white,
                            // rounded 12 dp background with 16 dp padding.
                            GenerateColumn(itemsCuenta)
                        }
                    }

                    item {
                        Column(
                            modifier = Modifier
                                .background(
                                    BackgroundWhiteN0,
                                    shape = RoundedCornerShape(12.dp)
                                )
                                .padding(16.dp)
                                .fillMaxWidth()
                        ) {
                            GenerateColumn(itemsPreferencias)
                        }
                    }

                    item {
                        Column(
                            modifier = Modifier
                                .background(
                                    BackgroundWhiteN0,
                                    shape = RoundedCornerShape(12.dp)
                                )
                                .padding(16.dp)
                                .fillMaxWidth()
                        ) {
                            GenerateColumn(itemsModulos)
                        }
                    }

                    item {
                        Column(
                            modifier = Modifier
                                .background(
                                    BackgroundWhiteN0,
                                    shape = RoundedCornerShape(12.dp)
                                )
                                .padding(16.dp)
                                .fillMaxWidth()
                        ) {
                            GenerateColumn(itemsLegal)
                        }
                    }

                    item {
                        // log out with confirmation
                        Text(
                            modifier = Modifier
                                .padding(vertical = 16.dp)
                                .fillMaxWidth()
                                .noRippleClickable {
                                    // Logout builds a fresh DialogState, so nothing from an
                                    // earlier dialog carries over. Confirm hides the dialog,
                                    // resets the theme to SYSTEM and then calls model.logOut. Once
                                    // state.loggedOut turns true, the branch above replaces the
                                    // screen and calls onLogOut.
                                    dialogState.value = DialogState(
                                        caption = StringUtils.getString(R.string.ID_4100_cerrar_sesion),
                                        confirmButtonText = StringUtils.getString(R.string.ID_0000_aceptar),
                                        cancelButtonText = StringUtils.getString(R.string.ID_0000_cancelar),
                                        onConfirm = {
                                            showDialogLogOut.value = false
                                            themeModel.setThemeMode(LightModeSettings.Value.SYSTEM)
                                            model.logOut()
                                        },
                                        onCancel = {
                                            showDialogLogOut.value = false
                                        }
                                    )
                                    showDialogLogOut.value = true
                                },
                            text = stringResource(id = R.string.ID_4100_cerrar_sesion),
                            color = colorPrimaryHigh,
                            style = midM.titleSmall
                        )
                    }

                    item {
                        Spacer(modifier = Modifier.height(16.dp))
                    }
                }
            )
        }
        // The loading dialog is shown whenever state.loading is set, independent of the other
        // dialog flags.
        if (state.loading) {
            LoadingDialog()
        }
        // This needs both the flag and a non-empty specialty list. It is single selection with the
        // current specialty preselected, and confirm saves through setEspecialidades and then logs
        // an analytics event.
        if (showDialogEspecialidad.value && state.profileModel.especialiades.isNotEmpty()) {
            Dialog(
                onDismissRequest = {
                    showDialogEspecialidad.value = false
                },
                properties = DialogProperties(
                    usePlatformDefaultWidth = false
                )
            ) {

                FilterDialog(
                    title = stringResource(id = R.string.ID_4100_seleccionar_especialidad),
                    searchText = stringResource(R.string.ID_4100_buscar_especialidad),
                    items = state.profileModel.especialiades.toMutableList(),
                    selectedItems = listOf(state.profileModel.especialidad),
                    onConfirm = {
                        showDialogEspecialidad.value = false
                        model.setEspecialidades(it)
                        AnalyticsTracks(context).logEvent(LogEvent.ProfilePrimarySpecialtyChanged())
                    }
                )

            }
        }
        // Multi-selection over the same specialty list, starting from the user's current secondary
        // picks.
        if (showDialogEspecialidadSecundaria.value && state.profileModel.especialiades.isNotEmpty()) {
            Dialog(
                onDismissRequest = {
                    showDialogEspecialidadSecundaria.value = false
                },
                properties = DialogProperties(
                    usePlatformDefaultWidth = false
                )
            ) {
                // No maxSelection is passed here, so the limit is FilterDialog's own default, and
                // onMaxReached only shows a toast whose text names two. Confirm calls
                // setEspecialidades with true as its second argument, unlike the primary dialog.
                FilterDialog(
                    title = stringResource(id = R.string.ID_4100_seleccionar_especialidades),
                    searchText = stringResource(R.string.ID_4100_buscar_especialidad),
                    multiSelection = true,
                    items = state.profileModel.especialiades.toMutableList(),
                    selectedItems = state.profileModel.especialiadesUser,
                    listOfDisabledItems = state.profileModel.especialiades.filter {
                        // Items whose searchID equals the primary specialty's tid are disabled, so
                        // the primary specialty cannot also be picked as a secondary one.
                        it.searchID == state.profileModel.especialidad.tid
                    },
                    onMaxReached = {
                        Toast.makeText(
                            context,
                            "No puedes seleccionar más de 2 especialidades secundarias",
                            Toast.LENGTH_SHORT
                        ).show()
                    },
                    onConfirm = {
                        showDialogEspecialidadSecundaria.value = false
                        model.setEspecialidades(it, true)
                        AnalyticsTracks(context).logEvent(
                            LogEvent.ProfileSecondarySpecialtiesChanged()
                        )
                    }
                )
            }
        }
        if (showDialogIntereses.value && state.profileModel.intereses.isNotEmpty()) {
            Dialog(
                onDismissRequest = {
                    showDialogIntereses.value = false
                },
                properties = DialogProperties(
                    usePlatformDefaultWidth = false
                )
            ) {
                // Interests allow up to 50 picks. Confirm hides the dialog, saves through
                // setIntereses and logs an analytics event.
                FilterDialog(
                    title = stringResource(id = R.string.ID_4100_seleccionar_intereses),
                    searchText = stringResource(R.string.ID_4100_buscar_intereses),
                    multiSelection = true,
                    items = state.profileModel.intereses.toMutableList(),
                    selectedItems = state.profileModel.interesesUser,
                    maxSelection = 50,
                    onConfirm = {
                        showDialogIntereses.value = false
                        model.setIntereses(it)
                        AnalyticsTracks(context).logEvent(LogEvent.ProfileInterestsChanged())
                    }
                )
            }
        }
        // This runs each time dbCheckModel changes to a non-null value and rebuilds
        // dialogState, overwriting whatever another dialog had written. There are three
        // outcomes. When shouldUpdate is false, an up-to-date notice is shown. Pending SQL
        // hotfixes go straight to onSqlHotfixes with no dialog. Otherwise an optional-update
        // prompt appears.
        LaunchedEffect(state.dbCheckModel) {
        // For any non-null result the up-to-date notice is built first, and both of its buttons
        // clear the result and hide the dialog. The optional-update branch later copies its
        // caption and confirm text.
        state.dbCheckModel?.let {
            dialogState.value = DialogState(
                caption = StringUtils.getString(R.string.ID_0000_aviso),
                text = StringUtils.getString(R.string.ID_4100_alert_db_actualizada),
                confirmButtonText = StringUtils.getString(R.string.ID_0000_aceptar),
                onConfirm = {
                    model.resetDbDialog()
                    showDialog.value = false
                },
                onCancel = {
                    model.resetDbDialog()
                    showDialog.value = false
                }
            )
            if (!it.shouldUpdate) {
                showDialog.value = true
            } else {
                if (it.sqlHotfixes.isNotEmpty()) {
                    // The result is cleared before hotfixes are handed off, so showDialog stays
                    // untouched and no prompt appears. For example, two pending hotfixes reach
                    // onSqlHotfixes as a list of two maps.
                    model.resetDbDialog()
                    onSqlHotfixes(it.sqlHotfixes)
                } else if (it.shouldUpdate) {
                    // Copies the notice and swaps only the description and handlers. Accept reads
                    // state.dbCheckModel at press time, not the captured value. Its data must be
                    // a HashMap by then, and the cast checks only the raw type, not the String
                    // type arguments.
                    dialogState.value = dialogState.value.copy(
                        text = StringUtils.getString(R.string.ID_1200_actualizacion_bd_opcional),
                        onConfirm = {
                            onDbUpdate(state.dbCheckModel?.data as HashMap<String, String>)
                            showDialog.value = false
                            model.resetDbDialog()
                        },
                        onCancel = {
                            showDialog.value = false
                            model.resetDbDialog()
                        }
                    )
                    // Raised only after the copy, so the prompt shows the optional-update text
                    // rather than the up-to-date notice.
                    showDialog.value = true
                }
            }
        }
        }

        if (showDialog.value) {
            BaseDialog(
                state = dialogState.value,
                onDismissRequest = {
                    showDialog.value = false
                    // Clears a shown check result, so the same result of a later check shows again.
                    model.resetDbDialog()
                }
            )
        }

        // This dialog reads the shared dialogState. Dismissing it only hides it, and logout
        // happens only through its confirm button.
        if (showDialogLogOut.value) {
            BaseDialog(
                state = dialogState.value,
                onDismissRequest = {
                    showDialogLogOut.value = false
                }
            )
        }

        // The promo dialog adds a text field under the shared caption and buttons. Each keystroke
        // updates promoCodeText, and the error text is filled only while showDialogPromoError is
        // set. Dismissing only hides the dialog and keeps the typed text.
        if (showDialogPromoCode.value) {
            BaseDialog(
                state = dialogState.value,
                content = {
                    SimpleOutlineTextFiel(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 12.dp),
                        label = stringResource(id = R.string.ID_4100_codigo_personal),
                        isError = showDialogPromoError.value,
                        errorText = if (showDialogPromoError.value) {
                            StringUtils.getString(R.string.ID_4100_debe_introducir_un_codigo)
                        } else {
                            ""
                        },
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.Text,
                            imeAction = ImeAction.Next,
                        ),
                        onValueChange = {
                            promoCodeText.value = it
                        }
                    )
                },
                false,
                onDismissRequest = {
                    showDialogPromoCode.value = false
                }
            )
        }

        if (showAvatarDialog.value) {

            // The sheet has no drag handle and zero content insets. Both choices close the sheet
            // before launching anything, so it is gone when the picker or camera returns.
            ModalBottomSheet(
                onDismissRequest = { showAvatarDialog.value = false },
                modifier = Modifier.padding(horizontal = 16.dp),
                containerColor = backgroundBaseALt,
                dragHandle = {},
                contentWindowInsets = { WindowInsets(0, 0, 0, 0) },
                content = {
                    SelectPhoto(
                        {
                            showAvatarDialog.value = false
                            imageLauncher.launch("image/*")
                        },
                        {
                            showAvatarDialog.value = false
                            // Launch camera and take photo.
                            // Check the permission
                            val permissionCheckResult = ContextCompat.checkSelfPermission(
                                context,
                                Manifest.permission.CAMERA
                            )
                            // When the camera permission is already held, the camera opens
                            // directly. Otherwise the request runs first, and the permission
                            // callback opens the camera only if access is granted.
                            if (permissionCheckResult == PackageManager.PERMISSION_GRANTED) {
                                cameraLauncher.launch(uri)
                            } else {
                                // Request a permission
                                permissionLauncher.launch(Manifest.permission.CAMERA)
                            }
                        }
                    )
                }
            )
        }
    }
}

/**
 * Names the file JPEG_ plus the local time to the second, then createTempFile inserts its own
 * unique part before .jpg, so two calls in the same second still get distinct files. The file goes
 * in the app's external cache directory, and when that is null, createTempFile uses the system
 * temporary directory. The file already exists, empty, when this returns.
 */
fun Context.createImageFile(): File {
    // Create an image file name
    val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
    return File.createTempFile(
        "JPEG_${timeStamp}_", /* prefix */
        ".jpg", /* suffix */
        externalCacheDir /* directory */
    )
}

/**
 * Draws a title, then the camera option, then the gallery option, separated by 1 dp lines. The
 * parameters are picker first and camera second, the reverse of their on-screen order, so callers
 * must match them by position.
 */
@Composable
fun SelectPhoto(launchPicker: () -> Unit, launchCamera: () -> Unit) {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = Modifier.systemGesturesPadding()
    ) {
        Text(
            text = stringResource(id = R.string.ID_4100_seleccionar_foto),
            modifier = Modifier
                .padding(top = 8.dp, bottom = 16.dp),
            style = hightS.titleSmall
        )
        Spacer(
            modifier = Modifier
                .height(1.dp)
                .fillMaxWidth()
                .background(colorBorderBase)
        )
        Text(
            text = stringResource(id = R.string.ID_4100_seleccionar_foto_camara),
            modifier = Modifier
                .padding(8.dp)
                .noRippleClickable {
                    launchCamera()
                },
            style = midM.titleSmall.copy(
                color = colorPrimaryHigh
            )
        )
        Spacer(
            modifier = Modifier
                .height(1.dp)
                .fillMaxWidth()
                .background(colorBorderBase)
        )
        Text(
            text = stringResource(id = R.string.ID_4100_seleccionar_foto_galeria),
            modifier = Modifier
                .padding(8.dp)
                .noRippleClickable {
                    launchPicker()
                },
            style = midM.titleSmall.copy(
                color = colorPrimaryHigh
            )
        )

        // Leaves 16 dp of space under the last option, inside the system gesture padding applied
        // to the column.
        Spacer(
            modifier = Modifier
                .height(16.dp)
                .fillMaxWidth()
        )
    }
}
