/*
 * Hosts one alert detail screen. onCreate reads the integer "id" extra from the launching intent
 * and passes it, under the same "id" key, to a new DocalertDetailFragment placed in
 * R.id.container. The toolbar home button acts as back. loadFragment lets hosted fragments push
 * further screens that back can pop.
 */
package com.cymezo.core.fendalor.views.docalerts;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.cymezo.core.fendalor.R;
import com.cymezo.core.fendalor.tools.FendalorActivity;
import com.cymezo.core.fendalor.tools.FendalorCallback;

public class DocalertDetailActivity extends FendalorActivity implements FendalorCallback {

    protected static final String TAG = "DocalertDetailActivity";

    private int idAlerta;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);

        initializeToolbar();
        setTitleToolbar(getResources().getString(R.string.ID_3300_titulo_controller));

        // A missing "id" extra gives 0, and the fragment then uses 0 as its alert id.
        idAlerta = getIntent().getIntExtra("id", 0);

        Bundle b = new Bundle();
        b.putInt("id", idAlerta);
        DocalertDetailFragment detailFrag = new DocalertDetailFragment();
        detailFrag.setArguments(b);
        // This first fragment is committed without a back stack entry, so back from it leaves the
        // activity.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, detailFrag).commit();
    }

    /*
     * (non-Javadoc)
     *
     * @see android.app.Activity#onOptionsItemSelected(android.view.MenuItem)
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The toolbar home (up) arrow does the same as the back key.
            case android.R.id.home:
                this.onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void loadAccion(String accion, Bundle args) {

    }

    @Override
    public void loadFragment(Fragment mfragment) {
        FragmentManager fm = getSupportFragmentManager();
        boolean exist;

        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        // Uses replace when the container already holds a fragment and add when it is empty.
        // Either way the transaction goes on the back stack, so back returns to the screen shown
        // before.
        exist = fm.findFragmentById(R.id.container) != null;
        if (exist) {
            fragmentTransaction.replace(R.id.container, mfragment);
        } else {
            fragmentTransaction.add(R.id.container, mfragment);
        }
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }
}
