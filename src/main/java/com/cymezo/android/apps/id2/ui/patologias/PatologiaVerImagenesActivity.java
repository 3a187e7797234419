/*
 * Shows the list of media items stored for one pathology and opens a detail screen for the tapped
 * one. onCreate reads id and titulo from the launching intent and finishes straight away when no
 * id arrived. Otherwise it loads the media rows from the local database before building the list.
 * A tap hands the whole list plus the tapped position to PatologiaDetalleActivity as a parcelable
 * list.
 */
package com.cymezo.android.apps.id2.ui.patologias;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cymezo.android.apps.id2.R;
import com.cymezo.android.apps.id2.model.db.patologia.PatologiaDataSource;
import com.cymezo.android.apps.id2.model.entities.patologia.Item_mediapatologia;
import com.cymezo.android.apps.id2.ui.patologias.adapter.Adapter_ver_imagenes;
import com.cymezo.core.fendalor.common.LogFendalor;
import com.cymezo.core.fendalor.tools.FendalorActivity;

import java.util.ArrayList;

import org.json.JSONException;

public class PatologiaVerImagenesActivity extends FendalorActivity {

    protected static final String TAG = "PatologiaVerImagenesActivity";

    private Adapter_ver_imagenes adapter;

    long ID = -1;
    private ArrayList<Item_mediapatologia> items_mediapatologia = new ArrayList<Item_mediapatologia>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        //Recuperamos la informacion pasada en el intent
        String title = "Título";
        // Without extras the title stays at its placeholder and ID stays -1, which sends the
        // activity into the early finish below.
        Bundle bundle = this.getIntent().getExtras();
        if(bundle != null){
            ID = bundle.getLong("id", -1);
            String titulo = bundle.getString("titulo");
            if(titulo != null) {
                title = titulo;
            }

            LogFendalor.d(TAG, "---///PARAMETROS RECIBIDOS items_mediapatologia---> ID : " + ID + " " + title);
        }

        // Stored before super.onCreate so the base class already sees id_patologia; with no id it
        // is stored as -1.
        setVariables();
        super.onCreate(savedInstanceState);

        /**
         * Validacion de datos
         */
        if(ID == -1){
            LogFendalor.d(TAG, "---///PATOLOGIA VER IMAGENES PARAMETROS RECIBIDOS ERROR---> ID : " + ID);
            // Returning right after finish skips setContentView and the list setup, so no query
            // runs with an id of -1.
            finish();
            return;
        }else{
            items_mediapatologia = getAll_mediapatologiaByID(ID);
        }

        setContentView(R.layout.patologia_verimagenes);

        initializeToolbar();
        setTitleToolbar(title);


        ListView lista = (ListView) findViewById(R.id.list);
        // Built with the application context over the list loaded above; activityDetalle sends on
        // that same list object.
        adapter = new Adapter_ver_imagenes(getApplicationContext(), R.layout.itempatologia_verimagenes, items_mediapatologia);
        lista.setAdapter(adapter);
        lista.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                int size = items_mediapatologia.size();
                // The tapped position, not a database id, identifies the image for the detail
                // screen.
                activityDetalle(position);

            }
        });
    }

    private void setVariables(){
        try {
            variables.put("id_patologia", ID);
        } catch (JSONException e) {

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu_home, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow behaves as back.
        if (id == android.R.id.home) {
            super.onBackPressed();
            return true;
        }

        if(id == R.id.menu_home) {
            navigation.goHomeActivity();
            return true;
        }


        return super.onOptionsItemSelected(item);
    }

    /**
     * Opens the data source, runs one query and closes it; exceptions from the query are not
     * caught here.
     */
    ArrayList<Item_mediapatologia> getAll_mediapatologiaByID(long ID){
        PatologiaDataSource db = new PatologiaDataSource(this);
        db.open();
        ArrayList<Item_mediapatologia> items = db.getAll_mediapatologiaByID(ID);
        db.close();

        return items;
    }

    /**
     * Metodo que lanza la activity de detalle de la imagen
     *
     * */
    void activityDetalle(int id_imagen){
        try {
            Bundle bundle = new Bundle();
            bundle.putLong("id_patologia", ID);
            // Under the key id the detail screen gets a list index, for example 2 for the third
            // image, while the pathology id travels as id_patologia.
            bundle.putInt("id", id_imagen);
            bundle.putParcelableArrayList("items_mediapatologia", items_mediapatologia);

            Intent activity = new Intent(this, PatologiaDetalleActivity.class);
            activity.putExtras(bundle);
            // With CLEAR_TOP, if a PatologiaDetalleActivity is already in this task, the
            // activities above it are closed and the intent is delivered there.
            activity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(activity);

        }
        catch(Exception e) {
            LogFendalor.e(TAG, "Error en activityDetalle()", e);
        }
    }


    void getImages(){

        // Logs a line for each item whose media URL is an empty string; null URLs and non-empty
        // ones produce no output.
        int size = items_mediapatologia.size();
        for (int a = 0; a<size; a++){
            Item_mediapatologia item = items_mediapatologia.get(a);
            String url_media = item.get_media_url();

            if(url_media != null){
                if(url_media.length() > 0){
                }else{
                   LogFendalor.d(TAG, "------>NO URL");
                }
            }



        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();

        try {
            // Puts id_patologia again on every start, so the value is present each time the
            // activity comes back from being stopped.
            variables.put("id_patologia", ID);
        } catch (JSONException e) {
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

    }
}
