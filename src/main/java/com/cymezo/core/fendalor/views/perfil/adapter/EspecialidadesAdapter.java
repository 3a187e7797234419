/*
 * Adapts a list of Especialidad into rows that show each name. Checked rows get a colored
 * background and white text, and disabled rows get grey. getCount, getItem and getView all read
 * the same list the constructor received.
 */
package com.cymezo.core.fendalor.views.perfil.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.cymezo.core.fendalor.R;
import com.cymezo.core.fendalor.common.utils.Utils;
import com.cymezo.core.fendalor.model.entities.Especialidad;

import java.util.ArrayList;

public class EspecialidadesAdapter extends ArrayAdapter<Especialidad> {

    private ArrayList<Especialidad> especialidades = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;


    public EspecialidadesAdapter(Context context, int textViewResourceId, ArrayList<Especialidad> objects) {
        super(context, textViewResourceId, objects);
        this.especialidades = objects;
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount(){
        return this.especialidades.size();
    }

    @Override
    public Especialidad getItem(int position){
        return this.especialidades.get(position);
    }

    @Override
    public long getItemId(int position){
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        Especialidad item = this.especialidades.get(position);

        // A new row is inflated on every call, and convertView is not reused.
        View v = inflater.inflate(R.layout.row_especialidad, null);

        TextView textView = (TextView) v.findViewById(R.id.TextView01);
        textView.setText(item.getEspecialidad());

        if(item.isChecked()){

            // The checked background depends on the application name: one specific name gets the
            // brown drawable and every other name gets the blue one.
            String applicationName = Utils.getApplicationName(context);

            if(applicationName.equals("com.taldedor.android.stwidoctus.idoctussemi")) {
                textView.setBackgroundResource(R.drawable.background_brow_4);
            }else{
                textView.setBackgroundResource(R.drawable.background_blue_4);
            }


            textView.setTextColor(Color.WHITE);
        }


        // This runs after the isChecked branch, so a row that is both disabled and checked ends up
        // grey.
        if(item.isDisabled()){
            textView.setBackgroundResource(R.drawable.background_medium_grey);
            textView.setTextColor(Color.WHITE);
        }

        return v;
    }
}
