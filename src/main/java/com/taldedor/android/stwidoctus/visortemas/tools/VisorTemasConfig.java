package com.taldedor.android.stwidoctus.visortemas.tools;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.cymezo.core.fendalor.common.LogFendalor;
import com.taldedor.android.stwidoctus.visortemas.Constantes;
import com.taldedor.android.stwidoctus.visortemas.datamanager.BDConfiguracionAdapter;
import com.taldedor.android.stwidoctus.visortemas.enumeraciones.TIPO_DEEPLINK;
import com.taldedor.android.stwidoctus.visortemas.interfaces.ContextoVisorTemas;

import io.sentry.android.core.SentryLogcatAdapter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * Clase que gestiona la configuracion global del visor de temas
 */
public class VisorTemasConfig {
	
	private static final boolean D = false;
    private static final String TAG = "VisorTemasConfig";

	/**
	 * Order matters: index 0 is the default context, and getContextoPorId looks contexts up by
	 * position.
	 */
	private static final List<ContextoVisorTemas> CONTEXTOS_DEFINIDOS = new ArrayList<ContextoVisorTemas>();
	/**
	 * Null until the user answers the go-to-fendaLor dialog, then true or false for the rest of the
	 * process.
	 */
	public static Boolean hasConfirmedQuiereIrAFendalor = null;
	
	/**
	 * Built once on first use. Later calls to inicializar do not rebuild it.
	 */
	private static Pattern PATRON_MEDIA_EMBEDDED = null;
	
	/**
	 * Este metodo elabora el path de la base fendaLor en el dispositivo
	 * de ejecución
	 * @return el path de la DB
	 */
	public static String getDBPath(Context context){
		 return "/data/data/" + context.getPackageName() + "/databases/" ;
	}

	/**
	 * Devuelve el contexto por defecto de la aplicación seleccionada
	 * @return
	 */
	public static final ContextoVisorTemas getContextoVisorPorDefecto(){
		LogFendalor.w(TAG, "Warning using default context. This could be an error in the app.");
		for (ContextoVisorTemas contextoVisorTemas : CONTEXTOS_DEFINIDOS) {
			Log.i(TAG, "Contexto: " + contextoVisorTemas.toString());
		}
		// Throws IndexOutOfBoundsException when no context has been registered.
		return CONTEXTOS_DEFINIDOS.get(0);
	}
	
	/**
	 * Devuelve el contexto que corresponde al id proporcionado
	 * @param id 
	 * @return
	 */
	public static ContextoVisorTemas getContextoPorId(int id){
		if (id >= 0 && id < CONTEXTOS_DEFINIDOS.size()){
			return CONTEXTOS_DEFINIDOS.get(id);
		}
		else{
			return getContextoVisorPorDefecto();
		}
	}
    
    public static List<ContextoVisorTemas> getContextosDefinidos(){
    	// Returns the live list itself, so changes made by callers alter the configuration.
    	return CONTEXTOS_DEFINIDOS;
    }
    
    /**
     * Permite inicializar el modulo con los DEEPLINKSCHEME propios de la aplicacion
     * @param contexto
     * @param listaContextos
     */
    public static void inicializar(Context contexto, List<ContextoVisorTemas> listaContextos){
    	CONTEXTOS_DEFINIDOS.clear();
    	CONTEXTOS_DEFINIDOS.addAll(listaContextos);
    	BDConfiguracionAdapter bdAdapter = null;
    	String customCSS;
    	
    	//Inicializaremos para cada contexto la base de datos de configuracion
    	for (ContextoVisorTemas contextoActual : CONTEXTOS_DEFINIDOS) {
    		bdAdapter = new BDConfiguracionAdapter(contexto, contextoActual);
    		// A context whose configuration database fails to initialise stays registered with
    		// only a warning logged. CSS is set only when non-empty.
    		if (bdAdapter.inicializar()){
    			bdAdapter.open();
    			customCSS = bdAdapter.retrieveCSS();
    			if (!TextUtils.isEmpty(customCSS)){
    				Constantes.setCustomCSS(contextoActual, customCSS);
    			}
    			bdAdapter.close();
    		}
    		else{
    			SentryLogcatAdapter.w(TAG, "Atención, error en la inicialización de la base de datos para el contexto " + contextoActual.name());
    		}
		}
    }
    
    /**
     * Inicializa si es necesario y devuelve el patron para 
     * detectar fuentes de imagenes embebidas
     */
    public static final Pattern getPatronMediaEmbedded(){
    	
    	if (PATRON_MEDIA_EMBEDDED == null) {
    		//creamos el patron
    		StringBuilder patternImagesEmb = new StringBuilder();
    		patternImagesEmb.append("^.*((");
    		Set<String> setSchemes = new HashSet<String>();
    		boolean primero = true;
    		for (ContextoVisorTemas contextoVisorActual : CONTEXTOS_DEFINIDOS) {
    			// Schemes are deduplicated ignoring case, but the original spelling is appended;
    			// it still matches because the pattern is case-insensitive. Schemes are not
    			// quoted, so regex metacharacters in them keep their regex meaning.
    			if (setSchemes.add(contextoVisorActual.getDeepLinkScheme().toLowerCase())){
    				if (primero){
    					primero = false;
    				}
    				else{
    					patternImagesEmb.append("|");
    				}
    				patternImagesEmb.append(contextoVisorActual.getDeepLinkScheme());
    			}
    			
			}
    		patternImagesEmb
					
				.append(")")
				.append(TIPO_DEEPLINK.MEDIA.getServer())
				.append("(\\d+)).*$");
    		
    		PATRON_MEDIA_EMBEDDED = Pattern.compile(patternImagesEmb.toString(), Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    	}
    	
    	return PATRON_MEDIA_EMBEDDED;
    }
    
    
    /**
     * Busca un ContextoVisorTemas en base al deeplinkScheme solicitado. Se comienza por
     * el contexto actual y se revisan todos los contextos buscando por similaridad del deeplink-scheme solicitado
     * @param contextoActual
     * @param deeplinkScheme
     * @return 
     */
    public static final ContextoVisorTemas findContextoPorSchemeDeepLink(ContextoVisorTemas contextoActual, String deeplinkScheme){
    	//Primero chequeamos (si se envía el atributo no nulo) el mismo contextoActual
    	if (contextoActual != null && contextoActual.getDeepLinkScheme().equalsIgnoreCase(deeplinkScheme) ){
    		// The current context wins over any other with the same scheme. Otherwise the first
    		// match in list order is returned, or null if there is none.
    		return contextoActual;
    	}
    	else{
    		for (ContextoVisorTemas contexto : CONTEXTOS_DEFINIDOS) {
    			if (contexto.getDeepLinkScheme().equalsIgnoreCase(deeplinkScheme)){
    				return contexto;
    			}
    		}
    	}
    	return null;
    }

}
