package com.cymezo.core.fendalor.common;

import androidx.core.content.FileProvider;

/**
 *
 * Proveedor de ficheros para compartir ficheros con FileProvider.
 *
 *
 */
public class GenericFileProvider extends FileProvider {
}
