/*
 * Converts images to and from Base64 text: one method decodes a Base64 string into a Bitmap, the
 * other downloads everything a URL serves and encodes it as Base64.
 */
package com.cymezo.core.fendalor.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.cymezo.core.fendalor.common.LogFendalor;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

public class ImageUtils {

	
	private static final String TAG = "ImageUtils";
	

	
	 public static Bitmap decodeBase64(String input) {
	        // Flag 0 is Base64.DEFAULT; BitmapFactory returns null when the decoded bytes are not
	        // a supported image.
	        byte[] decodedBytes = Base64.decode(input, 0);
	        return BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
	 }
	 

	    
	    public static String getBase64FromGIF (String fileUrl) {
	        URL myFileUrl = null;

	        String  b64Data = null;
			InputStream in = null;
			
	        try {
	            myFileUrl = new URL (fileUrl);
	            
	            BufferedInputStream bis = new BufferedInputStream(myFileUrl.openStream());
	            in = bis;
	        
            	// creando un ByteArrayOutputStream
            	ByteArrayOutputStream out = new ByteArrayOutputStream();
            
            	// creando byte array para almacenar los datos
            	byte[] buffer = new byte[16384];
            	int length = 0;
            	// Reads 16 KB chunks until read returns -1 at end of stream, so the whole response
            	// is held in memory before encoding.
            	while ((length = in.read(buffer, 0, buffer.length)) != -1) {
            		out.write(buffer, 0, length);
            	}

            	out.flush();
            	// DEFAULT wraps the output with line breaks.
            	b64Data = Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
                
                LogFendalor.d(TAG, "Tenemos b64Data");
	        
            	
            	
	            
	        } catch (MalformedURLException e) {
	            LogFendalor.e(TAG, "MalformedURLException:", e);
	        } catch (IOException e) {
	        	LogFendalor.e(TAG, "io exception:", e);
	        } finally {
	        	if (in != null) {
	        		try {
	        			in.close();
	        		} catch (IOException e) {
	        			LogFendalor.e(TAG, "io exception:", e);
	        			e.printStackTrace();
	        		}
	        	}
	        }
	    	
	    	// Stays null when the URL is malformed or reading fails; those errors are only logged,
	    	// and the stream is closed whenever one was opened.
	    	return b64Data;
	    }
	    
}
