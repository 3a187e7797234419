/*
 * Sends the user's last stored position to the server in the background and then records when it
 * did so. When the device is online, doInBackground reads latitude and longitude from the
 * "loginPrefs" preferences and posts them through the shared FendalorRestClient to the
 * saveLocation endpoint with a 5000 ms timeout, using JsonHttpResponseHandler callbacks that only
 * log. onPostExecute then stamps "lastLocationUpdate" in "versionPrefs" and calls the delegate, if
 * one was set, so that callers can chain their tasks.
 */
package com.cymezo.core.fendalor.common.task;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.cymezo.core.fendalor.common.FendalorServiceDelegate;
import com.cymezo.core.fendalor.common.FendalorWS;
import com.cymezo.core.fendalor.common.LogFendalor;
import com.cymezo.core.fendalor.common.navigation.NavigationCore;
import com.cymezo.core.fendalor.common.utils.Utils;
import com.cymezo.core.fendalor.model.FendalorRestClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

public class PushLocationTask extends AsyncTask <Void, Void, Void>{

	protected NavigationCore navigation;
	private Context mcontext;
	private FendalorRestClient irc;
	private FendalorWS fendalorWS;
	protected static final String TAG = CheckUserBlocked.class.getSimpleName();

    /**
     * Optional: it is set through setServiceDelegate before execute, and without it onPostExecute
     * skips the callback.
     */
    private FendalorServiceDelegate delegate;

	public PushLocationTask(Context context) {
		mcontext = context;
		navigation = new NavigationCore(context);
		irc = FendalorRestClient.getInstance();
		fendalorWS = new FendalorWS(mcontext);
	}
    public void setServiceDelegate(FendalorServiceDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
	protected Void doInBackground(Void... arg0) {
        if (Utils.isOnline(mcontext)) {

            SharedPreferences login = mcontext.getSharedPreferences(
                    "loginPrefs", Context.MODE_PRIVATE);

            // When no position has been stored yet, both coordinates fall back to 10.
            float latitude = login.getFloat("latitude", 10);
            float longitude = login.getFloat("longitude", 10);
            try {
                RequestParams params = new RequestParams();
                params.put("latitude", latitude);
                params.put("longitude", longitude);

                String endURL = "/services/rest/perfilusuario/saveLocation.json";
                // FendalorWS turns the relative path into the full request URL.
                String uri = fendalorWS.getUrlWebService(endURL);
                int timeout = 5000;
                irc.post(uri, params, new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          JSONObject response) {
                        LogFendalor.d(TAG, "onSuccess");
                        try {
                            // The "result" value is read and then discarded; a null response or a
                            // missing key throws into the catch, where it is logged.
                            response.getInt("result");
                        } catch (Exception ex) {
                            LogFendalor
                                    .e(TAG,
                                            "[NullPointerException]",
                                            ex);
                        }


                    }

                    // This overload handles a failure with a JSON body, and the next one handles a
                    // failure with a plain-text body.
                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          Throwable throwable, JSONObject response) {
                        LogFendalor.e(TAG, "Result status:" + statusCode + " "
                                        + response,
                                throwable);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          String response, Throwable throwable) {
                        LogFendalor.e(TAG, "Result status:" + statusCode + " "
                                        + response,
                                throwable);
                    }
                }, timeout);

            } catch (Exception ex) {
                LogFendalor.e(TAG, "[CheckUserBlocked][doInBackground] Error",
                        ex);
            }
        } else {
            LogFendalor.d(TAG, "No connection. Stopping sync.");
        }
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		SharedPreferences prefs = mcontext.getSharedPreferences(
				"versionPrefs", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		// The timestamp is written once doInBackground returns, whether or not the device was
		// online, and commit writes it synchronously on the main thread.
		editor.putLong("lastLocationUpdate", System.currentTimeMillis());
		editor.commit();
        if (delegate != null) {
            delegate.didFinishTasks();
        }

	}

}
