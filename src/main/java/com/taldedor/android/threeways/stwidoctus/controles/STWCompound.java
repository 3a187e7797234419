package com.taldedor.android.threeways.stwidoctus.controles;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.taldedor.android.threeways.stwidoctus.R;
import com.taldedor.android.threeways.stwidoctus.calculadoras.STWFragmentBase;
import com.taldedor.android.threeways.stwidoctus.enumeraciones.UNIDADES;
import com.taldedor.android.threeways.stwidoctus.tools.STWControl;
import com.taldedor.android.threeways.stwidoctus.tools.STWFontManager;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import static com.taldedor.android.threeways.stwidoctus.tools.STWFontManager.FuentesPersonalizadas.FUENTE_PROXIMA_NOVA;
import static com.taldedor.android.threeways.stwidoctus.tools.STWFontManager.setTipoFuente;

/**
 * Combinación del control edittext + spinner a su derecha con el que seleccionar la unidad.<br>
 * A través de {@link #setUnidadSeleccionada(UNIDADES)} se establece la unidad utilizada en cada momento;
 * las unidades disponibles se indican con su atributo en XML<br>
 * <br><br>
 * XML tiene el siguiente atributo:
 * <table border="1">
 *     <caption><b>Atributos de entrada</b></caption>
 *     <tr><td><b>Atributo</b></td><td><b>aceptado</b></td></tr>
 *     <tr><td>stwcompound_unidades</td><td>entero: si es >=0, se interpreta como máscara de bits de las unidades incluídas;
 *     si es<0 se asume ADIMENSIONAL_ENTERO por defecto.</td></tr>
 * </table>
 */
public class STWCompound extends LinearLayout implements STWControl
{
    private static final String TAG = "STWCompound";
    private static final boolean D = false;

    private EditText editText;
    private Spinner spinner;
    private final List<UNIDADES> listaUnidades = new ArrayList<>();
    /**
     * Valores de los límites utilizados en los mensajes warning
     */
    private ValoresWarning valoresWarning = null;
    /**
     * true cuando el valor introducido ya ha sido validado o aceptado como correcto,
     * omitiéndose la siguiente validación de rango
     */
    private boolean bypassValidation = false;
    /**
     * Formato correspondiente a la unidad actualmente seleccionada
     */
    private DecimalFormat formatoNumerico = null;
    /**
     * Dato subyacente en la unidad por defecto
     */
    private Number datoSubyacente= null;
    private OnCambioDeFocoListener cambioDeFocoListener;
    private STWFragmentBase fragmentCallback = null;
    /**
     * Unidad actualmente representada
     */
    private UNIDADES unidadAnteriorSeleccionada = null;
    /**
     * Warning ya mostrado
     */
    private AlertDialog dialogoConfirmarIfWarnings = null;

    public STWCompound(Context context) {
        super(context);
        init(context, null, 0);
    }
    public STWCompound(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }
    public STWCompound(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr)
    {
        LayoutInflater.from(context).inflate(R.layout.stw_compound, this, true);
        editText = (EditText)findViewById(R.id.stw_compound_edittext);
        spinner = (Spinner)findViewById(R.id.stw_compound_spinner);

        // Load attributes
        final TypedArray atributos = getContext().obtainStyledAttributes(attrs, R.styleable.STWCompound, defStyleAttr, 0);
        try
        {
            // Rótulo del dato, a la izquierda de la caja de texto
            CharSequence rotulo = atributos.getText(R.styleable.STWCompound_stwcompound_rotulo);
            if (rotulo != null)
            {
                TextView label = (TextView)findViewById(R.id.stw_compound_label);
                label.setText(rotulo);
                label.setVisibility(View.VISIBLE);
            }
            // Disponibilidad de unidades
            boolean haySpinnerUnidades = false;
            int maskUnidades = atributos.getInteger(R.styleable.STWCompound_stwcompound_unidades, -1);
            listaUnidades.clear();
            if (maskUnidades<0)
            {
                listaUnidades.add(UNIDADES.ADIMENSIONAL_ENTERO);    // Unidades adimensionales por defecto
            }
            else
            {
                // Cargar los valores indicados por la máscara
                listaUnidades.addAll(UNIDADES.getEnumSet(maskUnidades));
                // A non-negative mask that selects no unit also falls back to ADIMENSIONAL_ENTERO,
                // so listaUnidades is never empty. Later code relies on iterator().next() and
                // get(0).
                if (listaUnidades.isEmpty()) listaUnidades.add(UNIDADES.ADIMENSIONAL_ENTERO);
            }
            // Three display cases. Several units show an enabled spinner. A single unit with
            // dimensions shows a disabled spinner acting as a label. A single dimensionless unit
            // hides it.
            if (listaUnidades.size()>1)
            {
                // Mostrar spinner si más de una opción disponible
                haySpinnerUnidades = true;
            }
            else
            {
                // Mostrar spinner sólo si no se trata de unidades adimensionales
                UNIDADES unidad = listaUnidades.iterator().next();
                if (unidad.equals(UNIDADES.ADIMENSIONAL_ENTERO) || unidad.equals(UNIDADES.ADIMENSIONAL_1_DECIMAL))
                {
                    haySpinnerUnidades = false;
                }
                else
                {
                    haySpinnerUnidades = true;
                }
            }
            // Estado de activación: sólo seleccionable si hay más de una opción
            boolean habilitarSpinnerUnidades = listaUnidades.size()>1;

            // Adapter con las opciones según las flags de configuración
            List<String> lista = new ArrayList<>();
            for (UNIDADES unidad: listaUnidades)
            {
                String literal_unidad = unidad.getLiteral(getContext());
                // A null literal becomes an empty label so adapter positions stay aligned with
                // listaUnidades indexes, which onItemSelected uses.
                literal_unidad = literal_unidad!=null?literal_unidad:"";
                Log.i(TAG, "unidad " + literal_unidad + " añadida");
                lista.add(literal_unidad);
            }
            ArrayAdapter<String> adaptador = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, lista)
            {
                @Override
                public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent)
                {
                    View view = super.getView(position, convertView, parent);

                    // Styling is applied only to newly inflated views; recycled views keep it. The
                    // padding reset below runs on every call.
                    if (convertView == null)
                    {
                        // Formato utilizado en todas las cajas de texto
                        STWFontManager.setTipoFuente(view, FUENTE_PROXIMA_NOVA);
                        ((TextView)view).setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.stw_text_sm));
                        ((TextView)view).setTextColor(getResources().getColor(R.color.texto));
                        ((TextView)view).setGravity(Gravity.RIGHT);
                        ((TextView)view).setEllipsize(TextUtils.TruncateAt.MARQUEE);
                    }

                    // Reseteo del padding izquierdo a cero
                    view.setPadding(0, view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());

                    return view;
                }

                @Override
                public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent)
                {
                    View view = super.getDropDownView(position, convertView, parent);

                    if (convertView==null)
                    {
                        // Formato utilizado en todas las cajas de texto
                        STWFontManager.setTipoFuente(view, FUENTE_PROXIMA_NOVA);
                        if (view instanceof TextView) ((TextView)view).setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                    }
                    return view;
                }
            };
            adaptador.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner.setAdapter(adaptador);

            // Mostrar / ocultar el spinner según sea necesario
            if (haySpinnerUnidades==false)
            {
                // Sólo hay una posible unidad de medida, ocultar spinner
                if (spinner.getParent() instanceof FrameLayout)
                {
                    ((FrameLayout)spinner.getParent()).setVisibility(View.GONE);
                }
                // The container is hidden only when it is a FrameLayout, so its space goes too.
                // The unit is set directly here because the spinner is hidden. In the visible
                // cases the unit is set only when the spinner reports a selection through
                // listenerCambioUnidades.
                setUnidadSeleccionada(listaUnidades.iterator().next());
            }
            else if (habilitarSpinnerUnidades==false)
            {
                // Una única unidad de medida no adimensional, mostrar spinner deshabilitado
                spinner.setEnabled(false);
                spinner.setBackgroundResource(R.color.transparente);
            }
            else
            {
                // Hay más de una unidad de medida seleccionable
                int paddingLeft = spinner.getPaddingLeft();
                // setBackgroundResource applies the drawable's own padding, so the original
                // padding is saved before it and restored after it.
                int paddingTop = spinner.getPaddingTop();
                int paddingRight = spinner.getPaddingRight();
                int paddingBottom = spinner.getPaddingBottom();

                spinner.setBackgroundResource(R.drawable.bg_stwcompound_combounidades);

                spinner.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            }
            spinner.setOnItemSelectedListener(listenerCambioUnidades);
        }
        finally
        {
            // In finally so the TypedArray is recycled even if setup throws.
            atributos.recycle();
        }

        // Focus changes are forwarded only while a listener is set.
        editText.setOnFocusChangeListener(new OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View v, boolean hasFocus)
            {
                if (cambioDeFocoListener !=null)
                {
                    if (hasFocus) cambioDeFocoListener.onFocoRecibido(editText);
                    else cambioDeFocoListener.onFocoPerdido(editText);
                }
            }
        });
        this.addOnAttachStateChangeListener(this.attachStateChangeListener);
    }

    /**
     * Listener que detecta la desconexión del control liberando posibles recursos pendientes
     */
    View.OnAttachStateChangeListener attachStateChangeListener = new View.OnAttachStateChangeListener()
    {
        @Override
        public void onViewAttachedToWindow(View v)
        {

        }

        @Override
        public void onViewDetachedFromWindow(View v)
        {
            // After detach the next validarWarnings call is skipped. A dialog still on screen is
            // dismissed so it does not outlive the view.
            bypassValidation = true;

            if (dialogoConfirmarIfWarnings!=null && dialogoConfirmarIfWarnings.isShowing())
            {
                dialogoConfirmarIfWarnings.dismiss();
                dialogoConfirmarIfWarnings = null;
            }
        }
    };

    /**
     * Fuerza la siguiente validación de rango a ser omitida, pero no reestablece dicha opción
     * después de la validación
     * @param bypass true para omitir la siguiente validación
     */
    public void setBypassValidation(boolean bypass)
    {
        bypassValidation = bypass;
    }

    /**
     * Listener utilizado para relanzar las llamadas de posible cálculo de datos cuando la edición
     * del dato ha finalizado
     * @param fragmentBase Objeto derivado de STWFragmentBase que utilizará el posible resultado
     */
    public void setFragmentCallback(STWFragmentBase fragmentBase)
    {
        fragmentCallback = fragmentBase;
    }

    /**
     * @param menor (opcional/nullable) El limite inferior excluido del rango aceptable, por debajo del cuál se genera un warning
     * @param menorIgual (opcional/nullable) El limite inferior que representa el primer valor (incluido en el rango aceptable),
     *                   por debajo del cuál se genera un warning
     * @param mayor (opcional/nullable) El limite superior excluido del rango aceptable, por encima del cuál se genera un warning
     * @param mayorIgual (opcional/nullable) El limite superior que representa el último valor (incluído en el rango aceptable),
     *                   por encima del cuál se genera un warning
     */
    @SuppressWarnings("unused")
    public void setValoresWarning(Number menor, Number menorIgual, Number mayor, Number mayorIgual)
    {
        // Replaces any previous limits. They are compared against datoSubyacente, so they are in
        // the default unit. With all four null, no warning is shown.
        valoresWarning = new ValoresWarning(menor, menorIgual, mayor, mayorIgual);
    }

    /**
     * @return (nullable) Devuelve el dato subyacente en la unidad por defecto
     */
    public Number getDato()
    {
        // Both branches yield datoSubyacente, so the result does not depend on bypassValidation or
        // the limits.
        return (bypassValidation || valoresWarning==null)?(datoSubyacente):(datoSubyacente!=null?datoSubyacente:null);
    }
    /**
     * Getter para el campo "dato" pero convertido en entero, o null si no hay dato
     * @return (nullable) Devuelve el dato subyacente en la unidad por defecto
     */
    @SuppressWarnings("unused")
    public Integer getDatoInt()
    {
        Number valor = getDato();
        // intValue truncates toward zero, so 17.9 gives 17.
        return valor!=null?valor.intValue():null;
    }
    /**
     * Getter para el campo "dato" pero convertido en flotante, o null si no hay dato
     * @return (nullable) Devuelve el dato subyacente en la unidad por defecto
     */
    @SuppressWarnings("unused")
    public Float getDatoFloat()
    {
        Number valor = getDato();
        return valor!=null?valor.floatValue():null;
    }

    /**
     * @return (nullable) la unidad seleccionada por el usuario para el dato
     */
    public UNIDADES getUnidadSeleccionada()
    {
        return unidadAnteriorSeleccionada;
    }

    /**
     * Switches the displayed unit. It updates formatoNumerico and the keyboard restrictions,
     * reformats the shown number, and leaves the text watcher registered once.
     */
    private void setUnidadSeleccionada(UNIDADES unidad)
    {
        formatoNumerico = unidad.getFormatoNumerico();

        // Añadir restricciones indicadas por el formato
        String separator = Character.toString(formatoNumerico.getDecimalFormatSymbols().getDecimalSeparator());
        // Stays empty when the lookup throws, so the keyboard check below is false.
        String defaultIme = "";
        try
        {
            // Obtener el teclado por defecto
            defaultIme = Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
        }
        catch (Exception e) { }
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        if (defaultIme != null && defaultIme.toLowerCase().contains("com.google.android.inputmethod.latin/com.android.inputmethod.latin.latinime"))
        {
            // En el teclado de Google se utiliza un key listener basado en dígitos y el separador decimal del formato
            String dec = "0123456789" + separator;
            // Applied after setInputType, which installs its own key listener and would otherwise
            // replace this one. With a "," separator the accepted characters are "0123456789,", so
            // no sign can be typed.
            editText.setKeyListener(DigitsKeyListener.getInstance(dec));
        }

        // The shown number is converted only when there was a previous unit and a value. Otherwise
        // only the unit is recorded.
        if (unidadAnteriorSeleccionada!=null)
        {
            if (datoSubyacente!=null)
            {
                // Conversión de unidades, si es necesaria
                Number valor;
                // datoSubyacente is already in the default unit, so it is shown directly.
                if (unidad.equals(getUnidadPorDefecto()))
                {
                    valor = datoSubyacente;
                }
                else
                {
                    valor = UNIDADES.convertir(getUnidadPorDefecto(), unidad, datoSubyacente);
                }

                unidadAnteriorSeleccionada = unidad;

                // If convertir returns null, the previous text remains.
                if (valor!=null)
                {
                    // Actualizar el texto mostrado
                    editText.removeTextChangedListener(textWatcherInput);
                    // The watcher is detached so the converted text does not run validation or
                    // recalculation; datoSubyacente is left as it was.
                    final String numero = formatoNumerico.format(valor);
                    editText.setText(numero);
                    editText.setSelection(editText.getText().length());
                    editText.addTextChangedListener(textWatcherInput);
                }
            }
            else
            {
                unidadAnteriorSeleccionada = unidad;
            }
        }
        else
        {
            unidadAnteriorSeleccionada = unidad;
        }
        // Removing before adding keeps the watcher registered exactly once. Each
        // addTextChangedListener call adds another entry, and a duplicate would run
        // afterTextChanged twice per edit.
        editText.removeTextChangedListener(textWatcherInput);
        editText.addTextChangedListener(textWatcherInput);
    }

    /**
     * @return Devuelve la unidad por defecto
     */
    public UNIDADES getUnidadPorDefecto()
    {
        // The first entry is the default unit. init keeps the list non-empty, so null is only
        // possible before init runs.
        if (listaUnidades.isEmpty()==false)
        {
            return listaUnidades.get(0);
        }
        else
        {
            return null;
        }
    }

    TextWatcher textWatcherInput = new TextWatcher()
    {
        @Override
        public void beforeTextChanged(CharSequence text, int start, int count, int after)
        {
        }

        @Override
        public void onTextChanged(CharSequence text, int start, int before, int count)
        {
        }

        /**
         * Valida el texto introducido contra el formato de la unidad actual, descartando el último
         * carácter si no encaja, y actualiza el dato subyacente en la unidad por defecto.
         */
        @Override
        public void afterTextChanged(Editable text)
        {
            // Clearing the field drops the data. If the bypass flag was set, it is consumed and
            // the fragment is asked to show the recalculation view.
            if (text==null || text.toString().isEmpty())
            {
                // Reseteo del dato cuando no se ha introducido ningún valor
                datoSubyacente = null;

                // Ejecución de cálculos si se está omitiendo validación
                if (bypassValidation)
                {
                    // Recálculo en cascada tras el cambio de valor
                    bypassValidation = false;
                    if (fragmentCallback != null) fragmentCallback.showVisualizacionRecalcular();
                }
            }
            else
            {
                // Para que se acepte tanto el punto como la coma como separador
                // decimal, en primer lugar guardamos el separador decimal del formato
                // en una variable
                String separadorDecimal = Character.toString(formatoNumerico.getDecimalFormatSymbols().getDecimalSeparator());

                // Se sustituye lo que escriba el usuario (tanto puntos como comas)
                // por el separador decimal del formato
                Number valor = null;
                try
                {
                    // Tratamiento del número bruto
                    String num = text.toString().replaceAll("[\\.\\,]", separadorDecimal);

                    Log.v(TAG, "Después de corregir puntuaciones: " + num);

                    // DecimalFormat.parse reads the longest valid prefix and throws only when
                    // nothing parses at the start. So "12a" yields 12 and is then caught by the
                    // round-trip check. The result is a Long or a Double.
                    valor = formatoNumerico.parse(num);
                    Log.v(TAG, "Recogido: " + valor + " " + valor.getClass());

                    // Round-trip check: the text is kept only when formatting the parsed value
                    // reproduces it. With a format of at most one fraction digit, "1,25" formats
                    // differently, so the last character is removed and "1,2" remains.
                    String numFormateado = formatoNumerico.format(valor);
                    // Zeros ending a fraction still being typed ("1,0", "1,50") are kept within the
                    // format's maximum fraction digits, so "1,05" can be typed.
                    int separador = num.indexOf(separadorDecimal);
                    String numSinCeros = separador >= 0 && num.length() - separador - 1 <= formatoNumerico.getMaximumFractionDigits() ? num.replaceAll("0+$", "") : num;

                    if (numSinCeros.equals(numFormateado) == false)
                    {
                        // El texto difiere del formato generado; sólo se admite si termina en el único separador decimal
                        boolean decimalesNull = formatoNumerico.getMaximumFractionDigits() <= 0;
                        // Accepts a text whose only separator is its final character. So "12,"
                        // stays while the user goes on typing decimals, but "1,2," loses its last
                        // comma.
                        boolean decimalesAcabanEnSeparador = numSinCeros.endsWith(separadorDecimal) && numSinCeros.indexOf(separadorDecimal) == numSinCeros.length() - 1;
                        // A one-character text is never trimmed by this branch.
                        if ((decimalesNull || !decimalesAcabanEnSeparador) && text.length() > 1)
                        {
                            // Se descarta el último carácter introducido
                            editText.removeTextChangedListener(textWatcherInput);
                            // Returns without updating datoSubyacente, which still holds the value
                            // parsed before the rejected character.
                            text.delete(text.length() - 1, text.length());
                            editText.addTextChangedListener(textWatcherInput);
                            return;
                        }
                    }
                }
                catch (ParseException e)
                {
                    Log.d(TAG, "error parseo: " + text.toString());
                    // With more than one character the last one is dropped. A lone "." or "," is
                    // kept so a number can be started with the separator, and any other single
                    // unparseable character is cleared. datoSubyacente and bypassValidation stay
                    // as they were.
                    if (text.length()>1)
                    {
                        editText.removeTextChangedListener(textWatcherInput);
                        text.delete(text.length()-1, text.length());
                        editText.addTextChangedListener(textWatcherInput);
                    }
                    else if (!text.toString().equals(".") && !text.toString().equals(","))
                    {
                        editText.removeTextChangedListener(textWatcherInput);
                        text.delete(text.length()-1, text.length());
                        editText.addTextChangedListener(textWatcherInput);
                    }
                    return;
                }

                // datoSubyacente is always kept in the default unit (the first entry of
                // listaUnidades), whatever unit is displayed.
                if (unidadAnteriorSeleccionada.equals(getUnidadPorDefecto()))
                {
                    datoSubyacente = valor;
                }
                else
                {
                    datoSubyacente = UNIDADES.convertir(unidadAnteriorSeleccionada, getUnidadPorDefecto(), valor);
                }

                // Si el separador es la coma y el texto tiene punto, se sustituye el punto por la coma
                if (separadorDecimal.equals(",") && text.toString().contains("."))
                {
                    // The watcher is detached so the rewritten text is not parsed again;
                    // datoSubyacente was already computed from it above.
                    editText.removeTextChangedListener(this);
                    editText.setText(text.toString().replace(".",","));
                    editText.setSelection(editText.getText().length());
                    editText.addTextChangedListener(this);
                }

                // Ejecución de cálculos si se está omitiendo validación
                if (bypassValidation)
                {
                    // Recálculo en cascada tras el cambio de valor
                    bypassValidation = false;
                    // Only a text that parses, or an empty text, consumes the bypass flag.
                    // Rejected characters return early and leave it set.
                    if (fragmentCallback != null) fragmentCallback.showVisualizacionRecalcular();
                }
            }
        }
    };

    private AdapterView.OnItemSelectedListener listenerCambioUnidades = new AdapterView.OnItemSelectedListener()
    {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
        {
            // Hay que tener cuidado si se reaprovecha este adapter cargándolo con diferentes entries...
            UNIDADES unidad;
            try
            {
                unidad = listaUnidades.get(position);
            }
            catch (IndexOutOfBoundsException e)
            {
                // init keeps the list non-empty, so the fallback always finds a unit.
                unidad = !listaUnidades.isEmpty()?listaUnidades.iterator().next():null;
            }
            setUnidadSeleccionada(unidad);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) { }
    };

    /**
     * Callback de los cambios de foco del campo de texto del control
     */
    public interface OnCambioDeFocoListener
    {
        void onFocoPerdido(EditText editText);
        void onFocoRecibido(EditText editText);
    }

    /**
     * Establece el listener de los cambios de foco del campo de texto del control
     */
    public void setFocoPerdidoListener(OnCambioDeFocoListener listener)
    {
        cambioDeFocoListener = listener;
    }

    /**
     * @return El valor del control
     */
    @SuppressWarnings("unused")
    private Number getValor()
    {
        // Recoger del editText el texto introducido
        String num = editText.getText().toString();
        // Parses the raw text without normalising the separator. The result is in the displayed
        // unit, not the default unit, and null for empty or unparseable text.
        if (TextUtils.isEmpty(num)==false)
        {
            try
            {
                return formatoNumerico.parse(num);
            }
            catch (ParseException e)
            {
                return null;
            }
        }

        return null;
    }

    /**
     * Establece el dato en el control
     * @param valor: Dato a establecer en el control (se supone expresado en la unidad actual del control)
     */
    public void setValor(Number valor)
    {
        if (unidadAnteriorSeleccionada.equals(getUnidadPorDefecto()))
        {
            editText.setText(formatoNumerico.format(valor));
        }
        else
        {
            // El valor ya está expresado en la unidad actual, se muestra sin convertir
            Number valorConv = valor;

            if (valorConv!=null)
            {
                editText.setText(formatoNumerico.format(valorConv));
            }
        }

        // setText has already run afterTextChanged and updated datoSubyacente. Clearing the flag
        // here makes validarWarnings always check the new value.
        editText.setSelection(editText.getText().length());
        bypassValidation = false;
        validarWarnings();
    }

    /**
     * Evalua los límites y genera (o no) el mensaje de warning.
     * @return true si se ha realizado la validación, false si se estaba omitiendo
     */
    public boolean validarWarnings()
    {
        // Validation runs only while bypassValidation is false and sets it to true at the end.
        // Repeated calls therefore do nothing until a text change, setValor or setBypassValidation
        // clears the flag.
        if (!bypassValidation)
        {
            boolean warningShown = false;

            // The normal colour is restored on each validation; red is set only when the user
            // accepts a warned value.
            editText.setTextColor(getResources().getColor(R.color.texto));
            if (valoresWarning != null && valoresWarning.needsWarning())
            {
                dialogoConfirmarIfWarnings = new AlertDialog.Builder(getContext())
                        .setTitle(getContext().getString(R.string.stw_warning_msg_title))
                        .setCancelable(false)
                        .setPositiveButton(R.string.stw_warning_msg_si, new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                try
                                {
                                    editText.setTextColor(getResources().getColor(R.color.rojowarning));
                                    if (fragmentCallback != null) fragmentCallback.calcularIfDatos();
                                } catch (Exception e) { }
                            }
                        })
                        .setNegativeButton(R.string.stw_warning_msg_no, new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                try
                                {
                                    editText.setText("");
                                    if (fragmentCallback != null) fragmentCallback.calcularIfDatos();
                                } catch (Exception e) { }
                            }
                        }).create();
                TextView content = (TextView)LayoutInflater.from(getContext()).inflate(R.layout.warning_content, null, false);
                // These age thresholds apply only to the two controls with these ids. getDatoInt
                // truncates, so 17.9 counts as under 18.
                if (getId() == R.id.stw_mdrd4_compound_edad && getDatoInt() < 18)
                {
                    // Edad menor de 18 años en MDRD-4
                    content.setText(getContext().getString(R.string.stw_mdrd4_menores));
                }
                else if (getId() == R.id.stw_meld_compound_edad && getDatoInt() < 12)
                {
                    // Edad menor de 12 años en MELD
                    content.setText(getContext().getString(R.string.stw_meld_peld));
                }
                else
                {
                    // Mensaje genérico del sistema
                    content.setText(getContext().getString(R.string.stw_warning_msg));
                }
                dialogoConfirmarIfWarnings.setView(content);
                setTipoFuente(content, FUENTE_PROXIMA_NOVA);
                TextView title = (TextView)LayoutInflater.from(getContext()).inflate(R.layout.warning_titulo, null, false);
                title.setText(getContext().getString(R.string.stw_warning_msg_title));
                dialogoConfirmarIfWarnings.setCustomTitle(title);
                setTipoFuente(title, FUENTE_PROXIMA_NOVA);
                dialogoConfirmarIfWarnings.show();
                Button btnSi = dialogoConfirmarIfWarnings.getButton(AlertDialog.BUTTON_POSITIVE);
                Button btnNo = dialogoConfirmarIfWarnings.getButton(AlertDialog.BUTTON_NEGATIVE);
                setTipoFuente(btnSi, FUENTE_PROXIMA_NOVA);
                setTipoFuente(btnNo, FUENTE_PROXIMA_NOVA);
                warningShown = true;
            }

            // Set even when the dialog is shown, so the warning is not raised again before the
            // value changes. With a dialog, recalculation is left to its buttons: Yes keeps the
            // value and marks it red, No clears the text, and both then call calcularIfDatos.
            bypassValidation = true;

            // Ejecución de cálculos si no se han lanzado warnings
            if (!warningShown)
            {
                // Recálculo en cascada tras el cambio de valor
                if (fragmentCallback != null) fragmentCallback.calcularIfDatos();
            }
            return true;
        }

        return false;
    }

    /**
     * Interfaz para determinar si se ha completado el campo
     * @return true Si se ha introducido algún dato en el control
     */
    @Override
    public boolean hasDato()
    {
        // isShown is false if the field or any ancestor is not visible, so a hidden control counts
        // as having no data.
        return editText.isShown() && getDato()!=null;
    }

    @Override
    public void setTypeface(Typeface tf, int style)
    {
        editText.setTypeface(tf, style);
    }

    @Override
    public Typeface getTypeface()
    {
        return editText.getTypeface();
    }

    @Override
    public void setTypeface(Typeface tf)
    {
        editText.setTypeface(tf);
    }

    /**
     * Clase contenedora de los valores usados como límites ideales en los cálculos, siendo utilizados
     * para mostrar al usuario un mensaje de advertencia cuando los valores especificados no estén
     * dentro del rango ideal.
     */
    public class ValoresWarning
    {
        final private Number lessThan;
        final private Number lessThanEqual;
        final private Number moreThan;
        final private Number moreThanEqual;

        public ValoresWarning(Number lessThan, Number lessThanEqual, Number moreThan, Number moreThanEqual)
        {
            this.lessThan = lessThan;
            this.lessThanEqual = lessThanEqual;
            this.moreThan = moreThan;
            this.moreThanEqual = moreThanEqual;
        }

        /**
         * El valor se interpreta en la unidad por defecto (dato subyacente).
         * @return true si es necesario mostrar un alert de warning
         */
        public boolean needsWarning()
        {
            // No data never warns; the first limit that matches decides.
            if (datoSubyacente!=null)
            {
                if (lessThan!=null && cumple(datoSubyacente, lessThan, 1)) return true;
                if (lessThanEqual!=null && cumple(datoSubyacente, lessThanEqual, 2)) return true;
                if (moreThan!=null && cumple(datoSubyacente, moreThan, 3)) return true;
                if (moreThanEqual!=null && cumple(datoSubyacente, moreThanEqual, 4)) return true;
            }
            return false;
        }

        /**
         * tag selects the comparison: 1 <, 2 <=, 3 >, 4 >=. With lessThanEqual 18, a value of 18
         * warns. Any other tag returns false.
         */
        private boolean cumple(Number valor, Number limite, int tag)
        {
            if (valor!=null && limite!=null)
            {
                // Integer and Float are compared in their own type only when both sides match. A
                // value straight from DecimalFormat.parse is a Long or Double, so it goes to the
                // double branch.
                if (valor instanceof Integer && limite instanceof Integer)
                {
                    if (tag==1) return valor.intValue() < limite.intValue();
                    if (tag==2) return valor.intValue() <= limite.intValue();
                    if (tag==3) return valor.intValue() > limite.intValue();
                    if (tag==4) return valor.intValue() >= limite.intValue();
                }
                else if (valor instanceof Float && limite instanceof Float)
                {
                    if (tag==1) return valor.floatValue() < limite.floatValue();
                    if (tag==2) return valor.floatValue() <= limite.floatValue();
                    if (tag==3) return valor.floatValue() > limite.floatValue();
                    if (tag==4) return valor.floatValue() >= limite.floatValue();
                }
                else
                {
                    if (tag==1) return valor.doubleValue() < limite.doubleValue();
                    if (tag==2) return valor.doubleValue() <= limite.doubleValue();
                    if (tag==3) return valor.doubleValue() > limite.doubleValue();
                    if (tag==4) return valor.doubleValue() >= limite.doubleValue();
                }
            }
            return false;
        }
    }

    @Override
    public Parcelable onSaveInstanceState()
    {
        // Children are saved into this view's own SparseArray because dispatchSaveInstanceState
        // below freezes only this view. Every STWCompound uses the same child ids, so children
        // writing to the window's shared container would overwrite each other's state.
        Parcelable state = super.onSaveInstanceState();
        SavedState safe = new SavedState(state);
        safe.subyacente = this.datoSubyacente;
        safe.byPassVal = this.bypassValidation;
        safe.childrenStates = new SparseArray();
        for (int i = 0; i < getChildCount(); i++)
        {
            getChildAt(i).saveHierarchyState(safe.childrenStates);
        }
        return safe;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state)
    {
        if (!(state instanceof SavedState))
        {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState safe = (SavedState)state;
        super.onRestoreInstanceState(safe.getSuperState());
        // Children are restored first because restoring the EditText text can run afterTextChanged
        // and change datoSubyacente and bypassValidation. The saved values assigned below then
        // take precedence.
        for (int i = 0; i < getChildCount(); i++)
        {
            getChildAt(i).restoreHierarchyState(safe.childrenStates);
        }
        datoSubyacente = safe.subyacente;
        if (safe.byPassVal!=null) bypassValidation = safe.byPassVal;
    }

    @Override
    protected void dispatchSaveInstanceState(SparseArray<Parcelable> container)
    {
        // Only this view's own state goes to the shared container; children are handled in
        // onSaveInstanceState.
        dispatchFreezeSelfOnly(container);
    }

    @Override
    protected void dispatchRestoreInstanceState(SparseArray<Parcelable> container)
    {
        dispatchThawSelfOnly(container);
    }

    /**
     * Parcel order is superState, the children's SparseArray, then a Bundle with the data and
     * bypass flag. writeToParcel and the reading constructor must keep this order.
     */
    static class SavedState extends BaseSavedState
    {
        private final String KEY_DATO = "Subyacente";
        private final String KEY_BYPASS = "BypassValidation";

        SparseArray childrenStates;
        Number subyacente;
        Boolean byPassVal;

        /**
         * The ClassLoader is passed to readSparseArray so the children's saved states can be
         * unmarshalled.
         */
        public static final ClassLoaderCreator<SavedState> CREATOR = new ClassLoaderCreator<SavedState>()
        {
            @Override
            public SavedState createFromParcel(Parcel source, ClassLoader loader)
            {
                return new SavedState(source, loader);
            }
            @Override
            public SavedState createFromParcel(Parcel source)
            {
                return createFromParcel(source, null);
            }
            @Override
            public SavedState[] newArray(int size)
            { return new SavedState[size]; }
        };

        private SavedState(Parcel in, ClassLoader loader)
        {
            super(in);
            childrenStates = in.readSparseArray(loader);
            Bundle bundle = in.readBundle();
            // Comes back as Integer, Float or Double, depending on what writeToParcel stored; null
            // when no data was saved.
            subyacente = (Number)bundle.get(KEY_DATO);
            // getBoolean returns false when the key is absent.
            byPassVal = bundle.getBoolean(KEY_BYPASS);
        }

        SavedState(Parcelable superState)
        { super(superState); }

        @Override
        public void writeToParcel(Parcel out, int flags)
        {
            super.writeToParcel(out, flags);
            out.writeSparseArray(childrenStates);
            Bundle bundle = new Bundle();
            // putBoolean unboxes byPassVal, which onSaveInstanceState always sets.
            bundle.putBoolean(KEY_BYPASS, byPassVal);
            if (subyacente!=null)
            {
                // Integer and Float keep their type so cumple takes the same branch after restore.
                // Any other Number is stored as Double, so a Long 5 comes back as 5.0.
                if (subyacente instanceof Integer) bundle.putInt(KEY_DATO, subyacente.intValue());
                else if (subyacente instanceof Float) bundle.putFloat(KEY_DATO, subyacente.floatValue());
                else bundle.putDouble(KEY_DATO, subyacente.doubleValue());
            }
            out.writeBundle(bundle);
        }
    }
}
