/*
 * Draws fixed pieces of a sheet screen: three blank 16 dp gaps and two headings that read their
 * text from string resources and share the contentMid color and midAlt titleSmall style. None of
 * them takes parameters or holds state.
 */
package com.cymezo.core.fendalor.views.medicamentos

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.cymezo.core.fendalor.R
import com.fendalor.uicomponents.theme_compose.contentMid
import com.fendalor.uicomponents.theme_compose.midAlt

/**
 * The fixed rows of the active-ingredient sheet: they capture no outside values, so the compiler
 * keeps one instance of each for every list that uses it.
 */
@Composable
internal fun fichaPaInfoSpacer() {
    Spacer(
        modifier = Modifier.height(16.dp),
    )
}

@Composable
internal fun fichaPaHerramientasTitle() {
    // end = 0.dp is what padding uses by default, so this heading gets the same insets as the one
    // in fichaPaMasInfoTitle, which leaves end out.
    Text(
        modifier = Modifier.padding(
            start = 16.dp,
            top = 12.dp,
            end = 0.dp,
            bottom = 12.dp,
        ),
        text = stringResource(R.string.ficha_med_herramientas),
        color = contentMid,
        style = midAlt.titleSmall,
    )
}

@Composable
internal fun fichaPaHerramientasSpacer() {
    // Uses the same 16 dp as fichaPaInfoSpacer and fichaPaFooter but is a separate function, so
    // changing one gap leaves the others unchanged.
    Spacer(
        modifier = Modifier.height(16.dp),
    )
}

@Composable
internal fun fichaPaMasInfoTitle() {
    // stringResource picks the text for the current configuration, so the heading follows the
    // device language.
    Text(
        modifier = Modifier.padding(
            start = 16.dp,
            top = 12.dp,
            bottom = 12.dp,
        ),
        text = stringResource(R.string.ficha_med_mas_info),
        color = contentMid,
        style = midAlt.titleSmall,
    )
}

@Composable
internal fun fichaPaFooter() {
    Spacer(
        modifier = Modifier.height(16.dp),
    )
}
