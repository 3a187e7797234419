/*
 * Reads medicine data from the SQLite database inherited from FendalorDataSource: names, ids by
 * active ingredient or by name, region-specific price and funding rows, ingredient amounts,
 * excipients, combination matches and technical-sheet links. Each query method opens a Cursor on
 * the inherited database field, walks it from moveToFirst until isAfterLast, copies each row into
 * an entity or an id list, closes the cursor and returns. Two private mappers turn a row into a
 * Medicamento and test each column with getColumnIndex, so one mapper serves queries that select
 * different column sets. Methods ending in MX join an extra data table and also fill type,
 * registro, ippa, causes and imss.
 */
package com.cymezo.core.fendalor.model.db.presentaciones;

import android.content.Context;
import android.database.Cursor;

import com.cymezo.core.fendalor.model.db.FendalorDataSource;
import com.cymezo.core.fendalor.model.entities.medicamentos.Excipiente;
import com.cymezo.core.fendalor.model.entities.medicamentos.MedicamentPA;
import com.cymezo.core.fendalor.model.entities.medicamentos.Medicamento;
import com.cymezo.core.fendalor.model.entities.presentaciones.ComunidadAutonoma;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Adds no state of its own beyond the log tag; every query runs on the database handle held by the
 * parent class.
 */
public class PresentacionesDataSource extends FendalorDataSource {

	protected static final String TAG = PresentacionesDataSource.class.getSimpleName();
	

	public PresentacionesDataSource(Context context) {
		super(context);
	}

	/**
	 * Each call builds a new data source on the given context; nothing is cached or shared here.
	 */
	@Override
	public PresentacionesDataSource getInstance(Context context){
		return new PresentacionesDataSource(context);
	}

	//------------- QUERY MEDICAMENTOS------------------------------

    public ArrayList<Integer> getMedicamentsIdsByIdPA(int id_PA){
        // Collects every medicamento_id linked to the active ingredient in the join table, in the
        // order SQLite returns them. With no links the list is empty, because moveToFirst on an
        // empty cursor leaves isAfterLast already true.
        ArrayList<Integer> ids = new ArrayList<Integer>();
        String query="SELECT medicamento_id FROM medicamento_has_principioactivo WHERE principioactivo_id = "+id_PA;
        Cursor cursor=database.rawQuery(query, new String[]{});
        cursor.moveToFirst();				
        while (!cursor.isAfterLast()) {	            	
            ids.add(cursor.getInt(0));
            cursor.moveToNext();
        }
        cursor.close();
        return ids;
    }

    /**
     * The while loop runs at most once: on the first row it reads nombre, closes the cursor and
     * returns. When no medicamento has this id, the loop is skipped and null is returned.
     */
    public String getDrugName( int medicamentoId ) {
        String query = "SELECT nombre FROM medicamento WHERE id=" + medicamentoId;
        Cursor cursor=database.rawQuery(query, new String[]{});
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            String name = cursor.getString(0);
            cursor.close();
            return name;
        }
        cursor.close();
        return null;
    }

    /**
     * Same single-row lookup as getDrugName, against asociaciones keyed by id_asociacion; null
     * when no row matches.
     */
    public String getCombinationName( int combinationId ){
        String query = "SELECT nombre FROM asociaciones WHERE id_asociacion=" + combinationId;
        Cursor cursor=database.rawQuery(query, new String[]{});
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            String name = cursor.getString(0);
            cursor.close();
            return name;
        }
        cursor.close();
        return null;
    }

    /**
     * Same single-row lookup as getDrugName, against the pa table; null when no row has this id.
     */
    public String getActiveIngredientName( int activeIngredientId ){
        String query = "SELECT nombre FROM pa WHERE id=" + activeIngredientId;
        Cursor cursor=database.rawQuery(query, new String[]{});
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            String name = cursor.getString(0);
            cursor.close();
            return name;
        }
        cursor.close();
        return null;
    }


	/**
	 * Funcion para obtener una lista de medicamentos por su id.
	 * @param medsIds
	 * @param idComA
	 * @return List<Medicamento>
	 */
	public ArrayList<Medicamento> getMedicamentosByComunidad(ArrayList<Integer> medsIds, int idComA) {
		ArrayList<Medicamento> meds = new ArrayList<Medicamento>();
		// countPas counts the ids written so far, so a comma follows every id except the last. For
		// ids [4, 9, 12] the loop builds "(4, 9, 12) ". An empty list gives "() ".
		int countPas=1;
		String medsSeparated="(";
		 
		for (Integer medId : medsIds) {			
			medsSeparated +=medId;					
			if (countPas<medsIds.size()) {
				medsSeparated +=", ";
	        }
			countPas++;
		}
		medsSeparated +=") ";
		// The first branch takes region rows for idComA, carrying the region's funding and
		// is_precio_inferior. The second takes the same ids straight from medicamento, with its
		// own financiado and a constant 0. A medicine with no region row therefore still appears.
		// UNION ALL column names come from the first branch, which is why its aliases
		// (medicamento_precio_iva_incluido, financiado, formacorta) are the names the mapper looks
		// up. GROUP BY medicamento_id leaves one row per id, ordered by comercial, then
		// is_precio_inferior descending, then name and description.
		String query = "SELECT * FROM (SELECT * FROM (SELECT mac.medicamento_id, m.nombre, m.descripcion, m.precio_iva_incluido as medicamento_precio_iva_incluido,"+
				" m.comercial, mac.medicamento_financiado AS financiado, mac.is_precio_inferior, m.codigo_nacional, m.precio_laboratorio, m.uso_hospitalario, f.nombre as formacorta"+
                " FROM medicamento_has_agrupacionhomogenea_has_comunidadautonoma mac"+
                " LEFT JOIN medicamento as m on m.id = mac.medicamento_id"+
                " LEFT JOIN formafarmaceutica as f ON f.id = m.formafarmaceutica_id"+
                " WHERE mac.comunidadautonoma_id = "+ idComA +" AND medicamento_id IN "+ medsSeparated +") UNION ALL SELECT * FROM (SELECT medicamento.id, medicamento.nombre, medicamento.descripcion,"+
                " medicamento.precio_iva_incluido, medicamento.comercial, medicamento.financiado, 0, medicamento.codigo_nacional, medicamento.precio_laboratorio, medicamento.uso_hospitalario, f.nombre as formacorta"+
                " FROM medicamento LEFT JOIN formafarmaceutica as f ON f.id = medicamento.formafarmaceutica_id WHERE medicamento.id IN "+ medsSeparated +")) GROUP BY medicamento_id ORDER BY comercial, is_precio_inferior desc, nombre, descripcion";


		Cursor cursor=database.rawQuery(query, new String[]{});
		cursor.moveToFirst();				
		while (!cursor.isAfterLast()) {	            	
			// The mapper reads medicamento_id rather than id, matching the column name of the
			// union's first branch.
			Medicamento medicamento = cursorToMedicamentPrecio(cursor);
			meds.add(medicamento);
			cursor.moveToNext();
		}
		cursor.close();
		return meds;
	}
	
	/**
	 * Obtener una lista de Ids de los medicamentos por el nombre.
	 * @param nombreMed
	 * @return List<Integer> 
	 */
    public ArrayList<Integer> getIdsMedicamentByName(String nombreMed) {
        // The name is passed as a bound argument, so this is an exact equality match. The list
        // holds medicamento ids ordered by descripcion, and is empty when nothing matches.
        ArrayList<Integer> comments = new ArrayList<Integer>();

        Cursor cursor = database.query("medicamento", new String[]{"id"}, "nombre = ? ", new String[]{nombreMed}, null, null, "descripcion");

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            int id = cursor.getInt(0);

            comments.add(id);
            cursor.moveToNext();
        }
        // Make sure to close the cursor
        cursor.close();
        return comments;
    }


	
	
	/**
	 * Cursor para convertir a medicamento precio.
	 * @param cursor
	 * @return Medicamento
	 */
	private Medicamento cursorToMedicamentPrecio(Cursor cursor) {
		// Each column is read only when getColumnIndex finds it (it returns -1 otherwise), so a
		// query lacking a column leaves that Medicamento field at its default.
		Medicamento medicamento = new Medicamento();
		
		if (cursor.getColumnIndex("medicamento_id")!=-1) {
			medicamento.setId(cursor.getInt(cursor.getColumnIndex("medicamento_id")));
		}
		
		if (cursor.getColumnIndex("nombre")!=-1) {
			medicamento.setName(cursor.getString(cursor.getColumnIndex("nombre")));
		}
		
		if (cursor.getColumnIndex("formacorta")!=-1) {
			medicamento.setShortForm(cursor.getString(cursor.getColumnIndex("formacorta")));
		}

		if (cursor.getColumnIndex("comercial")!=-1) {
			medicamento.setCommercial(cursor.getInt(cursor.getColumnIndex("comercial")));
		}

        if (cursor.getColumnIndex("financiado")!=-1) {
            medicamento.setFunded(cursor.getInt(cursor.getColumnIndex("financiado")));
        }
		
		// The pattern "#0.00" always gives two decimals and at least one integer digit: 12.5
		// becomes "12.50" and 0.456 becomes "0.46". The separator follows the default locale's
		// symbols, so it may be a comma.
		DecimalFormat decimalFormat = new DecimalFormat("#0.00");

		// The union aliases the price column as medicamento_precio_iva_incluido, so that name is
		// looked up here instead of precio_iva_incluido.
		if (cursor.getColumnIndex("medicamento_precio_iva_incluido")!=-1) {
			medicamento.setPriceWithIva(decimalFormat.format(cursor.getFloat(cursor.getColumnIndex("medicamento_precio_iva_incluido"))));	
		}
		
		if (cursor.getColumnIndex("descripcion")!=-1) {
			medicamento.setDescription(cursor.getString(cursor.getColumnIndex("descripcion")));
		}
		
		if (cursor.getColumnIndex("precio_laboratorio")!=-1) {
			medicamento.setPriceLaboratorio(decimalFormat.format(cursor.getFloat(cursor.getColumnIndex("precio_laboratorio"))));
		}
		
		if (cursor.getColumnIndex("uso_hospitalario")!=-1) {
			medicamento.setIsUsoHospitalario(cursor.getInt(cursor.getColumnIndex("uso_hospitalario")));
		}

		if (cursor.getColumnIndex("codigo_nacional")!=-1) {
			medicamento.setCodeNacional(cursor.getString(cursor.getColumnIndex("codigo_nacional")));
		}

		// Rows from the union's second branch carry the constant 0 here; only region rows can set
		// a nonzero value.
		if (cursor.getColumnIndex("is_precio_inferior")!=-1) {
			medicamento.setIsPrecioMenor(cursor.getInt(cursor.getColumnIndex("is_precio_inferior")));
		}	
		
		return medicamento;	
	}
		
	/**
	 * Obtener todas las comunidades autonomas existentes.
	 * @return List<ComunidadAutonoma>
	 */
	public List<ComunidadAutonoma> getAllComunidadAutonoma() {
		// A null column array selects all columns, and with no ORDER BY the regions come back in
		// whatever order SQLite yields. Each row must have id and nombre columns.
		List<ComunidadAutonoma> comAut = new ArrayList<ComunidadAutonoma>();
		
		String[] allColumns = null;
		Cursor cursor = database.query("comunidadautonoma", allColumns, null, null, null, null, null);	
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			ComunidadAutonoma comunidadAutonoma = new ComunidadAutonoma();
			comunidadAutonoma.setId(cursor.getInt(cursor.getColumnIndex("id")));
			comunidadAutonoma.setNombre(cursor.getString(cursor.getColumnIndex("nombre")));	
			comAut.add(comunidadAutonoma);
			cursor.moveToNext();
		}
		// Make sure to close the cursor
		cursor.close();
		return comAut;
	}	
	
	/**
	 * Obtener los principios activos asociados a un medicamento por su id.
	 * @param medId 
	 * @return List<MedicamentPA>
	 */
		//------------- QUERY PRINCIPIOS ACTIVOS------------------------------

	public ArrayList<MedicamentPA> getMedicamentConcentraciones(int medId) {
		ArrayList<MedicamentPA> pas = new ArrayList<MedicamentPA>();
		// The join between the link table and pa is written in the WHERE clause. Rows are sorted
		// by ingredient name, then by amount. The financiado read later comes from the link table,
		// not from medicamento.
		String queryPA="SELECT\tmedicamento_has_principioactivo.principioactivo_id,\tmedicamento_has_principioactivo.financiado,"
				+ "\tmedicamento_has_principioactivo.unidad,\tmedicamento_has_principioactivo.cantidad, pa.nombre  FROM medicamento_has_principioactivo, pa "
				+ " WHERE medicamento_has_principioactivo.medicamento_id = "+medId+""
				+ " AND\tmedicamento_has_principioactivo.principioactivo_id = pa.id" + " "
				+ " ORDER BY pa.nombre, medicamento_has_principioactivo.cantidad";
		
		Cursor cursor=database.rawQuery(queryPA, null);		
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			MedicamentPA medicamentPA= cursorToMedicamentPA(cursor);
			pas.add(medicamentPA);
			cursor.moveToNext();
		}
		// make sure to close the cursor
		cursor.close();
		return pas;
	}

	
	/**
	 * Cursor para convertir a MEDICAMENTOPA
	 * @param cursor
	 * @return MedicamentPA
	 */
	private MedicamentPA cursorToMedicamentPA(Cursor cursor) {
		// Columns are read without existence checks, so the query must supply principioactivo_id,
		// financiado, unidad, cantidad and nombre.
		MedicamentPA medicamentPA = new MedicamentPA();
		
		medicamentPA.setIdPrincipioActivo(cursor.getInt(cursor.getColumnIndex("principioactivo_id")));		
		medicamentPA.setFinanciado(cursor.getInt(cursor.getColumnIndex("financiado")));

		// A null unit is stored as the text "0" rather than left null.
		if (cursor.getString(cursor.getColumnIndex("unidad"))==null) {
			medicamentPA.setUnidad(String.valueOf(0));

		}else{
			medicamentPA.setUnidad(cursor.getString(cursor.getColumnIndex("unidad")));	          	            
		}

		// A null amount becomes "0.0" before parsing. Non-numeric text makes Float.parseFloat
		// throw NumberFormatException out of this method.
		String cantidad = cursor.getString(cursor.getColumnIndex("cantidad")) ==null ? new Float(0f).toString() : cursor.getString(cursor.getColumnIndex("cantidad")); 
		float cantidadF = Float.parseFloat(cantidad);
		// The regex drops a trailing dot and any zeros before the end. Float.toString of 500 gives
		// "500.0", which becomes "500"; 2.5 stays "2.5"; 0 gives "0.0", which becomes "0".
		medicamentPA.setCantidad(new Float(cantidadF).toString().replaceAll("\\.?0*$", ""));
		medicamentPA.setNombre(cursor.getString(cursor.getColumnIndex("nombre")));  
		
		return medicamentPA;
	}

	
	//------------- QUERY PRINCIPIOS ACTIVOS------------------------------ 
	
	
	
	
	
	//------------- QUERY EXCIPIENTES---------------------------------------
	
	public ArrayList<Excipiente> getExcipientesById(int idMedicamento) {
		ArrayList<Excipiente> list = new ArrayList<Excipiente>();
		// Joins the excipient table and its link table in the WHERE clause, with the medicine id
		// bound as an argument. The single column string expands into two select columns, read
		// below by position 0 and 1. Grouping by id and name removes duplicate links, and results
		// are sorted by name.
		Cursor cursor = database.query("exipiente, medicamento_has_exipiente", new String[]{"exipiente.id, exipiente.nombre"}, "exipiente.id = medicamento_has_exipiente.exipiente_id AND medicamento_has_exipiente.medicamento_id = ? ", new String[]{Integer.toString(idMedicamento)}, "exipiente.id, exipiente.nombre",null, "exipiente.nombre");			
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			Excipiente excipiente= new Excipiente();		
			excipiente.setId(cursor.getInt(0));
			excipiente.setNombre(cursor.getString(1));			
			list.add(excipiente);			
			cursor.moveToNext();
		}
		// Make sure to close the cursor
		cursor.close();
		return list;
	}
	
	//------------- QUERY EXCIPIENTES---------------------------------------

	//------------- QUERY ASOCIACIONES---------------------------------------


    /**
     * Obtener una lista de todos los medicamentos asociados a los PAs que se encuentran en una combinacion.
     *
     * @param idCombi
     * @return ArrayList<Integer> medicamentIds
     */
    public ArrayList<Integer> getMedicamentsIdsFromCombinacionPAs(int idCombi) {
        ArrayList<Integer> medicamentIds = new ArrayList<Integer>();

        // The inner select yields one row per name, description and ingredient, for medicines
        // holding any ingredient of the combination. The outer select keeps groups whose row count
        // equals the combination's ingredient count. For a combination of A and B, a medicine with
        // A and B gives 2 rows and is kept, while one with only A gives 1 row and is dropped. A
        // medicine with A, B and C is also kept, since C never passes the IN filter.
        String query = "select id from (select  m.id, m.nombre, m.descripcion, ma.principioactivo_id from medicamento_has_principioactivo as ma inner join medicamento as m on m.id = ma.medicamento_id where ma.principioactivo_id in (select id_pa from asociaciones_pas where id_asociacion = " + idCombi + ") group by m.nombre, m.descripcion, ma.principioactivo_id) Med group by nombre, descripcion having count(*) = (select count(*) from asociaciones_pas where id_asociacion = "+idCombi+")";
        Cursor cursor = database.rawQuery(query, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
           medicamentIds.add(cursor.getInt(cursor.getColumnIndex("id")));
            cursor.moveToNext();
        }
        cursor.close();

        return medicamentIds;
    }

	//------------- QUERY FICHA TECNICA------------------------------


	/**
	 * Obtener la ficha tecnica de un medicamento por el id de dicho medicamento.
	 * @param idMed 
	 * @return Url Ficha Tecnica
	 */
	public String getUrlFichaTecnicaById(int idMed) {
		// Each row overwrites pdf, so with several rows the last one read wins. With no row the
		// empty string is returned, not null.
		String[] where = { String.valueOf(idMed) };
		Cursor cursor = database.query("ficha_tecnica_medicamento", null, "id_medicamento=?", where, null, null, null);
		cursor.moveToFirst();
		String pdf="";
		while (!cursor.isAfterLast()) {
			pdf =cursor.getString(cursor.getColumnIndex("url_pdf"));
			cursor.moveToNext();
		}
		cursor.close();
		return pdf;
	}

	//------------- QUERY VALIDACION PRODUCTO------------------------------


	public ArrayList<Medicamento> getMedicamentosByIdPA(int pa) {
		ArrayList<Medicamento> productos = new ArrayList<Medicamento>();

		// Grouping by name and description shows presentations sharing both once. With a single
		// min() aggregate, SQLite takes the bare columns from the row holding the minimum, so id
		// is the smallest id in each group. The min column keeps its own name, so the mapper's id
		// lookup reads medicamento.id.
		String mySQL = "SELECT min(medicamento.id), medicamento.id, medicamento.nombre, f.nombre as formacorta, " +
				"medicamento.comercial, medicamento.financiado, " +
				"medicamento.laboratorio_id, medicamento.precio_iva_incluido, " +
				"medicamento.descripcion, medicamento.tiene_alerta, medicamento.tiene_advertencia, medicamento.pais_origen, medicamento.uso_hospitalario" +
				" FROM medicamento" +
				" LEFT JOIN formafarmaceutica as f ON f.id = medicamento.formafarmaceutica_id" +
				" WHERE medicamento.id IN " +
				"( SELECT medicamento_id FROM medicamento_has_principioactivo WHERE principioactivo_id = " + pa + " )";
		mySQL += " GROUP BY medicamento.nombre, medicamento.descripcion ORDER BY medicamento.nombre, medicamento.descripcion";

		Cursor cursor = database.rawQuery(mySQL, new String[]{});
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			// The mapper reads id and nombre unconditionally; the other columns selected here fill
			// their fields through its existence checks.
			Medicamento medicamento = cursorToMedicamento(cursor);
			productos.add(medicamento);
			cursor.moveToNext();
		}
		// make sure to close the cursor
		cursor.close();
		return productos;
	}



	public ArrayList<Medicamento> getMedicamentosByNombreMedicamento(String nameMedicamento) {
		ArrayList<Medicamento> productos = new ArrayList<Medicamento>();

        try{
            // The name is bound as an argument rather than joined into the SQL text; the subquery
            // keeps every id with that exact name.
            String cond = "medicamento.id IN ( SELECT id FROM medicamento WHERE nombre = ? )";
            String[] args = {nameMedicamento};

            String mySQL = "SELECT min(medicamento.id), medicamento.id, medicamento.nombre, f.nombre as formacorta, " +
                    "medicamento.comercial, medicamento.financiado, " +
                    "medicamento.laboratorio_id, medicamento.precio_iva_incluido, " +
                    "medicamento.descripcion, medicamento.tiene_alerta, medicamento.tiene_advertencia, medicamento.pais_origen, medicamento.uso_hospitalario" +
                    " FROM medicamento"+
                    " LEFT JOIN formafarmaceutica as f ON f.id = medicamento.formafarmaceutica_id" +
                    " WHERE " + cond;
            mySQL += " GROUP BY medicamento.nombre, medicamento.descripcion ORDER BY medicamento.nombre, medicamento.descripcion";

            // Grouping and min() work as in getMedicamentosByIdPA, so each name and description
            // pair appears once, with its smallest id.
            Cursor cursor = database.rawQuery(mySQL, args);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                Medicamento medicamento = cursorToMedicamento(cursor);
                productos.add(medicamento);
                cursor.moveToNext();
            }
            // make sure to close the cursor
            cursor.close();
        }catch(Exception ex){

        }

		return productos;
	}

	public ArrayList<Medicamento> getPresentacionesFromCombinacionPAsLatam( int combination ){
        ArrayList<Medicamento> medicamentos = new ArrayList<>();
        // Same all-ingredients filter as getMedicamentsIdsFromCombinacionPAs, but it returns name,
        // commercial flag and description as well. The rows are built inline, without either
        // mapper.
        String query = "select id, nombre, comercial, descripcion from (select  m.id, m.nombre, m.comercial, m.descripcion, ma.principioactivo_id from medicamento_has_principioactivo as ma inner join medicamento as m on m.id = ma.medicamento_id where ma.principioactivo_id in (select id_pa from asociaciones_pas where id_asociacion = " + combination + ") group by m.nombre, m.descripcion, ma.principioactivo_id) Med group by nombre, descripcion having count(*) = (select count(*) from asociaciones_pas where id_asociacion = "+combination+")";

        Cursor cursor = database.rawQuery(query, null);
        cursor.moveToFirst();

        while(!cursor.isAfterLast()){
            Medicamento medicamento = new Medicamento();
            medicamento.setId(cursor.getInt(cursor.getColumnIndex("id")));
            medicamento.setName( cursor.getString(cursor.getColumnIndex("nombre")) );
            medicamento.setDescription( cursor.getString(cursor.getColumnIndex("descripcion")) );
            medicamento.setCommercial( cursor.getInt(cursor.getColumnIndex("comercial")) );

            medicamentos.add(medicamento);
            cursor.moveToNext();
        }
        cursor.close();
        return medicamentos;
	}

	//mx
    public ArrayList<Medicamento> getMedicamentosByIdPAMx(int pa) {
        ArrayList<Medicamento> productos = new ArrayList<Medicamento>();

        // Same selection as getMedicamentosByIdPA plus the extra columns. The LEFT JOIN on
        // espeunic keeps medicines that have no extra data row; their tipo, causes, imss, registro
        // and ippa are null.
        String mySQL = "SELECT min(medicamento.id), medicamento.id, medicamento.nombre, f.nombre as formacorta, " +
                "medicamento.comercial, medicamento.financiado, " +
                "medicamento.laboratorio_id, medicamento.precio_iva_incluido, " +
                "medicamento.descripcion, medicamento.tiene_alerta, medicamento.tiene_advertencia, medicamento.pais_origen, medicamento.uso_hospitalario, " +
                "mxmda.tipo, mxmda.causes, mxmda.imss, mxmda.registro, mxmda.ippa" +
                " FROM medicamento" +
                " LEFT JOIN formafarmaceutica as f ON f.id = medicamento.formafarmaceutica_id" +
                " LEFT JOIN mx_med_datosadicionales as mxmda ON medicamento.id = mxmda.espeunic"+
                " WHERE medicamento.id IN " +
                "( SELECT medicamento_id FROM medicamento_has_principioactivo WHERE principioactivo_id = " + pa + " )";
        mySQL += " GROUP BY medicamento.nombre, medicamento.descripcion ORDER BY medicamento.nombre, medicamento.descripcion";

        Cursor cursor = database.rawQuery(mySQL, new String[]{});
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            // The mapper fills the extra fields because its tipo, registro, ippa, causes and imss
            // checks find these columns here.
            Medicamento medicamento = cursorToMedicamento(cursor);
            productos.add(medicamento);
            cursor.moveToNext();
        }
        // make sure to close the cursor
        cursor.close();
        return productos;
    }

    public ArrayList<Medicamento> getMedicamentosByNombreMedicamentoMX(String nameMedicamento) {
        ArrayList<Medicamento> productos = new ArrayList<Medicamento>();

        String cond = "medicamento.id IN ( SELECT id FROM medicamento WHERE nombre = ? )";
        String[] args = {nameMedicamento};

        // Same as getMedicamentosByNombreMedicamento with the extra data LEFT JOIN added. There is
        // no try block here, so a failing query throws to the caller.
        String mySQL = "SELECT min(medicamento.id), medicamento.id, medicamento.nombre, f.nombre as formacorta, " +
                "medicamento.comercial, medicamento.financiado, " +
                "medicamento.laboratorio_id, medicamento.precio_iva_incluido, " +
                "medicamento.descripcion, medicamento.tiene_alerta, medicamento.tiene_advertencia, medicamento.pais_origen, medicamento.uso_hospitalario, "+
                "mxmda.tipo, mxmda.causes, mxmda.imss, mxmda.registro, mxmda.ippa" +
                " FROM medicamento"+
                " LEFT JOIN formafarmaceutica as f ON f.id = medicamento.formafarmaceutica_id"+
                " LEFT JOIN mx_med_datosadicionales as mxmda ON medicamento.id = mxmda.espeunic"+
                " WHERE " + cond;
        mySQL += " GROUP BY medicamento.nombre, medicamento.descripcion ORDER BY medicamento.nombre, medicamento.descripcion";

        Cursor cursor = database.rawQuery(mySQL, args);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            Medicamento medicamento = cursorToMedicamento(cursor);
            productos.add(medicamento);
            cursor.moveToNext();
        }
        // make sure to close the cursor
        cursor.close();
        return productos;
    }

    public ArrayList<Medicamento> getPresentacionesFromCombinacionPAsMX(int combination ){
        ArrayList<Medicamento> medicamentos = new ArrayList<>();
        // Same count-based filter as the other combination queries, but the extra data table is
        // joined with INNER JOIN. A medicine with no row in mx_med_datosadicionales is never
        // counted, so it cannot pass the HAVING test even if it holds every ingredient.
        String query = "select id, nombre, comercial, descripcion, tipo, registro, ippa, causes, imss from (select  m.id, m.nombre, m.comercial, m.descripcion, mx.tipo, mx.registro, mx.ippa, mx.causes, mx.imss, ma.principioactivo_id from medicamento_has_principioactivo as ma inner join medicamento as m on m.id = ma.medicamento_id inner join mx_med_datosadicionales as mx on mx.espeunic = ma.medicamento_id where ma.principioactivo_id in (select id_pa from asociaciones_pas where id_asociacion = " + combination + ") group by m.nombre, m.descripcion, ma.principioactivo_id) Med group by nombre, descripcion having count(*) = (select count(*) from asociaciones_pas where id_asociacion = "+combination+")";

        Cursor cursor = database.rawQuery(query, null);
        cursor.moveToFirst();

        while(!cursor.isAfterLast()){
            Medicamento medicamento = new Medicamento();
            medicamento.setId(cursor.getInt(cursor.getColumnIndex("id")));
            medicamento.setName( cursor.getString(cursor.getColumnIndex("nombre")) );
            medicamento.setDescription( cursor.getString(cursor.getColumnIndex("descripcion")) );
            medicamento.setCommercial( cursor.getInt(cursor.getColumnIndex("comercial")) );

            // Each extra column is set only when present in the result; all of them are in this
            // query's outer select list.
            if( cursor.getColumnIndex("tipo")!=-1 )
                medicamento.setType(cursor.getInt(cursor.getColumnIndex("tipo")));

            if( cursor.getColumnIndex("registro")!=-1 )
                medicamento.setRegistro(cursor.getString(cursor.getColumnIndex("registro")));

            if( cursor.getColumnIndex("ippa")!=-1 )
                medicamento.setIppa(cursor.getString(cursor.getColumnIndex("ippa")));

            if( cursor.getColumnIndex("causes")!=-1 )
                medicamento.setCauses(cursor.getInt(cursor.getColumnIndex("causes")));

            if( cursor.getColumnIndex("imss")!=-1 )
                medicamento.setImms(cursor.getInt(cursor.getColumnIndex("imss")));

            medicamentos.add(medicamento);
            cursor.moveToNext();
        }
        cursor.close();
        return medicamentos;
    }

	/**
	 * Only id and nombre are read without checks, so every query using this mapper must select
	 * both. Unlike cursorToMedicamentPrecio, it reads the unaliased precio_iva_incluido column.
	 */
	private Medicamento cursorToMedicamento(Cursor cursor) {
		Medicamento medicine = new Medicamento();

		medicine.setId(cursor.getInt(cursor.getColumnIndex("id")));
		medicine.setName(cursor.getString(cursor.getColumnIndex("nombre")));

		if( cursor.getColumnIndex("formacorta") != -1 )
			medicine.setShortForm(cursor.getString(cursor.getColumnIndex("formacorta")));

		if( cursor.getColumnIndex("comercial") != -1 )
			medicine.setCommercial(cursor.getInt(cursor.getColumnIndex("comercial")));

		if( cursor.getColumnIndex("financiado") != -1 )
			medicine.setFunded(cursor.getInt(cursor.getColumnIndex("financiado")));

		if( cursor.getColumnIndex("industria") != -1 )
			medicine.setIndustry(cursor.getString(cursor.getColumnIndex("industria")));

		if( cursor.getColumnIndex("laboratorio_id") != -1 )
			medicine.setIdLaboratory(cursor.getInt(cursor.getColumnIndex("laboratorio_id")));

		// Same "#0.00" formatting as in cursorToMedicamentPrecio: two fixed decimals with the
		// locale's separator, so 3 becomes "3.00".
		DecimalFormat decimalFormat = new DecimalFormat("#0.00");

		if( cursor.getColumnIndex("precio_iva_incluido") != -1 )
			medicine.setPriceWithIva(decimalFormat.format(cursor.getFloat(cursor.getColumnIndex("precio_iva_incluido"))));

		if( cursor.getColumnIndex("descripcion") != -1 )
			medicine.setDescription(cursor.getString(cursor.getColumnIndex("descripcion")));

		if( cursor.getColumnIndex("tiene_advertencia") != -1 )
			medicine.setHasWarning(cursor.getInt(cursor.getColumnIndex("tiene_advertencia")));

		if( cursor.getColumnIndex("tiene_alerta") != -1 )
			medicine.setHasAlert(cursor.getInt(cursor.getColumnIndex("tiene_alerta")));

		if( cursor.getColumnIndex("pais_origen") != -1 )
			medicine.setPaisOrigen(cursor.getString(cursor.getColumnIndex("pais_origen")));

		if( cursor.getColumnIndex("precio_laboratorio") != -1 )
			medicine.setPriceLaboratorio(decimalFormat.format(cursor.getFloat(cursor.getColumnIndex("precio_laboratorio"))));

		if( cursor.getColumnIndex("uso_hospitalario") != -1 )
			medicine.setIsUsoHospitalario( cursor.getInt(cursor.getColumnIndex("uso_hospitalario")) );

		if( cursor.getColumnIndex("codigo_nacional") != -1 )
			medicine.setCodeNacional( cursor.getString(cursor.getColumnIndex("codigo_nacional")) );

        // These five columns occur only in the MX queries. For the other queries the checks fail
        // and the fields keep their defaults.
        if( cursor.getColumnIndex("tipo") != -1 )
            medicine.setType( cursor.getInt(cursor.getColumnIndex("tipo")) );

        if( cursor.getColumnIndex("registro") != -1 )
            medicine.setRegistro( cursor.getString(cursor.getColumnIndex("registro")) );

        if( cursor.getColumnIndex("ippa") != -1 )
            medicine.setIppa( cursor.getString(cursor.getColumnIndex("ippa")) );

        if( cursor.getColumnIndex("causes") != -1 )
            medicine.setCauses( cursor.getInt(cursor.getColumnIndex("causes")) );

        if( cursor.getColumnIndex("imss") != -1 )
            medicine.setImms( cursor.getInt(cursor.getColumnIndex("imss")) );

		return medicine;
	}
}
