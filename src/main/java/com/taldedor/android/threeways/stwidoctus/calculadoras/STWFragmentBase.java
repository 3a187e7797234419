package com.taldedor.android.threeways.stwidoctus.calculadoras;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.taldedor.android.threeways.stwidoctus.MainActivity;
import com.taldedor.android.threeways.stwidoctus.R;
import com.taldedor.android.threeways.stwidoctus.controles.STWCompound;
import com.taldedor.android.threeways.stwidoctus.enumeraciones.CALCULADORA;
import com.taldedor.android.threeways.stwidoctus.enumeraciones.SECCIONES;
import com.taldedor.android.threeways.stwidoctus.tools.STWActivityCallback;
import com.taldedor.android.threeways.stwidoctus.tools.STWConstantes;
import com.taldedor.android.threeways.stwidoctus.tools.STWControl;
import com.taldedor.android.threeways.stwidoctus.tools.STWFontManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Base de todas las calculadoras: la sección mostrada (argumento "stw_arg_seccion_mostrando"),
 * el navegador inferior (calculadora / objetivo / más info), el panel de resultados y los
 * listeners comunes que relanzan {@link #calcularIfDatos()}. El host debe implementar
 * {@link STWActivityCallback}.
 */
public abstract class STWFragmentBase extends Fragment {

    private final CALCULADORA calculadora;

    /** Controles de entrada de la sección calculadora; se vacía al destruir la vista */
    protected final List<STWControl> controles = new ArrayList<>();
    protected STWActivityCallback callbackNavigation;

    // Navegador: izquierda calculadora, centro objetivo, derecha menú de más información
    protected TextView navigatorLeft, navigatorMid, navigatorRight;

    // Resultados: el texto de "faltan datos" y el panel con los resultados
    protected TextView tx_resultadoPlaceholder;
    private View panelResultados;

    public STWFragmentBase(CALCULADORA calculadora) {
        this.calculadora = calculadora;
    }

    /** Recalcula y muestra el resultado si hay datos suficientes */
    public abstract void calcularIfDatos();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        callbackNavigation = (STWActivityCallback) context;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        controles.clear();
    }

    public CALCULADORA getCalculadora() {
        return calculadora;
    }

    /** Ordinal de SECCIONES a mostrar; sin argumentos, la calculadora */
    public int getSeccionActual() {
        return getArguments() != null ? getArguments().getInt("stw_arg_seccion_mostrando", SECCIONES.CALCULADORA.ordinal()) : SECCIONES.CALCULADORA.ordinal();
    }

    protected void asignarControlesResultados(View vista) {
        tx_resultadoPlaceholder = (TextView) vista.findViewById(R.id.stw_result_placeholder);
        panelResultados = vista.findViewById(R.id.stw_result_panel);
    }

    protected void asignarControlesNavigator(View vista, final SECCIONES seccion) {
        navigatorLeft = (TextView) vista.findViewById(R.id.stw_navigator_left);
        navigatorMid = (TextView) vista.findViewById(R.id.stw_navigator_mid);
        navigatorRight = (TextView) vista.findViewById(R.id.stw_navigator_right);
        enlazarNavigator(navigatorLeft, seccion, SECCIONES.CALCULADORA);
        enlazarNavigator(navigatorMid, seccion, SECCIONES.OBJETIVO);
        enlazarNavigator(navigatorRight, seccion, SECCIONES.INFO_MENU);
    }

    private void enlazarNavigator(TextView ancla, final SECCIONES actual, final SECCIONES destino) {
        if (ancla == null) return;
        ancla.setSelected(actual == destino);
        ancla.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actual != destino) callbackNavigation.navegarA(calculadora, destino);
            }
        });
    }

    protected void showVisualizacionFaltanDatos() {
        if (tx_resultadoPlaceholder != null) tx_resultadoPlaceholder.setVisibility(View.VISIBLE);
        if (panelResultados != null) panelResultados.setVisibility(View.GONE);
    }

    protected void showVisualizacionResultados() {
        if (tx_resultadoPlaceholder != null) tx_resultadoPlaceholder.setVisibility(View.GONE);
        if (panelResultados != null) panelResultados.setVisibility(View.VISIBLE);
    }

    /** Un dato ha cambiado tras el último cálculo: el resultado mostrado ya no vale */
    public void showVisualizacionRecalcular() {
        showVisualizacionFaltanDatos();
    }

    /** Diálogo con un texto html; el título es opcional */
    protected void showAlertDialog(String titulo, String mensaje) {
        TextView contenido = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.warning_content, null, false);
        contenido.setText(Html.fromHtml(mensaje));
        contenido.setMovementMethod(LinkMovementMethod.getInstance());
        STWFontManager.setTipoFuente(contenido, STWFontManager.FuentesPersonalizadas.FUENTE_PROXIMA_NOVA);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setView(contenido).setPositiveButton(android.R.string.ok, null);
        if (titulo != null) builder.setTitle(titulo);
        builder.show();
    }

    /** Pone el texto html del recurso en el TextView; sus enlaces se abren en el web view embebido */
    protected void AddLiksToTextViews(TextView textView, int idTexto) {
        SpannableStringBuilder texto = new SpannableStringBuilder(Html.fromHtml(getString(idTexto)));
        for (final URLSpan enlace : texto.getSpans(0, texto.length(), URLSpan.class)) {
            int inicio = texto.getSpanStart(enlace), fin = texto.getSpanEnd(enlace);
            texto.removeSpan(enlace);
            texto.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    callbackNavigation.navegarAWebView(enlace.getURL());
                }
            }, inicio, fin, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(texto);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /** Al dejar un STWCompound se validan sus límites, y si no hay warning se recalcula */
    protected final STWCompound.OnCambioDeFocoListener cambioDeFocoEnCompoundsListener = new STWCompound.OnCambioDeFocoListener() {
        @Override
        public void onFocoPerdido(EditText editText) {
            ViewParent padre = editText.getParent();
            while (padre != null && !(padre instanceof STWCompound)) padre = padre.getParent();
            if (padre != null) ((STWCompound) padre).validarWarnings();
        }

        @Override
        public void onFocoRecibido(EditText editText) {
        }
    };

    protected final CompoundButton.OnCheckedChangeListener listenerCheckedChange = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            calcularIfDatos();
        }
    };

    protected final AdapterView.OnItemSelectedListener listenerSTWComboChangeListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            calcularIfDatos();
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
            calcularIfDatos();
        }
    };

    /** Abre MDRD-4 en modo resultado; el valor vuelve en onActivityResult con el request code 1 */
    protected final View.OnClickListener listenerLaunchCalculadoraMDRD4 = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            lanzarCalculadoraExterna(STWConstantes.REQUEST_CODE_PICK_MDRD4_CALC_VALUE);
        }
    };

    /** Abre Child-Pugh en modo resultado; el valor vuelve en onActivityResult con el request code 2 */
    protected final View.OnClickListener listenerLaunchCalculadoraChildPugh = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            lanzarCalculadoraExterna(STWConstantes.REQUEST_CODE_PICK_CHILD_PUGH_CALC_VALUE);
        }
    };

    private void lanzarCalculadoraExterna(int requestCode) {
        Intent intent = new Intent(getActivity(), MainActivity.class);
        intent.putExtra(STWConstantes.EXTRA_REQUEST_CODE, requestCode);
        startActivityForResult(intent, requestCode);
    }
}
