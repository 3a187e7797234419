/*
 * Gathers, as static strings, the screen paths, section names and parameter keys and values used
 * for tracing, plus one lookup that turns a simple class name into a screen path. Nothing is
 * instantiated or shared; callers read the constants directly or call getTrazaFromClassName.
 */
package com.taldedor.android.stwidoctus.idoctussemi;

public class Trazas {

    private static final String TAG = "Trazas";
    private static final boolean D = false;
    // Traza Home
    public static final  String PATH_HOME = "/Home";
    public static final  String PATH_BIENVENIDA = "/Bienvenida";
    public static final  String PATH_BUSCADOR_GLOBAL = "/Buscador";
    public static final  String PATH_BUSCADOR_PARTICULAR = "/BuscadorParticular";
    public static final  String PATH_HERRAMIENTAS = "/Herramientas";
    public static final  String PATH_HERRAMIENTA = "/Herramienta";
    /**
     * Some path values contain accented letters or spaces, as in the next lines, and are kept
     * exactly as written.
     */
    public static final  String PATH_PATOLOGIAS = "/Patologías";
    public static final  String PATH_PATOLOGIA = "/Patología";
    public static final  String PATH_PREFERENCIAS = "/Preferencias";

    // Traza de Editores
    public static final  String PATH_ALGORITMO = "/Algoritmo";
    public static final String PATH_DIAGNOSTICO_DIFERENCIAL = "/Diagnóstico diferencial";
    public static final String PATH_INDICE_TEMA = "/Indice";
    public static final String PATH_IMAGEN = "/Imagen";
    public static final String PATH_TABLA = "/Tabla";
    public static final String PATH_SECCION_TEMA = "/Epígrafe";
    public static final String PATH_DESPLEGADO = "/Desplegado";
    public static final String PATH_INDICE_NAVEGACION = "/IndiceNavegacion";

    // Traza Extras
    public static final  String SECCION_BIBLIOGRAFIA = "bibliografia";
    public static final  String SECCION_TEMA_COMPLETO = "tema completo";

    // Params
    public static final  String PARAMS_TEMA = "Tema";
    public static final  String PARAMS_AMBITO = "Ambito";
    public static final  String PARAMS_TODOS = "Todos";
    public static final  String PARAMS_AREA_CONOCIMIENTO = "Area";
    public static final  String PARAMS_TIPO_CONTENIDO = "TipoContenido";
    public static final  String PARAMS_SECCION = "Seccion";
    public static final  String PARAMS_POR_AREAS = "PorArea";

    // Params Values
    public static final  String PARAMS_VALUE_VER_TODOS = "VerTodos";
    public static final  String PARAMS_VALUE_AREAS_CONO = "Por Áreas de Conocimiento";

    // Params usados para las analíticas
    public static final String PARAM_ID_EPIGRAFE = "id_epigrafe";
    public static final String PARAM_ID_PATOLOGIA = "id_patologia";
    public static final String PARAM_ID_SUB_EPIGRAFE = "id_subepigrafe";
    public static final String PARAM_ID_DIAGNOSTICO = "id_diagnostico";
    public static final String PARAM_ID_HERRAMIENTA = "id_herramienta";
    public static final String PARAM_ID_ALGORITMO = "id_algoritmo";
    public static final String PARAM_NOMBRE_TABLA = "nombre_tabla";
    public static final String PARAM_NOMBRE_PATOLOGIA = "nombre_patologia";

    /**
     * These start with a slash like the paths, so they can be appended to one; PATH_TABLA +
     * PARAM_MOSTRADA gives "/Tabla/Mostrada".
     */
    public static final String PARAM_MOSTRADA = "/Mostrada";
    public static final String PARAM_CREADA = "/Creada";


    /**
     * Matches the exact, case-sensitive simple name: "FragmentTabla" gives "/Tabla", while
     * "fragmenttabla", any unlisted name or null gives "". Only the ten listed names map to a
     * path, so constants such as PATH_PATOLOGIAS or PATH_IMAGEN are never returned here.
     */
    public static String getTrazaFromClassName(String className) {
        String traza = "";
        // Needed because switching on a null String throws NullPointerException.
        if (className != null) {
            switch (className) {
                case "FragmentMenu" : traza = PATH_HOME; break;
                case "FragmentBienvenida" : traza = PATH_BIENVENIDA; break;
                case "FragmentBuscadorGlobal" : traza = PATH_BUSCADOR_GLOBAL; break;
                case "FragmentBuscadorParticular" : traza = PATH_BUSCADOR_PARTICULAR; break;
                // Falls through, so both the activity and the fragment map to "/Herramientas", not
                // to PATH_HERRAMIENTA.
                case "ActivityHerramientas" :
                case "FragmentHerramienta" : traza = PATH_HERRAMIENTAS; break;
                case "FragmentPreferencias" : traza = PATH_PREFERENCIAS; break;
                case "FragmentAlgoritmo" : traza = PATH_ALGORITMO; break;
                case "FragmentIndiceTema" : traza = PATH_INDICE_TEMA; break;
                case "FragmentTabla" : traza = PATH_TABLA; break;
                case "FragmentSeccionTema" : traza = PATH_SECCION_TEMA; break;
                default: traza = ""; break;
            }
        }
        return traza;
    }

}
