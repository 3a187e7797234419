/*
 * Renders a Compose debug panel with three rows: a checkbox that toggles whether trazas are sent
 * immediately, a button that deletes the on-device database file, and a button that empties the
 * 'buscador' table. DebugScreen holds the checkbox state and passes a label and a callback to two
 * private row composables. Those rows only lay out the label and control, and they forward taps.
 * Each action reads or writes app storage directly from its click lambda on the calling thread,
 * then confirms with a Toast.
 */
package com.cymezo.core.fendalor.views.config

import androidx.compose.ui.tooling.preview.Preview
import com.fendalor.uicomponents.theme_compose.ComposeFendalorTheme
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.blankj.utilcode.util.FileUtils
import com.cymezo.core.fendalor.common.LogFendalor
import com.cymezo.core.fendalor.common.settings.SettingsConstantsKt
import com.cymezo.core.fendalor.common.utils.DBUtils
import com.cymezo.core.fendalor.model.db.DatabaseManager
import com.cymezo.core.fendalor.model.db.MySQLiteHelper
import com.cymezo.core.fendalor.model.db.buscador.BuscadorDataSource
import com.fendalor.uicomponents.theme_compose.backgroundBaseALt2
import com.fendalor.uicomponents.theme_compose.colorPrimaryHigh
import com.fendalor.uicomponents.theme_compose.fendalorTypography
import com.fendalor.uicomponents.theme_compose.lightContentHigh
import com.fendalor.uicomponents.theme_compose.midS
import com.fendalor.uicomponents.theme_compose.surfaceBlueLow
import java.io.File

/**
 * Wraps the screen in the app theme so the colors and typography it imports resolve the same way
 * in the preview as in the app.
 */
@Preview
@Composable
fun DebugFragment_Preview() = ComposeFendalorTheme { DebugScreen() }

@Composable
fun DebugScreen() {
    val context = LocalContext.current
    // The remember block reads the stored setting only on first composition. Writing this state
    // later triggers recomposition, so the checkbox can show the new value without reading
    // settings again.
    var sendTrazasImmediatelyState = remember { mutableStateOf(SettingsConstantsKt(context).sendTrazasImmediately) }

    Box(
        modifier = Modifier
            .background(
                color = backgroundBaseALt2
            )
            .padding(
                all = 16.dp
            )
            .fillMaxSize()
    ) {
        Column {
            // The callback updates the UI state and then persists the value. If it only persisted,
            // the checkbox would keep showing the old value until the screen was composed again.
            DebugScreenCheckbox(
                label = "Send trazas immediately to server",
                checked = sendTrazasImmediatelyState.value,
                onCheckedChange = { sendTrazasImmediately ->
                    sendTrazasImmediatelyState.value = sendTrazasImmediately

                    SettingsConstantsKt(context).sendTrazasImmediately = sendTrazasImmediately
                }
            )
            // The database path is the installation directory plus "/db.db". After the file is
            // deleted, the helper and manager instances are recreated in that order. If either
            // refresh throws, the exception is logged and caught, and the Toast is still shown.
            DebugScreenButton(
                label = "Delete database",
                buttonTitle = "Delete",
                onClick = {
                    LogFendalor.d("DebugScreen", "Drop database file")

                    val fileName = DBUtils.getInstallationDirectory(context) + "/db.db"
                    val deleteDbFile = File(fileName)

                    LogFendalor.d("DebugScreen", "Deleting file at $deleteDbFile")
                    FileUtils.delete(deleteDbFile)

                    try {
                        MySQLiteHelper.refreshMySQLiteHelperInstance(context)
                        DatabaseManager.refreshDatabaseManagerInstance(context)
                    } catch (e: Exception) {
                        LogFendalor.w("KoinBridge", "Sending traza for exception", e)
                    }

                    Toast.makeText(context, "Base de datos eliminada", Toast.LENGTH_SHORT).show()
                }
            )
            // Only the rows are removed. The database file and the table remain, unlike the delete
            // action above.
            DebugScreenButton(
                label = "Clear 'buscador' table",
                buttonTitle = "Clear",
                onClick = {
                    LogFendalor.d("DebugScreen", "Drop database file")

                    val mBuscadorDS = BuscadorDataSource(context)
                    mBuscadorDS.open()

                    mBuscadorDS.deleteAllFromBuscador()

                    Toast.makeText(context, "Eliminadas todas las filas de la tabla 'buscador'", Toast.LENGTH_SHORT).show()
                }
            )
        }
    }
}

@Composable
private fun DebugScreenCheckbox(
    label: String,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit
) {
    // The whole row is clickable and reports the negation of the current value, so tapping the
    // label toggles it too. For example, if checked is false, a tap passes true to
    // onCheckedChange.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(
                role = Role.Checkbox,
                onClick = { onCheckedChange(!checked) }
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Because the Checkbox has no handler of its own, a tap on it falls through to the row's
        // clickable. Each tap therefore toggles the value exactly once.
        Checkbox(
            checked = checked,
            onCheckedChange = null // null recommended for accessibility with screenreaders
        )
        Spacer(Modifier.width(8.dp))

        Text(
            text = label,
            modifier = Modifier.padding(
                horizontal = 0.dp,
                vertical = 16.dp
            ),
            style = midS.titleSmall.copy(color = lightContentHigh)
        )
    }
}

@Composable
private fun DebugScreenButton(
    label: String,
    buttonTitle: String,
    onClick: () -> Unit
) {
    // Both the row and the inner Button call the same onClick, so tapping the label runs the same
    // action as the button. A tap on the Button is handled by the Button itself, so the action
    // runs only once.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(
                role = Role.Button,
                onClick = onClick
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = label,
            modifier = Modifier.padding(
                horizontal = 0.dp,
                vertical = 16.dp
            ),
            style = midS.titleSmall.copy(color = lightContentHigh)
        )
        Spacer(Modifier.width(8.dp))
        // The container color comes from the theme's surfaceBlueLow with a 10dp corner radius. The
        // title color is set separately on the Text inside.
        Button(
            onClick = onClick,
            shape = RoundedCornerShape(10.dp),
            colors = ButtonDefaults.buttonColors(containerColor = surfaceBlueLow)
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(9.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The label style copies labelLarge and fixes the font size at 14sp with a 20sp
                // line height.
                Text(
                    text = buttonTitle, style = fendalorTypography.labelLarge.copy(
                        color = colorPrimaryHigh, fontSize = 14.sp, lineHeight = 20.sp
                    )
                )
            }
        }
    }
}
