package com.cymezo.core.fendalor.views.medicamentos

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.cymezo.core.fendalor.R
import com.fendalor.uicomponents.theme_compose.contentMid
import com.fendalor.uicomponents.theme_compose.midAlt

/**
 * Each property holds a composable that captures no outside values, so one instance can serve
 * every list that uses it.
 */
public object `ComposableSingletons$FichaPaScreenKt` {

    // kotlin.Unit, androidx.compose.foundation.lazy.LazyItemScope, androidx.compose.runtime.Composer, kotlin.Int
    internal var lambda_1: Function3<LazyItemScope, Composer, Int, Unit> =
        composableLambdaInstance(
            1705570916,
            false,
        ) { it: LazyItemScope, composer: Composer, composableStack: Int ->
            // Skip only when nothing changed and the composer allows skipping
            if ((composableStack and 0b10001) != 0b10000 || !composer.skipping) {
                // Only one case may skip: bit 0 clear and bit 4 set. For example, 0b10000 goes to
                // the else branch when the composer is skipping, while 0b10001 or 0b00000 always
                // draws this title again.
                Text(
                    modifier = Modifier.padding(
                        bottom = 8.dp,
                    ),
                    text = stringResource(R.string.ficha_med_indice),
                    color = contentMid,
                    style = midAlt.titleSmall,
                )
            } else {
                // Skipping keeps the text already emitted for this group, so nothing is rebuilt
                // when its inputs have not changed.
                composer.skipToGroupEnd()
            }
        } as Function3<LazyItemScope, Composer, Int, Unit>

    // kotlin.Unit, androidx.compose.foundation.lazy.LazyItemScope, androidx.compose.runtime.Composer, kotlin.Int
    internal var lambda_2: Function3<LazyItemScope, Composer, Int, Unit> =
        composableLambdaInstance(
            1602274722,
            false,
        ) { it: LazyItemScope, composer: Composer, composableStack: Int ->
            if ((composableStack and 0b10001) != 0b10000 || !composer.skipping) {
                // This heading is inset 16dp at the start and 12dp above and below. It has no end
                // padding, so the text can run to the trailing edge.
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
            } else {
                // The skip rule here is the same as for the first lambda.
                composer.skipToGroupEnd()
            }
        } as Function3<LazyItemScope, Composer, Int, Unit>

    // kotlin.Unit, androidx.compose.foundation.lazy.LazyItemScope, androidx.compose.runtime.Composer, kotlin.Int
    internal var lambda_3: Function3<LazyItemScope, Composer, Int, Unit> =
        composableLambdaInstance(
            -596857023,
            false,
        ) { it: LazyItemScope, composer: Composer, composableStack: Int ->
            if ((composableStack and 0b10001) != 0b10000 || !composer.skipping) {
                // This is a fixed 16dp vertical gap with no text of its own.
                Spacer(
                    modifier = Modifier.height(16.dp),
                )
            } else {
                composer.skipToGroupEnd()
            }
        } as Function3<LazyItemScope, Composer, Int, Unit>

    // kotlin.Unit, androidx.compose.foundation.lazy.LazyItemScope, androidx.compose.runtime.Composer, kotlin.Int
    internal var lambda_4: Function3<LazyItemScope, Composer, Int, Unit> =
        composableLambdaInstance(
            1498978528,
            false,
        ) { it: LazyItemScope, composer: Composer, composableStack: Int ->
            if ((composableStack and 0b10001) != 0b10000 || !composer.skipping) {
                // It uses the same insets as the heading above, so both section titles line up.
                Text(
                    modifier = Modifier.padding(
                        start = 16.dp,
                        top = 12.dp,
                        end = 0.dp,
                        bottom = 12.dp,
                    ),
                    text = stringResource(R.string.ficha_med_mas_info),
                    color = contentMid,
                    style = midAlt.titleSmall,
                )
            } else {
                composer.skipToGroupEnd()
            }
        } as Function3<LazyItemScope, Composer, Int, Unit>

    // kotlin.Unit, androidx.compose.foundation.lazy.LazyItemScope, androidx.compose.runtime.Composer, kotlin.Int
    internal var lambda_5: Function3<LazyItemScope, Composer, Int, Unit> =
        composableLambdaInstance(
            1414860438,
            false,
        ) { it: LazyItemScope, composer: Composer, composableStack: Int ->
            if ((composableStack and 0b10001) != 0b10000 || !composer.skipping) {
                Spacer(
                    modifier = Modifier.height(16.dp),
                )
            } else {
                composer.skipToGroupEnd()
            }
        } as Function3<LazyItemScope, Composer, Int, Unit>

    // kotlin.Unit, androidx.compose.foundation.lazy.LazyItemScope, androidx.compose.runtime.Composer, kotlin.Int
    internal var lambda_6: Function3<LazyItemScope, Composer, Int, Unit> =
        composableLambdaInstance(
            1898682555,
            false,
        ) { it: LazyItemScope, composer: Composer, composableStack: Int ->
            if ((composableStack and 0b10001) != 0b10000 || !composer.skipping) {
                Spacer(
                    modifier = Modifier.height(16.dp),
                )
            } else {
                composer.skipToGroupEnd()
            }
        } as Function3<LazyItemScope, Composer, Int, Unit>
}
