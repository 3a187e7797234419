/*
 * Shows a single text page passed in through the launching intent, under a toolbar with a fixed
 * title. The "screen" extra prefixes the tracking paths sent on creation and on every resume, and
 * the toolbar home button acts as back.
 */
package com.cymezo.core.fendalor.views.comun;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import com.cymezo.core.fendalor.R;
import com.cymezo.core.fendalor.tools.FendalorActivity;

public class ShowDisclaimerActvity extends FendalorActivity {

	protected static final String TAG = "ShowDisclaimerActvity";
	private static final String trazaVerMas = "/Ver mas";
	
	String screen = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Retrieve data
		String texto = this.getIntent().getExtras().getString("texto");
		// If "screen" is missing, the string concatenation in the tracking paths yields "null/Ver
		// mas/...".
		screen = this.getIntent().getExtras().getString("screen");
		// Set layout
		setContentView(R.layout.activity_disclaimer);
		initializeToolbar();
		setTitleToolbar(getResources().getString(R.string.ID_3813_ver_mas));
		// Set data
		((TextView) findViewById(R.id.txt_info)).setText(texto);

		// Send traza screen
		sendTrazaScreen(screen+trazaVerMas+"/Creada", null);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Send traza screen
		sendTrazaScreen(screen+trazaVerMas+"/Mostrada", null);
	}


	// Manage action bar
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				// The home arrow goes back instead of navigating up.
				super.onBackPressed();
				return true;
		}

		return super.onOptionsItemSelected(item);
	}



	
}
