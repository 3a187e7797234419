/*
 * Starts each configured module's download service when the user may access that module and its
 * database is missing or due for a refresh. updateModules and reinstallModules walk the static
 * modulesConfigurations array. The checkModuleDB overloads unpack each entry into its access flag,
 * module preferences, last-update preference key and service class. The time of the last check is
 * kept in the private "versionPrefs" SharedPreferences, and a service that is already running is
 * not started again.
 */
package com.cymezo.core.fendalor.model.db.modulos;

import android.app.BackgroundServiceStartNotAllowedException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import com.cymezo.core.fendalor.common.LogFendalor;
import com.cymezo.core.fendalor.common.settings.ModulePreferences;
import com.cymezo.core.fendalor.common.settings.SettingsConstants;
import com.cymezo.core.fendalor.common.utils.Utils;

/**
 * Clase que centraliza las llamadas a la actualización de bbdds para los
 * diferentes módulos a actualizar.
 *
 * Para añadir nuevos módulos habrá que usar la clase de configuración
 * "ModuleConfiguration", e informar los campos.
 **/
public class ModuleDonwloader {

    private static final String TAG = ModuleDonwloader.class.getSimpleName();

    /**
     * Must be filled by other code before either update method runs; while it is null, both
     * methods do nothing.
     */
    public static ModuleConfiguration[] modulesConfigurations;

    private static void checkModuleDB(Context context, ModuleConfiguration mConfig, boolean mandatoryDownload) {
        checkModuleDB(context, mConfig, mandatoryDownload, false);
    }

    private static void checkModuleDB(Context context, ModuleConfiguration mConfig, boolean mandatoryDownload, boolean forceReintalation) {
        checkModuleDB(
                context,
                mConfig.flagAccesoAlModulo,
                mConfig.preferenciasModulo,
                mConfig.preferenciaUltimoUpdate,
                mConfig.servicioDownload,
                mandatoryDownload,
                forceReintalation
        );
    }

    private static void checkModuleDB(Context context, String flagAccesoAlModulo, ModulePreferences preferenciasModulo, String preferenciaUltimoUpdate, Class servicioDownload, boolean mandatoryDownload, boolean forceReinstalation) {

        final SharedPreferences prefs = context.getSharedPreferences("versionPrefs", Context.MODE_PRIVATE);

        int flagAccesZone = SettingsConstants.getAccesoZonaCodigo(context, flagAccesoAlModulo);

        // Only an access code of exactly 1 lets the module be checked; any other value skips it
        // without logging.
        if (flagAccesZone == 1){

            boolean checkVersionDBBeforeDownloading = true;

            // Si el módulo no está instalado se descarga sin comprobar la última actualización
            if(preferenciasModulo.getVersionDB(context).equals("")){
                checkVersionDBBeforeDownloading = false;
            }

            if(checkVersionDBBeforeDownloading){

                // A missing timestamp defaults to 0, so a module never checked before looks long
                // out of date.
                long last_update_db = prefs.getLong(preferenciaUltimoUpdate, 0);
                long current_time = System.currentTimeMillis();

                // Example: if the last check was at t and the period is P, a call at t+P+1 goes
                // ahead and records the new time, while a call at t+P returns early unless
                // mandatoryDownload is set. The time is saved before the service starts, so a
                // start that fails still counts as a check.
                if(mandatoryDownload || (last_update_db + Utils.FETCH_PERIOD_DATABASE_VERSION < current_time)) {
                    final SharedPreferences.Editor editor = prefs.edit();
                    editor.putLong(preferenciaUltimoUpdate, System.currentTimeMillis());
                    editor.commit();
                } else {
                    return;
                }

            }

            // Avoids a second start while the module's service is still running.
            boolean isServiceInRun = Utils.isMyServiceRunning(servicioDownload, context);

            if(!isServiceInRun){
                startService(context, servicioDownload);
            }

        }
    }


    /**
     * Uses an explicit intent limited to this app's package. Any exception other than the
     * background-start refusal on Android 12 and later is rethrown to the caller.
     */
    public static void startService(Context context, Class serviceClass) {
        try {
            Intent intent = new Intent(context, serviceClass);
            intent.setPackage(context.getPackageName());
            context.startService(intent);
        } catch (Exception e) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && e instanceof BackgroundServiceStartNotAllowedException) {
                // No se permite iniciar el servicio en segundo plano; se ignora
            } else {
                throw e;
            }
        }
    }

    public static void updateModules(Context context) {
        LogFendalor.d(TAG, "Actualizar Módulos");
        updateModules(context, false);
    }
    /**
     * mandatoryDownload only skips the time throttle; the access flag and running-service checks
     * still apply.
     */
    public static void updateModules(Context context, boolean mandatoryDownload) {

        if(modulesConfigurations != null) {
            LogFendalor.d(TAG, "Actualizando Módulos");
            for (ModuleConfiguration ModuleConfiguration : modulesConfigurations) {
                checkModuleDB(context, ModuleConfiguration, mandatoryDownload);
            }
        }
    }

    /**
     * Each module is first marked for reinstallation through its preferences and then checked with
     * mandatoryDownload set, so the time throttle cannot block it.
     */
    public static void reinstallModules(Context context) {
        if(modulesConfigurations != null) {
            LogFendalor.d(TAG, "Reinstalando Módulos");
            for (ModuleConfiguration m : modulesConfigurations) {
                m.preferenciasModulo.forceReinstallation(context);
                checkModuleDB(context, m, true, true);
            }
        }
    }

}
