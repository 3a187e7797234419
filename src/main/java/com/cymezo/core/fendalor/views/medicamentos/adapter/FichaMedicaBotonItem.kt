/*
 * Renders one epigraph of a drug record as a tappable button whose icon and background are tinted
 * by epigraph type. bind picks a color resource from the epigraph id and applies it to both the
 * background and the resolved icon. It then wires the row so that a tap reports only the epigraph
 * id. The diff callbacks split identity (same epigraph id) from content (equal state), so a button
 * whose state changes is rebound in place rather than replaced.
 */
package com.cymezo.core.fendalor.views.medicamentos.adapter

import android.graphics.PorterDuff
import android.view.View
import androidx.core.content.ContextCompat
import com.cymezo.core.fendalor.R
import com.cymezo.core.fendalor.common.resolveIcon
import com.cymezo.core.fendalor.model.entities.medicamentos.Epigrafe
import com.cymezo.core.fendalor.views.medicamentos.state.EpigrafeUIState
import com.cymezo.ui.databinding.FichaMedicaInfoItemBinding
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem

class FichaMedicaBotonItem(val data: EpigrafeUIState, val click: (Int) -> Unit) :
    BindableItem<FichaMedicaInfoItemBinding>() {
    override fun bind(viewBinding: FichaMedicaInfoItemBinding, position: Int) {
        viewBinding.tvName.text = data.title
        // Both dosage epigraphs (plain and combination) map to the primary color and the two
        // presentation epigraphs map to green. Every other id falls back to orange.
        val colorIconByEpigrafe =
            when (data.idEpigrafe) {
                Epigrafe.EPI_POSOLOGIA                      -> R.color.color_primary_high
                Epigrafe.EPI_PRESENTACIONES_PRECIOS         -> R.color.color_extended_green
                Epigrafe.EPI_PRESENTACIONES                 -> R.color.color_extended_green
                Epigrafe.EPI_POSOLOGIA_COMBINACION          -> R.color.color_primary_high
                else                                        -> R.color.color_extended_orange
            }
        // SRC_ATOP tints only the opaque pixels of the background, so its outline is kept. The
        // icon below uses SRC_IN, so the drawable keeps its shape but takes the same color.
        viewBinding.iconBg.background.setColorFilter(
            ContextCompat.getColor(viewBinding.root.context, colorIconByEpigrafe),
            PorterDuff.Mode.SRC_ATOP
        )
        viewBinding.imvIcon.setImageDrawable(
            ContextCompat.getDrawable(
                viewBinding.root.context,
                data.idEpigrafe.resolveIcon()
            )
        )
        viewBinding.imvIcon.setColorFilter(
            ContextCompat.getColor(viewBinding.root.context, colorIconByEpigrafe),
            PorterDuff.Mode.SRC_IN
        )
        viewBinding.root.setOnClickListener {
            click(data.idEpigrafe)
        }
    }

    override fun getLayout(): Int {
        return R.layout.ficha_medica_info_item
    }

    override fun initializeViewBinding(view: View): FichaMedicaInfoItemBinding {
        return FichaMedicaInfoItemBinding.bind(view)
    }

    /**
     * The same row is the button of the same epigraph; its content is unchanged only while its
     * state (title, id, icon color, alert) is equal.
     */
    override fun hasSameContentAs(other: Item<*>): Boolean {
        return data == (other as? FichaMedicaBotonItem)?.data
    }

    override fun isSameAs(other: Item<*>): Boolean {
        return data.idEpigrafe == (other as? FichaMedicaBotonItem)?.data?.idEpigrafe
    }
}
