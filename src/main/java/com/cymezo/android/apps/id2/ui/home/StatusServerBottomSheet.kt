/*
 * Draws a modal sheet with a retry message, an optional loading indicator and two buttons. Each
 * control is wired straight to a caller callback, and the sheet keeps no state of its own.
 */
package com.cymezo.android.apps.id2.ui.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.paging.LoadState
import com.cymezo.android.apps.id2.R
import com.fendalor.uicomponents.share.LoadingViewSmall
import com.fendalor.uicomponents.share.SmallPrimaryButton

/**
 * Aviso de que el servidor no respondió al refrescar el feed, con cerrar y reintentar; mientras
 * [refresh] carga se muestra el indicador.
 */
@Composable
fun StatusServerBottomSheet(
    dismissPressDismiss: () -> Unit,
    onPressCloseBottomSheet: () -> Unit,
    onPressRefresh: () -> Unit,
    refresh: LoadState,
) {
    // Swiping the sheet away or tapping outside it calls dismissPressDismiss, not the cancel
    // button's callback.
    ModalBottomSheet(onDismissRequest = dismissPressDismiss) {
        Column(Modifier.fillMaxWidth().padding(16.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
            Text(stringResource(R.string.ID_1200_conexion_servidor_reintentar))
            // Only Loading shows the indicator; NotLoading and Error show none. The buttons stay
            // shown and clickable while loading.
            if (refresh is LoadState.Loading) LoadingViewSmall()
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                TextButton(onClick = onPressCloseBottomSheet) { Text(stringResource(R.string.ID_0000_cancelar)) }
                // Calls onPressRefresh; the sheet does not close itself here, so whether it stays
                // open is up to the caller.
                SmallPrimaryButton(text = stringResource(R.string.ID_0000_reintentar), onClick = onPressRefresh)
            }
        }
    }
}
