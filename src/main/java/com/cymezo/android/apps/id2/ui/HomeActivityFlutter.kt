/*
 * Runs a home-data sync in the background when created. When the sync completes, it opens the
 * Flutter root route "/" through FlutterBridge and closes itself. The work runs on GlobalScope,
 * outliving the activity, so it is kept in syncJob and cancelled in onDestroy.
 */
package com.cymezo.android.apps.id2.ui

import android.content.Context
import android.os.Bundle
import com.cymezo.android.apps.id2.common.SincronizeWebServices
import com.cymezo.core.fendalor.common.FendalorWS
import com.cymezo.core.fendalor.model.FendalorRestClient
import com.cymezo.core.fendalor.tools.FendalorActivity
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

class HomeActivityFlutter : FendalorActivity() {

    private var syncJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        syncJob = GlobalScope.launch {
            syncHomeData(this@HomeActivityFlutter)
            // If onDestroy cancelled the job during the sync, this throws and the Flutter screen
            // is never opened.
            ensureActive()
            FlutterBridge.singleton.launchFlutterActivity(this@HomeActivityFlutter, "/")
            finish()
        }

    }

    override fun onDestroy() {
        syncJob?.cancel()
        super.onDestroy()
    }

    private fun syncHomeData(context: Context) {
        SincronizeWebServices(
            context,
            FendalorWS(context),
            FendalorRestClient.getInstance()
        ).checkAndSync()
    }
}
