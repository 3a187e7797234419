/*
 * Turns the simple name of a screen class into a slash-separated navigation path string, using one
 * static lookup method that keeps no state. Each base name and its variant ending in "Legacy"
 * resolve to the same path. A few groups join several distinct names under one path. Unrecognised
 * names yield an empty string rather than an exception, so a caller can check for emptiness to
 * tell a known screen from an unknown one.
 */
package com.cymezo.core.fendalor.analytics;

/**
 * Diccionario de equivalencia entre nombres de clases de fragmentos y navegaciones del sistema.
 *
 *
 */
public class TrazasDiccionario {
    /**
     * Matching is exact and case-sensitive. "FichaMed" and "FichaMedLegacy" both return
     * "/Medicamentos/Ficha", while "fichaMed" or a name with a package prefix returns "". A null
     * argument throws NullPointerException, because a switch on a String evaluates the string
     * before comparing any label. The method reads no shared state, so concurrent calls need no
     * coordination.
     */
    public static String getTrazaFromClassName (String className) {
        // A String switch compares by hash and then equals, so the order of the case groups does
        // not change any result, and new entries can go anywhere. Duplicate labels are rejected at
        // compile time. This keeps each name bound to exactly one path, although several labels
        // may share a path.
        switch (className) {
            case "AboutUsFragment":
            case "AboutUsFragmentLegacy":
                return "/Sobre fendaLor";
            case "AcneHomeFragment":
            case "AcneHomeFragmentLegacy":
                return "/Acne/Home";
            case "AppskcsListFragment":
            case "AppskcsListFragmentLegacy":
                return "/Knowledge centers";
            case "ATCListFragment":
            case "ATCListFragmentLegacy":
                return "/Navegacion/ATC";
            case "BibliotecaListFragment":
            case "BibliotecaListFragmentLegacy":
                return "/Biblioteca";
            case "BibliotecaDetailActivity":
            case "BibliotecaDetailActivityLegacy":
                return "/Biblioteca/Detalle";
            // Paths are hierarchical strings. The search screen nests under "/Home", and
            // "BuscadorVacunasFragment" nests the same "Buscador" segment under "/Vacunas/Home"
            // instead.
            case "BuscadorFragment":
            case "BuscadorFragmentLegacy":
                return "/Home/Buscador";
            case "BuscadorVacunasFragment":
            case "BuscadorVacunasFragmentLegacy":
                return "/Vacunas/Home/Buscador";
            case "CompartirFragment":
            case "CompartirFragmentLegacy":
                return "/Perfil/Invitar colegas";
            case "ConfigFragment":
            case "ConfigFragmentLegacy":
                return "/Configuracion";
            case "ContactanosActivity":
            case "ContactanosActivityLegacy":
                return "/Sobre fendaLor/Contactanos";
            case "CorrectAnswerFragment":
            case "CorrectAnswerFragmentLegacy":
                return "/Reto/Respuesta correcta";
            // The dose calculators and "VerCalculosActivity" below share the "/Herramientas/Dosis
            // pediatrica" prefix, while "ToolListFragment" returns the bare "/Herramientas"
            // parent.
            case "DCFragment":
            case "DCFragmentLegacy":
                return "/Herramientas/Dosis pediatrica";
            case "DocalertsAcneFragment":
            case "DocalertsAcneFragmentLegacy":
                return "/Acne/Docalerts/Lista";
            case "DocalertsListFragment":
            case "DocalertsListFragmentLegacy":
                return "/Docalerts/Lista";
            case "DocalertsVacunasFragment":
            case "DocalertsVacunasFragmentLegacy":
                return "/Vacunas/Docalerts/Lista";
            // The bracketed token is part of the returned literal; this method returns it
            // unchanged and never fills in an actual title.
            case "DocOnlineFragment":
            case "DocOnlineFragmentLegacy":
                return "/Documentos/Detalle[TITULO]";
            // As with the entry above, the section placeholder comes back exactly as written.
            case "DocsListFragment":
            case "DocsListFragmentLegacy":
                return "/Acne/Documentos/Listado[SECCION]";
            case "EspecialidadFarmaFragment":
            case "EspecialidadFarmaFragmentLegacy":
                return "/Navegacion/Actividad farmacologica";
            case "EspecialidadPatFragment":
            case "EspecialidadPatFragmentLegacy":
                return "/Navegacion/Patologias";
            case "FavoritosFragment":
            case "FavoritosFragmentLegacy":
                return "/Favoritos/Listado favoritos";
            case "FichaCombi":
            case "FichaCombiLegacy":
                return "/CombinacionPas/Ficha";
            // Header entries extend the matching sheet path by "/Cabecera". For example,
            // "FichaDorsoCombi" yields "/CombinacionPas/Ficha/Cabecera", while "FichaCombi" yields
            // "/CombinacionPas/Ficha".
            case "FichaDorsoCombi":
            case "FichaDorsoCombiLegacy":
                return "/CombinacionPas/Ficha/Cabecera";
            case "FichaDorsoMed":
            case "FichaDorsoMedLegacy":
                return "/Medicamentos/Ficha/Cabecera";
            case "FichaDorsoPA":
            case "FichaDorsoPALegacy":
                return "/PA/Ficha/Cabecera";
            case "FichaMed":
            case "FichaMedLegacy":
                return "/Medicamentos/Ficha";
            case "FichaPA":
            case "FichaPALegacy":
                return "/PA/Ficha";
            case "GtamHomeFragment":
            case "GtamHomeFragmentLegacy":
                return "/Gtam/Inicio";
            case "GtamWelcomeActivity":
            case "GtamWelcomeActivityLegacy":
                return "/Gtam/Splash";
            case "HomeFragment":
            case "HomeFragmentLegacy":
                return "/Home";
            case "IDFragment":
            case "IDFragmentLegacy":
                return "/Herramientas/Dosis pediatrica/Inhaladores";
            // Four labels share one path here: the fragment and activity forms, each with its
            // Legacy variant.
            case "FendalorWebviewFragment":
            case "FendalorWebviewActivity":
            case "FendalorWebviewFragmentLegacy":
            case "FendalorWebviewActivityLegacy":
                return "/WebView";
            case "InteraccionDescripcionActivity":
            case "InteraccionDescripcionActivityLegacy":
                return "/Interacciones/Detalle";
            case "InteraccionesHomeFragment":
            case "InteraccionesHomeFragmentLegacy":
                return "/Interacciones";
            // Three labels from two distinct base names fall through to the same path.
            case "InterstitialActivity":
            case "SponsorActivity":
            case "InterstitialActivityLegacy":
                return "/Sponsor";
            case "LabMedListFragment":
            case "LabMedListFragmentLegacy":
                return "/Navegacion/Laboratorios/Medicamentos";
            case "LaboratoriosListFragment":
            case "LaboratoriosListFragmentLegacy":
                return "/Navegacion/Laboratorios";
            case "ListadoRetosFragment":
            case "ListadoRetosFragmentLegacy":
                return "/Reto/Retos pasados";
            case "LoginFragment":
            case "LoginFragmentLegacy":
                return "/Login";
            case "MediaDetailFragment":
            case "MediaDetailFragmentLegacy":
                return "/Multimedia/Media";
            case "MultimediaFragment":
            case "MultimediaFragmentLegacy":
                return "/Multimedia/Listado multimedias/Especialidad propia";
            case "MultimediaListFragment":
            case "MultimediaListFragmentLegacy":
                return "/Multimedia/Listado multimedias";
            case "NavigationIndexFragment":
            case "NavigationIndexFragmentLegacy":
                return "/PA/Indice medicamentos";
            case "NoticiasFragment":
            case "NoticiasFragmentLegacy":
                return "/NoticiasPatrocinador/Lista";
            case "NotasFragment":
            case "NotasFragmentLegacy":
                return "/Notas/MisNotas";
            case "NotesEditorActivity":
            case "NotesEditorActivityLegacy":
                return "/Notas/Edicion";
            case "NotasVisorFragment":
            case "NotasVisorFragmentLegacy":
                return "/Notas/Ver";
            case "OtrosAccesosFragment":
            case "OtrosAccesosFragmentLegacy":
                return "/Otros accesos";
            case "PaMedListFragment":
            case "PaMedListFragmentLegacy":
                return "/PA/Lista";
            case "PatologiaAutoresActivity":
            case "PatologiaAutoresActivityLegacy":
                return "/Patologias/Autores";
            case "PatologiaDetalleActivity":
            case "PatologiaDetalleActivityLegacy":
                return "/Patologias/Ver imagen";
            case "PatologiaFichaFragment":
            case "PatologiaFichaFragmentLegacy":
                return "/Patologias/Ficha";
            // Two distinct screen classes and their Legacy variants produce the same path, so this
            // value alone cannot tell them apart.
            case "PatologiaFichaSubActivity":
            case "PatologiaFichaSubActivityLegacy":
            case "PatologiaWebViewActivity":
            case "PatologiaWebViewActivityLegacy":
                return "/Patologias/Epigrafe";
            case "PatologiaMainFragment":
            case "PatologiaMainFragmentLegacy":
                return "/Patologias/Indice";
            case "PatologiaMenuLinkFragment":
            case "PatologiaMenuLinkFragmentLegacy":
                return "/Patologias/Categoria";
            case "PatologiaVerImagenesActivity":
            case "PatologiaVerImagenesActivityLegacy":
                return "/Patologias/Medias";
            case "PerfilUsuario":
            case "PerfilUsuarioLegacy":
                return "/Perfil";
            case "PresentacionesCombiFragment":
            case "PresentacionesCombiFragmentLegacy":
                return "/CombinacionPas/Ficha/Presentaciones y precios/Comerciales";
            case "PresentacionesMedFragment":
            case "PresentacionesMedFragmentLegacy":
                return "/Medicamentos/Presentaciones/Presentaciones comerciales";
            case "PresentacionesPAFragment":
            case "PresentacionesPAFragmentLegacy":
                return "/PA/Presentaciones y precios/Comerciales";
            case "RegistroBrFragment":
            case "RegistroBrFragmentLegacy":
                return "/Registro/Br";
            case "RegistroCoFragment":
            case "RegistroCoFragmentLegacy":
                return "/Registro/Co";
            case "RegistroDatosFragment":
            case "RegistroDatosFragmentLegacy":
                return "/Registro/Paso uno";
            case "RegistroEsFragment":
            case "RegistroEsFragmentLegacy":
                return "/Registro/Es";
            case "RegistroIntFragment":
            case "RegistroIntFragmentLegacy":
                return "/Registro/Int";
            case "RegistroMxFragment":
            case "RegistroMxFragmentLegacy":
                return "/Registro/Mx";
            case "RespuestasDetailFragment":
            case "RespuestasDetailFragmentLegacy":
                return "/Acne/Respuestas expertas/Detalle";
            case "RespuestasListFragment":
            case "RespuestasListFragmentLegacy":
                return "/Acne/Respuestas expertas";
            case "RespuestasNavFragment":
            case "RespuestasNavFragmentLegacy":
                return "/Acne/Respuestas expertas/Listado Temas";
            case "RetoFragment":
            case "RetoFragmentLegacy":
                return "/Reto";
            case "SDFragment":
            case "SDFragmentLegacy":
                return "/Herramientas/Dosis pediatrica/Especiales";
            case "ToolListFragment":
            case "ToolListFragmentLegacy":
                return "/Herramientas";
            case "ToolsCategoriaListFragment":
            // The label is two string literals joined with +. Java folds this constant expression
            // at compile time into "ToolsCategoriaListFragmentLegacy", so it matches exactly as a
            // single literal would. Case labels must be compile-time constants, so splitting it
            // with any non-constant part would not compile.
            case "ToolsCategoria"
                    + "ListFragmentLegacy":
                return "/Herramientas/Listado";
            case "VacunasHomeFragment":
            case "VacunasHomeFragmentLegacy":
                return "/Vacunas/Home";
            case "VademecumIndexFragment":
            case "VademecumIndexFragmentLegacy":
                 return "/Acne/Vademecum/Listado";
            case "VademecumParentFragment":
            case "VademecumParentFragmentLegacy":
                return  "/Acne/Vademecum";
            case "VerCalculosActivity":
            case "VerCalculosActivityLegacy":
                return "/Herramientas/Dosis pediatrica/DetalleCalculos";
            // Any name not listed above lands here and gets "" back. A newly added screen class
            // therefore returns no path until a case is written for it and for its Legacy variant.
            default:
                return "";
        }
    }
}
