/*
 * Shows a remote document in a WebView through an embedded viewer page and lets the user email it.
 * onCreate reads the document id and module (default "acne") and sets the tracking prefix.
 * onCreateView reads the link and share flag, wires the share button and sets up the WebView,
 * whose page-finished callback closes the progress dialog opened in onResume. onPause blanks and
 * drops the WebView, and onResume finds it again in the fragment's view before loading. Sharing
 * goes through an email dialog to sendMail, which sends trace events and calls the module API with
 * saved login data. Screen traces fill [TITULO] with the document's title from the local database.
 */
package com.cymezo.android.apps.fendalor.acne.views.documentacion;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.cymezo.android.apps.fendalor.acne.R;
import com.cymezo.android.apps.fendalor.acne.io.ModuloApiAdapter;
import com.cymezo.android.apps.fendalor.acne.io.db.documentacion.DocumentacionDataSource;
import com.cymezo.android.apps.fendalor.acne.io.db.home.AcneDataSource;
import com.cymezo.android.apps.fendalor.acne.io.model.Documento;
import com.cymezo.android.apps.fendalor.acne.io.model.MailResponse;
import com.cymezo.core.fendalor.common.LogFendalor;
import com.cymezo.core.fendalor.tools.FendalorFragment;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DocOnlineFragment extends FendalorFragment {

	protected static final String TAG = "DocOnlineFragment";

	/*
	 * 0: no mostrar boton compartir 1: mostrar boton compartir
	 */
	int compartir = 0;

	private ProgressDialog dialog;
	private WebView mWebView;

	private int idDoc;
	private String link;
	private ImageView banner;

	private String modulo;

	@Override
	public void onCreate(Bundle bundle) {
		// The id and module are read before super.onCreate, so variables and FROM are already set
		// when the base onCreate runs.
		idDoc = getArguments().getInt("id", 0);
		modulo = getArguments().getString("modulo", "acne");
		setVariables();
		// With the default module this gives "/acne".
		FROM = "/" + modulo;
		super.onCreate(bundle);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Indicamos que el Fragment tiene su propio Menu
		setHasOptionsMenu(true);

		View view = inflater.inflate(R.layout.document_online, container, false);

		// A missing link becomes an empty string, which onResume still encodes and appends to the
		// viewer address.
		link = getArguments().getString("link", "");
		idDoc = getArguments().getInt("id", 0);
		compartir = getArguments().getInt("compartir", 0);

		// Button Compartir
		Button botonCompartir = (Button) view.findViewById(R.id.button_compartir);
		if (compartir == 1) {
			botonCompartir.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					alertaSendMail();
				}
			});
		} else {
			botonCompartir.setVisibility(View.GONE);
		}
		// Only the "fendalor" module changes the background; others keep the layout's.
		if (modulo.equals("fendalor")) {
			botonCompartir.setBackgroundResource(com.cymezo.core.fendalor.R.drawable.btn_blue_selector);
		}

		banner = (ImageView) view.findViewById(R.id.banner);

		mWebView = (WebView) view.findViewById(R.id.webview);
		mWebView.getSettings().setBuiltInZoomControls(true);
		mWebView.getSettings().setLoadWithOverviewMode(true);
		mWebView.getSettings().setUseWideViewPort(true);
		mWebView.getSettings().setJavaScriptEnabled(true);
		// The progress dialog this callback closes is created in onResume before loadUrl, so it
		// exists when the page finishes.
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				dialog.cancel();
				dialog.dismiss();
			}
		});

		setVariables();

		return view;
	}

	/**
	 * Stores the document id under "id_doc" in the variables that sendMail passes with its trace
	 * events. Exceptions other than JSONException are dropped silently.
	 */
	private void setVariables() {
		try {
			variables.put("id_doc", idDoc);
		} catch (JSONException e) {
			LogFendalor.e(TAG, "JSONException en onStart()", e);
		} catch (Exception e) {
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		try {
			// Each resume makes a new dialog and replaces the field, so the WebView callback
			// closes the newest one.
			dialog = new ProgressDialog(getActivity());
			dialog.setTitle(R.string.ID_0000_cargando);
			dialog.setMessage(getResources().getString(R.string.ID_0000_aguarde_por_favor));
			dialog.setIndeterminate(true);
			dialog.setCancelable(true);
			dialog.onBackPressed();
			dialog.show();

			// onPause sets mWebView to null, so after a pause the WebView is found again in the
			// fragment's view.
			if (mWebView == null) {
				mWebView = (WebView) getView().findViewById(R.id.webview);
			}
			// The link is URL-encoded so its own query characters stay inside the viewer's url
			// parameter. For example, an unencoded & in the link would end that parameter early.
			mWebView.loadUrl("https://docs.google.com/gview?embedded=true&url="
					+ Uri.encode(link));

			// Only the acne module loads its banner image here.
			if (modulo.equals("acne")) {
				AcneDataSource.getBanner(getActivity(), banner);
			}

		} catch (Exception e) {

		}
	}

	@Override
	public void onPause() {
		super.onPause();
		try {
			// Clearing history and cache and loading a blank page unloads the document while
			// paused. Setting the field to null forces the lookup in onResume.
			if (mWebView != null) {
				mWebView.clearHistory();
				mWebView.clearCache(true);
				mWebView.loadUrl("about:blank");
				mWebView = null;
			}
		} catch (Exception e) {

		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		menu.clear();

		// The menu matches the share flag, so the share item only exists when sharing is on.
		if (compartir == 1) {
			inflater.inflate(R.menu.menu_share, menu);
		} else {
			inflater.inflate(R.menu.menu_home, menu);
		}
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The share menu item opens the same email dialog as the button.
		if (item.getItemId() == R.id.menu_share) {
			alertaSendMail();
			return true;
		} else {
			return super.onOptionsItemSelected(item);
		}
	}

	protected void alertaSendMail() {
		// This local dialog shadows the progress-dialog field for the rest of the method.
		final Dialog dialog = new Dialog(getActivity(), R.style.Theme_Dialog);
		dialog.setContentView(R.layout.dialog_send_mail);

		final EditText email = (EditText) dialog.findViewById(R.id.mail);

		Button boton_ok = (Button) dialog.findViewById(R.id.boton_ok);
		boton_ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.cancel();
				String mail = email.getText().toString().trim();
				sendMail(mail);
			}
		});

		// Boton Cancelar
		Button boton_cancel = (Button) dialog.findViewById(R.id.boton_cancel);
		boton_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});

		dialog.show();
	}

	private void sendMail(String mail) {

		// For module "acne", the first event name is "/acne/Documentos/Detalle/Evento/Compartir".
		final String prefijo = "/" + modulo;
		sendTrazaEvent(prefijo + "/Documentos/Detalle/Evento/Compartir", variables);

		SharedPreferences preferencias = getActivity()
				.getSharedPreferences("loginPrefs",
						Context.MODE_PRIVATE);

        // Username and password come from the "loginPrefs" preferences and default to empty
        // strings. The module sent to the API is the literal "acne", not the modulo field.
        ModuloApiAdapter.sendDocumento(
                preferencias.getString("username", ""),
                preferencias.getString("password_cypher", ""),
                "acne",
                idDoc,
                mail)
		.observeOn(AndroidSchedulers.mainThread())
		.subscribeOn(Schedulers.newThread())
		.unsubscribeOn(Schedulers.io())
		.subscribe(new Subscriber<MailResponse>() {

			@Override
			public void onCompleted() {
				LogFendalor.d("WS", "onCompleted");

				Toast.makeText(getActivity(),
						"El email se ha enviado correctamente", Toast.LENGTH_LONG)
						.show();
				// The "Enviado" event is sent only on completion, and an error shows a toast
				// instead.
				sendTrazaEvent(prefijo + "/Documentos/Detalle/Evento/Compartir/Enviado", variables);
			}

			@Override
			public void onError(Throwable e) {
				LogFendalor.e("WS", "onError", e);

				Toast.makeText(getActivity(),
						"Ha ocurrido un error", Toast.LENGTH_LONG).show();
			}

			@Override
			public void onNext(MailResponse response) {
				LogFendalor.d("WS", "onNext");
			}
		});
    }

    /**
     * Looks up the document by id in this module's documentation database before building the
     * screen name. A missing document removes [TITULO], so "X/[TITULO]" becomes "X". A document
     * titled "Guia" gives "X//Guia", since the title is prefixed with "/".
     */
    @Override
	protected void sendTrazaScreen(String text, JSONObject variables) {
    	DocumentacionDataSource database = new DocumentacionDataSource(getActivity(), modulo);
        database.open();
        Documento doc = database.getDocumentoById(idDoc);
        database.close();

        if(doc == null){
            text = text.replace("[TITULO]", "");
        }else{
            text = text.replace("[TITULO]", "/" + doc.getTitle());
        }
        super.sendTrazaScreen(text, variables);
    }
}
