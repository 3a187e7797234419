/*
 * Main screen with a navigation drawer: it checks whether the database needs an upgrade, shows a
 * home fragment in the legacy or new theme, and swaps the content fragment when a drawer item is
 * picked. getNavDrawerConfiguration builds the drawer from the stored login data, the country and
 * the pediatric flag, and each item id it uses is dispatched in onNavItemSelected. onResume
 * installs a pending database by relaunching the app, and asks for location when the user's
 * country is MX. The applyNewTheme field is shared by the home fragment, the configuration
 * fragment and the drawer adapter; it is set in onCreate and again in onNewIntent.
 */
package com.cymezo.android.apps.id2.ui;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.work.WorkManager;

import com.blankj.utilcode.util.AppUtils;
import com.cymezo.android.apps.id2.MainApplication;
import com.cymezo.android.apps.id2.R;
import com.cymezo.android.apps.id2.ui.appskcs.AppskcsListFragment;
import com.cymezo.android.apps.id2.ui.home.HomeFragmentLegacy;
import com.cymezo.android.apps.id2.ui.interacciones.InteraccionesHomeFragment;
import com.cymezo.android.apps.id2.ui.menu.AbstractNavDrawerActivity;
import com.cymezo.android.apps.id2.ui.menu.NavDrawerActivityConfiguration;
import com.cymezo.android.apps.id2.ui.menu.NavDrawerAdapter;
import com.cymezo.android.apps.id2.ui.menu.NavDrawerItem;
import com.cymezo.android.apps.id2.ui.menu.NavMenuHeader;
import com.cymezo.android.apps.id2.ui.menu.NavMenuItem;
import com.cymezo.android.apps.id2.ui.menu.NavMenuSection;
import com.cymezo.android.apps.id2.ui.multimedia.MultimediaFragment;
import com.cymezo.android.apps.id2.ui.notificaciones.NotificacionesFragment;
import com.cymezo.android.apps.id2.ui.patologias.PatologiaMainFragment;
import com.cymezo.android.apps.id2.ui.reto.ListadoRetosFragment;
import com.cymezo.android.apps.id2.ui.tools.ToolListFragment;
import com.cymezo.android.apps.id2.ui.voyager.home.HomeFragment;
import com.cymezo.core.fendalor.analytics.AnalyticsTracks;
import com.cymezo.core.fendalor.common.FendalorCheckVersionDelegate;
import com.cymezo.core.fendalor.common.LogFendalor;
import com.cymezo.core.fendalor.common.VersionManager;
import com.cymezo.core.fendalor.common.settings.SettingsConstants;
import com.cymezo.core.fendalor.common.utils.Utils;
import com.cymezo.core.fendalor.model.db.home.MenusDataSource;
import com.cymezo.core.fendalor.model.db.notifications.NotificationsHelper;
import com.cymezo.core.fendalor.model.entities.user.ItemLogin;
import com.cymezo.core.fendalor.tools.FendalorCallback;
import com.cymezo.core.fendalor.tools.FendalorFragment;
import com.cymezo.core.fendalor.views.about.AboutUsFragment;
import com.cymezo.core.fendalor.views.config.ConfigFragment;
import com.cymezo.core.fendalor.views.config.ConfigFragmentv3;
import com.cymezo.core.fendalor.views.docalerts.DocalertsListFragment;
import com.cymezo.core.fendalor.views.download.CheckVersionDBUpgradesMandatoryTask;
import com.cymezo.core.fendalor.views.download.VersionActivity;
import com.cymezo.core.fendalor.views.favoritos.FavoritosFragment;
import com.cymezo.core.fendalor.views.indice.NavigationIndexFragment;
import com.cymezo.core.fendalor.views.notas.NotasFragment;
import com.cymezo.core.fendalor.views.noticias.ui.fragment.NoticiasFragment;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the FendalorCheckVersionDelegate of the version-check task, so the task can call
 * onRequiresDbUpgrade back on this activity.
 */
public class HomeActivityLegacy extends AbstractNavDrawerActivity implements FendalorCallback, FendalorCheckVersionDelegate {


	protected FendalorCallback callbackNavigation;
	/**
	 * Set only when onResume finds a pending database file; the rename callback dismisses it.
	 */
	public ProgressDialog progressDialog;

	private static final String TAG = HomeActivityLegacy.class.getSimpleName();
	private FusedLocationProviderClient fusedLocationClient;
	/**
	 * Read from settings in onCreate and onNewIntent; true selects HomeFragment and
	 * ConfigFragmentv3 and is passed to the drawer adapter, false selects the legacy versions.
	 */
	boolean applyNewTheme = false;
	/**
	 * Built on the first call to showPrimerLocationDialog that passes the counter check, then kept
	 * for the life of this activity instance, so later calls never build or show a second one.
	 */
	private Dialog dialogPrimerLocation;

	/**
	 * Shares its name with the getAppVersion(String) method, which is unrelated; this one starts
	 * the database version check and returns nothing.
	 */
	Runnable getAppVersion = new Runnable() {
		@Override
		public void run() {
			// With no connection no task starts, so onRequiresDbUpgrade cannot fire on this
			// launch.
			if (Utils.isOnline(getApplicationContext())) {
				CheckVersionDBUpgradesMandatoryTask checkVersionDBUpgradesTask = new CheckVersionDBUpgradesMandatoryTask(getApplicationContext());
				checkVersionDBUpgradesTask.setDelegate(HomeActivityLegacy.this);
				// Runs on the shared thread pool, so it does not wait behind other AsyncTasks on
				// the serial executor.
				checkVersionDBUpgradesTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Called directly on the main thread; it only starts the task, and the check itself runs
		// in the background.
		getAppVersion.run();
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);

        // Must be read before the home fragment is chosen, and before the drawer adapter is built
        // with it.
        applyNewTheme = SettingsConstants.applyNewTheme(getBaseContext());

		FendalorFragment fragment = new HomeFragmentLegacy();
		if (applyNewTheme) {
			fragment = new HomeFragment();
		}

		loadFragment(fragment);

	}

	@Override
	public void onRequiresDbUpgrade() {

		SharedPreferences.Editor editor = getSharedPreferences("versionPrefs", Context.MODE_PRIVATE).edit();
		editor.putString("savedVersionDb", "");
		// commit writes synchronously, so the cleared value is on disk before VersionActivity
		// starts and reads it.
		editor.commit();

		Intent i = new Intent(this, VersionActivity.class);
		startActivity(i);
		finish();
	}


	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// Refreshes the theme flag field; the drawer adapter and the configuration item go by the
		// field.
		applyNewTheme = SettingsConstants.applyNewTheme(getBaseContext());
		FendalorFragment fragment = new HomeFragmentLegacy();
		if (applyNewTheme) {
			fragment = new HomeFragment();
		}

		// Reloads the home fragment so a theme change made elsewhere shows up when the activity is
		// brought back with a new intent.
		loadFragment(fragment);

		updateDrawer();

	}

	@Override
	protected NavDrawerActivityConfiguration getNavDrawerConfiguration() {

		SharedPreferences remember = getSharedPreferences("loginPrefs", Context.MODE_PRIVATE);
		String strLoginResponse = remember.getString("login_response", "");
		String nombreApellidos = "";
		try {
			// If the stored response is missing or is not valid JSON, the parse throws, and the
			// header shows only the title text followed by a space.
			ItemLogin infoObj = new ItemLogin(new JSONObject(strLoginResponse));
			nombreApellidos = infoObj.getUser().getNombreApellidos().trim();
		} catch (JSONException e) {
		}
		String especialidad = SettingsConstants.getEspecialidad(this);
		String fotografia = SettingsConstants.getPhotoUser(this);
		String especialista = getResources().getString(R.string.ID_4100_especialista);
		String dr = getResources().getString(R.string.ID_4100_dr_dra);
		String country = SettingsConstants.getCountryUser(this);

		NavDrawerItem[] menu;
		// The pediatric branch reads the sponsor-news flag and title from the menus database; the
		// data source is opened and closed around the two reads.
		if(Utils.isFendalorPediatrico(this)){
            MenusDataSource mDataSource = new MenusDataSource(this);
            mDataSource.open();
            String tituloMenu = mDataSource.getTituloBotonNoticiasPatrocinador();
            boolean mostrarBoton = mDataSource.mostrarBotonNoticiasPatrocinador();
            mDataSource.close();
			// The two pediatric arrays differ only in item 330, whose title comes from the
			// database.
			if(mostrarBoton){
				menu = new NavDrawerItem[]{
						NavMenuHeader.create(500,dr + " " + nombreApellidos,especialista + " " + especialidad,fotografia),
						NavMenuSection.create(100, getResources().getString(R.string.ID_0510_informacion_de_referencia)),
						NavMenuItem.create(100,getResources().getString(R.string.ID_0510_inicio), "icon_menu_home", false, false, this),
						NavMenuItem.create(120,"fendaLor", "icon_ir_a_fendalor", false, false, this),
						NavMenuSection.create(200, getResources().getString(R.string.ID_0510_herramientas)),
						NavMenuItem.create(203,"Dosis pediátricas", "icon_herramientas_blanco", false, false, this),
						NavMenuItem.create(204,"Calendarios vacunales", "icon_herramientas_blanco", false, false, this),
						NavMenuSection.create(300, getResources().getString(R.string.ID_0510_actualidad)),
						NavMenuItem.create(301,"Actualización Pediatría", "icon_noticias_actualizacion_blanco", false, false, this),
						NavMenuItem.create(330,tituloMenu , "icon_noticias_medicamentos_blanco", false, false, this),
						NavMenuSection.create(400, getResources().getString(R.string.ID_0510_mas)),
						NavMenuItem.create(401,getResources().getString(R.string.ID_0510_configuracion), "icon_configuracion_blanco", false, false, this),
						NavMenuItem.create(402,getResources().getString(R.string.ID_0510_sobre_fendalor), "icon_fendalor_blanco", false, false, this),
						NavMenuSection.create(600, getResources().getString(R.string.ID_0510_contactenos)),
						NavMenuItem.create(601,getResources().getString(R.string.ID_0510_soporte), "icon_fendalor_blanco", false, false, this),
						NavMenuItem.create(602,getResources().getString(R.string.ID_0510_sugerencias), "icon_notas_blanco", false, false, this)
				};
			}else{
				menu = new NavDrawerItem[]{
						NavMenuHeader.create(500,dr + " " + nombreApellidos,especialista + " " + especialidad,fotografia),
						NavMenuSection.create(100, getResources().getString(R.string.ID_0510_informacion_de_referencia)),
						NavMenuItem.create(100,getResources().getString(R.string.ID_0510_inicio), "icon_menu_home", false, false, this),
						NavMenuItem.create(120,"fendaLor", "icon_ir_a_fendalor", false, false, this),
						NavMenuSection.create(200, getResources().getString(R.string.ID_0510_herramientas)),
						NavMenuItem.create(203,"Dosis pediátricas", "icon_herramientas_blanco", false, false, this),
						NavMenuItem.create(204,"Calendarios vacunales", "icon_herramientas_blanco", false, false, this),
						NavMenuSection.create(300, getResources().getString(R.string.ID_0510_actualidad)),
						NavMenuItem.create(301,"Actualización Pediatría", "icon_noticias_actualizacion_blanco", false, false, this),
						NavMenuSection.create(400, getResources().getString(R.string.ID_0510_mas)),
						NavMenuItem.create(401,getResources().getString(R.string.ID_0510_configuracion), "icon_configuracion_blanco", false, false, this),
						NavMenuItem.create(402,getResources().getString(R.string.ID_0510_sobre_fendalor), "icon_fendalor_blanco", false, false, this),
						NavMenuSection.create(600, getResources().getString(R.string.ID_0510_contactenos)),
						NavMenuItem.create(601,getResources().getString(R.string.ID_0510_soporte), "icon_fendalor_blanco", false, false, this),
						NavMenuItem.create(602,getResources().getString(R.string.ID_0510_sugerencias), "icon_notas_blanco", false, false, this)
				};
			}
		} else if (country != null && country.equalsIgnoreCase("BR")) {
			// Fixed array for Brazil; the country is compared without regard to case, so "br" also
			// matches. This list never gets the notifications inbox item.
			menu = new NavDrawerItem[]{
			NavMenuHeader.create(500,dr + " " + nombreApellidos,especialista + " " + especialidad,fotografia),
			NavMenuItem.create(10,getResources().getString(R.string.ID_0510_favoritos), "icon_favoritos_gris", false, true, this),
			NavMenuItem.create(11,getResources().getString(R.string.ID_0510_notas), "icon_notas_gris", false, true, this),
			NavMenuSection.create(100, getResources().getString(R.string.ID_0510_informacion_de_referencia)),
			NavMenuItem.create(100,getResources().getString(R.string.ID_0510_inicio), "icon_menu_home", false, false, this),
			NavMenuItem.create(101,getResources().getString(R.string.ID_0510_medicamentos), "icon_medicamentos_blanco", false, false, this),
			NavMenuItem.create(103,getResources().getString(R.string.ID_0510_centros_de_conocimientos), "icon_kc_blanco", false, false, this),
			NavMenuSection.create(200, getResources().getString(R.string.ID_0510_herramientas)),
			NavMenuItem.create(201,getResources().getString(R.string.ID_0510_comprobador_interacciones), "icon_interacciones_blanco", false, false, this),
			NavMenuItem.create(202,getResources().getString(R.string.ID_0510_calculadoras), "icon_herramientas_blanco", false, false, this),
			NavMenuSection.create(300, getResources().getString(R.string.ID_0510_actualidad)),
			NavMenuItem.create(301,getResources().getString(R.string.ID_0510_actualizacion_cientifica), "icon_noticias_actualizacion_blanco", false, false, this),
			NavMenuItem.create(303,getResources().getString(R.string.ID_0510_reto_de_la_semana), "icon_reto_de_la_semana_blanco", false, false, this),
			NavMenuSection.create(400, getResources().getString(R.string.ID_0510_mas)),
			NavMenuItem.create(401,getResources().getString(R.string.ID_0510_configuracion), "icon_configuracion_blanco", false, false, this),
			NavMenuItem.create(402,getResources().getString(R.string.ID_0510_sobre_fendalor), "icon_fendalor_blanco", false, false, this),
			NavMenuSection.create(600, getResources().getString(R.string.ID_0510_contactenos)),
			NavMenuItem.create(601,getResources().getString(R.string.ID_0510_soporte), "icon_fendalor_blanco", false, false, this),
			NavMenuItem.create(602,getResources().getString(R.string.ID_0510_sugerencias), "icon_notas_blanco", false, false, this)
			};
		}else{
			// A list is used here, rather than a fixed array, so that the inbox item can be
			// inserted at a position.
			List<NavDrawerItem> menuIntermedio = new ArrayList<>();
			menuIntermedio.add(NavMenuHeader.create(500,dr + " " + nombreApellidos,especialista + " " + especialidad,fotografia));
			menuIntermedio.add(NavMenuItem.create(10,getResources().getString(R.string.ID_0510_favoritos), "icon_favoritos_gris", false, true, this));
			menuIntermedio.add(NavMenuItem.create(11,getResources().getString(R.string.ID_0510_notas), "icon_notas_gris", false, true, this));
			menuIntermedio.add(NavMenuSection.create(100, getResources().getString(R.string.ID_0510_informacion_de_referencia)));
			menuIntermedio.add(NavMenuItem.create(100,getResources().getString(R.string.ID_0510_inicio), "icon_menu_home", false, false, this));
			menuIntermedio.add(NavMenuItem.create(101,getResources().getString(R.string.ID_0510_medicamentos), "icon_medicamentos_blanco", false, false, this));
			menuIntermedio.add(NavMenuItem.create(103,getResources().getString(R.string.ID_0510_centros_de_conocimientos), "icon_kc_blanco", false, false, this));
			menuIntermedio.add(NavMenuSection.create(200, getResources().getString(R.string.ID_0510_herramientas)));
			menuIntermedio.add(NavMenuItem.create(201,getResources().getString(R.string.ID_0510_comprobador_interacciones), "icon_interacciones_blanco", false, false, this));
			menuIntermedio.add(NavMenuItem.create(202,getResources().getString(R.string.ID_0510_calculadoras), "icon_herramientas_blanco", false, false, this));
			menuIntermedio.add(NavMenuSection.create(300, getResources().getString(R.string.ID_0510_actualidad)));
			menuIntermedio.add(NavMenuItem.create(301,getResources().getString(R.string.ID_0510_actualizacion_cientifica), "icon_noticias_actualizacion_blanco", false, false, this));
			menuIntermedio.add(NavMenuItem.create(303,getResources().getString(R.string.ID_0510_reto_de_la_semana), "icon_reto_de_la_semana_blanco", false, false, this));
			menuIntermedio.add(NavMenuSection.create(400, getResources().getString(R.string.ID_0510_mas)));
			menuIntermedio.add(NavMenuItem.create(401,getResources().getString(R.string.ID_0510_configuracion), "icon_configuracion_blanco", false, false, this));
			menuIntermedio.add(NavMenuItem.create(402, getResources().getString(R.string.ID_0510_sobre_fendalor), "icon_fendalor_blanco", false, false, this));
			menuIntermedio.add(NavMenuSection.create(600, getResources().getString(R.string.ID_0510_contactenos)));
			menuIntermedio.add(NavMenuItem.create(601,getResources().getString(R.string.ID_0510_soporte), "icon_fendalor_blanco", false, false, this));
			menuIntermedio.add(NavMenuItem.create(602,getResources().getString(R.string.ID_0510_sugerencias), "icon_notas_blanco", false, false, this));

            if(NotificationsHelper.Companion.mostrarBuzonNotificaciones(this)){
                // Index 1 puts the inbox right after the header (index 0) and before Favorites;
                // all the later items move down by one.
                menuIntermedio.add(1,NavMenuItem.create(9,"Buzón de notificaciones", "ic_email_gris", false, true, this));
            }

			// Passing a sized array makes toArray fill it and return it as NavDrawerItem[].
			menu = menuIntermedio.toArray(new NavDrawerItem[menuIntermedio.size()]);
		}



		NavDrawerActivityConfiguration navDrawerActivityConfiguration = new NavDrawerActivityConfiguration();
		navDrawerActivityConfiguration.setMainLayout(R.layout.activity_menu_lateral);
		navDrawerActivityConfiguration.setDrawerLayoutId(R.id.drawer_layout);
		navDrawerActivityConfiguration.setLeftDrawerId(R.id.navigation_drawer);
		navDrawerActivityConfiguration.setNavItems(menu);
		navDrawerActivityConfiguration.setDrawerShadow(R.drawable.drawer_shadow);
		navDrawerActivityConfiguration.setDrawerOpenDesc(R.string.navigation_drawer_open);
		navDrawerActivityConfiguration.setDrawerCloseDesc(R.string.navigation_drawer_close);
		// The adapter is given the same menu array as setNavItems, together with the theme flag
		// that is current at build time.
		navDrawerActivityConfiguration.setBaseAdapter(new NavDrawerAdapter(this, R.layout.navdrawer_item, menu,getSupportFragmentManager(),applyNewTheme));
		return navDrawerActivityConfiguration;
	}

	@Override
	public void onNavItemSelected(int id) {
		Fragment fragment;
		// One bundle is built per selection and handed to at most one fragment, so no two
		// fragments share it.
		Bundle bundle = new Bundle();
		bundle.putString("from", "/Vertical");
		switch (id) {
			case 9:
				fragment = new NotificacionesFragment();
				loadFragment(fragment);
				break;
			case 100:
				// Home reloads the fragment matching the theme, and replaces
				// R.id.container directly instead of going through loadFragment.
				fragment = new HomeFragmentLegacy();
				if (applyNewTheme) {
					fragment = new HomeFragment();
				}
				getSupportFragmentManager().beginTransaction()
						.replace(R.id.container, fragment)
						.commit();
				break;

			case 10:
				fragment = new FavoritosFragment();
				fragment.setArguments(bundle);
				loadFragment(fragment);
				break;
			case 11:
				fragment = new NotasFragment();
				fragment.setArguments(bundle);
				loadFragment(fragment);
				break;
			case 120:
				navigation.openFendalorApp();
				break;
			case 101:
				fragment = new NavigationIndexFragment();
				fragment.setArguments(bundle);
				loadFragment(fragment);
				break;
			case 102:
				fragment = new PatologiaMainFragment();
				fragment.setArguments(bundle);
				loadFragment(fragment);
				break;
			case 103:
				fragment = new AppskcsListFragment();
				fragment.setArguments(bundle);
				loadFragment(fragment);
				break;
			case 104:
				fragment = new MultimediaFragment();
				fragment.setArguments(bundle);
				loadFragment(fragment);
				break;
			case 201:
				fragment = new InteraccionesHomeFragment();
				fragment.setArguments(bundle);
				loadFragment(fragment);
				break;
			case 202:
				fragment = new ToolListFragment();
				fragment.setArguments(bundle);
				loadFragment(fragment);
				break;
			case 203:
				// The goPediatricDosis argument and the goHerramientaActivity argument are passed
				// as they stand; their meaning lies with the navigation helper.
				navigation.goPediatricDosis(-1);
				break;
			case 204:
				navigation.goHerramientaActivity(205);
				break;
			case 301:
				fragment = new DocalertsListFragment();
				fragment.setArguments(bundle);
				loadFragment(fragment);
				break;
			case 303:
				fragment = new ListadoRetosFragment();
				fragment.setArguments(bundle);
				loadFragment(fragment);
				break;
			case 330:
				fragment = new NoticiasFragment();
				loadFragment(fragment);
				break;
			case 401:
				fragment = new ConfigFragment();
				if (applyNewTheme) {
					fragment = new ConfigFragmentv3();
				}
				fragment.setArguments(bundle);
				loadFragment(fragment);
				break;
			case 402:
				fragment = new AboutUsFragment();
				fragment.setArguments(bundle);
				loadFragment(fragment);
				break;
			case 601:
				sendMailToSoporte();
				// The analytics event is sent after the mail chooser is started; the user may not
				// actually send anything.
				sendTrazaEvent("/Vertical/Evento/Soporte", null);
				break;
			case 602:
				sendMailToSugerencias();
				sendTrazaEvent("/Vertical/Evento/Sugerencias", null);
			default:
				break;
		}
	}

	private void sendMailToSoporte() {
		// Default support address. MX and CO, matched without regard to case, get their own
		// addresses; any other or null country keeps the default.
		String email = "mailto:soporte@app.example";
		String country = SettingsConstants.getCountryUser(this);
		if(country!=null && country.equalsIgnoreCase("MX")){
			email = "mailto:asistencia@app-mx.example";
		} else if (country!=null && country.equalsIgnoreCase("CO")) {
			email = "mailto:asistencia_co@app.example";
		}
		String titleMail = getResources().getString(R.string.ID_0510_solicitud_soporte);
		sendMailTo(email,titleMail);
	}

	private void sendMailToSugerencias() {
		// Same country rule as sendMailToSoporte, but with the suggestions addresses.
		String email = "mailto:sugerencias@app.example";
		String country = SettingsConstants.getCountryUser(this);
		if(country!=null && country.equalsIgnoreCase("MX")){
			email = "mailto:sugerencias@app-mx.example";
		} else if (country!=null && country.equalsIgnoreCase("CO")) {
			email = "mailto:sugerencias_co@app.example";
		}
		String titleMail = getResources().getString(R.string.ID_0510_enviar_comentario);
		sendMailTo(email,titleMail);
	}

	/**
	 * Builds a mailto intent with the given subject and an HTML footer holding the app version
	 * string and the saved database version. It shows a chooser, so the user picks the mail app.
	 */
	private void sendMailTo(String email, String subject) {

		SharedPreferences remember = getSharedPreferences(
				"versionPrefs", Context.MODE_PRIVATE);
		// Empty when no database version has been saved, for example right after
		// onRequiresDbUpgrade clears it; the footer then shows the label with no value.
		String savedVersionDb = remember.getString("savedVersionDb", "");

		Intent i = new Intent(Intent.ACTION_SENDTO);
		i.setData(Uri.parse(email));
		i.putExtra(Intent.EXTRA_SUBJECT, subject);
		String extraInfo = "<br /><p style='color:#cccccc;font-size:10px'>" +
				"<font size='1' color='#cccccc'>" + "Versión aplicación: " +getAppVersion(SettingsConstants.getCountryUser(this)) + "</font>" +
				"</p>";
		extraInfo+= "<p style='color:#cccccc;font-size:10px'>" +
				"<font size='1' color='#cccccc'>" + "Versión base de datos: " + savedVersionDb  +
				"</font>" +
				"</p>";
		// Html.fromHtml turns the markup into styled text, so mail apps that accept rich text show
		// the small grey footer.
		i.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(extraInfo));
		startActivity(Intent.createChooser(i, "Enviar correo"));

	}

	/**
	 * Returns "v" plus the installed versionName plus a country tag. For example, versionName 3.2
	 * with countryCode ES gives "v3.2 ESGP". The same version with countryCode AR and a stored
	 * country_name of Argentina gives "v3.2 Argentina-INTGP".
	 */
	private String getAppVersion(String countryCode){
		String versionCode;
		String versionCountryName = "";
		try {
			PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			versionCode =packageInfo.versionName;

			SharedPreferences remember = getSharedPreferences("loginPrefs", Context.MODE_PRIVATE);
			// Read only inside the try block, so if the package lookup fails the country name
			// stays empty as well.
			versionCountryName = remember.getString("country_name", "");

		} catch (Exception e) {
			// Any failure to read the package info falls back to the global version constant.
			versionCode = VersionManager.APP_VERSION_GLOBAL;
		}

		// Unlike the mail and drawer checks, these comparisons are case-sensitive, so "es" falls
		// through to the generic -INTGP form.
		if(countryCode!=null && countryCode.equals("ES")){
			return "v"+ versionCode+ " ESGP";
		} else if(countryCode!=null && countryCode.equals("MX")){
			return "v"+ versionCode+ " MXGP";
		} else if(countryCode!=null && countryCode.equals("CO")){
			return "v"+ versionCode+ " COGP";
		} else if(countryCode!=null && countryCode.equals("BR")){
			return "v"+ versionCode+ " BRGP";
		}
		return "v"+ versionCode+ " "+versionCountryName+"-INTGP";
	}

	@Override
	protected void onResume() {
		super.onResume();
		modulo = null;
		AnalyticsTracks.activeModulePrefix = null;

		if(shouldAskLocationPermissions()) {
			startUpdatingLocation();
		}

		String ubicacion = SettingsConstants.getUpdateFile(this);
		// A non-empty update-file setting means a downloaded database is waiting to be installed.
		// The steps are: block the UI, stop background work, rename the file, then relaunch.
		if (!ubicacion.isEmpty()) {
			LogFendalor.d(TAG, "Installing new database");
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage(getResources()
					.getString(R.string.updating_database));
			// Not cancelable, so the user cannot go on using the app while the database file is
			// being swapped.
			progressDialog.setCancelable(false);
			progressDialog.show();

			// Cancels every WorkManager job for the app before the rename, so no scheduled work
			// runs against the database while it is being replaced.
			WorkManager.getInstance(HomeActivityLegacy.this).cancelAllWork();

			new Thread(() -> {
				try {
					// Waits one second before the rename; it runs on this plain thread, so the UI
					// thread is not blocked.
					Thread.sleep(1000);
					LogFendalor.d(TAG, "Renaming DB");
					renameDb(() -> {
						// The dismiss is skipped when the activity is finishing; the relaunch
						// happens either way.
						if (!isFinishing()) {
							progressDialog.dismiss();
						}
						restartApp();
						return null;
					});
				} catch (Exception e) {
					// Any failure in the sleep or the rename is only printed, so the progress
					// dialog stays on screen and the app is not relaunched.
					e.printStackTrace();
				}
			}).start();
		}
	}

	private void restartApp() {
		LogFendalor.d(TAG, "Restarting app");
		// Relaunches the whole app, so the renamed database is opened from a fresh process state.
		AppUtils.relaunchApp();
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater();

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menuitem) {
		// menu_home hides the keyboard and then navigates home; the toolbar up button
		// (android.R.id.home) acts like Back. Any other item goes to the superclass.
		switch (menuitem.getItemId()) {
			case R.id.menu_home:
				hideSoftKeyboard(this);
				navigation.goHomeActivity();
				return true;
			case android.R.id.home:
				onBackPressed();
				return true;
		}
		return super.onOptionsItemSelected(menuitem);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		return;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Puts a fixed key/value pair into the saved state before the superclass adds its own
		// entries.
		outState.putString("WORKAROUND_FOR_BUG_19917_KEY",
				"WORKAROUND_FOR_BUG_19917_VALUE");
		super.onSaveInstanceState(outState);
	}

	/**
	 * Non-cancelable notice. Its accept button asks for fine location with request code 1, the
	 * same code used by the primer dialog.
	 */
	private void showAlertSinPermisos() {

		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		// Setting Dialog Title
		alertDialog.setTitle(R.string.ID_0000_aviso);
		// Setting Dialog Message
		alertDialog.setMessage("fendaLor utiliza su ubicación para una mejor experiencia de usuario");
		alertDialog.setPositiveButton(R.string.ID_0000_aceptar,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						ActivityCompat.requestPermissions(HomeActivityLegacy.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
					}
				});
		alertDialog.setCancelable(false);

		// Showing Alert Message
		alertDialog.create().show();
	}

	/**
	 * Checks fine location only. When it is not granted this shows the primer dialog (within its
	 * show limit) and returns false; the result does not depend on what the user picks there.
	 */
	public boolean haveLocationPermission(){

		int permissionCheckLocation = checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION);
		if (permissionCheckLocation != PackageManager.PERMISSION_GRANTED) {

			showPrimerLocationDialog();

			return false;
		} else {
			return true;
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
										   String permissionsCallback[], int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissionsCallback, grantResults);

		// Any denial ends here with nothing further done. Granted results, and also an empty or
		// null result array, go to the else branch.
		if (grantResults != null && grantResults.length > 0
				&& grantResults[0] == PackageManager.PERMISSION_DENIED) {
			if(shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
				// Denied again: no explanation is shown
			}
		} else {

            // startUpdatingLocation checks the permissions again, so an empty result with no
            // permission leads back to the primer dialog, not to a location read.
            startUpdatingLocation();

		}
	}

	@Override
	protected void onActivityResult(final int requestCode,
									final int resultCode, final Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);


        // Every activity result, whatever its request or result code, retries the location read;
        // the country and permission checks inside startUpdatingLocation still apply.
        startUpdatingLocation();
	}

	/**
	 * True only when this is not the pediatric app, the user's country is exactly "MX", and the
	 * remote-config flag save_user_location_mx is on. The checks run in that order, so remote
	 * config is read only for MX users.
	 */
	private boolean shouldAskLocationPermissions() {
		if(Utils.isFendalorPediatrico(this)){
			return false;
		}
		String remoteAppsMX = "save_user_location_mx";
		String pais = SettingsConstants.getCountryUser(this);
		// Compared case-sensitively, unlike the drawer and mail checks.
		if(!pais.equals("MX")) {
			return false;
		}
		MainApplication mainApplication = (MainApplication) getApplication();
		FirebaseRemoteConfig firebaseRemoteConfig = mainApplication.getFirebaseRemoteConfig();
		if(!firebaseRemoteConfig.getBoolean(remoteAppsMX)) {
			return false;
		}
		return true;
	}

	/**
	 * For MX users only, it reads the device's last known location and stores it in loginPrefs. If
	 * neither fine nor coarse location is granted, it goes to the permission prompt path instead.
	 */
	private void startUpdatingLocation() {

        String pais = SettingsConstants.getCountryUser(this);

        if(!pais.equals("MX")) {
            return;
        }

        // Either permission is enough to go on; haveLocationPermission is reached only when both
        // are missing.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            haveLocationPermission();
            return;
        }

        // The listener is tied to this activity, so it is removed when the activity stops. Only
        // success is handled; a failed lookup stores nothing.
        fusedLocationClient.getLastLocation().addOnSuccessListener(this, new OnSuccessListener<Location>() {
            @Override
            public void onSuccess(Location location) {

                // getLastLocation may give null when no recent fix exists; in that case the stored
                // coordinates are left as they were.
                if (location != null) {

                    LogFendalor.d(TAG, "Location: " + location);
                    double latitude = -35.60118865966797;
                    double longitude = -34.60118865966797;
                    // A coordinate that is exactly 0 is replaced by the fixed fallback value
                    // above, so a real 0 is never stored.
                    if(location.getLatitude()!=0) {
                        latitude = location.getLatitude();
                    }
                    if(location.getLongitude()!=0) {
                        longitude = location.getLongitude();
                    }
                    SharedPreferences remember = getSharedPreferences("loginPrefs", Context.MODE_PRIVATE);
                    // Stored as floats, which keeps about seven significant digits of the double
                    // coordinates.
                    remember.edit()
                          		.putFloat("latitude", (float) latitude)
                          		.putFloat("longitude", (float) longitude).commit();
                }
            }
        });


	}

	/**
	 * Shows the location primer at most three times over the app's stored preferences. Each call
	 * below the limit raises count_popup_geolocation, even when the dialog was already built in
	 * this activity and is therefore not shown again. For example, a stored 0 becomes 1 and the
	 * dialog shows with count 1; once the stored value is 3, nothing happens.
	 */
	private void showPrimerLocationDialog(){
		SharedPreferences remember = getSharedPreferences("loginPrefs", Context.MODE_PRIVATE);
		int count = remember.getInt("count_popup_geolocation", 0);
		if(count<3) {
			final int newCount = count+1;
			SharedPreferences.Editor editor = remember.edit();
			editor.putInt("count_popup_geolocation", newCount);
			// commit writes synchronously, so the higher count is saved before the dialog appears;
			// closing the app at that point still uses up one of the three showings.
			editor.commit();
			if (dialogPrimerLocation == null) {
				final JSONObject jsonObject = new JSONObject();
				try {
					// Captures the new count for all three analytics events (show, cancel, accept)
					// sent from this dialog instance.
					jsonObject.put("count",newCount);
				} catch (Exception e){}
				dialogPrimerLocation = new Dialog(this, R.style.Theme_Dialog);
				dialogPrimerLocation.setContentView(R.layout.dialog_primer_location);
				// Touching outside does not close it, so the user must pick one of the two
				// buttons.
				dialogPrimerLocation.setCanceledOnTouchOutside(false);
				Button btnLuegoAhora = dialogPrimerLocation.findViewById(R.id.btnLuego);
				btnLuegoAhora.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialogPrimerLocation.dismiss();
						analytics.sendTrazaScreen("/Geolocalizacion/PrimerPopup/Cancelar",jsonObject);
					}
				});
				Button btnPermitir = dialogPrimerLocation.findViewById(R.id.btnPermitir);
				btnPermitir.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialogPrimerLocation.dismiss();
						analytics.sendTrazaScreen("/Geolocalizacion/PrimerPopup/Aceptar",jsonObject);
						// Request code 1 sends the user's answer to onRequestPermissionsResult,
						// which starts the location read unless the result is a denial.
						ActivityCompat.requestPermissions(HomeActivityLegacy.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
					}
				});

				dialogPrimerLocation.show();
				analytics.sendTrazaScreen("/Geolocalizacion/PrimerPopup/Mostrar",jsonObject);

			}
		}
	}

}
