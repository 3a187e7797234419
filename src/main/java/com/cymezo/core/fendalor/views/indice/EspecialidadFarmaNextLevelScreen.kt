/*
 * Shows a list of navigation index entries for the given id, nivel and tipo, with a banner above
 * it and a button below. The view model's view state drives the screen: while it reports the
 * content as not loaded, the screen asks the model to load it, then renders its navigationIndices
 * as bordered rows. The toolbar title is chosen once and reported to the host through onComposing.
 * The same title is passed along with every row click and with the button click.
 */
package com.cymezo.core.fendalor.views.indice

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Divider
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import org.koin.androidx.compose.koinViewModel

import com.blankj.utilcode.util.StringUtils
import com.cymezo.core.fendalor.R
import com.cymezo.core.fendalor.model.entities.indice.NavigationIndex
import com.fendalor.uicomponents.AppState
import com.fendalor.uicomponents.share.PrimaryButton
import com.fendalor.uicomponents.share.generateItemBorder
import com.fendalor.uicomponents.theme_compose.backgroundBaseALt
import com.fendalor.uicomponents.theme_compose.backgroundBaseALt2
import com.fendalor.uicomponents.theme_compose.colorBorderBase
import com.fendalor.uicomponents.theme_compose.contentMid
import com.fendalor.uicomponents.theme_compose.midAlt

@Composable
fun EspecialidadFarmaNextLevelScreen(
    title: String,
    id: String,
    parentId: String,
    nivel: String,
    tipo: String,
    onItemClick: (NavigationIndex, String) -> Unit,
    onListaPaClick:(String) -> Unit = {},
    onComposing: (AppState) -> Unit,
    model: GetEspecialidadesIndexByIdViewModel = koinViewModel()
) {

    // Defaults to the pathologies tab string, and is remembered so that later recompositions keep
    // any replacement.
    var titleScreen by remember {
        mutableStateOf(StringUtils.getString(R.string.ID_2600_tab_patologias))
    }

    // Keyed on Unit, so this runs only on the first composition. The title is replaced before
    // onComposing is called, so the toolbar gets the pharmacological-activity title when tipo is
    // "esp-af".
    LaunchedEffect(Unit) {
        if (tipo == "esp-af") {
            titleScreen = StringUtils.getString(R.string.ID_4000_actividad_farmacologica)
        }
        onComposing(
            AppState(
                toolbarTile = titleScreen,
                showLogo = false,
                showBack = true
            )
        )
    }

    val state = model.viewState.collectAsStateWithLifecycle()
    val navigationIndices = state.value.navigationIndices

    // This runs in the composition body, so the load request repeats on each recomposition until
    // the state reports contentLoaded.
    if (state.value.contentLoaded.not()){
        model.getEspecialidadesByIndexID(id, nivel, tipo)
    }
    Scaffold(
        containerColor = backgroundBaseALt2,
    ) { innerPadding ->
        Column(modifier =  Modifier.padding(top = 16.dp)) {
            BannerAdForMedicineIndexes(tipo, id, parentId)
            // weight(1f) gives the list all the height left over, which keeps the button below it
            // at the bottom.
            Column(
                modifier = Modifier.weight(1f)
            ) {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier.padding(start = 16.dp, end = 16.dp, bottom = 12.dp)
                ) {

                    // The title parameter is the section header here, separate from titleScreen,
                    // which goes to the toolbar and the callbacks.
                    Text(text = title, color = contentMid, style = midAlt.titleSmall)
                }
                LazyColumn() {
                    // Rows are keyed by item.id, and LazyColumn throws on duplicate keys, so ids
                    // must be unique within the list.
                    itemsIndexed(
                        items = navigationIndices,
                        key = { _, item -> item.id }) { index, note ->
                        Box(
                            contentAlignment = Alignment.TopStart,
                            modifier = generateItemBorder(
                                navigationIndices.size,
                                index,
                                borderColor = colorBorderBase,
                                backgroundColor = backgroundBaseALt
                            )
                        ) {
                            // The click sends the tapped item together with the current toolbar
                            // title.
                            NavigationIndexItem(note, false) {
                                onItemClick(it, titleScreen)
                            }
                            // Inside itemsIndexed, index is always below size, so only index > 0
                            // decides. With 3 items, rows 1 and 2 get a divider and row 0 does
                            // not.
                            if (index < navigationIndices.size && index > 0)
                                Divider(
                                    thickness = 1.dp, color = colorBorderBase,
                                    modifier = Modifier.padding(
                                        horizontal = 16.dp
                                    )
                                )
                        }
                    }
                }
            }
            // The button sends only the toolbar title, not any list item.
            PrimaryButton(text = stringResource(R.string.ID_5000_principios_a_del_grupo)) {
                onListaPaClick(titleScreen)
            }
        }
        }
    }
