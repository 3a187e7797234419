/*
 * Menu entry point for the Vacunas module. onCreate gives the base opener the minimum database
 * version and the installed module version. It also sets the download service and home screen
 * classes and the log prefix, then records the module name in shared data.
 */
package com.cymezo.android.apps.fendalor.vacunas;

import android.app.ProgressDialog;
import android.os.Bundle;

import com.cymezo.android.apps.fendalor.vacunas.download.DownloadVacunasProcessService;
import com.cymezo.android.apps.fendalor.vacunas.views.VacunasHome;
import com.cymezo.core.fendalor.common.navigation.ModuleOpener;
import com.cymezo.core.fendalor.tools.SharedData;

/**
 * Comportamiento por defecto al pulsar <b> Vacunas </b> en el menú.
 * 
 * @see ModuleOpener
 * 
 */
public class VacunasModuleOpener extends ModuleOpener {

	@SuppressWarnings("unused")
	private ProgressDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		minFendalorDBVersion = 204001;
		
		VacunasPreferences prefService = new VacunasPreferences();
		// This is an empty string when the module database file is missing or its home menu has no
		// entries.
		versionActual = prefService.getVersionDB(this);
		
		downloadServiceClass = DownloadVacunasProcessService.class;
		
		homeModuloClass = VacunasHome.class;
		
		modulePrefix = VacunasPreferences.MODULE_LOGS_PREFIX;

		SharedData sharedData = SharedData.getInstance();
		sharedData.backModuleName = "modulo_vacunas"; 
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

}
