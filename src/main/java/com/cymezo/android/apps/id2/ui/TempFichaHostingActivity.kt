/*
 * Opens the content item passed in the "localContenido" intent extra by mapping its tipoVinculante
 * code to a NavigationCore screen. The toolbar is set up first with an up arrow. For codes 5–6 and
 * 9 the item is first looked up in a local data source, opened and closed just around that read. A
 * missing extra or an unlisted code leaves only the empty layout. Back and any menu item simply
 * finish the activity.
 */
package com.cymezo.android.apps.id2.ui

import android.os.Bundle
import android.view.MenuItem

import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.Toolbar

import com.cymezo.android.apps.id2.R
import com.cymezo.core.fendalor.common.FendalorConstants
import com.cymezo.core.fendalor.common.navigation.NavigationCore
import com.cymezo.core.fendalor.model.db.alertas.DocalertsDataSource
import com.cymezo.core.fendalor.model.db.indice.IndiceNavegacionDataSource
import com.cymezo.core.fendalor.model.entities.buscador.LocalContenido

import org.koin.android.ext.android.inject

// Actividad que abre el contenido recibido en el intent según su tipo de vinculante.
class TempFichaHostingActivity : FendalorCallbackHelper() {

    /**
     * Koin's inject is lazy, so each dependency is resolved only when a branch first uses it.
     */
    val indiceNavegacionDataSource: IndiceNavegacionDataSource by inject()
    val docalertsDataSource: DocalertsDataSource by inject()
    val navigationCore: NavigationCore by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Null when the extra is absent; then no navigation happens.
        val localContenido = intent.getParcelableExtra<LocalContenido?>("localContenido")

        setContentView(R.layout.activity_home)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        // The !! relies on setSupportActionBar having just installed the toolbar.
        val actionBar: ActionBar = supportActionBar!!
        actionBar.setDisplayHomeAsUpEnabled(true)
        actionBar.setDisplayShowHomeEnabled(true)

        if (localContenido != null){
            // Codes 2 and 11 share the pathologies screen; codes not listed fall through with no
            // action.
            when (localContenido.tipoVinculante) {
                0 -> {
                    navigationCore.goFichaPA(this, localContenido.idVinculante)
                }
                1 -> {
                    navigationCore.goFichaMed(this, localContenido.idVinculante)
                }
                2, 11 -> {
                    navigationCore.goPatologias(this, localContenido.idVinculante)
                }
                3 -> {
                    navigationCore.goMultimedia(this, localContenido.idVinculante)
                }
                4 -> {
                    // Only the pediatric-dose tool id gets its own screen, opened with argument 0;
                    // any other tool id goes to the generic tool screen.
                    if (localContenido.idVinculante == FendalorConstants.ID_PED_DOSIS){
                        navigationCore.goPediatricDosis(0)
                    } else {
                        navigationCore.goHerramientaActivity (localContenido.idVinculante)
                    }
                }
                5, 6 -> {
                    indiceNavegacionDataSource.open()
                    // The lookup takes the id as a String, so the numeric idVinculante is
                    // converted first.
                    val navigationIndex = indiceNavegacionDataSource.getNavigationIndexById(localContenido.idVinculante.toString())
                    indiceNavegacionDataSource.close()

                    // A null tipo means no usable index entry, so nothing opens.
                    if (navigationIndex.tipo != null) {
                        navigationCore.goIndiceNavegacion (this, navigationIndex)
                    }
                }
                7 -> {
                    // Challenges get the whole LocalContenido rather than just its id.
                    navigationCore.goRetos (this, localContenido)
                }
                8 -> {
                    navigationCore.goFichaCombiPA(this, localContenido.idVinculante)
                }
                9 -> {
                    docalertsDataSource.open()
                    val docalert = docalertsDataSource.getDocAlertById(localContenido.idVinculante)
                    docalertsDataSource.close()

                    // An alertaExterna value of 1 opens the stored URL; any other value opens the
                    // in-app alert detail by id.
                    if (docalert.alertaExterna == 1){
                        navigationCore.goFendalorUrlDispatcher(docalert.ulrExterna)
                    } else {
                        navigationCore.goDocAlertDetail(this, localContenido.idVinculante)
                    }

                }
            }

        }
    }

    /**
     * Back finishes this host without calling super.
     */
    override fun onBackPressed() {
        finish()
    }

    /**
     * Every menu item, including up, closes the activity and is reported as handled.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        this.finish()
        return true
    }

}
