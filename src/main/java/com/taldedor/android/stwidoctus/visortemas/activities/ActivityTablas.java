/*
 * Shows the tables of one content section in a FragmentTabla and passes along where the user came
 * from: the origin content type, content id and section id. Values missing from the extras become
 * 0 through the Bundle getters, and the fragment is added only on first creation, since after
 * recreation the fragment manager restores it.
 */
package com.taldedor.android.stwidoctus.visortemas.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.taldedor.android.stwidoctus.visortemas.R;
import com.taldedor.android.stwidoctus.visortemas.fragments.FragmentTabla;

public class ActivityTablas extends ActivityBase {

    private static final String TAG = "ActivityTablas";
    private static final boolean D = false;

    /**
     * Referencia a la sección de contenido cuyas tablas se muestran.
     */
    private long contenidoId = 0;
    private int tipoContenidoOrigen = 0;
    private long contenidoIdOrigen = 0;
    private long seccionIdOrigen = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tablas);

        Intent i = getIntent();
        Bundle extras = i.getExtras();
        if (extras != null) {
            contenidoId = extras.getLong(ARG_CONTENIDO_ID);
            // The generic content-type extra is used here as the type of the origin content.
            tipoContenidoOrigen = extras.getInt(ARG_TIPO_CONTENIDO_ID);
            contenidoIdOrigen = extras.getLong(ARG_CONTENIDO_ID_ORIGEN);
            seccionIdOrigen = extras.getLong(ARG_SECCION_ID_ORIGEN);
        }

        // After recreation the fragment manager restores the fragment already shown.
        if (savedInstanceState != null) return;

        // The argument order (content, origin section, origin type, origin content) differs from
        // the order the fields are declared in, so keep it when editing.
        Fragment fragment = FragmentTabla.newInstance(contenidoId, seccionIdOrigen,tipoContenidoOrigen, contenidoIdOrigen);

        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction()
                .add(R.id.container, fragment)
                .commit();
    }
}
