package com.cymezo.core.fendalor.model.entities.user

/**
 * Local sponsor entity built from the API's Patrocinadore: name, logo urls and description.
 */
class Patrocinador {
    var name: String? = null
    var urlLogo: String? = null
    var urlLogo2: String? = null
    var description: String? = null
}
