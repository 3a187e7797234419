package com.taldedor.android.stwidoctus.visortemas.interfaces;

/**
 * Definición de la interfaz para "envolver" los diferentes IDs de temas
 */
public interface ContextoVisorTemas {
    /**
     * Esquema que se montará sobre la URL para acceder a los deeplinks
     *
     * @return Scheme de acceso a deeplinks
     */
    String getDeepLinkScheme();

    /**
     * Método para obtener el nombre de la base de datos de la aplicación web. Se requiere para cargar correctamente el objeto dentro
     * de esta también.
     *
     * @return Nombre de la base de datos a instalar o descargar para este tema
     */
    String getDbName();

    /**
     * Obtiene la versión de la base de datos que está contenida en esta aplicación
     *
     * @return Versión actual de la base de datos
     */
    public String getVersionPackedDB();
    /**
     * Este método devuelve la versión actual de la base de datos empaquetada en la aplicación
     *
     * @return Versión actual de la base de datos empaquetada
     */
    public int getDbVersion();

    /**
     * Este método permitirá devolver el hint definido para el buscador
     *
     * @return Identificador del String que se especifica como hint en el buscador
     */
    Integer getHintBuscador();

    /**
     * Este método permitirá devolver el identificador de recurso para el título definido para la ActionBar
     *
     * @return Identificador de recurso con el string definido como título.
     */
    Integer getIdTituloActionBarTema();

    /**
     * Método para distinguir el nombre de la versión con el que se definirá el CSS para este tema.
     *
     * @return Nombre del CSS a utilizar para este tema
     */
    String getEstilo_css();

    /**
     * Tema (estilo) con el que se muestran las activities del visor para este contexto
     *
     * @return Identificador del recurso de estilo, 0 para mantener el de la activity
     */
    int getIdTema();

    /**
     * Este método permitirá definir el Intent al que se apuntará cuando se realice una búsqueda o deeplink en el que no se ha definido explícitamente el contenido origen, o que
     * se apunta directamente a un nivel del tema
     */
    public String getIntentHome();

    /**
     * Como todo enum tendremos el método de obtener el nombre del valor enumerado
     *
     * @return Nombre del valor enumerado
     */
    public String name();

    /**
     * Como todo enum tendremos el método de obtener el índice ordinal del valor enumerado
     *
     * @return Índice ordinal del valor enumerado
     */
    public int ordinal();
}
