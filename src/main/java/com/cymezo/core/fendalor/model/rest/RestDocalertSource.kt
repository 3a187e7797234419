/*
 * Posts the stored login to the carousel web service and passes the returned docalert array to
 * CopyDocalertsTask on the thread pool. If the server replies with an object instead, an empty
 * array is passed. Failures are logged, and timeouts are also reported to analytics. Once the
 * request ends, whether it succeeded or failed, the optional delegate is told through
 * didFinishTasks.
 */
package com.cymezo.core.fendalor.model.rest

import android.content.Context
import android.os.AsyncTask

import com.cymezo.core.fendalor.analytics.AnalyticsTracks
import com.cymezo.core.fendalor.common.FendalorServiceDelegate
import com.cymezo.core.fendalor.common.FendalorWS
import com.cymezo.core.fendalor.common.LogFendalor
import com.cymezo.core.fendalor.common.settings.SettingsConstants
import com.cymezo.core.fendalor.common.task.CopyDocalertsTask
import com.cymezo.core.fendalor.common.utils.Utils
import com.cymezo.core.fendalor.model.FendalorRestClient
import com.loopj.android.http.JsonHttpResponseHandler
import com.loopj.android.http.RequestParams

import cz.msebera.android.httpclient.Header
import cz.msebera.android.httpclient.conn.ConnectTimeoutException

import java.net.SocketTimeoutException

import org.json.JSONArray
import org.json.JSONObject

class RestDocalertSource(private val mcontext: Context, private val irc: FendalorRestClient,
                         private val fendalorWS: FendalorWS) {
    /**
     * This is nullable and may be left unset. If it is null, the end of the request is simply not
     * signalled.
     */
    private var delegate: FendalorServiceDelegate? = null
    private val analytics: AnalyticsTracks

    fun setDelegate(delegate: FendalorServiceDelegate?) {
        this.delegate = delegate
    }

    /**
     * Starts the request and returns at once, because every result arrives through the handler
     * callbacks below. setDelegate must be called before this method if the caller wants the
     * finish signal.
     */
    fun doRestDocalertRequestAsync() {
        val endpoint = fendalorWS.wsURLCarrousel
        val settings = mcontext.getSharedPreferences("loginPrefs", Context.MODE_PRIVATE)
        val username = settings.getString("username", "")
        val password = settings.getString("password_cypher", "")
        var params = RequestParams()
        params.put("usermail", username)
        params.put("password", password)
        // For this app variant, the login params are replaced by a new object that holds only the
        // user id, so usermail and password are not sent.
        if (Utils.isFendalorPediatrico(mcontext)) {
            params = RequestParams()
            params.put("uid", SettingsConstants.getUserID(mcontext))
        }
        LogFendalor.d(TAG, "doRestDocalertRequestAsync:$endpoint")
        // endpoint must be set, or the !! throws before any request is made.
        irc.post(endpoint!!, params, object : JsonHttpResponseHandler() {
            override fun onSuccess(statusCode: Int, headers: Array<Header>, response: JSONArray) {
                LogFendalor.d(TAG, "onSuccess")
                // An empty array starts no copy task, so the stored docalerts stay untouched.
                if (response.length() > 0) {
                    CopyDocalertsTask(mcontext).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, response)
                }
            }

            // A JSON object reply still starts the copy task, but with an empty array, unlike the
            // empty-array reply handled above.
            override fun onSuccess(statusCode: Int, headers: Array<Header>, response: JSONObject) {
                LogFendalor.d(TAG, "onSuccess jsonObject set empty array")
                CopyDocalertsTask(mcontext).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, JSONArray())
            }


            override fun onFailure(statusCode: Int, headers: Array<Header>?, responseString: String?, throwable: Throwable?) {
                LogFendalor.e(TAG, "Result status:" + statusCode + " " + responseString, throwable)
            }

            // Only socket and connect timeouts send the analytics event, and both send the same
            // path. Any other throwable is only logged.
            override fun onFailure(statusCode: Int, headers: Array<Header>?, throwable: Throwable?, errorResponse: JSONObject?) {
                LogFendalor.e(TAG, "Result status:" + statusCode + " " + errorResponse, throwable)
                if (throwable is SocketTimeoutException) {
                    analytics.sendTrazaEvent("/Evento/Timeout/getUpdateMyDocalerts", null)
                } else if (throwable is ConnectTimeoutException) {
                    analytics.sendTrazaEvent("/Evento/Timeout/getUpdateMyDocalerts", null)
                }
            }

            override fun onFailure(statusCode: Int, headers: Array<Header>?, throwable: Throwable?, errorResponse: JSONArray?) {
                LogFendalor.e(TAG, "Result status:" + statusCode + " " + errorResponse, throwable)

            }

            // This runs after success and after failure alike. It signals the end of the HTTP
            // exchange, not the end of CopyDocalertsTask, which keeps running separately on the
            // thread pool.
            override fun onFinish() {
                if (delegate != null) {
                    delegate!!.didFinishTasks()
                }
            }
        })

    }

    companion object {

        private const val TAG = "RestDocalertSource"
    }

    /**
     * analytics is built here rather than at its declaration, so it is ready before any request
     * callback can use it.
     */
    init {
        this.analytics = AnalyticsTracks(mcontext)
    }
}
