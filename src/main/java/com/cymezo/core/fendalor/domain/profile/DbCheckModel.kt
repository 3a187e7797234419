/*
 * Mutable holder, with empty or false defaults, for SQL hotfix entries, two update flags and
 * string data.
 */
package com.cymezo.core.fendalor.domain.profile

import java.util.HashMap

data class DbCheckModel(
    var sqlHotfixes: List<HashMap<String, String>> = emptyList(),
    var shouldUpdate: Boolean = false,
    var updated: Boolean = false,
    var data: Map<String, String> = mapOf()
)
