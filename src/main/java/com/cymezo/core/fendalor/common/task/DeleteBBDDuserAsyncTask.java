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

/**
 * Clears local user data: interaction totals, legacy alerts, sponsors, notifications when the
 * inbox is enabled, cache folders, the app files directory and tooltip state.
 */
public class DeleteBBDDuserAsyncTask extends AsyncTask<Void, Void, Void> {
    protected static final String TAG = "DeleteBBDDuserAsyncTask";

    private Context mcontext;

    public DeleteBBDDuserAsyncTask(Context context) {
        mcontext = context;
    }


    @Override
    protected Void doInBackground(Void... params) {
        LogFendalor.d(TAG, "Inicio borrado de datos");
        // All steps share one try block. The first step that throws stops every later step, and
        // the exception is dropped without being logged.
        try {
            LocalInteraccionesDataSourceLegacy totalinteraccionesbbdd = new LocalInteraccionesDataSourceLegacy(mcontext);
            totalinteraccionesbbdd.open();
            totalinteraccionesbbdd.resetTotal();
            totalinteraccionesbbdd.close();

            DocalertLocalDataSourceLegacy docalertLegacy = new DocalertLocalDataSourceLegacy(mcontext);
            docalertLegacy.open();
            docalertLegacy.deleteAllDocAlerts();
            docalertLegacy.close();
            // Unlike the legacy table, the current alert store is not emptied; it is only updated
            // through updateDocAlertMyDocalertstoZero.
            DocalertsDataSource docalertBbdd = new DocalertsDataSource(mcontext);
            docalertBbdd.open();
            docalertBbdd.updateDocAlertMyDocalertstoZero();
            docalertBbdd.close();

            PatrocinadoresDataSource patrocinadoresbbdd = new PatrocinadoresDataSource(mcontext);
            patrocinadoresbbdd.open();
            patrocinadoresbbdd.deleteAllPatrocinadores();
            patrocinadoresbbdd.close();

            // The notifications table is cleared only when the notification inbox is enabled;
            // otherwise it is left untouched.
            boolean buzon = NotificationsHelper.Companion.buzonNotificacionesEnabled(mcontext);
            if (buzon) {
                NotificationsDataSource notificacionesbbdd = new NotificationsDataSource(mcontext);
                notificacionesbbdd.open();
                notificacionesbbdd.clearTable();
                notificacionesbbdd.close();
            }

            Utils.deleteCache("fendaLor_cache/");
            Utils.deleteCache("pdfs/");
            // Deletes everything inside the app's internal files directory.
            Utils.deleteContentsDir(mcontext.getFilesDir());
            TooltipUtils.clearAll(mcontext);
        } catch (Exception e) {}

        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // Logged on every run, even when deletion stopped partway through.
        LogFendalor.d(TAG, "Finalizado borrado de datos");
    }

}
