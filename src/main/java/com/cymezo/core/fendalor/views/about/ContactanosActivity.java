/*
 * Contact screen that shows a fixed block of text in a WebView and lets the user send email,
 * either through the mail button or through mailto links in the page. onCreate sets the layout and
 * toolbar, configures the WebView and loads the text as HTML. It then installs a WebViewClient
 * that handles every link itself: mailto links open a send intent addressed to support, and all
 * other links go to the app's navigation helper. The mail button builds an ACTION_SENDTO intent
 * and wraps it in a chooser. In the toolbar, the home item acts as back.
 */
package com.cymezo.core.fendalor.views.about;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cymezo.core.fendalor.R;
import com.cymezo.core.fendalor.tools.FendalorActivity;

public class ContactanosActivity extends FendalorActivity {

    /**
     * One listener dispatches on the clicked view's id. Only btn_mail does anything, and clicks
     * from any other id are ignored.
     */
    View.OnClickListener myClick = new View.OnClickListener () {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.btn_mail) {
                // ACTION_SENDTO with mailto: data limits the matching apps to email clients. The
                // subject is filled in beforehand, and the chooser asks the user which client to
                // use.
                Intent intent = new Intent(Intent.ACTION_SENDTO);
                intent.setData(Uri.parse("mailto:soporte@contacto.example") );
                intent.putExtra(Intent.EXTRA_SUBJECT, "Soporte");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(Intent.createChooser(intent, "Seleccione un cliente de email:"));
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView ( R.layout.activity_webview_contacto);
        initializeToolbar();
        setTitleToolbar(getResources().getString(R.string.ID_4200_contactanos));


        final WebView webview = (WebView) this.findViewById(R.id.webview);
        webview.getSettings().setBuiltInZoomControls(false);
        webview.getSettings().setLoadWithOverviewMode(true);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        String text = "Lorem ipsum dolor sit amet, consectetur adipiscing elit. Phasellus at felis a massa ultricies aliquam. Aliquam vulputate congue metus. Suspendisse sagittis condimentum quam pharetra porttitor. Duis interdum ante sodales augue posuere fringilla pretium mollis turpis. Cum sociis natoque penatibus et magnis dis parturient montes, nascetur ridiculus mus. Sed laoreet, lectus eget molestie suscipit, metus felis ornare enim, ut consectetur nibh orci sagittis nulla. Aenean vel eros porttitor, facilisis ipsum a, maximus libero. Integer tincidunt ex id fringilla hendrerit. Vivamus sed finibus leo. In hac habitasse platea dictumst.\n\nPraesent iaculis ornare libero, at pellentesque quam blandit vel. In cursus neque ut urna commodo, eget dignissim erat congue. Cras dictum eros vel tellus venenatis, nec tempus lacus fermentum. Praesent justo turpis, bibendum a mauris eget, lacinia placerat risus. Cras ut suscipit nibh. Phasellus id dui sed erat eleifend placerat in et mauris. Integer iaculis mattis laoreet. Etiam egestas, lectus sit amet ultricies cursus, mauris massa laoreet ante, at consectetur ligula ex id lorem. Duis eu tellus vitae turpis viverra hendrerit eu sed purus. Phasellus efficitur elit sed turpis suscipit sollicitudin. Aliquam sed sem vel ante dignissim dignissim ut in massa. Maecenas et justo ipsum.\n\nNam imperdiet tincidunt purus, mattis lacinia urna maximus in. Ut in erat sed metus ullamcorper tempus. In et bibendum erat. Nullam suscipit tincidunt arcu id imperdiet. Lorem ipsum dolor sit amet, consectetur adipiscing elit. Aenean consectetur tellus massa, sit amet interdum ligula sollicitudin in. Maecenas ornare dapibus elementum. Donec luctus est eu mi commodo laoreet. Vestibulum in ultricies erat, sit amet convallis odio. Aliquam laoreet ante a dui ullamcorper, in congue dolor varius. Duis efficitur velit at magna ornare dignissim. Cras massa felis, ultrices eu mattis sed, vulputate id lacus. Integer a ultrices magna.";

        // The text is loaded only when it is not empty. It is loaded as text/html, so its "\n\n"
        // breaks collapse to spaces when rendered. The transparent background lets the layout
        // behind the WebView show through.
        if(!text.equals("")) {
            webview.setBackgroundColor(Color.TRANSPARENT);

            webview.loadData(text, "text/html; charset=utf-8", "UTF-8");

        }
        webview.setVisibility(View.INVISIBLE);

        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);


            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if(url.contains("mailto")){
                    Intent sendIntent = new Intent(Intent.ACTION_SEND);
                    sendIntent.setType("message/rfc822");
                    sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"soporte@contacto.example"});
                    startActivity(sendIntent);

                }else {
                    navigation.goFendalorWebviewActivity(url,"Vademedia");
                }


                return true;
            };
        });


        // The view with this id is treated as an ImageView here, and the same id is the one
        // myClick checks for.
        ImageView mail = (ImageView) findViewById(R.id.btn_mail);

        mail.setOnClickListener(myClick);

    }


    /**
     * Shows a dialog built from dialog_un_boton with the given message. Its single OK button
     * cancels the dialog.
     */
    protected void alerta(String textoAlerta) {
        final Dialog dialog = new Dialog(this, R.style.Theme_Dialog);
        dialog.setContentView(R.layout.dialog_un_boton);
        TextView msg = (TextView) dialog.findViewById(R.id.contenido);
        msg.setText(textoAlerta);
        Button boton = (Button) dialog.findViewById(R.id.boton_ok);

        boton.setOnClickListener( new View.OnClickListener() {

            @Override
            public void onClick(View v){
                dialog.cancel();
            }
        });

        dialog.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Clears the menu before handing it to the superclass.
        menu.clear();
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id_item = item.getItemId();
        switch(id_item){
            // The toolbar's home arrow triggers the back action and the event is consumed by
            // returning true. Every other item is passed to the superclass.
            case android.R.id.home:
                super.onBackPressed();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }

        return true;
    }
}
