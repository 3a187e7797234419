/*
 * Shows one dose entry passed in through the launching Intent: the title extra goes to the
 * toolbar, and the text extra is treated as an HTML fragment, wrapped in a fixed stylesheet and
 * rendered in a WebView. The options menu offers back navigation and a jump to the home screen.
 */
package com.cymezo.android.apps.id2.ui.dosisped;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;

import com.cymezo.android.apps.id2.R;
import com.cymezo.core.fendalor.tools.FendalorActivity;

/**
 * Actividad que muestra los detalles de una dosis especifica de Dosis Pediatricas y Dosis Inhaladas
 */
public class DoseDetailActivity extends FendalorActivity {

    /**
     * Reads both extras directly with no defaults, so a missing extra arrives here as null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dose_detail);

        Intent intent = getIntent();
        String title = intent.getStringExtra("inhalated_drug_title");
        String text = intent.getStringExtra("inhalated_drug_text");
        initializeToolbar();
        setTitleToolbar(title);

        // The text extra is joined unescaped inside the body, so any markup in it is rendered as
        // HTML; a null extra becomes the literal word "null" through Java string concatenation.
        String text_html = "<html>"
                + "<head>"
                + "<style type='text/css'>"
                + "body {font-family: \"Helvetica\"; font-size: 13px; background: #ebebeb;} "
                + "h1 {font-size: 15px; color: #305180; font-style:italic; } "
                + "h2 {font-size: 14px; font-style: italic; } "
                + "h3 {font-size: 13px; font-style: italic; } "
                + "h4 {font-size: 12px; font-style: italic; } "
                + "h5 {font-size: 11px; font-style: italic; } "
                + "h6 {font-size: 10px; font-style: italic; } "
                + "p {text-indent:20px;} "
                + "table {font-family: 'Helvetica'; font-size: 11px; } "
                + "td { border: 1px solid #cecece; } "
                + ".azulnegrita "
                + "{font-size: 15px; color: #305180; font-style:italic; } "
                + ".infocomplemancho p {text-indent:0px;} "
                + "table ul "
                + "{list-style: none; padding: 0; margin: 0;} "
                + "table ul li "
                + "{list-style: none;}"
                + " </style>"
                + "</head>"
                + "<body>"
                + text
                + "</body>"
                + "</html>";

        WebView wv = findViewById(R.id.webview);
        // loadDataWithBaseURL is used rather than loadData, so the '#' colour values in the
        // stylesheet need no URL encoding; a null base URL makes WebView use "about:blank".
        wv.loadDataWithBaseURL(null, text_html, "text/html", "utf-8", null);

    }


    /**
     * Inflates only the home item and then defers to the superclass for the value to return.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_home, menu);
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow (android.R.id.home) behaves like the back button, menu_home goes
        // through the inherited navigation helper, and any other id is left to the superclass.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            super.onBackPressed();
            return true;
        } else if (id == R.id.menu_home) {
            navigation.goHomeActivity();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
