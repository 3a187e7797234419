package com.taldedor.android.stwidoctus.visortemas.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.cymezo.core.fendalor.common.LogFendalor;
import com.cymezo.core.fendalor.tools.SharedData;
import com.taldedor.android.stwidoctus.visortemas.activities.ActivityBuscador;
import com.taldedor.android.stwidoctus.visortemas.activities.ActivityTablas;
import com.taldedor.android.stwidoctus.visortemas.activities.ActivityTemas;
import com.taldedor.android.stwidoctus.visortemas.enumeraciones.TIPO_CONTENIDO;
import com.taldedor.android.stwidoctus.visortemas.interfaces.ContextoVisorTemas;

import io.sentry.android.core.SentryLogcatAdapter;

import java.util.function.Function;

/**
 * Clase helper para centralizar la navegacion desde las activities del Visor de temas 
 *
 */
public class NavigatorVisorTemas {

	/**
	 * Every show* method sends the context ordinal under vt_contextoDB, adds
	 * vt_id_titulo_action_bar only when a title was set, and limits the intent to this package. It
	 * also appends the intent to SharedData lastIntents before starting it, so
	 * recoverActivityStack can replay the same intents.
	 */
	private static final boolean D = false;
    private static final String TAG = "NavigatorVisorTemas";

    private final Context context;
    private ContextoVisorTemas contextoDB;
    /**
     * Null means no custom title. The extra is then left out rather than sent as zero.
     */
    private Integer tituloActionBar = null;
    
    public NavigatorVisorTemas(Context context) {
		this.context = context;
	}

    /**
     * Este metodo permite declarar cual es el contexto que queremos recuperar
     * @param contextoDB
     * @return
     */
    public NavigatorVisorTemas setContextoDB(ContextoVisorTemas contextoDB){
    	this.contextoDB = contextoDB;
    	return this;
    }
    
    /**
     * Este metodo permite especificar el recursoStringId del título de la action bar 
     * @param idRecursoString
     * @return
     */
    public NavigatorVisorTemas setTituloActionBar(int idRecursoString){
    	tituloActionBar = idRecursoString;
    	return this;
    }
    
    /**
     * Si no existe seteado un contextoDB definido en runtime 
     * se devolver el contexto por defecto
     * @return
     */
    private ContextoVisorTemas getContextoDBDefinido(){
    	// The default is element 0 of VisorTemasConfig's context list, so at least one context
    	// must have been registered through inicializar first.
    	return (contextoDB == null ? VisorTemasConfig.getContextoVisorPorDefecto() : contextoDB);
    }
   
	/**
	 * Muestra la actividad principal Home definida por defecto por el contexto
	 */
	public void showHome() {
		final String intentHome;
		Intent intent;

		// The vaccines module is left through its deep link instead of a home screen. If nothing
		// resolves the link, only a warning is logged and no navigation happens.
		if (SharedData.getInstance().backModuleName.equals("modulo_vacunas")) {
			Intent intentObj = new Intent(Intent.ACTION_VIEW,
					Uri.parse("fendalor://vacunas"));

			if (intentObj.resolveActivity(context.getPackageManager()) != null) {
				context.startActivity(intentObj);
			} else {
				SentryLogcatAdapter.w("DeepLink", "No activity found to handle the deep link: " +
							"fendalor://vacunas");
			}
		} else {
			// With no back module, an Activity simply finishes to return to what is below it. A
			// non-Activity context falls through to launching the home intent.
			if (SharedData.getInstance().backModuleName.isEmpty() && context instanceof Activity) {
				((Activity)context).finish();
			} else {
				intentHome = getContextoDBDefinido().getIntentHome();
				// intentHome is an intent action. When it is empty or no activity resolves it, the
				// search screen is used as home.
				if (TextUtils.isEmpty(intentHome)) {
					intent = new Intent(context, ActivityBuscador.class);
				} else {
					intent = new Intent();
					intent.setAction(intentHome);
					intent.setPackage(context.getPackageName());
					if (intent.resolveActivity(context.getPackageManager()) == null) {
						//No se encontró la activity, mostramos el buscador.
						intent = new Intent(context, ActivityBuscador.class);
					}
				}
				// Restricts resolution of the launch to activities of this app.
				intent.setPackage(context.getPackageName());

				Bundle bundle = new Bundle();
				bundle.putInt("vt_contextoDB", getContextoDBDefinido().ordinal());

				//Si definimos un título de ActionBar custom para el Buscador
				if (tituloActionBar != null) {
					bundle.putInt("vt_id_titulo_action_bar", tituloActionBar);
				}
		        
		        intent.putExtras(bundle);  
		        SharedData.getInstance().lastIntents.add(intent);
		        
		        context.startActivity(intent);
			}
		}
	}

	/**
	 * Muestra la actividad del buscador
	 */
	public void showBuscadorGlobal() {

		Intent intent = new Intent(context, ActivityBuscador.class);

		intent.setPackage(context.getPackageName());

		Bundle bundle = new Bundle();
		bundle.putInt("vt_contextoDB", getContextoDBDefinido().ordinal());

		//Si definimos un título de ActionBar custom para el Buscador
		if (tituloActionBar != null) {
			bundle.putInt("vt_id_titulo_action_bar", tituloActionBar);
		}

		intent.putExtras(bundle);

		SharedData.getInstance().lastIntents.add(intent);

		context.startActivity(intent);
	}

	/**
	 * Muestra la lista de contenidos del tipo especificado
	 * @param tipoContenido el tipo de contenido a mostrar en la lista
	 */
	public void showListaDeContenidosDeTipo(TIPO_CONTENIDO tipoContenido) {
		Intent intent = new Intent(context, ActivityBuscador.class);
		intent.setPackage(context.getPackageName());
		Bundle bundle = new Bundle();
		bundle.putInt("vt_contextoDB", getContextoDBDefinido().ordinal());
		// tipoContenido must not be null. Its id, not its ordinal, is what is sent.
		bundle.putInt("vt_tipoContenidoId", tipoContenido.getId());

		if (tituloActionBar != null) {
			bundle.putInt("vt_id_titulo_action_bar", tituloActionBar);
		}

		intent.putExtras(bundle);

		SharedData.getInstance().lastIntents.add(intent);

		context.startActivity(intent);
	}
	
	/**
	 * Muestra la lista de contenidos filtrados por la Area de Conocimiento con id = idAreaConocimiento
	 * @param idAreaConocimiento el id del Area de Contenido a aplicar como filtro en la lista
	 */
	public void showListaContenidosPorAreadeConocimiento(long idAreaConocimiento) {
		Intent intent = new Intent(context, ActivityBuscador.class);
        intent.setPackage(context.getPackageName());
        
        Bundle bundle = new Bundle();
        bundle.putInt("vt_contextoDB", getContextoDBDefinido().ordinal());
        bundle.putLong("vt_id_area_conocimiento_show", idAreaConocimiento);
        
        if (tituloActionBar != null) {
        	bundle.putInt("vt_id_titulo_action_bar", tituloActionBar);
        }
        
        intent.putExtras(bundle);
        
        SharedData.getInstance().lastIntents.add(intent);
		
		context.startActivity(intent);
	}
	
	/**
	 * Muestra la lista de contenidos ligada a un InidiceNavegacion con id = idIndiceNavegacion
	 * @param idIndiceNavegacion el id del indice de navegacion a mostrar
	 */
	public void showListaContenidosPorIndiceNavegacion(long idIndiceNavegacion) {
		Intent intent = new Intent(context, ActivityBuscador.class);
        intent.setPackage(context.getPackageName());
        
        Bundle bundle = new Bundle();
        bundle.putInt("vt_contextoDB", getContextoDBDefinido().ordinal());
        bundle.putLong("vt_id_indice_navegacion_show", idIndiceNavegacion);
        
        if (tituloActionBar != null) {
        	bundle.putInt("vt_id_titulo_action_bar", tituloActionBar);
        }
        
        intent.putExtras(bundle);
        
        SharedData.getInstance().lastIntents.add(intent);
		
		context.startActivity(intent);
	}
	

	/**
	 * Muestra el contenido del tipo indicado con Id = idContenido
	 */
	public void showContenido(TIPO_CONTENIDO tipoContenido, long idContenido){
        Bundle bundle = new Bundle();
        bundle.putLong("vt_contenidoId", idContenido);
        bundle.putInt("vt_tipoContenidoId", tipoContenido.getId());
		bundle.putInt("vt_contextoDB", getContextoDBDefinido().ordinal());

        //Si definimos un título de ActionBar custom
        if (tituloActionBar != null) {
            bundle.putInt("vt_id_titulo_action_bar", tituloActionBar);
        }

        Intent intent = new Intent(context, ActivityTemas.class);
        intent.setPackage(context.getPackageName());
        intent.putExtras(bundle);
        SharedData.getInstance().lastIntents.add(intent);
        
	    context.startActivity(intent);
        	        
	}
	
	/**
	 * Muestra la tabla con Id = idTabla
	 */
	public void showTabla(long idTabla, 
			Integer tipoContenidoOrigenId, 
			Long contenidoIdOrigen,
			Long idSeccionShowingOrigen){
	     
        Bundle bundle = new Bundle();
        // The table id travels under the same key as a content id. Here vt_tipoContenidoId, when
        // present, is the type of the originating content, not of the table.
        bundle.putLong("vt_contenidoId", idTabla);
     	bundle.putInt("vt_contextoDB", getContextoDBDefinido().ordinal());

        // Los datos de origen son opcionales
        if (tipoContenidoOrigenId != null) {
        	bundle.putInt("vt_tipoContenidoId", tipoContenidoOrigenId);
        }
        if (contenidoIdOrigen != null) {
        	bundle.putLong("vt_contenidoIdOrigen", contenidoIdOrigen);
        }
        if (idSeccionShowingOrigen != null) {
        	bundle.putLong("vt_seccionIdOrigen", idSeccionShowingOrigen);
        }
        
        //Si definimos un título de ActionBar custom
        if (tituloActionBar != null) {
        	bundle.putInt("vt_id_titulo_action_bar", tituloActionBar);
        }

        Intent intent = new Intent(context, ActivityTablas.class);
        intent.setPackage(context.getPackageName());
        intent.putExtras(bundle);
        SharedData.getInstance().lastIntents.add(intent);
        
	    context.startActivity(intent);
        	        
	}

	/**
	 * Relanza los intents guardados para los que el predicado devuelve false
	 * @param activityResumptionPredicate
	 */
	public void recoverActivityStack(Function<Intent, Boolean> activityResumptionPredicate) {

		LogFendalor.d(TAG, "recoverActivityStack, lastIntents: " + SharedData.getInstance().lastIntents.toString());

		// Intents are relaunched in the order they were stored, so the last one launched ends on
		// top.
		for (int i = 0; i < SharedData.getInstance().lastIntents.size(); i++) {
			Boolean resumeActivity = activityResumptionPredicate.apply(SharedData.getInstance().lastIntents.get(i));

			// The predicate must not return null, since unboxing it would throw. True means the
			// intent is skipped.
			if (!resumeActivity) {
				try {
					context.startActivity(SharedData.getInstance().lastIntents.get(i));
				} catch (Exception e) {
					LogFendalor.e(TAG, "Error while navigating to previous activity: " + SharedData.getInstance().lastIntents.get(i).toString(), e);
				}
			}
		}
	}
}
