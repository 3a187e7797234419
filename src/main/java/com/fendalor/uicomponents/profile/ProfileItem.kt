/*
 * Models the rows of a profile screen as a sealed hierarchy, so a `when` over ProfileItem can
 * cover every row kind exhaustively. Each subclass overrides the shared properties that it takes
 * in its own constructor, and any it does not override keep the base defaults.
 */
package com.fendalor.uicomponents.profile

sealed class ProfileItem(
    open val name: String,
    open val subName: String = "",
    open val clickable: Boolean = true,
    open val icon: Int = 0,
    open val onCLick: () -> Unit = {}
) {
    // This row passes clickable = false to the base and does not override it, so clickable is
    // always false and onCLick stays the empty default; selections arrive through onChange with an
    // option key.
    data class ProfileItemSelect(
        override val name: String,
        override val subName: String = "",
        override val icon: Int = 0,
        val key: String,
        val value: String,
        val getOptions: () -> Map<String, String>,
        val onChange: (key: String) -> Unit,
    ) : ProfileItem(name, subName, false, icon)

    // As with the select row, clickable is fixed at false, and state changes reach the caller only
    // through onToggle.
    data class ProfileItemSwitch(
        override val name: String,
        override val subName: String = "",
        override val icon: Int = 0,
        val enabled: Boolean = true,
        val onToggle: (isChecked: Boolean) -> Unit = {}
    ) : ProfileItem(name, subName, false, icon)

    data class ProfileItemButton(
        override val name: String,
        override val subName: String = "",
        override val clickable: Boolean = true,
        override val icon: Int = 0,
        val buttonLabel: String = "",
        override val onCLick: () -> Unit = {}
    ) : ProfileItem(name, subName, clickable, icon)

    data class ProfileItemEqualWith(
        override val name: String,
        override val subName: String = "",
        override val clickable: Boolean = true,
        override val icon: Int = 0,
        override val onCLick: () -> Unit = {}
    ) : ProfileItem(name, subName, clickable, icon)

    data class ProfileItemBase(
        override val name: String,
        override val subName: String = "",
        override val clickable: Boolean = true,
        override val icon: Int = 0,
        override val onCLick: () -> Unit = {}
    ) : ProfileItem(name, subName, clickable, icon)
}
