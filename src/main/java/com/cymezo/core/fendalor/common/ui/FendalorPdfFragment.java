/*
 * Fragment that downloads the PDF at the "link" argument with PRDownloader and then shows it in a
 * PDFView. onCreateView reads the arguments and the view; onViewCreated starts the download into
 * VersionManager storage, named after the last URL segment. It shows a spinner when the download
 * starts or resumes and opens the saved file when it completes. Download and parse errors show a
 * toast. onDestroyView cancels the download by its stored id and closes the dialog.
 */
package com.cymezo.core.fendalor.common.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.downloader.OnDownloadListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.PRDownloader;
import com.cymezo.core.fendalor.R;
import com.cymezo.core.fendalor.common.LogFendalor;
import com.cymezo.core.fendalor.common.VersionManager;
import com.cymezo.core.fendalor.tools.FendalorFragment;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;

import java.io.File;

public class FendalorPdfFragment extends FendalorFragment {
	protected static final String TAG = "FendalorPdfFragment";

	private String link;
	private ProgressDialog dialog;
	private PDFView pdfview;
	/**
	 * Id returned by PRDownloader.start; onDestroyView uses it to cancel the download.
	 */
	private int downloadId;
	

	OnPageChangeListener paginaListener = new OnPageChangeListener() {
		public void onPageChanged(int page, int pageCount) { } };

	OnLoadCompleteListener completo = new OnLoadCompleteListener() {
		@Override
		public void loadComplete(int nbPages) {
			if( dialog != null ){
				try{ dialog.dismiss(); }catch(Exception e){}
			};
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		setHasOptionsMenu(true);
		android.view.View view = inflater.inflate(R.layout.fragment_pdf, container, false);
		// With the default, a missing or null "link" becomes "" rather than null.
		link = getArguments().getString("link","");
		// The title falls back to the app name.
		String title = getArguments().getString("title",getResources().getString(R.string.ID_0000_app_name));
		setTitleToolbar(title);

		pdfview = (PDFView) view.findViewById(R.id.pdfview);

		return view;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Clearing first leaves only the menu_home items in the toolbar.
		menu.clear();
		inflater.inflate(R.menu.menu_home, menu);
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public void onDestroyView() {
		// Cancelling keeps a running download from calling back into a view that is gone.
		PRDownloader.cancel(downloadId);
		if( dialog != null ){
			dialog.dismiss();
		}
		super.onDestroyView();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		final Activity activity = getActivity();

		if( link != null ){
			dialog = new ProgressDialog(requireContext());
			String[] sLink = link.split("/");
			String filename = sLink[sLink.length-1];
			// Must equal the directory plus the file name given to PRDownloader below, so that
			// onDownloadComplete opens the file that was written.
			String path = VersionManager.getFilesStorage(requireContext())+"/"+filename;

			downloadId = PRDownloader.download(link, VersionManager.getFilesStorage(requireContext()),filename).build()
					.setOnStartOrResumeListener(new OnStartOrResumeListener() {
						@Override
						public void onStartOrResume() {
							if(activity != null){
								// UI work is posted through the activity captured when the view
								// was created; it is skipped when there is none.
								activity.runOnUiThread(() -> {
									dialog.setMessage("Descargando ...\nEspere por favor");
									dialog.setIndeterminate(true);
									dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
									dialog.setCancelable(false);
									dialog.show();
								});
							}
						}
					})
					.setOnProgressListener(progress -> {
						// Progress is only logged in bytes; the dialog stays indeterminate.
						LogFendalor.d("Progreso de pdf", String.valueOf(progress.currentBytes));
					})
					.start(new OnDownloadListener() {
						@Override
						public void onDownloadComplete() {
							pdfview.fromFile(new File(path))
									.defaultPage(1)
									.enableSwipe(true)
									.onLoad(completo)
									.onPageChange(paginaListener)
									.onError(new OnErrorListener() {
										@Override
										public void onError(Throwable t) {
											try{
												if(activity != null){
													activity.runOnUiThread(() -> {
														Toast.makeText(activity, "Error al abrir el pdf", Toast.LENGTH_LONG).show();
														dialog.dismiss();
													});
												}
											}catch(Exception e){
												LogFendalor.w(TAG, "Error al abrir el pdf", e);
											}
										}
									})
									.load();
						}
						@Override
						public void onError(com.downloader.Error error) {
							// If dismissing or posting fails, the error is logged and the toast is
							// shown directly through requireContext.
							try{
								dialog.dismiss();
								if(activity != null){
									activity.runOnUiThread(() -> {
										Toast.makeText(activity, "Error al abrir el pdf", Toast.LENGTH_LONG).show();
									});
								}
							}catch(Exception e){
								LogFendalor.w(TAG, "Error al abrir el pdf", e);
								Toast.makeText(requireContext(), "Error al abrir el pdf", Toast.LENGTH_LONG).show();
							}
						}
					});
		}
		else{
			Toast.makeText(requireContext(), "Ha ocurrido un error en la carga del pdf", Toast.LENGTH_LONG).show();
		}

	}
}
