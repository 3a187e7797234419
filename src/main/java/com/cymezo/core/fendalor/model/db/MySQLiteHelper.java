/*
 * Builds the app's single shared SQLite helper and holds the database's table and column names as
 * string constants. getInstance builds the helper once, on the path returned by
 * DBUtils.getBackwardsCompatibleDatabasePath, and then keeps returning that same object.
 * refreshMySQLiteHelperInstance swaps in a new helper built on a freshly computed path. Both
 * methods are synchronized on the class, so they share the static mInstance without two threads
 * building helpers at once. Nothing here creates, drops or alters a table: onCreate is empty and
 * the version callbacks only write the requested version number into the file.
 */
package com.cymezo.core.fendalor.model.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cymezo.core.fendalor.common.LogFendalor;
import com.cymezo.core.fendalor.common.utils.DBUtils;

/**
 * As a SQLiteOpenHelper subclass, the framework picks a callback by comparing the file's stored
 * version with DATABASE_VERSION (13) when a database is first requested. A stored 0 runs onCreate,
 * 12 runs onUpgrade(12, 13) and 14 runs onDowngrade(14, 13). A stored 13 runs no callback.
 */
public class MySQLiteHelper extends SQLiteOpenHelper {

    /**
     * The one helper shared through getInstance. It stays null until the first getInstance call
     * and is replaced on every refresh. Only the two static synchronized methods read or write it,
     * and their common class lock makes each write visible to the next caller.
     */
    private static MySQLiteHelper mInstance = null;

    /**
     * Public, so a helper can be built on any path without touching mInstance; such a helper is
     * separate from the shared one. The path string goes straight to SQLiteOpenHelper as its
     * database name, and the null factory selects the default cursor factory.
     */
    public MySQLiteHelper(Context context, String pathName) {
        // The superclass constructor only records context, name and version. The file itself is
        // opened later, on the first getReadableDatabase or getWritableDatabase call.
        super(context, pathName, null, DATABASE_VERSION);
    }

    /**
     * Devuelve una instancia de MySQLiteHelper.
     * La primera vez que se llama crea la instancia, las siguientes se quedará con
     * la misma q ya existe.
     */
    public static synchronized MySQLiteHelper  getInstance(final Context ctx) {
        // Only the first call builds the helper, so the context and path of that call stay in use.
        // Contexts passed to later calls are ignored until refreshMySQLiteHelperInstance runs.
        // Because the method is synchronized, two threads arriving together cannot build two
        // helpers.
        if (mInstance == null) {
            // The path is worked out only at creation. Later getInstance calls do not ask DBUtils
            // again, even if it would now return a different path.
            String pathName = DBUtils.getBackwardsCompatibleDatabasePath(ctx);
            mInstance = new MySQLiteHelper(ctx, pathName);
        }
        return mInstance;
    }

    /**
     * Inicializa una nueva instancia de MySQLiteHelper usando el nuevo path de la base de datos destino
     */
    public static synchronized void refreshMySQLiteHelperInstance(Context ctx){
        // Builds a new helper every time, even when the path has not changed or no instance
        // existed yet. Code that kept a reference from an earlier getInstance call still holds the
        // previous helper and its path. Only getInstance calls made after this one return the new
        // helper.
        String pathName = DBUtils.getBackwardsCompatibleDatabasePath(ctx);
        LogFendalor.d("MySQLiteHelper", "refreshMySQLiteHelperInstance path: " + pathName);
        mInstance = new MySQLiteHelper(ctx, pathName);
    }

    /**
     * Each name is a plain, unquoted string used to build SQL text. Being compile-time constants,
     * these values are copied into every class that uses them, so a changed value takes effect
     * only once those classes are recompiled. Changing a value renames nothing in the database
     * file, because this helper never alters the schema.
     */
    public static final String TABLE_BUSCADOR = "buscador";
    /**
     * Column constants follow the table constant they belong with. Many tables reuse the same
     * string, as this id does, so a query that joins two of them must qualify each column with its
     * table name.
     */
    public static final String COLUMN_ID_PRINCIPIO_ACTIVO = "id";
    public static final String COLUMN_NOMBRE_PRINCIPIO_ACTIVO = "nombre";
    public static final String COLUMN_KEYWORDS = "keywords";
    public static final String COLUMN_ORDEN_BUSCADOR = "orden";
    public static final String COLUMN_NOMBRE_MOSTRAR = "nombre_mostrar";

    /**
     * The table is stored under the short name pa, so the constant name and the SQL name differ.
     */
    public static final String TABLE_PRINCIPIO_ACTIVO = "pa";
    /**
     * The values tiene_alerta and tiene_advertencia are also held by COLUMN_TIENE_ALERTA and
     * COLUMN_TIENE_ADVERTENCIA. Whichever constant is used, the SQL text comes out the same.
     */
    public static final String COLUMN_TIENE_ALERTA_PRINCIPIO_ACTIVO = "tiene_alerta";
    public static final String COLUMN_TIENE_ADVERTENCIA_PRINCIPIO_ACTIVO = "tiene_advertencia";
    public static final String COLUMN_PRINCIPIO_ACTIVO_COMENTARIO_2 = "comentario2";
    public static final String COLUMN_PRINCIPIO_ACTIVO_COMENTARIO_1 = "comentario1";

    public static final String TABLE_ALERTA_PA = "alertapa";
    public static final String COLUMN_PRINCIPIOACTIVO_ID_ALERTA_PA = "principioactivo_id";
    public static final String COLUMN_ALERTA_ALERTA_PA = "alerta";
    /**
     * Declared in the alerta block, although its name mentions advertencia seguridad. Its value,
     * categoria, is also held by COLUMN_CATEGORIA_ADVERTENCIA_SEGURIDAD_MEDICAMENTO.
     */
    public static final String COLUMN_CATEGORIA_ADVERTENCIA_SEGURIDAD_PA= "categoria";

    /**
     * Same id, pa_id and texto shape as advertenciaseguridadmedicamento, with pa_id where that
     * table has medicamento_id.
     */
    public static final String TABLE_ADVERTENCIA_SEGURIDAD_PA = "advertenciaseguridadpa";
    public static final String COLUMN_ID_ADVERTENCIA_SEGURIDAD_PA = "id";
    public static final String COLUMN_PA_ID_ADVERTENCIA_SEGURIDAD_PA = "pa_id";
    public static final String COLUMN_TEXTO_ADVERTENCIA_SEGURIDAD_PA = "texto";

    /**
     * The stored table name is spelled exipiente, and the join table and its exipiente_id column
     * below use the same spelling. SQL must therefore take these strings from the constants, not
     * from the constant names.
     */
    public static final String TABLE_EXCIPIENTE = "exipiente";
    public static final String COLUMN_ID_EXCIPIENTE = "id";
    public static final String COLUMN_NOMBRE_EXCIPIENTE = "nombre";

    /**
     * Same four-column shape as medicamento_has_epigrafe, with principioactivo_id where that table
     * has medicamento_id.
     */
    public static final String TABLE_PRINCIPIO_ACTIVO_HAS_EPIGRAFE = "principioactivo_has_epigrafe";
    public static final String COLUMN_PRINCIPIO_ACTIVO_ID_PRINCIPIO_ACTIVO_HAS_EPIGRAFE = "principioactivo_id";
    public static final String COLUMN_EPIGRAFE_ID_PRINCIPIO_ACTIVO_HAS_EPIGRAFE = "epigrafe_id";
    public static final String COLUMN_ORDEN_PRINCIPIO_ACTIVO_HAS_EPIGRAFE = "orden";
    /**
     * Only the constant name differs from its siblings. The value texto_id matches
     * COLUMN_TEXTO_ID_MEDICAMENTO_HAS_EPIGRAFE.
     */
    public static final String COLUMN_TEXTO_ID_PRINCIPIO_ACTIVO_HAS_EPIGRAFEE = "texto_id";

    /**
     * Each row holds two pairs side by side, pa_id with pa_nombre and pa_id1 with pa_nombre1, next
     * to severidad, descripcion, interaccion and nombre columns.
     */
    public static final String TABLE_INTERACCION_PRINCIPIO_ACTIVO = "interaccionprincipioactivo";
    public static final String COLUMN_PA_ID_INTERACCION_PRINCIPIO_ACTIVO = "pa_id";
    public static final String COLUMN_PA_NOMBRE_INTERACCION_PRINCIPIO_ACTIVO = "pa_nombre";
    public static final String COLUMN_PA_ID1_INTERACCION_PRINCIPIO_ACTIVO = "pa_id1";
    public static final String COLUMN_PA_NOMBRE1_INTERACCION_PRINCIPIO_ACTIVO = "pa_nombre1";
    public static final String COLUMN_SEVERIDAD_INTERACCION_PRINCIPIO_ACTIVO = "severidad";
    public static final String COLUMN_DESCRIPCION_INTERACCION_PRINCIPIO_ACTIVO = "descripcion";
    public static final String COLUMN_INTERACCION_ID_INTERACCION_PRINCIPIO_ACTIVO = "interaccion";
    public static final String COLUMN_NOMBRE_INTERACCION_PRINCIPIO_ACTIVO = "nombre";
    /**
     * Sits in the interaction block but its name refers to principio activo. Its value,
     * pais_origen, equals COLUMN_PAIS_ORIGEN, so the table it refers to depends only on the query
     * that uses it.
     */
    public static final String COLUMN_PAIS_ORIGEN_PRINCIPIO_ACTIVO = "pais_origen";


    public static final String TABLE_PATOLO_EPIGRAFE_PRINCIPIOACTIVO = "patolo_epigrafe_principioactivo";
    public static final String COLUMN_EPIGRAFE_ID_PATOLO_EPIGRAFE_PRINCIPIOACTIVO = "epigrafe_id";
    public static final String COLUMN_PRINCIPIOACTIVO_ID_PATOLO_EPIGRAFE_PRINCIPIOACTIVO = "principioactivo_id";
    public static final String COLUMN_PATOLOGIA_PATOLO_EPIGRAFE_PRINCIPIOACTIVO = "patologia";

    /**
     * The widest table in this class. Several of its values, such as id, nombre, descripcion,
     * tiene_alerta and financiado, are also held by constants of other tables.
     */
    public static final String TABLE_MEDICAMENTO ="medicamento";
    public static final String COLUMN_ID_MEDICAMENTO = "id";
    public static final String COLUMN_NOMBRE_MEDICAMENTO = "nombre";
    /**
     * nombre_buscar is a separate column from nombre; the two constants must not be swapped.
     */
    public static final String COLUMN_NOMBRE_BUSCAR = "nombre_buscar";
    public static final String COLUMN_ID_PRESENTACION = "id_presentacion";
    public static final String COLUMN_COMERCIAL = "comercial";
    public static final String COLUMN_DESCRIPCION_MEDICAMENTO = "descripcion";
    public static final String COLUMN_COMENTARIO = "comentario";
    public static final String COLUMN_ID_LABORATORIO = "laboratorio_id";
    /**
     * codauto, codact and cod_act are three different strings, held by COLUMN_COD_AUTO,
     * COLUMN_CODACT and COLUMN_COD_ACT. The last two differ only by an underscore, so picking the
     * wrong one names a different column.
     */
    public static final String COLUMN_COD_AUTO = "codauto";
    public static final String COLUMN_COD_NACIONAL = "codigo_nacional";
    public static final String COLUMN_IS_SINONIMO = "is_sinonimo";
    public static final String COLUMN_FICHA_URL_PDF = "url_pdf";
    public static final String COLUMN_TIENE_ALERTA = "tiene_alerta";
    public static final String COLUMN_TIENE_FICHA = "tiene_ficha";
    public static final String COLUMN_ESPEUNIC = "espeunic";
    public static final String COLUMN_USO_HOSPITALARIO = "uso_hospitalario";
    /**
     * id_vinculante is also the value of COLUMN_BM_ID_VINCULANTE in buscador_modulos.
     */
    public static final String COLUMN_ID_VINCULANTE = "id_vinculante";
    public static final String COLUMN_VOLUMEN = "volumen";
    public static final String COLUMN_CODACT = "codact";
    public static final String COLUMN_PRECIO_IVA_INCLUIDO = "precio_iva_incluido";
    public static final String COLUMN_COLOR_PASTILLA = "color_pastilla";
    public static final String COLUMN_IMAGEN_ESTATICA = "imagen_estatica";
    public static final String COLUMN_PAIS_ORIGEN = "pais_origen";
    public static final String COLUMN_INDUSTRIA = "industria";
    public static final String COLUMN_COD_ACT = "cod_act";
    /**
     * financiado is also the value of COLUMN_FINANCIADO_MEDICAMENTO_HAS_PRINCIPIOACTIVO.
     */
    public static final String COLUMN_FINANCIADO = "financiado";
    public static final String COLUMN_SEND_TRAZA = "send_traza";

    public static final String TABLE_MEDICAMENTO_HAS_EPIGRAFE = "medicamento_has_epigrafe";
    public static final String COLUMN_MEDICAMENTO_ID_MEDICAMENTO_HAS_EPIGRAFE = "medicamento_id";
    public static final String COLUMN_EPIGRAFE_ID_MEDICAMENTO_HAS_EPIGRAFE = "epigrafe_id";
    public static final String COLUMN_ORDEN_ID_MEDICAMENTO_HAS_EPIGRAFE = "orden";
    public static final String COLUMN_TEXTO_ID_MEDICAMENTO_HAS_EPIGRAFE = "texto_id";

    /**
     * The constant names in this block and the next read MEDICAMNETO. They must be used as
     * spelled, since renaming one means changing every reference to it.
     */
    public static final String TABLE_MEDICAMENTO_HAS_EXCIPIENTE ="medicamento_has_exipiente";
    public static final String COLUMN_MEDICAMNETO_ID_MEDICAMENTO_HAS_EXCIPIENTE = "medicamento_id";
    public static final String COLUMN_EXCIPIENTE_ID_MEDICAMENTO_HAS_EXCIPIENTE = "exipiente_id";

    public static final String TABLE_MEDICAMENTO_HAS_PRINCIPIOACTIVO = "medicamento_has_principioactivo";
    public static final String COLUMN_MEDICAMNETO_ID_MEDICAMENTO_HAS_PRINCIPIOACTIVO = "medicamento_id";
    public static final String COLUMN_PRINCIPIO_ACTIVO_ID_MEDICAMENTO_HAS_PRINCIPIOACTIVO = "principioactivo_id";
    /**
     * Besides the two id columns, each row of this join table has its own concentracion_pa,
     * cantidad, unidad and financiado columns.
     */
    public static final String COLUMN_CONCENTRACION_PA = "concentracion_pa";
    public static final String COLUMN_CANTIDAD_MEDICAMENTO_HAS_PRINCIPIOACTIVO = "cantidad";
    public static final String COLUMN_UNIDAD_MEDICAMENTO_HAS_PRINCIPIOACTIVO = "unidad";
    public static final String COLUMN_FINANCIADO_MEDICAMENTO_HAS_PRINCIPIOACTIVO = "financiado";

    /**
     * Mirrors patolo_epigrafe_principioactivo, with medicamento_id where that table has
     * principioactivo_id.
     */
    public static final String TABLE_PATOLO_EPIGRAFE_MEDICAMENTO = "patolo_epigrafe_medicamento";
    public static final String COLUMN_EPIGRAFE_ID_PATOLO_EPIGRAFE_MEDICAMENTO = "epigrafe_id";
    public static final String COLUMN_MEDICAMENTO_ID_PATOLO_EPIGRAFE_MEDICAMENTO = "medicamento_id";
    public static final String COLUMN_PATOLOGIA_PATOLO_EPIGRAFE_MEDICAMENTO = "patologia";

    /**
     * Mirrors alertapa, with medicamento_id in place of principioactivo_id and the same alerta and
     * categoria values.
     */
    public static final String TABLE_ALERTA_MEDICAMENTO = "alertamedicamento";
    public static final String COLUMN_ALERTA_ALERTA_MEDICAMENTO = "alerta";
    public static final String COLUMN_CATEGORIA_ADVERTENCIA_SEGURIDAD_MEDICAMENTO= "categoria";
    public static final String COLUMN_MEDICAMENTO_ID_ALERTA_MEDICAMENTO = "medicamento_id";


    public static final String TABLE_ADVERTENCIA_SEGURIDAD_MEDICAMENTO = "advertenciaseguridadmedicamento";
    public static final String COLUMN_ID_ADVERTENCIA_SEGURIDAD_MEDICAMENTO = "id";
    public static final String COLUMN_MEDICAMENTO_ID_ADVERTENCIA_SEGURIDAD_MEDICAMENTO= "medicamento_id";
    public static final String COLUMN_TEXTO_ADVERTENCIA_SEGURIDAD_MEDICAMENTO = "texto";

    public static final String TABLE_LABORATORIO = "laboratorio";
    public static final String COLUMN_LAB_ID = "id";
    public static final String COLUMN_LAB_NAME = "nombre";
    public static final String COLUMN_LAB_URL = "url";
    /**
     * precio_laboratorio is declared in the laboratorio block, next to the laboratory id, nombre
     * and url columns.
     */
    public static final String COLUMN_PRECIO_LABORATORIO = "precio_laboratorio";

    public static final String TABLE_COMUNIDADAUTONOMA = "comunidadautonoma";
    /**
     * COLUMN_ID_PA (id_pa) and the generic COLUMN_NOMBRE (nombre) sit in this block. nombre is
     * also the value of several other NOMBRE constants.
     */
    public static final String COLUMN_ID_PA = "id_pa";
    public static final String COLUMN_NOMBRE = "nombre";
    public static final String COLUMN_TIENE_ADVERTENCIA = "tiene_advertencia";

    /**
     * COLUMN_ID below is a generic id with no table in its name, equal in value to every other id
     * constant.
     */
    public static final String TABLE_MEDICAMENTO_HAS_AGRUPACIONHOMOGENEA_HAS_COMUNIDADAUTONOMA = "medicamento_has_agrupacionhomogenea_has_comunidadautonoma";
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_MEDICAMENTO_ID_MEDICAMENTO_HAS_AGRUPACIONHOMOGENEA_HAS_COMUNIDADAUTONOMA = "medicamento_id";
    public static final String COLUMN_COMUNIDADAUTONOMA_ID_MEDICAMENTO_HAS_AGRUPACIONHOMOGENEA_HAS_COMUNIDADAUTONOMA = "comunidadautonoma_id";
    /**
     * The constant says FINANCIADOR, while the stored column is medicamento_financiado.
     */
    public static final String COLUMN_MEDICAMENTO_FINANCIADOR_MEDICAMENTO_HAS_AGRUPACIONHOMOGENEA_HAS_COMUNIDADAUTONOMA = "medicamento_financiado";
    public static final String COLUMN_IS_PRECIO_INFERIOR_MEDICAMENTO_HAS_AGRUPACIONHOMOGENEA_HAS_COMUNIDADAUTONOMA = "is_precio_inferior";

    public static final String TABLE_FICHA_MEDICAMENTO = "ficha_tecnica_medicamento";
    /**
     * id_medicamento has its words in the opposite order from the medicamento_id used by the other
     * medicamento-linked tables.
     */
    public static final String COLUMN_FICHA_MEDICAMENTO_ID = "id_medicamento";
    public static final String COLUMN_URL_APP = "url_app";
    public static final String COLUMN_PRINCIPIO_ACTIVO = "principio_activo";

    /**
     * Both column values, medicamento_id and comunidadautonoma_id, match the ones used by
     * medicamento_has_agrupacionhomogenea_has_comunidadautonoma.
     */
    public static final String TABLE_VISADO = "visado";
    public static final String COLUMN_MEDICAMENTO_ID_VISADO = "medicamento_id";
    public static final String COLUMN_COMUNIDAD_ID_VISADO = "comunidadautonoma_id";


    /**
     * COLUMN_ID_TEXTO holds id, not idvacuna. COLUMN_ID_VACUNA, COLUMN_VACUNA, COLUMN_ID_EDAD and
     * COLUMN_ID_COMENTARIO have exact twins in the calendario block below.
     */
    public static final String TABLE_VACUNAS = "vacunas";
    public static final String COLUMN_ID_VACUNA = "idvacuna";
    public static final String COLUMN_VACUNA = "vacuna";
    public static final String COLUMN_EDAD = "edad";
    public static final String COLUMN_TIPO = "tipo";
    public static final String COLUMN_ID_TEXTO = "id";
    public static final String COLUMN_ID_EDAD = "idedad";
    public static final String COLUMN_ID_COMENTARIO = "idcomentario";

    public static final String TABLE_VACUNAS_CALENDARIO = "vacunas_calendario";
    public static final String COLUMN_ID_VACUNA_CALENDARIO = "idvacuna";
    public static final String COLUMN_VACUNA_CALENDARIO = "vacuna";
    public static final String COLUMN_ID_EDAD_CALENDARIO = "idedad";
    public static final String COLUMN_ID_COMENTARIO_CALENDARIO = "idcomentario";

    /**
     * Neither vacunas_edades nor vacunas_comentario has column constants of its own in this class.
     */
    public static final String TABLE_VACUNAS_EDADES = "vacunas_edades";

    public static final String TABLE_VACUNAS_COMENTARIO = "vacunas_comentario";

    /**
     * The table and its column are both named texto, so a qualified reference reads texto.texto.
     */
    public static final String TABLE_TEXTO = "texto";
    public static final String COLUMN_TEXTO_TEXTO = "texto";

    public static final String TABLE_MULTIMEDIA = "multimedia";
    public static final String COLUMN_MULTIMEDIA_ID = "id";
    public static final String COLUMN_MULTIMEDIA_URL_THUMB = "url_thumb";
    public static final String COLUMN_MULTIMEDIA_URL_PAGE = "url_page";
    public static final String COLUMN_MULTIMEDIA_URL_WATERMARK = "url_watermark";
    public static final String COLUMN_MULTIMEDIA_TITULO = "titulo";
    public static final String COLUMN_MULTIMEDIA_AUTOR = "autor";
    public static final String COLUMN_MULTIMEDIA_DESCRIPCION = "descripcion";
    /**
     * The constant name KEYWORRDS maps to the column palabras_clave.
     */
    public static final String COLUMN_MULTIMEDIA_KEYWORRDS = "palabras_clave";
    public static final String COLUMN_MULTIMEDIA_FUENTES = "fuentes";
    public static final String COLUMN_MULTIMEDIA_COPYRIGHT = "copyright";
    public static final String COLUMN_MULTIMEDIA_FORMATO = "formato";
    public static final String COLUMN_MULTIMEDIA_FECHA = "fecha";
    public static final String COLUMN_MULTIMEDIA_URL_MEDIA = "url_media";
    /**
     * The visit and recommendation counts are stored as separate columns of the same row.
     */
    public static final String COLUMN_MULTIMEDIA_COUNT_VISITAS = "count_visitas";
    public static final String COLUMN_MULTIMEDIA_COUNT_RECOMENDACIONES = "count_recomendaciones";

    public static final String TABLE_RETO = "reto";
    public static final String COLUMN_RETO_ID = "id";
    public static final String COLUMN_RETO_VALORACION = "valoracion";
    public static final String COLUMN_RETO_VALORACION_USUARIO = "valoracion_usuario";
    public static final String COLUMN_RETO_MOSTRAR_VALORACION = "mostrar_valoracion";
    public static final String COLUMN_RETO_CANTIDAD_VALORACIONES = "cantidad_valoraciones";
    public static final String COLUMN_RETO_PREGUNTA = "pregunta";
    public static final String COLUMN_RETO_EXPLICACION = "explicacion";
    public static final String COLUMN_RETO_DETALLE = "detalle";
    public static final String COLUMN_RETO_BIBLIOGRAFIA = "bibliografia";
    /**
     * ID_PATROCINADOR is stored as id_campana and TXT_PATROCINADOR as texto_reto_1. Here the
     * column names do not follow the constant names.
     */
    public static final String COLUMN_RETO_ID_PATROCINADOR = "id_campana";
    public static final String COLUMN_RETO_TXT_PATROCINADOR = "texto_reto_1";
    public static final String COLUMN_RETO_IMG_THUMB_RETINA = "image_thumb_retina";
    public static final String COLUMN_RETO_IMG_THUMB = "image_thumb";
    public static final String COLUMN_RETO_URL_THUMB_RETINA = "url_thumb_retina";
    public static final String COLUMN_RETO_URL_THUMB = "url_thumb";
    public static final String COLUMN_RETO_URL_IMAGEN = "url_imagen";
    public static final String COLUMN_RETO_TOTAL_RESPUESTAS = "total_respuestas";
    /**
     * created and changed also appear as COLUMN_CREATED_DOCALERT and COLUMN_CHANGED_DOCALERT, and
     * changed again as COLUMN_APPS_CHANGED.
     */
    public static final String COLUMN_RETO_CREATED= "created";
    public static final String COLUMN_RETO_CHANGED= "changed";
    public static final String COLUMN_RETO_VER_MAS_INFO_URL= "ver_mas_info_url";
    public static final String COLUMN_RETO_VER_MAS_INFO_TXT= "ver_mas_info_texto";
    public static final String COLUMN_RETO_VER_MAS_INFO_TXT_BOTON= "ver_mas_info_texto_boton";

    public static final String TABLE_RESPUESTA = "respuesta";
    public static final String COLUMN_RESPUESTA_ID = "id";
    /**
     * reto_id is also the value of COLUMN_AUTOR_RETO_ID in the autor table.
     */
    public static final String COLUMN_RESPUESTA_RETO_ID = "reto_id";
    public static final String COLUMN_RESPUESTA_NUM = "num_respuestas";
    public static final String COLUMN_RESPUESTA_TAG = "etiqueta";
    public static final String COLUMN_RESPUESTA_CORRECTA= "correcta";

    public static final String TABLE_AUTOR = "autor";
    public static final String COLUMN_AUTOR_ID = "id";
    public static final String COLUMN_AUTOR_RETO_ID = "reto_id";
    public static final String COLUMN_AUTOR_NOMBRE = "nombre";
    public static final String COLUMN_AUTOR_FILIACION = "filiacion";
    public static final String COLUMN_AUTOR_URL_FOTO= "url_foto";
    public static final String COLUMN_AUTOR_CARGO= "cargo";
    public static final String COLUMN_AUTOR_FOTO= "foto";

    public static final String TABLE_LINKS_AUTOR = "links_autor";
    public static final String COLUMN_LINKS_AUTOR_ID = "id";
    public static final String COLUMN_LINKS_AUTOR_TITLE = "title";
    public static final String COLUMN_LINKS_AUTOR_URL= "url";
    /**
     * autor_id has the same shape as reto_id: table name plus _id.
     */
    public static final String COLUMN_LINKS_AUTOR_AUTOR_ID= "autor_id";

            //DosisPEd
    public static final String TABLE_DOSISPED_PA = "dosisped_pa";
    /**
     * This constant has no table in its name and holds the same value as COLUMN_BM_NOMBRE_TIPO.
     */
    public static final String COLUMN_NOMBRE_TIPO = "nombre_tipo";

    /**
     * No column constants are declared for dosisped_presentacion.
     */
    public static final String TABLE_DOSISPED_PRESENTACION = "dosisped_presentacion";

    public static final String TABLE_DOSISPED_PRESENTACION_DOSIS = "dosisped_presentacion_dosis";
    /**
     * id_presentacion and id_dosis equal COLUMN_ID_PRESENTACION and COLUMN_ID_DOSIS, so either
     * constant gives the same SQL text.
     */
    public static final String COLUMN_ID_PRESENTACION_TABLA_INTERMEDIA = "id_presentacion";
    public static final String COLUMN_ID_DOSIS_TABLA_INTERMEDIA = "id_dosis";

    /**
     * The single row per patologia is spread over many text columns, from abstract to referencias.
     */
    public static final String TABLE_PATOLOGIA = "patologia";
    public static final String COLUMN_PATOLOGIA_ID = "id";
    public static final String COLUMN_PATOLOGIA_TITLE = "title";
    public static final String COLUMN_PATOLOGIA_ABSTRACT = "abstract";
    public static final String COLUMN_PATOLOGIA_ACTUALIZACIONES = "actualizaciones";
    public static final String COLUMN_PATOLOGIA_AUTORES = "autores";
    public static final String COLUMN_PATOLOGIA_CARATULA_MULTIMEDIA_URL = "caratula_multimedia_url";
    public static final String COLUMN_PATOLOGIA_COPYRIGHT = "copyright";
    public static final String COLUMN_PATOLOGIA_DTDVERSION = "dtdversion";
    public static final String COLUMN_PATOLOGIA_FECHA_ULTIMA_ACTUALIZACION = "fecha_ultima_actualizacion";
    public static final String COLUMN_PATOLOGIA_FUENTE = "fuente";
    public static final String COLUMN_PATOLOGIA_INFORMACIONSOCIEDADES = "informacionsociedades";
    public static final String COLUMN_PATOLOGIA_KEYWORDS = "keywords";
    public static final String COLUMN_PATOLOGIA_REFERENCIAS = "referencias";
    public static final String COLUMN_PATOLOGIA_TIENEBIBLIOGRAFIA = "tienebibliografia";
    public static final String COLUMN_PATOLOGIA_TIENEMULTIMEDIA = "tienemultimedia";

    /**
     * Each of the next four patologia-linked tables carries its own id and a patologia_id column.
     */
    public static final String TABLE_KEYWORD_PATOLOGIA = "keyword_patologia";
    public static final String COLUMN_KEYWORD_PATOLOGIA_ID = "id";
    public static final String COLUMN_KEYWORD_PATOLOGIA_PATOLOGIA_ID = "patologia_id";
    public static final String COLUMN_KEYWORD_PATOLOGIA_TEXTO = "texto";

    public static final String TABLE_MEDIAPATOLOGIA = "mediapatologia";
    public static final String COLUMN_MEDIAPATOLOGIA_ID = "id";
    public static final String COLUMN_MEDIAPATOLOGIA_PATOLOGIA_ID = "patologia_id";
    public static final String COLUMN_MEDIAPATOLOGIA_LINK = "link";
    public static final String COLUMN_MEDIAPATOLOGIA_FIGURE_ID = "figure_id";
    public static final String COLUMN_MEDIAPATOLOGIA_TIPOMEDIA = "tipomedia";
    public static final String COLUMN_MEDIAPATOLOGIA_MEDIA_URL = "media_url";
    public static final String COLUMN_MEDIAPATOLOGIA_CAPTION = "caption";
    public static final String COLUMN_MEDIAPATOLOGIA_LABEL = "label";

    public static final String TABLE_MENU_PATOLOGIA = "menu_patologia";
    /**
     * mlid is also the value of COLUMN_MENU_LINKS_PATOLOGIA_MLID.
     */
    public static final String COLUMN_MENU_PATOLOGIA_PLID = "plid";
    public static final String COLUMN_MENU_PATOLOGIA_MLID = "mlid";
    public static final String COLUMN_MENU_PATOLOGIA_LINK_TITLE = "link_title";
    public static final String COLUMN_MENU_PATOLOGIA_DEPTH = "depth";

    public static final String TABLE_MODULOS = "modulos";
    public static final String COLUMN_MOD_ID_MODULO = "id_modulo";
    /**
     * zona is also the value of COLUMN_APPS_ZONA.
     */
    public static final String COLUMN_MOD_ZONA = "zona";
    public static final String COLUMN_MOD_NOMBRE = "nombre";
    public static final String COLUMN_SHOW_BANNER = "show_banner";
    public static final String COLUMN_MOSTRAR_KEYWORDS = "mostrar_keywords";

    public static final String TABLE_APPLICATIONS= "applications";
    public static final String COLUMN_APPS_ID = "id";
    public static final String COLUMN_APPS_TITLE = "title";
    public static final String COLUMN_APPS_DESCRIPTION = "description";
    public static final String COLUMN_APPS_LINK = "link";
    public static final String COLUMN_APPS_PLATAFORMA = "plataforma";
    public static final String COLUMN_APPS_ICON = "icon";
    public static final String COLUMN_APPS_INSTALL_LINK = "install_link";
    /**
     * changed, visible, orden and zona are stored alongside the descriptive fields of each
     * application row.
     */
    public static final String COLUMN_APPS_CHANGED = "changed";
    public static final String COLUMN_APPS_VISIBLE = "visible";
    public static final String COLUMN_APPS_ORDEN = "orden";
    public static final String COLUMN_APPS_ZONA = "zona";


    public static final String TABLE_BIBLIOGRAFIA_PATOLOGIA = "bibliografia_patologia";
    public static final String COLUMN_BIBLIOGRAFIA_PATOLOGIA_ID = "id";
    public static final String COLUMN_BIBLIOGRAFIA_PATOLOGIA_PATOLOGIA_ID = "patologia_id";
    public static final String COLUMN_BIBLIOGRAFIA_PATOLOGIA_TEXTO = "texto";
    public static final String COLUMN_BIBLIOGRAFIA_PATOLOGIA_ORDEN = "orden";


    public static final String TABLE_CUADROPATOLOGIA = "cuadropatologia";
    public static final String COLUMN_CUADROPATOLOGIA_ID = "id";
    public static final String COLUMN_CUADROPATOLOGIA_PATOLOGIA_ID = "patologia_id";
    public static final String COLUMN_CUADROPATOLOGIA_HTML = "html";
    public static final String COLUMN_CUADROPATOLOGIA_TITLE = "title";


    public static final String TABLE_EPIGRAFEPATOLOGIA = "epigrafepatologia";
    public static final String COLUMN_EPIGRAFEPATOLOGIA_ID = "id";
    public static final String COLUMN_EPIGRAFEPATOLOGIA_PATOLOGIA_ID = "patologia_id";
    /**
     * parent_id and orden are stored per row next to the title and content columns.
     */
    public static final String COLUMN_EPIGRAFEPATOLOGIA_PARENT_ID = "parent_id";
    public static final String COLUMN_EPIGRAFEPATOLOGIA_TIENE_SUBCAPITULOS = "tiene_subcapitulos";
    public static final String COLUMN_EPIGRAFEPATOLOGIA_TITLE = "title";
    public static final String COLUMN_EPIGRAFEPATOLOGIA_CONTENT = "content";
    public static final String COLUMN_EPIGRAFEPATOLOGIA_ORDEN = "orden";


    /**
     * nombre_tipo, nombre_mostrar, orden and keywords match the values of COLUMN_NOMBRE_TIPO,
     * COLUMN_NOMBRE_MOSTRAR, COLUMN_ORDEN_BUSCADOR and COLUMN_KEYWORDS.
     */
    public static final String TABLE_BUSCADOR_MODULOS = "buscador_modulos";
    public static final String COLUMN_BM_ID_MODULO = "id_modulo";
    public static final String COLUMN_BM_NOMBRE_TIPO  ="nombre_tipo";
    public static final String COLUMN_BM_NOMBRE_MOSTRAR  ="nombre_mostrar";
    public static final String COLUMN_BM_ID_VINCULANTE= "id_vinculante";
    public static final String COLUMN_BM_ORDEN= "orden";
    public static final String COLUMN_BM_KEYWORDS= "keywords";

    /**
     * Unlike the blocks around them, these four columns come with no TABLE_ constant in this
     * class.
     */
    public static final String COLUMN_BB_ID_PALABRA = "id_palabra";
    public static final String COLUMN_BB_PALABRA = "palabra";
    public static final String COLUMN_BB_PESO = "peso";
    public static final String COLUMN_BB_MIN_CARACTERES = "minimo_caracteres";

    public static final String TABLE_MENU_LINKS_PATOLOGIA  ="menu_links_patologia";
    public static final String COLUMN_MENU_LINKS_PATOLOGIA_TITLE = "title";
    /**
     * patid, mlid and codpat are stored beside the title of each menu link.
     */
    public static final String COLUMN_MENU_LINKS_PATOLOGIA_PATID = "patid";
    public static final String COLUMN_MENU_LINKS_PATOLOGIA_MLID = "mlid";
    public static final String COLUMN_MENU_LINKS_PATOLOGIA_CODPAT  ="codpat";

    public static final String TABLE_ESPECIALIDAD_FENDALOR = "especialidad_fendalor";
    public static final String COLUMN_ESPECIALIDAD_FENDALOR_ID ="id";
    public static final String COLUMN_ESPECIALIDAD_FENDALOR_NAME ="nombre";

    /**
     * Each of this table's column constants ends in DOCALERT, which sets them apart from
     * same-valued constants such as the fecha and autor of other tables.
     */
    public static final String TABLE_DOCALERTS = "docalerts";
    public static final String COLUMN_ID_DOCALERT = "id";
    public static final String COLUMN_TITLE_DOCALERT = "titulo";
    public static final String COLUMN_TAGS_DOCALERT = "etiquetas";
    public static final String COLUMN_CONTENIDO_DOCALERT = "contenido";
    public static final String COLUMN_IMG_THUMB_DOCALERT = "imagen_miniatura";
    public static final String COLUMN_IMG_FICHA_DOCALERT = "imagen_ficha";
    public static final String COLUMN_FUENTE_DOCALERT = "fuente";
    public static final String COLUMN_URL_EXTERNA_DOCALERT = "url_externa";
    public static final String COLUMN_CREATED_DOCALERT = "created";
    public static final String COLUMN_CHANGED_DOCALERT = "changed";
    public static final String COLUMN_ORDER_DOCALERT = "orden";
    public static final String COLUMN_PUBLISHING_DOCALERT = "publicacion";
    public static final String COLUMN_FECHA_DOCALERT = "fecha";
    public static final String COLUMN_OPENACCESS_DOCALERT = "openaccess";
    /**
     * is_my_docalert and leido are stored per docalert row in this table.
     */
    public static final String COLUMN_IS_MY_DOCALERT = "is_my_docalert";
    public static final String COLUMN_LINK_APP_DOCALERT = "link_app_mobile";
    public static final String COLUMN_BOTON_APP_DOCALERT = "texto_boton_app_mobile";
    public static final String COLUMN_AUTOR_DOCALERT = "autor";
    public static final String COLUMN_CARRUSEL_DOCALERT = "para_carrousel";
    public static final String COLUMN_LEIDO_DOCALERT = "leido";
    public static final String COLUMN_MOSTRAR_BOTON_DOCALERT = "mostrar_boton";
    public static final String COLUMN_ORIGINAL_LINK_DOCALERT = "enlace_original";
    public static final String COLUMN_ORIGINAL_TITLE_DOCALERT = "titulo_original";

    /**
     * Pairs docalert_id with especialidad_id. especialidad_id is also the value of
     * COLUMN_ESPECIALIDAD_ID in especialidad_has_herramienta.
     */
    public static final String TABLE_ESPEC_HAS_DOCALERTS = "especialidad_has_docalert";
    public static final String COLUMN_EHD_DOCALERT_ID = "docalert_id";
    public static final String COLUMN_EHD_ESPECIALIDAD_ID = "especialidad_id";

    /**
     * Declared after the join table, but its name ties it to docalerts. Only the value matters in
     * SQL, not where the constant sits.
     */
    public static final String COLUMN_ALERTA_EXTERNA_DOCALERT = "alerta_externa";

    public static final String TABLE_HERRAMIENTA = "herramienta";
    public static final String COLUMN_HERRA_ID = "id";
    public static final String COLUMN_HERRA_DESCRIPTION = "descripcion";
    public static final String COLUMN_HERRA_KEYWORDS = "keywords";
    public static final String COLUMN_HERRA_NAME = "nombre";
    public static final String COLUMN_HERRA_FILENAME= "filename";
    /**
     * nativo is stored beside the filename column of each herramienta row.
     */
    public static final String COLUMN_HERRA_NATIVE= "nativo";

    public static final String TABLE_MX_MED_DATOS_ADICIONALES = "mx_med_datosadicionales";
    public static final String COLUMN_MED_MX_TIPO ="tipo";
    public static final String COLUMN_MED_MX_REGISTRO ="registro";
    public static final String COLUMN_MED_MX_CAUSES ="causes";
    /**
     * The constant name says IMMS, while the stored column is imss.
     */
    public static final String COLUMN_MED_MX_IMMS ="imss";
    public static final String COLUMN_MED_MX_IPPA ="ippa";

    public static final String TABLE_ESPECIALIDAD_HAS_HERRA = "especialidad_has_herramienta";
    public static final String COLUMN_ESPECIALIDAD_ID= "especialidad_id";
    public static final String COLUMN_HERRAMIENTA_ID = "herramienta_id";

    //Dosified
    public static final String TABLE_DOSISPED_FARMACOS_ESPECIALES = "dosisped_farmacos_especiales";
    /**
     * farmaco and texto are shared by the especiales and inhalados tables, so the two pairs of
     * constants are interchangeable in SQL text.
     */
    public static final String COLUMN_FARMACO_ESPECIAL = "farmaco";
    public static final String COLUMN_TEXTO_ESPECIAL = "texto";

    public static final String TABLE_DOSISPED_FARMACOS_INHALADOS = "dosisped_farmacos_inhalados";
    public static final String COLUMN_FARMACO_INHALADO = "farmaco";
    public static final String COLUMN_TEXTO_INHALADO = "texto";

    /**
     * The DOSES and DOSIS prefixes are mixed within this block, while the values themselves, such
     * as dtd_min and peso_max, carry neither prefix.
     */
    public static final String TABLE_DOSISPED_DOSIS = "dosisped_dosis";
    public static final String COLUMN_ID_DOSIS = "id_dosis";
    public static final String COLUMN_DOSIS_TRAMO_EDAD = "dosis_tramo_edad";
    public static final String COLUMN_DOSIS_TRAMO_PESO = "dosis_tramo_peso";
    public static final String COLUMN_DOSES_DTD_MIN = "dtd_min";
    public static final String COLUMN_DOSES_DTD_MAX = "dtd_max";
    public static final String COLUMN_DOSIS_PESO_MIN = "peso_min";
    public static final String COLUMN_DOSES_PESO_MAX = "peso_max";
    public static final String COLUMN_DOSIS_KG = "dosis_kg";
    public static final String COLUMN_ADMINISTRACION = "administracion";
    public static final String COLUMN_DOSES_COMENTARIO = "comentario";
    /**
     * The four filtro_ columns are separate columns of each dose row.
     */
    public static final String COLUMN_FILTRO_INSUFICIENCIA_RENAL = "filtro_insuficienciarenal";
    public static final String COLUMN_FILTRO_INSUFICIENCIA_HEPATICA = "filtro_insuficienciahepatica";
    public static final String COLUMN_FILTRO_EMBARAZO = "filtro_embarazo";
    public static final String COLUMN_FILTRO_LACTANCIA= "filtro_lactancia";
    /**
     * orden is shared with COLUMN_ORDEN_BUSCADOR, COLUMN_APPS_ORDEN and several other ORDEN
     * constants.
     */
    public static final String COLUMN_ORDEN = "orden";
    public static final String COLUMN_EQUIV_GOTAS= "equiv_gotas";
    public static final String COLUMN_UNIDS_CONCENTRATION= "unids_concentracion";
    public static final String COLUMN_UNIDS_VOLUMEN= "unids_volumen";
    public static final String COLUMN_UNIDS_GOTAS= "unids_gotas";


    // Database Version
    public static final int DATABASE_VERSION = 13;

    /**
     * The framework runs this when the stored version is 0, as for a file SQLite has just created.
     * Since it creates nothing, a fresh file ends up at version 13 with no tables. onUpgrade and
     * onDowngrade call it too, with the same empty effect.
     */
    @Override
    public void onCreate(SQLiteDatabase database) {
    }

    /**
     * The framework calls this inside a transaction when the stored version is below 13. For a
     * file at 12, it logs 12 to 13, writes 13 and runs the empty onCreate, leaving every table and
     * row as they were.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion,
                          int newVersion) {
        LogFendalor.w(MySQLiteHelper.class.getName(),
                "Upgrading database from version " + oldVersion + " to "
                        + newVersion + ", which will destroy all old data");

        db.setVersion(newVersion);
        onCreate(db);
    }

    /**
     * Replaces the framework default, which throws SQLiteException. A file stored at a higher
     * version, say 14, therefore still opens: it is relabelled 13 with its contents untouched.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.setVersion(newVersion);
        onCreate(db);
    }
}
