/*
 * Shows a single "other important information" page for a medication or another item, in a
 * WebView. onCreate sets up the toolbar, reads the "id", "isMedicamento" and "modulo" extras, and
 * applies the module style when a module is given. It then opens EpigrafeDataSource, fetches the
 * text lines with the one query that fits the item type, and closes the source. The lines are
 * joined into an HTML page with inline CSS and a centred heading, which the WebView loads. The
 * toolbar's up button acts as back, and the home item goes to the module's own screen or to the
 * main home.
 */
package com.cymezo.android.apps.id2.ui.interacciones;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.cymezo.android.apps.id2.R;
import com.cymezo.core.fendalor.common.settings.SettingsConstants;
import com.cymezo.core.fendalor.model.db.medicamentos.EpigrafeDataSource;
import com.cymezo.core.fendalor.tools.FendalorActivity;

import java.util.ArrayList;

public class MedicamentoEpigrafeInteraccionActivity extends FendalorActivity {
    protected static final String TAG = "MedicamentoEpigrafeInteraccionActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.medicamentos_interacciones_info);

        initializeToolbar();

        setTitleToolbar(getResources().getString(R.string.ID_3600_titulo_controller));

        EpigrafeDataSource epigrafeDataSourceBBDD = new EpigrafeDataSource(MedicamentoEpigrafeInteraccionActivity.this);
        // The source is opened before either query and closed right after, whichever branch runs.
        epigrafeDataSourceBBDD.open();

        // The extras must be present; a missing "id" reads as 0 and a missing "isMedicamento" as
        // false.
        Bundle extras = getIntent().getExtras();
        int id = extras.getInt("id");
        boolean isMedicamento = extras.getBoolean("isMedicamento");

        // modulo is a field inherited from FendalorActivity. It is reused later by the home menu
        // item.
        modulo = getIntent().getStringExtra("modulo");
        // The module style is applied only when a module was passed; a null module also changes
        // where the home menu item leads.
        if(modulo!=null){
            setModuleStyle(modulo, false);
        }

        TextView disclaimer = (TextView) findViewById(R.id.disclaimer);
        ArrayList<String> texto;
        // The disclaimer is shown only for a medication when the country is not ES, compared
        // without regard to case; it is hidden in every other case.
        if(isMedicamento) {
            texto = epigrafeDataSourceBBDD.getTextoEpigrafeMed(id, 6);
            if(SettingsConstants.getCountryUser(this).equalsIgnoreCase("ES")){
                disclaimer.setVisibility(View.GONE);
            } else{
                disclaimer.setVisibility(View.VISIBLE);
            }
        }else{
            texto = epigrafeDataSourceBBDD.getTextoEpigrafePa(id, 6);
            disclaimer.setVisibility(View.GONE);
        }

        epigrafeDataSourceBBDD.close();
        // Each line is followed by a break tag, so ["A", "B"] becomes "A<br/>B<br/>", and any
        // markup inside the stored strings is rendered.
        String textoHtml = "";
        for (String t: texto) {
            textoHtml += t + "<br/>";
        }

        ArrayList<String> htmlParts = new ArrayList<String>();
        // The br rule makes each break a block with vertical margin, so the joined lines appear as
        // spaced paragraphs.
        htmlParts.add("<html><head><style type='text/css'>"
                + "body { margin:0; padding:0; }"
                + " br { display: block; margin: 10px 0; line-height:22px; content: \" \"; }"
                + " h2 { font-size: 1.2em; color:#3b4652; background-color:#F5F5F5; margin:0; padding: 10px; }"
                + " hr { margin:0; }"
                + " .contenido { padding:10px; }"
                + " </style></head><body style=\"background-color:#ffffff;\">");
        htmlParts.add("<h2 align='center'>" + getResources().getString(R.string.ID_3500_otra_info_de_importancia) + "</h2><hr>");
        htmlParts.add("<div class='contenido'>");
        htmlParts.add(textoHtml);
        htmlParts.add("</div></body></html>");
        String htmlText = "";
        for (String part : htmlParts) {
            htmlText += part;
        }

        WebView wv = (WebView) findViewById(R.id.webview);
        wv.getSettings().setBuiltInZoomControls(true);
        // A null base URL is passed, so the page has no origin to resolve relative references
        // against, and the content is read as UTF-8.
        wv.loadDataWithBaseURL(null, htmlText, "text/html", "utf-8", null);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu_home, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar up arrow behaves like the back button.
                super.onBackPressed();
                return true;
            case R.id.menu_home:
                // "acne" and "modulo_vacunas" open their module screens. Any other non-null module
                // still consumes the tap but navigates nowhere, and a null module goes to the main
                // home.
                if(modulo!=null){
                    if(modulo.equals("acne")){
                        navigation.goModuloAcneActivity();
                    }else if(modulo.equals("modulo_vacunas")) {
                        navigation.goModuloVacunasActivity();
                    }
                }
                else {
                    navigation.goHomeActivity();
                }

                return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
