package com.cymezo.android.apps.id2.ui.patologias;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import com.cymezo.android.apps.id2.R;
import com.cymezo.core.fendalor.tools.FendalorActivity;

import org.json.JSONException;

public class PatologiaAutoresActivity extends FendalorActivity {

    String TITULO = "";
    String AUTORES = "";
    String COPYRIGHT = "";
    String REFERENCIAS = "";
    long ID = -1;
    protected static final String TAG = "PatologiaAutoresActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Default title, kept when the intent carries no title extra.
        TITULO = getResources().getString(R.string.ID_2700_titulo_controller);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // A missing id stays -1. Each text extra replaces its field's default only when it is
            // non-null, so an absent one shows as empty text.
            ID = extras.getLong("id", -1);

            String cadena = extras.getString("titulo");
            if(cadena != null) TITULO = cadena;

            cadena = extras.getString("autores");
            if(cadena != null) AUTORES = cadena;

            cadena = extras.getString("copyright");
            if(cadena != null) COPYRIGHT = cadena;

            cadena = extras.getString("referencias");
            if(cadena != null) REFERENCIAS = cadena;
        }

        // The pathology id is put into the inherited variables object before the base class's
        // onCreate runs.
        setVariables();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.patologia_autores);
        initializeToolbar();
        setTitleToolbar(TITULO);
    }

    private void setVariables(){
        try{
            // A JSONException from put is caught and ignored, which leaves variables without the
            // id.
            variables.put("id_patologia", ID);
        }
        catch (JSONException e){ }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_home, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();

        if (id == android.R.id.home) {
            super.onBackPressed();
            return true;
        }
        else if(id == R.id.menu_home){
            navigation.goHomeActivity();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    void setLayouts(){
        ((TextView)findViewById(R.id.textTituloPatologiaAutoresAutores)).setText(AUTORES);
        ((TextView)findViewById(R.id.textTituloPatologiaAutoresCopyright)).setText(COPYRIGHT);
        ((TextView)findViewById(R.id.textTituloPatologiaAutoresReferencias)).setText(REFERENCIAS);
    }

    @Override
    protected void onResume() {

        super.onResume();
        // onResume runs after onCreate's setContentView, so the views looked up in setLayouts
        // already exist.
        setLayouts();
    }

}
