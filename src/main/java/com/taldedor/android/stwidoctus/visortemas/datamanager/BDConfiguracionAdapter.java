package com.taldedor.android.stwidoctus.visortemas.datamanager;

import android.content.Context;
import android.database.Cursor;

import com.taldedor.android.stwidoctus.visortemas.R;
import com.taldedor.android.stwidoctus.visortemas.interfaces.ContextoVisorTemas;

/**
 * Clase que se encarga de realizar operaciones referentes a la configuracion de la BD
 * 
 */
public class BDConfiguracionAdapter extends DBAdapter {
	
	private static final String TAG = "BDConfigurationAdapter";
	private static final boolean D = false;
	
	// Nombre tabla
	public static final String DB_TABLA = "semi_configuracion";
	
	// Claves 
	public static final String KEY_ID_CONFIGURACION = "idConfiguracion";
	public static final String KEY_VALOR = "valor";

	// Valoes de IDs de configuracion
	public static final int ID_CONFIG_CSS = 1;
	public static final int ID_CONFIG_VERSION = 2;
	
	/**
	 * Constructor
	 * 
	 * @param ctx La contexto de la aplicacion que utiliza la BD
	 * @param contextoVisorTemas El contexto a partir del cual la información de sesión debe ser obtenida.
	 */
	public BDConfiguracionAdapter(Context ctx, ContextoVisorTemas contextoVisorTemas) {
		super(ctx, contextoVisorTemas);
	}
	
	/**
	 * Obtiene la version ePub que se muestra en la tabla semi_configuracion de las bases de datos.
	 * 
	 * @return Versión de los contenidos de la base de datos versión string
	 */
	public String retriveVersion() {	
		
		// Fallback text returned when the row is missing, when more than one row matches, when
		// valor is not TEXT, or when any exception is caught below.
		String result = context.getString(R.string.vt_prefs_version_no_disponible);

		try {			
			String[] select = new String[] { KEY_ID_CONFIGURACION, KEY_VALOR };
			String[] params = new String[] { String.valueOf(ID_CONFIG_VERSION) };

			Cursor dbCursor = db.query(DB_TABLA, select, KEY_ID_CONFIGURACION + " = ? ", params, null, null, null);

			// Exactly one row must match; zero or duplicate configuration rows keep the fallback.
			// The cursor is closed on both branches.
			if ((dbCursor != null) && (dbCursor.getCount() == 1)) {
				dbCursor.moveToFirst();
				
				// Valido valor en columna si el campo es de tipo string
				if(dbCursor.getType(dbCursor.getColumnIndexOrThrow(KEY_VALOR)) == Cursor.FIELD_TYPE_STRING) {
					// An INTEGER, REAL, BLOB or NULL valor leaves the fallback in place.
					result = dbCursor.getString(dbCursor.getColumnIndexOrThrow(KEY_VALOR));
				}
				dbCursor.close();
			}
			else {
				if(dbCursor != null) {
					dbCursor.close();
				}
			}
			
		} catch (Exception e){
			// Ante cualquier error se devuelve el valor por defecto
		}

		return result;			
	}
	
	/**
	 * Obtiene el CSS de la BD o null su no encuentra uno valido
	 * 
	 * @return CSS con formato UTF-8 o null si no exite
	 */
    public String retrieveCSS() {	
		
		// Null means no usable CSS: no single matching row, or a failure while reading or
		// decoding.
		String css = null;

		try {
			String[] select = new String[] { KEY_ID_CONFIGURACION, KEY_VALOR };
			String[] params = new String[] { String.valueOf(ID_CONFIG_CSS) };

			Cursor dbCursor = db.query(DB_TABLA, select, KEY_ID_CONFIGURACION + " = ? ", params, null, null, null);

			if ((dbCursor != null) && (dbCursor.getCount() == 1)) {
				dbCursor.moveToFirst();
				
				// Valido valor en columna si el campo es de tipo blob
				if(dbCursor.getType(dbCursor.getColumnIndexOrThrow(KEY_VALOR)) == Cursor.FIELD_TYPE_BLOB) {
					// A BLOB is decoded as UTF-8; any other type, NULL included, is read with
					// getString in the else branch.
					byte[] cssBytes = dbCursor.getBlob(dbCursor.getColumnIndexOrThrow(KEY_VALOR));

					css = new String(cssBytes, "UTF-8");										
				}
				else {
					// Si es de tipo string lo tomo como correcto
					css = dbCursor.getString(dbCursor.getColumnIndexOrThrow(KEY_VALOR));																
				}
				
				dbCursor.close();
			}
			else {
				if(dbCursor != null) {
					dbCursor.close();
				}
			}
			
		} catch (Exception e){
			// Ante cualquier error se devuelve null
		}

		return css;			
	}	
}
