/*
 * Shows one media item, an image or a video, from a list of pathology media passed in the intent,
 * with previous and next buttons that step through the list. onCreate reads the list, the start
 * index and the pathology id, checks connectivity and wires the buttons. onResume and each button
 * press call getData, which shows a progress dialog, fetches image bytes through CacheThumbs for
 * IMAGE items and then calls fillInterfaz to switch between the image and video views. index_id is
 * the shared cursor read by the buttons, setVariables and getData, and each step also sends a
 * tracking event with the updated variables.
 */
package com.cymezo.android.apps.id2.ui.patologias;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.cymezo.android.apps.id2.R;
import com.cymezo.android.apps.id2.model.entities.patologia.Item_mediapatologia;
import com.cymezo.android.apps.id2.ui.patologias.controllers.CacheThumbs;
import com.cymezo.android.apps.id2.ui.patologias.controllers.CacheThumbsListener;
import com.cymezo.core.fendalor.common.LogFendalor;
import com.cymezo.core.fendalor.common.utils.Utils;
import com.cymezo.core.fendalor.tools.FendalorActivity;

import java.util.ArrayList;

import org.json.JSONException;

public class PatologiaDetalleActivity extends FendalorActivity{

    protected static final String TAG = "PatologiaDetalleActivity";

    View frameDetalleImg;
    private View imageDetalle;
    private View imagePreview;
    private View llimageDetalle;
    private TextView titlebarDetalle;
    Button buttonPrev;
    Button buttonNext;


    /**
     * Set only for VIDEO items, parsed from the item's media URL.
     */
    Uri myUri;
    /**
     * Position in items of the media being shown. It is -1 when the intent lacks the extra.
     */
    int index_id = 0;
    AlertDialog aDialog = null;

    /**
     * fillInterfaz sets this to true for VIDEO items and false for IMAGE items.
     */
    boolean VIDEO = false;

    /**
     * Progress dialog of the current load. getData replaces it and onDestroy dismisses it.
     */
    private ProgressDialog dialog;

    private long ID = -1;
    private ArrayList<Item_mediapatologia> items = new ArrayList<Item_mediapatologia>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            ID = extras.getLong("id_patologia", -1);
            index_id = extras.getInt("id", -1);
            // The list must hold at least index_id+1 items, because the toolbar title and
            // setVariables read items.get(index_id).
            items = extras.getParcelableArrayList("items_mediapatologia");
            LogFendalor.d(TAG, "---///PARAMETRO RECIBIDO ID---> " + index_id);
        }

        setVariables();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.patologia_detalle);

        // When offline, an alert is shown and onCreate returns before the views and buttons are
        // set up, so fields such as imagePreview stay null.
        if(!Utils.isOnline(this)){
            noHayConexion();
            return;
        }

        initializeToolbar();
        setTitleToolbar(items.get(index_id).get_caption());


        frameDetalleImg = findViewById(R.id.frameDetalleImg);
        imageDetalle = findViewById(R.id.imageDetalle);
        llimageDetalle = findViewById(R.id.llimageDetalle);
        imagePreview = findViewById(R.id.imagePreview);


        buttonPrev = (Button) findViewById(R.id.buttonDetallePrev);
        buttonNext = (Button) findViewById(R.id.buttonDetalleNext);

        buttonPrev.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Stops at the first item: at index 0 a press does nothing.
                if(index_id > 0){
                    index_id--;
                    getData();
                    // setVariables runs after the index changes, so the event carries the new
                    // image id.
                    setVariables();
                    sendTrazaEvent("/Patologias/Evento/Siguiente imagen", variables);
                }
            }
        });

        buttonNext.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Stops at the last item. For example, with 5 items, index 4 cannot move on.
                if(index_id < (items.size()-1)){
                    index_id++;
                    getData();
                    setVariables();
                    sendTrazaEvent("/Patologias/Evento/Siguiente imagen", variables);
                }
            }
        });
    }

    private void setVariables(){
        try{
            variables.put("id_patologia", ID);
            // Each call overwrites these keys with the current pathology id and the id of the
            // image at index_id.
            variables.put("id_imagen", items.get(index_id).get_id());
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


    void noHayConexion(){

        // Only one alert is shown at a time; a call while it is showing does nothing.
        if (aDialog != null && aDialog.isShowing())
            return;

        aDialog = new AlertDialog.Builder(this)
                .setTitle(R.string.ID_0000_aviso)
                .setMessage(R.string.ID_0010_no_se_pudo_acceder_al_contenido_por_falta_de_conexion)
                .setCancelable(false)
                .setPositiveButton(R.string.ID_0000_aceptar, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Because the dialog is not cancelable, accepting it is the way out, and
                        // it closes the activity.
                        finish();
                        dialog.cancel();
                    }
                })
                .show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // imagePreview is null when onCreate returned early while offline, so loading is skipped
        // in that case even if the device is online again on resume.
        if (Utils.isOnline(this) && imagePreview != null) {
            getData();
        }
        if(titlebarDetalle!=null){
            titlebarDetalle.requestFocus();
        }

    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps the progress dialog from outliving the activity's window.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onDestroy();
    }


    void getData(){

        // A dialog from an earlier load is dismissed before a new one replaces it.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new ProgressDialog(this);
        dialog.setMessage("Cargando, espere por favor");
        dialog.setIndeterminate(true);
        dialog.setCancelable(true);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dialog) {
                ;
            }
        });
        dialog.show();


        final Item_mediapatologia item = items.get(index_id);
        final String uri = item.get_media_url();

        // Only IMAGE items fetch data. For VIDEO items the dialog is dismissed in fillInterfaz,
        // and only when frameDetalleImg is not visible.
        if(item.get_tipomedia().equals("IMAGE")){
            CacheThumbs.getThumb(uri, new CacheThumbsListener() {
                @Override
                public void hasFetchedAThumb(String url, final byte[] fileData) {

                    // Decoding and the view update are posted through runOnUiThread, so they run
                    // on the UI thread whichever thread calls the listener.
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {

                            // Display the fetched Thumb
                            if(fileData != null){
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inDither = false;
                                options.inPurgeable = true;
                                options.inInputShareable = true;
                                // Gives the decoder a scratch buffer of 32 * 1024 = 32768 bytes.
                                options.inTempStorage = new byte[32 * 1024];

                                // The decoded bitmap becomes the view's background rather than an
                                // image source.
                                imageDetalle.setBackgroundDrawable( new BitmapDrawable(getResources(),
                                        BitmapFactory.decodeByteArray(fileData, 0, fileData.length, options)));
                            }else{
                                LogFendalor.d(TAG, "------>ERROR IMAGE FILE DATA NULL---------------------");
                            }
                        }
                    };

                    runOnUiThread(runnable);
                    dialog.dismiss();
                }

                @Override
                public void hasErrorAThumb(String url) {
                    LogFendalor.d(TAG, "------>ERROR IMAGE PATOLOGIA DETALLE---------------------");
                    // When the fetch fails, the activity closes instead of showing an error.
                    finish();
                    dialog.dismiss();
                }
            });
        }

        // Called right after the fetch starts, not after it completes, so the views switch before
        // the image arrives.
        fillInterfaz(item);
    }


    void fillInterfaz(final Item_mediapatologia item) {


        // Changes view visibility, so the work is posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // An item whose type is neither IMAGE nor VIDEO leaves the views and VIDEO
                // unchanged.
                if (item.get_tipomedia().equals("IMAGE")) {

                    VIDEO = false;

                    imagePreview.setVisibility(View.GONE);
                    llimageDetalle.setVisibility(View.VISIBLE);

                    LogFendalor.i(TAG, " MULTIMEDIA DETALLE >>> IMAGEN");

                } else if (item.get_tipomedia().equals("VIDEO")) {

                    VIDEO = true;

                    imagePreview.setVisibility(View.VISIBLE);
                    llimageDetalle.setVisibility(View.GONE);

                    LogFendalor.i(TAG, " MULTIMEDIA DETALLE >>> VIDEO");

                    myUri = Uri.parse(item.get_media_url());

                    if (frameDetalleImg.getVisibility() != View.VISIBLE) {
                        dialog.dismiss();
                    }
                }
            }
        });


    }

}
