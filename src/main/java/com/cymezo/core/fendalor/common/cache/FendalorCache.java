/*
 * Loads a bitmap by file name from the app's private storage and, if it is absent, downloads it
 * with Picasso and saves it under that name for later runs. saveFile and loadBitmap can also be
 * called directly. Both swallow I/O errors and log them instead of throwing.
 */
package com.cymezo.core.fendalor.common.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.cymezo.core.fendalor.common.LogFendalor;
import com.squareup.picasso.Picasso;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class FendalorCache extends AsyncTask<Object, Void, Bitmap>{

    protected static final String TAG = "FendalorCache";

	// Private variables
    private Context mcontext;

    // Constructor
    public FendalorCache(Context context){
    	mcontext = context;
    }

    public static void saveFile(Context context, Bitmap b, String picName){
        FileOutputStream fos;
        try {
            fos = context.openFileOutput(picName, Context.MODE_PRIVATE);
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            b.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.close();
        }
        catch (FileNotFoundException e) {
        	LogFendalor.e(TAG, "file not found", e);
        }
        catch (IOException e) {
        	LogFendalor.e(TAG, "io exception", e);
        }
    }

    public static Bitmap loadBitmap(Context context, String picName){
        Bitmap b = null;
        FileInputStream fis;
        try {
            fis = context.openFileInput(picName);
            b = BitmapFactory.decodeStream(fis);
            fis.close();

        }
        catch (FileNotFoundException e) {
        	LogFendalor.d(TAG, "file not found", e);
        }
        catch (IOException e) {
        	LogFendalor.d(TAG, "io exception", e);
        }
        // Null when the file is missing, cannot be read, or does not decode as an image.
        return b;
    }

	@Override
	protected Bitmap doInBackground(Object... params) {
		Bitmap b = null;

		// params[0] must be the file name and params[1] the URL, both Strings, or the casts or
		// indexing throw.
		String filePicutureName = (String)params[0];
		String pictureURL = (String)params[1];

		b = loadBitmap(mcontext, filePicutureName);
		if (b==null){

			try {
				// Picasso's blocking get() runs here on the background thread. A failed download
				// leaves b null, so nothing is saved and null is returned.
				b = Picasso.with(mcontext).load(pictureURL).get();
			} catch (IOException e) {
				LogFendalor.w(TAG, "Error downloading image: " + pictureURL);
			}

			if (b!=null){
				saveFile(mcontext, b, filePicutureName);
			}
		}

		return b;
    }
}
