package com.cymezo.core.fendalor.domain.profile

data class ModuleVersions(
    val type: ModuleType,
    val moduleName: String = "", // app name for example
    val moduleVersion: String = "", // version for example
    val serviceName: Class<Any>? = null,
    val enabled: Boolean = false,
)
