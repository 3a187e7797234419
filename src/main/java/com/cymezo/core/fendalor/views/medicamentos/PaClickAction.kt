/*
 * Wraps a click on one pa entry as a no-argument function object that forwards the captured pa,
 * context and navController to onPaCLick.
 */
package com.cymezo.core.fendalor.views.medicamentos

import android.content.Context
import androidx.navigation.NavController
import com.cymezo.core.fendalor.model.entities.medicamentos.PrincipioActivo

class PaClickAction(
    private val pa: PrincipioActivo,
    private val context: Context,
    private val navController: NavController
) : () -> Unit {
    
    override fun invoke() {
        onPaCLick(pa, context, navController)
    }
}
