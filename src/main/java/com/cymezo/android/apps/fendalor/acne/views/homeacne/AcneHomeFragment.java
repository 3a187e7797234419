/*
 * Builds the acne module's home screen: a header banner, a search bar, six navigation buttons and
 * a local banner image, each of which opens another fragment or tool screen through the navigation
 * helpers inherited from the superclass. When the view is created, the header and the button
 * titles are read from the local databases, and onActivityCreated then fills the local banner.
 * onResume refreshes the header from the network at most once per fetch period. A result is shown
 * at once by setDatoscabecera and persisted by callSaveData, whose stored row and image file are
 * what the next onCreateView reads. The header views and cabeceraSubscription are the state shared
 * between the view lifecycle and the network callback, and onDestroyView cancels that
 * subscription.
 */
package com.cymezo.android.apps.fendalor.acne.views.homeacne;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.cymezo.android.apps.fendalor.acne.R;
import com.cymezo.android.apps.fendalor.acne.io.ModuloApiAdapter;
import com.cymezo.android.apps.fendalor.acne.io.db.cabecera.CabeceraDataSource;
import com.cymezo.android.apps.fendalor.acne.io.db.documentacion.DocumentacionDataSource;
import com.cymezo.android.apps.fendalor.acne.io.db.home.AcneDataSource;
import com.cymezo.android.apps.fendalor.acne.io.model.BannerCabecera;
import com.cymezo.android.apps.fendalor.acne.io.model.NavHome;
import com.cymezo.android.apps.fendalor.acne.io.model.RespuestasExpertas;
import com.cymezo.android.apps.fendalor.acne.views.buscador.BuscadorAcneFragment;
import com.cymezo.android.apps.fendalor.acne.views.docalerts.DocalertsAcneFragment;
import com.cymezo.android.apps.fendalor.acne.views.documentacion.DocOnlineFragment;
import com.cymezo.android.apps.fendalor.acne.views.documentacion.DocsListFragment;
import com.cymezo.android.apps.fendalor.acne.views.respuestas.RespuestasListFragment;
import com.cymezo.android.apps.fendalor.acne.views.vademecum.VademecumParentFragment;
import com.cymezo.core.fendalor.common.LogFendalor;
import com.cymezo.core.fendalor.common.task.SaveImagenTask;
import com.cymezo.core.fendalor.common.ui.FendalorWebviewFragment;
import com.cymezo.core.fendalor.common.utils.Utils;
import com.cymezo.core.fendalor.model.entities.ads.Banner;
import com.cymezo.core.fendalor.tools.FendalorFragment;
import com.cymezo.core.fendalor.views.docalerts.DocalertDetailFragment;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Relies on FendalorFragment for callbackNavigation, navigation, sendTrazaEvent and
 * setTitleToolbarHome, none of which are declared here.
 */
public class AcneHomeFragment extends FendalorFragment {

    protected static final String TAG = "AcneHomeFragment";

    /**
     * Header views are bound in onCreateView, and setDatoscabecera writes to them both during
     * creation and later from the network callback.
     */
    private LinearLayout llCabecera;
    private ImageView imgCabecera, localBanner;
    private TextView titleCabecera, subtitleCabecera;
    /**
     * Holds the six button labels in the order uno to seis, so index i lines up with entry i of
     * homeMenu in setTextos.
     */
    private ArrayList<TextView> textviewsBotones = new ArrayList<>();
    /**
     * Menu entries read from AcneDataSource in setTextos; only the first six titles are shown.
     */
    private ArrayList<NavHome> homeMenu = new ArrayList<>();
    /**
     * Pending header request, kept so that onDestroyView can cancel it before a late result writes
     * into views that no longer exist.
     */
    private Subscription cabeceraSubscription;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without this call, onCreateOptionsMenu and onOptionsItemSelected below would not be
        // invoked for this fragment.
        setHasOptionsMenu(true);

        View view = inflater.inflate(R.layout.acne_home, container, false);

        setTitleToolbarHome(getResources().getString(R.string.title_acne));

        llCabecera = (LinearLayout) view.findViewById(R.id.ll_cabecera);
        imgCabecera = (ImageView) view.findViewById(R.id.img_destacada);
        titleCabecera = (TextView) view.findViewById(R.id.title_banner);
        subtitleCabecera = (TextView) view.findViewById(R.id.subtitle_banner);

        TextView hintSearch = (TextView) view.findViewById(R.id.hint_buscador);
        hintSearch.setText(R.string.search_hint_acne);
        LinearLayout ll_buscador = (LinearLayout) view.findViewById(R.id.buscador);
        ll_buscador.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorAcnePrimary));
        final LinearLayout llBuscador = (LinearLayout) view.findViewById(R.id.ll_buscador);
        // Tapping the search bar does not search here; it opens BuscadorAcneFragment with a buscar
        // argument of 0.
        llBuscador.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle args = new Bundle();
                args.putInt("buscar", 0);
                Fragment findFragment = new BuscadorAcneFragment();
                findFragment.setArguments(args);
                callbackNavigation.loadFragment(findFragment);
            }
        });

        // All six buttons share clickButtons, which tells them apart by view id.
        LinearLayout llBoton1 = (LinearLayout) view.findViewById(R.id.btn_uno);
        llBoton1.setOnClickListener(clickButtons);
        LinearLayout llBoton2 = (LinearLayout) view.findViewById(R.id.btn_dos);
        llBoton2.setOnClickListener(clickButtons);
        LinearLayout llBoton3 = (LinearLayout) view.findViewById(R.id.btn_tres);
        llBoton3.setOnClickListener(clickButtons);
        LinearLayout llBoton4 = (LinearLayout) view.findViewById(R.id.btn_cuatro);
        llBoton4.setOnClickListener(clickButtons);
        LinearLayout llBoton5 = (LinearLayout) view.findViewById(R.id.btn_cinco);
        llBoton5.setOnClickListener(clickButtons);
        LinearLayout llBoton6 = (LinearLayout) view.findViewById(R.id.btn_seis);
        llBoton6.setOnClickListener(clickButtons);

        // The fragment instance and this list can outlive a destroyed view, so the list is emptied
        // first; otherwise a recreated view would append six more labels after the stale ones.
        textviewsBotones.clear();
        TextView textBoton1 = (TextView) view.findViewById(R.id.txt_uno);
        textviewsBotones.add(textBoton1);
        TextView textBoton2 = (TextView) view.findViewById(R.id.txt_dos);
        textviewsBotones.add(textBoton2);
        TextView textBoton3 = (TextView) view.findViewById(R.id.txt_tres);
        textviewsBotones.add(textBoton3);
        TextView textBoton4 = (TextView) view.findViewById(R.id.txt_cuatro);
        textviewsBotones.add(textBoton4);
        TextView textBoton5 = (TextView) view.findViewById(R.id.txt_cinco);
        textviewsBotones.add(textBoton5);
        TextView textBoton6 = (TextView) view.findViewById(R.id.txt_seis);
        textviewsBotones.add(textBoton6);

        this.localBanner = (ImageView) view.findViewById(R.id.banner);
        // The local banner always opens the vademecum, whatever image getBanner puts into it.
        this.localBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Fragment vademecumFragment = new VademecumParentFragment();
                callbackNavigation.loadFragment(vademecumFragment);
                sendTrazaEvent("/Acne/Home/Evento/Vademecum", null);
            }
        });

        // The cached header is read synchronously from the database, so the screen shows a header
        // before, or without, the network refresh started in onResume.
        CabeceraDataSource cabeceraDataSource = new CabeceraDataSource(getActivity());
        cabeceraDataSource.open();
        BannerCabecera cabecera = cabeceraDataSource.getCabecera();
        cabeceraDataSource.close();

        // These calls must come after the views above are bound, because both write into them.
        setDatoscabecera(cabecera);
        setTextos();

        return view;
    }

    /**
     * Each branch opens one destination and sends a trace event; an id that matches no branch does
     * nothing.
     */
    View.OnClickListener clickButtons = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            final int id = view.getId();
            if (id == R.id.btn_uno) {
                Fragment find = new DocalertsAcneFragment();
                callbackNavigation.loadFragment(find);
                sendTrazaEvent("/Acne/Home/Evento/Docalerts", null);

            } else if (id == R.id.btn_dos) {
                // The title is read back from the label that setTextos filled, so the list screen
                // shows the same text as the button; parent 2 is passed along, while btn_seis
                // passes 6.
                TextView title = (TextView) getActivity().findViewById(R.id.txt_dos);
                Bundle args = new Bundle();
                args.putInt("index", 0);
                args.putInt("parent", 2);
                args.putString("title", title.getText().toString());
                Fragment findFragment = new DocsListFragment();
                findFragment.setArguments(args);
                callbackNavigation.loadFragment(findFragment);
                sendTrazaEvent("/Acne/Home/Evento/Documentacion en consulta", null);

            } else if (id == R.id.btn_tres) {
                Fragment find = new RespuestasListFragment();
                callbackNavigation.loadFragment(find);
                sendTrazaEvent("/Acne/Home/Evento/Respuestas expertas", null);

            } else if (id == R.id.btn_cuatro) {
                // Tool 240 opens only when the database returns at least two entries, because
                // get(0) and get(1) are passed on; a shorter list skips navigation, yet the trace
                // event below is still sent.
                ArrayList<String> toolData = getToolData(240);

                AcneDataSource acneDataSource = new AcneDataSource(getActivity());
                acneDataSource.open();
                // Banner id 1 is optional: when it exists, its image and click URLs go to the tool
                // screen through the Banner variant of the call, otherwise the plain variant is
                // used.
                Banner banner = acneDataSource.getBannerByID(1, getResources().getString
                        (R.string.tipo_device));
                acneDataSource.close();

                if (toolData.size() > 1) {
                    if (banner != null) {
                        navigation.goHerramientaActivityFromModuloBanner(240, "acne", toolData.get(0), toolData.get(1),
                                banner.getImageUrl(), banner.getClickUrl());
                    } else {
                        navigation.goHerramientaActivityFromModulo(240, "acne", toolData.get(0), toolData.get(1));
                    }
                }
                sendTrazaEvent("/Acne/Home/Evento/Algoritmo de tto", null);
            } else if (id == R.id.btn_cinco) {
                // Same flow as btn_cuatro, but with tool id 239.
                ArrayList<String> toolData = getToolData(239);

                AcneDataSource acneDataSource = new AcneDataSource(getActivity());
                acneDataSource.open();
                Banner banner = acneDataSource.getBannerByID(1, getResources().getString
                        (R.string.tipo_device));
                acneDataSource.close();

                if (toolData.size() > 1) {
                    if (banner != null) {
                        navigation.goHerramientaActivityFromModuloBanner(239, "acne", toolData.get(0), toolData.get(1),
                                banner.getImageUrl(), banner.getClickUrl());
                    } else {
                        navigation.goHerramientaActivityFromModulo(239, "acne", toolData.get(0), toolData.get(1));
                    }
                }
                sendTrazaEvent("/Acne/Home/Evento/Dosificadora", null);

            } else if (id == R.id.btn_seis) {
                // Same flow as btn_dos, reading txt_seis and passing parent 6.
                TextView title = (TextView) getActivity().findViewById(R.id.txt_seis);
                Bundle args = new Bundle();
                args.putInt("index", 0);
                args.putInt("parent", 6);
                args.putString("title", title.getText().toString());
                Fragment findFragment = new DocsListFragment();
                findFragment.setArguments(args);
                callbackNavigation.loadFragment(findFragment);
                sendTrazaEvent("/Acne/Home/Evento/Educacion al paciente", null);
            }
        }
    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs after onCreateView, so localBanner is already bound when getBanner fills it.
        getBanner();
    }

    private void getBanner() {
        AcneDataSource acneDataSource = new AcneDataSource(getActivity());
        acneDataSource.open();
        // Banner id 2 is looked up for the device type string held in the tipo_device resource.
        Banner banner = acneDataSource.getBannerByID(2, getResources().getString(R
                .string.tipo_device));
        if (banner != null) {

            // The banner's image field is decoded by Utils.decodeB64 into a bitmap rather than
            // loaded as a URL; a null or zero-byte result leaves the layout's own image in place,
            // but the view is still made visible.
            Bitmap bm = Utils.decodeB64(banner.getImageUrl());
            if (bm != null && bm.getByteCount() > 0) {
                localBanner.setImageBitmap(bm);
            }
            localBanner.setVisibility(View.VISIBLE);
        }
        // The data source is closed whether or not a banner was found.
        acneDataSource.close();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Offline, no refresh is attempted and the cached header from onCreateView stays on
        // screen.
        if (Utils.isOnline(getActivity())) {
            SharedPreferences versionPref = getActivity().getSharedPreferences("versionPrefs", Context.MODE_PRIVATE);

            long lastUpdate = versionPref.getLong("lastAcneCabeceraUpdate", 0);
            long currentTime = System.currentTimeMillis();
            // Refresh only after the fetch period has passed; on the first run lastUpdate defaults
            // to 0, so 0 + FETCH_PERIOD_CABECERA_MODULO is below the current time and the request
            // goes out.
            if ((lastUpdate + Utils.FETCH_PERIOD_CABECERA_MODULO) < currentTime) {
                SharedPreferences.Editor editor = versionPref.edit();
                // The timestamp is written before the request starts, so any onResume within the
                // period starts no second request, whatever the outcome of this one.
                editor.putLong("lastAcneCabeceraUpdate", System.currentTimeMillis());
                editor.commit();

                callToCabeceraBanner();
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Cancelling here stops onNext from calling setDatoscabecera on views released by this
        // teardown.
        if (cabeceraSubscription != null) {
            cabeceraSubscription.unsubscribe();
            cabeceraSubscription = null;
        }
        super.onDestroyView();
    }

    private void setButtonHome() {
    }

    private void setTextos() {
        AcneDataSource source = new AcneDataSource(getActivity());
        source.open();
        homeMenu = source.getMenuHome();
        source.close();

        // With fewer than six entries, every label keeps its layout text; with six or more, entry
        // i titles button i and any further entries are ignored.
        if (homeMenu.size() > 5) {
            for(int i = 0; i<6; i++) {
                textviewsBotones.get(i).setText(homeMenu.get(i).getTitulo());
            }
        }
    }

    /**
     * Shows a header taken either from the database or from the network; a null header leaves the
     * current views unchanged.
     */
    private void setDatoscabecera(BannerCabecera cabecera) {
        if (cabecera != null) {

            final String titulo = cabecera.getTitle();
            final BannerCabecera bannerCabecera = cabecera;

            // The image is first looked up in app-private storage under Utils.getFileName of its
            // URL, the name callSaveData downloads it to; if that file is missing, or Picasso
            // fails to load it, the remote URL is loaded instead.
            File fileImg = getActivity().getFileStreamPath(Utils.getFileName(cabecera.getImagen()));
            if (fileImg.exists() && fileImg != null) {
                Picasso.with(getActivity()).load(fileImg).into(imgCabecera, new com.squareup.picasso.Callback() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onError() {
                        Picasso.with(getActivity()).load(bannerCabecera.getImagen()).into(imgCabecera);
                    }
                });
            } else {
                Picasso.with(getActivity()).load(cabecera.getImagen()).into(imgCabecera);
            }

            // The link type chooses where a tap goes; the url and title are captured here for the
            // listener.
            if (cabecera.getLink() != null) {
                final String url = cabecera.getLink().getUrl();

                llCabecera.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            sendTrazaEvent("/Acne/Home/Evento/Cabecera", null);
                            // For docalert and document links, url holds a numeric id parsed with
                            // Integer.valueOf, so a url of "1234" opens docalert 1234 in the acne
                            // module.
                            if (bannerCabecera.getLink().getType().equals("docalert")) {
                                Bundle args = new Bundle();
                                int id = Integer.valueOf(url);
                                args.putInt("id", id);
                                args.putString("module", "acne");

                                Fragment doc = new DocalertDetailFragment();
                                doc.setArguments(args);
                                callbackNavigation.loadFragment(doc);
                            } else if (bannerCabecera.getLink().getType().equals("document")) {
                                // createBundleForDocument can return null, in which case the tap
                                // opens nothing.
                                Bundle args = DocumentacionDataSource.createBundleForDocument(Integer.valueOf(url),
                                        "acne", getActivity());
                                if (args != null) {
                                    Fragment doc = new DocOnlineFragment();
                                    doc.setArguments(args);
                                    callbackNavigation.loadFragment(doc);
                                }
                            } else if (bannerCabecera.getLink().getType().equals("tool")) {
                                // Same flow as btn_cuatro, but the tool id comes from url and must
                                // be numeric.
                                ArrayList<String> toolData = getToolData(Integer.valueOf(url));

                                AcneDataSource acneDataSource = new AcneDataSource(getActivity());
                                acneDataSource.open();
                                Banner banner = acneDataSource.getBannerByID(1, getResources()
                                        .getString(R.string.tipo_device));
                                acneDataSource.close();

                                if (toolData.size() > 1) {
                                    if (banner != null) {
                                        navigation.goHerramientaActivityFromModuloBanner(Integer.valueOf(url), "acne",
                                                toolData.get(0),
                                                toolData.get(1), banner.getImageUrl(), banner.getClickUrl());
                                    } else {
                                        navigation.goHerramientaActivityFromModulo(Integer.valueOf(url), "acne",
                                                toolData.get(0), toolData.get(1));
                                    }
                                }
                            } else if (bannerCabecera.getLink().getType().equals("deeplink")) {
                                //Dispatch deeplink
                                navigation.goFendalorUrlDispatcher(url, titulo, "acne", "");

                            } else {
                                // Any other type, including an unknown one, is treated as a web
                                // address and opened in FendalorWebviewFragment under the header
                                // title.
                                Bundle args = new Bundle();
                                args.putString("link", url);
                                args.putString("title", titulo);

                                Fragment doc = new FendalorWebviewFragment();
                                doc.setArguments(args);
                                callbackNavigation.loadFragment(doc);
                            }
                        } catch (Exception ex) {
                        }
                    }


                });
            } else {
                // Clearing the listener alone leaves the view clickable, so setClickable(false)
                // also drops the click state set by an earlier header that had a link.
                llCabecera.setOnClickListener(null);
                llCabecera.setClickable(false);
            }
            titleCabecera.setText(titulo);
            // The subtitle is shown only when it is non-null and non-empty; otherwise it is
            // removed from the layout.
            if (cabecera.getSubtitle() != null && !cabecera.getSubtitle().isEmpty()) {
                subtitleCabecera.setText(cabecera.getSubtitle());
                subtitleCabecera.setVisibility(View.VISIBLE);
            } else {
                subtitleCabecera.setVisibility(View.GONE);
            }
        }
    }

    public void callToCabeceraBanner() {
        SharedPreferences prefsLogin = getActivity().getSharedPreferences("loginPrefs", Context.MODE_PRIVATE);

        // Credentials come from loginPrefs and default to empty strings; the work runs on a new
        // thread and results are observed on the main thread, so onNext can update views directly.
        cabeceraSubscription = ModuloApiAdapter.getCabeceraModulo(prefsLogin.getString("username", ""), prefsLogin
                        .getString("password_cypher", ""), "acne",
                "apaisado_grande")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Subscriber<BannerCabecera>() {
                    @Override
                    public void onCompleted() {
                        LogFendalor.d("WS", "onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogFendalor.e("WS", "onError", e);
                    }

                    @Override
                    public void onNext(BannerCabecera bannerCabecera) {
                        LogFendalor.d("WS", "onNext");
                        // The new header is displayed first and then persisted, so the next
                        // onCreateView reads it even when offline.
                        setDatoscabecera(bannerCabecera);

                        callSaveData(bannerCabecera);
                    }
                });
    }

    /**
     * Deletes and then stores, so the database read in onCreateView returns this header;
     * SaveImagenTask then downloads the image under Utils.getFileName, the same name
     * setDatoscabecera checks for.
     */
    private void callSaveData(BannerCabecera bannerCabecera) {
        CabeceraDataSource cabeceraDataSource = new CabeceraDataSource(getActivity());
        cabeceraDataSource.open();
        cabeceraDataSource.deleteCabecera();
        cabeceraDataSource.storeCabecera(bannerCabecera);
        cabeceraDataSource.close();

        ArrayList<String> urls = new ArrayList<>();
        ArrayList<String> fileNames = new ArrayList<>();
        urls.add(bannerCabecera.getImagen());
        fileNames.add(Utils.getFileName(bannerCabecera.getImagen()));
        new SaveImagenTask(getActivity()).execute(urls, fileNames);
    }

    public void callToRespuestasExpertas() {
        SharedPreferences prefsLogin = getActivity().getSharedPreferences("loginPrefs", Context.MODE_PRIVATE);


        ModuloApiAdapter.getRespuestasExpertas(prefsLogin.getString("username", ""), prefsLogin
                .getString("password_cypher", ""), "acne")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Subscriber<List<RespuestasExpertas>>() {
                    @Override
                    public void onCompleted() {
                        LogFendalor.d("WS", "onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogFendalor.e("WS", "onError", e);
                    }

                    @Override
                    public void onNext(List<RespuestasExpertas> respuestasExpertases) {
                        LogFendalor.d("WS", "onNext");
                    }
                });
    }

    /**
     * Opens and closes its own data source on each call; callers need at least two entries before
     * they navigate.
     */
    private ArrayList<String> getToolData(int toolId) {
        AcneDataSource acneDataSource = new AcneDataSource(getActivity());
        acneDataSource.open();
        ArrayList<String> toolData = acneDataSource.getHerramientaFileById(toolId);
        acneDataSource.close();
        return toolData;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first keeps items added by the hosting activity or earlier fragments from
        // appearing next to menu_id's items.
        menu.clear();
        inflater.inflate(R.menu.menu_id, menu);

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();

        // The menu_fendalor item leaves the module for the home activity; every other item is
        // passed to the superclass.
        if (id == R.id.menu_fendalor) {
            navigation.goHomeActivity();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
