/*
 * Reads and writes version and database-check values in SharedPreferences, and builds the version
 * label and app name shown for a country code. Most values share the "versionPrefs" file. The
 * per-module database version is read from a file named by the argument passed in. Labels depend
 * on whether Utils reports the semi package name and on the country code, which is compared
 * case-sensitively.
 */
package com.cymezo.core.fendalor.common.settings

import android.content.Context
import com.cymezo.core.fendalor.common.utils.Utils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class AppVersionChecker(
	val context: Context,
	val country:String
)
{
	val versionHerramienta: String
		get() {
			return SettingsConstants.getHerramientasVersion(context)
		}

	fun isModuleEnabled(moduleName:String):Boolean
	{
		val accessCodeZona = SettingsConstants.getAccesoZonaCodigo(
			context,
			moduleName
		)
		// Only an access code of exactly 1 enables the module; every other stored value disables
		// it.
		return accessCodeZona==1
	}

	fun getVersionDB(moduleName: String): String {
		// Each module keeps its own preferences file, named by its ModulePreferences.preferenceName
		// (not the module's name); returns an empty string when nothing was stored.
		val lastDBVersionPref = context.getSharedPreferences(
			moduleName, Context.MODE_PRIVATE
		)
		return lastDBVersionPref.getString("versionDB", "") ?: ""
	}


	fun setLastCheckDDBB() {
		val settings = context.getSharedPreferences(
			"versionPrefs",
			Context.MODE_PRIVATE
		)
		// commit writes synchronously, so the time is on disk when this returns, at the cost of
		// blocking the calling thread.
		settings.edit()
			.putLong("lastCheckDDBB", (System.currentTimeMillis()))
			.commit()
	}

	val lastDBUpdate: String
		get() {
			val settings = context.getSharedPreferences(
				"versionPrefs",
				Context.MODE_PRIVATE
			)
			val lastTime = settings.getLong("lastDBUpdate", 0)
			// 0 is the getLong default when the key was never stored, so that case shows "---"
			// instead of a 1970 date.
			return if (lastTime == 0L)
			{
				"---"
			}
			else
			{
				// The pattern uses the device's default locale and time zone, giving two-digit
				// day, month and year.
				val dateFormat = SimpleDateFormat("dd/MM/yy")
				dateFormat.format(Date(lastTime))
			}
		}

	//Guardo la versión online en la última consulta
	fun saveLastOnlineDBVersion(versionDb:String, requiresDbUpgrade:String)
	{
		val settings = context.getSharedPreferences(
			"versionPrefs",
			Context.MODE_PRIVATE
		)
		// Both values are stored as the strings received; nothing here parses requiresDbUpgrade.
		settings.edit()
			.putString("wsVersionDB",versionDb)
			.putString("wsRequireUpdateDB",requiresDbUpgrade)
			.commit()
	}

	val appVersionCodeAndName: String
		get() {
			val pInfo = context.packageManager.getPackageInfo(context.packageName, 0)
			var versionName: String
			// The semi variant shows a fixed version, and every other package shows the installed
			// versionName.
			versionName = if (Utils.getApplicationName(context).equals("com.taldedor.android.stwidoctus.idoctussemi")) {
				getAppVersionSemi()
			} else {
				getAppVersion(pInfo.versionName ?: "")
			}
			// For example, versionName "3.2", country "MX" and versionCode 45 give "v3.2
			// MXGP\nr45".
			return versionName + "\nr" + pInfo.versionCode
		}

	fun getSavedVersionDB(): String {

		//Cargo la versión de la BDD guardada
		val savedVersionDB = context
			.getSharedPreferences("versionPrefs", Context.MODE_PRIVATE)
			.getString("savedVersionDb", "") ?: ""

		return savedVersionDB
	}


	private fun getAppVersion(versionName: String): String
	{
		// Any code other than ES, MX, CO or BR, including "INT" or lowercase "es", gets the INTGP
		// suffix.
		return if (country == "ES")
		{
			"v" + versionName + " ESGP"
		}
		else if (country=="MX")
		{
			"v" + versionName + " MXGP"
		}
		else if (country=="CO")
		{
			"v" + versionName + " COGP"
		}
		else if (country=="BR")
			"v" + versionName + " BRGP"
		else
			"v" + versionName + " INTGP"
	}

	//Versión fija para la app semi
	private fun getAppVersionSemi(): String
	{
		return if (country=="ES")
		{
			"v1.0.4 ESGP"
		}
		else if (country=="MX")
		{
			"v1.0.4 MXGP"
		}
		else if (country=="CO")
		{
			"v1.0.4 COGP"
		}
		else if (country=="BR")
			"v1.0.4 BRGP"
		else
			"v1.0.4 INTGP"
	}

	//Nombre de la app en mayúsculas según la variante y el país
	val appName: String
		get() {
			var name: String
			// In the semi variant every country branch yields the same name.
			name = if (Utils.getApplicationName(context).equals("com.taldedor.android.stwidoctus.idoctussemi")) {
				if (country == "MX")
				{
					"android_semi_espana" //estándar
				}
				else if (country=="CO")
				{
					"android_semi_espana" //estándar
				}
				else if(country=="BR")
				{
					"android_semi_espana" //estándar
				}
				else if (country=="ES")
				{
					"android_semi_espana"
				}
				else if (country=="INT")
				{
					"android_semi_espana" //estándar
				}
				else
				{
					"android_semi_espana" //estándar
				}
			} else {
				// Unrecognised country codes fall back to the Spain name.
				if (country == "MX")
				{
					"ANDROID_MEXICO_GRATUITA"
				}
				else if (country=="CO")
				{
					"ANDROID_COLOMBIA_GRATUITA"
				}
				else if(country=="BR")
				{
					"ANDROID_BRASIL_GRATUITA"
				}
				else if (country=="ES")
				{
					"ANDROID_ESPANA_GRATUITA"
				}
				else if (country=="INT")
				{
					"ANDROID_INTERNACIONAL_GRATUITA"
				}
				else
				{
					"ANDROID_ESPANA_GRATUITA"
				}
			}
			// For example, "ANDROID_MEXICO_GRATUITA" becomes "ANDROID_MEXICO_PEDIATRICO". The semi
			// name contains no "GRATUITA", so it is unchanged.
			name = if (Utils.isFendalorPediatrico(context))
			{
				name.replace("GRATUITA", "PEDIATRICO")
			}
			else
			{
				name
			}
			val locale = Locale.getDefault()
			// Uppercasing uses the device locale's case rules, so the semi name becomes
			// "ANDROID_SEMI_ESPANA" under most locales.
			name = name.uppercase(locale)

			return name
		}

	/**
	 * Delegates to SettingBannerAdsForcedContent, which reads the same "versionPrefs" file.
	 */
	fun getBannerAdsForcedContent(): SettingBannerAdsForcedContent.Value
	{
		return SettingBannerAdsForcedContent.get(context)
	}

	fun setBannerAdsForcedContent(value: SettingBannerAdsForcedContent.Value)
	{
		SettingBannerAdsForcedContent.set(context, value)
	}

}
