/*
 * Renders a commercial medicine name as a row in the shared list layout with a fixed icon. The row
 * shows an arrow and passes clicks to the callback only when tieneFicha is 1.
 */
package com.cymezo.core.fendalor.views.medicamentos.adapter

import android.view.View
import com.cymezo.core.fendalor.R
import com.cymezo.core.fendalor.model.entities.medicamentos.Medicamento
import com.cymezo.ui.databinding.FichaMedicaListItemBinding
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem

class FichaNombreComercialItem(
    val data: Medicamento, val click: (Medicamento) -> Unit
) : BindableItem<FichaMedicaListItemBinding>() {
    override fun getLayout() = R.layout.ficha_medica_list_item
    override fun isSameAs(other: Item<*>) = hasSameContentAs(other)
    override fun hasSameContentAs(other: Item<*>): Boolean {
        return data.id == (other as FichaNombreComercialItem).data.id
    }

    override fun bind(binding: FichaMedicaListItemBinding, position: Int) {
        // The icon background is cleared and the fixed icon is set on each bind so nothing from a
        // reused row's earlier item stays visible.
        binding.iconBg.background = null

        binding.icon.setImageResource(R.drawable.icon)

        binding.tvName.text = data.name

        // The arrow is hidden and the listener removed before the check, so a reused row that was
        // clickable does not stay clickable.
        binding.arrow.visibility=View.GONE
        binding.root.setOnClickListener(null)
        // Only items that have a detail sheet show the arrow and react to clicks
        data.tieneFicha?.let {
            if (it == 1) {

                binding.arrow.visibility=View.VISIBLE
                binding.root.setOnClickListener {
                    click.invoke(data)
                }
            }
        }
    }

    override fun initializeViewBinding(view: View): FichaMedicaListItemBinding {
        return FichaMedicaListItemBinding.bind(view)
    }
}
