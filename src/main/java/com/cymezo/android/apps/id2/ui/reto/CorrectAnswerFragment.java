/*
 * Shows the explanation of a challenge's answer. It builds HTML from the explanation and
 * bibliography arguments, renders it in a WebView and routes link taps outside it. When the stored
 * challenge allows it, a rating bar is shown and each change is saved to the local database at
 * once. The check image and the OK button both pop the back stack. A further button opens the
 * challenge list for the same series and is hidden when there is no id, no challenge or no series.
 */
package com.cymezo.android.apps.id2.ui.reto;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RatingBar.OnRatingBarChangeListener;

import com.cymezo.android.apps.id2.R;
import com.cymezo.android.apps.id2.model.db.reto.RetoDataSource;
import com.cymezo.android.apps.id2.model.entities.reto.Challenge;
import com.cymezo.core.fendalor.tools.FendalorFragment;

public class CorrectAnswerFragment extends FendalorFragment {

    private Challenge reto;
    private long retoId;
    private String explanation;
    private String bibliografia;
    private WebView webview;
    private LinearLayout llValoracionReto;
    private RatingBar ratingBar;

    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        setTitleToolbar(getResources().getString(R.string.ID_3000_titulo_controller));
        if (getArguments() != null) {
            // -1 marks a missing id; it is checked again at the end to hide the list button.
            retoId = getArguments().getLong("retoId", -1);
            explanation = getArguments().getString("explanation", "");
            bibliografia = getArguments().getString("bibliografia", "");
            RetoDataSource datasource = new RetoDataSource(getActivity());
            datasource.open();
            // The lookup takes an int, so the long id is narrowed here.
            reto = datasource.getRetoByID((int) retoId);
            datasource.close();
        }
        View rootview = inflater.inflate(R.layout.correct_answer, container, false);
        webview = (WebView) rootview.findViewById(R.id.webview);
        llValoracionReto = (LinearLayout) rootview.findViewById(R.id.llValoracionReto);
        ratingBar = (RatingBar) rootview.findViewById(R.id.ratingBar);
        ImageView charge = (ImageView) rootview.findViewById(R.id.img_check);
        Button ok = (Button) rootview.findViewById(R.id.boton_ok);
        Button vermas = (Button) rootview.findViewById(R.id.btnVerMasRetos);

        // The bibliography is appended only when non-empty. For example, explanation "<p>A</p>"
        // with bibliography "B" becomes "<p>A</p><br /><h4>" plus the heading text, then "</h4>B".
        String texto = explanation;
        if (bibliografia != null && !bibliografia.isEmpty()) {
            texto += "<br /><h4>" + getResources().getString(R.string.ID_2820_bibliografia) + "</h4>" + bibliografia;
        }


        // Tapping the check image leaves the screen the same way the OK button does.
        charge.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });

        WebViewClient webViewBaseUrlClient = new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Everything after the seven-character "mailto:" prefix becomes the single
                // recipient. The message/rfc822 type lets the system offer email apps.
                if (url.startsWith("mailto:")) {
                    // extract the email address from the url
                    url = url.substring(7);
                    Intent i = new Intent(Intent.ACTION_SEND);
                    i.setType("message/rfc822");
                    i.putExtra(Intent.EXTRA_EMAIL, new String[]{url});
                    startActivity(i);
                } else {
                    // Every other link is handed to the app's URL dispatcher instead of loading
                    // inside this WebView.
                    navigation.goFendalorUrlDispatcher(url, getResources().getString(R.string.ID_3000_titulo_controller));
                }
                // Returning true for both branches stops the WebView from navigating away from the
                // explanation.
                return true;
            }

        };
        webview.setWebViewClient(webViewBaseUrlClient);
        // The charset is also given in the MIME type so that non-ASCII text renders correctly.
        webview.loadData(texto, "text/html; charset=utf-8", "UTF-8");

        // Rating is offered only when mostrarValoracion is exactly 1; otherwise the whole rating
        // section is hidden.
        if (reto != null && reto.mostrarValoracion().intValue() == 1) {
            // The stored rating is set before the listener is attached, so restoring it does not
            // trigger a save.
            ratingBar.setRating((float) reto.getValoracionUsuario());
            // Each change opens a data source, writes the new rating under the long retoId and
            // closes it again; fromUser is not checked.
            ratingBar.setOnRatingBarChangeListener(new OnRatingBarChangeListener() {
                @Override
                public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                    RetoDataSource datasource = new RetoDataSource(getActivity());
                    datasource.open();
                    datasource.updateValoracionUsuario(retoId, rating);
                    datasource.close();

                }
            });
        } else {
            llValoracionReto.setVisibility(View.GONE);
        }
        ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });
        vermas.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Passes the current challenge's series and id so that the list opens on that
                // series.
                RetoModule.openListadoRetosWithSerie(getContext(), callbackNavigation, reto.getSerieId(), reto.getId());
            }
        });

        // The button is hidden when the id argument was missing, the challenge was not found, or
        // it belongs to no series.
        if (retoId == -1 || reto == null || reto.getSeries().size() <= 0) {
            vermas.setVisibility(View.GONE);
        }
        return rootview;
    }

}
