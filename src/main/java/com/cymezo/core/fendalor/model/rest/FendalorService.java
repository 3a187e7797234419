/*
 * Declares an empty interface with no methods for implementers to provide.
 */
package com.cymezo.core.fendalor.model.rest;

public interface FendalorService {

}
