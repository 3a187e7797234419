/*
 * Shows the detail screen for one Medicamento received as the "medicamento" parcelable extra.
 * onCreate applies module styling when a "modulo" extra is present. It then fetches the technical
 * sheet URL and the active-ingredient concentrations through PresentacionesDataSource, opening and
 * closing a source for each query, and attaches that list to the medicamento before any view is
 * filled. The URL must be loaded before defineTextViews, which decides whether the PDF button
 * appears, and the list must be attached before setMedicamentContent builds the composition text
 * from it. The PDF button and the home menu item both hand off to the inherited navigation helper.
 */
package com.cymezo.core.fendalor.views.presentaciones.latam;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cymezo.core.fendalor.R;
import com.cymezo.core.fendalor.common.settings.SettingsConstants;
import com.cymezo.core.fendalor.model.db.presentaciones.PresentacionesDataSource;
import com.cymezo.core.fendalor.model.entities.medicamentos.MedicamentPA;
import com.cymezo.core.fendalor.model.entities.medicamentos.Medicamento;
import com.cymezo.core.fendalor.tools.FendalorActivity;

import java.util.ArrayList;

public class PresentacionDetailLatam extends FendalorActivity implements
        View.OnClickListener {

    private Medicamento medicamento;

    private TextView nombre;
    private TextView composicion;
    private TextView registro;
    private TextView ippa;

    private String urlPdf;
    private Button buttonPDF;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.price_medicamento_detail_latam);

        initializeToolbar();
        setTitleToolbar(getResources().getString(R.string.ID_2500_titulo_controller));

        // The presentations list fills this extra when a row is tapped; getId() of this object
        // keys both database lookups below.
        this.medicamento = getIntent().getParcelableExtra("medicamento");

        // Stays null when no module was passed, which sends the home menu item to the general home
        // screen.
        this.modulo = getIntent().getStringExtra("modulo");
        if (this.modulo != null) {
            setModuleStyle(this.modulo, false);
        }

        getUrlPDF();

        //Combinación principios activos
        ArrayList<MedicamentPA> principioActivo = getConcentracionPrincipioActivo(this.medicamento.getId());

        //Metemos la lista de principios activos con su concentración y con ello la concentración del medicamento
        this.medicamento.setPrincipioActivoList(principioActivo);

        defineTextViews();
        setMedicamentContent();
    }

    private void getUrlPDF() {
        PresentacionesDataSource dataSource = new PresentacionesDataSource(this);
        dataSource.open();
        this.urlPdf = dataSource.getUrlFichaTecnicaById(this.medicamento.getId());
        dataSource.close();
    }

    private ArrayList<MedicamentPA> getConcentracionPrincipioActivo(
            int medicamentID) {
        PresentacionesDataSource dataSource = new PresentacionesDataSource(
                this);
        dataSource.open();
        ArrayList<MedicamentPA> principioActivo = dataSource
                .getMedicamentConcentraciones(medicamentID);
        dataSource.close();
        return principioActivo;
    }

    private void defineTextViews() {
        this.nombre = (TextView) findViewById(R.id.nombre);
        this.composicion = (TextView) findViewById(R.id.composicion);

        this.registro = (TextView) findViewById(R.id.registro);
        this.ippa = (TextView) findViewById(R.id.ippa);

        this.buttonPDF = (Button) findViewById(R.id.buttonPDF);
        // The button is shown and wired only for a non-empty URL, so onClick can fire only when
        // there is a sheet to open.
        if (!this.urlPdf.equals("") && !this.urlPdf.equals(null)) {
            buttonPDF.setVisibility(View.VISIBLE);
            buttonPDF.setOnClickListener(this);
        } else {
            buttonPDF.setVisibility(View.GONE);
        }
    }

    private void setMedicamentContent() {
        this.nombre.setText(this.medicamento.getName() + " " + this.medicamento.getDescription());

        String composicionText = "";
        // Becomes true once either administrative value is displayed; if neither is, the header
        // above them is hidden as well.
        boolean tieneCompo = false;

        ArrayList<MedicamentPA> principiosActivos = this.medicamento.getPrincipioActivoList();

        // Builds one line per active ingredient: for example, entry A with cantidad "0" and entry
        // B with cantidad "5" and unidad "mg" give "A", then a newline, then "B (5 mg)".
        for (int i = 0; i < principiosActivos.size(); i++) {
            MedicamentPA principio = principiosActivos.get(i);

            // The last entry gets no trailing newline, so the text does not end in an empty line.
            if (i == principiosActivos.size() - 1) {
                // Only the exact string "0" drops the amount and unit; any other value is printed
                // in parentheses with its unit.
                if (principio.getCantidad().equals("0")) {
                    composicionText += principio.getNombre();
                } else {
                    composicionText += principio.getNombre() + " ("
                            + principio.getCantidad() + " "
                            + principio.getUnidad() + ")";
                }
            } else {
                if (principio.getCantidad().equals("0")) {
                    composicionText += principio.getNombre() + "\n";
                } else {
                    composicionText += principio.getNombre() + " ("
                            + principio.getCantidad() + " "
                            + principio.getUnidad() + ")" + "\n";
                }
            }
        }
        this.composicion.setText(composicionText);

        //Información de farmacos administrativa
        if (SettingsConstants.getCountryUser(this).equals("MX")) {
            // Only under the "MX" country setting do registro and ippa appear, and each row is
            // hidden when its value is null or empty.
            if (medicamento.getRegistro() == null || medicamento.getRegistro().equals("")) {
                findViewById(R.id.ll_registro).setVisibility(View.GONE);
            } else {
                registro.setText(medicamento.getRegistro());
                tieneCompo = true;
            }

            if (medicamento.getIppa() == null || medicamento.getIppa().equals("")) {
                findViewById(R.id.ll_ippa).setVisibility(View.GONE);
            } else {
                ippa.setText(medicamento.getIppa());
                tieneCompo = true;
            }

            if (!tieneCompo) {
                findViewById(R.id.cabecera_info).setVisibility(View.GONE);
            }
        } else {
            // Other countries show no administrative information, so the header and the whole
            // block are hidden.
            findViewById(R.id.cabecera_info).setVisibility(View.GONE);
            findViewById(R.id.ll_info_admin).setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            super.onBackPressed();
            return true;
        }
        if (itemId == R.id.menu_home) {
            // A module of "acne" or "modulo_vacunas" returns to that module's screen; any other
            // non-null module consumes the click without navigating.
            if (this.modulo != null) {
                if (this.modulo.equals("acne")) {
                    navigation.goModuloAcneActivity();
                } else if (this.modulo.equals("modulo_vacunas")) {
                    navigation.goModuloVacunasActivity();
                }
            } else {
                navigation.goHomeActivity();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        // The listener is attached only to the PDF button, so any click here opens its sheet.
        getPDFs();
    }

    /**
     * Ficha técnica
     */
    private void getPDFs() {
        // Passes the URL loaded in onCreate and the medicine name to the PDF screen.
        navigation.goFendalorPdfDwLibActivity(this.urlPdf, medicamento.getName());
    }


}
