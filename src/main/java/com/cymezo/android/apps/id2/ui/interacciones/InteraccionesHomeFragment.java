/*
 * Lists the interactions the user has stored locally and lets them open an entry, delete one or
 * all, or open the results screen. onResume reloads the list from
 * LocalInteraccionesDataSourceLegacy, installs a new adapter, and then sets the results button and
 * the empty-list info text from that list. The adapter, context and several views are held in
 * static fields so the static methods removeItemList, capaInfo and the alert launchers can act on
 * the visible screen. Item taps open a different detail screen depending on the item's tipo
 * vinculante, and each also sends a screen trace.
 */
package com.cymezo.android.apps.id2.ui.interacciones;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.cymezo.android.apps.id2.R;
import com.cymezo.android.apps.id2.ui.interacciones.adapter.InteraccionesAdapter;
import com.cymezo.core.fendalor.ads.BannerView;
import com.cymezo.core.fendalor.analytics.AnalyticsTracks;
import com.cymezo.core.fendalor.common.LogFendalor;
import com.cymezo.core.fendalor.common.settings.SettingsConstants;
import com.cymezo.core.fendalor.model.db.interacciones.LocalInteraccionesDataSourceLegacy;
import com.cymezo.core.fendalor.model.entities.interacciones.LocalInteraccion;
import com.cymezo.core.fendalor.tools.FendalorFragment;
import com.cymezo.core.fendalor.views.comun.ShowDisclaimerActvity;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class InteraccionesHomeFragment extends FendalorFragment {

    protected static final String TAG = "InteraccionesActivity";

    /**
     * Instance field set in onCreateView; onDestroyView compares its adapter with the static one.
     */
    private ListView listSearch;
    /**
     * These fields are static so the static methods below can reach them. They hold whatever the
     * most recent onCreateView and onActivityCreated assigned, until that view or fragment is destroyed.
     */
    private static InteraccionesAdapter interaccionesAdapter;
    private static Context contexto;
    /**
     * accionBorrarTodo and removeItemList change this list in place and then call
     * notifyDataSetChanged on the adapter built from it in onResume.
     */
    private static ArrayList<LocalInteraccion> searchList = new ArrayList<LocalInteraccion>();
    private static TextView textoInfo;
    private static ImageView btnBorrarTodo;
    private static Button btnResultados;

    private BannerView banner;

    public InteraccionesHomeFragment(){}

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Required for this fragment's onCreateOptionsMenu and onOptionsItemSelected to be called.
        setHasOptionsMenu(true);
        View theView = inflater.inflate(R.layout.interacciones_home, container, false);

        setTitleToolbar(getResources().getString(R.string.ID_3400_titulo_controller));
        // Botón nueva búsqueda
        RelativeLayout buttonNew = (RelativeLayout) theView.findViewById(R.id.rl_buscador);
        buttonNew.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // New entries added in the search screen appear here on return, because onResume
                // reloads the list.
                Intent intent = new Intent(getActivity(), InteraccionesSearchActivity.class);
                startActivity(intent);
            }
        });

        // Lista
        listSearch = (ListView) theView.findViewById(R.id.lista);
        listSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes searchList, so this assumes the adapter shows the list in
                // its stored order: 0 opens an active ingredient, 1 a medication, 8 a combination,
                // and any other type does nothing.
                int tipo = searchList.get(position).getTipoVinculante();
                if (tipo == 0) {
                    navigation.goFichaPA(callbackNavigation, searchList.get(position).getIdPa());
                    // The outer catch swallows any failure while building or sending the trace;
                    // navigation has already been started by then.
                    try {
                        JSONObject content = new JSONObject();
                        try {
                            content.put("id_pa", searchList.get(position).getIdPa());
                        } catch (JSONException e) {}
                        sendTrazaScreen("/Interacciones/Ver principio activo", content);
                    } catch (Exception e) {}
                }
                else if (tipo == 1){
                    navigation.goFichaMed(callbackNavigation,searchList.get(position).getIdMedicamento());
                    try {
                        JSONObject content = new JSONObject();
                        try {
                            content.put("id_medicamento", searchList.get(position).getIdMedicamento());
                        } catch (JSONException e) {}
                        sendTrazaScreen("/Interacciones/Ver medicamento", content);
                    } catch (Exception e) {}
                }
                else if (tipo == 8){
                    navigation.goFichaCombiPA(callbackNavigation, searchList.get(position).getIdCombiPAs());
                    try {
                        JSONObject content = new JSONObject();
                        try {
                            content.put("id_combinacion", searchList.get(position).getIdCombiPAs());
                        } catch (JSONException e) {}
                        sendTrazaScreen("/Interacciones/Ver combinacion", content);
                    } catch (Exception e) {}
                }
            }
        });

        // Texto info
        textoInfo = (TextView) theView.findViewById(R.id.texto_info);

        // Boton borrar todo
        btnBorrarTodo = (ImageView) theView.findViewById(R.id.btn_borrar_todo);
        btnBorrarTodo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lanzarAlertaBorrarTodo();
            }
        });

        // Disclaimer short
        TextView disclaimerShort = (TextView) theView.findViewById(R.id.disclaimer_short);
        // A user country of "ES" in any letter case gets the no_mx short text; every other country
        // gets the mx text, and both are followed by the ver_mas string and ">".
        if(SettingsConstants.getCountryUser(getActivity()).equalsIgnoreCase("ES"))
            disclaimerShort.setText(getResources().getString(R.string.ID_3400_disclaimer_short_no_mx) + " " + getResources().getString(R.string.ID_0000_ver_mas) + " " + ">");
        else
            disclaimerShort.setText(getResources().getString(R.string.ID_3400_disclaimer_short_mx) + " " + getResources().getString(R.string.ID_0000_ver_mas) + " " + ">");

        disclaimerShort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String textoDisclaimer;
                // Repeats the country check to pick the full disclaimer, which is passed as the
                // "texto" extra together with the "/Interacciones" screen name.
                if(SettingsConstants.getCountryUser(getActivity()).equalsIgnoreCase("ES"))
                    textoDisclaimer = getResources().getString(R.string.ID_3500_disclaimer_no_mx);
                else
                    textoDisclaimer = getResources().getString(R.string.ID_3400_disclaimer_mx);

                Intent iDis= new Intent(getActivity(),ShowDisclaimerActvity.class);
                iDis.putExtra("texto",textoDisclaimer);
                iDis.putExtra("screen","/Interacciones");
                startActivity(iDis);
            }
        });


        // Botón resultados
        btnResultados = (Button) theView.findViewById(R.id.boton_results);
        // Whether this button can be pressed is decided by actualizarEstadoBotonInteracciones.
        btnResultados.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(),InteraccionesResultadosActivity.class);
                startActivity(intent);
            }
        });

        banner = (BannerView) theView.findViewById(R.id.banner_view);
        
        return theView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Set here rather than in onCreateView; the static dialog and removal methods build on
        // contexto, so they depend on this having run.
        contexto = getActivity();
        getBanners(banner,"/Interacciones",null);
    }

    @Override
    public void onResume() {
        LocalInteraccionesDataSourceLegacy localDataSource = new LocalInteraccionesDataSourceLegacy(getActivity());
        localDataSource.open();
        // If loading fails, the data source is closed, the error is logged and a non-cancelable
        // dialog is shown, and searchList keeps its previous contents.
        try {
            // Carga de lista
            localDataSource.open();
            searchList = (ArrayList<LocalInteraccion>) localDataSource.getLocalInteracciones();
            localDataSource.close();
        } catch(Exception e) {
            localDataSource.close();
            LogFendalor.e(TAG, "Error:" + e.getCause(), e);
            alertaErrorInstalacion().show();
        }

        // Carga de Adaptador
        interaccionesAdapter = new InteraccionesAdapter(getActivity(), searchList);
        listSearch.setAdapter(interaccionesAdapter);
        actualizarEstadoBotonInteracciones(getActivity());

        //Ocultar / Mostrar boton del borrar
        capaInfo();
        super.onResume();

    }

    @Override
    public void onDestroyView() {
        // Static references are cleared only while they still point at this fragment's views.
        View theView = getView();
        // Comparing with a view from this fragment's own tree leaves the statics alone when
        // another instance has already replaced them.
        if (theView != null && textoInfo == theView.findViewById(R.id.texto_info)) {
            textoInfo = null;
            btnBorrarTodo = null;
            btnResultados = null;
        }
        // Same ownership check for the adapter: it is cleared only if this fragment's list still
        // uses it.
        if (listSearch != null && interaccionesAdapter == listSearch.getAdapter()) {
            interaccionesAdapter = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Cleared only if it is still this fragment's activity, so a newer instance's context is
        // not dropped.
        if (contexto != null && contexto == getActivity()) {
            contexto = null;
        }
        super.onDestroy();
    }

    /**
     * Clears the store through inicializarLocal, then mirrors that in memory: empties searchList,
     * refreshes the adapter and the results button, shows the info text at wrap-content height and
     * hides the delete-all icon, the same state capaInfo sets for an empty list, and finally
     * records an event.
     */
    private void accionBorrarTodo(){
        LocalInteraccionesDataSourceLegacy dataSource = new LocalInteraccionesDataSourceLegacy(getActivity());
        dataSource.open();
        dataSource.inicializarLocal();
        dataSource.close();
        searchList.clear();
        interaccionesAdapter.notifyDataSetChanged();
        actualizarEstadoBotonInteracciones(getActivity());
        textoInfo.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams params = textoInfo.getLayoutParams();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        textoInfo.setLayoutParams(params);
        btnBorrarTodo.setVisibility(View.GONE);
        sendTrazaEvent("/Interacciones/Evento/Borrar todos", null);
    }

    /**
     * Deletion happens only on the accept button; cancel just dismisses the dialog.
     */
    public void lanzarAlertaBorrarTodo() {

        AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.ID_0000_aviso)
                .setMessage(R.string.ID_3400_desea_eliminar_todos)
                .setPositiveButton(R.string.ID_0000_aceptar, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                        accionBorrarTodo();
                    }
                })
                .setNegativeButton(R.string.ID_0000_cancelar, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                    }
                })
                .show();
    }

    /**
     * A null or empty list shows the info text at its natural height and hides delete-all.
     * Otherwise the text is made invisible and given height 0 so it takes no space, and delete-all
     * is shown. It dereferences textoInfo and btnBorrarTodo, so it relies on onCreateView having
     * set them and onDestroyView not having cleared them.
     */
    public static void capaInfo(){
        if (searchList == null || searchList.size() == 0) {
            textoInfo.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams params = textoInfo.getLayoutParams();
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            textoInfo.setLayoutParams(params);
            btnBorrarTodo.setVisibility(View.GONE);
        }
        else {
            textoInfo.setVisibility(View.INVISIBLE);
            ViewGroup.LayoutParams params = textoInfo.getLayoutParams();
            params.height = 0;
            textoInfo.setLayoutParams(params);
            btnBorrarTodo.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the dialog on the static contexto; on accept, the entry whose text equals elemento is
     * removed.
     */
    public static void lanzarAlertaBorrarItem(final String elemento) {

        AlertDialog alertDialog = new AlertDialog.Builder(contexto)
                .setTitle(R.string.ID_0000_aviso)
                .setMessage(R.string.ID_3400_desea_borrar_item)
                .setPositiveButton(R.string.ID_0000_aceptar, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                        removeItemList(elemento);
                    }
                })
                .setNegativeButton(R.string.ID_0000_cancelar, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                    }
                })
                .show();
    }

    public static void lanzarAlertaExclamacion(String nombre) {

        // nombre fills the placeholder in the format string; the only button just closes the
        // dialog.
        String mensaje = String.format(contexto.getResources().getString(R.string.ID_3400_info_excepcion_comprobador), nombre);
        AlertDialog alertDialog = new AlertDialog.Builder(contexto)
                .setTitle(R.string.ID_0000_aviso)
                .setMessage(mensaje)
                .setPositiveButton(R.string.ID_0000_aceptar, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                    }
                })
                .show();
    }

    /**
     * Deletes the entry and its stored results by their text, then drops the matching entry from
     * searchList. The loop keeps the last match, so with duplicate texts only the last one leaves
     * the in-memory list. With no match aux stays null, remove(null) changes nothing, and the
     * trace block fails inside its try, so no event is sent.
     */
    public static void removeItemList(String elemento){
        LocalInteraccionesDataSourceLegacy dataSource = new LocalInteraccionesDataSourceLegacy(contexto);
        dataSource.open();
        dataSource.removeLocalInteracciones(elemento);
        dataSource.removeLocalInteraccionesResultado(elemento);
        dataSource.close();
        LocalInteraccion aux = null;
        for(LocalInteraccion lb : searchList){
            if(lb.getTexto().equals(elemento)){
                aux = lb;
            }
        }
        searchList.remove(aux);
        interaccionesAdapter.notifyDataSetChanged();

        actualizarEstadoBotonInteracciones(contexto);
        capaInfo();

        //TRAZA BORRAR ELEMENTO LISTA INTERACCIONES
        try {
            JSONObject content = new JSONObject();
            String evento = "";
            if (aux.getTipoVinculante() == 1){
                evento = "/Interacciones/Evento/Eliminar medicamento";
                try {
                    content.put("id_medicamento", aux.getIdMedicamento());
                } catch (JSONException e) {}
            }
            else if (aux.getTipoVinculante() == 8){
                evento = "/Interacciones/Evento/Eliminar combinacion";
                try {
                    content.put("id_combinacion", aux.getIdCombiPAs());
                } catch (JSONException e) {}
            }
            else {
                evento = "/Interacciones/Evento/Eliminar principio activo";
                try {
                    content.put("id_pa", aux.getIdPa());
                } catch (JSONException e) {}
            }

            // A static method cannot call the instance sendTrazaEvent, so a tracker is created
            // from contexto.
            AnalyticsTracks tracking = new AnalyticsTracks(contexto);
            tracking.sendTrazaEvent(evento, content);
        } catch (Exception e) {}
    }

    /**
     * Reads how many interaction results are stored. The button is grey, disabled and shows the
     * no-interactions text when exactly one entry is stored or there are no results; otherwise it
     * is red and enabled. For example, 3 entries with 2 results enables it, and 1 entry with 2
     * results disables it. Because a size is never negative, the second branch covers every
     * remaining case.
     */
    private static void actualizarEstadoBotonInteracciones(Context context){
        LocalInteraccionesDataSourceLegacy dataSource = new LocalInteraccionesDataSourceLegacy(context);
        dataSource.open();
        int resultSize = dataSource.getInteraccionesResultado().size();
        dataSource.close();
        
        if(searchList.size() == 1 || resultSize == 0) {
        	btnResultados.setBackgroundResource(R.color.light_grey);
            btnResultados.setText(R.string.ID_3400_no_hay_interacciones);
            btnResultados.setTextColor(Color.DKGRAY);
            btnResultados.setEnabled(false);
        }
        else if(resultSize > 0) {
        	btnResultados.setBackgroundResource(R.drawable.btn_red_selector);
            btnResultados.setText(R.string.ID_3400_ver_interacciones_encontradas);
            btnResultados.setTextColor(Color.WHITE);
            btnResultados.setEnabled(true);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears any items already in the menu so only menu_home is shown.
        menu.clear();
        inflater.inflate(R.menu.menu_home, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.menu_help){
            showAlertDialog(getResources().getString(com.cymezo.android.apps.id2.R.string.ID_0210_ayuda), getResources().getString(com.cymezo.android.apps.id2.R.string.ID_3400_texto_explicativo));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Only built here; onResume shows it. Because it is not cancelable, back does not close it;
     * only the button does, and that button's handler is empty.
     */
    private AlertDialog alertaErrorInstalacion() {

        return new AlertDialog.Builder(getActivity())
                .setTitle(getResources().getString(com.cymezo.android.apps.id2.R.string.ID_0000_aviso))
                .setMessage(getResources().getString(com.cymezo.android.apps.id2.R.string.ID_1200_instalacion_error))
                .setPositiveButton(getResources().getString(com.cymezo.android.apps.id2.R.string.ID_1200_reinstalar), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                })
                .setCancelable(false).create();
    }
}
