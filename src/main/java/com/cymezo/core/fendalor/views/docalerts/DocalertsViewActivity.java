/*
 * Shows a set of alerts as swipeable pages, using the alert ids, image ids and starting index
 * passed in the launching intent. Each selected page is marked as read in the local store and
 * reported as a tracking event with its alert id. The starting page is set after the listener is
 * attached, so a nonzero start goes through the same marking. Fragments requested by child screens
 * are placed in the container and added to the back stack.
 */
package com.cymezo.core.fendalor.views.docalerts;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cymezo.core.fendalor.R;
import com.cymezo.core.fendalor.common.utils.Utils;
import com.cymezo.core.fendalor.model.db.alertas.DocalertLocalDataSourceLegacy;
import com.cymezo.core.fendalor.tools.FendalorActivity;
import com.cymezo.core.fendalor.tools.FendalorCallback;
import com.cymezo.core.fendalor.views.docalerts.adapter.DocalertPagerAdapter;

import java.util.ArrayList;

import org.json.JSONObject;

public class DocalertsViewActivity extends FendalorActivity implements
        FendalorCallback {
	protected static final String TAG = "DocalertsViewActivity";
	
	/**
	 * Position of the most recently selected page, updated on selection and at start.
	 */
	int pageOld = 0;
	
	private ArrayList<Integer> idsDocalerts = new ArrayList<Integer>();
	private ArrayList<Integer> idsImagenes = new ArrayList<Integer>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_docalert_viewpager);

		initializeToolbar();
		
		this.setTitleToolbar(this.getResources().getString(R.string.ID_3300_titulo_controller));
		if (Utils.isFendalorPediatrico(this)){
			this.setTitleToolbar("Actualizaci\u00f3n Pediatr\u00eda");
		}
		
		// Obtenemos los IDS de las DocAlerts y la imagen actual
		idsDocalerts = getIntent().getIntegerArrayListExtra("ids");
		// Index of the page to open first; defaults to 0 when absent.
		int current = getIntent().getIntExtra("current", 0);
		idsImagenes = getIntent().getIntegerArrayListExtra("imgids");

		// Carga de los fragmentos en el ViewPager
		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		// The id and image-id lists are passed in the same order, so the pager can match each page
		// with its image by index.
		PagerAdapter adapter = new DocalertPagerAdapter(this,
		        getSupportFragmentManager(), idsDocalerts, idsImagenes);
		pager.setAdapter(adapter);
		pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int state) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				// Database and tracking errors for a page are absorbed so swiping keeps working.
				try {
					DocalertLocalDataSourceLegacy dds = new DocalertLocalDataSourceLegacy(
					        DocalertsViewActivity.this);
					dds.open();
					// The position indexes idsDocalerts, so a page shows the alert with the same
					// index.
					dds.markAsRead(idsDocalerts.get(position));
					dds.close();
					JSONObject jGatc = new JSONObject();
					try {
						jGatc.put("id_alerta", idsDocalerts.get(position));
					}
					catch (Exception e) {
					}
					sendTrazaEvent("/Docalerts/Carrusel/Creada",jGatc);
					pageOld = position;
				}
				catch (Exception e) {
				}
			}
		});

		if (idsDocalerts.size() > 0) {
			pager.setCurrentItem(current);
			// ViewPager does not report selecting the page it already shows, so page 0 gets no
			// onPageSelected call: it gets a screen trace here and is not marked as read at start.
			if (current == 0){
				JSONObject jGatc = new JSONObject();
				try {
					jGatc.put("id_alerta", idsDocalerts.get(current));
				}
				catch (Exception e) {
				}
				sendTrazaScreen("/Docalerts/Interior/Mostrada",jGatc);
			}
			pageOld = current;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.clear();
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The toolbar's home arrow acts like the back button.
		case android.R.id.home:
			super.onBackPressed();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void loadFragment(Fragment fragment) {
		FragmentTransaction ft = getSupportFragmentManager()
		        .beginTransaction();
		// Replaces when the container already holds a fragment and adds otherwise; the back stack
		// entry lets Back return to the pager.
		if (getSupportFragmentManager().findFragmentById(R.id.container) != null) {
			ft.replace(R.id.container, fragment);
		}
		else {
			ft.add(R.id.container, fragment);
		}
		ft.addToBackStack(null);
		ft.commit();
	}

	@Override
	public void loadAccion(String accionSlug, Bundle params) {
	}

}
