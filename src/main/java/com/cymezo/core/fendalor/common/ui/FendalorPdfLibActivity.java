package com.cymezo.core.fendalor.common.ui;

import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import com.cymezo.core.fendalor.R;
import com.cymezo.core.fendalor.common.LogFendalor;
import com.cymezo.core.fendalor.tools.FendalorActivity;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;

import java.io.File;

public class FendalorPdfLibActivity extends FendalorActivity {
	protected static final String TAG = "FendalorPdfLibActivity";
	private PDFView pdfview;
	private String link;
	private ProgressDialog dialog;

	private TextView numPag;
	/**
	 * Set once loading has started, so later resumes do not reload the document.
	 */
	private boolean pdfLoaded = false;
	
	OnPageChangeListener paginaListener = new OnPageChangeListener() {
        public void onPageChanged(int page, int pageCount) { 
        	try{
        		// Shows the values given to the listener as "page/pageCount"; failures are
        		// ignored.
        		numPag.setText(page+"/"+pageCount);
        	}catch (Exception e) {
			}
        } 
    };
    
    OnLoadCompleteListener completo = new OnLoadCompleteListener() {
		@Override
		public void loadComplete(int nbPages) {
			if( dialog != null ){
				try{ dialog.dismiss(); }catch(Exception e){}
	    	};
	    	try{
	    		numPag.setText("1/"+nbPages);
			}catch (Exception e) {
			}
		}
    };   

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf);
        
        initializeToolbar();
        
        link = getIntent().getStringExtra("link");
        String title = getIntent().getStringExtra("title");
        if( title != null )
        	setTitleToolbar(title);

		String modulo = getIntent().getStringExtra("modulo");
		if( modulo != null){
			setModuleStyle(modulo, true);
		}
        
        dialog = new ProgressDialog(FendalorPdfLibActivity.this);
		dialog.setTitle(R.string.ID_0000_cargando);
		dialog.setMessage(getResources().getString(R.string.ID_0000_aguarde_por_favor));
		dialog.setIndeterminate(true);
		// Unlike the download screens, the user can cancel this dialog with back.
		dialog.setCancelable(true);
		dialog.onBackPressed();
		dialog.show();
		
		numPag=(TextView)findViewById(R.id.num_pag);
		
        pdfview = (PDFView) findViewById(R.id.pdfview);

        String orientation = getIntent().getStringExtra("orientation");
        // Only the exact value "land" forces landscape; anything else keeps the default
        // orientation.
        if (orientation != null && orientation.equals("land"))
        	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

	}

	@Override
	protected void onResume() {
		super.onResume();
		if( pdfLoaded )
			return;
		
        try{
        	int target = link.indexOf("file:///android_asset/");
			File currentFile = null;
			String tmpPDFName = link.substring(target+"file:///android_asset/".length());
			
			try{
				currentFile = new File (this.getCacheDir(), tmpPDFName+"-pdfview.pdf");
				currentFile.getParentFile().mkdirs();
			}catch (Exception e) {
				LogFendalor.e(TAG,"error pdf", e);
			}
        	
        	// If loading throws, the outer catch closes the dialog and shows a toast; pdfLoaded
        	// stays false, so the next resume tries again.
        	pdfview.fromAsset(tmpPDFName)
							.defaultPage(1)
							.enableSwipe(true)
							.onLoad(completo)
							.onPageChange(paginaListener)
							.load();
			pdfLoaded = true;
			
        }catch(Exception e){
        	if( dialog != null ){
				try{ dialog.dismiss(); }catch(Exception e1){}
	    	};
	    	Toast.makeText(FendalorPdfLibActivity.this, "Ha ocurrido un error en la carga del pdf", Toast.LENGTH_LONG).show();
	    	LogFendalor.e(TAG,"error pdf", e);
        }		
	}
		
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_home, menu);
		return super.onCreateOptionsMenu(menu);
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
}
