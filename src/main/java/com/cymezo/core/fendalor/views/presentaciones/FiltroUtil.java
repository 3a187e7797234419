/*
 * Static filters for Medicamento lists. Each takes a list and a filter value and returns a new
 * list in input order, without changing the input. An empty filter returns a copy of the whole
 * list, so the filters can be chained one after another.
 */
package com.cymezo.core.fendalor.views.presentaciones;

import com.cymezo.core.fendalor.model.entities.medicamentos.Excipiente;
import com.cymezo.core.fendalor.model.entities.medicamentos.MedicamentPA;
import com.cymezo.core.fendalor.model.entities.medicamentos.Medicamento;

import java.util.ArrayList;

public class FiltroUtil {

    /**
     * Case-insensitive substring match on name or description, using the default locale. A null
     * name or description is skipped, and a null filter matches nothing. Example: "IBU" matches
     * the name "Ibuprofeno".
     */
    public static boolean containsIgnoreCase(Medicamento medicamento, String s){

        if (s == null) {
            return false;
        }
        String filterLower = s.toLowerCase();
        String nameMedicament = medicamento.getName();
        String description = medicamento.getDescription();
        return (nameMedicament != null && nameMedicament.toLowerCase().contains(filterLower)) ||
                (description != null && description.toLowerCase().contains(filterLower));
    }

    /**
     * A null or empty search string returns every item; otherwise only items that
     * containsIgnoreCase accepts are kept.
     */
    public static ArrayList<Medicamento> filterBySearchString(ArrayList<Medicamento> drugsList, String searchString) {

        ArrayList<Medicamento> filteredList = new ArrayList<>();

        if (searchString == null || searchString.isEmpty()) {
            filteredList.addAll(drugsList);
            return filteredList;
        }

        for (Medicamento medicamento : drugsList) {
            if (containsIgnoreCase(medicamento, searchString)) {
                filteredList.add(medicamento);
            }
        }
        return filteredList;
    }

    public static ArrayList<Medicamento> filtrarFormasAdministracion(ArrayList<Medicamento> listado, String filtroFormaAdm){
        ArrayList<Medicamento> filtrado = new ArrayList<>();
        
        if (filtroFormaAdm == null || filtroFormaAdm.equals("") || filtroFormaAdm.equals("TODOS")) {
            filtrado.addAll(listado);
            return filtrado;
        }

        for (Medicamento medicamento : listado) {
            if (medicamento.getShortForm().equals(filtroFormaAdm)) {
                filtrado.add(medicamento);
            }
        }
        return filtrado;
    }

    /**
     * Rebuilds each active ingredient as "name (amount unit)", e.g. "Paracetamol (500 mg)", and
     * keeps a medicine when any entry equals the filter. The break adds each medicine at most
     * once. If an exception is thrown, the items gathered so far are returned.
     */
    public static ArrayList<Medicamento> filtrarConcentracionPA(ArrayList<Medicamento> listado, String filtroConcentracionPA){
        ArrayList<Medicamento> filtrado = new ArrayList<>();

        try {
            if (filtroConcentracionPA == null || filtroConcentracionPA.equals("") || filtroConcentracionPA.equals("TODOS")) {
                filtrado.addAll(listado);
                return filtrado;
            }

            for (Medicamento medicamento : listado) {
                
                for (MedicamentPA medicamentPA : medicamento.getPrincipioActivoList()) {
                    String concentracion = medicamentPA.getNombre() + " (" + medicamentPA.getCantidad() + " " + medicamentPA.getUnidad() + ")";
                    if (concentracion.equals(filtroConcentracionPA)) {
                        filtrado.add(medicamento);
                        break;
                    }
                }
            }
        } catch (Exception e) {}

        return filtrado;
    }

    /**
     * Works as an exclusion: a medicine is dropped when any excipient name equals the filter
     * exactly. It is kept otherwise, including when it has no excipients.
     */
    public static ArrayList<Medicamento> filtrarExcipiente(ArrayList<Medicamento> listado, String filtroExcipiente){
        ArrayList<Medicamento> filtrado = new ArrayList<>();
        
        if (filtroExcipiente == null || filtroExcipiente.equals("")) {
            filtrado.addAll(listado);
            return filtrado;
        }
        
        for (Medicamento medicamento : listado) {
            
            boolean agregar = true;
            
            for (Excipiente excipiente : medicamento.getExcipientesList()) {
                if (excipiente.getNombre().equals(filtroExcipiente)) {
                    agregar = false;
                    break;
                }
            }
            
            if (agregar) {
                filtrado.add(medicamento);
            }
        }

        return filtrado;
    }
    
    /**
     * filtroFinanciado must not be null. A status containing "excepto" in any case keeps the
     * medicine under any non-empty filter. Otherwise "SI" keeps funded == 1 and "NO" keeps funded
     * == 0, and any other filter value keeps only the "excepto" ones. Example: with "NO", a funded
     * medicine whose status reads "Excepto ..." is still kept.
     */
    public static ArrayList<Medicamento> filtrarFinanciado(ArrayList<Medicamento> listado, String filtroFinanciado){
        
        ArrayList<Medicamento> filtrado = new ArrayList<>();
        
        if (filtroFinanciado.equals("")) {
            filtrado.addAll(listado);
            return filtrado;
        }
        
        for (Medicamento medicamento : listado) {
            
            if(medicamento.getStatusFinanciado().toLowerCase().contains("excepto")){
                filtrado.add(medicamento);
            }else if(medicamento.getFunded() == 1 && filtroFinanciado.equals("SI")){
                filtrado.add(medicamento);
            }else if(medicamento.getFunded() == 0 && filtroFinanciado.equals("NO")){
                filtrado.add(medicamento);
            }
        }
        
        return filtrado;
    }
    
}
