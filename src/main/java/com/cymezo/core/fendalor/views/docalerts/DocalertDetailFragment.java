/*
 * Shows one alert's detail. onCreate reads the alert id and optional module from the arguments and
 * logs the page view. When there is no module and the new theme applies, it forwards a deep link
 * to the home screen and finishes the activity. onCreateView binds the inherited view fields and
 * fills them from the first local database that has the alert. If the device is online, it also
 * asks the web service for the alert, which the base class shows only when it is newer.
 * onActivityCreated requests the banner keyed by the alert id.
 */
package com.cymezo.core.fendalor.views.docalerts;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cymezo.core.fendalor.R;
import com.cymezo.core.fendalor.ads.BannerView;
import com.cymezo.core.fendalor.common.settings.SettingsConstants;
import com.cymezo.core.fendalor.common.utils.Utils;
import com.cymezo.core.fendalor.common.utils.V3StyleUtils;
import com.cymezo.core.fendalor.model.db.alertas.DocalertLocalDataSourceLegacy;
import com.cymezo.core.fendalor.model.db.alertas.DocalertsDataSource;
import com.cymezo.core.fendalor.tools.SharedData;
import com.loopj.android.http.RequestParams;

import java.util.HashMap;

public class DocalertDetailFragment extends DocalertFragmentBase {

    protected static final String TAG = "DocalertDetailFragment";
    private BannerView banner;
    
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {

	    // These are read before super.onCreate so the base class fields are set first. The
	    // arguments must hold an "id" int. A missing "module" key leaves module null, which
	    // selects the default button style here and allows the redirect below.
	    idAlerta = getArguments().getInt("id");
	    module = getArguments().getString("module");
    
    	super.onCreate(savedInstanceState);

        // false means the screen was not opened from home: both tracking events carry from_home
        // "0".
        sendPageTraza(false);

        if(module == null && SettingsConstants.applyNewTheme(getActivity())) {
    		Intent intent = new Intent();
    		intent.putExtra("link", "fendalor://docalert/" + idAlerta);
    		intent.setPackage(getActivity().getPackageName());
    		intent.setAction(navigation.getPackage() + "."+navigation.getHomeFendalor());
    		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    		startActivity(intent);
    		getActivity().finish();
    		SharedData.getInstance().redirectModule = true;
    	}
	}
	
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		setHasOptionsMenu(true);
		ViewGroup root = (ViewGroup) inflater.inflate(R.layout.docalert_detail, container, false);

        setTitleToolbar(getResources().getString(R.string.ID_3300_titulo_controller));
		if(Utils.isFendalorPediatrico(getActivity())) {
            setTitleToolbar("Actualización Pediatría");
		}

		titleDocalert = (TextView) root.findViewById(R.id.title_docalert);
		authorDocalert = (TextView) root.findViewById(R.id.author_docalert);
		sourceDocalert = (TextView) root.findViewById(R.id.source_docalert);
                txtOpenDocalert = (TextView) root.findViewById(R.id.txt_openaccess);
                openDocalert = (ImageView) root.findViewById(R.id.openaccess_docalert);
		buttonLink = (Button) root.findViewById(R.id.button_original_link);
		docalertImg = (ImageView) root.findViewById(R.id.docalert_image);
		contentDocalert = (WebView) root.findViewById(R.id.content_docalert_web);
		// Each link tapped inside the content is sent out as an ACTION_VIEW intent instead of
		// loading in the WebView. Returning true keeps the WebView on the alert even when no
		// installed app can take the link.
		contentDocalert.setWebViewClient(new WebViewClient() {

			/*
			 * (non-Javadoc)
			 * 
			 * @see android.webkit.WebViewClient#shouldOverrideUrlLoading(android.webkit.WebView, java.lang.String)
			 */
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				try {
					view.getContext().startActivity(i);
				} catch (ActivityNotFoundException e) {
					// No installed app can open this link.
				}
				return true;
			}
		});
		// JavaScript is enabled for the alert HTML that the base class loads with an assets base
		// URL.
		contentDocalert.getSettings().setJavaScriptEnabled(true);
                banner = root.findViewById(R.id.banner_view);

		// si provienen de alguna seccion o modulo van diferentes estilos de botones
        if(module != null) {
            // The "acne" and "modulo_vacunas" modules get their own button styling; any other
            // module keeps the layout's default.
            if(module.equals("acne")) {
                buttonLink.setBackgroundResource(R.drawable.btn_acne_selector);
            }
            else if (module.equals("modulo_vacunas")) {
                V3StyleUtils.applyButtonStyle(getActivity(), buttonLink);
            }
        }
		
		// Obtenemos el docalert a mostrar.
		DocalertLocalDataSourceLegacy dataSource = new DocalertLocalDataSourceLegacy(getActivity());
		// The legacy local database is checked first, then DocalertsDataSource. A hit in either
		// fills the views at once through flujoNormal.
		dataSource.open();
		docalert = dataSource.getDocAlertById(idAlerta);
		dataSource.close();
        if (docalert != null) {
        	flujoNormal();
        } else {
        	DocalertsDataSource actualSource = new DocalertsDataSource (getActivity());
        	actualSource.open();
        	docalert = actualSource.getDocAlertById (idAlerta);
        	actualSource.close();
        	if (docalert != null) {
        		flujoNormal();
			} else if( !Utils.isOnline(getActivity())) {
				Utils.alerta(R.string.ID_0000_mensaje_sin_inet, getActivity());
				// NO habia en ninguna DB del App y no tiene comunicacion para recuperarlo
			}
        }
        
		
        // Solicitamos el docalert al webservice
		if(Utils.isOnline(getActivity())){
			RequestParams params = new RequestParams();
			params.put("nid", String.valueOf(idAlerta));
	        
			doRestDocalertRequest(fendalorWS.getUrlWebService("/services/rest/docalerts/getDocalert.json"), params);
		}
		
		return root;
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see com.cymezo.core.fendalor.views.docalerts.DocalertFragmentBase#setDefaultImagen()
	 */
	@Override
	protected void setDefaultImagen() {
		
	}
	
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
        // The banner view was found in onCreateView, which runs before this. The ad request is
        // tagged with "/FichaAlertaView" and the alert id.
        HashMap<String, String> keywords = new HashMap<>();
        keywords.put("id_alerta", String.valueOf(idAlerta));
        getBanners(banner, "/FichaAlertaView", keywords);
	}
	

}
