/*
 * Builds a screen that shows, step by step, how a daily dose and an amount per intake were worked
 * out from one ActiveIngredient, Presentation and Dose received in the launching Intent. onCreate
 * reads the extras, binds the views and branches on the calculation type: 0 is weight, 1 is age,
 * and any other value is weight and age. Each branch fills a reference table and calls one method
 * that writes the shared daily minimum and maximum fields. It then calls
 * calcularPautaDosificacion, which divides those daily amounts across the intakes of a day. That
 * order is required, because only those earlier methods set the shared fields. Only the age path
 * queries the database.
 */
package com.cymezo.android.apps.id2.ui.dosisped;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cymezo.android.apps.id2.R;
import com.cymezo.android.apps.id2.model.db.dosisped.PresentationDataSource;
import com.cymezo.android.apps.id2.model.entities.dosisped.ActiveIngredient;
import com.cymezo.android.apps.id2.model.entities.dosisped.Dose;
import com.cymezo.android.apps.id2.model.entities.dosisped.DoseUtils;
import com.cymezo.android.apps.id2.model.entities.dosisped.Presentation;
import com.cymezo.core.fendalor.tools.FendalorActivity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Every value is computed once, from onCreate, and later menu actions only navigate away. The
 * screen therefore always reflects the Intent extras it was launched with.
 */
public class VerCalculosActivity extends FendalorActivity {

    /**
     * Hours in a day, divided by the dose interval to get intakes per day. For example, 24 / 8
     * gives 3 intakes, so a daily amount is split three ways.
     */
    private static final int HOURS_DAY = 24;
    /**
     * Divisor that turns the numbers parsed from an age text into years when the text contains
     * "meses". For example, 6 becomes 0.5 and 18 becomes 1.5, which can then be compared with the
     * dose's age limits.
     */
    private static final int MONTHS_YEAR = 12;

    //Datos a ver en ventana
    private TextView paName;
    private TextView presentacionName;
    private TextView tipoCalculo;
    private TextView pesoPaciente;
    private TextView edadPaciente;
    private TextView calculoDosisMax;
    private TextView calculoDosisMin;
    private TextView calculoDos;
    private TextView calculoTres;
    private TextView calculoCuatro;
    private TextView calculoUno;
    private TextView calculoFinal;
    private TextView calculoPresentacionFinal;

    // Tipo por edad
    private LinearLayout llTipoEdad;
    /**
     * Containers for up to four age-band rows. setIntervalorPorEdad only ever sets them to
     * VISIBLE, filling them in the order the matching doses come back from the data source.
     */
    private LinearLayout llTipoEdadDatos1;
    private LinearLayout llTipoEdadDatos2;
    private LinearLayout llTipoEdadDatos3;
    private LinearLayout llTipoEdadDatos4;
    private TextView edadTramo1;
    private TextView edadDosisMin1;
    private TextView edadDosisMax1;
    private TextView edadIntervaloMin1;
    private TextView edadIntervaloMax1;
    private TextView edadTramo2;
    private TextView edadDosisMin2;
    private TextView edadDosisMax2;
    private TextView edadIntervaloMin2;
    private TextView edadIntervaloMax2;
    private TextView edadTramo3;
    private TextView edadDosisMin3;
    private TextView edadDosisMax3;
    private TextView edadIntervaloMin3;
    private TextView edadIntervaloMax3;
    private TextView edadTramo4;
    private TextView edadDosisMin4;
    private TextView edadDosisMax4;
    private TextView edadIntervaloMin4;
    private TextView edadIntervaloMax4;

    // Tipo por peso
    private LinearLayout llTipoPesoDatos;
    /**
     * Weight table header, hidden together with its data row on the age-only path and kept on the
     * other two paths.
     */
    private LinearLayout llTipoPeso;
    private TextView pesoDosisMin;
    private TextView pesoDosisMax;
    private TextView pesoIntervaloMin;
    private TextView pesoIntervaloMax;

    /**
     * Row for the maximum daily dose. It is hidden when the minimum and maximum are judged equal,
     * and the minimum row's label (txtCalculoDosisMin) is then switched to the total-daily-dose
     * text.
     */
    private LinearLayout llDosisMax;
    private TextView txtCalculoDosisMin;

    /**
     * Patient weight and age rows. The weight path hides the age row and the age path hides the
     * weight row, while the weight-and-age path keeps both.
     */
    private LinearLayout llPesoPaciente;
    private LinearLayout llEdadPaciente;

    //Presentación
    Presentation presentacion;

    /**
     * Read from the "pa" extra; only its name is shown on screen.
     */
    ActiveIngredient pa;
    /**
     * Dose rule from the "dose" extra. It supplies the age and weight limits, the daily minimum
     * and maximum, the per-kg flag and the two intervals that every calculation reads.
     */
    Dose dosis;
    /**
     * Age text from the "edad" extra, for example "2 - 5 años". Its integers are extracted by
     * regex, and it is scanned for "meses" to decide whether they are months.
     */
    String edad;
    /**
     * Weight text from the "peso" extra. The number before the first space is parsed, and the
     * exact text "1" is taken directly as weight 1.
     */
    String peso;
    int tipo =0;
    //tipos calculo 0-> por peso, 1-> por edad, 2-> por edad y peso
    float dosisMinima = 0;
    float dosisMaxima = 0;
    /**
     * Human-readable forms of the daily amounts, echoed inside the per-intake formulas. The weight
     * and weight-and-age paths compare them for equality to decide whether to hide the maximum
     * row. They remain "" when no branch assigned them.
     */
    String txtdosisMinima = "";
    String txtdosisMaxima = "";

    /**
     * Rounds half up to the given number of decimals. Building the BigDecimal from Float.toString
     * keeps the short decimal form, so 2.345f rounds to 2.35 rather than being pulled down by its
     * binary expansion. The result is converted back to float for display.
     */
    protected static float round(float value, int places) {
        BigDecimal bigDecimal = new BigDecimal(Float.toString(value));
        bigDecimal = bigDecimal.setScale(places, BigDecimal.ROUND_HALF_UP);
        return bigDecimal.floatValue();
    }

    /**
     * Order inside: read extras, bind every view, then run the type-specific fill and calculation.
     * The calculation methods write into views, so all findViewById calls must come first.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pediatric_dosis_calculos);

        initializeToolbar();
        //Cambio el título por el que le corresponda
        setTitleToolbar(getResources().getString(R.string.ID_3814_detalle_calculos));

        // Obtener los datos que están en la lista y se pasarán por intent
        // ActiveIngredient, Presentation, tipo (by weight - by age - by weight and age)
        Intent intent = getIntent();
        // A missing extra yields null, and pa and presentacion are dereferenced immediately below,
        // so the caller must always supply "pa", "presentacion" and "dose". "tipo" falls back to
        // 0, the weight path.
        pa = intent.getParcelableExtra("pa");
        presentacion = intent.getParcelableExtra("presentacion");
        tipo = intent.getIntExtra("tipo", 0);
        dosis= intent.getParcelableExtra("dose");
        edad = intent.getStringExtra("edad");
        peso= intent.getStringExtra("peso");

        paName = findViewById(R.id.calculo_pa);
        paName.setText(pa.getName());

        presentacionName = findViewById(R.id.calculo_presentacion);
        // The code treats a volume of -1 as "no volume" here and throughout the class. With a
        // volume the line reads like "<administration> 250 mg / 5 ml", and without one only the
        // concentration follows the administration.
        String textoConcentracion = DoseUtils.formateoNumero(presentacion.getConcentration()) + " " + presentacion.getConcentrationUnit();
        if (presentacion.getVolume() != -1) {
            textoConcentracion = textoConcentracion + " / " + DoseUtils.formateoNumero(presentacion.getVolume()) + " " + presentacion.getVolumeUnit();
        }
        presentacionName.setText(presentacion.getAdministration() + " " + textoConcentracion);

        llPesoPaciente = findViewById(R.id.ll_peso);
        llEdadPaciente = findViewById(R.id.ll_edad);

        pesoPaciente = findViewById(R.id.calculo_peso);
        edadPaciente = findViewById(R.id.calculo_edad);

        tipoCalculo = findViewById(R.id.calculo_tipo);

        // Tipo por edad
        llTipoEdad = findViewById(R.id.ll_tipo_edad);
        llTipoEdadDatos1 = findViewById(R.id.ll_tipo_edad_datos1);
        llTipoEdadDatos2 = findViewById(R.id.ll_tipo_edad_datos2);
        llTipoEdadDatos3 = findViewById(R.id.ll_tipo_edad_datos3);
        llTipoEdadDatos4 = findViewById(R.id.ll_tipo_edad_datos4);
        edadTramo1 = findViewById(R.id.edad_tramo1);
        edadDosisMin1 = findViewById(R.id.edad_dosis_min1);
        edadDosisMax1 = findViewById(R.id.edad_dosis_max1);
        edadIntervaloMin1 = findViewById(R.id.edad_intervalo_min1);
        edadIntervaloMax1 = findViewById(R.id.edad_intervalo_max1);
        edadTramo2 = findViewById(R.id.edad_tramo2);
        edadDosisMin2 = findViewById(R.id.edad_dosis_min2);
        edadDosisMax2 = findViewById(R.id.edad_dosis_max2);
        edadIntervaloMin2 = findViewById(R.id.edad_intervalo_min2);
        edadIntervaloMax2 = findViewById(R.id.edad_intervalo_max2);
        edadTramo3 = findViewById(R.id.edad_tramo3);
        edadDosisMin3 = findViewById(R.id.edad_dosis_min3);
        edadDosisMax3 = findViewById(R.id.edad_dosis_max3);
        edadIntervaloMin3 = findViewById(R.id.edad_intervalo_min3);
        edadIntervaloMax3 = findViewById(R.id.edad_intervalo_max3);
        edadTramo4 = findViewById(R.id.edad_tramo4);
        edadDosisMin4 = findViewById(R.id.edad_dosis_min4);
        edadDosisMax4 = findViewById(R.id.edad_dosis_max4);
        edadIntervaloMin4 = findViewById(R.id.edad_intervalo_min4);
        edadIntervaloMax4 = findViewById(R.id.edad_intervalo_max4);

        // Tipo por peso
        llTipoPeso =findViewById(R.id.ll_tipo_peso);
        llTipoPesoDatos =findViewById(R.id.ll_tipo_peso_datos);
        pesoDosisMin = findViewById(R.id.peso_dosis_min);
        pesoDosisMax = findViewById(R.id.peso_dosis_max);
        pesoIntervaloMin = findViewById(R.id.peso_intervalo_min);
        pesoIntervaloMax = findViewById(R.id.peso_intervalo_max);

        llDosisMax = findViewById(R.id.ll_dosis_max);
        txtCalculoDosisMin = findViewById(R.id.txt_calculo_dosis);

        calculoDosisMin = findViewById(R.id.calculo_dosis_min);
        calculoDosisMax = findViewById(R.id.calculo_dosis_max);
        calculoUno = findViewById(R.id.calculo_uno);
        calculoDos = findViewById(R.id.calculo_dos);
        calculoTres = findViewById(R.id.calculo_tres);
        calculoCuatro = findViewById(R.id.calculo_cuatro);
        calculoFinal = findViewById(R.id.calculo_final);
        calculoPresentacionFinal = findViewById(R.id.calculo_presentacion_final);

        // Inicializar Tipo de Calculo (peso, edad ...)
        if (tipo == 0){ //Por Peso
            // Weight path. The age row and age table are hidden, the weight table is filled from
            // dosis, and then setCalculosPorPeso fills the shared daily fields before the
            // per-intake calculation reads them.
            tipoCalculo.setText(getResources().getString(R.string.ID_3814_por_peso));
            pesoPaciente.setText(peso);
            llEdadPaciente.setVisibility(View.GONE);
            llTipoEdad.setVisibility(View.GONE);
            setIntervaloPorpeso();
            setCalculosPorPeso();
            calcularPautaDosificacion(dosis);
        } else if (tipo == 1){ // Por Edad
            // Age path. Both weight layouts are hidden. setIntervalorPorEdad lists all age bands
            // of this presentation from the database, and setCalculosPorEdad fills the shared
            // fields before the per-intake calculation.
            tipoCalculo.setText(getResources().getString(R.string.ID_3814_por_edad));
            edadPaciente.setText(edad);
            llPesoPaciente.setVisibility(View.GONE);
            llTipoPeso.setVisibility(View.GONE);
            llTipoPesoDatos.setVisibility(View.GONE);
            setIntervalorPorEdad();
            setCalculosPorEdad();
            calcularPautaDosificacion(dosis);
        } else { // Por Peso y Edad (tipo =2)
            // Reached for tipo 2 and also for any value other than 0 or 1. The weight table stays
            // visible while the age table is hidden, and the same dosis object is passed
            // explicitly as the dose to check.
            tipoCalculo.setText(getResources().getString(R.string.ID_3814_por_peso_y_edad));
            pesoPaciente.setText(peso);
            edadPaciente.setText(edad);
            llTipoEdad.setVisibility(View.GONE);
            setIntervaloPorpeso();
            setCalculosPorEdadPeso(dosis);
            calcularPautaDosificacion(dosis);
        }


    }

    /**
     * Drops a trailing ".0" so whole floats print as integers: "10.0" becomes "10", while "12.5"
     * and "0.25" are returned unchanged. It only strips that exact suffix, so other float forms
     * pass through as they are.
     */
    public String fmt(String d) {
        if(d.endsWith(".0"))
        {
            d =  d.substring(0,d.length()-2);
        }
        return d;
    }

    // PRIMER NIVEL: intervalos por edad
    private void setIntervalorPorEdad(){
        List<Dose> listaDosis = new ArrayList<>();


        // Conexion database para obtener datos final
        PresentationDataSource dataSource = new PresentationDataSource(VerCalculosActivity.this);
        // The connection is opened only for this one query and closed before any row is filled.
        dataSource.open();
        // All doses stored for the presentation shown on this screen, not only the dose passed in
        // the Intent, so the table lists every age band of that presentation.
        List<Dose> listaDosisPorID = dataSource.getDosesDataWithPresentationId(presentacion.getIdPresentation());
        String tramo;
        String doseMin;
        String doseMax;
        String intervaloMin;
        String intervaloMax;
        dataSource.close();

        // Only doses that are an age band, not per kg and without a weight band, get a row. The
        // row is picked by how many doses have matched so far, so only the first four matches are
        // shown.
        int fila = 0;
        // fila counts matches rather than list positions, so a non-matching dose between two
        // matches does not leave a gap in the rows.
        for (int i = 0; i< listaDosisPorID.size(); i++){
            Dose dosisActual = listaDosisPorID.get(i);
            // Tramo de años (TramoAge) sin tramo de kg (TramoKg) y no por kg (DoseKg)
            if(dosisActual.getDoseKg() == 0 && dosisActual.getDoseTramoAge()==1
                    && dosisActual.getDoseTramoKg() ==0){

                // Guardar tramo, dosis min, dosis max, intervalo min, intervalo max para colocar en ventana
                tramo = fmt(String.valueOf(dosisActual.getMinAge()))+" - "+ fmt(String.valueOf(dosisActual.getMaxAge()))
                        +" "+getResources().getString(R.string.ID_3814_anos).toLowerCase();
                // Daily amounts are concatenated as raw floats, without fmt, so the table shows
                // "250.0 mg" where the calculation lines would show "250 mg".
                doseMin = dosisActual.getMinDtd() + " " + dosisActual.getUnitsDtd();
                doseMax = dosisActual.getMaxDtd() + " " + dosisActual.getUnitsDtd();
                // Intervals are rounded to the nearest whole number with Math.round, so 7.5 shows
                // as "8" and 7.4 as "7".
                intervaloMin = Math.round(dosisActual.getMinInterval()) + " "  + dosisActual.getUnitsInterval();
                intervaloMax = Math.round(dosisActual.getMaxInterval()) + " " + dosisActual.getUnitsInterval();
                // A maximum interval that rounds to 0 is treated as absent, and the row repeats
                // the minimum interval instead of showing 0.
                if (Math.round(dosisActual.getMaxInterval())==0){
                    intervaloMax = intervaloMin;
                }
                // En función de la posición en la lista, rellenar la fila correspondiente
                if (fila==0){
                    // Filling a row also makes it visible, so rows with no matching dose keep
                    // whatever visibility the layout gives them.
                    llTipoEdadDatos1.setVisibility(View.VISIBLE);
                    edadTramo1.setText(tramo);
                    edadDosisMin1.setText(doseMin);
                    edadDosisMax1.setText(doseMax);
                    edadIntervaloMin1.setText(intervaloMin);
                    edadIntervaloMax1.setText(intervaloMax);
                }
                else if (fila==1){
                    llTipoEdadDatos2.setVisibility(View.VISIBLE);
                    edadTramo2.setText(tramo);
                    edadDosisMin2.setText(doseMin);
                    edadDosisMax2.setText(doseMax);
                    edadIntervaloMin2.setText(intervaloMin);
                    edadIntervaloMax2.setText(intervaloMax);
                }
                else if (fila==2){
                    llTipoEdadDatos3.setVisibility(View.VISIBLE);
                    edadTramo3.setText(tramo);
                    edadDosisMin3.setText(doseMin);
                    edadDosisMax3.setText(doseMax);
                    edadIntervaloMin3.setText(intervaloMin);
                    edadIntervaloMax3.setText(intervaloMax);
                }
                else if (fila==3){
                    llTipoEdadDatos4.setVisibility(View.VISIBLE);
                    edadTramo4.setText(tramo);
                    edadDosisMin4.setText(doseMin);
                    edadDosisMax4.setText(doseMax);
                    edadIntervaloMin4.setText(intervaloMin);
                    edadIntervaloMax4.setText(intervaloMax);
                }
                // fila keeps counting past the fourth row, but only values 0 to 3 have a row, so a
                // fifth matching band and later ones are not shown.
                fila++;
            }
        }
    }

    /**
     * Works out the daily amounts for the age path. It parses the patient age from edad, checks
     * that it lies inside the dose's age limits, and only then writes dosisMinima, dosisMaxima and
     * their texts, converting to presentation volume where there is one.
     */
    private void setCalculosPorEdad(){

        String txtEdadMinima = "0";
        String txtEdadMaxima = "0";
        float edadMinima;
        float edadMaxima;
        int count = 0;

        // Picks signed integers out of the age text. The first match becomes the minimum and any
        // later match overwrites the maximum, so in "2 - 5 años" the minimum is 2 and the maximum
        // 5. Text with no digits leaves both at "0".
        Pattern MY_PATTERN = Pattern.compile("-?\\d+");
        Matcher m = MY_PATTERN.matcher(edad);
        while (m.find( )) {
            if(count==0){
                txtEdadMinima =  m.group();
            }else{
                txtEdadMaxima = m.group();
            }
            count++;
        }
        // Only whole numbers are matched, so a decimal age such as "1.5" is read as 1 and 5.
        edadMinima = Integer.valueOf(txtEdadMinima);
        edadMaxima = Integer.valueOf(txtEdadMaxima);

        // A month text such as "6 - 12 meses" becomes 0.5 to 1.0 years, so it can be compared with
        // the dose's age limits.
        if(edad.contains("meses")){
            edadMinima = edadMinima / (float)MONTHS_YEAR;
            edadMaxima = edadMaxima /(float)MONTHS_YEAR;
        }
        // A single age such as "3 años" leaves the maximum at 0, so it is set to the minimum and
        // the range check tests that one age.
        if (edadMaxima ==0){
            edadMaxima = edadMinima;
        }

        //0.Calcular Dosis Minima y Máxima
        if (dosis.getMinAge() <= edadMinima && edadMaxima <= dosis.getMaxAge()){
            // With a volume the daily amount is converted to presentation volume. For example, 250
            // mg with 5 ml per 125 mg gives 250 × 5 / 125 = 10 ml per day. If the age lies outside
            // the dose's limits, nothing is written and the shared fields keep their earlier
            // values.
            if (presentacion.getVolume()!=-1){
                dosisMinima = (dosis.getMinDtd() * presentacion.getVolume()) / presentacion.getConcentration();
                dosisMaxima = (dosis.getMaxDtd() * presentacion.getVolume()) / presentacion.getConcentration();
                txtdosisMinima = fmt(String.valueOf(dosis.getMinDtd())) + " " + dosis.getUnitsDtd() + " x " + fmt(String.valueOf(presentacion.getVolume())) + " " + presentacion.getVolumeUnit() +
                        " / " + presentacion.getConcentration() + " " + presentacion.getConcentrationUnit();
                txtdosisMaxima = fmt(String.valueOf(dosis.getMaxDtd())) + " " + dosis.getUnitsDtd()+ " x " + fmt(String.valueOf(presentacion.getVolume())) + " " + presentacion.getVolumeUnit() +
                        " / " + presentacion.getConcentration() + " " + presentacion.getConcentrationUnit();
            } else {
                // Without a volume the daily amount stays in dose units and the text shows only
                // the amount and unit.
                dosisMinima = dosis.getMinDtd();
                dosisMaxima = dosis.getMaxDtd();

                txtdosisMinima = fmt(String.valueOf(dosis.getMinDtd())) +" "+ dosis.getUnitsDtd();
                txtdosisMaxima = fmt(String.valueOf(dosis.getMaxDtd())) +" "+ dosis.getUnitsDtd();

            }

        }

        // Mostrar los datos obtenidos en la vista por día
        String horasDia = " / "+getResources().getString(R.string.ID_3814_dia);
        // This display reads the dose's own minimum and maximum, not the converted fields. The
        // exact float equality decides whether a single total-daily-dose row replaces the minimum
        // and maximum pair.
        if (dosis.getMinDtd() == dosis.getMaxDtd()){
            llDosisMax.setVisibility(View.GONE);
            txtCalculoDosisMin.setText(getResources().getString(R.string.ID_3814_dosis_total_diaria));
            calculoDosisMin.setText(fmt(String.valueOf(dosis.getMinDtd())) + " " + dosis.getUnitsDtd() + horasDia );
        }else {
            calculoDosisMin.setText(fmt(String.valueOf(dosis.getMinDtd())) + " " + dosis.getUnitsDtd() + horasDia );
            calculoDosisMax.setText(fmt(String.valueOf(dosis.getMaxDtd())) + " " + dosis.getUnitsDtd() + horasDia);
        }
    }

    //SEGUNDO NIVEL
    // Poner los datos del tipo peso: dosis min, dosis max, intervalo min, intervalo max
    private void setIntervaloPorpeso(){

        // Fills the weight table directly from dosis without any range check. It runs on both the
        // weight path and the weight-and-age path.
        String textoDosisMin = dosis.getMinDtd() + " " + dosis.getUnitsDtd();
        String textoDosisMax = dosis.getMaxDtd() + " " + dosis.getUnitsDtd();
        String textoIntervaloMin = Math.round(dosis.getMinInterval()) + " "  + dosis.getUnitsInterval();
        String textoIntervaloMax = Math.round(dosis.getMaxInterval()) + " " + dosis.getUnitsInterval();

        // As in the age rows, a maximum interval that rounds to 0 is shown as the minimum
        // interval.
        if (Math.round(dosis.getMaxInterval())==0 ){
            textoIntervaloMax = textoIntervaloMin;
        }

        pesoDosisMin.setText(textoDosisMin);
        pesoDosisMax.setText(textoDosisMax);
        pesoIntervaloMin.setText(textoIntervaloMin);
        pesoIntervaloMax.setText(textoIntervaloMax);

    }

    /**
     * Works out the daily amounts for the weight path. One weight is parsed from peso and used as
     * both minimum and maximum, then checked against the dose's weight limits or against a dose
     * with no weight limits (both 0). Per-kg doses are multiplied by the weight, and volume
     * presentations are converted to volume.
     */
    private void setCalculosPorPeso(){

        String txtPesoMinimo = "0";
        String txtPesoMaximo = "0";
        float pesoMinimo =0;
        float pesoMaximo =0;


        // The weight text must have a space after the number, such as "12.5 kg". Without one,
        // indexOf returns -1 and substring(0, -1) throws. The exact text "1" skips parsing and
        // uses weight 1.
        if (!this.peso.equalsIgnoreCase("1")) {
            txtPesoMinimo =  this.peso.substring(0, this.peso.indexOf(' '));
            txtPesoMaximo = this.peso.substring(0, this.peso.indexOf(' '));
            pesoMinimo = Float.parseFloat(txtPesoMinimo);
            pesoMaximo = Float.parseFloat(txtPesoMaximo);
        }
        else {
            pesoMinimo = 1;
            pesoMaximo = 1;
        }

        // Obtener dosis minima y máxima
        if (dosis.getMinWeight() <= pesoMinimo && pesoMaximo <= dosis.getMaxWeight()){
            // getDoseKg() == 1 marks a per-kg dose, so the daily amount scales with the weight.
            // Otherwise the dose's amount is used as it is.
            if (dosis.getDoseKg() == 1){
                if (presentacion.getVolume()!=-1){
                    // Example: 15 mg/kg at 10 kg with 5 ml per 120 mg gives 15 × 10 × 5 / 120 =
                    // 6.25 ml per day. The text shows only "15 mg x 10 kg", without the result.
                    dosisMinima = (dosis.getMinDtd() * pesoMinimo * presentacion.getVolume())/ presentacion.getConcentration();
                    dosisMaxima = (dosis.getMaxDtd() * pesoMaximo * presentacion.getVolume())/ presentacion.getConcentration();
                    txtdosisMinima = fmt(String.valueOf(dosis.getMinDtd()))+" "+ dosis.getUnitsDtd() + " x " + fmt(String.valueOf(pesoMinimo)) +" kg";
                    txtdosisMaxima = fmt(String.valueOf(dosis.getMaxDtd()))+" "+ dosis.getUnitsDtd() + " x " + fmt(String.valueOf(pesoMaximo)) +" kg";
                } else{
                    // Example: 15 mg/kg at 10 kg gives 150, and the text reads "15 mg x 10 kg =
                    // 150 mg".
                    dosisMinima = dosis.getMinDtd() * pesoMinimo;
                    dosisMaxima = dosis.getMaxDtd() * pesoMaximo;
                    txtdosisMinima = fmt(String.valueOf(dosis.getMinDtd()))+" "+ dosis.getUnitsDtd() + " x " + fmt(String.valueOf(pesoMinimo)) +" kg " +
                            "= "+ fmt(String.valueOf(dosisMinima)) + " " + dosis.getUnitsDtd();
                    txtdosisMaxima = fmt(String.valueOf(dosis.getMaxDtd()))+" "+ dosis.getUnitsDtd() + " x " + fmt(String.valueOf(pesoMaximo)) +" kg " +
                            "= "+ fmt(String.valueOf(dosisMaxima)) + " " + dosis.getUnitsDtd();

                }

            } else  {

                // Not per kg: the same conversion as the age path, for example 250 × 5 / 125 = 10
                // ml, with the text giving only the dose amount.
                if (presentacion.getVolume()!=-1){
                    dosisMinima = (dosis.getMinDtd() * presentacion.getVolume()) / presentacion.getConcentration();
                    dosisMaxima = (dosis.getMaxDtd() * presentacion.getVolume()) / presentacion.getConcentration();
                    txtdosisMinima = fmt(String.valueOf(dosis.getMinDtd())) + " " + dosis.getUnitsDtd() ;
                    txtdosisMaxima = fmt(String.valueOf(dosis.getMaxDtd())) + " " + dosis.getUnitsDtd() ;
                } else {
                    dosisMinima = dosis.getMinDtd() ;
                    dosisMaxima = dosis.getMaxDtd() ;
                    txtdosisMinima = fmt(String.valueOf(dosis.getMinDtd())) + " " + dosis.getUnitsDtd();
                    txtdosisMaxima = fmt(String.valueOf(dosis.getMaxDtd())) + " " + dosis.getUnitsDtd();
                }

            }
        }
        else if (dosis.getMinWeight() == 0 && dosis.getMaxWeight() == 0) {
            // A dose whose weight limits are both 0 has no weight band, so any parsed weight is
            // accepted and the same four formulas as above apply. When neither condition holds,
            // nothing is written and the fields keep their initial 0 and "".
            if (dosis.getDoseKg() == 1){
                if (presentacion.getVolume()!=-1){
                    dosisMinima = (dosis.getMinDtd() * pesoMinimo * presentacion.getVolume())/ presentacion.getConcentration();
                    dosisMaxima = (dosis.getMaxDtd() * pesoMaximo * presentacion.getVolume())/ presentacion.getConcentration();
                    txtdosisMinima = fmt(String.valueOf(dosis.getMinDtd()))+" "+ dosis.getUnitsDtd() + " x " + fmt(String.valueOf(pesoMinimo)) +" kg";
                    txtdosisMaxima = fmt(String.valueOf(dosis.getMaxDtd()))+" "+ dosis.getUnitsDtd() + " x " + fmt(String.valueOf(pesoMaximo)) +" kg";

                } else{
                    dosisMinima = dosis.getMinDtd() * pesoMinimo;
                    dosisMaxima = dosis.getMaxDtd() * pesoMaximo;
                    txtdosisMinima = fmt(String.valueOf(dosis.getMinDtd()))+" "+ dosis.getUnitsDtd() + " x " + fmt(String.valueOf(pesoMinimo)) +" kg " +
                            "= "+ fmt(String.valueOf(dosisMinima)) + " " + dosis.getUnitsDtd();
                    txtdosisMaxima = fmt(String.valueOf(dosis.getMaxDtd()))+" "+ dosis.getUnitsDtd() + " x " + fmt(String.valueOf(pesoMaximo)) +" kg " +
                            "= "+ fmt(String.valueOf(dosisMaxima)) + " " + dosis.getUnitsDtd();

                }

            } else  {

                if (presentacion.getVolume()!=-1){
                    dosisMinima = (dosis.getMinDtd() * presentacion.getVolume()) / presentacion.getConcentration();
                    dosisMaxima = (dosis.getMaxDtd() * presentacion.getVolume()) / presentacion.getConcentration();
                    txtdosisMinima = fmt(String.valueOf(dosis.getMinDtd())) + " " + dosis.getUnitsDtd() ;
                    txtdosisMaxima = fmt(String.valueOf(dosis.getMaxDtd())) + " " + dosis.getUnitsDtd();
                } else {
                    dosisMinima = dosis.getMinDtd() ;
                    dosisMaxima = dosis.getMaxDtd() ;
                    txtdosisMinima = fmt(String.valueOf(dosis.getMinDtd())) + " " + dosis.getUnitsDtd();
                    txtdosisMaxima = fmt(String.valueOf(dosis.getMaxDtd())) + " " + dosis.getUnitsDtd();
                }

            }
        }

        // Equality is judged on the texts, not the numbers. If neither branch ran, both texts are
        // "", so the maximum row is hidden and the minimum row shows only the per-day suffix.
        String horasDia =" / "+getResources().getString(R.string.ID_3814_dia);
        // Mostrar dosis final
        if (txtdosisMinima.equals(txtdosisMaxima)){
            llDosisMax.setVisibility(View.GONE);
            txtCalculoDosisMin.setText(getResources().getString(R.string.ID_3814_dosis_total_diaria));
            calculoDosisMin.setText(txtdosisMinima  +  horasDia );
        } else {
            calculoDosisMin.setText(txtdosisMinima  + horasDia );
            calculoDosisMax.setText(txtdosisMaxima  + horasDia );
        }
    }

    /**
     * Works out the daily amounts for the weight-and-age path. Both a null weight and a null age
     * are tolerated and read as 0. A dose then applies only if the age is inside its age limits
     * and the weight is inside its weight limits or it has none. The formulas match the weight
     * path but are nested by volume first, then per kg.
     */
    private void setCalculosPorEdadPeso(Dose dose){
        // Sacar datos de peso y edad
        String txtPesoMinimo ;
        String txtPesoMaximo;
        float pesoMinimo;
        float pesoMaximo;
        // A null weight becomes 0, so a per-kg dose would yield 0, and a dose with a minimum
        // weight above 0 fails the range check.
        if (this.peso!=null){
            if (!this.peso.equalsIgnoreCase("1")) {
                // As on the weight path, the number before the first space is both the minimum and
                // the maximum weight, and a text without a space makes substring throw.
                txtPesoMinimo = this.peso.substring(0, this.peso.indexOf(' '));
                txtPesoMaximo = this.peso.substring(0, this.peso.indexOf(' '));
                pesoMinimo = Float.parseFloat(txtPesoMinimo);
                pesoMaximo = Float.parseFloat(txtPesoMaximo);
            } else {
                pesoMinimo = 1;
                pesoMaximo = 1;
            }
        } else {
            pesoMinimo = 0;
            pesoMaximo = 0;
        }


        String txtEdadMinima =  "0";
        String txtEdadMaxima = "0";
        float edadMinima ;
        float edadMaxima;
        int count = 0;
        // Same age parsing as setCalculosPorEdad. A null age becomes 0, which only passes the
        // range check when the dose's minimum age is 0 or below.
        if (edad!=null){

            Pattern MY_PATTERN = Pattern.compile("-?\\d+");
            Matcher m = MY_PATTERN.matcher(edad);
            while (m.find( )) {
                if(count==0){
                    txtEdadMinima =  m.group();
                }else{
                    txtEdadMaxima = m.group();
                }
                count++;
            }
            edadMinima = Integer.valueOf(txtEdadMinima);
            edadMaxima = Integer.valueOf(txtEdadMaxima);

            if(edad.contains("meses")){
                edadMinima = edadMinima / (float)MONTHS_YEAR;
                edadMaxima = edadMaxima /(float)MONTHS_YEAR;
            }
            if (edadMaxima ==0){
                edadMaxima = edadMinima;
            }
        }else{
            // por peso
            edadMinima = 0;
            edadMaxima = 0;
        }

        // Obtener dosis minima y máxima
        if (dose.getMinAge() <= edadMinima && edadMaxima <= dose.getMaxAge() && dose.getMinWeight() <= pesoMinimo && pesoMaximo <= dose.getMaxWeight()){
            // Luego por presentación volumen o no
            if (presentacion.getVolume()!=-1){
                // Example: 10 mg/kg at 20 kg with 5 ml per 100 mg gives 10 × 20 × 5 / 100 = 10 ml
                // per day, while the text keeps the per-kg form.
                if (dose.getDoseKg() == 1){
                    dosisMinima = (dose.getMinDtd() * pesoMinimo * presentacion.getVolume())/ presentacion.getConcentration();
                    dosisMaxima = (dose.getMaxDtd() * pesoMaximo * presentacion.getVolume())/ presentacion.getConcentration();
                    txtdosisMinima = fmt(String.valueOf(dose.getMinDtd()))+" "+ dose.getUnitsDtd() + " x " + fmt(String.valueOf(pesoMinimo)) +" kg"  ;
                    txtdosisMaxima = fmt(String.valueOf(dose.getMaxDtd()))+" "+ dose.getUnitsDtd() + " x " + fmt(String.valueOf(pesoMaximo)) +" kg"  ;
                } else{
                    // A fixed amount converted to volume, for example 250 × 5 / 125 = 10 ml.
                    dosisMinima = (dose.getMinDtd() *  presentacion.getVolume()) / presentacion.getConcentration();
                    dosisMaxima = (dose.getMaxDtd() * presentacion.getVolume()) / presentacion.getConcentration();
                    txtdosisMinima = fmt(String.valueOf(dose.getMinDtd())) + " " + dose.getUnitsDtd() ;
                    txtdosisMaxima = fmt(String.valueOf(dose.getMaxDtd())) + " " + dose.getUnitsDtd() ;
                }
            } else {
                //enseñar datos
                if (dose.getDoseKg()==1){
                    // The unit after "=" is read from the field dosis rather than the parameter
                    // dose. onCreate passes the same object, so both give the same unit on that
                    // path.
                    dosisMinima = dose.getMinDtd() * pesoMinimo ;
                    dosisMaxima = dose.getMaxDtd() * pesoMaximo ;
                    txtdosisMinima = fmt(String.valueOf(dose.getMinDtd()))+" "+ dose.getUnitsDtd() + " x " + fmt(String.valueOf(pesoMinimo)) +" kg " +
                            "= "+ fmt(String.valueOf(dosisMinima)) + " " + dosis.getUnitsDtd();
                    txtdosisMaxima = fmt(String.valueOf(dose.getMaxDtd()))+" "+ dose.getUnitsDtd() + " x " + fmt(String.valueOf(pesoMaximo)) +" kg " +
                            "= "+ fmt(String.valueOf(dosisMaxima)) + " " + dosis.getUnitsDtd();
                } else {
                    dosisMinima = dose.getMinDtd() ;
                    dosisMaxima = dose.getMaxDtd();
                    txtdosisMinima = fmt(String.valueOf(dose.getMinDtd())) + " " + dose.getUnitsDtd() ;
                    txtdosisMaxima = fmt(String.valueOf(dose.getMaxDtd())) + " " + dose.getUnitsDtd() ;
                }

            }
        } else if (dose.getMinAge() <= edadMinima && edadMaxima <= dose.getMaxAge() && dose.getMinWeight() == 0 && dose.getMaxWeight() == 0){
            // Dosis sin rango de peso definido
            if (presentacion.getVolume()!=-1){
                // Dose without a weight band. It is matched on age alone and computed with the
                // same four formulas, and per-kg doses still use the parsed weight, or 0 if none
                // was given.
                if (dose.getDoseKg() == 1){
                    dosisMinima = (dose.getMinDtd() * pesoMinimo * presentacion.getVolume())/ presentacion.getConcentration();
                    dosisMaxima = (dose.getMaxDtd() * pesoMaximo * presentacion.getVolume())/ presentacion.getConcentration();
                    txtdosisMinima = fmt(String.valueOf(dose.getMinDtd()))+" "+ dose.getUnitsDtd() + " x " + fmt(String.valueOf(pesoMinimo)) +" kg"  ;
                    txtdosisMaxima = fmt(String.valueOf(dose.getMaxDtd()))+" "+ dose.getUnitsDtd() + " x " + fmt(String.valueOf(pesoMaximo)) +" kg"  ;
                } else{
                    dosisMinima = (dose.getMinDtd() * presentacion.getVolume()) / presentacion.getConcentration();
                    dosisMaxima = (dose.getMaxDtd() * presentacion.getVolume()) / presentacion.getConcentration();
                    txtdosisMinima = fmt(String.valueOf(dose.getMinDtd())) + " " + dose.getUnitsDtd() ;
                    txtdosisMaxima = fmt(String.valueOf(dose.getMaxDtd())) + " " + dose.getUnitsDtd() ;
                }
            } else{
                //enseñar datos
                if (dose.getDoseKg() == 1){
                    dosisMinima = dose.getMinDtd() * pesoMinimo ;
                    dosisMaxima = dose.getMaxDtd() * pesoMaximo ;
                    txtdosisMinima = fmt(String.valueOf(dose.getMinDtd()))+" "+ dose.getUnitsDtd() + " x " + fmt(String.valueOf(pesoMinimo)) +" kg " +
                            "= "+ fmt(String.valueOf(dosisMinima)) + " " + dosis.getUnitsDtd();
                    txtdosisMaxima = fmt(String.valueOf(dose.getMaxDtd()))+" "+ dose.getUnitsDtd() + " x " + fmt(String.valueOf(pesoMaximo)) +" kg " +
                            "= "+ fmt(String.valueOf(dosisMaxima)) + " " + dosis.getUnitsDtd();
                } else {
                    dosisMinima = dose.getMinDtd();
                    dosisMaxima = dose.getMaxDtd();
                    txtdosisMinima = fmt(String.valueOf(dose.getMinDtd())) + " " + dose.getUnitsDtd() ;
                    txtdosisMaxima = fmt(String.valueOf(dose.getMaxDtd())) + " " + dose.getUnitsDtd();
                }

            }
        }

        // Same text-equality rule as the weight path: identical texts, including two empty ones
        // when no branch matched, hide the maximum row.
        String horasDia = " / "+getResources().getString(R.string.ID_3814_dia);
        if (txtdosisMinima.equals(txtdosisMaxima)){
            llDosisMax.setVisibility(View.GONE);
            txtCalculoDosisMin.setText(getResources().getString(R.string.ID_3814_dosis_total_diaria));
            calculoDosisMin.setText(txtdosisMinima  +  horasDia );
        } else {
            calculoDosisMin.setText(txtdosisMinima  + horasDia );
            calculoDosisMax.setText(txtdosisMaxima  + horasDia );
        }
    }

    // Dosis por toma = dosis diaria / (24h / intervalo), en unidades de la presentación
    public String calcularPautaDosificacion (Dose dose){

        // Reads like "<administration> de 250 mg / 5 ml". It names the presentation in the final
        // dosing line whenever the amount is not already given in volume units.
        String textoPresentacion =  DoseUtils.formateoNumero(presentacion.getConcentration()) +" "+presentacion.getConcentrationUnit();
        if (presentacion.getVolume()!=-1){
            textoPresentacion = textoPresentacion + " / " + DoseUtils.formateoNumero(presentacion.getVolume()) + " " + presentacion.getVolumeUnit();
        }
        textoPresentacion = presentacion.getAdministration() +" de "+ textoPresentacion;
        // These interval texts truncate with an (int) cast, while the formula lines round with
        // Math.round. An interval of 7.6 therefore appears as 7 in these texts but 8 in the
        // formulas.
        String textoIntervaloMin = (int)dose.getMinInterval() + " "  + dose.getUnitsInterval();
        String textoIntervaloMax = (int)dose.getMaxInterval() + " " + dose.getUnitsInterval();
        String textoMicro1 ;
        String textoMicro2 ;
        // Unit of each per-intake result: the presentation's volume unit when it has one,
        // otherwise the dose unit, followed by the interval, for example "ml/8 h".
        if (presentacion.getVolume()!=-1){
            textoMicro1= presentacion.getVolumeUnit()+"/" + (int)dose.getMinInterval() +" "+ dose.getUnitsInterval() ;
            textoMicro2= presentacion.getVolumeUnit()+"/" + (int)dose.getMaxInterval() +" "+ dose.getUnitsInterval() ;
        } else {
            textoMicro1= dose.getUnitsDtd()+"/" + (int)dose.getMinInterval() +" "+ dose.getUnitsInterval() ;
            textoMicro2= dose.getUnitsDtd()+"/" + (int)dose.getMaxInterval() +" "+ dose.getUnitsInterval() ;
        }


        // Dosis mínima con intervalo mínimo
        float primerCalculo = dosisMinima /(HOURS_DAY/dose.getMinInterval());
        // The formula line puts the daily text, 24h and the interval into a readable equation and
        // ends with the rounded result and its unit.
        String textoFinal = "(" + txtdosisMinima +") / "+HOURS_DAY+"h x " + String.valueOf(Math.round(dose.getMinInterval()))+""+dose.getUnitsInterval() +
                " = "+ round(primerCalculo,2) + " "+  textoMicro1;
        // Dosis máxima con intervalo mínimo
        float segundoCalculo = (dosisMaxima) /(HOURS_DAY/dose.getMinInterval());
        // Maximum daily amount at the minimum interval. For example, 10 ml every 6 h gives 10 / 4
        // = 2.5.
        String textoFinalMax = "(" + txtdosisMaxima +") / "+HOURS_DAY+"h x " + String.valueOf(Math.round(dose.getMinInterval()))+""+dose.getUnitsInterval() +
                " = "+ round(segundoCalculo,2) + " "+  textoMicro1;
        // Dosis mínima con intervalo máximo
        float tercerCalculo = (dosisMinima) /(HOURS_DAY/dose.getMaxInterval());
        String textoFinalIntMax = "(" + txtdosisMinima +") / "+HOURS_DAY+"h x " + String.valueOf(Math.round(dose.getMaxInterval()))+""+dose.getUnitsInterval() +
                " = "+ round(tercerCalculo,2) + " "+  textoMicro2;
        // Dosis máxima con intervalo máximo
        float cuartoCalculo = (dosisMaxima) /(HOURS_DAY/dose.getMaxInterval());
        String textoFinalMaxMax = "(" + txtdosisMaxima +") / "+HOURS_DAY+"h x " + String.valueOf(Math.round(dose.getMaxInterval()))+""+dose.getUnitsInterval() +
                " = "+ round(cuartoCalculo,2) + " "+  textoMicro2;

        //Mostrar datos en vista
        calculoUno.setText(textoFinal);
        // All four formula lines are written first. The branches below hide the ones whose
        // interval is absent or whose value duplicates another line.
        calculoDos.setText(textoFinalMax);
        calculoTres.setText(textoFinalIntMax);
        calculoCuatro.setText(textoFinalMaxMax);

        // Stays empty only when the dose has no intervals. Every other branch overwrites it.
        String textoPresentacionFinal = "";
        // Texto resultado final
        if (dose.getMinInterval() != 0 && dose.getMaxInterval()!= 0){
            // The comparisons use values rounded to two decimals, so amounts that differ only
            // beyond the second decimal count as equal and collapse to one figure.
            if ((round(primerCalculo,2) ) != (round(segundoCalculo,2))){
                // Ambos intervalos rellenos y dosis mínimas y máximas diferentes
                if ((round(tercerCalculo,2)) != (round(cuartoCalculo,2))){
                    // Full form with two ranges. With daily 6.25 to 10 ml and intervals 6 and 8,
                    // it reads "1.56 - 2.5 ml/6 h ó 2.08 - 3.33 ml/8 h".
                    textoFinal = round(primerCalculo,2) +" - "+round(segundoCalculo,2)+" " + textoMicro1 + " ó "+ round(tercerCalculo,2) +" - "+ round(cuartoCalculo,2) + " "+ textoMicro2;
                    // Any drop equivalence above -1, including 0, switches the final line to
                    // drops. The unrounded amounts are multiplied by it and divided by the volume,
                    // or by the concentration when there is no volume.
                    if (presentacion.getGotasEquiv() > -1){
                        float mlAReglar;
                        float mlAReglar2;
                        float mlAReglar3;
                        float mlAReglar4;
                        if (presentacion.getVolume() == -1){
                            // Example with a volume: 2.0833 × 20 / 5 = 8.333, shown as 8.33 drops.
                            // The drops are rounded and then passed through fmt, so whole counts
                            // show without ".0".
                            mlAReglar  = primerCalculo * presentacion.getGotasEquiv() / presentacion.getConcentration();
                            mlAReglar2 = segundoCalculo * presentacion.getGotasEquiv()/presentacion.getConcentration();
                            mlAReglar3  = tercerCalculo * presentacion.getGotasEquiv() / presentacion.getConcentration();
                            mlAReglar4 = cuartoCalculo * presentacion.getGotasEquiv()/presentacion.getConcentration();
                        } else {
                            mlAReglar  = primerCalculo * presentacion.getGotasEquiv() / presentacion.getVolume();
                            mlAReglar2 = segundoCalculo * presentacion.getGotasEquiv() / presentacion.getVolume();
                            mlAReglar3  = tercerCalculo * presentacion.getGotasEquiv()/presentacion.getVolume();
                            mlAReglar4 = cuartoCalculo * presentacion.getGotasEquiv() / presentacion.getVolume();
                        }
                        String textoGotas1 = fmt(String.valueOf(round(mlAReglar,2)));
                        String textoGotas2 = fmt(String.valueOf(round(mlAReglar2,2)));
                        String textoGotas3 = fmt(String.valueOf(round(mlAReglar3,2)));
                        String textoGotas4 = fmt(String.valueOf(round(mlAReglar4,2)));

                        //Texto de presentacion final
                        textoPresentacionFinal = textoGotas1  +" - "+textoGotas2+" " + presentacion.getGotasUnit() +" cada "+textoIntervaloMin
                                + " ó "+ textoGotas3 +" - "+ textoGotas4 + " "+ presentacion.getGotasUnit()+" cada "+textoIntervaloMax;
                    }else {
                        // Without drops, a presentation with no volume is expressed as a count of
                        // units by dividing by the concentration. For example, 250 mg per intake
                        // with 125 mg per unit gives 2.
                        if (presentacion.getVolume()== -1 ) {
                            float mlAReglar = primerCalculo / presentacion.getConcentration();
                            float mlAReglar2 = segundoCalculo / presentacion.getConcentration();
                            float mlAReglar3 = tercerCalculo / presentacion.getConcentration();
                            float mlAReglar4 = cuartoCalculo / presentacion.getConcentration();

                            //Texto de presentacion final
                            textoPresentacionFinal = round(mlAReglar, 2) + " - " + round(mlAReglar2, 2) + " " + textoPresentacion + " cada " + textoIntervaloMin
                                    + " ó " + round(mlAReglar3, 2) + " - " +round(mlAReglar4, 2)+" " + textoPresentacion + " cada " + textoIntervaloMax;
                        }else{
                            //Texto de presentacion final
                            textoPresentacionFinal = round(primerCalculo, 2) + " - " + round(segundoCalculo, 2) + " " + presentacion.getVolumeUnit() + " de " + textoPresentacion + " cada " + textoIntervaloMin
                                    + " ó " + round(tercerCalculo, 2) + " - " + round(cuartoCalculo, 2)+" " + presentacion.getVolumeUnit() + " de " + textoPresentacion + " cada " + textoIntervaloMax;
                        }

                    }

                } else {
                    // Dosis con intervalo máximo iguales: solo se muestra una
                    textoFinal = round(primerCalculo,2) + " - " + round(segundoCalculo,2) + " " + textoMicro1 +" ó "+ round(cuartoCalculo,2) +" " + textoMicro2;
                    // The maximum interval's two amounts round equal, so only the maximum-dose row
                    // for that interval (row four) stays, and the summary gives one figure for it.
                    calculoCuatro.setVisibility(View.GONE);
                    if (presentacion.getGotasEquiv() > -1){
                        float mlAReglar;
                        float mlAReglar2;
                        float mlAReglar4;
                        if (presentacion.getVolume() == -1){
                            mlAReglar  = primerCalculo * presentacion.getGotasEquiv() / presentacion.getConcentration();
                            mlAReglar2 = segundoCalculo * presentacion.getGotasEquiv()/presentacion.getConcentration();
                            mlAReglar4  = cuartoCalculo * presentacion.getGotasEquiv() / presentacion.getConcentration();
                        } else {
                            mlAReglar  = primerCalculo * presentacion.getGotasEquiv() / presentacion.getVolume();
                            mlAReglar2 = segundoCalculo * presentacion.getGotasEquiv() / presentacion.getVolume();
                            mlAReglar4  = cuartoCalculo * presentacion.getGotasEquiv()/presentacion.getVolume();
                        }

                        String textoGotas1 = fmt(String.valueOf(round(mlAReglar,2)));
                        String textoGotas2 = fmt(String.valueOf(round(mlAReglar2,2)));
                        String textoGotas4 = fmt(String.valueOf(round(mlAReglar4,2)));

                        // Texto de presentacion final
                        textoPresentacionFinal = textoGotas1  +" - "+ textoGotas2 +" "+ presentacion.getGotasUnit() +" cada "+textoIntervaloMin +
                                " ó "+ textoGotas4 + " "+ presentacion.getGotasUnit()+" cada "+textoIntervaloMax;
                    } else {
                        if (presentacion.getVolume()==-1 ){
                            float mlAReglar = primerCalculo / presentacion.getConcentration();
                            float mlAReglar2 = segundoCalculo / presentacion.getConcentration();
                            float mlAReglar4 = cuartoCalculo / presentacion.getConcentration();

                            // Texto de presentacion final
                            textoPresentacionFinal = round(mlAReglar,2) + " - " + round(mlAReglar2,2)+" "+textoPresentacion + " cada "+textoIntervaloMin +
                                    " ó "+ round(mlAReglar4,2)  + " "+textoPresentacion + " cada "+textoIntervaloMax;


                        } else{
                            // Texto de presentacion final
                            textoPresentacionFinal = round(primerCalculo,2) + " - " + round(segundoCalculo,2) + " " + presentacion.getVolumeUnit() +" de "+textoPresentacion + " cada "+textoIntervaloMin +
                                    " ó "+ round(cuartoCalculo,2)+" " + presentacion.getVolumeUnit()+" de "+textoPresentacion +" cada "+textoIntervaloMax;
                        }

                    }

                }
            } else {
                // At the minimum interval the two amounts round equal, so that interval is
                // summarised by one figure, taken from segundoCalculo.
                if ((round(tercerCalculo,2) ) != (round(cuartoCalculo,2))){
                    // Dosis con intervalo mínimo iguales: solo se muestra una
                    textoFinal = round(segundoCalculo,2)+" "+ textoMicro1+" ó "+ round(tercerCalculo,2) +" - "+ round(cuartoCalculo,2)+" "+ textoMicro2;
                    // Row one remains visible and carries the same rounded figure as the hidden
                    // row two, so no value is lost.
                    calculoDos.setVisibility(View.GONE);
                    if (presentacion.getGotasEquiv() > -1){
                        float mlAReglar2;
                        float mlAReglar3;
                        float mlAReglar4;
                        if (presentacion.getVolume() == -1){
                            mlAReglar2 = segundoCalculo * presentacion.getGotasEquiv()/presentacion.getConcentration();
                            mlAReglar3  = tercerCalculo * presentacion.getGotasEquiv() / presentacion.getConcentration();
                            mlAReglar4 = cuartoCalculo * presentacion.getGotasEquiv()/presentacion.getConcentration();
                        } else {
                            mlAReglar2 = segundoCalculo * presentacion.getGotasEquiv() / presentacion.getVolume();
                            mlAReglar3  = tercerCalculo * presentacion.getGotasEquiv()/presentacion.getVolume();
                            mlAReglar4 = cuartoCalculo * presentacion.getGotasEquiv() / presentacion.getVolume();
                        }

                        String textoGotas2 = fmt(String.valueOf(round(mlAReglar2,2)));
                        String textoGotas3 = fmt(String.valueOf(round(mlAReglar3,2)));
                        String textoGotas4 = fmt(String.valueOf(round(mlAReglar4,2)));

                        //Texto de presentacion final
                        textoPresentacionFinal = textoGotas2+" "+ presentacion.getGotasUnit() +" cada "+textoIntervaloMin +
                                " ó "+ textoGotas3 +" - "+ textoGotas4+" "+ presentacion.getGotasUnit()+" cada "+textoIntervaloMax;
                    }else {
                        if (presentacion.getVolume()==-1 ){
                            float mlAReglar2 = segundoCalculo / presentacion.getConcentration();
                            float mlAReglar3 = tercerCalculo / presentacion.getConcentration();
                            float mlAReglar4 = cuartoCalculo / presentacion.getConcentration();

                            //Texto de presentacion final
                            textoPresentacionFinal = round(mlAReglar2,2) + " " + textoPresentacion + " cada "+
                                    textoIntervaloMin +" ó "+ round(mlAReglar3,2) + " - " + round(mlAReglar4,2) + " " + textoPresentacion + " cada "+textoIntervaloMax;

                        } else{
                            //Texto de presentacion final
                            textoPresentacionFinal = round(segundoCalculo,2) + " " + presentacion.getVolumeUnit() +" de "+textoPresentacion + " cada "+textoIntervaloMin +
                                    " ó "+ round(tercerCalculo,2) +" - "+ round(cuartoCalculo,2) +" " + presentacion.getVolumeUnit()+" de "+textoPresentacion +" cada "+textoIntervaloMax;
                        }

                    }
                } else{
                    // Dosis iguales en ambos intervalos: una dosis por cada intervalo
                    textoFinal = round(segundoCalculo,2) + " " + textoMicro1 +" ó "+ round(cuartoCalculo,2) + " " + textoMicro2;
                    // Both intervals collapse to one figure each. Rows one and three remain, and
                    // they hold the same rounded values as the hidden rows two and four.
                    calculoDos.setVisibility(View.GONE);
                    calculoCuatro.setVisibility(View.GONE);
                    if (presentacion.getGotasEquiv() > -1){
                        float mlAReglar2;
                        float mlAReglar4;
                        if (presentacion.getVolume() == -1){
                            mlAReglar2 = segundoCalculo * presentacion.getGotasEquiv()/presentacion.getConcentration();
                            mlAReglar4 = cuartoCalculo * presentacion.getGotasEquiv()/presentacion.getConcentration();
                        } else {
                            mlAReglar2 = segundoCalculo * presentacion.getGotasEquiv() / presentacion.getVolume();
                            mlAReglar4 = cuartoCalculo * presentacion.getGotasEquiv()/presentacion.getVolume();
                        }

                        String textoGotas2 = fmt(String.valueOf(round(mlAReglar2,2)));
                        String textoGotas4 = fmt(String.valueOf(round(mlAReglar4,2)));

                        // Texto de presentacion final
                        textoPresentacionFinal = textoGotas2 + " "+ presentacion.getGotasUnit() +" cada "+textoIntervaloMin +
                                " ó "+ textoGotas4 + " "+ presentacion.getGotasUnit()+" cada "+textoIntervaloMax;
                    }else{
                        // The no-volume amount is divided by the concentration, as in the other
                        // branches. Here the number is followed directly by "de" and the
                        // presentation text.
                        if (presentacion.getVolume()==-1){
                            float mlAReglar2 = segundoCalculo / presentacion.getConcentration();
                            float mlAReglar4 = cuartoCalculo / presentacion.getConcentration();
                            // Texto de presentacion final
                            textoPresentacionFinal = round(mlAReglar2,2) + " de "+textoPresentacion + " cada "+textoIntervaloMin +
                                    " ó "+ round(mlAReglar4,2)  + " de "+textoPresentacion + " cada "+textoIntervaloMax;
                        } else {
                            textoPresentacionFinal = round(segundoCalculo,2) + " " + presentacion.getVolumeUnit()+" de "+textoPresentacion + " cada "+textoIntervaloMin +
                                    " ó "+ round(cuartoCalculo,2)+" " + presentacion.getVolumeUnit() +" de "+textoPresentacion  +" cada "+textoIntervaloMax;
                        }

                    }
                }

            }
        } else if (dose.getMinInterval() == 0 && dose.getMaxInterval()!= 0){
            // Solo hay intervalo máximo: tercer y cuarto cálculo
            calculoUno.setVisibility(View.GONE);
            calculoDos.setVisibility(View.GONE);
            // Only the maximum interval is set, so the first two formula lines were hidden just
            // above and the summary uses rows three and four alone, collapsing to one figure when
            // they round equal.
            if ((round(tercerCalculo,2)) != (round(cuartoCalculo,2))){
                textoFinal =  round(tercerCalculo,2) +" - "+ round(cuartoCalculo,2)+" "+ textoMicro2;
                if (presentacion.getGotasEquiv() > -1){
                    float mlAReglar3;
                    float mlAReglar4;
                    if (presentacion.getVolume() == -1){
                        mlAReglar3  = tercerCalculo * presentacion.getGotasEquiv() / presentacion.getConcentration();
                        mlAReglar4 = cuartoCalculo * presentacion.getGotasEquiv()/presentacion.getConcentration();
                    } else {
                        mlAReglar3  = tercerCalculo * presentacion.getGotasEquiv() / presentacion.getVolume();
                        mlAReglar4 = cuartoCalculo * presentacion.getGotasEquiv()/presentacion.getVolume();
                    }
                    String textoGotas3 = fmt(String.valueOf(round(mlAReglar3,2)));
                    String textoGotas4 = fmt(String.valueOf(round(mlAReglar4,2)));

                    // Texto de presentacion final
                    textoPresentacionFinal =   textoGotas3 +" - "+ textoGotas4 +" "+ presentacion.getGotasUnit()+" cada "+textoIntervaloMax;
                } else{
                    if (presentacion.getVolume()==-1 ){
                        float mlAReglar3 = tercerCalculo / presentacion.getConcentration();
                        float mlAReglar4 = cuartoCalculo / presentacion.getConcentration();

                        // Texto de presentacion final
                        textoPresentacionFinal = round(mlAReglar3,2) + " - " + round(mlAReglar4,2) + " " + textoPresentacion + " cada "+textoIntervaloMax;
                    } else {
                        // Texto de presentacion final
                        textoPresentacionFinal =  round(tercerCalculo,2) +" - "+ round(cuartoCalculo,2) + " " + presentacion.getVolumeUnit()+" de "+textoPresentacion+" cada "+textoIntervaloMax;
                    }


                }
            }else{
                // Dosis iguales: solo mostrar una
                textoFinal =  round(cuartoCalculo,2)  + " "+ textoMicro2;
                // The third and fourth amounts round equal. Row three stays on screen, and the
                // summary reports the fourth value, which is the same after rounding.
                calculoCuatro.setVisibility(View.GONE);
                if (presentacion.getGotasEquiv() > -1){
                    float mlAReglar4;
                    if (presentacion.getVolume() == -1){
                        mlAReglar4  = cuartoCalculo * presentacion.getGotasEquiv() / presentacion.getConcentration();
                    } else {
                        mlAReglar4  = cuartoCalculo * presentacion.getGotasEquiv() / presentacion.getVolume();
                    }
                    String textoGotas4 = fmt(String.valueOf(round(mlAReglar4,2)));
                    // Texto de presentacion final
                    textoPresentacionFinal =    textoGotas4 +" "+ presentacion.getGotasUnit() +" cada "+textoIntervaloMax;
                }else{
                    if (presentacion.getVolume()==-1 ){
                        float mlAReglar4 = cuartoCalculo / presentacion.getConcentration();
                        // Texto de presentacion final
                        textoPresentacionFinal = round(mlAReglar4,2) + " " + textoPresentacion + " cada "+textoIntervaloMax;
                    } else {
                        // Texto de presentacion final
                        textoPresentacionFinal = round(cuartoCalculo,2)  + " " + presentacion.getVolumeUnit()+" de "+textoPresentacion+" cada "+textoIntervaloMax;
                    }

                }
            }

        } else if (dose.getMinInterval() != 0 && dose.getMaxInterval()== 0){
            // Solo hay intervalo mínimo: primer y segundo cálculo
            calculoTres.setVisibility(View.GONE);
            // Only the minimum interval is set, so the lines built from the maximum interval are
            // hidden and the summary uses the first two calculations.
            calculoCuatro.setVisibility(View.GONE);

            // Same rounding-based collapse as above: a range when the two amounts differ, one
            // figure otherwise.
            if ((round(primerCalculo,2) ) != (round(segundoCalculo,2))){
                textoFinal =  round(primerCalculo,2) +" - " +round(segundoCalculo,2)+" "+ textoMicro1;
                if (presentacion.getGotasEquiv() > -1){
                    float mlAReglar;
                    float mlAReglar2;
                    if (presentacion.getVolume() == -1){
                        mlAReglar  = primerCalculo * presentacion.getGotasEquiv() / presentacion.getConcentration();
                        mlAReglar2 = segundoCalculo * presentacion.getGotasEquiv()/presentacion.getConcentration();
                    } else {
                        mlAReglar  = primerCalculo * presentacion.getGotasEquiv() / presentacion.getVolume();
                        mlAReglar2 = segundoCalculo * presentacion.getGotasEquiv() / presentacion.getVolume();
                    }

                    String textoGotas1 = fmt(String.valueOf(round(mlAReglar,2)));
                    String textoGotas2 = fmt(String.valueOf(round(mlAReglar2,2)));

                    // Texto de presentacion final
                    textoPresentacionFinal =   textoGotas1 +" - "+ textoGotas2 +" "+ presentacion.getGotasUnit()+" cada "+textoIntervaloMin;
                }else{
                    if (presentacion.getVolume()==-1 ){
                        float mlAReglar = primerCalculo / presentacion.getConcentration();
                        float mlAReglar2 = segundoCalculo / presentacion.getConcentration();

                        // Texto de presentacion final
                        textoPresentacionFinal =  round(mlAReglar,2) + " - " + round(mlAReglar2,2) + " " +textoPresentacion + " cada "+textoIntervaloMin;
                    }else{
                        // Texto de presentacion final
                        textoPresentacionFinal = round(primerCalculo,2) + " - " + round(segundoCalculo,2) + " " + presentacion.getVolumeUnit() +" de "+textoPresentacion+" cada "+textoIntervaloMin;
                    }

                }
            } else {
                // Solo mostrar uno de los dos
                textoFinal = round(segundoCalculo,2)+" "+ textoMicro1;
                // Row one stays and shows the same rounded value as the summary's segundoCalculo.
                calculoDos.setVisibility(View.GONE);
                if (presentacion.getGotasEquiv() > -1){
                    float mlAReglar;
                    if (presentacion.getVolume() == -1){
                        mlAReglar  = segundoCalculo * presentacion.getGotasEquiv() / presentacion.getConcentration();
                    } else {
                        mlAReglar  = segundoCalculo * presentacion.getGotasEquiv() / presentacion.getVolume();
                    }
                    String textoGotas = fmt(String.valueOf(round(mlAReglar,2)));
                    // Texto de presentacion final
                    textoPresentacionFinal =    textoGotas +" "+ presentacion.getGotasUnit() +" cada "+textoIntervaloMin;
                }else{
                    if (presentacion.getVolume()==-1 ){
                        float mlAReglar  = segundoCalculo / presentacion.getConcentration();

                        // Texto de presentacion final
                        textoPresentacionFinal =  round(mlAReglar,2) + " " + textoPresentacion + " cada "+textoIntervaloMin;
                    }else{
                        // Texto de presentacion final
                        textoPresentacionFinal =  round(segundoCalculo,2)+" " + presentacion.getVolumeUnit()+" de "+textoPresentacion+" cada "+textoIntervaloMin;
                    }

                }
            }
        } else {
            // Sin intervalos no hay pauta que mostrar
            textoFinal = "";
            // With no interval at all, both summary lines are blanked, while the four formula
            // lines built above stay visible.
            textoPresentacionFinal = "";
        }

        // The summary always replaces the formula text of row one. The value written to calculoUno
        // earlier remains in that view.
        calculoFinal.setText(textoFinal);

        // Mostrar presentación final
        if (presentacion.getGotasEquiv() > -1){
            // Each of the three display branches wraps the final dosing line in parentheses the
            // same way.
            calculoPresentacionFinal.setText("(" + textoPresentacionFinal+ ")");
        } else {
            if (presentacion.getVolume()== -1 ) {
                calculoPresentacionFinal.setText("(" + textoPresentacionFinal + ")");
            }else{
                calculoPresentacionFinal.setText("(" + textoPresentacionFinal + ")");
            }

        }


        // onCreate discards the returned summary, so the on-screen text is the only effect it has
        // there.
        return textoFinal;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds the home action from menu_home alongside whatever the parent activity creates.
        getMenuInflater().inflate(R.menu.menu_home, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        // The toolbar's up arrow behaves like the back button and returns to the previous screen.
        if(id==android.R.id.home){
            super.onBackPressed();
            return true;
        }else if (id == R.id.menu_home) {
            // The home action goes through the inherited navigation helper rather than finishing
            // this activity.
            navigation.goHomeActivity();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
