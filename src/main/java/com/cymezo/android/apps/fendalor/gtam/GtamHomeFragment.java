/*
 * Builds the GTAM home screen: a search bar, topic buttons, a banner and an options menu, each tap
 * logged with sendTrazaEvent. Topic buttons open the topic viewer through a NavigatorVisorTemas
 * that uses the shared context from GtamPreferences, and store it in SharedData.lastNav. Search
 * and the authors page go through the host's FendalorCallback, so they land on its back stack. One
 * button uses the URL dispatcher and pushes a marker intent that GtamHomeActivity pops on back.
 * When the view is built after a navigation-drawer redirect, the stored navigator's stack is
 * recovered once and the flag is cleared.
 */
package com.cymezo.android.apps.fendalor.gtam;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cymezo.android.apps.fendalor.gtam.buscador.BuscadorGtamFragment;
import com.cymezo.core.fendalor.ads.BannerView;
import com.cymezo.core.fendalor.common.ui.FendalorWebviewFragment;
import com.cymezo.core.fendalor.tools.FendalorFragment;
import com.cymezo.core.fendalor.tools.SharedData;
import com.taldedor.android.stwidoctus.visortemas.enumeraciones.TIPO_CONTENIDO;
import com.taldedor.android.stwidoctus.visortemas.tools.NavigatorVisorTemas;

public class GtamHomeFragment extends FendalorFragment {

    private BannerView banner;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without this the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
        // called.
        setHasOptionsMenu(true);
        final View view = inflater.inflate(R.layout.gtam_home, container, false);

        sendTrazaEvent("/Gtam/Home", null);

        // Kept in a field because banners are requested later in onActivityCreated, not here.
        banner =(BannerView) view.findViewById(R.id.banner_view);

        final String moduleTitle = getString(R.string.title_GTAM);
        setTitleToolbarHome(moduleTitle);

        final TextView hintBuscador = (TextView) view.findViewById(R.id.hint_buscador);
        hintBuscador.setText(R.string.search_hint);

        final LinearLayout buscadorLayout = (LinearLayout) view.findViewById(R.id.buscador_gtam);
        buscadorLayout.setBackgroundResource(R.color.colorGTAMPrimary);

        final LinearLayout ll_buscador = (LinearLayout) view.findViewById(R.id.ll_buscador);
        ll_buscador.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendTrazaEvent("/Gtam/Home/Evento/Buscador", null);
                // Search opens through the host's FendalorCallback rather than a direct fragment
                // transaction.
                callbackNavigation.loadFragment(new BuscadorGtamFragment());
            }
        });

        final View botonaspectosgenerales = view.findViewById(R.id.rlBtn1);
        botonaspectosgenerales.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendTrazaEvent("/Gtam/Home/Evento/AspectosGenerales", null);

                // getContextoVisor returns whatever was last stored with setContextoVisor, so that
                // context must be set before these buttons are tapped.
                final NavigatorVisorTemas navVT = new NavigatorVisorTemas(getActivity())
                        .setContextoDB(GtamPreferences.getContextoVisor())
                        .setTituloActionBar(R.string.title_btn1);
                // Each topic button passes a fixed knowledge-area id: 1000 here, then 2000, 3000
                // and 4000 for the next three buttons.
                navVT.showListaContenidosPorAreadeConocimiento(1000L);

                //registro el último fragmento
                SharedData.getInstance().lastNav = navVT;
            }
        });

        final View botonadultos = view.findViewById(R.id.rlAdultos);
        botonadultos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendTrazaEvent("/Gtam/Home/Evento/Adultos", null);

                final NavigatorVisorTemas navVT = new NavigatorVisorTemas(getActivity())
                        .setContextoDB(GtamPreferences.getContextoVisor())
                        .setTituloActionBar(R.string.title_sec3);
                navVT.showListaContenidosPorAreadeConocimiento(2000L);

                //registro el último fragmento
                SharedData.getInstance().lastNav = navVT;
            }
        });

        final View botonpediatrico = view.findViewById(R.id.rlPediatrico);
        botonpediatrico.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendTrazaEvent("/Gtam/Home/Evento/Pediatrico", null);

                final NavigatorVisorTemas navVT = new NavigatorVisorTemas(getActivity())
                        .setContextoDB(GtamPreferences.getContextoVisor())
                        .setTituloActionBar(R.string.title_sec4);
                navVT.showListaContenidosPorAreadeConocimiento(3000L);

                //registro el último fragmento
                SharedData.getInstance().lastNav = navVT;
            }
        });

        final View botoninfecciones = view.findViewById(R.id.rlBtn5);
        botoninfecciones.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendTrazaEvent("/Gtam/Home/Evento/Infecciones", null);

                final NavigatorVisorTemas navVT = new NavigatorVisorTemas(getActivity())
                        .setContextoDB(GtamPreferences.getContextoVisor())
                        .setTituloActionBar(R.string.title_btn5);
                navVT.showListaContenidosPorAreadeConocimiento(4000L);

                //registro el último fragmento
                SharedData.getInstance().lastNav = navVT;
            }
        });

        final View botondiagnostico = view.findViewById(R.id.rlBtn6);
        botondiagnostico.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendTrazaEvent("/Gtam/Home/Evento/Diagnóstico", null);

                final NavigatorVisorTemas navVT = new NavigatorVisorTemas(getActivity())
                        .setContextoDB(GtamPreferences.getContextoVisor())
                        .setTituloActionBar(R.string.title_GTAM);
                // Unlike the other topic buttons, this opens a single PATOLOGIA content item with
                // id 5000 instead of an area list.
                navVT.showContenido(TIPO_CONTENIDO.PATOLOGIA, 5000L);

                //registro el último fragmento
                SharedData.getInstance().lastNav = navVT;
            }
        });

        final View botonsensibilidades = view.findViewById(R.id.rlMicroorganismos);
        botonsensibilidades.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendTrazaEvent("/Gtam/Home/Evento/SensibilidadesAntimicrobianas", null);
                navigation.goFendalorUrlDispatcher("fendalor://herramientas/280","Sensibilidades Antimicrobianas","gtam", "portrait");

                //registro el último fragmento
                SharedData.getInstance().lastIntents.add(new Intent("home"));
            }
        });

        // SI VENGO DEL NAVIGATION DRAWER
        if (SharedData.getInstance().redirectModule) {
            // lastNav is stored as a general type in SharedData and cast back here; it holds the
            // navigator saved by the last topic button tap.
            NavigatorVisorTemas nav = (NavigatorVisorTemas) SharedData.getInstance().lastNav;
            if (nav != null) {
                nav.recoverActivityStack(intent -> false);
            }
            // Clearing the flag makes the recovery run only once, not on every later rebuild of
            // this view.
            SharedData.getInstance().redirectModule = false;
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the banner field is already set when the banners for
        // "/Gtam/Home" are requested.
        getBanners(banner, "/Gtam/Home");
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        // Clearing first drops items already added to the menu, so only the GTAM home menu is
        // shown.
        menu.clear();
        menuInflater.inflate(R.menu.menu_home_gtam, menu);
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handle item selection
        if (item.getItemId() == R.id.action_fendalor) {
            navigation.goHomeActivity();
            return true;
        } else if (item.getItemId() == R.id.menu_autores){
            sendTrazaEvent("/Gtam/Home/Evento/Autores", null);
            // The authors page is an HTML path from resources, shown in a FendalorWebviewFragment
            // that reads the "link" and "title" arguments.
            String path = getResources().getString(R.string.autores_gtam_html);
            Bundle data = new Bundle();
            data.putString("link", path);
            data.putString("title", getResources().getString(com.cymezo.core.fendalor.R.string.ID_4100_editores_y_autores));

            Fragment fragment = new FendalorWebviewFragment();
            fragment.setArguments(data);
            // Loading through the host callback puts the page on the activity's back stack, so
            // back returns to this home screen.
            callbackNavigation.loadFragment(fragment);
            return true;
        }
        else {
            return super.onOptionsItemSelected(item);
        }
    }

}
