/*
 * Gathers the table and column names of a local SQLite database as string constants, so SQL
 * elsewhere can use names instead of literals; it has no methods or state and creates or opens
 * nothing. Each TABLE_ constant is followed by the COLUMN_ constants of that table. The values are
 * what reach the database, so changing one points queries at a different name while tables already
 * on disk keep their old ones. Several values repeat across tables, such as id, orden, timestamp
 * and tiene_advertencia, so a query joining those tables must qualify columns with the table name.
 */
package com.cymezo.core.fendalor.model.db;

/**
 * Holds only static constants, all public and final, so callers never need an instance.
 */
public class LocalSQLiteHelper {

    public static final String TABLE_IMAGENES = "imagenes";
    public static final String COLUMN_IMAGEN_ID = "id";
    public static final String COLUMN_IMAGEN_URL = "url";
    public static final String COLUMN_IMAGEN_FORMATO = "formato";

    /**
     * COLUMN_EHI_ID_ESPECIALIDAD and COLUMN_EHD_ID_ESPECIALIDAD share the value id_especialidad,
     * so a join of especialidad_has_imagen with especialidad_has_docalert needs table-qualified
     * names.
     */
    public static final String TABLE_ESPECIALIDAD_HAS_IMAGEN = "especialidad_has_imagen";
    public static final String COLUMN_EHI_ID_IMAGEN = "id_imagen";
    public static final String COLUMN_EHI_ID_ESPECIALIDAD = "id_especialidad";

    /**
     * docalerts has 23 column constants, the most of any table here, and its key constant
     * COLUMN_ID_DOCALERT holds plain id.
     */
    public static final String TABLE_DOCALERTS = "docalerts";
    public static final String COLUMN_ID_DOCALERT = "id";
    public static final String COLUMN_TITLE_DOCALERT = "title";
    public static final String COLUMN_CONTENT_DOCALERT = "content";
    public static final String COLUMN_SOURCE_DOCALERT = "source";
    public static final String COLUMN_PUBLISHING_DOCALERT = "publishing";
    public static final String COLUMN_ORIGINAL_TITLE_DOCALERT = "original_title";
    public static final String COLUMN_ORIGINAL_LINK_DOCALERT = "original_link";
    public static final String COLUMN_LINK_APP_DOCALERT = "link_app_mobile";
    public static final String COLUMN_AUTHOR_DOCALERT = "autor";
    public static final String COLUMN_CREATION_DATE_DOCALERT = "creation_date";
    public static final String COLUMN_CHANGED_DOCALERT = "changed";
    public static final String COLUMN_BOTON_APP_DOCALERT = "texto_boton_app_mobile";
    public static final String COLUMN_SEARCH_TEXT_DOCALERT = "search_text";
    public static final String COLUMN_ORDER_DOCALERT = "orden";
    public static final String COLUMN_USER_DOCALERT = "user_alerts";
    public static final String COLUMN_READ_DOCALERT = "read";
    public static final String COLUMN_PATROCINADO_DOCALERT = "patrocinado";
    public static final String COLUMN_TEXTO_PATROCINADOR_DOCALERT = "texto_patrocinado";
    public static final String COLUMN_ALERTA_EXTERNA_DOCALERT = "alerta_externa";
    public static final String COLUMN_URL_EXTERNA_DOCALERT = "url_externa";
    public static final String COLUMN_CREATED_DOCALERT = "created";
    public static final String COLUMN_OPEN_ACCESS_DOCALERT = "open_access";
    public static final String COLUMN_ETIQUETAS_LIBRES_DOCALERT = "etiquetas_libres";

    public static final String TABLE_ESPECIALIDAD_HAS_DOCALERT = "especialidad_has_docalert";
    public static final String COLUMN_EHD_ID_ESPECIALIDAD = "id_especialidad";
    public static final String COLUMN_EHD_ID_DOCALERT = "id_docalert";

    public static final String TABLE_PATROCINADOR = "patrocinador";
    /**
     * Despite its name this constant holds id, so it names the key column of patrocinador, not a
     * separate column.
     */
    public static final String COLUMN_PATROCINADOR_NOMBRE = "id";
    public static final String COLUMN_PATROCINADOR_TEXTO = "texto";
    public static final String COLUMN_PATROCINADOR_IMAGE_B64 = "image_b64";
    public static final String COLUMN_PATROCINADOR_URL_LOGOTIPO = "url_logotipo";
    public static final String COLUMN_PATROCINADOR_LINK_PAGINA_INICIO = "link_pagina_inicio";
    public static final String COLUMN_PATROCINADOR_TIPO_PATROCINADOR = "tipo_patrocinador";
    public static final String COLUMN_PATROCINADOR_ORDEN = "orden";

    /**
     * The table's value is noticias_patrocinador, not the constant's shorter name, and its key
     * column is nid rather than id.
     */
    public static final String TABLE_NOTICIAS = "noticias_patrocinador";
    public static final String COLUMN_NOTICIAS_ID = "nid";
    /**
     * Holds url, and COLUMN_NOTICIAS_CONTENIDO below holds body; search by value, not by constant
     * name, when tracing a column in SQL.
     */
    public static final String COLUMN_NOTICIAS_URL_PDF = "url";
    public static final String COLUMN_NOTICIAS_TITULO = "titulo";
    public static final String COLUMN_NOTICIAS_RESUMEN = "resumen_noticia";
    public static final String COLUMN_NOTICIAS_FECHA_CREACION = "fecha_creacion";
    public static final String COLUMN_NOTICIAS_CONTENIDO = "body";
    public static final String COLUMN_NOTICIAS_BOTON_APP = "boton_ver_mas_texto";
    public static final String COLUMN_NOTICIAS_LINK_APP = "boton_ver_mas_link";
    public static final String COLUMN_NOTICIAS_IMAGEN = "resumen_imagen";

    /**
     * mis_notas and mis_favoritos both have id, contenido_id, contenido_type and timestamp
     * columns, so the same values serve two tables and joins between them must qualify each side.
     */
    public static final String TABLE_NOTAS = "mis_notas";
    public static final String COLUMN_NOTAS_ID = "id";

    public static final String COLUMN_NOTAS_CONTENIDO_ID = "contenido_id";
    public static final String COLUMN_NOTAS_CONTENIDO_TYPE = "contenido_type";
    public static final String COLUMN_NOTAS_TITLE = "titulo";
    public static final String COLUMN_NOTAS_CONTENT = "contenido";
    public static final String COLUMN_NOTAS_TIMESTAMP = "timestamp";


    public static final String TABLE_FAVORITOS = "mis_favoritos";
    public static final String COLUMN_FAV_CONTENIDO_ID = "contenido_id";
    public static final String COLUMN_FAV_CONTENIDO_TYPE = "contenido_type";
    public static final String COLUMN_FAV_CONTENIDO_TITLE = "contenido_title";
    public static final String COLUMN_FAV_IS_ON = "is_on";
    public static final String COLUMN_FAV_SECTION = "section";
    public static final String COLUMN_FAV_TIMESTAMP = "timestamp";
    public static final String COLUMN_FAV_VERSION = "version";
    public static final String COLUMN_FAVORITOS_ID = "id";

    /**
     * banner and ox_local_stat both have a column named banner_id, so a join on it must qualify
     * each side with its table.
     */
    public static final String TABLE_BANNER = "banner";
    public static final String COLUMN_BANNER_ID = "banner_id";
    public static final String COLUMN_BANNER_ZONE = "zone";
    public static final String COLUMN_BANNER_TITLE = "title";
    public static final String COLUMN_BANNER_IMAGE_URL = "image_url";
    public static final String COLUMN_BANNER_ALLOW_CLICK = "click";
    public static final String COLUMN_BANNER_CLICK_URL = "click_url";
    public static final String COLUMN_BANNER_B64_DATA = "b64data";


    /**
     * These four values must stay equal to the names written literally in the SQL of
     * OxLocalStatDao_Impl, which does not read these constants; renaming one here alone leaves
     * that DAO on the old name.
     */
    public static final String TABLE_STATS_BANNERS = "ox_local_stat";
    public static final String COLUMN_BANNERS_STAT_ID = "stat_id";
            public static final String COLUMN_BANNERS_TIMESTAMP = "timestamp";
            public static final String COLUMN_BANNERS_ZONE = "zone_name";
            public static final String COLUMN_BANNERS_ID ="banner_id";



    //Tablas locales
    public static final String TABLE_LOCAL_SEARCH = "local_search";
    /**
     * local_search reuses orden and tiene_advertencia, values that other tables here also use for
     * their own columns.
     */
    public static final String COLUMN_TIPO_VINCULANTE_LOCAL_SEARCH = "tipovinculante";
    public static final String COLUMN_ID_VINCULANTE_LOCAL_SEARCH = "idvinculante";
    public static final String COLUMN_DISPLAY_TEXT_LOCAL_SEARCH = "display_text";
    public static final String COLUMN_TIENE_ALERTA_LOCAL_SEARCH = "tiene_alerta";
    public static final String COLUMN_SHOW_KEYWORDS_LOCAL_SEARCH = "mostrar_keywords";
    public static final String COLUMN_ORDEN_LOCAL_SEARCH="orden";
    public static final String COLUMN_KEYWORDS_LOCAL_SEARCH = "keywords";
    public static final String COLUMN_URL_APP_LOCAL_SEARCH = "url_app";
    public static final String COLUMN_TIENE_ADVERTENCIA_LOCAL_SEARCH = "tiene_advertencia";

    /**
     * local_interacciones has ten column constants, with its key id declared near the end;
     * tiene_advertencia here has the same value as in local_search.
     */
    public static final String TABLE_LOCAL_INTERACCIONES = "local_interacciones";
    public static final String COLUMN_IS_MEDICAMENTO_LOCAL_INTERACCIONES = "is_medicamento";
    public static final String COLUMN_ID_MEDICAMENTO_LOCAL_INTERACCIONES = "id_medicamento";
    public static final String COLUMN_ID_COMBI_LOCAL_INTERACCIONES = "id_combi";
    /**
     * id_vinculante is also a column of local_interacciones_resultado, so a join between the two
     * on it needs table-qualified names.
     */
    public static final String COLUMN_ID_VINCULANTE_LOCAL_INTERACCIONES = "id_vinculante";
    public static final String COLUMN_TEXTO_LOCAL_INTERACCIONES = "texto";
    public static final String COLUMN_SUBTEXTO_LOCAL_INTERACCIONES = "subtexto";
    public static final String COLUMN_TIENE_ADVERTENCIA_LOCAL_INTERACCIONES = "tiene_advertencia";
    public static final String COLUMN_ADVERTENCIA_LOCAL_INTERACCIONES = "advertencia";
    public static final String COLUMN_ID_LOCAL_INTERACCIONES = "id";
    public static final String COLUMN_ID_PA_LOCAL_INTERACCIONES = "id_pa";

    /**
     * Columns come in texto and subtexto pairs numbered 1 and 2, plus severidad and interaccion;
     * no key constant is declared for this table.
     */
    public static final String TABLE_LOCAL_INTERACCIONES_RESULTADO = "local_interacciones_resultado";
    public static final String COLUMN_ID_VINCULANTE_LOCAL_INTERACCIONES_RESULTADO = "id_vinculante";
    public static final String COLUMN_TEXTO1_LOCAL_INTERACCIONES_RESULTADO = "texto1";
    public static final String COLUMN_SUBTEXTO1_LOCAL_INTERACCIONES_RESULTADO = "subtexto1";
    public static final String COLUMN_TEXTO2_LOCAL_INTERACCIONES_RESULTADO = "texto2";
    public static final String COLUMN_SUBTEXTO2_LOCAL_INTERACCIONES_RESULTADO = "subtexto2";
    public static final String COLUMN_SEVERIDAD_LOCAL_INTERACCIONES_RESULTADO = "severidad";
    public static final String COLUMN_INTERACCION_LOCAL_INTERACCIONES_RESULTADO = "interaccion";
}
