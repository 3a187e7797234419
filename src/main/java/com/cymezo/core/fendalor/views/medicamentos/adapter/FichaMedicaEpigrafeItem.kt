/*
 * Renders one epigraph state as a tappable list row with a title, an icon resolved from the
 * epigraph id and an icon background tinted with the state's iconColor. Two groups of epigraphs
 * get extra handling: one shows an alert marker driven by hasAlert, and the other gets a
 * country-dependent background. A tap hands the whole EpigrafeUIState to the click lambda. The
 * diff treats rows as identical whenever the epigraph id matches.
 */
package com.cymezo.core.fendalor.views.medicamentos.adapter

import android.graphics.PorterDuff
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.blankj.utilcode.util.ColorUtils
import com.cymezo.core.fendalor.R
import com.cymezo.core.fendalor.common.LogFendalor
import com.cymezo.core.fendalor.common.resolveIcon
import com.cymezo.core.fendalor.common.settings.SettingsConstants
import com.cymezo.core.fendalor.model.entities.medicamentos.Epigrafe
import com.cymezo.core.fendalor.views.medicamentos.state.EpigrafeUIState
import com.cymezo.ui.databinding.FichaMedicaListItemBinding
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem

class FichaMedicaEpigrafeItem(val data: EpigrafeUIState, val click: (EpigrafeUIState) -> Unit) :
    BindableItem<FichaMedicaListItemBinding>() {
    override fun bind(viewBinding: FichaMedicaListItemBinding, position: Int) {
        viewBinding.tvName.text = data.title
        // For epigraph 500, alertaFarma is made visible only when hasAlert is exactly 1; otherwise
        // it is hidden. The title and flag are logged for this epigraph only.
        viewBinding.alertaFarma.isVisible = false
        if (data.idEpigrafe == Epigrafe.EPI_ADVERTENCIAS) {
            LogFendalor.d(
                "FichaMedicaEpigrafeItem",
                "Nombre: ${data.title} hasAlert: ${data.hasAlert}"
            )
            if (data.hasAlert == 1) {
                viewBinding.alertaFarma.isVisible = true
            }
        }else if(data.idEpigrafe == Epigrafe.EPI_PRESENTACIONES || data.idEpigrafe == Epigrafe.EPI_PRESENTACIONES_PRECIOS){
            // Epigraphs 668 and 501 get the fendalor_blue_20 background only when the stored user
            // country equals "MX".
            if(SettingsConstants.getCountryUser(viewBinding.root.context) == "MX") {
                viewBinding.root.setBackgroundColor(ContextCompat.getColor(viewBinding.root.context,R.color.fendalor_blue_20))
            }
        }
        // The background takes iconColor at half alpha while the icon below takes it at full
        // strength. This makes the glyph stand out against a lighter fill of the same hue.
        viewBinding.iconBg.background.setColorFilter(
            ColorUtils.setAlphaComponent(ContextCompat.getColor(viewBinding.root.context, data.iconColor), .5f),
            PorterDuff.Mode.SRC_ATOP
        )

        viewBinding.icon.setImageDrawable(
            ContextCompat.getDrawable(
                viewBinding.root.context,
                data.idEpigrafe.resolveIcon()
            )
        )
        viewBinding.icon.setColorFilter(
            ContextCompat.getColor(viewBinding.root.context, data.iconColor),
            PorterDuff.Mode.SRC_IN
        )

        viewBinding.root.setOnClickListener {
            click(data)
        }
    }

    override fun getLayout(): Int {
        return R.layout.ficha_medica_list_item
    }

    override fun initializeViewBinding(view: View): FichaMedicaListItemBinding {
        return FichaMedicaListItemBinding.bind(view)
    }

    override fun isSameAs(other: Item<*>): Boolean {
        return hasSameContentAs(other)
    }

    override fun hasSameContentAs(other: Item<*>): Boolean {
        // Only the epigraph id is compared, so a diff does not rebind a row whose title, color or
        // alert flag changed under the same id. isSameAs reuses this check.
        return data.idEpigrafe == (other as FichaMedicaEpigrafeItem).data.idEpigrafe
    }
}
