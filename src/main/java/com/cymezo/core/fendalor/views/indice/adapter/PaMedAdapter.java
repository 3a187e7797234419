/*
 * Binds PaMed entries to row_pamed rows: a name, a type icon, up to four colour-coded icons for
 * pregnancy, lactation, renal and hepatic use, and an optional section header. Public static flags
 * decide which of those icons appear, and every instance shares them, so changing a flag affects
 * every list on its next getView. Rows are recycled, so getView sets each icon's visibility and
 * the header's height on every call instead of relying on the recycled row's state.
 */
package com.cymezo.core.fendalor.views.indice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cymezo.core.fendalor.R;
import com.cymezo.core.fendalor.model.entities.indice.PaMed;

import java.util.ArrayList;
import java.util.List;

public class PaMedAdapter extends ArrayAdapter<PaMed> {
    /**
     * These are static, not per instance, so whoever sets them changes what every PaMedAdapter
     * shows. Pregnancy starts enabled and the other three start disabled.
     */
    public static boolean FILTRO_EMBARAZO = true;
    public static boolean FILTRO_LACTANCIA = false;
    public static boolean FILTRO_RENAL = false;
    public static boolean FILTRO_HEPATICA = false;
    
    
    
    /**
     * Compared with getIdCabeceraFiltro to choose the header text; 0 means no header.
     */
    public static int CABECERA_NO = 0;
    public static int CABECERA_VERDE = 1;
	public static int CABECERA_GRIS = 2;
	public static int CABECERA_NARANJA = 3;
	public static int CABECERA_ROJA = 4;
	
	
	private List<PaMed> pamedList = new ArrayList<PaMed>();
    private final Context context;


    public PaMedAdapter(Context context, int textViewResourceId, List<PaMed> objects) {
        super(context, textViewResourceId, objects);
        this.pamedList = objects;
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View v = convertView;

        if (v == null) {
            LayoutInflater vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.row_pamed, null);
        }

        final PaMed entry = pamedList.get(position);


        TextView nombre = (TextView) v.findViewById(R.id.TextView01);
        nombre.setText(entry.getNombre());


        ImageView pa = (ImageView) v.findViewById(R.id.icono_pm);

        // Types 0 and 1 have their own icons; any other value, 2 for example, falls through to the
        // combination icon.
        if (entry.getTipo() == 0) {
            pa.setImageResource(R.drawable.ico_pa_list);
        }else if (entry.getTipo() == 1) {
        	pa.setImageResource(R.drawable.icon_medicamentos);
		}else{ //COMBINACION
			pa.setImageResource(R.drawable.ico_combi_pa_list);
		}

        
        
        //IConos
        ImageView ic_embarazo = (ImageView) v.findViewById(R.id.icono_embarazo);
        ImageView ic_lactancia = (ImageView) v.findViewById(R.id.icono_lactancia);
        ImageView ic_renal = (ImageView) v.findViewById(R.id.icono_renal);
        ImageView ic_hepatica= (ImageView) v.findViewById(R.id.icono_hepatica);
        
        
        // Each flag both shows its icon and chooses its colour. When a flag is off the icon is
        // GONE, so it takes no space in the row.
        if (FILTRO_EMBARAZO) { ic_embarazo.setVisibility(View.VISIBLE); setIconoEmbarazo(ic_embarazo,entry); }
        else ic_embarazo.setVisibility(View.GONE);
        
        if (FILTRO_LACTANCIA) { ic_lactancia.setVisibility(View.VISIBLE); setIconoLactancia(ic_lactancia, entry); }
        else ic_lactancia.setVisibility(View.GONE);
        
        if (FILTRO_RENAL) { ic_renal.setVisibility(View.VISIBLE); setIconoRenal(ic_renal, entry); }
        else ic_renal.setVisibility(View.GONE);
        
        if (FILTRO_HEPATICA) { ic_hepatica.setVisibility(View.VISIBLE); setIconoHepatica(ic_hepatica, entry); }
        else ic_hepatica.setVisibility(View.GONE);
        
        // Making the header invisible alone would leave a blank gap, so its height is also set to
        // 0. mostrarCabecera puts WRAP_CONTENT back, because a recycled row may arrive with the
        // header collapsed.
        if (entry.getIdCabeceraFiltro() == CABECERA_NO) {
			TextView cabecera = (TextView) v.findViewById(R.id.TextCabecera);
			cabecera.setVisibility(View.INVISIBLE);
			android.view.ViewGroup.LayoutParams layoutParams = cabecera.getLayoutParams();
			layoutParams.height = 0;
			cabecera.setLayoutParams(layoutParams);
        } else if (entry.getIdCabeceraFiltro() == CABECERA_VERDE) {
        	mostrarCabecera(v, R.string.ID_1600_uso_seguro);
        } else if (entry.getIdCabeceraFiltro() == CABECERA_NARANJA) {
        	mostrarCabecera(v, R.string.ID_1600_uso_precautorio);
        } else if (entry.getIdCabeceraFiltro() == CABECERA_ROJA) {
        	mostrarCabecera(v, R.string.ID_1600_uso_contraindicado);
        } else if (entry.getIdCabeceraFiltro() == CABECERA_GRIS) {
        	mostrarCabecera(v, R.string.ID_1600_sin_evidencia_suficiente);
        }
        

        return v;

    }
    
    
    /**
     * Takes a string resource id rather than text and passes it to setText(int), which resolves
     * the string.
     */
    private void mostrarCabecera(View v, int tipoCabecera) {
    	TextView cabecera = (TextView) v.findViewById(R.id.TextCabecera);
		cabecera.setVisibility(View.VISIBLE);
		android.view.ViewGroup.LayoutParams layoutParams = cabecera.getLayoutParams();
		layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		cabecera.setLayoutParams(layoutParams);
		cabecera.setText(tipoCabecera);
    	
    	
    }
    
    /**
     * Maps the pregnancy value to a colour: 0 green, 1 yellow, 2 red, and any other value grey.
     * The lactation, renal and hepatic methods below use the same mapping.
     */
    private void setIconoEmbarazo(ImageView ic_embarazo, PaMed entry){
        if (entry.getFiltroEmbarazo() == 0) ic_embarazo.setImageResource(R.drawable.embarazo_verde);
	    else if (entry.getFiltroEmbarazo() == 1) ic_embarazo.setImageResource(R.drawable.embarazo_amarillo);
	    else if (entry.getFiltroEmbarazo() == 2) ic_embarazo.setImageResource(R.drawable.embarazo_rojo);
	    else ic_embarazo.setImageResource(R.drawable.embarazo_gris);
    }
    
    private void setIconoLactancia(ImageView ic_lactancia, PaMed entry){
        if (entry.getFiltroLactancia() == 0) ic_lactancia.setImageResource(R.drawable.lactancia_verde);
	    else if (entry.getFiltroLactancia() == 1) ic_lactancia.setImageResource(R.drawable.lactancia_amarillo);
	    else if (entry.getFiltroLactancia() == 2) ic_lactancia.setImageResource(R.drawable.lactancia_rojo);
	    else ic_lactancia.setImageResource(R.drawable.lactancia_gris);
    }
    
    private void setIconoRenal(ImageView ic_renal, PaMed entry){
        if (entry.getFiltroInsuficienciaRenal() == 0) ic_renal.setImageResource(R.drawable.renal_verde);
	    else if (entry.getFiltroInsuficienciaRenal() == 1) ic_renal.setImageResource(R.drawable.renal_amarillo);
	    else if (entry.getFiltroInsuficienciaRenal() == 2) ic_renal.setImageResource(R.drawable.renal_rojo);
	    else ic_renal.setImageResource(R.drawable.renal_gris);
    }
    
    private void setIconoHepatica(ImageView ic_hepatica, PaMed entry){
        if (entry.getFiltroInsuficienciaHepatica() == 0) ic_hepatica.setImageResource(R.drawable.hepatica_verde);
	    else if (entry.getFiltroInsuficienciaHepatica() == 1) ic_hepatica.setImageResource(R.drawable.hepatica_amarillo);
	    else if (entry.getFiltroInsuficienciaHepatica() == 2) ic_hepatica.setImageResource(R.drawable.hepatica_rojo);
	    else ic_hepatica.setImageResource(R.drawable.hepatica_gris);
    }
   
   

    
}
