/*
 * Configures the shared module-opening screen for the acne module: after the base setup in
 * onCreate it fills the inherited fields with the acne download service, home screen, prefix and
 * installed database version, and records the module name for back navigation.
 */
package com.cymezo.android.apps.fendalor.acne;

import android.os.Bundle;

import com.cymezo.android.apps.fendalor.acne.download.DownloadAcneProcessService;
import com.cymezo.android.apps.fendalor.acne.views.homeacne.AcneHome;
import com.cymezo.core.fendalor.common.navigation.ModuleOpener;
import com.cymezo.core.fendalor.tools.SharedData;

public class AcneModuleOpener extends ModuleOpener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        minFendalorDBVersion = 212000;
        // Empty when acne.db is missing or its home menu has no rows; see
        // AcnePreferences.getVersionDB.
        versionActual = new AcnePreferences().getVersionDB(this);
        downloadServiceClass = DownloadAcneProcessService.class;
        homeModuloClass = AcneHome.class;
        modulePrefix = "Acne";

        SharedData.getInstance().backModuleName = AcnePreferences.MODULE_NAME;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
