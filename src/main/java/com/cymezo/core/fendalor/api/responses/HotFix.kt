/*
 * Describes one entry of AppVersion.update as five strings, each with a default, so HotFix() needs
 * no arguments.
 */
package com.cymezo.core.fendalor.api.responses

data class HotFix(
    val app_type: String = "Test",
    val changed: String = "",
    val url: String = "https://cdn.updates.example/hotfix/251/HF_MX_251017_251018.sql",
    val version_destino: String = "253502",
    val version_origen: String = "253501"
)
