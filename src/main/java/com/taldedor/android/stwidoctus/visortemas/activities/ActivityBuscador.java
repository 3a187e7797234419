/*
 * Hosts the search screen and chooses its first fragment from the intent extras: a search limited
 * to one content type, a global search within a knowledge area, a search within a navigation
 * index, or an unrestricted global search. The extras are read on every creation, but the first
 * fragment is added only when there is no saved state. Later searches asked for through
 * showBuscador replace it and go on the back stack, while chosen results open through
 * NavigatorVisorTemas with this activity's database context.
 */
package com.taldedor.android.stwidoctus.visortemas.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.cymezo.core.fendalor.tools.SharedData;
import com.taldedor.android.stwidoctus.visortemas.R;
import com.taldedor.android.stwidoctus.visortemas.enumeraciones.TIPO_CONTENIDO;
import com.taldedor.android.stwidoctus.visortemas.fragments.FragmentBase;
import com.taldedor.android.stwidoctus.visortemas.fragments.FragmentBuscadorGlobal;
import com.taldedor.android.stwidoctus.visortemas.fragments.FragmentBuscadorParticular;
import com.taldedor.android.stwidoctus.visortemas.tools.NavigatorVisorTemas;

public class ActivityBuscador extends ActivityBase implements NavegadorContenidos {

    private static final String TAG = "ActivityBuscador";
    private static final boolean D = false;
    public static final String ARG_ID_AREA_DE_CONOCIMIENTO = "vt_id_area_conocimiento_show";
    public static final String ARG_ID_INDICE_NAVEGACION = "vt_id_indice_navegacion_show";

    /**
     * Indica el tipo de contenido en el que restringir la búsqueda.
     */
    private TIPO_CONTENIDO tipoContenido = null;
    /**
     * Stays null unless the extras carry a positive id, so null means "not restricted to an area".
     */
    private Long idAreaConocimiento = null;
    private Long idIndiceNavegacion = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity);

        Intent i = getIntent();
        Bundle extras = i.getExtras();
        if (extras != null) {
            // The -999 default means a missing key counts as "no type"; any value of 0 or less
            // leaves tipoContenido null. Extras holding only an area id of 7 therefore leave the
            // type null and lead to a global search in area 7.
            int tipoContenidoId = extras.getInt(ARG_TIPO_CONTENIDO_ID, -999);
            if (tipoContenidoId > 0) {
                // Reads the same key again, so it receives the same value just checked in
                // tipoContenidoId.
                tipoContenido = TIPO_CONTENIDO.newInstance(extras.getInt(ARG_TIPO_CONTENIDO_ID));
            }
            long idAreaC = extras.getLong(ARG_ID_AREA_DE_CONOCIMIENTO, -1L); //-1 para que no sea interpretado como un null
            if (idAreaC > 0) {
                // Only positive ids are kept; 0, a negative value or a missing key leaves the
                // field null.
                idAreaConocimiento = idAreaC;
            }
            long idIndice = extras.getLong(ARG_ID_INDICE_NAVEGACION, -1L);
            if (idIndice > 0){
                idIndiceNavegacion = idIndice;
            }
        } else {
            // The pathology default applies only when there are no extras at all; extras without a
            // type leave tipoContenido null.
            tipoContenido = TIPO_CONTENIDO.PATOLOGIA; //Por defecto busco patologias
        }

        // After recreation the fragment manager restores the fragment already shown.
        if (savedInstanceState != null) return;

        // Precedence is content type first, then knowledge area, then navigation index, then the
        // unrestricted global search.
        if (tipoContenido != null) {
            // Se busca dentro del tipo de contenido indicado
            Fragment fragment = FragmentBuscadorParticular.newInstance(
                    tipoContenido.getId(),
                    false,
                    null,
                    false,
                    null,
                    false);

            FragmentManager fragmentManager = getSupportFragmentManager();
            fragmentManager.beginTransaction()
                    .add(R.id.container, fragment)
                    .commit();
        } else {
            // Se realiza una búsqueda por áreas de conocimiento o por un índice de navegación
            FragmentBase fragment;
            if (idAreaConocimiento != null){
                fragment = FragmentBuscadorGlobal.newInstanceForArea(idAreaConocimiento);
            } else {
                if (idIndiceNavegacion != null){
                    fragment = FragmentBuscadorParticular.newInstanceForIndice(idIndiceNavegacion);
                } else {
                    fragment = FragmentBuscadorGlobal.newInstance(false, null, true);
                }
            }

            FragmentManager fragmentManager = getSupportFragmentManager();
            fragmentManager.beginTransaction()
                    .add(R.id.container, fragment)
                    .commit();
        }
    }

    /* ************************ *
     * MANEJO DEL BOTON ANTERIOR*
     * ************************ */

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // The size check keeps an empty shared list from being indexed at -1; otherwise the most
        // recent entry is dropped to match the screen just left.
        if (SharedData.getInstance().lastIntents.size() > 0) {
            SharedData.getInstance().lastIntents.remove(SharedData.getInstance().lastIntents.size() - 1);
        }
    }

    /* ******************* *
     * NAVEGACION CONTENID *
     * ******************* */

    private View.OnClickListener listenerUp = new View.OnClickListener () {
          @Override
    public void onClick(View v) {
              // Opens the home screen in the same database context, then finishes this activity so
              // it is removed from the task.
              new NavigatorVisorTemas(ActivityBuscador.this).setContextoDB(contextoDB).showHome();
              ActivityBuscador.this.finish();
          }
    };

    /**
     * Muestra la sección de contenido seleccionada.
     *
     * @param tipo Indica el tipo de contenido abierto
     * @param contenidoId Indica el id del contenido a mostrar
     */
    @Override
    public void showContenido(TIPO_CONTENIDO tipo, long contenidoId) {
        NavigatorVisorTemas navigatorVisorTemas = new NavigatorVisorTemas(ActivityBuscador.this);
        // A new navigator is built on each call so it uses the contextoDB value current at that
        // moment.
        navigatorVisorTemas.setContextoDB(contextoDB).showContenido(tipo, contenidoId);
    }

    @Override
    public void showBuscador(TIPO_CONTENIDO tipoContenido, boolean optimizador, Long seccionId, boolean seccion) {
        FragmentBase fragment;
        // A null type asks for the global search with the given optimizer, section and flag
        // values.
        if (tipoContenido == null) {
            fragment = FragmentBuscadorGlobal.newInstance(optimizador, seccionId, seccion);
        } else {
            if (tipoContenido == TIPO_CONTENIDO.INDICE_NAVEGACION) {
                // For a navigation index, seccionId is passed as the index id and the other
                // arguments are not used.
                fragment = FragmentBuscadorParticular.newInstanceForIndice(seccionId);
            } else {
                fragment = FragmentBuscadorParticular.newInstance(tipoContenido.getId(), optimizador, seccionId, false, null, seccion);
            }
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        // addToBackStack lets the back button return to the previous search fragment rather than
        // leave the activity.
        fragmentManager.beginTransaction()
                .addToBackStack(null)
                .replace(R.id.container, fragment)
                .commit();
    }

}
