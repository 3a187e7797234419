/*
 * Shows one image from the "imageURL" intent extra in a zoomable view, with the layout chosen by
 * the "v3" extra. Picasso loads the image asynchronously and falls back to a bundled drawable on
 * error. The toolbar's up button goes back.
 */
package com.cymezo.android.apps.id2.ui.reto;

import android.os.Bundle;
import android.view.MenuItem;

import com.cymezo.android.apps.id2.R;
import com.cymezo.core.fendalor.tools.FendalorActivity;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

public class TouchImageActivity extends FendalorActivity {

    protected static final String TAG = "TouchImageActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // An intent without the "v3" extra gets the v3 layout, since the default is true.
        if (getIntent().getBooleanExtra("v3", true)) {
            setContentView(R.layout.activity_touchimage_v3);
        } else {
            setContentView(R.layout.activity_touchimage);
        }

        initializeToolbar();
        setTitleToolbar(getResources().getString(R.string.ID_3600_titulo_controller));

        String imageURL = getIntent().getStringExtra("imageURL");

        // Declared final so the error callback can reload into the same view.
        final TouchImageView view = (TouchImageView) findViewById(R.id.touchImage);
        view.setMaxZoom(4f);
        Picasso.with(this).load(imageURL).into(view, new Callback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError() {
                // On failure the placeholder drawable replaces the image; success needs no
                // handling because Picasso has already filled the view.
                Picasso.with(TouchImageActivity.this).load(R.drawable.nodisponible).into(view);

            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            super.onBackPressed();
            return true;
        }
        // The menu_home item is consumed with no action, so it never reaches the superclass
        // handler.
        if (id == R.id.menu_home) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
