/*
 * Builds an invite screen with five share buttons: SMS, email, Facebook, Twitter and WhatsApp,
 * each wired in onCreateView. Each handler tries to hand a fixed invite text to an external app
 * and sends a trace event for its channel. The email text also carries the invite URL and the
 * user's name. Most failures to find an app are swallowed. The Facebook SDK is initialised and a
 * ShareDialog built before the listeners are set, so the Facebook button can use it.
 * findTwitterClient picks an installed Twitter client; without one, a tweet-intent page opens in a
 * WebView inside a dialog.
 */
package com.cymezo.core.fendalor.views.perfil;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Telephony;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.cymezo.core.fendalor.R;
import com.cymezo.core.fendalor.common.utils.ShareUtils;
import com.cymezo.core.fendalor.model.entities.user.ItemLogin;
import com.cymezo.core.fendalor.tools.FendalorFragment;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CompartirFragmentLegacy extends FendalorFragment {

	protected static final String TAG = "CompartirFragment";
	CallbackManager callbackManager;
	ShareDialog shareDialog;


	//region FRAGMENT LIFECICLE
	
	/**
	 * Pasos a realizar al crear la vista
	 */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {

		// Indicamos que el Fragment tiene accion en el app bar
		setHasOptionsMenu(true);

		// Se carga la vista de compartir
		View view = inflater.inflate(R.layout.compartir, container, false);

		// Se establece el titulo del Fragment
		setTitleToolbar(getResources().getString(
				R.string.ID_4400_compartir_titulo));

		// The SDK is initialised with the application context before the ShareDialog below is
		// created, since the dialog relies on an initialised SDK.
		FacebookSdk.sdkInitialize(((AppCompatActivity) getActivity())
				.getApplicationContext());
		
		callbackManager = CallbackManager.Factory.create();

		// The dialog is bound to this fragment and built once per view creation; the Facebook
		// button only shows it.
		shareDialog = new ShareDialog(CompartirFragmentLegacy.this);

								    
        ((LinearLayout)view.findViewById(R.id.btnMensaje)).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// The default SMS package can be null. The intent is then left without a package,
				// and the system resolves any text/plain ACTION_SEND handler.
				String defaultApplication = Telephony.Sms.getDefaultSmsPackage((AppCompatActivity) getActivity());
				// If no activity can take the intent, the ActivityNotFoundException is swallowed
				// so the trace below is still sent.
				try {
					Intent sendIntent = new Intent(Intent.ACTION_SEND);
					sendIntent.setType("text/plain");
					sendIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.ID_4400_compartir_texto_enviar_sms));

					if (defaultApplication != null) {
						sendIntent.setPackage(defaultApplication);
					}
					
					startActivity(sendIntent);
				} catch (ActivityNotFoundException e) {
				}
				
				// Sent whether or not an app was opened.
				sendTrazaEvent("/Perfil/Invitar colegas/Evento/Mensaje", null);
				
			}
		});
        
        ((LinearLayout)view.findViewById(R.id.btnEmail)).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
				emailIntent.setType("text/html");
				
				final PackageManager pm = ((AppCompatActivity) getActivity()).getPackageManager();
				// Lists the activities that accept a text/html ACTION_SEND; the extras are added
				// later, just before a matching app is launched.
				List<ResolveInfo> matches = pm.queryIntentActivities(emailIntent, 0);
				
				// The sender's name comes from the login response saved in loginPrefs. If that
				// cannot be parsed as JSON, nombre stays empty and the mail ends with blank lines
				// after the greeting.
				SharedPreferences sharedPreferences = getActivity().getSharedPreferences("loginPrefs", Context.MODE_PRIVATE);
	    		String perfil = sharedPreferences.getString("login_response", "");
	    		String nombre = "";
	    		try {
		    		ItemLogin itemPerfil = new ItemLogin(new JSONObject(perfil));
		    		nombre = itemPerfil.getUser().getNombreApellidos().trim();
	    		 } catch (JSONException e) {
				 }
	    		
	    		String body = getResources().getString(R.string.ID_4400_compartir_texto_enviar_mail);
	    		// The invite URL is appended directly after the mail text with no separator; blank
	    		// lines then separate the greeting and the name.
	    		body += getResources().getString(R.string.ID_4400_compartir_url);
	    		body += "\n\n";
	    		body += getResources().getString(R.string.ID_4400_compartir_un_saludo);
	    		body += "\n\n";
	    		body += nombre;

				if (!matches.isEmpty()){
					for (ResolveInfo info : matches) {
						// Only apps whose package or activity name contains "mail", ignoring case,
						// are used. Each match reuses the same intent, overwrites the package set
						// for the previous one and starts its own chooser. If no app matches,
						// nothing is started.
						if (info.activityInfo.packageName.toLowerCase().contains("mail") ||
							info.activityInfo.name.toLowerCase().contains("mail")) {
							
							emailIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.ID_4400_compartir_subject_enviar));
							emailIntent.putExtra(Intent.EXTRA_TEXT, body);
							emailIntent.setPackage(info.activityInfo.packageName);
							startActivity(Intent.createChooser(emailIntent, ""));
						}
					}
				} else {
					// Reached only when no activity handles text/html. It targets the Gmail
					// compose activity by class name, and if that app is absent the
					// ActivityNotFoundException is swallowed.
					try{
						final Intent emailIntentClientMail = new Intent(android.content.Intent.ACTION_SEND);
						emailIntentClientMail.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						emailIntentClientMail.setType("plain/text");
						emailIntentClientMail.setClassName("com.google.android.gm", "com.google.android.gm.ComposeActivityGmail");
						emailIntentClientMail.putExtra(android.content.Intent.EXTRA_SUBJECT, getResources().getString(R.string.ID_4400_compartir_subject_enviar));
						emailIntentClientMail.putExtra(android.content.Intent.EXTRA_TEXT, body);
						startActivity(emailIntentClientMail);
					} catch (ActivityNotFoundException e){
					}				
				}
				
				sendTrazaEvent("/Perfil/Invitar colegas/Evento/Email", null);
				
			}
		});
        
        ((LinearLayout)view.findViewById(R.id.btnFacebook)).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// When the dialog can't show link content, nothing is shown, but the trace is
				// still sent.
				if (ShareDialog.canShow(ShareLinkContent.class)) {
				    // The post carries the SMS invite text as a quote and the invite URL as the
				    // link.
				    ShareLinkContent linkContent = new ShareLinkContent.Builder()
				            .setQuote(getResources().getString(R.string.ID_4400_compartir_texto_enviar_sms))
				            .setContentUrl(Uri.parse(getResources().getString(R.string.ID_4400_compartir_url)))
				            .build();

				    shareDialog.show(linkContent);  // Show facebook ShareDialog
				}
				
				sendTrazaEvent("/Perfil/Invitar colegas/Evento/Facebook", null);
				
			}
		});
        
        ((LinearLayout)view.findViewById(R.id.btnTwitter)).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String shareBody = getResources().getString(R.string.ID_4400_compartir_texto_enviar_sms);
				// A non-null result is already targeted at an installed Twitter client, so only
				// the text needs adding.
				Intent tweetIntent = findTwitterClient();
				if (tweetIntent != null) {
					tweetIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
					startActivity(tweetIntent);
				} else {		
					// Fallback when no client is found: an inline WebView subclass. It lays out
					// only on its first onLayout call, always passes focused=true to the focus
					// handling, and reports itself as a text editor so the soft keyboard can open
					// for the tweet form.
					WebView myWebView = new WebView((AppCompatActivity) getActivity()) {
						boolean layouted = false;
    	                @Override  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    	                       if(!layouted){
    	                            super.onLayout(changed, left, top, right, bottom);
    	                             layouted = true;
    	                        }
    	                 }
    	                @Override protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
    	                  super.onFocusChanged(true, direction, previouslyFocusedRect);
    	               }
    	                @Override public boolean onCheckIsTextEditor() {
    	                    return true;
    	                 }
    	            };
    	            // Focus is requested so the WebView can take key input inside the dialog.
    	            myWebView.setFocusable(true);
    	            myWebView.setFocusableInTouchMode(true);
    	            myWebView.requestFocus(View.FOCUS_DOWN);
					// The text is not URL-encoded. For example, "Prueba #fendaLor, app" becomes
					// "text=Prueba &hashtags=fendaLor app", and all other commas are removed.
					myWebView.loadUrl("https://twitter.com/intent/tweet?text=" + shareBody.replace("#fendaLor,", "&hashtags=fendaLor").replace(",", ""));     	            
					// The WebView becomes the whole content of an AlertDialog built on the hosting
					// activity.
					AlertDialog.Builder builder = new AlertDialog.Builder((AppCompatActivity) getActivity()); builder.setView(myWebView);
					builder.show();
				}
				
				sendTrazaEvent("/Perfil/Invitar colegas/Evento/Twitter", null);
				
			}
		});
        
        ((LinearLayout)view.findViewById(R.id.btnWhatsapp)).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Unlike the other buttons, this one sends the trace before sharing.
				sendTrazaEvent("/Perfil/Invitar colegas/Evento/Whatsapp", null);
				
				String shareText = getResources().getString(R.string.ID_4400_compartir_texto_enviar_sms);
				ShareUtils.shareByWhatsApp(CompartirFragmentLegacy.this.getActivity(), shareText);
				
			}
		});
        
        return view;
    }

	//endregion


	//region HELPERS

	public Intent findTwitterClient() {
		// Package prefixes in priority order: the outer loop walks this array, so an earlier entry
		// wins regardless of the order of the installed activities.
		final String[] twitterApps = {
		    "com.twitter.android", 
		    "com.twidroid", 
			"com.handmark.tweetcaster", 
			"com.thedeck.android" 
		};
		Intent tweetIntent = new Intent();
		tweetIntent.setType("text/plain");
		final PackageManager packageManager = ((AppCompatActivity) getActivity()).getPackageManager();
		// Collects activities that answer a text/plain intent by default; only their package names
		// are used below.
		List<ResolveInfo> list = packageManager.queryIntentActivities(tweetIntent, PackageManager.MATCH_DEFAULT_ONLY);

		for (int i = 0; i < twitterApps.length; i++) {
			for (ResolveInfo resolveInfo : list) {
				String p = resolveInfo.activityInfo.packageName;
				// startsWith also lets variants match: a package com.twitter.android.lite would
				// match the first prefix.
				if (p != null && p.startsWith(twitterApps[i])) {
					tweetIntent.setPackage(p);
					return tweetIntent;
				}
			}
		}
		// A null result tells the Twitter button to fall back to the web intent page.
		return null;
	}

	//endregion


	//region MENU

	/**
     * Se define el menu
     */
	@Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

		// Borrar menu actual
		menu.clear();

		// Cargar nuevo menu
		inflater.inflate(R.menu.menu_home, menu);

        // The menu is cleared before menu_home is inflated so that items from the previous screen
        // don't stay.
        super.onCreateOptionsMenu(menu, inflater);
    }

	//endregion

}
