/*
 * Background task that sends one POST with no parameters to the given tracking URL through the
 * shared REST client, and only logs whether it succeeded or failed.
 */
package com.cymezo.core.fendalor.ads;

import android.content.Context;
import android.os.AsyncTask;

import com.cymezo.core.fendalor.common.LogFendalor;
import com.cymezo.core.fendalor.model.FendalorRestClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

public class SendTrackingPixelTask extends AsyncTask<Void, Void, Void> {

	private FendalorRestClient irc = FendalorRestClient.getInstance();
	private String clickUrl;
	
	public SendTrackingPixelTask(Context context,String clickUrl) {
		this.clickUrl = clickUrl;
	}
	
	@Override
	public Void doInBackground(Void... params) {
		// The handler only logs: the status code and response body are ignored, and a failed send
		// is not retried.
		irc.post(clickUrl, null, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] response) {

				LogFendalor.d("BANNER", "Pixel tracking send");
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable error) {
				LogFendalor.d("BANNER", "Pixel tracking send. Error.");

			}
		}); 
		return null;
	}

}
