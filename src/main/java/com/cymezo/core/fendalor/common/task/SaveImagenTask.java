/*
 * Downloads a batch of images and stores each one as a PNG in the app's private file storage.
 * doInBackground takes two parallel lists, URLs and file names, loads each URL synchronously with
 * Picasso on the background thread, and passes the bitmap to saveFile under the name at the same
 * index.
 */
package com.cymezo.core.fendalor.common.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.cymezo.core.fendalor.common.FendalorWS;
import com.cymezo.core.fendalor.common.LogFendalor;
import com.cymezo.core.fendalor.model.FendalorRestClient;
import com.squareup.picasso.Picasso;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class SaveImagenTask extends AsyncTask<Object, Void, Void> {
	private Context mcontext;
	private FendalorRestClient irc;
	private FendalorWS fendalorWS;
	protected static final String TAG = "SaveImagenTask";

	public SaveImagenTask(Context context) {
		mcontext = context;
		irc = FendalorRestClient.getInstance();
		fendalorWS = new FendalorWS(mcontext);
	}

	/**
	 * Writes with MODE_PRIVATE, replacing any file of the same name; PNG is lossless, so the
	 * quality of 100 has no effect. Every error is logged and swallowed.
	 */
	public static void saveFile(Context context, Bitmap b, String picName) {
		FileOutputStream fos;
		try {
			fos = context.openFileOutput(picName, Context.MODE_PRIVATE);
			boolean success = b.compress(Bitmap.CompressFormat.PNG, 100, fos);
			fos.close();
			LogFendalor.d(TAG, "imagen guardada: " + success);
		} catch (FileNotFoundException e) {
			LogFendalor.e(TAG, "file not found", e);
		} catch (IOException e) {
			LogFendalor.e(TAG, "io exception", e);
		} catch (Exception e) {
			LogFendalor.e(TAG, "exception", e);
		}
	}

	@Override
	protected Void doInBackground(Object... params) {
		try {
			// params[0] must be the URL list and params[1] the name list, and the names need at
			// least as many entries as the URLs or the loop ends in the outer catch.
			ArrayList<String> imagesUrl = ((ArrayList<String>) params[0]);
			ArrayList<String> pictureName = ((ArrayList<String>) params[1]);
			for (int i = 0; i < imagesUrl.size(); i++) {
				try {

					Bitmap bitmap = null;
					bitmap = Picasso.with(mcontext).load(imagesUrl.get(i)).get();
					if (bitmap != null) {
						LogFendalor.d(TAG, "Guardar imagen: " + imagesUrl.get(i));
						LogFendalor.d(TAG, "Nombre imagen: " + pictureName.get(i));
						saveFile(mcontext, bitmap, pictureName.get(i));
					}
				} catch (IOException e) {
					// A failed image download is logged and skipped so the rest of the batch still
					// runs, while any other exception ends the whole loop.
					LogFendalor.w(TAG, "Error downloading image: " + imagesUrl.get(i));
				}
			}
		} catch (Exception e) {
			LogFendalor.e(TAG, "exception", e);
		}
		return null;
	}
}
