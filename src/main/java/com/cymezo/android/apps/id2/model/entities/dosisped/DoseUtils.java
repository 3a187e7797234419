/*
 * Turns a dosing rule (Dose) and a commercial Presentation into a total daily dose range, then
 * into a readable dosing sentence, keeping every working value in one shared singleton instance.
 * Callers first set the presentation and the dose, and for the combined method also the age and
 * weight text. One of the three calcularDosisTotalDiaria methods then fills dosisMinima and
 * dosisMaxima, which calcularPautaDosificacion splits per dosing interval and formats. The detail
 * sentence is given in drops, volume or presentation units depending on the Presentation, and
 * precaucionDosis is raised when a presentation without volume yields a decimal amount. Because
 * all callers share the same fields, a calculation and its formatting call have to run in that
 * order on the same inputs.
 */
package com.cymezo.android.apps.id2.model.entities.dosisped;

import java.math.BigDecimal;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Clase que contiene los atributos y métodos que permiten calcular dosis y
 * conseguir los datos necesarios para establecer la pauta de dosificación
 *
 */

public class DoseUtils {

    /**
     * Created when the class loads, so getInstance normally returns this object; every caller
     * shares it and all the state below.
     */
    private static DoseUtils INSTANCE = new DoseUtils();

    /**
     * Must be set before any calculation; a volume of -1 marks a presentation measured only by
     * concentration, and calcularPautaDosificacion may rewrite its concentration from g to mg.
     */
    private Presentation presentation;
    /**
     * Age range in years and weight from the last calcularDosisTotalDiariaEdad or
     * calcularDosisTotalDiariaPeso call; the combined age-and-weight method leaves these fields
     * untouched.
     */
    private float minEdad;
    private float maxEdad;
    private float minPeso;
    private float maxPeso;
    /**
     * Raw age and weight text read only by calcularDosisTotalDiariaEdadPeso; the other two
     * calculation methods take their text as a parameter instead.
     */
    private String age;
    private  String weight;
    private Dose dose;
    /**
     * Total daily dose range, in the dose's own units or, when the presentation has a volume,
     * converted to that volume; left as it was when no range check matches, so a later pauta uses
     * the previous values.
     */
    private float dosisMaxima;
    private float dosisMinima;
    /**
     * Set by calcularPautaDosificacion when the detail sentence for a presentation without volume
     * contains a decimal point.
     */
    private boolean precaucionDosis = false;

    /**
     * Divides ages given in months to turn them into years.
     */
    private static final int MONTHS_YEAR = 12;
    /**
     * Divided by a dose interval to get the number of doses per day, e.g. 24 / 8 = 3.
     */
    private static final int HOURS_DAY = 24;

    /**
     * Holds the last sentence built by calcularPautaDosificacion; it is only reassigned there when
     * at least one interval is non-zero.
     */
    String result =  null;

    /**
     * Private so that instances come only through getInstance.
     */
    private DoseUtils(){
        //empty constructor
    }


    /**
     * Returns the shared instance, creating it again only if the static field is null.
     */
    public static DoseUtils getInstance() {
        if(INSTANCE == null) {
            INSTANCE = new DoseUtils();
        }

        return INSTANCE;
    }


    /**
     * Rounds half up to the given decimals; building the BigDecimal from Float.toString uses the
     * short decimal text, so round(1.005f, 2) gives 1.01 even though the float's binary value lies
     * just below 1.005.
     */
    public static float round(float d, int decimal) {
        return new BigDecimal(Float.toString(d)).setScale(decimal, BigDecimal.ROUND_HALF_UP).floatValue();
    }


    /**
     * Prints a float without trailing zeros or a bare point: 2.5f gives "2.5", 3.0f gives "3" and
     * 10.0f gives "10", because the loop stops at the point before it can strip the integer zeros.
     */
    public static String formateoNumero(float d) {
        String f = Float.toString(d);
        while ((f.endsWith("0"))) {
            f = f.substring(0, f.length() - 1);
        }
        if (f.endsWith(".")) {
            f = f.substring(0, f.length() - 1);
        }
        return f;
    }


    /**
     * Método que calcula los valores de dosis totales diarias en función del peso
     */

    public void calcularDosisTotalDiariaPeso(String weight){
        //Cálculo de mg/kg/d
        float minPeso;
        float maxPeso;

        // Takes the number before the first space as both minimum and maximum weight, so "12.5 kg"
        // gives 12.5; the text "1" stands for a single fixed dose and uses weight 1. Text without
        // a space makes substring throw StringIndexOutOfBoundsException, and a non-numeric prefix
        // makes parseFloat throw NumberFormatException.
        if(!weight.equalsIgnoreCase("1")){
            minPeso = Float.parseFloat(weight.substring(0,weight.indexOf(' ')));
            maxPeso = Float.parseFloat(weight.substring(0, weight.indexOf(' ')));
        }
        else{
            minPeso = 1;
            maxPeso = 1;
        }

        // Stored so getMinWeight and getMaxWeight report the weight behind the last per-weight
        // calculation.
        this.minPeso = minPeso;
        this.maxPeso = maxPeso;


        // First case: the weight lies inside the dose's weight band, inclusive at both ends.
        if((dose.getMinWeight() <= minPeso) && (maxPeso <= dose.getMaxWeight())){

            // With doseKg 1 the daily amount is per kilogram and is multiplied by the weight;
            // otherwise it is used as it is.
            if(dose.getDoseKg() == 1){

                //dosis por kg
                if(presentation.getVolume() != -1){
                    //me muevo en volumen
                    dosisMinima = ((dose.getMinDtd() * minPeso) *  presentation.getVolume()) / presentation.getConcentration();
                    // Converts to presentation volume by amount × volume / concentration: 10
                    // mg/kg/d for 12.5 kg is 125 mg, and with 100 mg in 5 ml that is 125 × 5 / 100
                    // = 6.25 ml a day.
                    dosisMaxima = ((dose.getMaxDtd() * maxPeso) *  presentation.getVolume()) / presentation.getConcentration();
                }
                else{
                    //me muevo en concentration
                    dosisMinima = dose.getMinDtd() * minPeso;
                    // No volume: the result stays in the dose's own units, scaled by weight only.
                    dosisMaxima = dose.getMaxDtd() * maxPeso;
                }

            }
            else{

                 // Fixed daily dose converted to volume with the same formula but no weight
                 // factor.
                 if(presentation.getVolume() != -1){
                    //me muevo en volumen
                    dosisMinima = (dose.getMinDtd() *  presentation.getVolume()) / presentation.getConcentration();
                    dosisMaxima = (dose.getMaxDtd() *  presentation.getVolume()) / presentation.getConcentration();
                }
                else{
                    //me muevo en concentration
                    dosisMinima = dose.getMinDtd();
                    dosisMaxima = dose.getMaxDtd();
                }
            }
        }
        else if((dose.getMinWeight() == 0.0) && (dose.getMaxWeight() == 0.0)) {
            //significa que la dosis es válida para todo peso posible

            if(dose.getDoseKg() == 1){
                //dosis por kg
                if(presentation.getVolume() != -1){
                    //me muevo en volumen
                    dosisMinima = ((dose.getMinDtd() * minPeso) *  presentation.getVolume()) / presentation.getConcentration();
                    // Reached only when the weight is outside the band and both dose bounds are 0,
                    // meaning any weight; a 0-to-0 band holds only weight 0 in the first test, so
                    // this branch covers every other weight with the same formulas.
                    dosisMaxima = ((dose.getMaxDtd() * maxPeso) *  presentation.getVolume()) / presentation.getConcentration();
                }
                else{
                    //me muevo en concentration
                    dosisMinima = dose.getMinDtd() * minPeso;
                    // Weight applied per kilogram exactly as in the in-band case.
                    dosisMaxima = dose.getMaxDtd() * maxPeso;
                }
            }
            else{

                if(presentation.getVolume() != -1){
                    //me muevo en volumen
                    dosisMinima = (dose.getMinDtd() *  presentation.getVolume()) / presentation.getConcentration();
                    dosisMaxima = (dose.getMaxDtd() *  presentation.getVolume()) / presentation.getConcentration();
                }
                else{
                    //me muevo en concentration
                    dosisMinima = dose.getMinDtd();
                    // A weight outside a non-zero band matches neither branch, so dosisMinima and
                    // dosisMaxima keep their earlier values.
                    dosisMaxima = dose.getMaxDtd();
                }
            }
        }
    }

    /**
     * Método que calcula los valores de dosis totales diarias en función de la edad
     */

    public void calcularDosisTotalDiariaEdad(String age){
        // Pulls integers, optionally negative, out of the age text: the first becomes the minimum
        // and each later one overwrites the maximum, so "2 a 5 años" gives 2 and 5.
        Matcher matcher = Pattern.compile("-?\\d+").matcher(age);
        int count = 0;
        float minAge = 0;
        float maxAge = 0;

        while(matcher.find()){

            if(count == 0){
                // Integer.valueOf throws NumberFormatException for a number too large for an int.
                minAge = Integer.valueOf(matcher.group());
            }
            else{
                maxAge = Integer.valueOf(matcher.group());
            }

            count++;
        }

        // Ages given in months become fractional years: "6 meses" gives 0.5.
        if (age.contains("meses")){
            minAge = minAge / MONTHS_YEAR;
            maxAge = maxAge / MONTHS_YEAR;
        }

        // A single age becomes a one-point range, so "6 meses" ends as 0.5 to 0.5; a maximum of
        // exactly 0 is treated the same way.
        if(maxAge == 0.0f){
            maxAge = minAge;
        }

        // Kept for getMinAge and getMaxAge.
        this.minEdad = minAge;
        this.maxEdad = maxAge;

        // The whole age range has to fit inside the dose's age band; this path never multiplies by
        // weight, even when doseKg is 1.
        if((dose.getMinAge() <= minAge) && (maxAge <= dose.getMaxAge())){
            if(presentation.getVolume() != -1){
                //me muevo en volumen
                dosisMinima = (dose.getMinDtd() *  presentation.getVolume()) / presentation.getConcentration();
                // Only volume conversion applies here, e.g. 300 mg a day of 100 mg per 5 ml is 15
                // ml.
                dosisMaxima = (dose.getMaxDtd() *  presentation.getVolume()) / presentation.getConcentration();
            }
            else{
                //me muevo en concentration
                dosisMinima = dose.getMinDtd();
                // An age outside the band assigns nothing, and earlier daily values stay.
                dosisMaxima = dose.getMaxDtd();
            }
        }

    }



    /**
     * Método que calcula los valores de dosis totales diarias en función de la edad y el peso
     */

    public boolean calcularDosisTotalDiariaEdadPeso(boolean age){
        // Reads the weight and age text set through setWeight and setAge; a null one leaves its
        // range at 0, and these locals shadow the fields, so getMinAge and the other range getters
        // are not updated here.
        Matcher matcher;
        int count;
        float minPeso = 0;
        float maxPeso = 0;
        float minEdad = 0;
        float maxEdad = 0;

        // Weight parsed as in calcularDosisTotalDiariaPeso: the number before the first space, or
        // 1 for the single-dose text "1".
        if(this.weight != null) {
            //si estoy con peso

            if (!this.weight.equalsIgnoreCase("1")) {
                //si el peso no es "dosis única"
                minPeso = Float.parseFloat(this.weight.substring(0, this.weight.indexOf(' ')));
                maxPeso = Float.parseFloat(this.weight.substring(0, this.weight.indexOf(' ')));
            } else {
                //el peso es dosis única
                minPeso = 1;
                maxPeso = 1;
            }
        }

        if(this.age != null) {
            //si estoy con edad
            matcher = Pattern.compile("-?\\d+").matcher(this.age);
            count = 0;

            while (matcher.find()) {

                if (count == 0) {
                    minEdad = Integer.valueOf(matcher.group());
                } else {
                    maxEdad = Integer.valueOf(matcher.group());
                }

                count++;
            }

            if (this.age.contains("meses")) {
                //si está en meses la edad mínima y máxima lo paso a años
                minEdad = minEdad / MONTHS_YEAR;
                maxEdad = maxEdad / MONTHS_YEAR;
            }

            if (maxEdad == 0.0f) {
                maxEdad = minEdad;
            }

        }


        // Returned to tell the caller whether the dose applies to these inputs.
        boolean valid = false;

        //si no se introduce por edad, basta con que la edad esté en rango
        if(!age && (dose.getMinAge() <= minEdad) && (maxEdad <= dose.getMaxAge())){
            // With the flag false, an age inside the dose's age band is enough to accept the dose
            // even if both weight tests below fail; the daily dose fields are then not recomputed.
            valid = true;
        }

        // Age and weight bands must both hold, inclusive; with no weight set both weights are 0,
        // so a per-kilogram dose computes to 0 if the band starts at 0, and the test fails if it
        // starts above 0.
        if((dose.getMinAge() <= minEdad) && (maxEdad <= dose.getMaxAge()) && (dose.getMinWeight() <= minPeso) && (maxPeso <= dose.getMaxWeight()) ){

            // Volume presentations convert by amount × volume / concentration, and doseKg 1 also
            // multiplies by weight: 20 mg/kg/d × 8 kg = 160 mg, which with 250 mg per 5 ml is 160
            // × 5 / 250 = 3.2 ml a day.
            if(presentation.getVolume() != -1){
                if(dose.getDoseKg() == 1){

                    //dosis por kg
                    dosisMinima = ((dose.getMinDtd() * minPeso) *  presentation.getVolume()) / presentation.getConcentration();
                    dosisMaxima = ((dose.getMaxDtd() * maxPeso) *  presentation.getVolume()) / presentation.getConcentration();
                }
                else{
                    dosisMinima = (dose.getMinDtd() *  presentation.getVolume()) / presentation.getConcentration();
                    dosisMaxima = (dose.getMaxDtd() *  presentation.getVolume()) / presentation.getConcentration();
                }
            }
            else{
                //me muevo en concentration

                if(dose.getDoseKg() == 1){
                    //dosis por kg
                    dosisMinima = dose.getMinDtd() * minPeso;
                    dosisMaxima = dose.getMaxDtd() * maxPeso;
                }
                else{
                    dosisMinima = dose.getMinDtd();
                    dosisMaxima = dose.getMaxDtd();
                }
            }
            valid = true;
        }
        else if((dose.getMinAge() <= minEdad) && (maxEdad <= dose.getMaxAge()) && (dose.getMinWeight() == 0) && (dose.getMaxWeight() == 0)){
            // Age fits and the dose has a 0-to-0 weight band, meaning any weight, so the same
            // formulas run with whatever weight was parsed.
            if(presentation.getVolume() != -1){
                if(dose.getDoseKg() == 1){

                    //dosis por kg
                    dosisMinima = ((dose.getMinDtd() * minPeso) *  presentation.getVolume()) / presentation.getConcentration();
                    dosisMaxima = ((dose.getMaxDtd() * maxPeso) *  presentation.getVolume()) / presentation.getConcentration();
                }
                else{
                    dosisMinima = (dose.getMinDtd() *  presentation.getVolume()) / presentation.getConcentration();
                    dosisMaxima = (dose.getMaxDtd() *  presentation.getVolume()) / presentation.getConcentration();
                }
            }
            else{
                //me muevo en concentration
                if(dose.getDoseKg() == 1){

                    //dosis por kg
                    dosisMinima = dose.getMinDtd() * minPeso;
                    dosisMaxima = dose.getMaxDtd() * maxPeso;
                }
                else{

                    dosisMinima = dose.getMinDtd();
                    dosisMaxima = dose.getMaxDtd();
                }
            }
            valid = true;
        }

        // False only when the age is outside the band, or when the flag is true and neither weight
        // test passes.
        return valid;
    }

    /**
     * Método que calcula las pautas de dosificación en función del volumen,
     * la concentración, el intervalo de la dosis diaria y la administración
     * Devuelve una frase con la pauta completa
     */

    public String calcularPautaDosificacion(){

        // hay que trabajar en mg

        String mcd = null, unidadMinimaComercial = null;
        // Detail sentence in drops, presentation units or volume; stays null only if no branch
        // below assigns it.
        String administracionPresentacionMax = null;
        float dosisMaxMC, dosisMinMC;
        float dosisMinMC1, dosisMaxMC1;
        String dosisMaxAux = null;

        // Gram strengths without volume are switched to milligrams on the shared Presentation
        // itself; since the unit becomes "mg", a second call does not multiply again.
        if(presentation.getVolume() == -1){
            if(presentation.getConcentrationUnit().equals("g")){
                //es en g la concentración.
                presentation.setConcentration(presentation.getConcentration() * 1000);
                presentation.setConcentrationUnit("mg");
            }
        }


        // Strength text, e.g. "100 mg / 5 ml" for a volume presentation or "500 mg" without one.
        administracionPresentacionMax = formateoNumero(presentation.getConcentration()) + " " + presentation.getConcentrationUnit();

        if(presentation.getVolume() != -1){
            administracionPresentacionMax += " / " + formateoNumero(presentation.getVolume()) + " " + presentation.getVolumeUnit();
        }

        // Full presentation label: administration form, " de ", then the strength.
        String presentacion = presentation.getAdministration() + " de " + administracionPresentacionMax;

        // Interval labels such as "8 horas"; the cast drops any fraction before printing.
        String intervaloMin = (int)dose.getMinInterval() + " " + dose.getUnitsInterval();
        String intervaloMax = (int)dose.getMaxInterval() + " " + dose.getUnitsInterval();

        // Unit suffixes for the summary line: the volume unit per interval when there is a volume,
        // otherwise the dose's unit, e.g. "ml/8 horas".
        if(presentation.getVolume() != -1){
            mcd = presentation.getVolumeUnit() + "/" + (int)dose.getMinInterval() + " " + dose.getUnitsInterval();
            unidadMinimaComercial = presentation.getVolumeUnit() + "/" +  (int)dose.getMaxInterval() + " " + dose.getUnitsInterval();
        }
        else{
            //mg de principio activo
            mcd = dose.getUnitsDtd() + "/" + (int)dose.getMinInterval() + " " + dose.getUnitsInterval();
            unidadMinimaComercial = dose.getUnitsDtd() + "/" + (int)dose.getMaxInterval() + " " + dose.getUnitsInterval();
        }

        // Daily amount split into single doses, with 24 / interval doses per day: 6.25 ml a day
        // every 8 hours is 6.25 / 3 ≈ 2.08 ml. The MC1 pair uses the minimum interval and the MC
        // pair the maximum; the branches below skip figures built from a 0 interval.
        dosisMinMC1 = (dosisMinima /   (HOURS_DAY / dose.getMinInterval()));

        dosisMaxMC1 = (dosisMaxima /   (HOURS_DAY / dose.getMinInterval()));

        dosisMinMC = (dosisMinima /   (HOURS_DAY / dose.getMaxInterval()));

        dosisMaxMC = (dosisMaxima /   (HOURS_DAY / dose.getMaxInterval()));


        // Four cases by which intervals are non-zero; inside each, a minimum and maximum that
        // round to the same two-decimal value print as one number, otherwise as "min - max".
        if((dose.getMinInterval() != 0) && (dose.getMaxInterval() != 0)){

            // Both intervals set: the sentence gives the per-dose amount for each interval, joined
            // by " ó ".
            if(round(dosisMinMC1, 2) == round(dosisMaxMC1, 2)){

                if(round(dosisMinMC, 2) == round(dosisMaxMC, 2)){

                    // The summary line concatenates rounded floats directly, so it can show "2.0"
                    // where the detail line, passed through formateoNumero, shows "2".
                    result = round(dosisMaxMC1, 2) + " " + mcd + " ó " + round(dosisMaxMC, 2) + " " +  unidadMinimaComercial;

                    // A gotasEquiv above -1 means the detail is given in drops.
                    if(presentation.getGotasEquiv() > -1){

                        float valor;

                        // Drops are scaled against the concentration when there is no volume,
                        // otherwise against the volume.
                        if(presentation.getVolume() == -1){
                            valor = presentation.getConcentration();
                        }
                        else{
                            valor =  presentation.getVolume();
                        }

                        //le atizo el rollo de las gotas
                        float nGotasDosisMaxima1 = (dosisMaxMC1 * presentation.getGotasEquiv()) / valor;
                        float nGotasDosisMaxima = (dosisMaxMC  * presentation.getGotasEquiv()) / valor;

                        String nGotasDosis1 = formateoNumero(round(nGotasDosisMaxima1, 1));
                        String nGotasDosis = formateoNumero(round(nGotasDosisMaxima, 1));

                        dosisMaxAux   = nGotasDosis1 + " " + presentation.getGotasUnit() + " cada " + intervaloMin + " ó " + nGotasDosis + " " +  presentation.getGotasUnit() + " cada " + intervaloMax;
                    }
                    else{
                        //no le atizo el rollo de las gotas

                        if(presentation.getVolume() == -1){
                            //me muevo en concentration
                            float concentracionMax1 = (dosisMaxMC1 / presentation.getConcentration());
                            // Without a volume, the amount divided by the concentration gives how
                            // many presentation units to take, e.g. 250 mg of a 500 mg
                            // presentation is 0.5.
                            float concentracionMax = (dosisMaxMC / presentation.getConcentration());

                            concentracionMax1 = round(concentracionMax1, 2);
                            concentracionMax = round(concentracionMax, 2);

                            dosisMaxAux = formateoNumero(concentracionMax1) + " de " + presentacion + " cada " + intervaloMin + " ó " + formateoNumero(concentracionMax) + " de " + presentacion + " cada " + intervaloMax;
                        }
                        else{
                            //me muevo en volumen, la dosis ya está en volumen

                            dosisMaxAux = formateoNumero(round(dosisMaxMC1, 2)) + " " + presentation.getVolumeUnit() + " de " + presentacion + " cada "
                                    + intervaloMin + " ó " + formateoNumero(round(dosisMaxMC, 2)) + " " + presentation.getVolumeUnit() + " de " + presentacion + " cada " + intervaloMax;
                        }
                    }
                }
                else {

                    // Same layout, but the maximum-interval amounts differ after rounding and
                    // print as a range.
                    result = round(dosisMaxMC1, 2) + " " + mcd + " ó " + round(dosisMinMC, 2) + " - " + round(dosisMaxMC, 2) + " " +  unidadMinimaComercial;

                    if(presentation.getGotasEquiv() > -1){

                        float valor;

                        if(presentation.getVolume() == -1){
                            valor = presentation.getConcentration();
                        }
                        else{
                            valor =  presentation.getVolume();
                        }

                        float nGotasDosisMaxima1 = (dosisMaxMC1 * presentation.getGotasEquiv()) / valor;
                        float nGotasDosisMinima2 = (dosisMinMC  * presentation.getGotasEquiv()) / valor;
                        float nGotasDosisMaxima2 = (dosisMaxMC  * presentation.getGotasEquiv()) / valor;

                        String nGotasDosis1 =  formateoNumero(round(nGotasDosisMaxima1, 1));
                        String nGotasDosis2 =  formateoNumero(round(nGotasDosisMinima2, 1));
                        String nGotasDosis3 =  formateoNumero(round(nGotasDosisMaxima2, 1));

                        dosisMaxAux = nGotasDosis1 + " " + presentation.getGotasUnit() + " cada "
                                + intervaloMin + " ó " + nGotasDosis2 + " - " + nGotasDosis3 + " " +  presentation.getGotasUnit() + " cada " + intervaloMax;

                    }
                    else{
                        //no le atizo el rollo de las gotas

                        if(presentation.getVolume() == -1){
                            //me muevo en concentration
                            float concentracionMax1 = (dosisMaxMC1 / presentation.getConcentration());
                            float concentracionMin = (dosisMinMC / presentation.getConcentration());
                            float concentracionMax = (dosisMaxMC / presentation.getConcentration());


                            concentracionMax1 = round(concentracionMax1, 2);
                            concentracionMin = round(concentracionMin, 2);
                            concentracionMax = round(concentracionMax, 2);

                            dosisMaxAux = formateoNumero(concentracionMax1) + " " + presentacion + " cada "
                                    + intervaloMin + " ó " + formateoNumero(concentracionMin) + " - " + formateoNumero(concentracionMax) + " " + presentacion + " cada " + intervaloMax;
                        }
                        else{
                            //me muevo en volumen, la dosis ya está en volumen

                            dosisMaxAux = formateoNumero(round(dosisMaxMC1, 2)) + " " + presentation.getVolumeUnit() + " de " + presentacion + " cada "
                                    + intervaloMin + " ó " + formateoNumero(round(dosisMinMC, 2)) + " - " + formateoNumero(round(dosisMaxMC, 2)) + " " +
                                    presentation.getVolumeUnit() + " de " + presentacion + " cada " + intervaloMax;

                        }

                    }
                }
            }
            else{
                //no son iguales
                if(round(dosisMinMC, 2) == round(dosisMaxMC, 2)){

                    // The minimum-interval amounts differ, so that side becomes a range while the
                    // maximum-interval side stays a single value.
                    result = round(dosisMinMC1, 2) + " - " + round(dosisMaxMC1, 2) + " " + mcd + " ó " + round(dosisMaxMC, 2) + " " +  unidadMinimaComercial;

                    if(presentation.getGotasEquiv() > -1){

                        float valor;

                        if(presentation.getVolume() == -1){
                            valor = presentation.getConcentration();
                        }
                        else{
                            valor =  presentation.getVolume();
                        }

                        float nGotasDosisMinima1 = (presentation.getGotasEquiv() * dosisMinMC1) / valor;
                        float nGotasDosisMaxima1 = (dosisMaxMC1 * presentation.getGotasEquiv()) / valor;
                        float nGotasDosisMaxima2 = (dosisMaxMC  * presentation.getGotasEquiv()) / valor;

                        String nGotasDosis1 = formateoNumero(round(nGotasDosisMinima1, 1));
                        String nGotasDosis2 = formateoNumero(round(nGotasDosisMaxima1, 1));
                        String nGotasDosis3 = formateoNumero(round(nGotasDosisMaxima2, 1));

                        dosisMaxAux = nGotasDosis1 + " - " + nGotasDosis2 + " " + presentation.getGotasUnit() + " cada "
                                + intervaloMin + " ó " + nGotasDosis3 + " " + presentation.getGotasUnit() + " cada " + intervaloMax;

                    }
                    else{
                        //no le atizo el rollo de las gotas

                        if(presentation.getVolume() == -1){
                            //me muevo en concentration
                            float concentracionMin1 = (dosisMinMC1 / presentation.getConcentration());
                            float concentracionMax1 = (dosisMaxMC1 / presentation.getConcentration());
                            float concentracionMax = (dosisMaxMC / presentation.getConcentration());

                            concentracionMin1 = round(concentracionMin1, 2);
                            concentracionMax1 = round(concentracionMax1, 2);
                            concentracionMax = round(concentracionMax, 2);

                            dosisMaxAux = formateoNumero(concentracionMin1) + " - " + formateoNumero(concentracionMax1) + " " + presentacion + " cada "
                                    + intervaloMin + " ó " + formateoNumero(concentracionMax) + " " + presentacion + " cada " + intervaloMax;
                        }
                        else{
                            //me muevo en volumen, la dosis ya está en volumen

                            dosisMaxAux = formateoNumero(round(dosisMinMC1, 2)) + " - " + formateoNumero(round(dosisMaxMC1, 2)) + " " + presentation.getVolumeUnit() + " de " + presentacion + " cada "
                                    + intervaloMin + " ó " + formateoNumero(round(dosisMaxMC, 2)) + " " + presentation.getVolumeUnit() + " de " + presentacion + " cada " + intervaloMax;
                        }

                    }
                }
                else{

                    // Both sides differ after rounding, so both print as ranges.
                    result = round(dosisMinMC1, 2) + " - " + round(dosisMaxMC1, 2) + " " + mcd + " ó " + round(dosisMinMC, 2) + " - " + round(dosisMaxMC, 2) + " " +  unidadMinimaComercial;

                    if(presentation.getGotasEquiv() > -1){
                        float valor;

                        if(presentation.getVolume() == -1){
                            valor = presentation.getConcentration();
                        }
                        else{
                            valor = presentation.getVolume();
                        }

                        float nGotasDosisMinima1 = (presentation.getGotasEquiv() * dosisMinMC1) / valor;
                        float nGotasDosisMaxima1 = (dosisMaxMC1  * presentation.getGotasEquiv()) / valor;
                        float nGotasDosisMinima2 = (dosisMinMC  * presentation.getGotasEquiv()) / valor;
                        float nGotasDosisMaxima2 = (dosisMaxMC  * presentation.getGotasEquiv()) / valor;

                        String nGotasDosis1 = formateoNumero(round(nGotasDosisMinima1, 1));
                        String nGotasDosis2 = formateoNumero(round(nGotasDosisMaxima1, 1));
                        String nGotasDosis3 = formateoNumero(round(nGotasDosisMinima2, 1));
                        String nGotasDosis4 = formateoNumero(round(nGotasDosisMaxima2, 1));

                        dosisMaxAux = nGotasDosis1 + " - " + nGotasDosis2 + " " + presentation.getGotasUnit() + " cada " + intervaloMin + " ó "
                                + nGotasDosis3 + " - " + nGotasDosis4 + " " + presentation.getGotasUnit() + " cada " + intervaloMax;
                    }
                    else{
                        //no le atizo el rollo de las gotas

                        if(presentation.getVolume() == -1){
                            //me muevo en concentration
                            float concentracionMin1 = (dosisMinMC1 / presentation.getConcentration());
                            float concentracionMax1 = (dosisMaxMC1 / presentation.getConcentration());
                            float concentracionMin = (dosisMinMC / presentation.getConcentration());
                            float concentracionMax = (dosisMaxMC / presentation.getConcentration());

                            concentracionMin1 = round(concentracionMin1, 2);
                            concentracionMax1 = round(concentracionMax1, 2);
                            concentracionMin = round(concentracionMin, 2);
                            concentracionMax = round(concentracionMax, 2);

                            dosisMaxAux = formateoNumero(concentracionMin1) + " - " + formateoNumero(concentracionMax1) + " " + presentacion + " cada "
                                    + intervaloMin + " ó " + formateoNumero(concentracionMin) + " - " + formateoNumero(concentracionMax) + " " + presentacion + " cada " + intervaloMax;
                        }
                        else{
                            //me muevo en volumen, la dosis ya está en volumen

                            dosisMaxAux = formateoNumero(round(dosisMinMC1, 2)) + " - " + formateoNumero(round(dosisMaxMC1, 2)) + " " + presentation.getVolumeUnit() + " de " + presentacion + " cada "
                                    + intervaloMin + " ó " + formateoNumero(round(dosisMinMC, 2)) + " - " + formateoNumero(round(dosisMaxMC, 2)) + " " + presentation.getVolumeUnit() + " de " + presentacion + " cada " + intervaloMax;

                        }

                    }
                }

            }

        }
        else if((dose.getMinInterval() == 0) && (dose.getMaxInterval() != 0)){

            // Only the maximum interval is set, so only the MC figures and intervaloMax appear.
            if(round(dosisMinMC, 2) == round(dosisMaxMC, 2)){

                result = round(dosisMaxMC, 2) + " " +  unidadMinimaComercial;

                if(presentation.getGotasEquiv() > -1){
                    //le atizo el rollo de las gotas
                    float valor;

                    if(presentation.getVolume() == -1){
                        valor = presentation.getConcentration();
                    }
                    else{
                        valor = presentation.getVolume();
                    }

                    float nGotasDosisMaxima = (dosisMaxMC  * presentation.getGotasEquiv()) / valor;
                    String nGotasDosis = formateoNumero(round(nGotasDosisMaxima, 1));

                    dosisMaxAux   = nGotasDosis + " " + presentation.getGotasUnit() + " cada " + intervaloMax;
                }
                else{
                    //no le atizo el rollo de las gotas
                    if(presentation.getVolume() == -1){
                        //me muevo en concentration

                        float concentracionMax = (dosisMaxMC / presentation.getConcentration());

                        concentracionMax = round(concentracionMax, 2);

                        dosisMaxAux = formateoNumero(concentracionMax) + " " + presentacion + " cada " + intervaloMax;
                    }
                    else{
                        //me muevo en volumen, la dosis ya está en volumen

                        dosisMaxAux = formateoNumero(round(dosisMaxMC, 2)) + " " + presentation.getVolumeUnit() + " de " + presentacion + " cada " + intervaloMax;
                    }

                }
            }
            else{

                // Range form of the maximum-interval-only sentence.
                result = round(dosisMinMC, 2) + " - " + round(dosisMaxMC, 2) + " " +  unidadMinimaComercial;

                if(presentation.getGotasEquiv() > -1){
                    //le atizo el rollo de las gotas
                    float valor;

                    if(presentation.getVolume() == -1){
                        valor = presentation.getConcentration();
                    }
                    else{
                        valor = presentation.getVolume();
                    }

                    float nGotasDosisMinima = (dosisMinMC * presentation.getGotasEquiv()) / valor;
                    float nGotasDosisMaxima = (dosisMaxMC  * presentation.getGotasEquiv()) / valor;

                    String nGotasDosis1 = formateoNumero(round(nGotasDosisMinima, 1));
                    String nGotasDosis2 = formateoNumero(round(nGotasDosisMaxima, 1));

                    dosisMaxAux   = nGotasDosis1 + " - " + nGotasDosis2 + " " + presentation.getGotasUnit() + " cada " + intervaloMax;
                }
                else{
                    //no le atizo el rollo de las gotas
                    if(presentation.getVolume() == -1){
                        //me muevo en concentration
                        float concentracionMin = (dosisMinMC / presentation.getConcentration());
                        float concentracionMax = (dosisMaxMC / presentation.getConcentration());

                        concentracionMin = round(concentracionMin, 2);
                        concentracionMax = round(concentracionMax, 2);

                        dosisMaxAux = formateoNumero(concentracionMin) + " - " + formateoNumero(concentracionMax) + " " + presentacion + " cada " + intervaloMax;
                    }
                    else{
                        //me muevo en volumen, la dosis ya está en volumen

                        dosisMaxAux = formateoNumero(round(dosisMinMC, 2)) + " - " + formateoNumero(round(dosisMaxMC, 2)) +
                                " " + presentation.getVolumeUnit() + " de " + presentacion + " cada " + intervaloMax;
                    }
                }
            }

        }
        else if((dose.getMinInterval() != 0) && (dose.getMaxInterval() == 0)){

            //la dosis máxima y mínima comerciales son iguales
            if(round(dosisMinMC1, 2) == round(dosisMaxMC1, 2)){

                // Only the minimum interval is set, so only the MC1 figures and intervaloMin
                // appear.
                result = round(dosisMaxMC1, 2) + " " +  mcd;

                if(presentation.getGotasEquiv() > -1){
                    //le atizo el rollo de las gotas
                    float valor;

                    if(presentation.getVolume() == -1){
                        valor = presentation.getConcentration();
                    }
                    else{
                        valor = presentation.getVolume();
                    }

                    float nGotasDosisMaxima1 = (dosisMaxMC1 * presentation.getGotasEquiv()) / valor;
                    String nGotasDosis1 = formateoNumero(round(nGotasDosisMaxima1, 1));

                    dosisMaxAux   = nGotasDosis1 + " " + presentation.getGotasUnit() + " cada " + intervaloMin;
                }
                else{
                    //no le atizo el rollo de las gotas
                    if(presentation.getVolume() == -1){
                        //me muevo en concentration

                        float concentracionMax1 = (dosisMaxMC1 / presentation.getConcentration());

                        concentracionMax1 = round(concentracionMax1, 2);

                        dosisMaxAux = formateoNumero(concentracionMax1) + " " + presentacion + " cada " + intervaloMin;

                    }
                    else{
                        //me muevo en volumen, la dosis ya está en volumen

                        dosisMaxAux = formateoNumero(round(dosisMaxMC1, 2)) + " " + presentation.getVolumeUnit() + " de " + presentacion + " cada " + intervaloMin;
                    }
                }
            }
            else{

                // Range form of the minimum-interval-only sentence.
                result = round(dosisMinMC1, 2) + " - " + round(dosisMaxMC1, 2) + " " +  mcd;

                if(presentation.getGotasEquiv() > -1){
                    //le atizo el rollo de las gotas
                    float valor;

                    if(presentation.getVolume() == -1){
                        valor = presentation.getConcentration();
                    }
                    else{
                        valor = presentation.getVolume();
                    }

                    float nGotasDosisMinima1 = (dosisMinMC1 * presentation.getGotasEquiv()) / valor;
                    float nGotasDosisMaxima1 = (dosisMaxMC1 * presentation.getGotasEquiv()) / valor;

                    String nGotasDosis1 = formateoNumero(round(nGotasDosisMinima1, 1));
                    String nGotasDosis2 = formateoNumero(round(nGotasDosisMaxima1, 1));

                    dosisMaxAux   = nGotasDosis1 + " - " + nGotasDosis2 + " " + presentation.getGotasUnit() + " cada " + intervaloMin;
                }
                else{
                    //no le atizo el rollo de las gotas
                    if(presentation.getVolume() == -1){
                        //me muevo en concentration
                        float concentracionMin1 = (dosisMinMC1 / presentation.getConcentration());
                        float concentracionMax1 = (dosisMaxMC1 / presentation.getConcentration());


                        concentracionMin1 = round(concentracionMin1, 2);
                        concentracionMax1 = round(concentracionMax1, 2);

                        dosisMaxAux = formateoNumero(concentracionMin1) + " - " + formateoNumero(concentracionMax1) + " " + presentacion + " cada " + intervaloMin;
                    }
                    else{
                        //me muevo en volumen, la dosis ya está en volumen

                        dosisMaxAux = formateoNumero(round(dosisMinMC1, 2)) + " - " + formateoNumero(round(dosisMaxMC1, 2)) + " " + presentation.getVolumeUnit() + " de " + presentacion + " cada " + intervaloMin;
                    }
                }
            }
        }
        else{

            // Both intervals 0: no per-dose detail can be built, so the parentheses at the end
            // come out empty.
            dosisMaxAux = "";
        }

        //si presentation volumen es -1 y la frase obtenida contiene algún punto, la dosis sale con decimales
        //y se marca como precaución
        if(presentation.getVolume() == -1){
            // For a presentation without volume, any '.' in the detail sentence, including one
            // inside the strength label, marks the dose for caution; a fractional unit count such
            // as 0.5 sets it.
            if(dosisMaxAux.contains(".")){
                precaucionDosis = true;
            }
            else{
                precaucionDosis = false;
            }
        }
        else{
            // Presentations with a volume never set the flag.
            precaucionDosis = false;
        }

        // Returns, and keeps in result, the summary line, a newline, then the lower-cased detail
        // sentence in parentheses.
        return result = result + "\n" + "(" + dosisMaxAux.toLowerCase() + ")";  //pongo este trocito en minúsculas
    }

    /**
     * Must be called before any calculation; the instance keeps this object and may change its
     * concentration and unit.
     */
    public void setPresentation(Presentation presentation) {
        this.presentation = presentation;
    }

    public String getAge() {
        return age;
    }

    /**
     * Age text for calcularDosisTotalDiariaEdadPeso, searched for up to two integers and for
     * "meses".
     */
    public void setAge(String age) {
        this.age = age;
    }

    public String getWeight() {
        return weight;
    }

    /**
     * Weight text for calcularDosisTotalDiariaEdadPeso; the number before its first space is the
     * weight, and "1" means a single fixed dose.
     */
    public void setWeight(String weight) {
        this.weight = weight;
    }

    public Dose getDose() {
        return dose;
    }

    /**
     * Supplies the bands, daily amounts, doseKg flag, units and intervals used by every
     * calculation.
     */
    public void setDose(Dose dose) {
        this.dose = dose;
    }

    /**
     * Range from the last calcularDosisTotalDiariaEdad call, in years.
     */
    public float getMinAge() {
        return minEdad;
    }

    public float getMaxAge() {
        return maxEdad;
    }

    /**
     * Range from the last calcularDosisTotalDiariaPeso call; both ends are equal because only one
     * weight is parsed.
     */
    public float getMinWeight() {
        return minPeso;
    }

    public float getMaxWeight() {
        return maxPeso;
    }

    /**
     * Meaningful after calcularPautaDosificacion; it reflects the last sentence built.
     */
    public boolean isPrecaucionDosis() {
        return precaucionDosis;
    }

    /**
     * Lets a caller clear or force the flag; the next calcularPautaDosificacion overwrites it.
     */
    public void setPrecaucionDosis(boolean precaucionDosis) {
        this.precaucionDosis = precaucionDosis;
    }

}
