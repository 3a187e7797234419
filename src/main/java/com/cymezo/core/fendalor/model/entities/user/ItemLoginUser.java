/*
 * Parses the user object of a login response: plain uid, name and country strings, plus three
 * multi-valued fields whose entries sit in an "und" array inside an object. Each part is read in
 * its own try block and errors are only logged, so a missing piece leaves an empty string or an
 * empty list. The name getters then join the safe_value of every entry, each followed by a space.
 */
package com.cymezo.core.fendalor.model.entities.user;

import com.cymezo.core.fendalor.common.LogFendalor;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ItemLoginUser{

    protected static final String TAG = "ItemLoginUser";


    /**
     * These public lists are replaced only when their JSON section parses; otherwise they keep the
     * empty lists from the constructor.
     */
    public ArrayList<ItemLoginField> field_nombres;
    public ArrayList<ItemLoginField> field_apellidos;
    public ArrayList<ItemLoginField> field_tratamientos;
    private String uid;
    private String name;
    private String country;

    public ItemLoginUser() {
        field_nombres = new ArrayList<ItemLoginField>();
        field_apellidos = new ArrayList<ItemLoginField>();
        field_tratamientos = new ArrayList<ItemLoginField>();
        uid = "";
        name = "";
        country = "";
    }

    public ItemLoginUser(JSONObject json){
        field_nombres = new ArrayList<ItemLoginField>();
        field_apellidos = new ArrayList<ItemLoginField>();
        field_tratamientos = new ArrayList<ItemLoginField>();
        uid = "";
        name = "";
        country = "";

        try {
            uid = json.getString("uid");
        } catch (JSONException e) {
            LogFendalor.e(TAG, "JSONException - uid ", e);
        }

        try {
            name = json.getString("name");
        } catch (JSONException e) {
            LogFendalor.e(TAG, "JSONException - name ", e);
        }

        //TODO revisar esta etiqueta
        try {
            country = json.getString("country");
        } catch (JSONException e) {
            LogFendalor.e(TAG, "JSONException - name ", e);
        }

        JSONArray arrayNombres = null;
        try {
            // Expects the shape {"field_nombre": {"und": [ {...}, ... ]}}; if the key or "und" is
            // absent, the list stays empty.
            arrayNombres = json.getJSONObject("field_nombre").getJSONArray("und");
            field_nombres = new ArrayList<ItemLoginField>();
            for(int i=0; i<arrayNombres.length(); i++){
                ItemLoginField nombre = new ItemLoginField(arrayNombres.getJSONObject(i));
                field_nombres.add(nombre);
            }
        } catch (JSONException e) {
            LogFendalor.e(TAG, "JSONException - field_nombre ", e);
        }

        JSONArray arrayApellidos = null;
        try {
            // si field_apellidos llega como array se ignora; solo se lee la forma objeto con "und"
            json.getJSONArray("field_apellidos");
        } catch (JSONException e) {
            // Reached when field_apellidos is missing or is not an array. A missing key then fails
            // here too and is logged.
            try {
                arrayApellidos = json.getJSONObject("field_apellidos").getJSONArray("und");
                field_apellidos = new ArrayList<ItemLoginField>();
                for(int i=0; i<arrayApellidos.length(); i++){
                    ItemLoginField apellidos = new ItemLoginField(arrayApellidos.getJSONObject(i));
                    field_apellidos.add(apellidos);
                }
            } catch (JSONException e2) {
                LogFendalor.e(TAG, "JSONException - field_apellidos ", e2);
            }
        }

        // If an entry midway is not an object, the entries parsed before it are kept in
        // field_tratamientos.
        JSONArray arrayTrata = null;
        try {
            arrayTrata = json.getJSONObject("field_tratamiento").getJSONArray("und");
            field_tratamientos = new ArrayList<>();
            for(int i=0; i<arrayTrata.length(); i++){
                ItemLoginField trata = new ItemLoginField(arrayTrata.getJSONObject(i));
                field_tratamientos.add(trata);
            }
        } catch (JSONException e) {
            LogFendalor.e(TAG, "JSONException - field_tratamientos ", e);
        }
        
    }

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    /**
     * Requires at least one tratamiento entry, since get(0) on an empty list throws
     * IndexOutOfBoundsException. Only the first entry's value, not its safe_value, is returned.
     */
    public String getTratamiento(){
        return field_tratamientos.get(0).getValue();
    }

    /**
     * Given nombres ["X"] and apellidos ["Y", "Z"], this returns "X Y Z " with a trailing space;
     * with both lists empty it returns "".
     */
    public String getNombreApellidos(){
        return getNombres() + getApellidos();
    }

    public String getApellidos(){
        String aux = "";
        for(int i=0; i<field_apellidos.size(); i++){
            // Each safe_value is followed by one space, so the result ends in a space unless the
            // list is empty.
            aux = aux + field_apellidos.get(i).getSafe_value() + " ";
        }
        return aux;
    }

    public String getNombres(){
        String aux = "";
        // Uses the same joining rule as getApellidos.
        for(int i=0; i< field_nombres.size(); i++){
            aux = aux + field_nombres.get(i).getSafe_value() + " "; //TODO revisar si usar safe_value o value
        }
        return aux;
    }

    public String getCountry() {
        return country;
    }


}
