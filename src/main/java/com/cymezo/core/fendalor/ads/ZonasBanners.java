/*
 * Holds banner zone names as string constants. Each is a slash-separated path whose first segment
 * groups related zones, such as the Ficha or Herramientas groups. The class has only constants and
 * no behavior, so other code can name a zone by constant instead of repeating the literal.
 */
package com.cymezo.core.fendalor.ads;

public class ZonasBanners {
    /**
     * Top-level zones use a single path segment.
     */
    public static final String HOME = "/Home";
    public static final String NOTAS = "/Notas";
    public static final String OTROS_ACCESOS = "/OtrosAccesos";
    public static final String RETO = "/RetoDeLaSemana";
    public static final String GTAM_HOME = "/Gtam/Home";
    
    public static final String BUSCADOR = "/Buscador";
    public static final String CARROUSEL = "/Carrousel";
    
    /**
     * Two-segment zones share a first segment with their group, e.g. HERR_LISTADO and
     * ANTICOAGULANTES both sit under /Herramientas.
     */
    public static final String HERR_LISTADO = "/Herramientas/ListadoHerramientas";
    public static final String MM_LISTADO_ESPECIALIDAD = "/Multimedia/ListadoEspecialidades";
    public static final String MM_LISTADO_MEDIAS = "/Multimedia/ListadoMedias";
    public static final String MM_VER_MEDIA = "/Multimedia/VerMedia";
    
    
    public static final String FAVORITOS = "/Favoritos";
    
    public static final String CONFIGURACION = "/Configuracion";
    
    public static final String FICHA_PA = "/Ficha/PrincipioActivo";
    public static final String FICHA_MED = "/Ficha/Medicamento";
    public static final String FICHA_COMBINACION = "/Ficha/Combinacion";
    /**
     * The PRESENTACIONES values reuse the second segments of the FICHA values (PrincipioActivo,
     * Combinacion, Medicamento) under a different first segment.
     */
    public static final String PRESENTACIONES_PA = "/Presentaciones/PrincipioActivo";
    public static final String PRESENTACIONES_COMBINACION = "/Presentaciones/Combinacion";
    public static final String PRESENTACIONES_MEDICAMENTO = "/Presentaciones/Medicamento";
    public static final String INDICE_MED = "/IndiceMedicamentos";
    public static final String INTERACCIONES = "/Interacciones";
    public static final String PAT_LISTADO = "/Patologias/Listado";
    public static final String PAT_CATEGORIA = "/Patologias/Categoria"; 
    public static final String PAT_FICHA = "/Patologias/Ficha";
    public static final String KNOWLEDGE_CENTERS_LISTADO = "/KnowledgeCenters/Listado";
    /**
     * RETO_LISTADO nests under the same path as RETO, so a prefix match on /RetoDeLaSemana covers
     * both.
     */
    public static final String RETO_LISTADO = "/RetoDeLaSemana/Listado";
    /**
     * HERR_HTML is the only value ending in a slash; it is exactly the /Herramientas/ prefix
     * shared by the tool zones that follow.
     */
    public static final String HERR_HTML = "/Herramientas/";
    public static final String ANTICOAGULANTES = "/Herramientas/Anticoagulantes";
    public static final String CORTICOIDES = "/Herramientas/Corticoides";
    public static final String MORFICOS = "/Herramientas/Morficos";
    public static final String DOSISPED = "/Herramientas/DosisPediatrica";
    public static final String VACUNAS = "/Herramientas/Vacunas";
    /**
     * VACUNAS_HOME sits under /Vacunas, while VACUNAS sits under /Herramientas, so the two do not
     * share a prefix.
     */
    public static final String VACUNAS_HOME = "/Vacunas/Home";
    public static final String DOCALERT = "/FichaAlertaView";
    public static final String DOCALERT_LISTADO = "/Docalerts/Listado";
    public static final String SPONSOR = "/Sponsor";
}
