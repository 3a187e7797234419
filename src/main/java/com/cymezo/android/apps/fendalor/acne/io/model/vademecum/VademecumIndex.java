package com.cymezo.android.apps.fendalor.acne.io.model.vademecum;

/**
 * One row of the vademecum tree. tipo_contenido "deeplink" rows carry their link in id_contenido;
 * a non-zero idDocumento points at a list of documents.
 */
public class VademecumIndex {

    private int id;
    private int idParent;
    private String titulo;
    private String tipo_contenido;
    private String id_contenido;
    private int idDocumento;

    public VademecumIndex(int id, int idParent, String titulo, String tipo_contenido, String id_contenido, int idDocumento) {
        this.id = id;
        this.idParent = idParent;
        this.titulo = titulo;
        this.tipo_contenido = tipo_contenido;
        this.id_contenido = id_contenido;
        this.idDocumento = idDocumento;
    }

    public int getId() { return id; }

    public int getIdParent() { return idParent; }

    public String getTitulo() { return titulo; }

    public String getTipo_contenido() { return tipo_contenido; }

    public String getId_contenido() { return id_contenido; }

    public int getIdDocumento() { return idDocumento; }
}
