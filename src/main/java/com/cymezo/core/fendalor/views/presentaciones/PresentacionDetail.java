/*
 * Shows price and reimbursement details for one medicine passed in the intent. onCreate reads the
 * "medicamento" parcelable, the "comunidad" int (0 if absent) and the inherited modulo. It then
 * queries the technical sheet URL and the active-ingredient concentrations before filling the
 * views. defineTextViews needs urlPdf, and setMedicamentContent needs both the views and the
 * concentration list, so that order must hold. The PDF button and the toolbar hand off to the
 * inherited navigation helper.
 */
package com.cymezo.core.fendalor.views.presentaciones;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cymezo.core.fendalor.R;
import com.cymezo.core.fendalor.model.db.medicamentos.MedicamentDataSource;
import com.cymezo.core.fendalor.model.db.presentaciones.PresentacionesDataSource;
import com.cymezo.core.fendalor.model.entities.medicamentos.MedicamentPA;
import com.cymezo.core.fendalor.model.entities.medicamentos.Medicamento;
import com.cymezo.core.fendalor.tools.FendalorActivity;

import java.util.ArrayList;

public class PresentacionDetail extends FendalorActivity implements Button.OnClickListener{


    private TextView composicion;
    private TextView usoHospitalario;
    private TextView financiado;
    private Button buttonPDF;
    private TextView PVP;
    private TextView PVL;
    private TextView visado;
    private Medicamento medicamento;
    private String urlPdf;
    private int filtroComunidad;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.price_medicamento_detail);
        initializeToolbar();
        setTitleToolbar(getResources().getString(R.string.ID_2500_titulo_controller));

        // This extra is required, since getId is called on it below without a null check.
        this.medicamento = getIntent().getParcelableExtra("medicamento");
        this.filtroComunidad = getIntent().getIntExtra("comunidad", 0);
        this.modulo = getIntent().getStringExtra("modulo");

        // Module styling is applied only when the caller named a module.
        if(this.modulo != null) {
            setModuleStyle(this.modulo, false);
        }

        // Each data source is opened for a single query and closed right after it.
        PresentacionesDataSource source = new PresentacionesDataSource(this);
        source.open();
        this.urlPdf = source.getUrlFichaTecnicaById(this.medicamento.getId());
        source.close();

        ArrayList<MedicamentPA> medicamentPA = this.getConcentracionPrincipioActivo(this.medicamento.getId());
        // Replaces whatever list came with the parcel, so the composition shows the concentrations
        // read from the database.
        this.medicamento.setPrincipioActivoList(medicamentPA);

        defineTextViews();
        setMedicamentContent();
    }

    private ArrayList<MedicamentPA> getConcentracionPrincipioActivo(int idMedicament){
        ArrayList<MedicamentPA> concentracionList = new ArrayList<>();
        PresentacionesDataSource source = new PresentacionesDataSource(this);
        source.open();
        concentracionList = source.getMedicamentConcentraciones(idMedicament);
        source.close();
        return concentracionList;
    }

    private void defineTextViews(){
        composicion = (TextView) findViewById(R.id.composicion);
        usoHospitalario = (TextView) findViewById(R.id.uso_hospitalario);
        financiado = (TextView) findViewById(R.id.financiado);
        visado = (TextView) findViewById(R.id.visado);
        PVP = (TextView) findViewById(R.id.pvp);
        PVL = (TextView) findViewById(R.id.pvl);

        buttonPDF = (Button) findViewById(R.id.buttonPDF);

        // The PDF button is shown and wired to this listener only when a non-empty technical-sheet
        // URL was found; otherwise it is removed from the layout.
        if(!this.urlPdf.equals("") && !this.urlPdf.equals(null)){
            buttonPDF.setVisibility(Button.VISIBLE);
            buttonPDF.setOnClickListener(this);
        }else{
            buttonPDF.setVisibility(Button.GONE);
        }

    }

    /**
     * Builds one line per active ingredient, adding "(amount unit)" unless the amount is the
     * string "0", with no newline after the last line. Example: Paracetamol 500 mg and Cafeina 0
     * give "Paracetamol (500 mg)", a newline, then "Cafeina".
     */
    private void setMedicamentContent(){
        String textViewComposicion = "";

        ArrayList<MedicamentPA> principioActivo = medicamento.getPrincipioActivoList();

        for (int i = 0; i < principioActivo.size(); i++) {

            MedicamentPA concentracion = principioActivo.get(i);

            if (i == principioActivo.size() - 1) {
                if(concentracion.getCantidad().equals("0")){
                    textViewComposicion += concentracion.getNombre();
                }else{
                    textViewComposicion += concentracion.getNombre() + " (" + concentracion.getCantidad() + " " + concentracion.getUnidad()+")";
                }
            } else {
                if(concentracion.getCantidad().equals("0")){
                    textViewComposicion += concentracion.getNombre() + "\n";
                }else{
                    textViewComposicion += concentracion.getNombre() + " (" + concentracion.getCantidad() + " " + concentracion.getUnidad()+")" + "\n";
                }
            }
        }

        this.composicion.setText(textViewComposicion);

        // Funded and hospital-use flags show yes only for the value 1; any other value shows no.
        if (medicamento.getFunded() == 1) {
            financiado.setText(R.string.ID_0000_si);
        } else {
            financiado.setText(R.string.ID_0000_no);
        }

        if (medicamento.getIsUsoHospitalario() == 1) {
            usoHospitalario.setText(R.string.ID_0000_si);
        } else {
            usoHospitalario.setText(R.string.ID_0000_no);
        }

        // The visado status is looked up for the community from the intent, so the same medicine
        // can show differently per community.
        MedicamentDataSource source = new MedicamentDataSource(this);
        source.open();
        boolean isVisado = source.isVisado(medicamento.getId(), this.filtroComunidad);
        source.close();
        if (isVisado) {
            visado.setText(R.string.ID_0000_si);
        } else {
            visado.setText(R.string.ID_0000_no);
        }

        // Prices are shown in their plain string form, with no currency formatting.
        PVP.setText(""+medicamento.getPriceWithIva());
        PVL.setText(""+medicamento.getPriceLaboratorio());
    }

    // for toolbar
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    // for toolbar
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // handle item selection
        int itemId = item.getItemId();

        // The toolbar up arrow behaves like the back button.
        if (itemId == android.R.id.home) {
            super.onBackPressed();
            return true;
        }

        // Home opens the module's own home for "acne" or "modulo_vacunas", and the main home when
        // no module was given. Any other module name does nothing but still consumes the tap.
        if (itemId == R.id.menu_home) {
            if(this.modulo != null){
                if(this.modulo.equals("acne")){
                    navigation.goModuloAcneActivity();
                }else if(this.modulo.equals("modulo_vacunas")){
                    navigation.goModuloVacunasActivity();
                }
            }else{
                navigation.goHomeActivity();
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        this.getPDFs();
    }

    /**
     * Passes the technical-sheet URL and the medicine name to the PDF screen.
     */
    private void getPDFs() {
        navigation.goFendalorPdfDwLibActivity(this.urlPdf, this.medicamento.getName());
    }

}
