package com.cymezo.core.fendalor.views.medicamentos;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.cymezo.core.fendalor.R;
import com.cymezo.core.fendalor.common.utils.MedicineTypes;
import com.cymezo.core.fendalor.model.db.medicamentos.EpigrafeDataSource;
import com.cymezo.core.fendalor.model.entities.medicamentos.Epigrafe;
import com.cymezo.core.fendalor.tools.FendalorFragment;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Renders an epígrafe, and any child epígrafes, as one HTML page in a WebView. It reads the
 * arguments "id", "id_epigrafe", "is_pa", "medicine_type" and "title".
 */
public class EpigrafeDefault extends FendalorFragment {

    protected static final String TAG = "EpigrafeDefault";

    private WebView myWebView;

    private int idMedicamento;
    private int idEpigrafe;
    /**
     * Set only in onCreate; onCreateView does not read it again. It is compared with
     * MedicineTypes.COMBINACION.ordinal().
     */
    private int medicineType;
    private boolean isPrincipioActivo;
    private String titleEpigrafe = "";
    private String traza = "/Epigrafe";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Exceptions are swallowed. If anything fails before getPathEpigrafe, medicineType may
        // stay 0 and traza keeps "/Epigrafe".
        try{
            Bundle arguments = getArguments();
            idMedicamento = arguments.getInt("id");
            idEpigrafe = arguments.getInt("id_epigrafe");
            isPrincipioActivo = arguments.getBoolean("is_pa");
            medicineType = arguments.getInt("medicine_type");

            // idEpigrafe must be assigned before this call, because the path lookup uses it.
            getPathEpigrafe();

            JSONObject analyticsParams = new JSONObject();
            String ficha = "/PA/Ficha";
            if (!isPrincipioActivo){
                ficha = "/Medicamentos/Ficha";
                try{analyticsParams.put("id_medicamento",idMedicamento);}catch (JSONException ex){}

            }else{
                try{analyticsParams.put("id_pa",idMedicamento);}catch (JSONException ex){}
            }

            // No "Creada" event is sent when the path lookup returned an empty string.
            if (!traza.equals("")){
                sendTrazaScreen(ficha+traza+"/Creada",analyticsParams);
            }
        }catch (Exception e){}

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);

        //Cogemos los argumentos
        Bundle arguments = getArguments();
        idMedicamento = arguments.getInt("id");
        idEpigrafe = arguments.getInt("id_epigrafe");
        // Falls back to the ID_0000_informacion string when no "title" argument was passed.
        String title = arguments.getString("title",getResources().getString(R.string.ID_0000_informacion));
        isPrincipioActivo = arguments.getBoolean("is_pa");
        
        
        View view = inflater.inflate(R.layout.fragment_webview, container, false);

        //Establecer título
        setTitleToolbar(title);
        
        myWebView = (WebView) view.findViewById(R.id.webview);

        return view;
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        
        // Must be loaded before loadEpigrafeData, which uses titleEpigrafe as the main heading.
        titleEpigrafe = getEpigrafeTitle(idEpigrafe);
		
        loadEpigrafeData();
    }


    @Override
    public void onResume() {
        super.onResume();
        try{
            JSONObject analyticsParams = new JSONObject();
            String ficha = "/PA/Ficha";
            if (!isPrincipioActivo){
                ficha = "/Medicamentos/Ficha";
                try{analyticsParams.put("id_medicamento",idMedicamento);}catch (JSONException ex){}

            }else{
                try{analyticsParams.put("id_pa",idMedicamento);}catch (JSONException ex){}
            }


            if (!traza.equals("")){
                sendTrazaScreen(ficha+traza+"/Mostrada",analyticsParams);
            }
        }catch (Exception e){}
    }
    
    private String getEpigrafeTitle(int idEpigrafe){
        EpigrafeDataSource bd = new EpigrafeDataSource(getActivity());
        bd.open();
        String title = bd.getEpigrafeTitle(idEpigrafe);
        bd.close();
        return title;
    }

    private ArrayList<Epigrafe> getChildEpigrafes(){
    	EpigrafeDataSource bd = new EpigrafeDataSource(getActivity());
        bd.open();
        ArrayList<Epigrafe> epigrafesChild = bd.getEpigrafesChild(idEpigrafe);
        bd.close();
        return epigrafesChild;
    }


    
    /**
     * Comprueba si tiene textos hijos el epígrafe seleccionado.
     * En caso afirmativo introduce todos ellos consecutivamente, así como
     * sus respectivos títulos, en una única visualización con un scroll.
     */
    private void loadEpigrafeData() {
    	StringBuilder html;
    	ArrayList<String> datos;
        ArrayList<Epigrafe> epigrafesChild;


        datos = new ArrayList<String>();
        datos.add("<html><head><link rel=\"stylesheet\" type=\"text/css\" href=\"style.css\" />");
        datos.add("</head><body" + " style=\"background-color:" + "#ffffff" + ";\">");
        epigrafesChild = getChildEpigrafes();  //Obtenemos los epigrafes hijos
        
        //Compruebo si el epígrafe contiene textos hijos
        if (epigrafesChild.size() > 0){
        	//Si tiene hijos ponemos un titulo con el nombre del epígrafe seleccionado
        	datos.addAll(addEpigrafe(idEpigrafe,titleEpigrafe,false));
        	//Recorremos todos los epígrafes hijos del padre obteniendo el título e intertándolos
        	for (int j = 0; j < epigrafesChild.size(); j ++) {
        		datos.addAll(addEpigrafe(epigrafesChild.get(j).getIdEpigrafe(),epigrafesChild.get(j).getTitle(),true));
        	}
        }
        else{
        	//Si no tiene hijos ponemos un titulo con el nombre del epígrafe seleccionado
        	datos.addAll(addEpigrafe(idEpigrafe,titleEpigrafe,false));
        }
        datos.add("</body></html>");

        //Paso a HTML los datos
        html = new StringBuilder();
        for (String dato : datos) html.append(dato);
        
        myWebView.getSettings().setBuiltInZoomControls(true);
        // A base URL is needed here, because without it the relative stylesheet link could not
        // reach the assets.
        myWebView.loadDataWithBaseURL("file:///android_asset/", html.toString(),
                "text/html", "utf-8", null);
    }
    
    
    /**
     * Metodo que añade al vector de string el texto asociado a un epígrafe, detallando
     * el nombre del mismo mediante su título y mostrando
     * el texto junto con la patología asociada.
     * 
     * @param idEpigrafe - Código del epígrafe.
     * @param titleEpigrafe - Título del epígrafe.
     * @param child - Booleano que mediante "true" indica al método que se trata de un epígrafe hijo.
     * @return ArrayList que contiene el texto asociado al epígrafe.
     */
    private ArrayList<String> addEpigrafe(int idEpigrafe, String titleEpigrafe, boolean child){
    	 // Each call opens and closes its own connection, so a parent with n children opens it n +
    	 // 1 times.
    	 EpigrafeDataSource bd = new EpigrafeDataSource(getActivity());
    	 bd.open();
    	 ArrayList<String> textoEpigrafe = new ArrayList<String>();
    	 boolean hayTexto = false;
    	   	
		//Si estamos con un hijo, el titulo va en tamaño de fuente inferior
		if (child) textoEpigrafe.add("<h4>"+titleEpigrafe+"</h4>");
		else textoEpigrafe.add("<hr><h2 align='center'>"+titleEpigrafe+"</h2><hr>");
			
		textoEpigrafe.add("<div class='contenido'>");
		// The combination type is checked first and takes precedence over isPrincipioActivo.
		if (medicineType == MedicineTypes.COMBINACION.ordinal()) {
			ArrayList<String> textos = bd.getTextoEpigrafeAsociacion(idMedicamento, idEpigrafe);
        	for (String texto: textos){ // Recorremos los textos del epígrafe
        		textoEpigrafe.add(texto + "<br/>");
        		hayTexto = true;
        	}
        }
        else if (isPrincipioActivo){
        	//Obtenemos la patologia
        	ArrayList<String> patologia = bd.getPatologiaEpigrafePA(idMedicamento, idEpigrafe);
        	
        	if (patologia.size() > 0){ //si hay patología asociada
        		// Pathology items are inserted as raw HTML between the list tags.
        		textoEpigrafe.add("<ul>");
        		//recorremos toda la lista y añadimos
        		for (String patologia_item: patologia) {
        			textoEpigrafe.add(patologia_item);
        		}
        		textoEpigrafe.add("</ul>");
        		hayTexto = true;
        	}
        	//obtenemos los textos asociados al epigrafe
        	ArrayList<String> textos = bd.getTextoEpigrafePa(idMedicamento,idEpigrafe);
        	
        	for (String texto: textos){ // Recorremos los textos del epígrafe
        		textoEpigrafe.add(texto + "<br/>");
        		hayTexto = true;
        	}
        	
        }
        else {
        	//obtenemos la patologia
        	ArrayList<String> patologia = bd.getPatologiaEpigrafeMedicamento(idMedicamento, idEpigrafe);
        	
        	if (patologia.size() > 0){ //si hay patologia
        		textoEpigrafe.add("<ul>");
        		//recorremos toda la lista y añadimos
        		for (String patologia_item: patologia) {
        			textoEpigrafe.add(patologia_item);
        		}
        		textoEpigrafe.add("</ul>");
        		hayTexto = true;
        	}
        	
        	//obtenemos los textos asociados al epigrafe
        	ArrayList<String> textos = bd.getTextoEpigrafeMed(idMedicamento,idEpigrafe);
        	
        	for (String texto: textos) { // Recorremos los textos del epigrafe
        		textoEpigrafe.add(texto + "<br/>");
        		hayTexto = true;
        	}
        	
        }
        textoEpigrafe.add("</div>");
        bd.close();//Cerramos la base de datos
        
        //Solo devolvemos los hijos si hay texto de ellos
        if (!hayTexto && child) textoEpigrafe.clear();
    	
        
        return textoEpigrafe;
    }
    
    
    
    
    private void getPathEpigrafe(){
        EpigrafeDataSource bd = new EpigrafeDataSource(getActivity());
        bd.open();
        traza = bd.getEpigrafePath(idEpigrafe);
        bd.close();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        inflater.inflate(R.menu.menu_home, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }
    
}
