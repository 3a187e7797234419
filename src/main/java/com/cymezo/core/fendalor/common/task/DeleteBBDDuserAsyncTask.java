/*
 * Clears user-related local data in the background. It resets the interaction total, deletes
 * legacy doc alerts, calls updateDocAlertMyDocalertstoZero on the current alert store and deletes
 * sponsors. It also clears notifications when the notification inbox is enabled, deletes two cache
 * folders and the contents of the app files directory, and clears tooltip state. Each failing step
 * goes through logError, which sets mError so that onPostExecute reports whether the run finished
 * with errors.
 */
package com.cymezo.core.fendalor.common.task;

import android.content.Context;
import android.os.AsyncTask;

import com.cymezo.core.fendalor.common.LogFendalor;
import com.cymezo.core.fendalor.common.utils.TooltipUtils;
import com.cymezo.core.fendalor.common.utils.Utils;
import com.cymezo.core.fendalor.model.db.alertas.DocalertLocalDataSourceLegacy;
import com.cymezo.core.fendalor.model.db.alertas.DocalertsDataSource;
import com.cymezo.core.fendalor.model.db.interacciones.LocalInteraccionesDataSourceLegacy;
import com.cymezo.core.fendalor.model.db.notifications.NotificationsDataSource;
import com.cymezo.core.fendalor.model.db.notifications.NotificationsHelper;
import com.cymezo.core.fendalor.model.db.patrocinadores.PatrocinadoresDataSource;

public class DeleteBBDDuserAsyncTask extends AsyncTask<Void, Void, Void> {
    protected static final String TAG = "DeleteBBDDuserAsyncTask";

    private Context mcontext;
    /**
     * False by default and set only by logError; it is never reset, which is fine because an
     * AsyncTask instance runs only once.
     */
    private boolean mError;

    public DeleteBBDDuserAsyncTask(Context context) {
        mcontext = context;
    }


    @Override
    protected Void doInBackground(Void... params) {
        LogFendalor.d(TAG, "Inicio borrado de datos");
        // Each step has its own try block. A step that throws is logged and the remaining
        // steps still run.
        try {
            LocalInteraccionesDataSourceLegacy totalinteraccionesbbdd = new LocalInteraccionesDataSourceLegacy(mcontext);
            totalinteraccionesbbdd.open();
            // The interaction total is reset rather than the table being deleted.
            totalinteraccionesbbdd.resetTotal();
            totalinteraccionesbbdd.close();
        } catch (Exception e) { logError(e); }

        try {
            DocalertLocalDataSourceLegacy docalertLegacy = new DocalertLocalDataSourceLegacy(mcontext);
            docalertLegacy.open();
            docalertLegacy.deleteAllDocAlerts();
            docalertLegacy.close();
        } catch (Exception e) { logError(e); }

        // In the current alert store, rows are updated rather than deleted, so alert data stays
        // and only the user-specific value is set to zero.
        try {
            DocalertsDataSource docalertBbdd = new DocalertsDataSource(mcontext);
            docalertBbdd.open();
            docalertBbdd.updateDocAlertMyDocalertstoZero();
            docalertBbdd.close();
        } catch (Exception e) { logError(e); }

        try {
            PatrocinadoresDataSource patrocinadoresbbdd = new PatrocinadoresDataSource(mcontext);
            patrocinadoresbbdd.open();
            patrocinadoresbbdd.deleteAllPatrocinadores();
            patrocinadoresbbdd.close();
        } catch (Exception e) { logError(e); }

        try {
            // The check runs first, so when the inbox is disabled the notifications database is
            // not opened at all.
            boolean buzon = NotificationsHelper.Companion.buzonNotificacionesEnabled(mcontext);
            if (buzon) {
                NotificationsDataSource notificacionesbbdd = new NotificationsDataSource(mcontext);
                notificacionesbbdd.open();
                notificacionesbbdd.clearTable();
                notificacionesbbdd.close();
            }
        } catch (Exception e) { logError(e); }

        try { Utils.deleteCache("fendaLor_cache/"); } catch (Exception e) { logError(e); }
        try { Utils.deleteCache("pdfs/"); } catch (Exception e) { logError(e); }
        // The app's internal files directory is passed to deleteContentsDir after the two cache
        // folders have been handled.
        try { Utils.deleteContentsDir(mcontext.getFilesDir()); } catch (Exception e) { logError(e); }
        try { TooltipUtils.clearAll(mcontext); } catch (Exception e) { logError(e); }

        return null;
    }

    /**
     * Records only the exception's string form at debug level, with no stack trace, and flags the
     * run as having failed.
     */
    private void logError(Exception e) {
        mError = true;
        LogFendalor.d(TAG, "Error en borrado de datos: " + e);
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // Logged on every run; notes whether any step failed.
        LogFendalor.d(TAG, mError ? "Finalizado borrado de datos con errores" : "Finalizado borrado de datos");
    }

}
