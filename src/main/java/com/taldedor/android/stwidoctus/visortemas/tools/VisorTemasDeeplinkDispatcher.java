package com.taldedor.android.stwidoctus.visortemas.tools;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.taldedor.android.stwidoctus.visortemas.Constantes;
import com.taldedor.android.stwidoctus.visortemas.R;
import com.taldedor.android.stwidoctus.visortemas.activities.FendalorVideoFullActivity;
import com.taldedor.android.stwidoctus.visortemas.activities.NavegadorArbolSecciones;
import com.taldedor.android.stwidoctus.visortemas.enumeraciones.TIPO_CONTENIDO;
import com.taldedor.android.stwidoctus.visortemas.enumeraciones.TIPO_DEEPLINK;
import com.taldedor.android.stwidoctus.visortemas.fragments.callbackOpenModalMid;
import com.taldedor.android.stwidoctus.visortemas.interfaces.ContextoVisorTemas;

import io.sentry.android.core.SentryLogcatAdapter;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Pattern;

/**
 * Clase que contiene la lógica de respuesta a DeepLinks del visor de temas
 *
 */
public class VisorTemasDeeplinkDispatcher {
	private static final boolean D = false;
    private static final String TAG = "VisorTemasDeeplinkDispt";
    
    /**
     * Applied to the lower-cased URL, so .PDF also matches. The URL must end in .pdf or continue
     * only with a query string, so a #fragment after .pdf does not match.
     */
    private static final Pattern patronURLPdf = Pattern.compile(".*\\.pdf(\\?.*)?");
    
    private final callbackOpenModalMid callbackFragmentWithModalMid;
    private final NavegadorArbolSecciones callbackActivityTema;
    
    /**
     * Without callbacks, image links do nothing and tables open in their own ActivityTablas.
     */
    public VisorTemasDeeplinkDispatcher(){
    	this.callbackFragmentWithModalMid = null;
    	this.callbackActivityTema = null;
    }

    public VisorTemasDeeplinkDispatcher(callbackOpenModalMid callbackFragmentWithModalMid, NavegadorArbolSecciones callbackActivityTema){
    	this.callbackFragmentWithModalMid = callbackFragmentWithModalMid;
    	this.callbackActivityTema = callbackActivityTema;
    }
    
    /**
     * Metodo encargado para despachar los links especificando el contextoActual 
     * y otorga funcionalidades especiales cuando el link invoca artefactos en la misma actividad
     * @param contextoActual el contexto actual desde el cual se invoca el link
     * @param finalContext el contexto de android desde el cual se invoca el link
     * @param urlString el link a despachar
     * @param container nulo en los clicks de contenidos html... en caso de ser enviado un componente WebView
     * 					se realizará el caso especial lectura de PDF con Docs of Google.
     * @return true si se puede procesar el despacho del link
     */
	public boolean despacharLink(ContextoVisorTemas contextoActual, final Context finalContext, String urlString, WebView container){
        boolean resultado = false;
        
        // urlString must not be null. The prefix test ignores case, and the scheme is cut off by
        // its length.
        if (urlString.toLowerCase().startsWith(contextoActual.getDeepLinkScheme().toLowerCase())){
        	//El DeepLink en realidad se encuentra en urlString sin la parte inicial del scheme
        	resultado = despacharDeepLink(contextoActual, finalContext, urlString.substring(contextoActual.getDeepLinkScheme().length()));
        }
        else {
			for (ContextoVisorTemas otroContexto : VisorTemasConfig.getContextosDefinidos()) {
				// A link carrying another context's scheme is dispatched with the context that
				// owns that scheme.
				if (!otroContexto.equals(contextoActual) && urlString.toLowerCase().startsWith(otroContexto.getDeepLinkScheme().toLowerCase())){
		        	return despacharDeepLink(otroContexto, finalContext, urlString.substring(otroContexto.getDeepLinkScheme().length()));
				}
			}
			
			//Chequeamos despachar deeplink
			if (urlString.toLowerCase().startsWith(Constantes.getDeeplinkFendalor().toLowerCase())){
				final Uri urlDestino = Uri.parse(urlString);

				// The dialog is shown only once per process. True is returned at once, before the
				// user answers.
				if (Constantes.isSolicitarConfirmacionIrFendalor() && VisorTemasConfig.hasConfirmedQuiereIrAFendalor == null){
					AlertDialog.Builder builder = new AlertDialog.Builder(finalContext);  
					builder.setTitle(R.string.vt_modal_gotoidoctus_title);
					
					if (urlString.toLowerCase().indexOf("contenttype=gt") > 0){
						builder.setMessage(R.string.vt_modal_gotoidoctus_msg_gt);
					}
					else if (urlString.toLowerCase().indexOf("contenttype=pa") > 0){
						builder.setMessage(R.string.vt_modal_gotoidoctus_msg_pa);
					}else{
						builder.setMessage(R.string.vt_modal_gotoidoctus_msg_desconocido);
					}

					builder.setPositiveButton(R.string.vt_modal_gotoidoctus_aceptar, new DialogInterface.OnClickListener() {  
				               @Override  
				               public void onClick(DialogInterface dialog, int which) {  
				            	   // Set before launching, so later links skip the dialog even if
				            	   // this launch fails.
				            	   VisorTemasConfig.hasConfirmedQuiereIrAFendalor = true;
				                   try {
				           				Intent intentVista = new Intent(android.content.Intent.ACTION_VIEW, urlDestino);
				           				finalContext.startActivity(intentVista);
				        			} 
				           			catch (ActivityNotFoundException e){
				        				// Without a handler for the deep link, the fendaLor app is
				        				// opened at its launcher entry and the target is lost. If
				        				// the app is not installed, the launch intent is null and
				        				// nothing happens.
				        				PackageManager localPackageManager = finalContext.getPackageManager();
				        				try {
				        					Intent localIntent = localPackageManager.getLaunchIntentForPackage(Constantes.getFendalorPackage());
				        					if (localIntent != null) {														
				        						finalContext.startActivity(localIntent);
				        					}
				        				} catch (Exception ex) {
				        					//Nada más por hacer...no se encuentra la aplicación.
				        					SentryLogcatAdapter.e(TAG, "No se encuentra la app fendaLor y no se le puede lanzar un Intent");
				        				}
				        			}
				               }  
				           });
					 builder.setNegativeButton(R.string.vt_modal_gotoidoctus_cancelar, new DialogInterface.OnClickListener() {  
			               @Override  
			               public void onClick(DialogInterface dialog, int which) {  
			            	   VisorTemasConfig.hasConfirmedQuiereIrAFendalor = false;
			            	   dialog.dismiss();
			               }  
			           });
	
					builder.show();
					resultado = true;
				}
				else{
					// When confirmation is required, the flag is non-null here, because the null
					// case took the dialog branch. The order of the && avoids unboxing null when
					// confirmation is off.
					if (Constantes.isSolicitarConfirmacionIrFendalor() && !VisorTemasConfig.hasConfirmedQuiereIrAFendalor){
						Toast.makeText(finalContext, R.string.vt_modal_gotoidoctus_no_aceptado, Toast.LENGTH_LONG).show();
						
						//El usuario se negó a invocar fendaLor (None: No invocamos nada más porque no se permite)
						resultado = true;
					}
					else{
						try {
			  				Intent intentVista = new Intent(android.content.Intent.ACTION_VIEW, urlDestino);
			  				finalContext.startActivity(intentVista);
						} 
			   			catch (ActivityNotFoundException e){
							PackageManager localPackageManager = finalContext.getPackageManager();
							try {
								Intent localIntent = localPackageManager.getLaunchIntentForPackage(Constantes.getFendalorPackage());
								if (localIntent != null) {														
									finalContext.startActivity(localIntent);
								}
							} catch (Exception ex) {
								//Nada más por hacer...no se encuentra la aplicación.
								SentryLogcatAdapter.e(TAG, "No se encuentra la app fendaLor y no se le puede lanzar un Intent");
							}
						}
						// Reported as handled even when no app could be opened.
						resultado = true;
					}
				}
			}
			//Caso especial de Pdf
			else if (patronURLPdf.matcher(urlString.toLowerCase()).matches() 
					&& !urlString.toLowerCase().startsWith("http://docs.google.com/viewer")){
				
				if (container == null){
					Intent intentVista = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(urlString));
					finalContext.startActivity(intentVista);
					resultado = true;
				}
				else{
					String urlAdaptada;
					try {
						// Encoding keeps the PDF URL's own query inside the viewer's url
						// parameter: a.pdf?x=1&y=2 becomes a.pdf%3Fx%3D1%26y%3D2. UTF-8 is a
						// required charset on every Java platform, so the fallback does not run in
						// practice.
						urlAdaptada = URLEncoder.encode(urlString, "utf-8");
					} catch (UnsupportedEncodingException e) {
						urlAdaptada = urlString;
					}
					
					StringBuilder sb = new StringBuilder().append("https://docs.google.com/viewer?embedded=true&url=").append(urlAdaptada);
					container.loadUrl(sb.toString());
					resultado = true;
				}
			}
        }
        
        // False means the link was not handled here, for example an ordinary web URL, leaving it
        // to the caller.
        return resultado;
	}
	
	/**
	 * Metodo encargado para despachar los deeplinks según el scheme del contexto del visor
	 * @param contextoActual el contexto actual desde el cual se invoca el link
	 * @param finalContext el contexto de android desde el cual se invoca el link
	 * @param deeplinkSinScheme el link a despachar sin el scheme
	 */
	private boolean despacharDeepLink(ContextoVisorTemas contextoActual, Context finalContext, String deeplinkSinScheme){
		// Servers are tried in enum declaration order and the first prefix match wins. A server
		// that is a prefix of another must therefore be declared after it.
		for (TIPO_DEEPLINK tipoDeeplinkActual : TIPO_DEEPLINK.values()) {
			if (deeplinkSinScheme.toLowerCase().startsWith(tipoDeeplinkActual.getServer().toLowerCase())) {
				return despacharDeepLink(contextoActual, finalContext, tipoDeeplinkActual, deeplinkSinScheme.substring(tipoDeeplinkActual.getServer().length()));
			}
		}
		
		//No se encontró deeplink correspondiente
		return false;
		
	}
	
	
	/**
	 * Metodo encargado para despachar los deeplinks según su tipo
	 * @param contextoActual el contexto actual desde el cual se invoca el link
	 * @param finalContext el contexto de android desde el cual se invoca el link
	 * @param tipoDeeplink el tipo de deeplink a despachar
	 * @param elemento el resto del link tras el servidor del tipo
	 */
	private boolean despacharDeepLink(ContextoVisorTemas contextoActual, Context finalContext, TIPO_DEEPLINK tipoDeeplink, String elemento){
		
		
		boolean resultado = false;
		
		switch (tipoDeeplink) {
		case VIDEOSTREAM:
			resultado = despacharDeepLinkVideoStream(contextoActual, finalContext, elemento);
			break;
		case IMAGEN:
			// Image links open in the modal only when a modal callback exists. Otherwise they are
			// reported as handled with no action.
			if (callbackFragmentWithModalMid != null) {
				resultado = despacharDeepLinkImagenInModalMid(contextoActual, elemento);
			}
			else {
				resultado = despacharDeepLinkImagen(contextoActual, finalContext, elemento);
			}
			break;
		case TABLA:
			// validamos si se puede lanzar una tabla al nivel del mismo stack de navegación o lanzar una tabla con su navegación independiente
			if (callbackFragmentWithModalMid != null || callbackActivityTema != null) {				
				resultado = despacharDeepLinkTablaContextual(contextoActual, finalContext, elemento);
			}
			else {
				resultado = despacharDeepLinkTabla(contextoActual, finalContext, elemento);
			}
			break;
		
		case PROXIMO:
			resultado = despacharDeepLinkProximamente(contextoActual, finalContext);
			break;
		case PATOLOGIA:
			resultado = despacharDeepLinkPatologia(contextoActual, finalContext, elemento);
			break;
		default:
			Intent intentVista = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(contextoActual.getDeepLinkScheme() + elemento));
			finalContext.startActivity(intentVista);
			resultado = true;
			break;
		}
		
		return resultado;
	}
	
    
    private boolean despacharDeepLinkProximamente(ContextoVisorTemas contextoActual, Context finalContext){
        Toast.makeText(finalContext, R.string.vt_deeplink_proximamente, Toast.LENGTH_LONG).show();
        return true;
    }
    
        
    
    private boolean despacharDeepLinkImagen(ContextoVisorTemas contextoActual, Context finalContext, String idElemento){
        // No realiza ninguna acción
        return true;
    }
    
    /**
     * A non-numeric id is ignored but still returns true, so the caller treats the link as
     * handled. The same holds for the pathology and table handlers.
     */
    private boolean despacharDeepLinkImagenInModalMid(ContextoVisorTemas contextoActual, String idElemento) {
    	Long idContenidoMediaLong;
    	try{
			idContenidoMediaLong = Long.parseLong(idElemento);
			callbackFragmentWithModalMid.openModalMiddle(TIPO_CONTENIDO.IMAGEN, idContenidoMediaLong);
						
		}
		catch (NumberFormatException nfe){
			// Id no numérico: se ignora
		}
    	return true;
    }
    
    private boolean despacharDeepLinkPatologia(ContextoVisorTemas contextoActual, Context finalContext, String idElemento){
    	Long idContenidoPatologia;
		try{
			idContenidoPatologia = Long.parseLong(idElemento);
			new NavigatorVisorTemas(finalContext)
								.setContextoDB(contextoActual)
								.showContenido(TIPO_CONTENIDO.PATOLOGIA, idContenidoPatologia);
		}
		catch (NumberFormatException nfe){
			// Id no numérico: se ignora
		}
    	return true;
    }
    
    
    protected boolean despacharDeepLinkTabla(ContextoVisorTemas contextoActual, Context finalContext, String idElemento){
		Long idTablaLong;
		try{
			idTablaLong = Long.parseLong(idElemento);
			new NavigatorVisorTemas(finalContext)
						.setContextoDB(contextoActual)
						.showTabla(idTablaLong, null, null, null);
		}
		catch (NumberFormatException nfe){
			// Id no numérico: se ignora
		}
    	return true;
    }
    
    protected boolean despacharDeepLinkTablaContextual(ContextoVisorTemas contextoActual, Context finalContext, String idElemento){
		Long idTablaLong;
		try{
			idTablaLong = Long.parseLong(idElemento);
			// The activity callback takes precedence and passes the origin content and section to
			// the table. The modal is used only without it.
			if (callbackActivityTema != null) {
				new NavigatorVisorTemas(finalContext)
						.setContextoDB(contextoActual)
						.showTabla(idTablaLong, callbackActivityTema.getTipoContenidoShowing(), callbackActivityTema.getContenidoIdShowing(),
								callbackActivityTema.getSeccionIdShowing());
			}
			else {
				if (callbackFragmentWithModalMid != null) {
					callbackFragmentWithModalMid.openModalMiddle(TIPO_CONTENIDO.TABLA, idTablaLong);
				}
			}
		}
		catch (NumberFormatException nfe){
			// Id no numérico: se ignora
		}
    	return true;
    }
    
    
    private boolean despacharDeepLinkVideoStream(ContextoVisorTemas contextoActual, Context finalContext, String uri) {
    	Intent intent =  new Intent(finalContext, FendalorVideoFullActivity.class);
		// The whole remainder after the server is passed unparsed as the stream uri, starting at
		// position 0 with id 0.
		intent.putExtra("uri",uri);
		intent.putExtra("pos", 0);
		intent.putExtra("id", (long ) 0);
		finalContext.startActivity(intent);
    	
    
        return true;
    }
}
