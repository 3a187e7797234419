package com.taldedor.android.stwidoctus.visortemas.fragments;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.taldedor.android.stwidoctus.visortemas.Constantes;
import com.taldedor.android.stwidoctus.visortemas.R;
import com.taldedor.android.stwidoctus.visortemas.datamanager.BDAbreviaturasAdapter;
import com.taldedor.android.stwidoctus.visortemas.datamanager.BDContenidosAdapter;
import com.taldedor.android.stwidoctus.visortemas.datamanager.BDSeccionesAdapter;
import com.taldedor.android.stwidoctus.visortemas.tools.FontManager;
import com.taldedor.android.stwidoctus.visortemas.tools.Herramientas;
import com.taldedor.android.stwidoctus.visortemas.tools.WebViewClientSemi;
import com.taldedor.android.stwidoctus.visortemas.views.WebViewTablas;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows one table from the content database as HTML in a WebViewTablas, with the table title in
 * the breadcrumb.
 */
public class FragmentTabla extends FragmentBase {
    /*
     * Constantes y variables de debug
     */
    private static final String TAG = "FragmentTabla";
    private static final boolean D = false;

    /*
     * constantes de la clase
     */
    private long contenidoId = -1;

    /*
     * widgets del layout
     */
    TextView breadcrumb;
    private WebViewTablas webView;
    private ProgressBar progressBar;

    /**
     * Creador del fragmento para poder cargar parámetros fácilmente
     *
     * @param contenidoId ID de la sección que muestra
     * @param seccionIdOrigen ID de la sección de partida
     * @param tipoContenidoId Tipo de contenido superior para forzar al deeplink a cargar el tipo correcto (por ejemplo PATOLOGIA o VAC)
     * @param contenidoIdOrigen Nodo de "segundo nivel" de partida para esta sección.
     * @return Referencia al FragmentTabla
     */
    public static FragmentTabla newInstance(Long contenidoId, long seccionIdOrigen, int tipoContenidoId, long contenidoIdOrigen) {

        FragmentTabla fragment = new FragmentTabla();
        /* Se le adjuntan los valores necesarios para poder encontrar el volumen a utilizar */
        Bundle args = new Bundle();
        // contenidoId is a boxed Long that is unboxed here, so it must not be null.
        args.putLong("vt_contenidoId", contenidoId);
        args.putLong("vt_contenidoIdOrigen", contenidoIdOrigen);
        args.putLong("vt_seccionIdOrigen", seccionIdOrigen);
        args.putInt("vt_tipoContenidoId", tipoContenidoId);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Bundle args = getArguments();

        // This requires the fragment to be built through newInstance, since getArguments() must
        // not be null here. A key that is missing reads as 0, not -1, so the guard below skips the
        // trace only when -1 was passed.
        this.contenidoId = args.getLong("vt_contenidoId");
        long contenidoIdOrigen = args.getLong("vt_contenidoIdOrigen");

        /* Las tablas no se llevan nada más ya que no se trabaja con sus valores (ausencia de preferencias) */

        if(contenidoId > -1) {
            // Enviamos la traza de pantalla con la info de la tabla visualizada
            BDContenidosAdapter bdContenidosAdapter = new BDContenidosAdapter(this.getActivity(), getContextoDB());
            bdContenidosAdapter.open();
            String tablaTitulo = bdContenidosAdapter.findTitulo(contenidoId);
            String topicTitle = bdContenidosAdapter.findTitulo(contenidoIdOrigen);
            bdContenidosAdapter.close();
            JSONObject json = new JSONObject();
            // Fields are added only when the table has a title. topicTitle can still be null when
            // tablaTitulo is present.
            if(tablaTitulo != null) {
                try {
                    json.put("nombre_tabla", tablaTitulo);
                    json.put("id_patologia", contenidoIdOrigen);
                    json.put("nombre_patologia", topicTitle);
                } catch (JSONException e) {
                    /* Si ocurre una excepción simplemente transmitimos la pantalla */
                }
            }
            // The screen trace is always sent for a valid ID, even when the title lookup fails and
            // the JSON stays empty.
            sendTrazaScreen("/Patología/Tabla/" + contenidoId, json);
        }
    }

    /**
     * Any views already in the container are removed first. The layout is inflated with
     * attachToRoot false, so the returned view is attached by the framework.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Primero de todo, si hay algo en el container lo limpiamos
        if(container != null) container.removeAllViews();

        // La vista que creamos
        View rootView = inflater.inflate(R.layout.fragment_tabla, container, false);

        // Se recuperan las referencias desde el layout
        breadcrumb = (TextView) rootView.findViewById(R.id.breadcrumb);

        // Inicializa la toolbar y le aplica el título correspondiente
        initActionBar(rootView, R.string.vt_tablas_titulo);

        // Ocultamos el botón de Autores
        actionAutores.setVisibility(View.GONE);

        // Mostramos u ocultamos el botón de abreviaturas
        BDAbreviaturasAdapter bdAbreviaturasAdapter = new BDAbreviaturasAdapter(getActivity(), getContextoDB());
        boolean hasAbreviaturas = bdAbreviaturasAdapter.hasAbreviaturas();
        // The abbreviations button appears only when the global flag is on and the database has
        // abbreviations. INVISIBLE keeps its space in the toolbar, unlike the GONE authors button.
        if(Constantes.isMuestraAbreviaturas() && hasAbreviaturas) {
            actionAbbr.setVisibility(View.VISIBLE);
        } else {
            actionAbbr.setVisibility(View.INVISIBLE);
        }

        // Recupera los elementos del layout
        this.webView = (WebViewTablas) rootView.findViewById(R.id.webViewTabla);
        this.progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);

        // This applies the custom font to every text widget in the inflated layout, recursing
        // through containers.
        FontManager.setTipoFuente(rootView, FontManager.FuentesPersonalizadas.FUENTE_AVANT_GARDE);

        // La carga del HTML se ejecuta asíncronamente
        new TablaRetriever(getActivity(), webView, this.contenidoId, this.progressBar).execute();

        // The load is started on every onCreateView call, so recreating the view queries and
        // renders the table again.
        return rootView;
    }

    /**
     * Clase privada interna para ejecutar la carga de datos de forma asíncrona
     */
    private class TablaRetriever extends AsyncTask<Void, Void, String> {

        // referencia al contexto
        private final Context context;
        // identificador del contenido a cargar
        private final long contentId;
        // referencias al WebView y al ProgressBar para poder trabajar con ellos
        private final WebViewTablas webView;
        private final ProgressBar procesando;

        // Cadena para configurar el breadcum de navegación de la Action Bar
        private String tituloBreadcrumb = null;

        /**
         * Constructor del ejecutor de carga de información
         *
         * @param context Contexto actual
         * @param webView Referencia al WebView de la ventana actual
         * @param contentId Identificador del contenido a mostrar
         * @param procesando Barra de progreso
         */
        public TablaRetriever(Context context, WebViewTablas webView, final long contentId, final ProgressBar procesando) {
            // The constructor runs on the UI thread from onCreateView. The WebView client is set
            // and the previous page is cleared before the background load starts.
            this.context = context;
            this.contentId = contentId;
            this.webView = webView;
            this.procesando = procesando;

            // Configuramos el WebView para que gestione los links del HTML usando el método setWebViewClient (modo "Semi")
            this.webView.setWebViewClient(new WebViewClientSemi(getContextoDB()));

            // Se vacía el contenido previo del WebView
            this.webView.loadUrl("about:blank");
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Antes de empezar a ejecutar el proceso mostramos una barra de progreso para que el usuario sepa que hay actividad
            this.procesando.setVisibility(View.VISIBLE);
        }

        /**
         * This runs on a worker thread and only does database reads and string building. Views are
         * touched only in onPreExecute and onPostExecute.
         */
        @Override
        protected String doInBackground(Void... params) {
            // Construimos la cabecera del HTML
            StringBuilder output = new StringBuilder(Herramientas.constructCabeceraHtml(getActivity(), getContextoDB(), true, true, false));

            // Recuperamos el HTML de la tabla desde BDSeccionesAdapter
            BDSeccionesAdapter bdSeccionesAdapter = new BDSeccionesAdapter(getActivity(), getContextoDB());
            bdSeccionesAdapter.open();
            String tablaRecuperada = bdSeccionesAdapter.findHtmlAlgoritmoSeccionOTabla(this.contentId);
            bdSeccionesAdapter.close();

            // Recuperamos la cadena HTML resultante
            String resultadoHtml = TextUtils.isEmpty(tablaRecuperada) ? null : output.append(tablaRecuperada).append("</body></html>").toString();

            // Reemplazar las imágenes contenidas por sus versiones en base64
            if(resultadoHtml != null) resultadoHtml = Herramientas.reemplazarImagenesPorBase64(resultadoHtml, getActivity(), getContextoDB());

            // Recuperamos el título para poder montar el breadcrum al final
            BDContenidosAdapter bdContenidosAdapter = new BDContenidosAdapter(getActivity(), getContextoDB());
            bdContenidosAdapter.open();
            // This is written on the worker thread and read in onPostExecute. AsyncTask makes
            // values set in doInBackground visible to onPostExecute, so no extra synchronization
            // is used.
            this.tituloBreadcrumb = bdContenidosAdapter.findTitulo(this.contentId);
            bdContenidosAdapter.close();

            return resultadoHtml;
        }

        @Override
        protected void onCancelled() {
            // AsyncTask calls this instead of onPostExecute after a cancel. It shows the same
            // message as an empty result.
            Toast.makeText(getActivity(), R.string.vt_err_no_tabla, Toast.LENGTH_LONG).show();
            super.onCancelled();
        }

        @Override
        protected void onPostExecute(String resultadoHtml) {
            super.onPostExecute(resultadoHtml);

            if(!TextUtils.isEmpty(this.tituloBreadcrumb)) {
                breadcrumb.setText(this.tituloBreadcrumb);
                // A TextView only runs a marquee while it is selected. This matters if the layout
                // sets marquee ellipsizing on the breadcrumb.
                breadcrumb.setSelected(true);
            }

            // Si existe texto html lo mostramos
            if(!TextUtils.isEmpty(resultadoHtml)) {
                // The base URL makes the relative stylesheet and script names written by
                // constructCabeceraHtml resolve inside the visortemas/html assets folder. Images
                // do not depend on it, since they were already inlined as data URIs in
                // doInBackground.
                this.webView.loadDataWithBaseURL("file:///android_asset/visortemas/html/", resultadoHtml, "text/html", "UTF-8", null);
            } else {
                // En otro caso mostramos el error correspondiente
                Toast.makeText(getActivity(), R.string.vt_err_no_tabla, Toast.LENGTH_LONG).show();
            }
            // Una vez terminado el proceso asíncrono eliminamos la barra de progreso
            this.procesando.setVisibility(View.GONE);
        }
    }


}
