/*
 * Parses a JSON array of doc alerts and writes them into both a current and a legacy local
 * database. The input is the first JSONArray passed to execute. Each element becomes a DocAlert
 * whose order is its 1-based position in the array; elements that fail to parse are logged and
 * skipped. The resulting list is stored through DocalertsDataSource.createIfNotExist,
 * bulk-inserted into the legacy store and returned as the task result; onPostExecute only logs.
 */
package com.cymezo.core.fendalor.common.task;

import android.content.Context;
import android.os.AsyncTask;

import com.cymezo.core.fendalor.common.LogFendalor;
import com.cymezo.core.fendalor.model.db.alertas.DocAlertParser;
import com.cymezo.core.fendalor.model.db.alertas.DocalertLocalDataSourceLegacy;
import com.cymezo.core.fendalor.model.db.alertas.DocalertsDataSource;
import com.cymezo.core.fendalor.model.entities.alertas.DocAlert;

import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CopyDocalertsTask extends AsyncTask<JSONArray, Void, LinkedList<DocAlert>> {

    private static final String TAG = "CopyDocalertsTask";
    private Context context;

    public CopyDocalertsTask(Context c){
        context = c;
    }

    @Override
    protected void onPreExecute() {
        LogFendalor.d(TAG, "UpdateDocalertsTask.onPreExecute");
        super.onPreExecute();
    }

    @Override
    protected LinkedList<DocAlert> doInBackground(JSONArray... params) {
        LogFendalor.d(TAG, "UpdateDocalertsTask.doInBackground");
        // Created outside the try block, so whatever has been parsed is still returned if a
        // database step throws.
        LinkedList<DocAlert> docAlerts = new LinkedList<>();
        try {
            DocalertLocalDataSourceLegacy legacy = new DocalertLocalDataSourceLegacy(context);
            // The legacy store is opened before parsing and stays open until after the current
            // store has been written.
            legacy.initialize();
            legacy.open();
            // Only the first argument is read; calling execute with no array throws, which the
            // outer catch logs, and an empty list is returned.
            JSONArray array = params[0];

            for (int i = 0; i < array.length(); i++) {
                try {
                    // An element that is not a JSON object fails the cast, is caught by the inner
                    // catch and skipped.
                    JSONObject json = (JSONObject) array.get(i);
                    DocAlert docAlert = DocAlertParser.parseJSON(json, TAG);
                    // Order follows the array index, not the list size: if element 0 fails to
                    // parse, element 1 still gets order 2, so the stored orders can have gaps.
                    docAlert.setOrder(i + 1);
                    docAlerts.add(docAlert);
                } catch (JSONException e) {
                    LogFendalor.e(TAG, "JSONException", e);
                } catch (Exception e) {
                    LogFendalor.e(TAG, "Exception", e);
                }
            }

            DocalertsDataSource empresBbdd = new DocalertsDataSource(context);
            empresBbdd.open();
            empresBbdd.initialize();
            empresBbdd.createIfNotExist(docAlerts, 1);
            empresBbdd.close();

            //OLD VERSION DOCALERTS
            legacy.bulkInsertAlertas(docAlerts);
            legacy.close();

        } catch (Exception e) {
            LogFendalor.e(TAG, "Error abriendo BD", e);
        }
        return docAlerts;
    }

    @Override
    protected void onPostExecute(LinkedList<DocAlert> docAlertLinkedList) {
        LogFendalor.d(TAG, "UpdateDocalertsTask.onPostExecute");
        super.onPostExecute(docAlertLinkedList);

    }
}
