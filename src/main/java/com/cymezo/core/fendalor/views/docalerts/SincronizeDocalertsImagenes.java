/*
 * Syncs the locally stored images of carousel doc alerts in the background. It first records the
 * sync time in "versionPrefs" and reads the carousel image URLs from the local alert store. It
 * then removes stored images whose URLs are no longer listed and stores each listed URL not yet
 * present. Exceptions are logged, so onPostExecute always runs: it sets the refresh flag for doc
 * alerts and calls whichever of the two optional delegates is set.
 */
package com.cymezo.core.fendalor.views.docalerts;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.cymezo.core.fendalor.common.FendalorServiceDelegate;
import com.cymezo.core.fendalor.common.FendalorWS;
import com.cymezo.core.fendalor.common.LogFendalor;
import com.cymezo.core.fendalor.common.settings.SettingsConstants;
import com.cymezo.core.fendalor.model.FendalorRestClient;
import com.cymezo.core.fendalor.model.db.alertas.DocalertLocalDataSourceLegacy;
import com.cymezo.core.fendalor.model.db.imagenes.ImagenesDataSourceLegacy;

import java.util.ArrayList;

public class SincronizeDocalertsImagenes extends AsyncTask<Void, Void, Void> {
	private static final String TAG = "SincronizeDocalertsImagenes";
	public static final String ACTION_DOCALERTS_MEDIAS_OK = "com.cymezo.android.apps.fendalor.DOCALERTS_MEDIAS_OK";

	private Context mcontext;
	private SincronizeDocalertsImagesDelegate delegate;
	private FendalorServiceDelegate serviceDelegate;

	/**
	 * Counts the URLs stored during this run; duplicates already present add nothing.
	 */
	private int downloadedImagesCount = 0;
	private FendalorRestClient irc;

	private FendalorWS fendalorWS;

	public SincronizeDocalertsImagenes(Context context) {
		this.mcontext = context;
		irc = FendalorRestClient.getInstance();
		fendalorWS = new FendalorWS(mcontext);
	}

	public void setDelegate(SincronizeDocalertsImagesDelegate delegate) {
		this.delegate = delegate;
	}

	public void setServiceDelegate(FendalorServiceDelegate serviceDelegate) {
		this.serviceDelegate = serviceDelegate;
	}

	@Override
	protected Void doInBackground(Void... params) {
		try {
			// Ponemos la actualización a hoy
			SharedPreferences.Editor editor = mcontext.getSharedPreferences("versionPrefs",
			        Context.MODE_PRIVATE).edit();
			editor.putLong("lastUpdateDocalertsMedias",
			        System.currentTimeMillis());
			editor.commit();

			LogFendalor
			        .d(TAG, "Descargando imagenes de las docalerts.");

			// Buscamos todas las imagenes de las docalerts
			DocalertLocalDataSourceLegacy dds = new DocalertLocalDataSourceLegacy(
			        mcontext);
			dds.open();
			ArrayList<String> urls = dds.getCarrouselDocalertsImageUrls();
			dds.close();
			
			ArrayList<String> dbUrls = new ArrayList<String>();
			
			ImagenesDataSourceLegacy ids  = new ImagenesDataSourceLegacy(mcontext);
			ids.open();
			try {
			// Pruning runs before the download loop, so images for alerts dropped from the
			// carousel are removed even if no new ones are stored.
			ids.removeUnusedImages(urls);
			
			// Las comparamos con las que ya tenemos
			for (String src: urls) {
				if (!ids.existsImagenWithUrl(src)) {
					ids.storeDocalertImagen(src);
					downloadedImagesCount++;					
				}
			}
			
			} finally {
				ids.close();
			}
			
		}
		catch (Exception e) {
			LogFendalor
			        .e(
			                TAG,
			                "Error al intentar descargar las imagenes de las docalerts. Exception: "
			                        + e.getMessage());
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);

		// Runs on the main thread after every run, successful or not, because doInBackground
		// catches every Exception.
		SettingsConstants.setRefreshDocalerts(mcontext, true);

		if (delegate != null) {
			delegate.didUpdateImages();
		}

		if (serviceDelegate != null) {
			serviceDelegate.didFinishTasks();
		}
	}

}
