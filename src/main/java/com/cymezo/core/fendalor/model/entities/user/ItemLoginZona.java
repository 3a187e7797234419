/*
 * Parses one zone entry and stores its access level, code and text both as raw strings and on a
 * Zona object, which ItemLoginCodigos collects into its mzonas list. Each key is read separately
 * and failures are only logged.
 */
package com.cymezo.core.fendalor.model.entities.user;

import com.cymezo.core.fendalor.common.LogFendalor;

import org.json.JSONException;
import org.json.JSONObject;

class ItemLoginZona {

    protected static final String TAG = "ItemLoginZona";

    public ItemLoginZona(JSONObject json){


        zona = "";
        acceso = "";
        mZona= new Zona();
        TextoZona="";


        try {

            // acceso is stored before it is parsed, so a non-numeric value such as "abc" stays in
            // the string field while the Zona keeps the access value it had at creation.
            acceso = json.getString("acceso");
            mZona.setAcceso(Integer.valueOf(acceso));

        } catch (JSONException e) {
            LogFendalor.e(TAG, "JSONException - acceso ", e);
        } catch (NumberFormatException e) {
            LogFendalor.e(TAG, "NumberFormatException - acceso ", e);
        }

        try {
            zona = json.getString("zona");
            // The Zona's name is set only here, from the "zona" key.
            mZona.setName(zona);

        } catch (JSONException e) {
            LogFendalor.e(TAG, "JSONException - zona ", e);
        }

            try {

                TextoZona = json.getString("texto");
                mZona.setTextoZona(TextoZona);
                //TODO en funcion del numero de zona cargar el texto correspondiente
            } catch (JSONException e) {
                LogFendalor.e(TAG, "JSONException - texto ", e);
            }


    }

    private Zona mZona;


    private String zona;
    private String acceso;
    private String TextoZona;

    public Zona getmZona() {
        return mZona;
    }

    public void setmZona(Zona mZona) {
        this.mZona = mZona;
    }



    public String getZona() {
        return zona;
    }

    /**
     * Updates only the string field; the name on mZona is not changed.
     */
    public void setZona(String zona) {
        this.zona = zona;
    }

    public String getAcceso() {
        return acceso;
    }

    public void setAcceso(String acceso) {
        this.acceso = acceso;
    }
}
