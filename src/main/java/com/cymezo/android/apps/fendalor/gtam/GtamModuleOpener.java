/*
 * Configures the shared ModuleOpener for GTAM: minimum database version, installed version,
 * download service, home activity and log prefix. It also records "gtam" as the module to return
 * to.
 */
package com.cymezo.android.apps.fendalor.gtam;

import android.os.Bundle;

import com.cymezo.android.apps.fendalor.gtam.download.DownloadGtamProcessService;
import com.cymezo.core.fendalor.common.navigation.ModuleOpener;
import com.cymezo.core.fendalor.tools.SharedData;

public class GtamModuleOpener extends ModuleOpener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        minFendalorDBVersion = 204001;
        // Holds an empty string when the database file is missing or has no navigation indices.
        versionActual = new GtamPreferences().getVersionDB(this);
        downloadServiceClass = DownloadGtamProcessService.class;
        homeModuloClass = GtamHomeActivity.class;
        modulePrefix = "Gtam";
        SharedData.getInstance().backModuleName = "gtam";
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
