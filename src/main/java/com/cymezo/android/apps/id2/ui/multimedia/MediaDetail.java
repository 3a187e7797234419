/*
 * Hosts one MediaDetailFragment. The activity reads the "id" extra from its launching intent,
 * hands it to the fragment as an argument and places the fragment in the container layout. Its
 * toolbar menu adds a home action next to the up arrow.
 */
package com.cymezo.android.apps.id2.ui.multimedia;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.cymezo.android.apps.id2.R;
import com.cymezo.android.apps.id2.ui.BaseFendalorActivity;

public class MediaDetail extends BaseFendalorActivity {
    protected static final String TAG = "MediaDetail";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);

        //Inicializamos la cabecera de la actividad
        initializeToolbar();

        //Establecemos el titulo de la actividad
        setTitleToolbar(getResources().getString(R.string.ID_4000_titulo_controller));

        // A missing "id" extra gives 0, which is passed on to the fragment unchanged.
        int id = getIntent().getIntExtra("id", 0);
        Bundle arg = new Bundle();
        arg.putInt("id",id);

        Fragment fragment=new MediaDetailFragment();
        fragment.setArguments(arg);

        // replace swaps out whatever the container holds, so only one detail fragment is shown
        // even when onCreate runs again.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_home, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow acts like the back button, and the home item goes to the main screen; other
        // items fall through to the base class.
        switch(item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.menu_home:
                //Ir a la pantalla principal
                navigation.goHomeActivity();
                return true;
            default:

                return super.onOptionsItemSelected(item);

        }

    }
}
