/*
 * Preferences for the Vacunas module, built on the base module preferences. It adds a version
 * check that looks at the database and a static holder for the topic viewer context. getVersionDB
 * reports a version only when the database file exists and has home menu entries. It prefers the
 * base class's value and falls back to this module's own stored key.
 */
package com.cymezo.android.apps.fendalor.vacunas;

import android.content.Context;
import android.content.SharedPreferences;

import com.cymezo.android.apps.fendalor.vacunas.io.db.home.HomeVacunasDataSource;
import com.cymezo.android.apps.fendalor.vacunas.io.model.NavHome;
import com.cymezo.core.fendalor.common.settings.ModulePreferences;
import com.cymezo.core.fendalor.common.utils.DBUtils;
import com.taldedor.android.stwidoctus.visortemas.interfaces.ContextoVisorTemas;

import java.io.File;
import java.util.ArrayList;

public class VacunasPreferences extends ModulePreferences {

	// General
	public static final String MODULE_TITLE = "Vacunas";
	public static final String MODULE_NAME = "modulo_vacunas";
	public static final String MODULE_LOGS_PREFIX  = "Vacunas";
	
	// Download
	public static final String PARAM_MODULO_VERSION = "2.0.4";
	public static final String PARAM_MODULO_MX		= "android_modulo_vacunas_mx";
	private static final String BASE_ZIP_NAME_VACUNAS = "db-vacunas-";
	
	// Data
	public static final String VACUNAS_PREFERENCES = "vacunasPreferences";
	public static final String VACUNAS_PREF_VERSION_DB = "vacunasVersionDB";
	
	public static final String DATABASE_NAME = "vacunas.db";
	public static final String DB_PATH = "/data/data/com.cymezo.android.apps.fendalor/databases/";
	
    // Visor temas
    private static ContextoVisorTemas contextoVT;
    
    public VacunasPreferences() {
    	super(VACUNAS_PREFERENCES, BASE_ZIP_NAME_VACUNAS, MODULE_NAME);
    }
    
    /**
     * The context sits in a static field, so one value is shared across the process until
     * setContextoVisor replaces it; it is null before the first set.
     */
    public static ContextoVisorTemas getContextoVisor() {
		return contextoVT;
	}
    
    public static void setContextoVisor(ContextoVisorTemas c) {
		contextoVT = c;
	}
    
    @Override
    public String getVersionDB(Context context) {
    	
    	String installationDirectory = DBUtils.getInstallationDirectory(context);
    	String databasePath = installationDirectory + "/" + DATABASE_NAME;
    	
    	File dbFile = new File(databasePath);

    	if(dbFile.exists()) {
    		
    		HomeVacunasDataSource homeDataSource = new HomeVacunasDataSource(context);
    		homeDataSource.open();
    		ArrayList<NavHome> valores = homeDataSource.getMenuHome();
    		homeDataSource.close();
    		
    		// A database file with no home menu entries counts as unusable, so the version comes
    		// back empty.
    		if (valores.size() == 0) {
    			
    			return "";
    			
    		} else {
    			
    			String version = super.getVersionDB(context);
    			
    	        // When the base lookup is empty, this module's own key is read from the same
    	        // preferences file, defaulting to an empty string.
    	        if(version.isEmpty()) {
    	            SharedPreferences pref = context.getSharedPreferences(preferenceName, 0);
    	            return pref.getString(VACUNAS_PREF_VERSION_DB, "");
    	            
    	        } else {
    	        	
    	            return version;
    	            
    	        }
    		}

    	} else {
    		
    		return "";
    		
    	}
    	
    }
    
    @Override
    public String getDatabaseName() {
    	return DATABASE_NAME;
    }
    
    @Override
    public String getModuleName() {
    	return MODULE_TITLE;
    }

}
