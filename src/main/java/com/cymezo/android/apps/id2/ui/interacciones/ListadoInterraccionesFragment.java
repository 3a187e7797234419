/*
 * Shows a list of interaction results handed in through the fragment arguments, with a filter
 * button bar and an empty-list message. onCreateView inflates the layout and keeps the text and
 * list views, then onActivityCreated reads the "lista" and "tipo" arguments, builds the adapter on
 * that list, sets the row click action and sizes the empty-list message. onResume then highlights
 * the filter button that matches "tipo". The buttons are looked up in the host activity, not in
 * this fragment's view. The user's country setting decides whether the disclaimer shows (any
 * country but ES) and whether rows show an icon and open a detail screen (any country but BR).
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
import com.cymezo.android.apps.id2.ui.interacciones.adapter.InteraccionesResultadoAdapter;
import com.cymezo.core.fendalor.common.settings.SettingsConstants;
import com.cymezo.core.fendalor.model.entities.interacciones.LocalInteraccionResultado;
import com.cymezo.core.fendalor.tools.FendalorFragment;

import java.util.ArrayList;

public class ListadoInterraccionesFragment extends FendalorFragment {

    private TextView textoInfo;
    private ListView listSearch;

    private InteraccionesResultadoAdapter interaccionesAdapter;

    /**
     * Read by position in the click listener, so it must be the same list the adapter was built
     * from for row positions to match.
     */
    private ArrayList<LocalInteraccionResultado> searchList;

    /**
     * Expected to be "TODAS", "GRAVES", "MODERADAS" or "LEVES"; any other value highlights no
     * button, and it must be non-null because onResume calls equals on it.
     */
    private String tipo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.interacciones_resultado_fragment, container, false);
        textoInfo = (TextView) rootView.findViewById(R.id.texto_info);
        listSearch = (ListView)rootView.findViewById(R.id.list_search);
        TextView disclaimer = (TextView)rootView.findViewById(R.id.disclaimer);
        // Only non-ES users get the disclaimer made visible; otherwise it keeps whatever
        // visibility the layout gives it.
        if(!SettingsConstants.getCountryUser(getActivity()).equals("ES")){
            disclaimer.setVisibility(View.VISIBLE);
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = getArguments();

        // The arguments bundle must be present; a missing "lista" leaves the list null, which
        // textoInfo shows as the empty state.
        searchList = args.getParcelableArrayList("lista");
        tipo = args.getString("tipo");

        // False only for BR, which hides the icon in the adapter and, in establecerAcciones,
        // leaves rows without a click action.
        boolean showIcon = !SettingsConstants.getCountryUser(getActivity()).equals("BR");

        interaccionesAdapter = new InteraccionesResultadoAdapter(getActivity(), searchList, showIcon);
        listSearch.setAdapter(interaccionesAdapter);

        // These rely on listSearch and textoInfo, which onCreateView set before this callback
        // runs.
        establecerAcciones();
        textoInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the highlight is reapplied after the activity returns from the
        // detail screen.
        if(tipo.equals("TODAS")){
            botonSeleccionado(R.id.boton_todas);
        }else if(tipo.equals("GRAVES")){
            botonSeleccionado(R.id.boton_grave);
        }else if(tipo.equals("MODERADAS")){
            botonSeleccionado(R.id.boton_moderada);
        }else if(tipo.equals("LEVES")){
            botonSeleccionado(R.id.boton_leve);
        }

    }

    /**
     * Resets all four filter buttons to their selector backgrounds and app-colour text, then gives
     * the chosen one its own background and white text. For example, boton_grave leaves the other
     * three reset while grave gets background_interacc_grave. It is called only with these four
     * ids.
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
     * Rows get a click action only when the country is not BR; in BR tapping a row does nothing.
     */
    private void establecerAcciones(){
        boolean showIcon = !SettingsConstants.getCountryUser(getActivity()).equals("BR");
        if(showIcon) {
            listSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                    // The clicked row's interaction id is sent as the int extra "interaccion" to
                    // InteraccionDescripcionActivity.
                    int idTexto = searchList.get(position).getInteraccion();
                    Intent i = new Intent(getActivity(), InteraccionDescripcionActivity.class);
                    i.putExtra("interaccion", idTexto);
                    startActivity(i);
                }
            });
        }
    }

    /**
     * Shows the info text when the list is null or empty. Otherwise the text is hidden and its
     * height is set to 0, because INVISIBLE alone would still take up layout space above the list.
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
