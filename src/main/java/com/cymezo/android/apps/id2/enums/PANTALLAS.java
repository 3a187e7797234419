/*
 * Each constant ties an action's string resource to a zone string resource and a Supplier that
 * builds its screen. getInstance calls the Supplier every time, so each call for a fragment-backed
 * constant returns a new fragment rather than a shared one. ACNE is the only constant with a zone
 * and the only one whose Supplier yields null, so callers must handle null before attaching the
 * result.
 */
package com.cymezo.android.apps.id2.enums;

import androidx.fragment.app.Fragment;

import com.cymezo.android.apps.fendalor.vacunas.views.docalerts.DocalertsVacunasFragment;
import com.cymezo.android.apps.id2.R;
import com.cymezo.android.apps.id2.ui.home.OtrosAccesosFragment;
import com.cymezo.android.apps.id2.ui.interacciones.InteraccionesHomeFragment;
import com.cymezo.android.apps.id2.ui.multimedia.MediaDetailFragment;
import com.cymezo.android.apps.id2.ui.patologias.PatologiaFichaFragment;
import com.cymezo.android.apps.id2.ui.patologias.PatologiaMainFragment;
import com.cymezo.android.apps.id2.ui.reto.ListadoRetosFragment;
import com.cymezo.android.apps.id2.ui.tools.ToolListFragment;
import com.cymezo.core.fendalor.views.docalerts.DocalertDetailFragment;
import com.cymezo.core.fendalor.views.docalerts.DocalertsListFragment;
import com.cymezo.core.fendalor.views.indice.NavigationIndexFragment;
import com.cymezo.core.fendalor.views.medicamentos.FichaCombi;
import com.cymezo.core.fendalor.views.medicamentos.FichaMedLegacy;
import com.cymezo.core.fendalor.views.medicamentos.FichaPA;

import java.util.function.Supplier;

/**
 * The screens reached by a fendalor:// action: the string holding the action, the string holding
 * the access zone that gates it (0: not gated) and the fragment that shows it (null: the caller
 * opens a module activity instead).
 */
public enum PANTALLAS {

    MEDICAMENTOS(R.string.accion_medicamentos_list, 0, NavigationIndexFragment::new),
    INTERACCIONES(R.string.accion_interacciones, 0, InteraccionesHomeFragment::new),
    /**
     * Same fragment class as INTERACCIONES; only the action string tells the two apart here.
     */
    INTERACCIONES_LAST(R.string.accion_interacciones_last, 0, InteraccionesHomeFragment::new),
    HERRAMIENTAS(R.string.accion_herramientas_list, 0, ToolListFragment::new),
    RETOS(R.string.accion_reto_list, 0, ListadoRetosFragment::new),
    DOCALERTS(R.string.accion_docalerts, 0, DocalertsListFragment::new),
    DOCALERTS_VACUNAS(R.string.accion_docalerts_vacunas, 0, DocalertsVacunasFragment::new),
    OTROS_ACCESOS(R.string.accion_otros_accesos_list, 0, OtrosAccesosFragment::new),
    PATOLOGIAS(R.string.accion_patologias, 0, PatologiaMainFragment::new),
    PATOLOGIA_DETALLE(R.string.accion_patologias_detalle, 0, PatologiaFichaFragment::new),
    MULTIMEDIA_DETALLE(R.string.accion_multimedia_detalle, 0, MediaDetailFragment::new),
    MED(R.string.accion_med, 0, FichaMedLegacy::new),
    PA(R.string.accion_pa, 0, FichaPA::new),
    /**
     * Shares FichaPA with PA; the two differ here only in their action string.
     */
    FICHA_PA(R.string.accion_ficha_pa, 0, FichaPA::new),
    COMB(R.string.accion_comb, 0, FichaCombi::new),
    DOCALERT(R.string.accion_docalert, 0, DocalertDetailFragment::new),
    ACNE(R.string.accion_acne, R.string.zona_acne, () -> null);

    private final int idTextAccion;
    private final int idZonaName;
    /**
     * Kept as a Supplier rather than a Fragment because enum constants live as long as the
     * process, and one fragment instance cannot be added in two places.
     */
    private final Supplier<Fragment> fragment;

    PANTALLAS(int idTextAccion, int idZonaName, Supplier<Fragment> fragment) {
        this.idTextAccion = idTextAccion;
        this.idZonaName = idZonaName;
        this.fragment = fragment;
    }

    public int getIdTextAccion() {
        return idTextAccion;
    }

    public int getIdZonaName() {
        return idZonaName;
    }

    /**
     * Runs the Supplier: DOCALERT.getInstance() returns a new DocalertDetailFragment, while
     * ACNE.getInstance() returns null.
     */
    public Fragment getInstance() {
        return fragment.get();
    }
}
