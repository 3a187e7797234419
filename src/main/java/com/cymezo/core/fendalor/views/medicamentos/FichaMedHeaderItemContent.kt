/*
 * Draws one chip of a lazy row for the item at a given index: a rounded, padded Row holding an
 * icon and a label. A null item acts as a "show all" entry that shows a string resource and calls
 * showAll when clicked. A PrincipioActivo item is labelled with its nombre, and a click passes it
 * with context and navController to onPaCLick.
 */
package com.cymezo.core.fendalor.views.medicamentos

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.blankj.utilcode.util.StringUtils
import com.cymezo.core.fendalor.R
import com.cymezo.core.fendalor.model.entities.medicamentos.PrincipioActivo
import com.fendalor.uicomponents.theme_compose.colorPrimaryHigh
import com.fendalor.uicomponents.theme_compose.midSAlt
import com.fendalor.uicomponents.theme_compose.surfaceBlueLow

class FichaMedHeaderItemContent(
    private val items: List<Any?>,
    private val showAll: () -> Unit,
    private val context: Context,
    private val navController: NavController
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]
        // Items must be PrincipioActivo or null, because any other type makes this cast throw. The
        // icon is ic_pa only when tipo equals "pa", so a null item gets the combinacion icon.
        val principioActivo = item as PrincipioActivo?
        val iconId = if (principioActivo?.tipo == "pa") R.drawable.ic_pa else R.drawable.combinacion

        // The background comes before the padding, so the colour fills the padded area. Clickable
        // comes after the padding, so only the area inside the 12/8 dp padding reacts to taps.
        Row(Modifier
            .background(
                color = surfaceBlueLow, shape = RoundedCornerShape(8.dp)
            )
            .padding(horizontal = 12.dp, vertical = 8.dp)
            .clickable {
                // A null item is the show-all entry, so onPaCLick always receives a non-null
                // principio.
                if (principioActivo == null) showAll()
                else onPaCLick(principioActivo, context, navController)
            },
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(painter = painterResource(iconId), contentDescription = "", tint = colorPrimaryHigh)
            Text(
                text = (if (principioActivo == null) StringUtils.getString(R.string.mostrar_todos_pa) else principioActivo.nombre)!!,
                style = midSAlt.titleSmall.copy(color = colorPrimaryHigh)
            )
        }
    }
}
