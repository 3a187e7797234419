/*
 * Downloads a PDF from the URL passed in the "link" extra and shows it in a PDFView. Each onResume
 * starts a DownloadPdf task unless its progress dialog is still showing. The task shows a
 * non-cancellable spinner, saves the file under VersionManager storage named after the last URL
 * segment, and returns that path, or "" on failure. onPostExecute either reports the failure or
 * hands the file to the viewer. The dialog field is shared by the activity, the task and the
 * viewer listeners; whichever of them ends the process closes it.
 */
package com.cymezo.core.fendalor.common.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.MenuItem;
import android.widget.Toast;

import com.cymezo.core.fendalor.R;
import com.cymezo.core.fendalor.common.VersionManager;
import com.cymezo.core.fendalor.common.settings.SettingsConstants;
import com.cymezo.core.fendalor.tools.FendalorActivity;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;

import io.sentry.instrumentation.file.SentryFileOutputStream;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class FendalorPdfDwActivity extends FendalorActivity {
	protected static final String TAG = "FendalorPdfDwActivity";
	
	/**
	 * Taken from the intent; when it is null, onResume only shows an error toast.
	 */
	private String link;
	/**
	 * Created in DownloadPdf.onPreExecute and closed by completo, errorCarga or a failed
	 * onPostExecute; onResume checks it to avoid a second download.
	 */
	private ProgressDialog dialog;
	private PDFView pdfview;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf);
        
        initializeToolbar();
        if(SettingsConstants.applyNewTheme(this)){
        	updateToolbarStylesForV3();
		}
        
        link = getIntent().getStringExtra("link");
        String title = getIntent().getStringExtra("title");
        if( title != null )
        	setTitleToolbar(title);
		
        pdfview = (PDFView) findViewById(R.id.pdfview);
	}

	/**
	 * Page changes are ignored here.
	 */
	OnPageChangeListener paginaListener = new OnPageChangeListener() {
        public void onPageChanged(int page, int pageCount) { } };
    
    /**
     * The dialog is closed only after the viewer has loaded (or failed to, see errorCarga), so it
     * covers both download and parsing.
     */
    OnLoadCompleteListener completo = new OnLoadCompleteListener() {
		@Override
		public void loadComplete(int nbPages) {
			if( dialog != null ){
				try{ dialog.dismiss(); }catch(Exception e){}
	    	};
		}
    };       	

    /**
     * A file the viewer cannot load, such as an error page served with success status, closes
     * the dialog as a failed download does.
     */
    OnErrorListener errorCarga = new OnErrorListener() {
		@Override
		public void onError(Throwable t) {
			if( dialog != null ){
				try{ dialog.dismiss(); }catch(Exception e){}
	    	};
	    	Toast.makeText(FendalorPdfDwActivity.this, "Error al abrir el pdf", Toast.LENGTH_LONG).show();
		}
    };

    
    class DownloadPdf extends AsyncTask<String, Void, String>{
    	private Context context;
    	private String sdcardPath;
    	
    	/**
    	 * Reads go through a 1 MiB buffer.
    	 */
    	private static final int MEGABYTE = 1024 * 1024;
	    
		public DownloadPdf(Context context) {
			this.context = context;
			this.sdcardPath = Environment.getExternalStorageDirectory().getPath();
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = new ProgressDialog(context);
			dialog.setMessage("Descargando ...\nEspere por favor");
			dialog.setIndeterminate(true);
			dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			// The user cannot dismiss the dialog. It closes on load complete, on a load error, or
			// in onPostExecute on failure.
			dialog.setCancelable(false);
			dialog.show();
		}
		
		@Override
		protected String doInBackground(String... params) {
			String path = "";
			
			String link = params[0];
			String[] sLink = link.split("/");
			String filename = sLink[sLink.length-1];
			
			path = VersionManager.getFilesStorage(FendalorPdfDwActivity.this)+"/"+filename;
			File filePdf = new File(path);
			// An existing file is deleted and recreated so a previous download is replaced; a
			// failure here is only printed, and opening the output stream below is still
			// attempted.
			try {
				if( !filePdf.exists() )
					filePdf.createNewFile();
				else{
					filePdf.delete();
					filePdf.createNewFile();
				}

			} catch (IOException e) {
				e.printStackTrace();
			}
			
			HttpURLConnection urlConnection = null;
			InputStream inputStream = null;
			FileOutputStream fileOutputStream = null;
			try {
				URL url = new URL(link);
				urlConnection = (HttpURLConnection)url.openConnection();
				urlConnection.connect();
				
				inputStream = urlConnection.getInputStream();
				fileOutputStream = new FileOutputStream(filePdf);
				// Writes go through Sentry's file I/O instrumentation wrapper around the plain
				// stream.
				fileOutputStream = SentryFileOutputStream.Factory.create(fileOutputStream,filePdf);

				urlConnection.getContentLength();
				byte[] buffer = new byte[MEGABYTE];
				int bufferLength = 0;
				
				
				// Copies until read returns -1 at end of stream.
				while ( (bufferLength = inputStream.read(buffer)) > 0) {
					fileOutputStream.write(buffer, 0 ,bufferLength);
				}
				
				// Closing before returning makes the whole file available to the viewer; the
				// second close in finally has any IOException swallowed.
				fileOutputStream.close();
				return path;
				
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}catch (Exception e) {
				e.printStackTrace();
			} finally {
				if( inputStream != null ) try{ inputStream.close(); }catch(IOException e){}
				if( fileOutputStream != null ) try{ fileOutputStream.close(); }catch(IOException e){}
				if( urlConnection != null ) urlConnection.disconnect();
			}
			
			// An empty path signals a failed download
			return "";
		}
		
		@Override
		protected void onPostExecute(String path) {
			super.onPostExecute(path);
			// On failure the viewer listeners never run, so the dialog must be closed here.
			if( path.isEmpty() ){
				if( dialog != null ){
					try{ dialog.dismiss(); }catch(Exception e){}
		    	};
		    	Toast.makeText(context, "Error al abrir el pdf", Toast.LENGTH_LONG).show();
			}
			else{
				pdfview.fromFile(new File(path))
							.defaultPage(1)
							.enableSwipe(true)
							.onLoad(completo)
							.onError(errorCarga)
							.onPageChange(paginaListener)
							.load();
			}
		}
    }
    
    @Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// The toolbar home arrow behaves like the back button.
		if (id == android.R.id.home) {
			super.onBackPressed();
			return true;
		}
		else if (id == R.id.menu_home) {
			navigation.goHomeActivity();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onResume() {
		super.onResume();

        // The download is skipped only while a dialog is showing. After a finished load the dialog
        // is dismissed, so every later resume downloads the file again.
        if( link != null ){
        	if( dialog == null || !dialog.isShowing() )
        		new DownloadPdf(FendalorPdfDwActivity.this).execute(link);
        }
        else{
            Toast.makeText(FendalorPdfDwActivity.this, "Ha ocurrido un error en la carga del pdf", Toast.LENGTH_LONG).show();
        }		
	}
}
