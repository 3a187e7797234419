package com.taldedor.android.threeways.stwidoctus.tools;

/**
 * Interface que traspasa la implementación de los métodos necesarios para un WebViewFragment separable
 * hacia la clase contenedora del mismo
 */
public interface STWWebViewFragment {
    /**
     * Lets the container ask whether goBack has a previous page to show.
     */
    boolean canGoBack();
    void goBack();
}
