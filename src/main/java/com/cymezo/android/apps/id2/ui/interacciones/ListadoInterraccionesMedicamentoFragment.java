/*
 * Lists the interactions of a medication from the fragment arguments, and marks which rows the
 * adapter shows as section headers. onActivityCreated reads "lista", "tipo" and "isMedicamento",
 * builds the adapter on that list and sets the click action. On each resume the matching filter
 * button is highlighted and the cabeceraLista marker on the first rows is rewritten, in place, on
 * the list handed to the adapter. ES and other countries use different header layouts. A row tap
 * opens either the "other information" screen or the interaction description, depending on the
 * row's marker and the country.
 */
package com.cymezo.android.apps.id2.ui.interacciones;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.cymezo.android.apps.id2.R;
import com.cymezo.android.apps.id2.ui.interacciones.adapter.MedicamentoInteraccionesResultadoAdapter;
import com.cymezo.core.fendalor.common.settings.SettingsConstants;
import com.cymezo.core.fendalor.model.entities.interacciones.LocalInteraccionResultado;
import com.cymezo.core.fendalor.tools.FendalorActivity;
import com.cymezo.core.fendalor.tools.FendalorFragment;

import java.util.ArrayList;

public class ListadoInterraccionesMedicamentoFragment extends FendalorFragment {

    private TextView textoInfo;
    private ListView listSearch;

    private MedicamentoInteraccionesResultadoAdapter interaccionesAdapter;

    /**
     * Shared by the adapter, the header rewriting in onResume and the click listeners; its row
     * order decides which indices get header markers.
     */
    private ArrayList<LocalInteraccionResultado> searchList;

    private String tipo;
    /**
     * Forwarded to MedicamentoEpigrafeInteraccionActivity, where it chooses which data-source
     * query supplies the text and whether the disclaimer shows.
     */
    private boolean isMedicamento;

    /**
     * Runs after onCreateView, so listSearch and textoInfo are already set when the adapter is
     * attached.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = getArguments();

        searchList = args.getParcelableArrayList("lista");
        tipo = args.getString("tipo");
        isMedicamento = args.getBoolean("isMedicamento");

        boolean showIcon = !SettingsConstants.getCountryUser(getActivity()).equals("BR");

        interaccionesAdapter = new MedicamentoInteraccionesResultadoAdapter(getActivity(), searchList, showIcon);
        listSearch.setAdapter(interaccionesAdapter);

        establecerAcciones();

        textoInfo();
    }

    /**
     * No disclaimer view is handled here; outside ES the disclaimer appears as a list row marked
     * CABECERA_DISCLAIMER, which setCabecerasForLatam places.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.interacciones_resultado_fragment, container, false);
        textoInfo = (TextView) rootView.findViewById(R.id.texto_info);
        listSearch = (ListView)rootView.findViewById(R.id.list_search);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every country except ES takes the Latam header layout.
        if(!SettingsConstants.getCountryUser(getActivity()).equals("ES")) {
            setCabecerasForLatam();
        }else{
            setCabecerasForES();
        }
    }

    /**
     * For "TODAS" the first interaction row is given the CABECERA_INTERACCION header; an "other
     * information" row at index 0 pushes it to index 1. For example, [OTRA, a, b] marks a, and [a,
     * b] also marks a. For the three severity filters, row 0 is set to CABECERA_NO, so no
     * interaction header is shown.
     */
    private void setCabecerasForES(){
        if(tipo.equals("TODAS")){
            botonSeleccionado(R.id.boton_todas);
            if(searchList!=null && searchList.size()>0) {
                if(searchList.get(0).getCabeceraLista() == MedicamentoInteraccionesResultadoAdapter.CABECERA_INTERACCION_OTRA_INFORMACION) {
                    // A list holding only the "other information" row gets no interaction header.
                    if (searchList.size() > 1) {
                        searchList.get(1).setCabeceraLista(MedicamentoInteraccionesResultadoAdapter.CABECERA_INTERACCION);
                    }
                } else {
                    searchList.get(0).setCabeceraLista(MedicamentoInteraccionesResultadoAdapter.CABECERA_INTERACCION);
                }
            }
        }else if(tipo.equals("GRAVES")){
            botonSeleccionado(R.id.boton_grave);
            if(searchList!=null && searchList.size()>0) {
                searchList.get(0).setCabeceraLista(MedicamentoInteraccionesResultadoAdapter.CABECERA_NO);
            }
        }else if(tipo.equals("MODERADAS")){
            botonSeleccionado(R.id.boton_moderada);
            if(searchList!=null && searchList.size()>0) {
                searchList.get(0).setCabeceraLista(MedicamentoInteraccionesResultadoAdapter.CABECERA_NO);
            }
        }else if(tipo.equals("LEVES")){
            botonSeleccionado(R.id.boton_leve);
            if(searchList!=null && searchList.size()>0) {
                searchList.get(0).setCabeceraLista(MedicamentoInteraccionesResultadoAdapter.CABECERA_NO);
            }
        }
    }

    /**
     * Same as the ES layout, but a disclaimer row can follow the "other information" row. For
     * example, [OTRA, x, y] marks x as CABECERA_DISCLAIMER and y as CABECERA_INTERACCION. With
     * only two rows starting with OTRA, nothing is changed. If row 0 is already the disclaimer,
     * row 1 gets the interaction header.
     */
    private void setCabecerasForLatam(){
        if(tipo.equals("TODAS")){
            botonSeleccionado(R.id.boton_todas);
            if(searchList!=null && searchList.size()>0) {
                if(searchList.get(0).getCabeceraLista() == MedicamentoInteraccionesResultadoAdapter.CABECERA_INTERACCION_OTRA_INFORMACION) {
                    if (searchList.size() > 2) {
                        searchList.get(1).setCabeceraLista(MedicamentoInteraccionesResultadoAdapter.CABECERA_DISCLAIMER);
                        searchList.get(2).setCabeceraLista(MedicamentoInteraccionesResultadoAdapter.CABECERA_INTERACCION);
                    }
                } else if (searchList.get(0).getCabeceraLista() == MedicamentoInteraccionesResultadoAdapter.CABECERA_DISCLAIMER){
                    if (searchList.size() > 1) {
                        searchList.get(1).setCabeceraLista(MedicamentoInteraccionesResultadoAdapter.CABECERA_INTERACCION);
                    }
                } else {
                    searchList.get(0).setCabeceraLista(MedicamentoInteraccionesResultadoAdapter.CABECERA_INTERACCION);
                }
            }
        }else if(tipo.equals("GRAVES")){
            botonSeleccionado(R.id.boton_grave);
            if(searchList!=null && searchList.size()>0) {
                searchList.get(0).setCabeceraLista(MedicamentoInteraccionesResultadoAdapter.CABECERA_NO);
            }
        }else if(tipo.equals("MODERADAS")){
            botonSeleccionado(R.id.boton_moderada);
            if(searchList!=null && searchList.size()>0) {
                searchList.get(0).setCabeceraLista(MedicamentoInteraccionesResultadoAdapter.CABECERA_NO);
            }
        }else if(tipo.equals("LEVES")){
            botonSeleccionado(R.id.boton_leve);
            if(searchList!=null && searchList.size()>0) {
                searchList.get(0).setCabeceraLista(MedicamentoInteraccionesResultadoAdapter.CABECERA_NO);
            }
        }
    }
    /**
     * Same highlighting as in ListadoInterraccionesFragment. It resets all four buttons found in
     * the host activity, then gives the chosen one its own background and white text.
     */
    private void botonSeleccionado(int boton){
        Button botonSeleccionado = (Button) getActivity().findViewById(boton);
        Button leve = (Button) getActivity().findViewById(R.id.boton_leve);
        leve.setBackgroundResource(R.drawable.botonera_ios_leve_selector);
        leve.setTextColor(getResources().getColor(R.color.app_color));
        Button moderado = (Button) getActivity().findViewById(R.id.boton_moderada);
        moderado.setBackgroundResource(R.drawable.botonera_ios_moderada_selector);
        moderado.setTextColor(getResources().getColor(R.color.app_color));
        Button grave = (Button) getActivity().findViewById(R.id.boton_grave);
        grave.setBackgroundResource(R.drawable.botonera_ios_grave_selector);
        grave.setTextColor(getResources().getColor(R.color.app_color));
        Button todas = (Button) getActivity().findViewById(R.id.boton_todas);
        todas.setBackgroundResource(R.drawable.botonera_ios_todas_selector);
        todas.setTextColor(getResources().getColor(R.color.app_color));
        if (boton == R.id.boton_todas) {
            botonSeleccionado.setBackgroundResource(R.drawable.background_interacc_inicio);
        } else if (boton == R.id.boton_leve) {
            botonSeleccionado.setBackgroundResource(R.drawable.background_interacc_final);
        } else if (boton == R.id.boton_moderada) {
            botonSeleccionado.setBackgroundResource(R.drawable.background_interacc_moderado);
        } else if (boton == R.id.boton_grave) {
            botonSeleccionado.setBackgroundResource(R.drawable.background_interacc_grave);
        }
        botonSeleccionado.setTextColor(Color.WHITE);

    }

    /**
     * Outside BR, "other information" rows open MedicamentoEpigrafeInteraccionActivity, disclaimer
     * rows do nothing and every other row opens InteraccionDescripcionActivity. In BR, only "other
     * information" rows respond to a tap.
     */
    private void establecerAcciones(){

        // The host must be an FendalorActivity, or this cast throws. The module is read once and
        // captured by both listeners.
        final String modulo = ((FendalorActivity)getActivity()).getModulo();

        boolean showIcon = !SettingsConstants.getCountryUser(getActivity()).equals("BR");
        if(showIcon) {
            listSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                    // Only the description branch uses this id; it is sent as "interaccion"
                    // together with the module.
                    int idTexto = searchList.get(position).getInteraccion();
                    if(searchList.get(position).getCabeceraLista() == MedicamentoInteraccionesResultadoAdapter.CABECERA_INTERACCION_OTRA_INFORMACION) {
                        Intent i = new Intent(getActivity(), MedicamentoEpigrafeInteraccionActivity.class);
                        // The row's linked id is sent as "id", which the epigraph activity reads
                        // with getInt, along with isMedicamento and the module for styling.
                        i.putExtra("id", searchList.get(position).getId_vinculante());
                        i.putExtra("isMedicamento", isMedicamento);
                        i.putExtra("modulo", modulo);
                        startActivity(i);
                    } else if(searchList.get(position).getCabeceraLista() != MedicamentoInteraccionesResultadoAdapter.CABECERA_DISCLAIMER) {
                        Intent i = new Intent(getActivity(), InteraccionDescripcionActivity.class);
                        i.putExtra("interaccion", idTexto);
                        i.putExtra("modulo", modulo);
                        startActivity(i);
                    }
                }
            });
        }else{
            listSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                    searchList.get(position).getInteraccion();
                    if(searchList.get(position).getCabeceraLista() == MedicamentoInteraccionesResultadoAdapter.CABECERA_INTERACCION_OTRA_INFORMACION) {
                        Intent i = new Intent(getActivity(), MedicamentoEpigrafeInteraccionActivity.class);
                        i.putExtra("id", searchList.get(position).getId_vinculante());
                        i.putExtra("isMedicamento", isMedicamento);
                        i.putExtra("modulo", modulo);
                        startActivity(i);
                    }
                }
            });
        }
    }
    /**
     * Shows the info text only for a null or empty list. Otherwise it hides the text and sets its
     * height to 0 so that it takes no space above the list.
     */
    private void textoInfo(){
        if (searchList==null||searchList.size()==0){
            textoInfo.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams params = (ViewGroup.LayoutParams) textoInfo.getLayoutParams();
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            textoInfo.setLayoutParams(params);
        } else {
            textoInfo.setVisibility(View.INVISIBLE);
            ViewGroup.LayoutParams params = (ViewGroup.LayoutParams) textoInfo.getLayoutParams();
            params.height = 0;
            textoInfo.setLayoutParams(params);
        }
    }
}
