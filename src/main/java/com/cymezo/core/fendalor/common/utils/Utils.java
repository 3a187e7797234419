/*
 * Static helpers shared across the app: a network check, the device language, Base64 image
 * encoding and download, dp-to-pixel conversion, launching other apps or their market page, file
 * deletion, running-service lookup, toasts and one-button dialogs, analytics events, and variant
 * names and versions chosen by package and user country. The only state is the public int fields;
 * every method takes what it needs as arguments. getAppVariables builds the payload that
 * notificarInicioDescargaBBDD sends before it sets a preference flag. The variant methods compare
 * getApplicationName with fixed package names and read the country from SettingsConstants.
 */
package com.cymezo.core.fendalor.common.utils;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.Html;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.cymezo.core.fendalor.R;
import com.cymezo.core.fendalor.analytics.AnalyticsTracks;
import com.cymezo.core.fendalor.common.LogFendalor;
import com.cymezo.core.fendalor.common.VersionManager;
import com.cymezo.core.fendalor.common.navigation.NavigationCore;
import com.cymezo.core.fendalor.common.settings.SettingsConstants;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Locale;

import org.json.JSONObject;

public class Utils {
	
	protected static final String TAG = "Utils";
	
	/**
	 * These fields are public static and not final (apart from BLOCK_REGISTER_PERIOD), so any
	 * caller can change them at runtime for every later reader.
	 */
	public static int TIMEOUT = 10000;
	public static int TIMEOUT_LONG = 20000;
	public static int FETCH_PERIOD_DATABASE_VERSION = 43200000; 
	public static final int BLOCK_REGISTER_PERIOD = 1800000; // 30 minutos = 30x60x1000 milisegundos


	public static int FETCH_PERIOD_PATROCINADORES = 86400000;
	public static int FETCH_PERIOD_PATROCINADORES_LONG = 604800000; // 7 dias
	public static int FETCH_PERIOD_CABECERA_MODULO = 86400000;

	@SuppressWarnings("deprecation")
	public static boolean isOnline(Context context) {
        ConnectivityManager connectivityManager =
            (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // A network that is still connecting counts as online; no active network gives false.
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }
	
	public static String getDeviceLanguage() {
		Locale current = Locale.getDefault();
		// With a default locale of es_ES this returns "ES".
		return current.getLanguage().toUpperCase();
	}

	/**
	 * Any failure gives null, whether the Base64 text is invalid or null. BitmapFactory also
	 * returns null when the decoded bytes are not an image.
	 */
	public static Bitmap decodeB64(String imgB64){
		Bitmap btm = null;
		try{
			byte[] byteImagen = Base64.decode(imgB64, Base64.DEFAULT);
			btm = BitmapFactory.decodeByteArray(byteImagen, 0, byteImagen.length);
		}catch(Exception e) {
			btm = null;
		}
		return btm;
	}

	public static String encodeB64(ByteArrayOutputStream baos){
		String encodeImgB64 = null;
		try{
			byte[] byteArray = baos.toByteArray();
			// Base64.DEFAULT wraps the output with line breaks, so the string has embedded
			// newlines.
			encodeImgB64 = Base64.encodeToString( byteArray, Base64.DEFAULT);
		}catch(Exception e){
			encodeImgB64 = null;
		}
		try{
			// The stream is closed here, so callers must not reuse it after encoding.
			baos.close();
		}catch(IOException e) { }
		return encodeImgB64;
	}
	
	/**
	 * Downloads the whole resource in 1024-byte chunks on the calling thread and returns it as
	 * Base64. A malformed URL or any read failure returns "", while a failure inside encodeB64
	 * returns null.
	 */
	public static String saveImagesInBase64(String url){
		String activaImgB64 = "";
		URL resourceUrl;
		InputStream is = null;
		try {
			resourceUrl = new URL(url);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			is = resourceUrl.openStream ();
			byte[] byteChunk = new byte[1024];
			int n;
			// read returns -1 at end of stream, which ends the loop.
			while ( (n = is.read(byteChunk)) > 0 ) {
				baos.write(byteChunk, 0, n);
			}

			activaImgB64 = Utils.encodeB64(baos);
			return activaImgB64;
		} catch (MalformedURLException e) {
			if(is!=null) {
				try {
					is.close();
				} catch (IOException e1){
					e1.printStackTrace(); 
				}
			}
		} catch (IOException e) {
			if(is==null)
				return "";

			try {
				is.close();
			} catch (IOException e1){
				e1.printStackTrace(); 
			}
		}finally{ 
			if(is!=null){
				try {
					is.close();
				} catch (IOException e){
					e.printStackTrace();
				}
			}
		}
		// This is reached only after one of the caught exceptions, so it returns the initial "".
		return activaImgB64;
	}
	
	public static String getApplicationName(Context context) {
		// The context is ignored and the same package string is always returned; getAppName and
		// getAppVersion compare against it.
		return "com.cymezo.android.apps.fendalor";
	}
	
	public static int dp2px(Context context, float dp) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel: 11dp at density 1.5 gives 16.5
		// + 0.5 = 17.
		return (int) (dp * scale + 0.5f);
	}
	
	public static void openAPP(Context context, String package_name) {
		if(appIsInstalled(context, package_name)) {
			try {
				Intent LaunchIntent = context.getPackageManager().getLaunchIntentForPackage(package_name);
				// An installed package with no launcher activity has no launch intent, so nothing
				// happens and the store page is not opened either.
				if (LaunchIntent == null) return;
				// NEW_TASK is needed when the context is not an Activity.
				LaunchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(LaunchIntent);
			} catch (ActivityNotFoundException notFoundException) { }
		}
		else {
			openAppInPlayStore(context, package_name);
		}
	}
	
	public static void openAppInPlayStore(Context context, String package_name) {
		try {
			Intent LaunchIntent = new Intent(Intent.ACTION_VIEW);
			LaunchIntent.setData(Uri.parse("market://details?id="+package_name));
			LaunchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// This throws ActivityNotFoundException when no installed app handles market: URIs,
			// and it is only logged.
			context.startActivity(LaunchIntent);
		} catch (ActivityNotFoundException notFoundException) { 
			LogFendalor.w(TAG, notFoundException.getMessage());
		}
	}
	
	public static boolean appIsInstalled(Context context, String uri) {
	    PackageManager packageManager = context.getPackageManager();
	    boolean installed = false;
	    try {
	       // getPackageInfo throws NameNotFoundException for a package that is not installed or
	       // not visible to this app.
	       packageManager.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
	       installed = true;
	    } catch (PackageManager.NameNotFoundException e) {
	       installed = false;
	    }
	    return installed;
	}
	
	
	/**
	 * The path is resolved under the external storage root. Only direct children are deleted, so a
	 * subdirectory that is not empty survives and keeps the directory itself from being deleted.
	 * Delete results are ignored, and any exception is logged.
	 */
	public static void deleteCache(String path){
		try{
			File datafiles = Environment.getExternalStorageDirectory();
			
			File dir = new File(datafiles, path);
			if (dir.exists() && dir.list().length>0){
				File[] files = dir.listFiles();
				if (files != null) {
					for (File file : files) {
				        file.delete();
				    }
				}
				dir.delete();
				LogFendalor.d("LOGOUT", "Borrado cache");  
			}
			else{
				dir.delete();
				LogFendalor.d("LOGOUT", "Borrado cache");
			}
		}
		catch(Exception e){
			LogFendalor.e("LOGOUT", "Error borrando cache", e);
		}
	}
	
	
	 /**
	  * Deletes depth-first and stops at the first failure with false, which can leave a partly
	  * deleted tree. A plain file is simply deleted.
	  */
	 public static boolean deleteDir(File dir) {
	        if (dir.isDirectory()) {
	            String[] children = dir.list();
	            for (int i = 0; i < children.length; i++) {
	                boolean success = deleteDir(new File(dir, children[i]));
	                if (!success) {
	                    return false;
	                }
	            }
	        }

	        // The directory is now empty so delete it
	        return dir.delete();
	    }
	 
	 /**
	  * Works one level deep only, so subdirectories that are not empty stay. Delete results are
	  * ignored, and a non-directory argument does nothing.
	  */
	 public static void deleteContentsDir(File dir) {
	        if (dir.isDirectory()) {
	            String[] children = dir.list();
	            for (int i = 0; i < children.length; i++) {
	                new File(dir, children[i]).delete();
	            }
	        }
	    }
	 
	 public static String getFileName(String url){
		 String fileName = "fotouser";
		 
		 try {
			// For ".../img/foto.jpg" this gives "foto". With no dot, or a last dot before the last
			// slash, substring throws and "fotouser" is kept, as it is for a null url.
			fileName = url.substring(url.lastIndexOf('/')+1, url.lastIndexOf('.'));
		} catch (Exception e) {

		}
		return fileName;
	 }
	
	 public static boolean isMyServiceRunning(Class<?> serviceClass, Context c) {
	    // The fully qualified class name is compared against each running service's component
	    // class.
	    return isMyServiceRunning(serviceClass.getName(), c);
	 }
	 
	 public static boolean isMyServiceRunning(String className, Context c) {
		    ActivityManager manager = (ActivityManager) c.getSystemService(Context.ACTIVITY_SERVICE);
		    // Since Android 8 getRunningServices reports only the caller's own services.
		    for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
		        if (className.equals(service.service.getClassName())) {
		            return true;
		        }
		    }
		    return false;
	 }
	 
	 
	 public static void showCustomToast(String texto, Context con){
	   		LayoutInflater inflater = (LayoutInflater) con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View layout = inflater.inflate(R.layout.toast_modulo, null);

			TextView tv = (TextView)layout.findViewById(R.id.text_notif);
			tv.setText(texto);
			Toast toast = new Toast(con.getApplicationContext());
			// The y offset of 40 is in pixels, not dp.
			toast.setGravity(Gravity.BOTTOM, 0, 40);
			toast.setDuration(Toast.LENGTH_LONG);
			toast.setView(layout);
			toast.show();
	 }
	 
	 public static void alerta (int textoAlerta, final Context c) {
		 // Resolves the string resource and shows the same one-button dialog.
		 alerta(c.getString(textoAlerta), c);
     }
     
     public static void alerta(String textoAlerta, final Context c){
    	 // Showing a Dialog needs an Activity context; an application context fails at show.
    	 final Dialog dialog = new Dialog(c, R.style.Theme_Dialog);
         dialog.setContentView(R.layout.dialog_un_boton);
         TextView tituloAlerta = (TextView) dialog.findViewById(R.id.contenido);
         tituloAlerta.setText(textoAlerta);

         //Set Listener
         Button botonOk = (Button) dialog.findViewById(R.id.boton_ok);
         // The only button cancels the dialog.
         botonOk.setOnClickListener(new View.OnClickListener() {
             public void onClick(View v) {
            	 dialog.cancel();
             }
         });
         
         dialog.show();   
     }


	/**
	 * Identical to alerta except that it takes a CharSequence, so styled text such as an
	 * Html.fromHtml result keeps its spans; no HTML is parsed here.
	 */
	public static void alertaWithHtml(CharSequence textoAlerta, final Context c){
		final Dialog dialog = new Dialog(c, R.style.Theme_Dialog);
		dialog.setContentView(R.layout.dialog_un_boton);
		TextView tituloAlerta = (TextView) dialog.findViewById(R.id.contenido);
		tituloAlerta.setText(textoAlerta);

		//Set Listener
		Button botonOk = (Button) dialog.findViewById(R.id.boton_ok);
		botonOk.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.cancel();
			}
		});

		dialog.show();
	}
     
     /**
      * The exception message goes under "exception". If building the payload throws (for example
      * when e is null), the event is sent again with no payload.
      */
     public static void sendTrazaEventException(String traza, Exception e, AnalyticsTracks analyticsTracks) {
    	 JSONObject jItem = new JSONObject();
         try {
			jItem.put("exception", e.getMessage());
			sendTrazaEvent(traza, jItem, analyticsTracks);
         } catch (Exception e2) {
 			LogFendalor.e("FendalorActivity", "Error creando traza con variables, probando sin ellas...", e2);
 			sendTrazaEvent(traza, null, analyticsTracks);
         }
     }
     
     /**
      * Any exception from analytics is logged and swallowed, so event sending never reaches the
      * caller.
      */
     public static void sendTrazaEvent(String traza, JSONObject jItem, AnalyticsTracks analyticsTracks) {
         try {
			analyticsTracks.sendTrazaEvent(traza, jItem);
         } catch (Exception e) {
 			LogFendalor.e("FendalorActivity", "Error al enviar eventos a analytics", e);
         }
     }
     
     public static void sendTrazaEvent(String traza, JSONObject jItem, Context c) {
    	 // A new AnalyticsTracks is created on every call.
    	 AnalyticsTracks analyticsTracks = new AnalyticsTracks(c);
    	 sendTrazaEvent(traza, jItem, analyticsTracks);
     }
     
     /**
      * Exactly one of version_db or version_db_to_download is added, depending on whether
      * versionDBToInstall is null. A missing package or a JSON error is thrown to the caller.
      */
     public static JSONObject getAppVariables(Context c, String versionDBToInstall) throws Exception{
		SharedPreferences versionPrefs = c.getSharedPreferences("versionPrefs", Context.MODE_PRIVATE);
    	String versionDB = versionPrefs.getString("savedVersionDb", null);
		PackageInfo pinfo = c.getPackageManager().getPackageInfo(c.getPackageName(), 0);
     		 
    	JSONObject jItem = new JSONObject();
    	jItem.put("version_app", VersionManager.APP_VERSION_GLOBAL);

    	if(versionDBToInstall==null){
			// String.valueOf on a null saved version yields the text "null", so the key is still
			// present.
			jItem.put("version_db", String.valueOf(versionDB));
		}
		else{
			jItem.put("version_db_to_download", versionDBToInstall);
		}
    	 
		jItem.put("version_android",Build.VERSION.RELEASE);
		jItem.put("tipo_dispositivo",Build.MODEL);
		jItem.put("build",pinfo.versionCode);	 
		return jItem;
     } 
 	 
     public static void notificarInicioDescargaBBDD(Context c, String versionDBToInstall) {

    	 // The event is sent before didUpdateDB is set. Because sendTrazaEvent swallows its own
    	 // errors, the flag is still set when analytics fails, but not when getAppVariables
    	 // throws.
    	 try{
			 JSONObject jItem = getAppVariables(c, versionDBToInstall);
    		 sendTrazaEvent("/Instalacion/Evento/NuevaBBDD", jItem, c);
				SharedPreferences.Editor editor = c.getSharedPreferences("versionPrefs", Context.MODE_PRIVATE).edit();
				editor.putBoolean("didUpdateDB", true);
				// commit writes synchronously on the calling thread.
				editor.commit();
    	 }
    	 catch(Exception e){
    		LogFendalor.e("Utils", "notificarInicioDescargaBBDD", e);
    	 }
     }
     
     public static boolean isEmpty(String cadena) {
         // Whitespace-only strings such as " " are not empty.
         return (cadena == null || cadena.isEmpty());
     }
		
	public static String stripHtml(String html) {
    	// Tags are removed and entities decoded: "<b>a&amp;b</b>" becomes "a&b". This mode needs
    	// API 24.
    	return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY).toString();
    }

	public static String getAppVersion(Context c, String countryUser) {
		String versionName = VersionManager.APP_VERSION_GLOBAL;
		try {
			// If the package lookup fails, VersionManager.APP_VERSION_GLOBAL is kept.
			versionName = c.getPackageManager().getPackageInfo(c.getPackageName(), 0).versionName;
		} catch (Exception e) { }

		// The match is case-sensitive: versionName "3.1" with "MX" gives "v3.1 MXGP", and null or
		// any other code gives the INTGP suffix.
		if(countryUser != null && countryUser.equals("ES")) {
			versionName = "v" + versionName + " ESGP";
		} else if(countryUser != null && countryUser.equals("MX")) {
			versionName = "v" + versionName + " MXGP";
		} else if(countryUser != null && countryUser.equals("CO")) {
			versionName = "v" + versionName + " COGP";
		} else if(countryUser != null && countryUser.equals("BR")) {
			versionName = "v" + versionName + " BRGP";
		} else {
			versionName = "v" + versionName + " INTGP";
		}

		return versionName;
	}
	
	public static String getAppName(Context context) {
		String applicationName = "ANDROID_ESPANA_GRATUITA";
		String countryUser = SettingsConstants.getCountryUser(context);
		
		if(getApplicationName(context).equals("com.taldedor.android.stwidoctus.idoctussemi")) {
			applicationName = "android_semi_espana";
			if(countryUser.equals("MX") || countryUser.equals("CO") || countryUser.equals("ES")
					|| countryUser.equals("BR") || countryUser.equals("INT")) {
				
			} else if(countryUser.equals("MX")) {
				
			}
		} 
		else {
			// An unknown country falls back to the same name as ES.
			if(countryUser.equals("MX")) {
				applicationName = "ANDROID_MEXICO_GRATUITA";
            } else if(countryUser.equals("CO")) {
            	applicationName = "ANDROID_COLOMBIA_GRATUITA";
            } else if(countryUser.equals("ES")) {
            	applicationName = "ANDROID_ESPANA_GRATUITA";
            } else if(countryUser.equals("BR")) {
            	applicationName = "ANDROID_BRASIL_GRATUITA";
            }  else if(countryUser.equals("INT")) {
            	applicationName = "ANDROID_INTERNACIONAL_GRATUITA";
            } else {
            	applicationName = "ANDROID_ESPANA_GRATUITA";
            }


			if (Utils.isFendalorPediatrico(context)) {
				// For example, ANDROID_MEXICO_GRATUITA becomes ANDROID_MEXICO_PEDIATRICO.
				applicationName = applicationName.replace("GRATUITA", "PEDIATRICO");
			}
		}
		
		// Upper-casing here also normalises the lower-case name set in the first branch.
		return applicationName.toUpperCase();
	}
	
	public static String getAppVersion(Context context) {
		String packageName = Utils.getApplicationName(context);
		String version = "2.8.4";
		
		String countryUser = SettingsConstants.getCountryUser(context);
		// The returned version depends only on this package comparison.
		if(packageName.equals("com.taldedor.android.stwidoctus.idoctussemi")) {
			version = "1.0.4";
			if(countryUser != null && countryUser.equalsIgnoreCase("MX") 
					|| (countryUser != null && countryUser.equalsIgnoreCase("CO"))
					|| (countryUser != null && countryUser.equalsIgnoreCase("ES")) 
					|| (countryUser != null && countryUser.equalsIgnoreCase("BR"))) {
				
			}

		} else {
			if(countryUser != null && countryUser.equalsIgnoreCase("MX") 
					|| (countryUser != null && countryUser.equalsIgnoreCase("CO"))
					|| (countryUser != null && countryUser.equalsIgnoreCase("ES")) 
					|| (countryUser != null && countryUser.equalsIgnoreCase("BR"))) {
				
			}
		}
		
		return version;
	}
	
	public static int getMinDbVersion(Context context) {
		String packageName = Utils.getApplicationName(context);
		int dbVersion = 283006;
		
		String country = SettingsConstants.getCountryUser(context);
		// As in getAppVersion, the result is chosen by the package comparison.
		if(packageName.equals("com.taldedor.android.stwidoctus.idoctussemi")) {
			dbVersion = 104001;
			
			if(country != null && country.equalsIgnoreCase("MX") 
					|| (country != null && country.equalsIgnoreCase("CO"))
					|| (country != null && country.equalsIgnoreCase("ES")) 
					|| (country != null && country.equalsIgnoreCase("BR"))) {
				
			}

		} else {
			if(country != null && country.equalsIgnoreCase("MX") 
					|| (country != null && country.equalsIgnoreCase("CO"))
					|| (country != null && country.equalsIgnoreCase("ES")) 
					|| (country != null && country.equalsIgnoreCase("BR"))) {
				
			}
		}
		
		return dbVersion;
	}

	public static boolean isFendalorPediatrico(Context context) {
		boolean isPediatria = false;
		try {
			// The app's real package name is compared, not getApplicationName, and any failure
			// yields false.
			isPediatria =  context.getPackageName().equals(NavigationCore.PACKAGE_PEDIATRIA);
		} catch (Exception e) {
			LogFendalor.w(TAG, "Error al intentar saber si es fendaLor Ped.");
		}

		return isPediatria;
	}


	public static boolean isFendalor(Context context) {
		boolean isFendalor = false;
		try {
			isFendalor =  context.getPackageName().equals(NavigationCore.PACKAGE_FENDALOR);
		} catch (Exception e) {
			LogFendalor.w(TAG, "Error al intentar saber si es fendaLor.");
			// Unlike isFendalorPediatrico, a failure is treated as the standard app.
			isFendalor = true;
		}

		return isFendalor;
	}


}
