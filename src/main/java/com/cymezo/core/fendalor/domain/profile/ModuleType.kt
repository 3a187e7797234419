/*
 * Enumerates the values a ModuleVersions entry can hold in its type field.
 */
package com.cymezo.core.fendalor.domain.profile

enum class ModuleType {
    ReceivePushNotifications, ApplicationVersion,DBVersion,ToolsVersion,LastUpdate,ForceBGUpdate,DebugScreen, Other
}
