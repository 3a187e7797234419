/*
 * Shows one library document and lets the user send it to a phone number. onCreate reads the link,
 * document id, share-button extras, module and title from the launching Intent and sets up the
 * share control. It then loads the link into a PDF fragment or a web view fragment. Tapping the
 * share control opens a dialog that builds an international number. Confirming it records a trace
 * event, posts the document through ModuloApiAdapter and reports the outcome in a toast.
 */
package com.cymezo.android.apps.id2.ui.biblioteca.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.cymezo.android.apps.id2.R;
import com.cymezo.android.apps.id2.ui.biblioteca.api.ModuloApiAdapter;
import com.cymezo.android.apps.id2.ui.biblioteca.api.SendDocumentoBibliotecaResponse;
import com.cymezo.core.fendalor.common.LogFendalor;
import com.cymezo.core.fendalor.common.settings.SettingsConstants;
import com.cymezo.core.fendalor.common.ui.FendalorPdfFragment;
import com.cymezo.core.fendalor.common.ui.FendalorWebviewFragment;
import com.cymezo.core.fendalor.tools.FendalorActivity;
import com.hbb20.CountryCodePicker;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BibliotecaDetailActivity extends FendalorActivity {

    private static final String TAG = BibliotecaDetailActivity.class.getSimpleName();
    private String link;
    private String documentId;
    private String boton_compartir;
    private String texto_boton_compartir;
    private LinearLayout ll_compartir;
    private TextView txt_compartir;

    @Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_biblioteca_detail);

        String title;

        initializeToolbar();

		Intent intent = getIntent();
        link = intent.getStringExtra("link");
        documentId = intent.getStringExtra("documentId");
        boton_compartir = intent.getStringExtra("boton_compartir");
        texto_boton_compartir = intent.getStringExtra("texto_boton_compartir");
        // modulo is inherited from the base activity. The module style is applied only when the
        // Intent carries one.
        modulo = intent.getStringExtra("modulo");
        if (modulo != null) {
            setModuleStyle(modulo, true);
        }

        title = intent.getStringExtra("title");
        setTitleToolbar(title);

        ll_compartir = (LinearLayout) findViewById(R.id.ll_compartir);
        txt_compartir = (TextView) findViewById(R.id.txt_compartir);

        //Botón para compartir el documento
        LinearLayout iconCompartir = (LinearLayout) findViewById(R.id.ll_compartir);
        // This is the same ll_compartir view looked up again; a click on it opens the send dialog.
        iconCompartir.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                alertaCompartir();
            }
        });

        // The id goes into the inherited variables map so that trace events from this screen carry
        // it. A failure is only logged, and the screen still loads.
        try {
            variables.put("id_documento", documentId);
        } catch (Exception e) {
            LogFendalor.w(TAG, "Error al setear el param id_documento para la traza de la pantalla /Biblioteca/Detalle");
        }

        // Only the exact value "0" hides the share control; any other value leaves it visible.
        // These extras, and link, are read without a null check, so the launching Intent has to
        // supply them.
        if (boton_compartir.equals("0")) {
            ll_compartir.setVisibility(View.GONE);
        }

        // An empty label keeps the layout's default text.
        if (!texto_boton_compartir.equals("")) {
            txt_compartir.setText(texto_boton_compartir);
        }

        // Any link containing ".pdf" anywhere goes to the PDF fragment, e.g. "doc.pdf?x=1". Both
        // fragments get the link and an empty title.
        if (link.endsWith(".pdf") || link.contains(".pdf")) {
            Bundle args = new Bundle();
            args.putString("link", link);
            args.putString("title", "");

            Fragment fragment = new FendalorPdfFragment();
            fragment.setArguments(args);
            loadFragment(fragment);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("link", link);
            bundle.putString("title", "");
            Fragment fragment = new FendalorWebviewFragment();
            fragment.setArguments(bundle);
            loadFragment(fragment);
        }
	}

    /**
     * Replaces whatever sits in the container. commitAllowingStateLoss lets the commit run even
     * after state was saved, but then the change is not kept in that saved state.
     */
    private void loadFragment(Fragment fragment) {

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, fragment);
        transaction.commitAllowingStateLoss();
    }

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int i = item.getItemId();
		// The toolbar home arrow acts as back. The menu_home item is consumed here with no further
		// action.
		if (i == android.R.id.home) {
			super.onBackPressed();
			return true;
		} else if (i == R.id.menu_home) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void finish() {
		// All views are removed from the window's decor view before the activity finishes, so the
		// screen is blank while it closes.
		ViewGroup view = (ViewGroup) getWindow().getDecorView();
		view.removeAllViews();
		super.finish();
	}

    /**
     * Genera el dialog para enviar el documento a un número de teléfono
     */
    protected void alertaCompartir() {
        final Dialog dialog = new Dialog(this, R.style.Theme_Dialog);
        dialog.setContentView(R.layout.dialog_send_biblioteca);
        TextView titulo = (TextView) dialog.findViewById(R.id.titulo);
        titulo.setText(getString(R.string.biblioteca_detail_alerta_compartir_description));
        final EditText mail = (EditText) dialog.findViewById(R.id.mail);
        mail.setHint(getString(R.string.biblioteca_detail_alerta_compartir_phone_hint));


        final CountryCodePicker ccp = (CountryCodePicker) dialog.findViewById(R.id.ccp);
        // The picker is preset to the user's stored country, except when that value is "INT"; then
        // the picker keeps its own default.
        String countryUser = SettingsConstants.getCountryUser(this);
        if (!countryUser.equals("INT")) {
            ccp.setDefaultCountryUsingNameCode(countryUser);
            ccp.resetToDefaultCountry();
        }

        // The button with id boton_ok is labelled with the cancel string and only closes the
        // dialog. boton_cancel below is labelled accept and sends the document.
        Button boton_ok = (Button) dialog.findViewById(R.id.boton_ok);
        boton_ok.setText(getString(R.string.cancelar));
        boton_ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        Button boton_cancel = (Button) dialog.findViewById(R.id.boton_cancel);
        boton_cancel.setText(getString(R.string.aceptar));

        boton_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                // The number is "+" followed by the picker's code and the trimmed input. For
                // example, code 34 and input " 600111222 " give "+34600111222". The input is not
                // checked further, so an empty field sends just "+34".
                String number = "+" + ccp.getSelectedCountryCode() + mail.getText().toString().trim();
                sendDocumento(number);
            }
        });

        dialog.show();

    }

    /**
     * Envía el documento al número de teléfono indicado.
     * @param number número de teléfono con prefijo internacional
     */
    private void sendDocumento(String number) {
        String mod = "/" + modulo;
        // The share trace is recorded before the request, so it is sent whether or not delivery
        // succeeds.
        sendTrazaCompartir();

        String uid = SettingsConstants.getUserID(this);

        // The request runs on a new thread, and callbacks come back on the main thread so the
        // toasts can reach the UI. Success is reported in onCompleted, and the response body is
        // only logged.
        ModuloApiAdapter.sendDocumentoBiblioteca(documentId, number, uid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Subscriber<SendDocumentoBibliotecaResponse>(){

                    @Override
                    public void onCompleted() {
                        LogFendalor.d("WS", "onCompleted");
                        showToastEnviado();
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogFendalor.e("WS", "onError", e);
                        // A failed send says so, rather than the success toast of completion.
                        Toast.makeText(BibliotecaDetailActivity.this, getString(R.string.ID_4100_error_llamada_ws), Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onNext(SendDocumentoBibliotecaResponse response) {
                        LogFendalor.d("WS", "onNext");
                    }
                });

    }

    private void showToastEnviado() {
        Toast toast = Toast.makeText(this, getString(R.string.biblioteca_detail_toast_send_document_success), Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);
        toast.show();
    }

    /**
     * Enviar traza de compartir documento
     */
    private void sendTrazaCompartir(){
        // Sends the share trace with the same variables map that holds id_documento.
        sendTrazaEvent("/Biblioteca/Detalle/Compartir", variables);
    }
}
