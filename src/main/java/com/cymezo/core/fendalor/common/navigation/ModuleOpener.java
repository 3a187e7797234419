package com.cymezo.core.fendalor.common.navigation;

import android.app.BackgroundServiceStartNotAllowedException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;

import com.cymezo.core.fendalor.R;
import com.cymezo.core.fendalor.analytics.AnalyticsTracks;
import com.cymezo.core.fendalor.common.utils.Utils;
import com.cymezo.core.fendalor.tools.FendalorActivity;

/**
 * Subclasses must set these fields before onResume runs. A null versionActual throws, and
 * minFendalorDBVersion is 0 unless it is set.
 */
public class ModuleOpener extends FendalorActivity{
	
	protected int minFendalorDBVersion;
	protected String versionActual;
	protected Class homeModuloClass;
	protected Class downloadServiceClass;
	protected String modulePrefix;
	
	@Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.activity_copy_db);
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();

		if(modulePrefix != null) {
			AnalyticsTracks.activeModulePrefix = modulePrefix;
		}
		
		// A missing or non-numeric stored version stays 0, which passes only if
		// minFendalorDBVersion is 0 or less.
		int fendalorDBversion = 0;
		
		try {
			SharedPreferences versionPrefs = getSharedPreferences("versionPrefs", Context.MODE_PRIVATE);
			String savedVersionDb = versionPrefs.getString("savedVersionDb", "0");
			fendalorDBversion = Integer.parseInt(savedVersionDb);
		} catch (Exception e) {
		}
		
		if (fendalorDBversion >= minFendalorDBVersion){
			// An empty versionActual starts the download service. Any other value opens
			// homeModuloClass directly.
			if (versionActual.equals("")){
				//Si existe internet, empezar la descarga
				if (Utils.isOnline(ModuleOpener.this)){
					if (!Utils.isMyServiceRunning(downloadServiceClass, ModuleOpener.this)){
						try {
							Intent serviceIntent = new Intent(this, downloadServiceClass);
							// Binds the intent to this app's own package.
							serviceIntent.setPackage(getPackageName());
							startService(serviceIntent);//Starting the service if it's not already running
						} catch (Exception e) {
							// Prevent crash while catching the BackgroundServiceStartNotAllowedException. The exception doesn't add relevant information at this point.
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S){
								if (e instanceof BackgroundServiceStartNotAllowedException) {
									ModuleOpener.this.finish();
									return;
								}
								throw e;
							} else {
								throw e;
							}
						}
					}
					String message = getResources().getString(R.string.ID_1210_descarga_en_curso);
					Utils.showCustomToast(message, this);
					ModuleOpener.this.finish();
				}
				//Si no existe internet, mostrar mensaje de error y salir
				else{
					String message = getResources().getString(R.string.ID_1210_sin_internet);
					Utils.showCustomToast(message, this);
					ModuleOpener.this.finish();
				}
			}
			else{
				ModuleOpener.this.finish();
				Intent intent = new Intent(ModuleOpener.this, homeModuloClass);
				startActivity(intent);
			}
		}
		else{
			// The stored DB version is below the minimum, so show the message and close.
			String message = getResources().getString(R.string.ID_0520_bd_obligatoria);
			Utils.showCustomToast(message, this);
			ModuleOpener.this.finish();
		}
	}
	   
}
