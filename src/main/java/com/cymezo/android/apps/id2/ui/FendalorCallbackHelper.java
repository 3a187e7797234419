/*
 * Routes navigation for activities that show their screens in R.id.container. loadFragment pushes
 * a given fragment, while loadAccion turns an action string into a fragment swap, a module
 * activity, a URL dispatch or the launch of a sibling app. A lookup over PANTALLAS supplies the
 * fragment and its access zone, and the zone access code gates the swap. The two-argument overload
 * pushes swaps on the back stack; loadAccionClean does not.
 */
package com.cymezo.android.apps.id2.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.cymezo.android.apps.id2.R;
import com.cymezo.android.apps.id2.enums.PANTALLAS;
import com.cymezo.android.apps.id2.enums.VT_CONTEXTOS;
import com.cymezo.android.apps.id2.ui.reto.RetoModule;
import com.cymezo.core.fendalor.common.settings.SettingsConstants;
import com.cymezo.core.fendalor.common.utils.Utils;
import com.cymezo.core.fendalor.tools.FendalorActivity;
import com.cymezo.core.fendalor.tools.FendalorCallback;
import com.cymezo.core.fendalor.tools.SharedData;
import com.taldedor.android.stwidoctus.visortemas.enumeraciones.TIPO_CONTENIDO;
import com.taldedor.android.stwidoctus.visortemas.tools.NavigatorVisorTemas;

public class FendalorCallbackHelper extends FendalorActivity implements FendalorCallback {

    @Override
    public void loadFragment(Fragment mFragment) {

        FragmentTransaction t = getSupportFragmentManager().beginTransaction();
        // Tags the fragment with its class's canonical name so it can be found later by tag, and
        // adds the swap to the back stack so back returns to the previous screen.
        t.replace(R.id.container, mFragment, mFragment.getClass().getCanonicalName());
        t.addToBackStack(null);
        // commitAllowingStateLoss does not throw when called after the activity saved its state,
        // but that commit may then be lost.
        t.commitAllowingStateLoss();
    }

    /**
     * Routes an action string. Only actions starting with "fendalor" (any case) go through the
     * screen lookup. Other actions open a sibling app by scheme, and unmatched ones do nothing.
     * typeChange finishes this activity after a module activity starts. addToBackstack decides
     * whether back can undo a fragment swap.
     */
    public void loadAccion(String accion, Bundle pBundle, boolean typeChange, boolean addToBackstack) {
        // Only the prefix test ignores case; the PANTALLAS match and every equals or startsWith
        // below compare with exact case.
        if (accion.toLowerCase().startsWith("fendalor")) {

            Fragment lFragment = null;

            int zonaID = 0;
            // Compares each screen's action text resource with the action; the first exact match
            // supplies a new fragment and its zone string id, and no match leaves null and 0.
            for (PANTALLAS z : PANTALLAS.values()) {
                String tag = getResources().getString(z.getIdTextAccion());
                if (tag.equals(accion)) {
                    lFragment = z.getInstance();
                    zonaID = z.getIdZonaName();
                    break;
                }
            }
            // Checked after the lookup but before any access check, so openUrl actions always
            // reach the dispatcher and return here.
            if (accion.startsWith("fendalor://action=openUrl")) {
                navigation.goFendalorUrlDispatcher(accion);
                return;
            } else if (accion.contains("fendalor://retos/etiqueta")) {
                // This branch reads pBundle without a null check, so callers must pass a bundle
                // holding "filterIds" and "title".
                Long etiquetaId = pBundle.getLong("filterIds");
                String etiquetaName = pBundle.getString("title");
                RetoModule.openListadoRetosWithEtiqueta(this, this, etiquetaId, etiquetaName);
            } else {
                // Forces a back stack entry for this action whatever the caller passed.
                if (accion.contains("fendalor://docalerts/module/vacunas")) {
                    addToBackstack = true;
                }

                // A zone id of 0 means no access gate, which covers unmatched actions; otherwise
                // the zone's access code must be exactly 1, or the no-access alert is shown.
                if (zonaID == 0 || SettingsConstants.getAccesoZonaCodigo(this, getResources().getString(zonaID)) == 1) {
                    if (lFragment != null) {
                        if (pBundle != null) {
                            lFragment.setArguments(pBundle);
                        }

                        FragmentTransaction t = getSupportFragmentManager().beginTransaction();
                        // Replaces an existing fragment, or adds one when the container is still
                        // empty, as on the first action after onCreate.
                        if (getSupportFragmentManager().findFragmentById(R.id.container) != null) {
                            t.replace(R.id.container, lFragment);
                        } else {
                            t.add(R.id.container, lFragment);
                        }
                        if (addToBackstack) {
                            t.addToBackStack(null);
                        }
                        t.commitAllowingStateLoss();
                    } else {
                        // Actions with no fragment open a module activity; any other unmatched
                        // fendalor action does nothing.
                        if (accion.equals("fendalor://acne")) {
                            navigation.goModuloAcneActivity();
                            if (typeChange) {
                                finish();
                            }
                        } else if (accion.equals("fendalor://vacunas")) {
                            navigation.goModuloVacunasActivity();
                            if (typeChange) {
                                finish();
                            }

                        } else if (accion.equals("fendalor://vacunas/patologias")) {
                            // Shows the pathology content list in the vaccines context and keeps
                            // the navigator in SharedData.lastNav so code outside this method can
                            // reach it later.
                            NavigatorVisorTemas tempNav = new NavigatorVisorTemas(this).setContextoDB(VT_CONTEXTOS.VACUNAS);
                            tempNav.showListaDeContenidosDeTipo(TIPO_CONTENIDO.PATOLOGIA);
                            SharedData.getInstance().lastNav = tempNav;
                            if (typeChange) {
                                finish();
                            }
                        } else if (accion.equals("fendalor://gtam")) {
                            navigation.goModuloGtamActivity();
                            if (typeChange) {
                                finish();
                            }
                        }
                    }
                } else {
                    Utils.alerta(R.string.ID_0000_mensaje_sin_acceso, this);
                }
            }
        } else {
            // Picks a package to open from the scheme prefix; any other non-fendalor action is
            // ignored.
            if (accion.startsWith("kcvih://")) {
                Utils.openAPP(this, "com.cymezo.android.apps.fendalor.kcentervih");

            } else if (accion.startsWith("idp://")) {
                Utils.openAPP(this, "com.cymezo.android.apps.fendalor.pediatrico");

            } else if (accion.startsWith("semi://")) {
                Utils.openAPP(this, "com.taldedor.android.stwidoctus.idoctussemi");
            }
        }
    }

    /**
     * Neither pushes a back stack entry nor finishes this activity.
     */
    public void loadAccionClean(String accion, Bundle pBundle) {
        loadAccion(accion, pBundle, false, false);
    }

    /**
     * FendalorCallback entry point; fragment swaps are pushed on the back stack.
     */
    @Override
    public void loadAccion(String accion, Bundle pBundle) {
        loadAccion(accion, pBundle, false, true);
    }
}
