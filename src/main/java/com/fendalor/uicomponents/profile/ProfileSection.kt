/*
 * Draws a titled card of profile settings rows, where each row's layout and behaviour depend on
 * the subtype of its ProfileItem. ProfileSection picks the card style and hands the list to
 * GenerateColumn, which stacks a ProfileSectionRow per item with dividers in between.
 * ProfileSectionRow chooses the layout by subtype and passes select items on to
 * ProfileItemSelectView. Switch and select rows keep their own on-screen state in remember, seeded
 * once from the item, and report user changes back through the item's callbacks.
 */
package com.fendalor.uicomponents.profile

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.cymezo.ui.R
import com.fendalor.uicomponents.share.noRippleClickable
import com.fendalor.uicomponents.theme_compose.backgroundBaseALt
import com.fendalor.uicomponents.theme_compose.colorBorderBase
import com.fendalor.uicomponents.theme_compose.colorPrimaryHigh
import com.fendalor.uicomponents.theme_compose.contentMid
import com.fendalor.uicomponents.theme_compose.contentOnColor
import com.fendalor.uicomponents.theme_compose.fendalorTypography
import com.fendalor.uicomponents.theme_compose.lightContentHigh
import com.fendalor.uicomponents.theme_compose.lowXS
import com.fendalor.uicomponents.theme_compose.midAlt
import com.fendalor.uicomponents.theme_compose.surfaceBlueLow

/**
 * The default arguments supply a sample title and one row of each of four subtypes, so calling
 * this with no arguments still draws a full card.
 */
@Composable
fun ProfileSection(
    modifier: Modifier = Modifier,
    title: String = "Preferencias",
    items: List<ProfileItem> = listOf(
        ProfileItem.ProfileItemBase(
            name = "Nombre",
            subName = "Tomás",
            clickable = true,
            icon = R.drawable.ic_especialidad
        ),
        ProfileItem.ProfileItemButton(
            name = "Nombre",
            subName = "Lucía Romero",
            clickable = true,
            icon = R.drawable.ic_especialidad,
            buttonLabel = "sdsdf"
        ),
        ProfileItem.ProfileItemSwitch(
            name = "Nombre",
            subName = "Lucía Romero",
            icon = R.drawable.ic_especialidad
        ),
        ProfileItem.ProfileItemSelect(
            icon = R.drawable.icon_gif,
            key = "debug_ads_selector",
            name = "(Debug) Contenido forzado para banner ads",
            subName = "Lucía Romero",
            value = "Claro",
            getOptions = {
                mapOf(
                    "Claro" to "Claro",
                    "Oscuro" to "Oscuro",
                    "Sistema" to "Sistema"
                )
            }
        ) {
        }
    ),
    outlined: Boolean = true
) {
    Column(
        modifier = modifier.padding(vertical = 14.dp)
    )
    {
        // An empty title drops the header Text along with its 12dp bottom gap, so the card starts
        // right under the 14dp column padding.
        if (title.isNotEmpty()) {
            Text(
                text = title,
                modifier = Modifier.padding(bottom = 12.dp),
                color = contentMid,
                style = midAlt.titleSmall
            )
        }

        // Both branches use the same backgroundBaseALt container color and the same content. Only
        // the outlined card draws the 1dp colorBorderBase border, while the elevated card gets its
        // depth from elevation instead.
        if (!outlined) {
            ElevatedCard(
                    colors = CardDefaults.cardColors(
                        backgroundBaseALt
                    )
                ) {
                    GenerateColumn(items)
                }
        } else {
            OutlinedCard(
                colors = CardDefaults.outlinedCardColors(
                    backgroundBaseALt
                ),
                border = BorderStroke(1.dp, colorBorderBase)
            ) {
                GenerateColumn(items)
            }
        }
    }
}

@Composable
fun GenerateColumn(items: List<ProfileItem>) {
    Column {
        // Dividers go only between rows. With three items lastIndex is 2, so dividers follow
        // indexes 0 and 1 but not 2. A single item gets none, and an empty list draws an empty
        // card.
        for ((index, item) in items.withIndex()) {
            ProfileSectionRow(item)
            if (index < items.lastIndex) {
                Divider(
                    thickness = 1.dp,
                    color = colorBorderBase
                )
            }
        }
    }
}

@Composable
fun ProfileSectionRow(
    item: ProfileItem = ProfileItem.ProfileItemSwitch(
        name = "Nombre",
        subName = "Lucía Romero",
        icon = R.drawable.ic_especialidad
    )
) {
    // Every Text below that sets no style of its own inherits titleSmall from here. The button and
    // select labels set their own style, so this default does not reach them.
    ProvideTextStyle(fendalorTypography.titleSmall) {
        // A clickable item gets a ripple and calls onCLick on the whole full-width row. Any other
        // item gets noRippleClickable with an empty handler instead of no modifier at all.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .then(
                    if (item.clickable)
                        Modifier.clickable {
                            item.onCLick()
                        }
                    else
                        Modifier.noRippleClickable { }
                )
        ) {
            Row(
                modifier = Modifier.padding(horizontal = 14.dp, vertical = 12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The icon is drawn only for a resource id above zero. Passing 0 leaves out the
                // image and its 8dp end padding, so the text starts at the row's 14dp inset.
                if (item.icon > 0) {
                    Image(
                        painter = painterResource(item.icon),
                        contentDescription = "",
                        modifier = Modifier.padding(end = 8.dp),
                        colorFilter = ColorFilter.tint(colorPrimaryHigh)
                    )
                }

                // Subtypes not named in a branch, such as ProfileItemBase in the default list,
                // fall through to the else layout.
                when (item) {
                    is ProfileItem.ProfileItemSwitch -> {
                        // remember has no key here, so checked takes item.enabled only on first
                        // composition. After that the switch shows its own last value, even if a
                        // recomposed item at this position carries a different enabled.
                        var checked by remember { mutableStateOf(item.enabled) }

                        Text(
                            text = item.name,
                            modifier = Modifier.weight(1f),
                            color = lightContentHigh
                        )

                        // onToggle runs before the local state flips, and checked is set whatever
                        // the callback does. The first two positional colors are the checked thumb
                        // and track colors. scale(0.7f) shrinks only the drawing, so the switch
                        // still takes its full measured space in the row.
                        Switch(
                            checked = checked,
                            onCheckedChange = {
                                item.onToggle(it)
                                checked = it
                            },
                            modifier = Modifier.scale(0.7f),
                            colors = SwitchDefaults.colors(
                                contentOnColor,
                                colorPrimaryHigh,
                                uncheckedThumbColor = contentOnColor,
                                uncheckedTrackColor = Color.LightGray,
                                uncheckedBorderColor = Color.LightGray
                            )
                        )
                    }

                    is ProfileItem.ProfileItemButton -> {
                        // weight(1f) lets the name column take all width the icon and button leave
                        // over, which pushes the button to the row's end.
                        Column(modifier = Modifier.weight(1f)) {
                            Text(text = item.name, color = lightContentHigh)
                            // An empty subName leaves a single-line name, so the row is shorter
                            // than rows that have a second line.
                            if (item.subName.isNotEmpty())
                                Text(
                                    text = item.subName,
                                    style = lowXS.titleSmall.copy(color = contentMid)
                                )
                        }

                        // The button calls the same onCLick as the row. On a clickable item, both
                        // a tap on the button and a tap elsewhere on the row reach that handler.
                        Button(
                            onClick = { item.onCLick() },
                            shape = RoundedCornerShape(10.dp),
                            colors = ButtonDefaults.buttonColors(
                                containerColor = surfaceBlueLow
                            ),
                        ) {
                            Text(text = item.buttonLabel)
                        }
                    }

                    is ProfileItem.ProfileItemEqualWith -> {
                        // Both texts carry weight(1f), so they split the width left after the icon
                        // and chevron equally. With 300dp left over, each gets 150dp, and the
                        // value is right-aligned in its half.
                        Text(
                            text = item.name,
                            modifier = Modifier.weight(1f),
                            color = lightContentHigh
                        )

                        Text(
                            text = item.subName,
                            modifier = Modifier.weight(1f),
                            color = lightContentHigh,
                            textAlign = TextAlign.End
                        )

                        // The chevron appears only for clickable items and takes 32dp in total
                        // (8dp padding plus a 24dp icon) before the weighted texts share what
                        // remains.
                        if (item.clickable) {
                            Icon(
                                painter = painterResource(id = R.drawable.chevron_right),
                                contentDescription = "",
                                modifier = Modifier
                                    .padding(start = 8.dp)
                                    .size(24.dp),
                                tint = lightContentHigh
                            )
                        }
                    }

                    is ProfileItem.ProfileItemSelect -> {
                        // The select view lays out its own full-width row with an extra 8dp of
                        // vertical padding on top of this row's 12dp.
                        ProfileItemSelectView(item)
                    }

                    else -> {
                        // The name is not weighted, so it keeps its natural width. The subName
                        // fills the rest right-aligned, which means a long name narrows the space
                        // left for the value.
                        Text(text = item.name, color = lightContentHigh)
                        Text(
                            text = item.subName,
                            modifier = Modifier.weight(1f),
                            color = contentMid,
                            textAlign = TextAlign.End
                        )
                        if (item.clickable) {
                            Icon(
                                painter = painterResource(id = R.drawable.chevron_right),
                                contentDescription = "",
                                modifier = Modifier
                                    .padding(start = 8.dp)
                                    .size(24.dp),
                                tint = lightContentHigh
                            )
                        }
                    }
                }
            }

        }
    }
}

@Composable
fun ProfileItemSelectView(item: ProfileItem.ProfileItemSelect) {

    // key ties the remembered value and expanded to item.key. An item with a different key at the
    // same position starts with fresh state, not the previous item's selection.
    key(item.key)
    {
        // value starts as item.value and later holds the label of the last picked option. The
        // button always shows this local text, not a fresh read from the item.
        var value by remember { mutableStateOf(item.value) }
        // The menu starts closed. The button sets this to true, and both a dismiss and a picked
        // option set it back to false.
        var expanded by remember { mutableStateOf(false) }

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) lets the name take all space the button does not, and Ellipsis marks text
            // cut off when it still does not fit.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = item.name,
                    modifier = Modifier.padding(end = 8.dp),
                    color = lightContentHigh,
                    overflow = TextOverflow.Ellipsis
                )
            }

            // The Box wraps the button and the menu together so the DropdownMenu opens next to the
            // button that opened it.
            Box {
                Button(
                    onClick = { expanded = true },
                    shape = RoundedCornerShape(10.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = surfaceBlueLow
                    ),
                ) {
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.spacedBy(9.dp)
                    ) {
                        Text(
                            text = value,
                            style = fendalorTypography.labelLarge.copy(
                                color = colorPrimaryHigh,
                                fontSize = 14.sp,
                                lineHeight = 20.sp
                            )
                        )
                    }
                }

                DropdownMenu(
                    expanded = expanded,
                    onDismissRequest = { expanded = false }
                ) {
                    // getOptions is called each time the menu content composes. Each map entry
                    // gives the option key passed to onChange and the label that is displayed, in
                    // the map's iteration order, which for mapOf is insertion order. A click
                    // stores the label, reports the key, then closes the menu.
                    item.getOptions().forEach { (option, label) ->
                        DropdownMenuItem(
                            text = {
                                Text(text = label)
                            },
                            onClick = {
                                value = label
                                item.onChange(option)
                                expanded = false
                            }
                        )
                    }
                }
            }
        }
    }
}
