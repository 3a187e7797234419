/*
 * Builds and drives the app's home screen: a swipeable carousel, a grid of six menu shortcuts, a
 * search box, an ad banner and an optional notification badge in the toolbar. onCreateView wires
 * the views, and onActivityCreated loads the banner and shows the default docalerts. Each onResume
 * then rebuilds the menu from the local menus database, reloads the docalert carousel when needed,
 * checks the session or starts a sync, and starts the auto-advance timer. Carousel content is
 * shared state: a banner, if one loads, goes first and the docalerts follow, and every change
 * rebuilds the pager adapter through updateCarrousel. Menu taps are turned into internal
 * navigation URIs, and onPause undoes what onResume started.
 */
package com.cymezo.android.apps.id2.ui.home;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.cymezo.android.apps.id2.R;
import com.cymezo.android.apps.id2.common.GdprHelper;
import com.cymezo.android.apps.id2.common.SincronizeWebServices;
import com.cymezo.android.apps.id2.notifications.RegisterPushNotificationToken;
import com.cymezo.android.apps.id2.ui.notificaciones.NotificacionesFragment;
import com.cymezo.android.apps.fendalor.acne.AcnePreferences;
import com.cymezo.android.apps.fendalor.gtam.GtamPreferences;
import com.cymezo.android.apps.fendalor.vacunas.VacunasPreferences;
import com.cymezo.core.fendalor.ads.BannerView;
import com.cymezo.core.fendalor.ads.RetrieveBannersPicasso;
import com.cymezo.core.fendalor.common.FendalorConstants;
import com.cymezo.core.fendalor.common.LogFendalor;
import com.cymezo.core.fendalor.common.VersionManager;
import com.cymezo.core.fendalor.common.settings.SettingsConstants;
import com.cymezo.core.fendalor.common.task.CheckUserSession;
import com.cymezo.core.fendalor.common.utils.DBUtils;
import com.cymezo.core.fendalor.common.utils.MyPageIndicator;
import com.cymezo.core.fendalor.common.utils.Utils;
import com.cymezo.core.fendalor.model.db.about.ConfiguracionDataSource;
import com.cymezo.core.fendalor.model.db.alertas.DocalertLocalDataSourceLegacy;
import com.cymezo.core.fendalor.model.db.alertas.DocalertsDataSource;
import com.cymezo.core.fendalor.model.db.home.MenusDataSource;
import com.cymezo.core.fendalor.model.db.imagenes.ImagenesDataSourceLegacy;
import com.cymezo.core.fendalor.model.db.notifications.NotificationsHelper;
import com.cymezo.core.fendalor.model.entities.ads.Banner;
import com.cymezo.core.fendalor.model.entities.alertas.DocAlert;
import com.cymezo.core.fendalor.model.entities.carrousel.SliderItem;
import com.cymezo.core.fendalor.model.entities.home.IDmenu;
import com.cymezo.core.fendalor.model.rest.RestUserSource;
import com.cymezo.core.fendalor.tools.FendalorCallback;
import com.cymezo.core.fendalor.tools.FendalorFragment;
import com.cymezo.core.fendalor.views.config.ConfigFragment;
import com.cymezo.core.fendalor.views.docalerts.SincronizeDocalertsImagesDelegate;
import com.cymezo.core.fendalor.views.download.VersionActivity;
import com.cymezo.core.fendalor.views.home.adapter.CarruselAdapter;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import io.github.douglasjunior.androidSimpleTooltip.SimpleTooltip;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;

/**
 * Also acts as the images delegate of SincronizeWebServices, so a finished image sync calls back
 * into didUpdateImages and reloads the carousel.
 */
public class HomeFragmentLegacy extends FendalorFragment implements View.OnClickListener,
        SincronizeDocalertsImagesDelegate {

    private static final String TAG = "HomeFragmentLegacy";

    //INTERFACES
    //==============================================================================================
    protected FendalorCallback callbackNavigation;

    //MIEMBROS
    //==============================================================================================
    protected RestUserSource restUser;
    /**
     * Kept from onAttach and used by the installation-error dialog, which builds its AlertDialog
     * and reads preferences through this context rather than through getActivity().
     */
    private Context mcontext;
    private SincronizeWebServices sincronizeWebServices;

    private ViewPager pager;
    private MyPageIndicator pageIndicator;

    private GdprHelper gdprHelper;

    private MenuItem menuItemRecetas;
    private View menuItemView;
    private FrameLayout rootViewBadgeNotificaciones;
    private ImageView imageViewNotificaciones;
    private FrameLayout redCircle;
    private TextView countTextView;
    private LinearLayout llBuscador, llBotonera2;
    private View vSeparadorDos;

    /**
     * Docalerts last read from the local database by flujoNormal. onResume uses how many there
     * are, and whether any are unread, to decide whether a reload is needed.
     */
    private LinkedList<DocAlert> docAlerts = new LinkedList<>();
    /**
     * Index of the next page the auto-advance runnable will show. Swipes also overwrite it through
     * onPageSelected, so the timer resumes from the page the user chose.
     */
    private int currentPage = 0;

    /**
     * Created on the thread that builds the fragment, so the carousel runnable it posts runs on
     * that thread's looper and can touch the pager directly.
     */
    private Handler handler = new Handler();

    // Avanza automáticamente el carrusel cada 10 segundos
    Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            // The timer always cycles through indexes 0 to 4, whatever the adapter holds. Starting
            // at 4, it shows page 4, moves to 5, and on the next tick 10 s later wraps to 0.
            // ViewPager clamps indexes beyond its item count to the last page.
            if (currentPage >= 5) {
                currentPage = 0;
            }
            pager.setCurrentItem(currentPage, true);
            currentPage++;
            handler.postDelayed(mRunnable, 10000L);
        }
    };

    /**
     * Icons and labels of the six shortcut buttons, in button order. Index i here matches index i
     * in menuHome and the i-th button in onClick.
     */
    private ArrayList<ImageView> menuIconos = new ArrayList<>();
    private ArrayList<TextView> menuTextos = new ArrayList<>();
    /**
     * Menu entries currently shown, at most six. The last entry added is always the
     * "otros_accesos" menu.
     */
    private ArrayList<IDmenu> menuHome = new ArrayList<>();

    /**
     * Docalerts currently shown in the carousel after the optional banner. This can be the default
     * set from defaultDocalerts or the list read by flujoNormal.
     */
    private LinkedList<DocAlert> carrouselDocalerts = new LinkedList<>();

    private BannerView banner;

    //Carrousel banner
    private Banner carrouselBanner;
    /**
     * Kept in a field because Picasso holds Targets only weakly; a local variable could be
     * collected before the banner bitmap arrives.
     */
    private Target carrouselTarget;
    private CarruselAdapter adapter;

    private SimpleTooltip tooltip;

    /**
     * Last pending-notification count read by updateBadgeNotificaciones.
     */
    private int alertCount = 0;
    /**
     * Stay null until their builder methods run, which is why onPause wraps their dismissal in try
     * blocks.
     */
    private AlertDialog alertDialogBBDD, alertDialogErrorBBDD;

    //CICLO DE VIDA
    //==============================================================================================
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Loads the app variables map before the superclass onCreate runs. A failure is only
        // logged, so variables may keep whatever value it had.
        setVariables();

        super.onCreate(savedInstanceState);
        // The web-service syncer and the GDPR helper share the superclass's web-service and
        // session objects. The syncer reports finished image downloads back to this fragment.
        sincronizeWebServices = new SincronizeWebServices(getActivity(), fendalorWS, irc);
        sincronizeWebServices.setImagesDelegate(this);
        gdprHelper = new GdprHelper(getActivity(), fendalorWS, irc);
    }

    /**
     * Refreshes the variables map that is attached to install trace events. onResume calls it
     * again just before sending those events, so they carry current values.
     */
    private void setVariables() {
        try {
            variables = Utils.getAppVariables(getActivity(), null);
        } catch (Exception e) {
            LogFendalor.e(TAG, "setVariables", e);
        }
    }

    /**
     * Inflates the home layout, binds the carousel, indicator, search box and six shortcut
     * buttons, and applies the pediatric layout changes. No data is loaded here; menus and
     * carousel content arrive in onActivityCreated and onResume.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Indica que nuestro fragmento quiere implementar el menu de opciones
        setHasOptionsMenu(true);

        View view = inflater.inflate(R.layout.fragment_home, container, false);

        llBuscador = view.findViewById(R.id.buscador);
        llBotonera2 = view.findViewById(R.id.botonera2);
        vSeparadorDos = view.findViewById(R.id.separadorDos);

        setTitleToolbarHome(getResources().getString(R.string.ID_0000_app_name));

        pageIndicator = view.findViewById(R.id.pageIndicator);
        pageIndicator.invalidate();

        pager = (ViewPager) view.findViewById(R.id.pager);

        // Keeps up to three pages on each side of the current one alive, so nearby slides are not
        // rebuilt while swiping.
        pager.setOffscreenPageLimit(3);
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the timer index and the indicator dot in step with manual swipes as well
                // as programmatic page changes.
                currentPage = position;
                pageIndicator.setActiveDot(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Starts with five dots as a placeholder. updateCarrousel resets the count to the real
        // number of slides.
        pageIndicator.setTotalNoOfDots(5);
        pageIndicator.setActiveDot(0);
        pageIndicator.setDotSpacing(10);

        TextView hint = view.findViewById(R.id.hint_buscador);
        hint.setHint(R.string.ID_0500_hint_buscador);

        LinearLayout btn_uno = view.findViewById(R.id.btn_uno);
        btn_uno.setOnClickListener(this);

        LinearLayout btn_dos = (LinearLayout) view.findViewById(R.id.btn_dos);
        btn_dos.setOnClickListener(this);

        LinearLayout btn_tres = (LinearLayout) view.findViewById(R.id.btn_tres);
        btn_tres.setOnClickListener(this);

        LinearLayout btn_cuatro = (LinearLayout) view.findViewById(R.id.btn_cuatro);
        btn_cuatro.setOnClickListener(this);

        LinearLayout btn_cinco = (LinearLayout) view.findViewById(R.id.btn_cinco);
        btn_cinco.setOnClickListener(this);

        LinearLayout btn_seis = (LinearLayout) view.findViewById(R.id.btn_seis);
        btn_seis.setOnClickListener(this);

        // The fragment instance can outlive its view. Clearing stops a recreated view from
        // appending a second set of six views after the stale ones, which would break the index
        // match with menuHome.
        menuIconos.clear();
        menuTextos.clear();

        // The order added here, uno to seis, must match the button ids checked in onClick and the
        // order of entries in menuHome.
        menuIconos.add((ImageView) view.findViewById(R.id.img_uno));
        menuTextos.add((TextView) view.findViewById(R.id.txt_uno));

        menuIconos.add((ImageView) view.findViewById(R.id.img_dos));
        menuTextos.add((TextView) view.findViewById(R.id.txt_dos));

        menuIconos.add((ImageView) view.findViewById(R.id.img_tres));
        menuTextos.add((TextView) view.findViewById(R.id.txt_tres));

        menuIconos.add((ImageView) view.findViewById(R.id.img_cuatro));
        menuTextos.add((TextView) view.findViewById(R.id.txt_cuatro));

        menuIconos.add((ImageView) view.findViewById(R.id.img_cinco));
        menuTextos.add((TextView) view.findViewById(R.id.txt_cinco));

        menuIconos.add((ImageView) view.findViewById(R.id.img_seis));
        menuTextos.add((TextView) view.findViewById(R.id.txt_seis));

        banner = (BannerView) view.findViewById(R.id.banner_view);

        LinearLayout contBuscador = (LinearLayout) view.findViewById(R.id.ll_buscador);
        contBuscador.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs the click and then opens the general search screen with its starting
                // argument set to 0.
                sendTrazaEvent("/Home/Buscador/Click", null);
                navigation.goFendalorBuscadorActivity("/General", 0);
            }
        });

        // Pediatric builds hide the search box, the second button row and a separator, and use a
        // two-line title.
        if(Utils.isFendalorPediatrico(getContext())) {
            customizacionesPediatria();
        }

        view.setFitsSystemWindows(true);
        return view;
    }

    /**
     * Runs after the host activity exists. It creates the REST user source, requests the "/Home"
     * ad, looks for a carousel banner, takes over the back key and shows the default docalerts
     * until onResume loads the real ones.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        restUser = new RestUserSource(getActivity(), irc);

        getBanners(banner, "/Home");

        searchCarrouselBanner();

        // The root view must be focusable and hold focus, otherwise it never receives the key
        // events the listener below handles.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Reacts only on key release, so a single back press opens the exit dialog once.
                // Returning true consumes the event, and the activity's own back handling does not
                // run.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        alertaExit();
                        return true;
                    }
                }
                return false;
            }
        });

        // Puts the stored default docalerts into the carousel so it is not empty before onResume
        // runs its database-driven load.
        defaultDocalerts();
    }

    /**
     * Asks the configuration database whether a banner is configured for the "/Carrousel" zone. If
     * one is, it fetches the banner details and then its image, and rebuilds the carousel once the
     * image loads or fails. All errors are logged and leave the carousel as it is.
     */
    private void searchCarrouselBanner() {
        try {
            ConfiguracionDataSource configuracionDataSource = new ConfiguracionDataSource(getActivity());
            configuracionDataSource.open();
            boolean bannerEncontrado = configuracionDataSource.buscarBannerParaZona("/Carrousel");
            configuracionDataSource.close();

            // With no banner configured, the carousel is rebuilt only if a banner was shown
            // before. Otherwise the current slides are already right.
            if (!bannerEncontrado) {
                // si no hay banner y antes lo hubiera actualizar
                if(carrouselBanner != null){
                    carrouselBanner = null;
                    updateCarrousel();
                }
                return;
            }

            // The banner details arrive in a callback. A null result clears carrouselBanner
            // without rebuilding the carousel.
            RetrieveBannersPicasso.Companion.retrieveBannerInfoForCarousel(
                    getActivity(),
                    "/Carrousel",
                    null,
                    carrouselBanner1 -> {

                        carrouselBanner = carrouselBanner1;

                        // The carousel is rebuilt only when the image request finishes. On failure
                        // the banner slide is still added, just without a bitmap.
                        if (carrouselBanner != null) {
                            // Initialize the Target
                            carrouselTarget = new Target() {
                                @Override
                                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
                                    // The image can arrive after the fragment is detached.
                                    // Touching the pager then would operate on a dead view, so the
                                    // result is dropped.
                                    if (isAdded()) {
                                        carrouselBanner.setBitmap(bitmap);
                                        updateCarrousel();
                                    }
                                }

                                @Override
                                public void onBitmapFailed(Drawable errorDrawable) {
                                    if (isAdded()) {
                                        updateCarrousel();
                                    }
                                }

                                @Override
                                public void onPrepareLoad(Drawable placeHolderDrawable) {
                                }
                            };

                            // Download our banner
                            Picasso.with(getActivity())
                                    .load(carrouselBanner.getImageUrl())
                                    .into(carrouselTarget);
                        }

                        // The callback is a Kotlin function returning Unit, so from Java it must
                        // return null.
                        return null;
                    });

        } catch (Exception e) {
            LogFendalor.e(TAG,"Error while trying to find carousel banner",e);
        }
    }

    /**
     * Builds a two-button dialog from a custom layout. Confirming sends the user to the launcher
     * through a HOME intent, which backgrounds the app rather than finishing the activity.
     */
    private void alertaExit() {
        final Dialog dialog = new Dialog(getActivity(), R.style.Theme_Dialog);
        dialog.setContentView(R.layout.dialog_dos_boton);

        TextView txtContenido = (TextView) dialog.findViewById(R.id.contenido);
        String salir = getString(R.string.ID_0000_salir_app);

        // Pediatric builds replace the localized exit question with a fixed text.
        if (Utils.isFendalorPediatrico(getActivity())) {
            salir = "¿Desea salir de fendaLor Pediatría?";
        }
        txtContenido.setText(salir);

        Button si = (Button) dialog.findViewById(R.id.boton_ok);
        si.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.cancel();
                // NEW_TASK is needed because the home screen runs in its own task.
                Intent startMain = new Intent(Intent.ACTION_MAIN);
                startMain.addCategory(Intent.CATEGORY_HOME);
                startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The fragment's startActivity throws IllegalStateException when it is no longer
                // attached. That case is only logged.
                try {
                    startActivity(startMain);
                } catch (IllegalStateException e) {
                    LogFendalor.w(TAG, "Error while trying to exit app",e);
                }
            }
        });

        Button no = (Button) dialog.findViewById(R.id.boton_cancel);
        no.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        dialog.show();

    }

    /**
     * Resets the indicator to five dots, reads the stored default docalerts and hands them to the
     * carousel. Database errors are logged and the carousel keeps its current content.
     */
    private void defaultDocalerts() {
        try {
            pageIndicator.setTotalNoOfDots(5);
            pageIndicator.setActiveDot(0);
            pageIndicator.setDotSpacing(10);

            DocalertsDataSource docalertsDataSource = new DocalertsDataSource(getActivity());
            docalertsDataSource.open();
            LinkedList<DocAlert> def = docalertsDataSource.getAllDocAlertsDefault();
            docalertsDataSource.close();
            updateCarrouselDocalerts(def);

        } catch (Exception e) {
            LogFendalor.e(TAG, "Error while trying to find default docalerts", e);
        }
    }

    /**
     * On every attach it fetches the push token and queues background work to register it. It then
     * requires the host activity to implement FendalorCallback: a host that does not is logged and
     * the ClassCastException is rethrown, so the fragment cannot run without navigation callbacks.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mcontext = context;

        // The lambda returns null because the Kotlin callback expects Unit.
        NotificationsHelper.Companion.getFcmToken(context, token -> {
            RegisterPushNotificationToken.Companion.enqueueWork(context, token);
            return null;
        });

        // Comprobamos que el activity padre implementa la interfaz FendalorCallback
        try {
            // The host activity must implement FendalorCallback. If it does not, the exception is
            // rethrown so the attach fails right away.
            callbackNavigation = (FendalorCallback) context;
        } catch (ClassCastException e) {
            LogFendalor.e(TAG, "El fragment actual se ha adjuntado a un Activity que no implementa la interface FendalorCallback", e);
            throw e;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    //MÉTODOS
    //==============================================================================================
    private boolean setIconosMenu() {

        // Rebuilds menuHome from the "HOME"/"SMARTPHONE" menus and fills the six buttons. It
        // returns true only when menus were found and the buttons were filled. An empty menu table
        // counts as a broken install and shows the reinstall dialog; any exception is logged and
        // yields false.
        boolean result = false;
        try {

            VacunasPreferences vacunasPreferences = new VacunasPreferences();
            vacunasPreferences.isModuleEnabled(getActivity());

            AcnePreferences acnePreferences = new AcnePreferences();
            acnePreferences.isModuleEnabled(getActivity());

            GtamPreferences gtamPreferences = new GtamPreferences();
            gtamPreferences.isModuleEnabled(getActivity());

            MenusDataSource menuDataSource = new MenusDataSource(getActivity());
            menuDataSource.open();
            // Also reads the "otros_accesos" menu, which always takes the last button, and the
            // knowledge-center menu, which can replace other entries.
            ArrayList<IDmenu> menus = menuDataSource.getMenusByDevice("HOME", "SMARTPHONE");
            IDmenu seisEnUno = menuDataSource.getMenuByIdentifier("otros_accesos");
            IDmenu knowledgeCenterMenu = menuDataSource.getMenuKnowledgeCentersHome();
            menuDataSource.close();

            menuHome.clear();

            // With zero rows the database is treated as badly installed. menuHome stays empty, so
            // every shortcut tap is ignored.
            if (menus.size() == 0) {
                sendTrazaEvent("/Home/Evento/ErrorInstalacion/HomeMenuSizeZero", null);
                alertaErrorInstalacion().show();
            } else {
                for (int i = 0; i < menus.size(); i++) {
                    // An entry without an action is a slot for the knowledge-center menu. Without
                    // that menu the slot is dropped. A view event is traced for the identifier,
                    // and the two known identifiers map to the same fixed paths.
                    if (menus.get(i).getAccion() == null) {
                        // Un menú sin acción se sustituye por el del centro del conocimiento, si lo hay
                        if(knowledgeCenterMenu != null) {

                            menuHome.add(knowledgeCenterMenu);

                            if(knowledgeCenterMenu.getIdentifier() != null) {
                                String trazaPath = "/Home/MenuIcon/" + knowledgeCenterMenu.getIdentifier() + "/Visto";
                                if("kc_out".equals(knowledgeCenterMenu.getIdentifier())) {
                                    trazaPath = "/Home/MenuIcon/kc_out/Visto";
                                } else if("kc_lilly".equals(knowledgeCenterMenu.getIdentifier())) {
                                    trazaPath = "/Home/MenuIcon/kc_lilly/Visto";
                                }
                                sendTrazaEvent(trazaPath, null);
                            }
                        }
                    } else {
                        // Entries marked resignable (value 1) are shown only when there is no
                        // knowledge-center menu to take their place. Other entries are always
                        // kept.
                        if (menus.get(i).getResignable() == 1) {
                            if(knowledgeCenterMenu == null) {
                                menuHome.add(menus.get(i));
                            }
                        } else {
                            menuHome.add(menus.get(i));
                        }
                    }
                }

                // Caps the list at five regular entries and appends the "otros_accesos" entry.
                // With 8 entries, indexes 7, 6 and 5 are removed, leaving 5, and the append makes
                // 6. With 3 entries the append makes 4, so only the first four buttons get data.
                if (menuHome.size() < 6) {
                    menuHome.add(seisEnUno);
                } else {
                    if (menuHome.size() > 5) {
                        for (int i = menuHome.size() - 1; i > 4; i--) {
                            menuHome.remove(i);
                        }
                    }
                    menuHome.add(seisEnUno);
                }

                // Buttons beyond menuHome's size keep whatever label and icon they had before.
                for (int i = 0; i < menuHome.size(); i++) {
                    setButtonsData(menuTextos.get(i), menuIconos.get(i), menuHome.get(i).getLabel(), menuHome.get(i).getNameIcon(), menuHome.get(i).getBitmap());
                }
                result = true;
            }
        } catch (Exception e) {
            LogFendalor.e(TAG, "Error while trying to set home menu icons", e);
        }
        return result;
    }

    /*
     * Establece el texto y la imagen en cada uno de los "botones" del menú.
     */
    private void setButtonsData(TextView menuText, ImageView menuImg, String text, String nameImg, Bitmap bitmap) {
        menuText.setText(text);
        // Pediatric builds show the bitmap stored with the menu. Other builds look up a drawable
        // by the icon name in the app package, and getIdentifier returns 0 when no drawable has
        // that name.
        if(Utils.isFendalorPediatrico(getContext())) {
            menuImg.setImageBitmap(bitmap);
        } else {
            menuImg.setImageResource(getResources().getIdentifier(nameImg, "drawable", getActivity().getPackageName()));
        }
    }


    /***
     * Carga el Menu principal
     *
     */
    @Override
    public void onClick(View v) {
        // Each of the six buttons opens the menuHome entry at its own index, passing
        // "from"="/Principal". Taps on a button with no entry do nothing.
        Bundle args = new Bundle();
        args.putString("from", "/Principal");

        if (v.getId() == R.id.btn_uno) {
            if (menuHome.size() > 0) {
                sendTrazaEvent("/Home/MenuIcon/" + menuHome.get(0).getLabel() + "/Click", null);
                try {
                    // Any exception while resolving the action, including a null action or a null
                    // entry, falls back to a fixed URI for that button position.
                    urlInternaNewType(menuHome.get(0).getAccion(), args);
                } catch (Exception e) {
                    callbackNavigation.loadAccion("fendalor://medicamentos/list", args);
                }
            }
        } else if (v.getId() == R.id.btn_dos) {
            if (menuHome.size() > 1) {
                sendTrazaEvent("/Home/MenuIcon/" + menuHome.get(1).getLabel() + "/Click", null);
                try {
                    urlInternaNewType(menuHome.get(1).getAccion(), args);
                } catch (Exception e) {
                    callbackNavigation.loadAccion("fendalor://interacciones/last", args);
                }
            }
        } else if (v.getId() == R.id.btn_tres) {
            if (menuHome.size() > 2) {
                sendTrazaEvent("/Home/MenuIcon/" + menuHome.get(2).getLabel() + "/Click", null);
                try {
                    urlInternaNewType(menuHome.get(2).getAccion(), args);
                } catch (Exception e) {
                    callbackNavigation.loadAccion("fendalor://herramientas/list", args);
                }
            }
        } else if (v.getId() == R.id.btn_cuatro) {
            if (menuHome.size() > 3) {
                sendTrazaEvent("/Home/MenuIcon/" + menuHome.get(3).getLabel() + "/Click", null);
                try {
                    urlInternaNewType(menuHome.get(3).getAccion(), args);
                } catch (Exception e) {
                    callbackNavigation.loadAccion("fendalor://reto/list", args);
                }
            }
        } else if (v.getId() == R.id.btn_cinco) {
            if (menuHome.size() > 4) {
                sendTrazaEvent("/Home/MenuIcon/" + menuHome.get(4).getLabel() + "/Click", null);
                try {
                    urlInternaNewType(menuHome.get(4).getAccion(), args);
                } catch (Exception e) {
                    callbackNavigation.loadAccion("fendalor://docalerts", args);
                }
            }
        } else if (v.getId() == R.id.btn_seis) {
            if (menuHome.size() > 5) {
                sendTrazaEvent("/Home/MenuIcon/" + menuHome.get(5).getLabel() + "/Click", null);
                try {
                    urlInternaNewType(menuHome.get(5).getAccion(), args);
                } catch (Exception e) {
                    callbackNavigation.loadAccion("fendalor://otrosAccesos/list", args);
                }
            }
        }
    }




    /**
     * Carga una url interna
     *
     * @param url
     */
    private void urlInternaNewType(String url, Bundle args) {

        // Enviamos evento cuando accedemos a cualquiera de las opciones de los centros del conocimiento iterando las posibles
        // opciones que estén en el menú.
        for (int i = 0; i < menuHome.size(); i++) {
            // Traces a click event when the tapped action belongs to one of the knowledge-center
            // menus. The match is on the raw action string, before its scheme is rewritten below.
            IDmenu menu = menuHome.get(i);
            if (menu != null &&  menu.getAccion().equals(url)) {

                if("kc_lilly".equals(menu.getIdentifier())) {
                    sendTrazaEvent("/Home/MenuIcon/kc_lilly/Click", null);
                } else if("kc_out".equals(menu.getIdentifier())) {
                    sendTrazaEvent("/Home/MenuIcon/kc_out/Click", null);
                }
            }
        }

        String value;
        value = url.replace("idp://", "fendalor://");
        value = value.replace("fendaLor://", "fendalor://");

        if (value.equals("fendalor://noticiasPatrocinador/list")) {
            navigation.goNoticiasPatrocinador(callbackNavigation);
            return;
        }

        String valueToTest = value.substring(value.lastIndexOf("/") + 1);
        int id;
        try {
            id = Integer.valueOf(valueToTest);
            String uri = value.substring(0, value.lastIndexOf("/"));
            if (uri.equals("fendalor://herramientas")) {
                // The pediatric dosage tool has its own screen, opened with -1. Any other tool id
                // opens the generic tool activity.
                if (id == FendalorConstants.ID_PED_DOSIS) {
                    navigation.goPediatricDosis(-1);
                } else {
                    args.putInt("id", id);
                    navigation.goHerramientaActivity(id);
                }
            } else {
                if (uri.equals("fendalor://patologias/detalle")) {
                    args.putLong("id", id);
                    callbackNavigation.loadAccion(uri, args);
                } else if (uri.equals("fendalor://patologias")) {
                    args.putLong("id", id);
                    callbackNavigation.loadAccion(uri, args);
                } else {
                    // For any other route with a numeric suffix, the suffix is stripped and not
                    // passed on in args.
                    callbackNavigation.loadAccion(uri, args);
                }
            }
        } catch (NumberFormatException e) {
            if (value.equals("fendalor://manejo_vih")) {
                args.putLong("id", 1L);
                callbackNavigation.loadAccion("fendalor://patologias/detalle", args);
            } else {
                callbackNavigation.loadAccion(value, args);
            }
        }
    }

    // Menú de opciones//
    //==============================================================================================

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // Clears the menu first so entries added by the host or by an earlier call are not
        // duplicated. It then inflates the pediatric menu or the config menu.
        menu.clear();

        if(Utils.isFendalorPediatrico(getActivity())) {
            inflater.inflate(R.menu.menu_home_pediatria, menu);
        } else {
            inflater.inflate(R.menu.menu_config, menu);
            // Comprobamos si debe mostrarse el Buzón de notificaciones
            if(NotificationsHelper.Companion.mostrarBuzonNotificaciones(getContext())) {

                // The badge views are created only when the notification mailbox is enabled.
                // Otherwise these fields stay null and updateBadgeNotificaciones leaves the
                // toolbar alone.
                final MenuItem itemNotificaciones = menu.findItem(R.id.activity_main_alerts_menu_item);
                rootViewBadgeNotificaciones = (FrameLayout) itemNotificaciones.getActionView();
                imageViewNotificaciones = rootViewBadgeNotificaciones.findViewById(R.id.icon_notificaciones);
                imageViewNotificaciones.setImageResource(R.drawable.ic_email_white);
                redCircle = (FrameLayout) rootViewBadgeNotificaciones.findViewById(R.id.view_alert_red_circle);
                countTextView = (TextView) rootViewBadgeNotificaciones.findViewById(R.id.view_alert_count_textview);

                rootViewBadgeNotificaciones.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        callbackNavigation.loadFragment(NotificacionesFragment.Companion.newInstance(true));
                    }
                });

                itemNotificaciones.setVisible(true);
                // Fills the badge right away, so the count is correct without waiting for a
                // broadcast.
                updateBadgeNotificaciones();
            }
        }

        super.onCreateOptionsMenu(menu, inflater);
    }


    /**
     * Handles the config and external-app items. Other items go to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Opción de menu seleccionada
        int id = item.getItemId();

        if(id == R.id.menu_config) {
            callbackNavigation.loadFragment(new ConfigFragment());
            return true;
        } else if(id == R.id.action_fendalor) {
            navigation.openFendalorApp();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Per-resume refresh. It rebuilds the menu, decides whether docalerts must be reloaded,
     * reports install success or failure, checks the session or syncs, starts the carousel timer,
     * checks the privacy policy and listens for mailbox updates. Each step here is undone in
     * onPause.
     */
    @Override
    public void onResume() {
        super.onResume();

        // Loaded before the carousel; its result is combined with the carousel's below to decide
        // which install event is sent.
        boolean menuCargado = setIconosMenu();

        // Para conocer si se deben refrescar los datos según los requisitos del tiempo
        // debemos comprobar si los docalerts nuevos han sido leídos
        boolean refreshDocalerts = true;

        // When docalerts are already shown and at least one is unread, the refresh flag is turned
        // off so unread items stay put. With none loaded, or all read, a reload is allowed.
        if (docAlerts.size() > 0) {

            DocalertLocalDataSourceLegacy docalertLocalDataSource = new DocalertLocalDataSourceLegacy(getActivity());
            docalertLocalDataSource.open();

            int docalertsNews = docalertLocalDataSource.getCountDocAlertNoRead(docAlerts);
            docalertLocalDataSource.close();

            refreshDocalerts = docalertsNews > 0 ? false : true;

        }

        // El check de la actualización de docalerts y datos lo seteamos como false
        // solamente si hay docalerts pendientes de leer
        SettingsConstants.setRefreshDocalerts(getActivity(), refreshDocalerts);
        // Passes false so the stored flag just written, or an empty list, decides whether the
        // database is read again.
        boolean carruselCargado = flujoNormal(false);

        // Sends the install-OK event only once after a database update, then clears the
        // "didUpdateDB" flag. A failure of either load sends the KO event on every resume.
        if(menuCargado && carruselCargado){
            SharedPreferences prefs = getActivity().getSharedPreferences("versionPrefs", Context.MODE_PRIVATE);
            if(prefs.getBoolean("didUpdateDB", false)) {
                setVariables();
                sendTrazaEvent("/Instalacion/Evento/Home/InitOK", variables);

                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("didUpdateDB", false);
                editor.commit();
            }
        } else {
            setVariables();
            sendTrazaEvent("/Instalacion/Evento/Home/Error/InitKO", variables);
        }

        //Comprobar la sesión en el caso que sea necesario
        if (irc.isExpired(false)) {
            //Comprobamos sesión
            new CheckUserSession(getActivity()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }else{
            // The carousel timer starts only on this branch, so it does not auto-advance while an
            // expired session is being checked.
            sincronizeWebServices.checkAndSync();
            //Iniciamos el pase automático del carrusel
            handler.post(mRunnable);
        }

        // The privacy-policy check runs on every resume.
        gdprHelper.checkPoliticasPrivacidadGDPR();

        // From API 33 a runtime receiver must state whether it is exported; earlier versions take
        // 0.
        int receiverFlags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? Context.RECEIVER_EXPORTED : 0;

        // Registered on each resume and unregistered in onPause, so each registration is paired
        // with one removal.
        getActivity().registerReceiver(
                onBuzonNotificacionesUpdated,
                new IntentFilter("BUZON_NOTIFICACIONES_UPDATED"),
                receiverFlags);

        updateBadgeNotificaciones();
    }

    /**
     * Removes the overlay alert view, dismisses the database dialogs, stops the carousel timer and
     * unregisters the mailbox receiver.
     */
    @Override
    public void onPause() {
        super.onPause();
        // Removes the inherited overlay alert from its parent layout and drops the reference, so
        // it is not shown again on return.
        if (alertDialog != null) {
            alertDialog.removeAllViews();
            layPadre.removeView(alertDialog);
            alertDialog = null;
        }
        try {
            // The dialog field is null until its builder method has run. Calling isShowing on it
            // then throws, and the empty catch ignores that.
            if(alertDialogBBDD.isShowing()) {
                alertDialogBBDD.dismiss();
            }
        } catch(Exception e) {

        }
        try {
            if(alertDialogErrorBBDD.isShowing()) {
                alertDialogErrorBBDD.dismiss();
            }
        } catch(Exception e) {

        }

        // Without this the runnable would keep reposting itself every 10 s after the fragment
        // leaves the screen.
        handler.removeCallbacks(mRunnable);
        try {
            // Unregistering a receiver that is not registered throws, and that exception is
            // ignored here.
            requireActivity().unregisterReceiver(onBuzonNotificacionesUpdated);
        } catch (Exception ignored) {}
    }

    /**
     * Non-cancelable notice that a newer database is required. On accept, a saved version below
     * getMinDbVersion clears "savedVersionDb", opens VersionActivity and finishes the host
     * activity. A version at or above the minimum just closes the dialog.
     */
    private AlertDialog alertaNuevaBDObligatoria() {
        alertDialogBBDD = new AlertDialog.Builder(requireContext())
                .setTitle(R.string.ID_0000_aviso)
                .setMessage(R.string.ID_0520_bd_obligatoria)
                .setPositiveButton(R.string.ID_0000_aceptar, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String current = SettingsConstants.getSavedVersionDB(getActivity());
                        // An empty saved version counts as 0, so it is always below the minimum. A
                        // non-numeric value throws NumberFormatException.
                        int currentVersionNumber = Integer.parseInt(current.equals("") ? "0" : current);
                        if(currentVersionNumber < getMinDbVersion()) {
                            SharedPreferences prefs = getActivity().getSharedPreferences("versionPrefs", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putString("savedVersionDb", null);
                            editor.commit();

                            startActivity(new Intent(getActivity(), VersionActivity.class));
                            getActivity().finish();
                        }
                    }
                }).setCancelable(false).create();
        return alertDialogBBDD;
    }

    /**
     * Traces the error and builds a non-cancelable dialog whose only button starts a reinstall.
     * Both callers show the dialog it returns.
     */
    private AlertDialog alertaErrorInstalacion() {
        sendTrazaEvent("/Home/Evento/ErrorInstalacion", null);

        alertDialogErrorBBDD = new AlertDialog.Builder(mcontext)
                .setTitle(R.string.ID_0000_aviso)
                .setMessage(R.string.ID_1200_instalacion_error)
                .setPositiveButton(R.string.ID_1200_reinstalar, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Clearing "savedVersionDb" makes VersionActivity treat the database as
                        // not installed and download it again.
                        SharedPreferences prefs = mcontext.getSharedPreferences("versionPrefs", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putString("savedVersionDb", null);
                        editor.commit();

                        startActivity(new Intent(mcontext, VersionActivity.class));
                        getActivity().finish();

                        sendTrazaEvent("/Home/Evento/ErrorInstalacion/Reinstalar", null);

                    }
                }).setCancelable(false).create();
        return alertDialogErrorBBDD;
    }

    /**
     * Returns the minimum database version compared against the saved one. The branches are keyed
     * on the user's country code, matched case-insensitively, and a null country gets its own
     * branch.
     */
    private int getMinDbVersion() {
        String countryUser = SettingsConstants.getCountryUser(getActivity());
        int minVersionDb = 0;

        if(countryUser != null && (countryUser.equalsIgnoreCase("MX") || countryUser.equalsIgnoreCase("CO") ||
                countryUser.equalsIgnoreCase("ES") || countryUser.equalsIgnoreCase("BR"))) {
            minVersionDb = 283006;
        } else if(countryUser != null && countryUser.equalsIgnoreCase("INT")) {
            minVersionDb = 283006;
        } else {
            //resto de paises
            if(countryUser != null) {
                minVersionDb = 283006;
            } else {
                minVersionDb = 283006;
            }
        }

        return minVersionDb;
    }


    /**
     * refrescar o no segun tiempo
     *
     * @return
     */
    private boolean flujoNormal(boolean refresh) {
        // Reloads docalerts from the database when refresh is requested, when the stored refresh
        // flag is set, or when none are loaded. Otherwise it redraws the carousel from the list
        // already held. It returns true unless an exception occurs. On failure it checks whether
        // the database file exists in the installation directory and offers a reinstall if it does
        // not.
        boolean result = false;

        try {

            boolean boolRefresh = SettingsConstants.getRefreshDocalerts(getActivity());

            // Any one of the three conditions triggers a reload. didUpdateImages passes true so
            // newly downloaded images are picked up.
            if (refresh || boolRefresh || docAlerts.size() == 0) {

                DocalertLocalDataSourceLegacy docalertsDAO = new DocalertLocalDataSourceLegacy(getActivity());
                docalertsDAO.open();
                try {

                pageIndicator.setTotalNoOfDots(5);
                pageIndicator.setActiveDot(0);
                pageIndicator.setDotSpacing(10);

                // Replaces the held list. If the query returns no rows, the carousel keeps its
                // previous content, because only a non-empty result is handed to it.
                docAlerts = docalertsDAO.getAllDocAlertsQueries();

                // Images must be attached before the list goes to the adapter, because each slide
                // takes its bitmap or default image id from the DocAlert object.
                if (docAlerts.size() > 0) {

                    setImgCarrusel();

                    updateCarrouselDocalerts(docAlerts);
                }

                } finally {
                    // Closed in finally so a failure while filling the carousel still releases the
                    // database.
                    docalertsDAO.close();
                }

                // Clearing the flag means later resumes reuse the held list until something sets
                // it again.
                SettingsConstants.setRefreshDocalerts(getActivity(), false);
            }
            else {
                updateCarrouselDocalerts(docAlerts);
            }
            result = true;
        } catch (Exception e) {
            LogFendalor.e(TAG,"Exception en flujoNormal()", e);
            Utils.sendTrazaEventException("/Home/Evento/ErrorInstalacion/FlujoNormal", e, analytics);
            // A missing database file means the install is broken, so the reinstall dialog is
            // shown. Any error while showing it is ignored.
            File file = new File(DBUtils.getInstallationDirectory(getActivity()) + File.separator + VersionManager.getDbName());
            if (!file.exists()) {
                try {
                      alertaErrorInstalacion().show();
                } catch (Exception ex) {

                }
            }

        }

        return result;
    }

    /**
     * Replaces the docalert part of the carousel and redraws. The banner slot is untouched.
     */
    private void updateCarrouselDocalerts(LinkedList<DocAlert> docAlerts) {
        this.carrouselDocalerts = docAlerts;
        updateCarrousel();
    }

    /**
     * Rebuilds the pager from scratch: the banner slide first, if any, then one slide per
     * docalert. For a banner plus 4 docalerts the list has 5 items and the indicator shows 5 dots
     * with the first active.
     */
    private void updateCarrousel() {
        LinkedList<SliderItem> dataList = new LinkedList<>();
        if (carrouselBanner != null) {
            SliderItem sliderItem = new SliderItem();
            sliderItem.setDataObject(carrouselBanner);
            dataList.add(sliderItem);
        }


        for (DocAlert docAlert : carrouselDocalerts) {
            SliderItem item = new SliderItem();
            item.setDataObject(docAlert);
            dataList.add(item);
        }
        // A new adapter is built on every call rather than updating the old one, and the pager
        // jumps back to page 0.
        adapter = new CarruselAdapter(getActivity(), dataList, navigation);
        pager.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        pager.setCurrentItem(0);
        pageIndicator.setTotalNoOfDots(dataList.size());
        pageIndicator.setActiveDot(0);
        LogFendalor.d(TAG, "Number of items pager: " + dataList.size());

        // Para mostrar los indicadores de página
        pageIndicator.setVisibility(View.GONE);
        pageIndicator.setVisibility(View.VISIBLE);


    }

    /**
     * Gives each held docalert its cached bitmap, or a default image id when no cached image
     * exists, then advances the stored batch so the next load uses another set of defaults.
     */
    private void setImgCarrusel() {

        try {

            // The batch selects which set of default images is used. It is read from and saved to
            // settings, so it persists across app runs.
            int batch = SettingsConstants.getCarruselBatch(getActivity());
            ArrayList<Integer> lastImgs = new ArrayList<Integer>();
            SettingsConstants.getLastCarruselImgs(getActivity());

            ImagenesDataSourceLegacy imagenesDataSource = new ImagenesDataSourceLegacy(getActivity());
            imagenesDataSource.open();

            for (int i = 0; i < docAlerts.size(); i++) {

                // Looks up the image downloaded earlier for this docalert's image URL in the local
                // image store.
                Bitmap bitmap = imagenesDataSource.getBitmapByUrl(docAlerts.get(i).getUrlImagen());

                if (bitmap != null) {
                    docAlerts.get(i).setBitmap(bitmap);
                } else {
                    // Default ids depend on the slide position and the batch. For batch 1,
                    // position 0 gets 6.
                    int imgSelect = getImgDefault(batch, i);
                    docAlerts.get(i).setIdImagDefault(imgSelect);
                }

            }
            imagenesDataSource.close();

            // Cycles the batch: pediatric builds go 0, 1, 2, 0, and others go 0, 1, 2, 3, 0. For
            // example, a non-pediatric batch of 3 becomes 0.
            batch = batch < (Utils.isFendalorPediatrico(getActivity()) ? 2 : 3) ? batch + 1 : 0;
            SettingsConstants.setCarruselBatch(getActivity(), batch);

            SettingsConstants.setLastCarruselImgs(getActivity(), lastImgs);

        } catch (Exception e) {
            LogFendalor.e(TAG, "error asignando imagenes", e);
        }
    }

    /**
     * Actualizamos docalerts por si hay alguno nuevo.
     */
    @Override
    public void didUpdateImages() {
        // Image syncs can finish after the fragment is detached, and a reload then would need an
        // activity, so the callback is ignored.
        if (getActivity() == null){
            return;
        } else {
            flujoNormal(true);
        }
    }

    /**
     * Rewrites the activity's toolbar title as two lines and hides the search box, the second
     * button row and their separator. It runs from onCreateView and relies on the toolbar already
     * being in the activity's layout.
     */
    private void customizacionesPediatria() {
        TextView txtTitulo = getActivity().findViewById(R.id.toolbar_home);
        txtTitulo.setText(Html.fromHtml("fendaLor<br>Pediatría"));
        txtTitulo.setLines(2);
        txtTitulo.setTextSize(20f);
        txtTitulo.setSingleLine(false);

        llBuscador.setVisibility(View.GONE);
        llBotonera2.setVisibility(View.GONE);
        vSeparadorDos.setVisibility(View.GONE);
    }

    /**
     * Refreshes the badge when another component broadcasts that the mailbox changed.
     */
    BroadcastReceiver onBuzonNotificacionesUpdated = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Registered with a filter for this action only. The check also keeps other actions
            // from refreshing the badge.
            if (intent.getAction().equals("BUZON_NOTIFICACIONES_UPDATED")) {
                LogFendalor.d(TAG, "Buzón de notificaciones updated!");
                updateBadgeNotificaciones();

            }
        }
    };

    /**
     * Reads the pending count and updates the badge views. The views are touched only after
     * onCreateOptionsMenu has created them; before that only alertCount changes.
     */
    private void updateBadgeNotificaciones() {

        alertCount = NotificationsHelper.Companion.getPendingNotificationsNumber(getActivity());

        // The badge views exist only after the options menu was created with the mailbox enabled.
        // imageViewNotificaciones is assigned in the same step, so it is set whenever these three
        // are.
        if (rootViewBadgeNotificaciones != null &&
                countTextView != null &&
                redCircle != null) {

            // Comprobamos si debe mostrarse el Buzón de notificaciones
            if(NotificationsHelper.Companion.mostrarBuzonNotificaciones(getContext())) {

                imageViewNotificaciones.setVisibility(View.VISIBLE);
                countTextView.setVisibility(View.VISIBLE);

                // A count of 3 shows "3" with the red circle. A count of 0 shows an empty label
                // and hides the circle.
                if (alertCount > 0) {
                    countTextView.setText(String.valueOf(alertCount));
                } else {
                    countTextView.setText("");
                }
                redCircle.setVisibility((alertCount > 0) ? View.VISIBLE : View.GONE);
            } else {
                imageViewNotificaciones.setVisibility(View.GONE);
                redCircle.setVisibility(View.GONE);
                countTextView.setVisibility(View.GONE);
            }
        }
    }

    // Devuelve el id de la imagen por defecto según el lote (batch) y la posición (index)
    // de la celda en el carrusel.
    private int getImgDefault(int batch, int index) {
        // For positions 0 to 4 the result is batch*5 + index + 1, so batch 2, position 3 gives 14.
        // Positions 5 and above reuse position 2's value. A batch outside 0 to 3 leaves the result
        // at 0.
        int idImg = 0;
        if (index == 0) {
            if (batch == 0)
                idImg = 1;
            else if (batch == 1)
                idImg = 6;
            else if (batch == 2)
                idImg = 11;
            else if (batch == 3)
                idImg = 16;

            return idImg;
        }
        if (index == 1) {
            if (batch == 0)
                idImg = 2;
            else if (batch == 1)
                idImg = 7;
            else if (batch == 2)
                idImg = 12;
            else if (batch == 3)
                idImg = 17;

            return idImg;
        }
        if (index == 2) {
            if (batch == 0)
                idImg = 3;
            else if (batch == 1)
                idImg = 8;
            else if (batch == 2)
                idImg = 13;
            else if (batch == 3)
                idImg = 18;

            return idImg;
        }
        if (index == 3) {
            if (batch == 0)
                idImg = 4;
            else if (batch == 1)
                idImg = 9;
            else if (batch == 2)
                idImg = 14;
            else if (batch == 3)
                idImg = 19;

            return idImg;
        }
        if (index == 4) {
            if (batch == 0)
                idImg = 5;
            else if (batch == 1)
                idImg = 10;
            else if (batch == 2)
                idImg = 15;
            else if (batch == 3)
                idImg = 20;

            return idImg;
        }

        // Resto de posiciones: mismas imágenes que la posición 2
        if (batch == 0)
            idImg = 3;
        else if (batch == 1)
            idImg = 8;
        else if (batch == 2)
            idImg = 13;
        else if (batch == 3)
            idImg = 18;

        return idImg;
    }

}
