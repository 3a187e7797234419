/*
 * Shows a fixed message that no interaction information is available, worded by the "pais" extra.
 * The toolbar title and the optional module style are set as on the other interaction screens, and
 * the up arrow acts as back.
 */
package com.cymezo.android.apps.id2.ui.interacciones;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import com.cymezo.android.apps.id2.R;
import com.cymezo.core.fendalor.tools.FendalorActivity;

public class InteraccionesNoInfoActivity extends FendalorActivity {

	protected static final String TAG = "InteraccionesNoInfoActivity";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		String pais = getIntent().getExtras().getString("pais");
		setContentView(R.layout.interacciones_no_info);
		
		initializeToolbar();
		
		setTitleToolbar(getResources().getString(R.string.ID_3400_titulo_controller));
		
		modulo = getIntent().getStringExtra("modulo");
		if (modulo != null) setModuleStyle(modulo, false);
		
		TextView txtInfo = (TextView) findViewById(R.id.txt_info);
		// The match is case-sensitive: only "ES" gets the sin_interacciones text, and any other
		// value, "es" included, gets the no-info-for-this-medication text; a missing extra leaves
		// pais null and equals throws.
		if(pais.equals("ES")){
			txtInfo.setText(R.string.ID_3500_sin_interacciones);
		}else{
			txtInfo.setText(R.string.ID_3500_no_hay_info_para_este_med);
		}

	}

	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home){
        	super.onBackPressed();
			return true;
        }

        return super.onOptionsItemSelected(item);
    }
	
}
