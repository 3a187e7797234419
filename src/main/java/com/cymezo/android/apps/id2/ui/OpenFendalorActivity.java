/*
 * Runs the action from the "accion" extra, with the "midata" bundle, once in onCreate. Because
 * loadAccion is overridden to call loadAccionClean, every action this activity receives, including
 * those from its fragments, swaps fragments without a back stack entry and never finishes the
 * activity. The toolbar home button goes back and the home menu item goes to the home activity.
 */
package com.cymezo.android.apps.id2.ui;

import android.os.Bundle;
import android.view.MenuItem;

import com.cymezo.android.apps.id2.R;

public class OpenFendalorActivity extends BaseFendalorActivity {
	protected static final String TAG = "OpenFendalorActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_container);
		initializeToolbar();
		setTitleToolbar(getResources().getString(R.string.ID_0000_app_name));
		
		String accion = getIntent().getStringExtra("accion");
		Bundle bundle = getIntent().getBundleExtra("midata");
		loadAccion(accion,bundle);
	}
	
	@Override
	public void loadAccion(String accion, Bundle pBundle) {
		super.loadAccionClean(accion, pBundle);
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		if (id == android.R.id.home) {
			onBackPressed();
			return true;
		}

		if (id == R.id.menu_home) {
			navigation.goHomeActivity();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
