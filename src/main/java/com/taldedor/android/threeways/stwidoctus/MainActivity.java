/*
 * Hosts a single fragment container, swaps calculator and web view fragments into it, and serves
 * as the STWActivityCallback for those fragments. On first creation it reads the launch intent. If
 * another activity started it for a result with one of three pick request codes, it opens the
 * matching calculator and remembers the code. Otherwise it opens the tool whose database id
 * arrives in idTool, or finishes when none is given. In pick mode, back and up try to return the
 * shown calculator's value to the caller; otherwise they first step back through web view history.
 */
package com.taldedor.android.threeways.stwidoctus;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.cymezo.core.fendalor.tools.FendalorActivity;
import com.taldedor.android.threeways.stwidoctus.calculadoras.STWFragmentBase;
import com.taldedor.android.threeways.stwidoctus.enumeraciones.CALCULADORA;
import com.taldedor.android.threeways.stwidoctus.enumeraciones.IDS_CALCULADORA;
import com.taldedor.android.threeways.stwidoctus.enumeraciones.SECCIONES;
import com.taldedor.android.threeways.stwidoctus.tools.STWActivityCallback;
import com.taldedor.android.threeways.stwidoctus.tools.STWConstantes;
import com.taldedor.android.threeways.stwidoctus.tools.STWReturnValue;
import com.taldedor.android.threeways.stwidoctus.tools.STWWebViewFragment;

public class MainActivity extends FendalorActivity implements STWActivityCallback {

    // TAG
    private static final String TAG = "MainActivity";
    private static final boolean D = BuildConfig.DEBUG && false;

    // Valores adicionales a devolver si ha sido llamado para obtener un valor
    private int requestCodeToReturn = -1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Toolbar
        initializeToolbar();
        setTitle(R.string.ID_3700_titulo_controller);

        // Autolanzar herramienta si se recibe un ID
        if (savedInstanceState == null) {

            // Lo primero es verificar si la actividad nos ha llamado para obtener un resultado concreto
            int idCBuscado = getIntent().getExtras() != null ? getIntent().getExtras().getInt(STWConstantes.EXTRA_REQUEST_CODE, -1) : -1;
            // getCallingActivity is non-null only when the caller used startActivityForResult, so
            // a plain launch that carries the request code extra falls through to the idTool path.
            if (getCallingActivity() != null && idCBuscado >= 0) {

                // Si se solicita MDRD4/FG
                if (idCBuscado == STWConstantes.REQUEST_CODE_PICK_MDRD4_CALC_VALUE) {
                    // Returning here skips the idTool check, so a pick request never reaches the
                    // finish() below.
                    requestCodeToReturn = idCBuscado;
                    navegarA(CALCULADORA.MDRD4, null);
                    return;
                }
                else if (idCBuscado == STWConstantes.REQUEST_CODE_PICK_CHILD_PUGH_CALC_VALUE) {
                    requestCodeToReturn = idCBuscado;
                    navegarA(CALCULADORA.CHILD, null);
                    return;
                }
                else if (idCBuscado == STWConstantes.REQUEST_CODE_PICK_MELD_CALC_VALUE){
                    requestCodeToReturn = idCBuscado;
                    navegarA(CALCULADORA.MELD, null);
                    return;
                }
            }

            // Si la actividad no ha sido llamada para obtener un valor concreto, arrancara alguna herramienta o saldra
            int idT = getIntent().getExtras() != null ? getIntent().getExtras().getInt("idTool", 0) : 0;
            // Missing extras or an idTool of 0 leave nothing to show, so the activity closes at
            // once.
            if (idT == 0){
                finish();
            } else {
                goHerramientaByID(idT);
            }
        }
    }

    /**
     * Scans IDS_CALCULADORA in declaration order and launches the first entry whose getIdBBDD
     * equals idT; if nothing matches, nothing is added and the container stays empty.
     */
    private void goHerramientaByID(int idT) {
        for(int i=0; i<IDS_CALCULADORA.values().length; i++){
            if(idT == IDS_CALCULADORA.values()[i].getIdBBDD()){
                // Herramienta encontrada: se lanza sin añadirla al historial
                navegarAnohistory(IDS_CALCULADORA.values()[i].getCAL(), null);
                break;
            }
        }
    }


    /**
     * -- Implementación métodos interface STWActivityCallback --
     */
    public void navegarAnohistory(CALCULADORA calculadora, SECCIONES seccion) {
        // Same as navegarA but without addToBackStack, so this transaction cannot be popped and
        // back goes straight to the activity's own back handling.
        if (calculadora != null) {
            STWFragmentBase stwcal = calculadora.getInstance(seccion);
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            // Replaces when a fragment already occupies the container and adds when it is empty;
            // either way, stwcal ends up as the shown fragment.
            if (getSupportFragmentManager().findFragmentById(R.id.container) != null) {
                ft.replace(R.id.container, stwcal);
            } else {
                ft.add(R.id.container, stwcal);
            }
            ft.commit();
        }
    }

    @Override
    public void navegarA(CALCULADORA calculadora, SECCIONES seccion) {
        if (calculadora != null) {
            STWFragmentBase stwcal = calculadora.getInstance(seccion);
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            if (getSupportFragmentManager().findFragmentById(R.id.container) != null) {
                ft.replace(R.id.container, stwcal);
            } else {
                ft.add(R.id.container, stwcal);
            }
            // Recording the transaction lets back or up return to the previously shown fragment
            // instead of leaving the activity.
            ft.addToBackStack(null);
            ft.commit();
        }
    }

    @Override
    public void navegarAWebView(String url) {
        // The URL travels in the fragment arguments set by newInstance.
        STWFragmentWebViewEmbedded fragmentWebViewEmbedded = STWFragmentWebViewEmbedded.newInstance(url);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (getSupportFragmentManager().findFragmentById(R.id.container) != null) {
            ft.replace(R.id.container, fragmentWebViewEmbedded);
        } else {
            ft.add(R.id.container, fragmentWebViewEmbedded);
        }
        ft.addToBackStack(null);
        ft.commit();
    }

    /**
     * Solo se procesa el resultado si el fragmento mostrado es una calculadora.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are forwarded to super only while a calculator fragment is shown; when the
        // container holds the web view or nothing, the result is dropped.
        Fragment stwfragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if (stwfragment != null && stwfragment instanceof STWFragmentBase){
                super.onActivityResult(requestCode, resultCode, data);
                return;
        }
    }



    @Override
    public void setOrientacionForzada(boolean valorEnOrientacioHorizontal) {
        // true locks landscape and false locks portrait; setOrientacionSensor releases the lock.
        if (valorEnOrientacioHorizontal) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void setOrientacionSensor() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
    }

    @Override
    public boolean hasToReturnValue() {
        // True only in pick mode, because requestCodeToReturn is only ever set to a pick code that
        // passed the >= 0 check in onCreate.
        return requestCodeToReturn >= 0;
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            // In pick mode, back hands the value to the caller; returnDatoCalculado finishes only
            // when the shown fragment implements STWReturnValue, and the key event still continues
            // to super.onKeyDown afterwards.
            if (hasToReturnValue()) {
                // Ocultar teclado y devolver el valor a la actividad padre
                returnDatoCalculado();
            } else {
                Fragment stw_fragment = getSupportFragmentManager().findFragmentById(R.id.container);
                // A web view with history consumes back by going one page back; without history,
                // the key falls through to the default handling.
                if (stw_fragment != null && stw_fragment instanceof STWWebViewFragment) {
                    STWWebViewFragment stw_wbfragment = (STWWebViewFragment) stw_fragment;
                    if (stw_wbfragment.canGoBack()) {
                        stw_wbfragment.goBack();
                        return true;
                    }
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();

        // The toolbar up arrow follows the same rules as the back key, then falls back to
        // onBackPressed, which pops the fragment back stack or closes the activity.
        if (id == android.R.id.home) {
            if (hasToReturnValue()) {
                // Ocultar teclado y devolver el valor a la actividad padre
                returnDatoCalculado();
            }
            else {
                Fragment stw_fragment = getSupportFragmentManager().findFragmentById(R.id.container);
                if (stw_fragment != null && stw_fragment instanceof STWWebViewFragment) {
                    STWWebViewFragment stw_wbfragment = (STWWebViewFragment) stw_fragment;
                    if (stw_wbfragment.canGoBack()) {
                        stw_wbfragment.goBack();
                        return true;
                    }
                }
            }
            super.onBackPressed();
            return true;
        } else if (id == R.id.menu_home) {
            // Uses the navigation helper inherited from FendalorActivity.
            navigation.goHomeActivity();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }



    /**
     *  Devuelve a la actividad que la llamó el valor calculado por la herramienta mostrada,
     *  si esta actividad ha sido lanzada para obtener un valor.
     */
    private void returnDatoCalculado() {
        if (hasToReturnValue()) {

            Fragment stwfragment = getSupportFragmentManager().findFragmentById(R.id.container);
            // When the shown fragment cannot report a value, nothing happens and the activity
            // stays open.
            if (stwfragment != null && stwfragment instanceof STWReturnValue) {
                // Obtener el valor calculado de la calculadora
                Number resultado = ((STWReturnValue) stwfragment).getReturnValue();


                // Antes de abandonar la actividad para ir a la actividad padre, ocultar el teclado
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                View vista_focus_actual = this.getCurrentFocus();
                if (vista_focus_actual != null) {
                    imm.hideSoftInputFromWindow(vista_focus_actual.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }

                // Si no se ha calculado nada, devolver un intent vacio
                if (resultado == null) {
                    Intent new_intent = new Intent();
                    setResult(RESULT_CANCELED, new_intent);
                    finish();
                }

                // Si se ha calculado, preparar el resultado final
                else {
                    Intent new_intent = new Intent();
                    // The pick code decides which extras carry the value: MDRD4 is sent as a
                    // float, while Child-Pugh and MELD are sent through intValue, which turns a
                    // Float or Double of 7.8 into 7. requestCodeToReturn can only hold these three
                    // codes, so every path through the switch fills at least one extra.
                    switch (requestCodeToReturn) {
                        case STWConstantes.REQUEST_CODE_PICK_MDRD4_CALC_VALUE:
                            new_intent.putExtra(STWConstantes.EXTRA_MDRD4_VALUE, resultado.floatValue());
                            break;
                        case STWConstantes.REQUEST_CODE_PICK_CHILD_PUGH_CALC_VALUE:
                            new_intent.putExtra(STWConstantes.EXTRA_CHILD_PUGH_VALUE, resultado.intValue());
                            new_intent.putExtra(STWConstantes.EXTRA_MELD_VALUE, resultado.intValue());
                            new_intent.putExtra(STWConstantes.EXTRA_MDRD4_VALUE, resultado.floatValue());
                            break;
                        case STWConstantes.REQUEST_CODE_PICK_MELD_CALC_VALUE:
                            new_intent.putExtra(STWConstantes.EXTRA_MELD_VALUE, resultado.intValue());
                            new_intent.putExtra(STWConstantes.EXTRA_MDRD4_VALUE, resultado.floatValue());
                            break;
                    }

                    // setResult comes before finish so the caller's onActivityResult receives this
                    // intent.
                    setResult(RESULT_OK, new_intent);
                    finish();
                }
            }
        }
    }



}
