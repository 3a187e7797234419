/*
 * Queries run on the database field inherited from FendalorDataSource. Every tool query goes
 * through queryTools, which maps id, nombre, descripcion, filename and nativo into a Tool, while
 * categories are read by their own positional query. Lookups by id or by filename never return
 * null: they fall back to an empty Tool or an empty string.
 */
package com.cymezo.android.apps.id2.model.db.tools;

import android.content.Context;
import android.database.Cursor;

import com.cymezo.android.apps.id2.model.entities.tools.Tool;
import com.cymezo.core.fendalor.model.db.FendalorDataSource;
import com.cymezo.core.fendalor.model.entities.Especialidad;

import java.util.ArrayList;

/**
 * Reads the calculators (table herramienta) and their categories (especialidad through
 * especialidad_has_herramienta).
 */
public class ToolsDataSource extends FendalorDataSource {

    public ToolsDataSource(Context context) {
        super(context);
    }

    public ArrayList<Tool> getAllTools() {
        return queryTools("SELECT * FROM herramienta ORDER BY nombre", null);
    }

    public ArrayList<Tool> getAllToolsFromCategoria(int idCategoria) {
        // Joins through the link table, so a tool appears once per matching link row for the
        // chosen category.
        return queryTools("SELECT h.* FROM herramienta h JOIN especialidad_has_herramienta e ON e.herramienta_id = h.id"
                + " WHERE e.especialidad_id = ? ORDER BY h.nombre", new String[]{String.valueOf(idCategoria)});
    }

    /** Categories that hold at least one tool, by name. */
    public ArrayList<Especialidad> getAllCategories() {
        ArrayList<Especialidad> list = new ArrayList<>();
        // DISTINCT collapses the join's one row per link; without it, a category with three tools
        // would be listed three times. Columns are read by position, so the SELECT must keep id
        // first and nombre second.
        Cursor cursor = database.rawQuery("SELECT DISTINCT e.id, e.nombre FROM especialidad e JOIN especialidad_has_herramienta h"
                + " ON h.especialidad_id = e.id ORDER BY e.nombre", null);
        while (cursor.moveToNext()) {
            Especialidad especialidad = new Especialidad();
            especialidad.setId(cursor.getLong(0));
            especialidad.setEspecialidad(cursor.getString(1));
            list.add(especialidad);
        }
        cursor.close();
        return list;
    }

    /** The tool with this id; an empty Tool when there is none. */
    public Tool getHerramientaById(int id) {
        ArrayList<Tool> tools = queryTools("SELECT * FROM herramienta WHERE id = ?", new String[]{String.valueOf(id)});
        // Callers get new Tool() rather than null, so detecting a missing tool means inspecting
        // its fields.
        return tools.isEmpty() ? new Tool() : tools.get(0);
    }

    /** The name of the tool whose file is filename; "" when there is none. */
    public String getHerramientaTitleByFilename(String filename) {
        ArrayList<Tool> tools = queryTools("SELECT * FROM herramienta WHERE filename = ?", new String[]{filename});
        return tools.isEmpty() ? "" : tools.get(0).getName();
    }

    private ArrayList<Tool> queryTools(String sql, String[] args) {
        ArrayList<Tool> list = new ArrayList<>();
        Cursor cursor = database.rawQuery(sql, args);
        while (cursor.moveToNext()) {
            Tool tool = new Tool();
            tool.setId(cursor.getInt(cursor.getColumnIndexOrThrow("id")));
            tool.setName(cursor.getString(cursor.getColumnIndexOrThrow("nombre")));
            String description = cursor.getString(cursor.getColumnIndexOrThrow("descripcion"));
            // A NULL descripcion becomes "", so getDescription on a mapped Tool is never null.
            tool.setDescription(description == null ? "" : description);
            tool.setFilename(cursor.getString(cursor.getColumnIndexOrThrow("filename")));
            // Only the value 1 counts as native; 0 or 2 both give false.
            tool.setNativo(cursor.getInt(cursor.getColumnIndexOrThrow("nativo")) == 1);
            list.add(tool);
        }
        cursor.close();
        return list;
    }
}
