/*
 * Provides an abstract base fragment that sets up a shared action bar and in-page modal panels,
 * and sends analytics traces through the hosting ActivityBase. initActionBar must run first on the
 * inflated root: it stores the title view, the buttons, and the top and middle modal layouts that
 * every listener and builder task later uses. The authors and abbreviations buttons start
 * AsyncTasks that build HTML on a background thread and load it into the top panel's WebView.
 * openModalMiddle does the same for tables and images in the middle panel. WebAppInterface lets
 * page scripts show a bottom overlay, and it posts that work through mHandler.
 */
package com.taldedor.android.stwidoctus.visortemas.fragments;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.cymezo.core.fendalor.common.utils.V3StyleUtils;
import com.taldedor.android.stwidoctus.idoctussemi.Trazas;
import com.taldedor.android.stwidoctus.visortemas.R;
import com.taldedor.android.stwidoctus.visortemas.activities.ActivityBase;
import com.taldedor.android.stwidoctus.visortemas.datamanager.BDAbreviaturasAdapter;
import com.taldedor.android.stwidoctus.visortemas.datamanager.BDContenidosAdapter;
import com.taldedor.android.stwidoctus.visortemas.datamanager.BDSeccionesAdapter;
import com.taldedor.android.stwidoctus.visortemas.entidades.Abreviatura;
import com.taldedor.android.stwidoctus.visortemas.enumeraciones.TIPO_CONTENIDO;
import com.taldedor.android.stwidoctus.visortemas.interfaces.ContextoVisorTemas;
import com.taldedor.android.stwidoctus.visortemas.tools.Herramientas;
import com.taldedor.android.stwidoctus.visortemas.tools.NavigatorVisorTemas;
import com.taldedor.android.stwidoctus.visortemas.tools.VisorTemasConfig;
import com.taldedor.android.stwidoctus.visortemas.tools.WebViewClientSemi;
import com.taldedor.android.stwidoctus.visortemas.views.WebViewModalBottom;
import com.taldedor.android.stwidoctus.visortemas.views.WebViewModalTop;

import io.sentry.android.core.SentryLogcatAdapter;

import java.util.List;

import org.json.JSONObject;

public abstract class FragmentBase extends Fragment implements callbackOpenModalMid {

    /**
     * Log tag for the warnings written when the host activity has no analytics object.
     */
    private static final String TAG = FragmentBase.class.getSimpleName();
    private static final boolean D = false;

    /**
     * Opens the home screen with the current database context and then finishes the hosting
     * activity. Because of that order, the fragment's activity is still attached when
     * getContextoDB is read.
     */
    protected final View.OnClickListener listenerHome = new View.OnClickListener() {
        @Override
        public void onClick (View v) {
            new NavigatorVisorTemas(getActivity()).setContextoDB(getContextoDB()).showHome();
            getActivity().finish();
        }
    };

    /**
     * These fields are assigned only by initActionBar and are null before it runs.
     * setTituloActionBar(String) depends on actionHome.
     */
    protected ImageButton actionBack, actionAutores, actionHome, actionAbbr;
    /**
     * Set by initActionBar. ConstructorModalImagen copies its text into defaultTitulo, and
     * listenerCloseModalMiddle writes that text back.
     */
    protected TextView viewTituloActionBar = null;
    /**
     * Hands back navigation to the activity, so the activity's own back handling decides what
     * happens.
     */
    protected View.OnClickListener listenerBack = new View.OnClickListener() {
        @Override
        public void onClick (View v) {
            getActivity().onBackPressed();
        }
    };

    /**
     * Panel for the authors and abbreviations windows. It stays null if the inflated layout lacks
     * R.id.layoutModalTop or if initActionBar has not run.
     */
    protected RelativeLayout layoutModalTop;
    /**
     * Panel shared by the table and image builders. It must contain webview_modaltop,
     * progressBarModalTop and titulo_modal_top, because those tasks look them up inside it.
     */
    protected RelativeLayout layoutModalMiddle;
    /**
     * Created in the constructor, so it is bound to the Looper of the thread that builds the
     * fragment. Bridge calls from page scripts use it to move view work onto that thread.
     */
    private Handler mHandler;

    /**
     * Action-bar title saved when an image modal with a title opens. Null means there is nothing
     * to restore when the middle panel closes.
     */
    private String defaultTitulo = null;

    /**
     * Shared by the authors and abbreviations buttons and by the top panel's close button and
     * background. If the panel is visible, any of these clicks hides it. Otherwise the clicked
     * view's id chooses which builder task starts.
     */
    private View.OnClickListener listenerToggleModalTop = new View.OnClickListener() {
        @Override
        public void onClick (View v) {

            if (layoutModalTop.getVisibility() == View.VISIBLE) {
                layoutModalTop.setVisibility(View.GONE);
            } else {
                // Bundle.getLong returns 0 for a missing key, so a fragment without vt_contenidoId
                // takes the error branch below. getArguments() itself must not be null.
                long idContenido = getArguments().getLong("vt_contenidoId");

                // Only positive ids start a builder. For example, an id of 0 with the
                // abbreviations button shows vt_err_no_abbr and leaves the panel hidden.
                if (idContenido > 0) {
                    if (v.getId() == R.id.btn_action_autores) {
                        new ConstructorVentanaAutores(getActivity(), layoutModalTop, idContenido).execute();
                    } else if (v.getId() == R.id.btn_action_abbr) {
                        new ConstructorVentanaAbbr(getActivity(), layoutModalTop, idContenido).execute();
                    } else {
                        Toast.makeText(getActivity(), R.string.vt_err_no_content, Toast.LENGTH_LONG).show();
                    }
                } else {

                    if (v.getId() == R.id.btn_action_autores) {
                        Toast.makeText(getActivity(), R.string.vt_err_no_autores, Toast.LENGTH_LONG).show();
                    } else if(v.getId() == R.id.btn_action_abbr) {
                        Toast.makeText(getActivity(), R.string.vt_err_no_abbr, Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(getActivity(), R.string.vt_err_no_content, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    };

    /**
     * Does nothing unless the middle panel is showing. Table and image modals are closed through
     * this listener.
     */
    private View.OnClickListener listenerCloseModalMiddle = new View.OnClickListener() {
        @Override
        public void onClick (View v) {

            if (layoutModalMiddle.getVisibility() == View.VISIBLE) {
                //Ponemos el titulo de la ventana a su valor por defecto
                if (defaultTitulo != null) {
                    viewTituloActionBar.setText(defaultTitulo);
                    viewTituloActionBar.setSelected(true);
                    // Clearing the saved title stops a later close, for example after a table
                    // modal, from writing back a stale title.
                    defaultTitulo = null;
                }
                layoutModalMiddle.setVisibility(View.GONE);
            }
        }
    };

    /**
     * The handler must exist before any page script can reach WebAppInterface.showNativeModal.
     */
    public FragmentBase () {
        mHandler = new Handler();
    }

    /**
     * Bridge object whose annotated method page scripts can call once it is registered on a
     * WebView. alertDialog holds the bottom overlay view. It is null whenever no overlay is
     * attached, and it is reused while one is.
     */
    public class WebAppInterface {
        Context mContext;
        RelativeLayout alertDialog = null;

        WebAppInterface (Context c) {
            mContext = c;
        }

        /**
         * Null or empty HTML is ignored. Non-empty HTML is posted to mHandler because bridge
         * methods are called on a WebView background thread, and the overlay code touches views.
         */
        @JavascriptInterface
        public void showNativeModal (String html) {
            if (!TextUtils.isEmpty(html)) mHandler.post(new RunnableAlert(html));
        }

        /**
         * Carries one HTML fragment onto the handler's thread, where showModal builds and attaches
         * the overlay.
         */
        private class RunnableAlert implements Runnable {

            private final String html;

            public RunnableAlert (String html) {
                this.html = html;
            }

            @Override public void run () {
                showModal(html);
            }

            /**
             * Wraps the fragment between the header from Herramientas and closing body and html
             * tags, then inlines images as base64. It loads the result with the visortemas/html
             * asset folder as base URL, so relative references resolve there. The fragment's root
             * view must be a RelativeLayout, because every attach and detach here casts getView()
             * to one.
             */
            private void showModal (String html) {

                // A second call while an overlay is still open reuses the same view, and its
                // WebView gets the new content.
                if (alertDialog == null) {
                    LayoutInflater inflater = getActivity().getLayoutInflater();
                    alertDialog = (RelativeLayout) inflater.inflate(R.layout.alert_dialog_webview_bottom, null);
                }
                WebViewModalBottom webView = (WebViewModalBottom) alertDialog.findViewById(R.id.webview_modalbottom);
                StringBuilder sb = new StringBuilder(Herramientas.constructCabeceraHtml(getActivity(), getContextoDB(), false, false, false));
                sb.append(html);
                sb.append("</body></html>");
                String htmlBase64 = Herramientas.reemplazarImagenesPorBase64(sb.toString(), getActivity(), getContextoDB());

                // If the base64 step returns empty text, nothing is loaded or attached, and any
                // existing overlay is left as it was.
                if (!TextUtils.isEmpty(htmlBase64)) {
                    webView.loadDataWithBaseURL("file:///android_asset/visortemas/html/", htmlBase64, "text/html", "UTF-8", null);

                    //Accion para close
                    ((ImageButton) alertDialog.findViewById(R.id.btn_aspa_cerrar)).setOnClickListener(new View.OnClickListener() {
                        @Override public void onClick (View v) {
                            // The close button and a tap on the overlay background close it the
                            // same way: they empty it, detach it from the root and null the field.
                            // The next showNativeModal then inflates a fresh layout.
                            alertDialog.removeAllViews();
                            ((RelativeLayout) getView()).removeView(alertDialog);
                            alertDialog = null;
                        }
                    });

                    alertDialog.setOnClickListener(new View.OnClickListener() {
                        @Override public void onClick (View v) {
                            alertDialog.removeAllViews();
                            ((RelativeLayout) getView()).removeView(alertDialog);
                            alertDialog = null;
                        }
                    });

                    // ViewGroup.addView throws IllegalStateException for a child that already has
                    // a parent, so a reused overlay is only added when it is detached.
                    if (alertDialog.getParent() == null) ((RelativeLayout) getView()).addView(alertDialog);

                    // Ajustar el padding para mostrar el modal desde la mitad hacia abajo y deje libre la mitad superior
                    int screenHeight = ((RelativeLayout) getView()).getHeight();
                    // Uses the root's current height. A 1920 px root gives 960 px of top padding,
                    // so the content starts at mid-screen.
                    alertDialog.setPadding(alertDialog.getPaddingLeft(), screenHeight / 2, alertDialog.getPaddingRight(), alertDialog.getPaddingBottom());
                }
            }
        }
    }

    @Override
    public void onCreate (final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Sends a "<trace>/Creada" event on creation, where the trace name comes from Trazas for
        // this class's simple name. The five search, index, section and table fragments are
        // excluded, as is any class whose mapping is the empty string.
        if (!(this instanceof FragmentBuscadorParticular) && !(this instanceof FragmentBuscadorGlobal) &&
                !(this instanceof FragmentIndiceTema) && !(this instanceof FragmentSeccionTema) &&
                !(this instanceof FragmentTabla) && !Trazas.getTrazaFromClassName(getClass().getSimpleName()).equals("")) {
            sendTrazaEvent(Trazas.getTrazaFromClassName(getClass().getSimpleName()) + "/Creada", new JSONObject());
        }
    }

    /**
     * Returns a new empty JSONObject on each call, so a caller can add fields without affecting
     * other traces.
     */
    protected JSONObject findTrazasParams () {
        return new JSONObject();
    }

    /**
     * Quietly does nothing when the fragment is detached, the host is not an ActivityBase, or the
     * trace name is null or empty. It only writes a warning when the host has no analytics object.
     */
    protected void sendTrazaScreen (String trazaStr, JSONObject params) {

        if (getActivity() != null && getActivity() instanceof ActivityBase && !TextUtils.isEmpty(trazaStr)) {

            if (((ActivityBase) getActivity()).getAnalytics() != null) {
                ((ActivityBase) getActivity()).getAnalytics().sendTrazaScreen(trazaStr, params);
            } else {
                SentryLogcatAdapter.w(TAG, "No se pudo enviar traza " + trazaStr + " porque el objeto analytics es null");
            }
        }
    }

    /**
     * Same guards as sendTrazaScreen, but it reports an event instead of a screen view. The image
     * modal and onCreate send their traces through this method.
     */
    protected void sendTrazaEvent (String trazaStr, JSONObject params) {

        if (getActivity() != null && getActivity() instanceof ActivityBase && !TextUtils.isEmpty(trazaStr)) {

            if (((ActivityBase) getActivity()).getAnalytics() != null) {
                ((ActivityBase) getActivity()).getAnalytics().sendTrazaEvent(trazaStr, params);
            } else {
                SentryLogcatAdapter.w(TAG, "No se pudo enviar traza " + trazaStr + " porque el objeto analytics es null");
            }
        }
    }

    /**
     * The given view must contain R.id.action_title. The string resource is set first and the V3
     * style is applied afterwards.
     */
    protected void setTituloActionBar (View view, int idTitle) {

        TextView viewTitle = (TextView) view.findViewById(R.id.action_title);
        viewTitle.setText(idTitle);
        V3StyleUtils.applyTextViewStyle(getActivity(), viewTitle);
    }

    /**
     * Must be called with the fragment's inflated root before any click listener, modal builder or
     * setTituloActionBar(String) is used. The activity's intent has to carry an extras bundle.
     */
    protected void initActionBar (View view, int idTitle) {
        // The default of -1 keeps the caller's title when the extra is absent. Only a positive
        // resource id overrides it.
        int idTitleCabecera = getActivity().getIntent().getExtras().getInt("vt_id_titulo_action_bar", -1);

        if (idTitleCabecera > 0) idTitle = idTitleCabecera;
        setTituloActionBar(view, idTitle);
        // This is the same view that setTituloActionBar just styled. Keeping a reference lets the
        // image modal read and restore its text.
        viewTituloActionBar = (TextView) view.findViewById(R.id.action_title);
        actionBack = (ImageButton) view.findViewById(R.id.btn_action_back);
        actionAutores = (ImageButton) view.findViewById(R.id.btn_action_autores);
        actionHome = (ImageButton) view.findViewById(R.id.btn_action_home);
        actionAbbr = (ImageButton) view.findViewById(R.id.btn_action_abbr);

        V3StyleUtils.applyImageButtonStyle(getActivity(), actionBack);
        V3StyleUtils.applyImageButtonStyle(getActivity(), actionAutores);
        V3StyleUtils.applyImageButtonStyle(getActivity(), actionHome);
        V3StyleUtils.applyImageButtonStyle(getActivity(), actionAbbr);

        // The authors and abbreviations buttons share one listener, which branches on the clicked
        // view's id.
        actionAutores.setOnClickListener(listenerToggleModalTop);
        actionHome.setOnClickListener(listenerHome);
        actionAbbr.setOnClickListener(listenerToggleModalTop);

        actionBack.setOnClickListener(listenerBack);
        //acccion de ventanas modales

        layoutModalTop = (RelativeLayout) view.findViewById(R.id.layoutModalTop);
        // Both panels are optional. When a layout lacks one, its field stays null, and
        // isModalOpened and closeModal skip it.
        if (layoutModalTop != null) {
            layoutModalTop.setVisibility(View.GONE);
            ((ImageButton) layoutModalTop.findViewById(R.id.btn_aspa_cerrar)).setOnClickListener(listenerToggleModalTop);
            layoutModalTop.setOnClickListener(listenerToggleModalTop);
        }

        layoutModalMiddle = (RelativeLayout) view.findViewById(R.id.layoutModalMidle);
        if (layoutModalMiddle != null) {
            // Starts hidden. Only openModalMiddle's builders make it visible.
            layoutModalMiddle.setVisibility(View.GONE);
            ((ImageButton) layoutModalMiddle.findViewById(R.id.btn_aspa_cerrar)).setOnClickListener(listenerCloseModalMiddle);
            layoutModalMiddle.setOnClickListener(listenerCloseModalMiddle);
        }
    }

    /**
     * Finds the title through the home button's parent, so initActionBar must have run and
     * action_title must sit in the same RelativeLayout as that button. Unlike the resource-id
     * version, it applies no style.
     */
    protected void setTituloActionBar (final String tituloActionBar) {

        RelativeLayout layoutActionBar = (RelativeLayout) actionHome.getParent();
        TextView viewTextoActionBar = (TextView) layoutActionBar.findViewById(R.id.action_title);
        viewTextoActionBar.setText(tituloActionBar);
    }

    /**
     * Fills the top panel with the authors of a content item. The constructor runs on the caller's
     * thread and blanks the WebView so old content is not shown during loading. onPreExecute shows
     * the panel and spinner, doInBackground queries the database, and onPostExecute either loads
     * the HTML or reports the error and hides the panel.
     */
    private class ConstructorVentanaAutores extends AsyncTask<Void, Void, String> {
        private final Context context;
        private final ViewGroup contenedorModal;
        private final WebViewModalTop webView;
        private final ProgressBar procesando;
        private final long idcontenido;

        public ConstructorVentanaAutores (Context context, ViewGroup contenedorModal, long idcontenido) {

            this.context = context;
            this.contenedorModal = contenedorModal;
            this.idcontenido = idcontenido;
            webView = (WebViewModalTop) contenedorModal.findViewById(R.id.webview_modaltop);
            procesando = (ProgressBar) contenedorModal.findViewById(R.id.progressBarModalTop);
            webView.setWebViewClient(new WebViewClientSemi(getContextoDB()));
            // Loading about:blank here clears whatever the shared top WebView showed last.
            webView.loadUrl("about:blank");
        }

        @Override
        protected void onPreExecute () {
            super.onPreExecute();
            contenedorModal.setVisibility(View.VISIBLE);
            procesando.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground (Void... params) {
            // The header is built on the background thread. getActivity() is called again here, so
            // the fragment should still be attached while the task runs.
            StringBuilder sb = new StringBuilder(Herramientas.constructCabeceraHtml(getActivity(), getContextoDB(), false, false, false));

            BDSeccionesAdapter adapterSecciones = new BDSeccionesAdapter(getActivity(), getContextoDB());
            adapterSecciones.open();

            // The lookup runs once for the emptiness test and again for the text appended below.
            // The adapter is closed on both paths, and a null result makes onPostExecute show
            // vt_err_no_authors.
            if (TextUtils.isEmpty(adapterSecciones.findAutoresDelContenido(idcontenido))) {
                adapterSecciones.close();
                return null;
            }

            sb.append(adapterSecciones.findAutoresDelContenido(idcontenido));
            adapterSecciones.close();
            sb.append("</body></html>");
            return sb.toString();
        }

        /**
         * Runs instead of onPostExecute if the task is cancelled, and only shows the message.
         */
        @Override protected void onCancelled () {
            Toast.makeText(getActivity(), R.string.vt_err_no_autores, Toast.LENGTH_LONG).show();
            super.onCancelled();
        }

        @Override
        protected void onPostExecute (final String resultado) {
            super.onPostExecute(resultado);

            // A null or empty result shows the error and hides the panel again. The spinner is
            // hidden in either case.
            if (!TextUtils.isEmpty(resultado)) {
                webView.loadDataWithBaseURL("file:///android_asset/visortemas/html/", resultado, "text/html", "UTF-8", null);
            } else {
                Toast.makeText(getActivity(), R.string.vt_err_no_autores, Toast.LENGTH_LONG).show();
                contenedorModal.setVisibility(View.GONE);
            }
            procesando.setVisibility(View.GONE);
        }
    }

    /**
     * Lists every abbreviation in the database. idcontenido does not affect the query; it only
     * decides, in listenerToggleModalTop, whether this task starts.
     */
    private class ConstructorVentanaAbbr extends AsyncTask<Void, Void, String> {
        private final Context context;
        private final ViewGroup contenedorModal;
        private final WebViewModalTop webView;
        private final ProgressBar procesando;
        private final long idcontenido;

        public ConstructorVentanaAbbr (Context context, ViewGroup contenedorModal, long idcontenido) {

            this.context = context;
            this.contenedorModal = contenedorModal;
            this.idcontenido = idcontenido;
            webView = (WebViewModalTop) contenedorModal.findViewById(R.id.webview_modaltop);
            procesando = (ProgressBar) contenedorModal.findViewById(R.id.progressBarModalTop);
            webView.setWebViewClient(new WebViewClientSemi(getContextoDB()));
            webView.loadUrl("about:blank");
        }

        @Override
        protected void onPreExecute () {
            super.onPreExecute();
            contenedorModal.setVisibility(View.VISIBLE);
            procesando.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground (Void... params) {
            StringBuilder sb = new StringBuilder(Herramientas.constructCabeceraHtml(getActivity(), getContextoDB(), false, false, false));
            BDAbreviaturasAdapter adapter = new BDAbreviaturasAdapter(getActivity(), getContextoDB());
            List<Abreviatura> abreviaturas = adapter.fetchTodasLasAbreviaturas();
            // Builds a bold heading, then one line per entry. For example, abbreviation "x" with
            // expansion "y" becomes "<strong>x:</strong> y<br>". The values are inserted into the
            // HTML as they are.
            sb.append("<br><strong>").append(getActivity().getString(R.string.vt_abreviaturas)).append("</strong><br><br>");

            for (Abreviatura entidad : abreviaturas) {
                sb.append("<strong>").append(entidad.getAbreviatura()).append(":</strong> ").append(entidad.getDesarrollo()).append("<br>");
            }

            // The header and closing tags are always present here.
            sb.append("</body></html>");
            return sb.toString();
        }

        @Override protected void onCancelled () {
            Toast.makeText(getActivity(), R.string.vt_err_no_autores, Toast.LENGTH_LONG).show();
            super.onCancelled();
        }

        @Override
        protected void onPostExecute (final String resultado) {
            super.onPostExecute(resultado);

            if (!TextUtils.isEmpty(resultado)) {
                webView.loadDataWithBaseURL("file:///android_asset/visortemas/html/", resultado, "text/html", "UTF-8", null);
            } else {
                Toast.makeText(getActivity(), R.string.vt_err_no_abbr, Toast.LENGTH_LONG).show();
                contenedorModal.setVisibility(View.GONE);
            }
            procesando.setVisibility(View.GONE);
        }
    }

    /**
     * Called through the callbackOpenModalMid interface. TABLA and IMAGEN start their builders in
     * the middle panel, and any other type is ignored. tipoContenido must not be null, and
     * initActionBar must already have set layoutModalMiddle.
     */
    @Override
    public void openModalMiddle (TIPO_CONTENIDO tipoContenido, long idSeccionOFigura) {

        if (tipoContenido.equals(TIPO_CONTENIDO.TABLA)) {
            new ConstructorModalTabla(getActivity(), layoutModalMiddle, idSeccionOFigura).execute();
        } else if (tipoContenido.equals(TIPO_CONTENIDO.IMAGEN)) {
            new ConstructorModalImagen(getActivity(), layoutModalMiddle, idSeccionOFigura).execute();
        }
    }

    /**
     * Reports only the top and middle panels. The bottom overlay from WebAppInterface is not
     * counted.
     */
    public boolean isModalOpened () {
        return (layoutModalMiddle != null && layoutModalMiddle.getVisibility() == View.VISIBLE) ||
                (layoutModalTop != null && layoutModalTop.getVisibility() == View.VISIBLE) ;
    }

    /**
     * Hides whichever panels are visible. Unlike listenerCloseModalMiddle, it leaves defaultTitulo
     * and the action-bar title unchanged.
     */
    public void closeModal () {

        if (layoutModalMiddle != null && layoutModalMiddle.getVisibility() == View.VISIBLE) {
            layoutModalMiddle.setVisibility(View.GONE);
        }
        if (layoutModalTop != null && layoutModalTop.getVisibility() == View.VISIBLE) {
            layoutModalTop.setVisibility(View.GONE);
        }
    }

    /**
     * Loads the stored HTML for a section or table into the middle panel, with its images inlined
     * as base64.
     */
    private class ConstructorModalTabla extends AsyncTask<Void, Void, String> {
        private final Context context;
        private final ViewGroup contenedorModal;
        private final long idcontenido;
        private final WebViewModalTop webView;
        private final ProgressBar procesando;

        public ConstructorModalTabla (Context context, ViewGroup contenedorModal, long idcontenido) {

            this.context = context;
            this.contenedorModal = contenedorModal;
            this.idcontenido = idcontenido;
            webView = (WebViewModalTop) contenedorModal.findViewById(R.id.webview_modaltop);
            procesando = (ProgressBar) contenedorModal.findViewById(R.id.progressBarModalTop);
            webView.setWebViewClient(new WebViewClientSemi(getContextoDB()));
            webView.loadUrl("about:blank");
        }

        @Override
        protected void onPreExecute () {
            super.onPreExecute();
            contenedorModal.setVisibility(View.VISIBLE);
            procesando.setVisibility(View.VISIBLE);
            ((TextView) contenedorModal.findViewById(R.id.titulo_modal_top)).setText("");
        }

        @Override
        protected String doInBackground (Void... params) {
            StringBuilder sb = new StringBuilder(Herramientas.constructCabeceraHtml(getActivity(), getContextoDB(), true, true, false));

            BDSeccionesAdapter adapterSecciones = new BDSeccionesAdapter(getActivity(), getContextoDB());
            adapterSecciones.open();
            // The adapter is closed before the emptiness check, so both paths release it. Null or
            // empty HTML returns null, and onPostExecute then shows vt_err_no_tabla.
            String idhtml = adapterSecciones.findHtmlAlgoritmoSeccionOTabla(idcontenido);
            adapterSecciones.close();
            if (TextUtils.isEmpty(idhtml)) return null;

            sb.append(idhtml).append("</body></html>");
            return Herramientas.reemplazarImagenesPorBase64(sb.toString(), getActivity(), getContextoDB());
        }

        @Override protected void onCancelled () {
            Toast.makeText(getActivity(), R.string.vt_err_no_tabla, Toast.LENGTH_LONG).show();
            super.onCancelled();
        }

        @Override
        protected void onPostExecute (final String idhtml) {
            super.onPostExecute(idhtml);

            if (!TextUtils.isEmpty(idhtml)) {
                webView.loadDataWithBaseURL("file:///android_asset/visortemas/html/", idhtml, "text/html", "UTF-8", null);
            } else {
                Toast.makeText(getActivity(), R.string.vt_err_no_tabla, Toast.LENGTH_LONG).show();
                contenedorModal.setVisibility(View.GONE);
            }
            procesando.setVisibility(View.GONE);
        }
    }

    /**
     * Works like the table builder but also enables zoom and fetches the image title. The zoom
     * settings stay on the shared WebView, so later table modals in the same panel keep zoom
     * enabled.
     */
    private class ConstructorModalImagen extends AsyncTask<Void, Void, String> {
        private final Context context;
        private final ViewGroup contenedorModal;
        private final long idcontenido;
        private final WebViewModalTop webView;
        private final ProgressBar procesando;
        /**
         * Written in doInBackground and read in onPostExecute. AsyncTask runs these in that order
         * and makes the write visible to the UI thread.
         */
        private String tituloImagen = null;

        public ConstructorModalImagen (Context context, ViewGroup contenedorModal, long idcontenido) {

            this.context = context;
            this.contenedorModal = contenedorModal;
            this.idcontenido = idcontenido;
            webView = (WebViewModalTop) contenedorModal.findViewById(R.id.webview_modaltop);
            procesando = (ProgressBar) contenedorModal.findViewById(R.id.progressBarModalTop);
            webView.setWebViewClient(new WebViewClientSemi(getContextoDB()));
            final WebSettings webSettings = webView.getSettings();
            webSettings.setSupportZoom(true);
            webSettings.setDisplayZoomControls(true);
            webView.loadUrl("about:blank");
        }

        @Override
        protected void onPreExecute () {
            super.onPreExecute();
            contenedorModal.setVisibility(View.VISIBLE);
            procesando.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground (Void... params) {
            StringBuilder sb = new StringBuilder(Herramientas.constructCabeceraHtml(getActivity(), getContextoDB(), true, false, false));

            BDSeccionesAdapter adapterSecciones = new BDSeccionesAdapter(getActivity(), getContextoDB());
            adapterSecciones.open();
            String idhtml = adapterSecciones.findHtmlAlgoritmoSeccionOTabla(idcontenido);
            adapterSecciones.close();
            if (TextUtils.isEmpty(idhtml)) return null;

            sb.append(idhtml).append("</body></html>");
            // The title is looked up only when the HTML is non-empty, and its adapter uses the
            // context given to the constructor.
            String htmlBase64 = Herramientas.reemplazarImagenesPorBase64(sb.toString(), getActivity(), getContextoDB());

            BDContenidosAdapter adapter = new BDContenidosAdapter(context, getContextoDB());
            adapter.open();
            tituloImagen = adapter.findTitulo(idcontenido);
            adapter.close();
            return htmlBase64;
        }

        @Override protected void onCancelled () {
            Toast.makeText(getActivity(), R.string.vt_err_no_imagen, Toast.LENGTH_LONG).show();
            super.onCancelled();
        }

        @Override
        protected void onPostExecute (final String idhtml) {
            super.onPostExecute(idhtml);

            // Cleared first, so an image without a title shows an empty heading rather than the
            // previous one.
            TextView viewTituloImagen = (TextView) contenedorModal.findViewById(R.id.titulo_modal_top);
            viewTituloImagen.setText("");

            if (!TextUtils.isEmpty(idhtml)) {
                webView.loadDataWithBaseURL("file:///android_asset/visortemas/html/", idhtml, "text/html", "UTF-8", null);
                if (!TextUtils.isEmpty(tituloImagen)) {
                    // Saves the current action-bar text so that closing the panel through
                    // listenerCloseModalMiddle restores it. The image title goes into the panel's
                    // own heading.
                    defaultTitulo = viewTituloActionBar.getText().toString();
                    viewTituloImagen.setText(tituloImagen);
                    JSONObject params = new JSONObject();
                    // Sends an event with the id at the end of the path; for example, id 42 gives
                    // "/Patología/Imagen/42". It is sent only when the image has a title.
                    sendTrazaEvent("/Patolog\u00eda/Imagen/" + idcontenido, params);
                }
            } else {
                Toast.makeText(getActivity(), R.string.vt_err_no_imagen, Toast.LENGTH_LONG).show();
                contenedorModal.setVisibility(View.GONE);
            }
            procesando.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the host ActivityBase's database context. It falls back to the configured default
     * when the fragment is detached or hosted elsewhere, which can happen while a background task
     * is still running.
     */
    protected ContextoVisorTemas getContextoDB () {
        return (getActivity() != null && getActivity() instanceof ActivityBase) ? ((ActivityBase) getActivity()).getContextoDB() : VisorTemasConfig.getContextoVisorPorDefecto();
    }

    /**
     * Resolves a theme attribute to a resource id, returning defaultValue when the attribute is
     * missing or not a resource. The fragment must be attached for getContext() to return a
     * context.
     */
    protected int findResourceIdParaContextoDB (int idResAttr, int defaultValue) {
        TypedArray selectedContextAttrs = getContext().getTheme().obtainStyledAttributes(new int[]{ idResAttr });
        int resourceId = selectedContextAttrs.getResourceId(0, defaultValue);
        // The TypedArray must be recycled after its only read at index 0 so it goes back to the
        // framework's pool.
        selectedContextAttrs.recycle();
        return resourceId;
    }
}
