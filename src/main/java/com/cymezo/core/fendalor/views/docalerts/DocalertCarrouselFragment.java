/*
 * Shows one doc alert as a carousel page, filling the detail views declared in
 * DocalertFragmentBase. The alert id comes from the section-number argument. The alert is read
 * from the legacy local store first, then from DocalertsDataSource, and is passed to flujoNormal
 * when found. When the device is online, a REST request for the same id is also sent. Page
 * tracking goes out when the page becomes visible to the user; if that happens before the view
 * exists, it is deferred to onCreate. The position argument picks the bundled default image.
 */
package com.cymezo.core.fendalor.views.docalerts;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cymezo.core.fendalor.R;
import com.cymezo.core.fendalor.common.utils.Utils;
import com.cymezo.core.fendalor.model.db.alertas.DocalertLocalDataSourceLegacy;
import com.cymezo.core.fendalor.model.db.alertas.DocalertsDataSource;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

public class DocalertCarrouselFragment extends DocalertFragmentBase {

	private static final String TAG = "DocalertCarrouselFragment";
	private static final String ARG_SECTION_NUMBER = "section_number";
	private static final String ARG_POSITION = "position";
	/**
	 * Set when visibility arrives before a view exists, so that onCreate can send the deferred
	 * tracking.
	 */
	private boolean shouldSendTrazaOnCreate = false;
	private int position;

	/**
	 * sectionNumber is stored as the alert id; position only selects the default image.
	 */
	public static DocalertCarrouselFragment newInstance(int sectionNumber, int position, int idImagen) {
		DocalertCarrouselFragment fragment = new DocalertCarrouselFragment();
		Bundle args = new Bundle();
		args.putInt(ARG_SECTION_NUMBER, sectionNumber);
		args.putInt(ARG_POSITION, position);
		fragment.setArguments(args);
		return fragment;
	}

	public DocalertCarrouselFragment() {
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if( isVisibleToUser ) {
			// Without a view the tracking is postponed through the flag rather than sent now.
			if( getView() == null ) {
				shouldSendTrazaOnCreate = true;
			}
			else {
				sendPageTraza(true);
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Arguments must have been set, as newInstance does; otherwise getArguments() is null and
		// this throws.
		idAlerta = getArguments().getInt(ARG_SECTION_NUMBER);
        position = getArguments().getInt(ARG_POSITION);
        super.onCreate(savedInstanceState);

        if( shouldSendTrazaOnCreate ) {
        	sendPageTraza(true);
        }
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		setHasOptionsMenu(true);
		
		View rootView = (ViewGroup) inflater.inflate(R.layout.activity_docalert_viewpager_detail, container, false);

		titleDocalert = (TextView) rootView.findViewById(R.id.title_docalert);
		authorDocalert = (TextView) rootView.findViewById(R.id.author_docalert);
		sourceDocalert = (TextView) rootView.findViewById(R.id.source_docalert);
		txtOpenDocalert = (TextView) rootView.findViewById(R.id.txt_openaccess);
		openDocalert = (ImageView)  rootView.findViewById(R.id.openaccess_docalert);
		buttonLink = (Button) rootView.findViewById(R.id.button_original_link);
		docalertImg = (ImageView) rootView.findViewById(R.id.docalert_image);
		contentDocalert = (WebView) rootView.findViewById(R.id.content_docalert_web);
		
		// Returning false lets the WebView load tapped links itself.
		contentDocalert.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return false;
			}
		});
		contentDocalert.getSettings().setJavaScriptEnabled(true);
		
		// The legacy store is tried first; the current store is queried only if the legacy one has
		// no alert with this id.
		DocalertLocalDataSourceLegacy dataSource = new DocalertLocalDataSourceLegacy(getActivity());
		dataSource.open();
		docalert = dataSource.getDocAlertById(idAlerta);
		dataSource.close();
		
		if (docalert != null) {
			flujoNormal();
		} else {

			DocalertsDataSource docalertDataSource = new DocalertsDataSource(getActivity());
			docalertDataSource.open();
			docalert = docalertDataSource.getDocAlertById(idAlerta);
			docalertDataSource.close();
			
			if(docalert != null) {
				flujoNormal();
			}
			else {
				// If neither store has the alert and the device is offline, a no-internet alert is
				// shown; if online, the request below is the only source.
				if( !Utils.isOnline(getActivity()) ) {
					Utils.alerta(R.string.ID_0000_mensaje_sin_inet, getActivity());
				}
			}
		}
		
		// The request runs whenever the device is online, even when the alert was found locally,
		// sending the id as the "nid" string.
		if( Utils.isOnline(getActivity()) ) {
			RequestParams params = new RequestParams();
			params.put("nid", String.valueOf(idAlerta));
			
			doRestDocalertRequest(fendalorWS.getUrlWebService("/services/rest/docalerts/getDocalert.json"), params);
		}
		
		return rootView;
	}
	
	@Override
	protected void setDefaultImagen() {
        // Positions 0 to 4 load carrusel1 to carrusel5 from assets, each with its matching thumb
        // as the error image. Any other position, such as 7, falls back to carrusel4. NO_CACHE
        // skips Picasso's memory cache for these loads.
        switch (position) {
            case 0:
                Picasso.with(getActivity()).load("file:///android_asset/imgs/carrusel1.jpg").memoryPolicy(MemoryPolicy.NO_CACHE)
                        .error(R.drawable.thumb_docalert1).into(docalertImg);
                break;
            case 1:
                Picasso.with(getActivity()).load("file:///android_asset/imgs/carrusel2.jpg").memoryPolicy(MemoryPolicy.NO_CACHE)
                        .error(R.drawable.thumb_docalert2).into(docalertImg);
                break;
            case 2:
                Picasso.with(getActivity()).load("file:///android_asset/imgs/carrusel3.jpg").memoryPolicy(MemoryPolicy.NO_CACHE)
                        .error(R.drawable.thumb_docalert3).into(docalertImg);
                break;
            case 3:
                Picasso.with(getActivity()).load("file:///android_asset/imgs/carrusel4.jpg").memoryPolicy(MemoryPolicy.NO_CACHE)
                        .error(R.drawable.thumb_docalert4).into(docalertImg);
                break;
            case 4:
                Picasso.with(getActivity()).load("file:///android_asset/imgs/carrusel5.jpg").memoryPolicy(MemoryPolicy.NO_CACHE)
                        .error(R.drawable.thumb_docalert5).into(docalertImg);
                break;
            default:
                Picasso.with(getActivity()).load("file:///android_asset/imgs/carrusel4.jpg").memoryPolicy(MemoryPolicy.NO_CACHE)
                        .error(R.drawable.thumb_docalert4).into(docalertImg);
        }
	}
}
