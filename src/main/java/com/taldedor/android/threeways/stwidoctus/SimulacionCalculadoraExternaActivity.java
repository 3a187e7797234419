/*
 * Lets a typed number be returned to the calling activity as the MDRD4, Child-Pugh and MELD result
 * extras, or lets the user cancel instead. Select parses the text, rounds it to two decimals, and
 * finishes with RESULT_OK. Text that does not parse shows an error toast and keeps the activity
 * open. Both buttons hide the soft keyboard before finishing.
 */
package com.taldedor.android.threeways.stwidoctus;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.taldedor.android.threeways.stwidoctus.tools.STWConstantes;

/**
 *
 *  Clase para simular una calculadora externa.
 *
 *  Permite al usuario introducir de manera manual el valor de la herramienta para comprobar
 *  la funcionalidad del caso en que se desee interconectar con otra app
 *
 */
public class SimulacionCalculadoraExternaActivity extends AppCompatActivity {

    // TAG
    private static final String TAG = "SimulacionCalculadoraEx";
    private static final boolean D = BuildConfig.DEBUG && false;

    // Widgets
    private EditText valorRecogido;
    private Button btnSeleccionar;
    private Button btnCancelar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simulacion_calculadora_externa);


        // Referenciar los controles del layout
        valorRecogido= (EditText)findViewById(R.id.stw_simucalc_editText);
        btnSeleccionar= (Button)findViewById(R.id.stw_simucalc_btnSeleccionar);
        btnCancelar= (Button)findViewById(R.id.stw_simucalc_btnCancelar);

        // Insertar listeners
        btnSeleccionar.setOnClickListener(listenerSeleccionar);
        btnCancelar.setOnClickListener(listenerCancelar);

    }

    /**
     * Cancel returns RESULT_CANCELED with an empty intent, which is the same reply MainActivity
     * sends when its calculator has no value.
     */
    View.OnClickListener listenerCancelar = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Antes de abandonar la actividad para ir a la actividad padre, ocultar el teclado
            InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
            View vista_focus_actual = SimulacionCalculadoraExternaActivity.this.getCurrentFocus();
            if(vista_focus_actual!= null){
                imm.hideSoftInputFromWindow(vista_focus_actual.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }

            Intent new_intent = new Intent();
            SimulacionCalculadoraExternaActivity.this.setResult(RESULT_CANCELED,new_intent);
            SimulacionCalculadoraExternaActivity.this.finish();
        }
    };

    View.OnClickListener listenerSeleccionar = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Obtener el valor
            String valorS = valorRecogido.getText().toString();
            // Both values stay null if parsing throws, and a null valorF2D is the error signal
            // checked below.
            Float valorF = null;
            Float valorF2D = null;
            try {
                // Empty or non-numeric text throws NumberFormatException here.
                valorF = Float.parseFloat(valorS);
                // Rounds to two decimals through an integer: 3.456 becomes 345.6, rounds to 346,
                // and is divided back to 3.46.
                valorF2D=((float)Math.round(valorF * 100))/100;
            } catch (NullPointerException|NumberFormatException ex){}

            // The error toast leaves the activity open so the value can be corrected.
            if (valorF2D == null) {
                Toast.makeText(SimulacionCalculadoraExternaActivity.this,getString(R.string.stw_simucalc_err),Toast.LENGTH_LONG).show();
            } else {

                // Antes de abandonar la actividad para ir a la actividad padre, ocultar el teclado
                InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
                View vista_focus_actual = SimulacionCalculadoraExternaActivity.this.getCurrentFocus();
                if(vista_focus_actual!= null){
                    imm.hideSoftInputFromWindow(vista_focus_actual.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }

                Intent new_intent = new Intent();
                // The same rounded value fills all three extras: MDRD4 keeps the float, while
                // Child-Pugh and MELD get intValue, which truncates, so 3.46 sends 3 and -2.7
                // sends -2.
                new_intent.putExtra(STWConstantes.EXTRA_MDRD4_VALUE,valorF2D);
                new_intent.putExtra(STWConstantes.EXTRA_CHILD_PUGH_VALUE,valorF2D.intValue());
                new_intent.putExtra(STWConstantes.EXTRA_MELD_VALUE,valorF2D.intValue());
                // setResult comes before finish so the caller receives this intent.
                SimulacionCalculadoraExternaActivity.this.setResult(RESULT_OK,new_intent);
                SimulacionCalculadoraExternaActivity.this.finish();
            }

        }
    };
}
