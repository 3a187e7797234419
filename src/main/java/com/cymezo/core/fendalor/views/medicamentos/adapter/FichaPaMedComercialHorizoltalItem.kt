/*
 * Renders a commercial medicine name as a plain text chip in the horizontal layout. A null entry
 * shows a "see all commercial names" label, and clicks pass the item's data, possibly null, to the
 * callback.
 */
package com.cymezo.core.fendalor.views.medicamentos.adapter

import android.view.View
import com.blankj.utilcode.util.StringUtils
import com.cymezo.core.fendalor.R
import com.cymezo.core.fendalor.model.entities.medicamentos.Medicamento
import com.cymezo.ui.databinding.FichaMedicaPaListItemBinding
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem

class FichaPaMedComercialHorizoltalItem(
    val data: Medicamento?, val click: (Medicamento?) -> Unit
) : BindableItem<FichaMedicaPaListItemBinding>() {
    override fun getLayout() = R.layout.ficha_medica_pa_list_item
    override fun isSameAs(other: Item<*>) = hasSameContentAs(other)
    override fun hasSameContentAs(other: Item<*>): Boolean {
        // Rows are matched by id alone, and two null "see all" entries count as the same row.
        return data?.id == (other as FichaPaMedComercialHorizoltalItem).data?.id

    }

    override fun bind(binding: FichaMedicaPaListItemBinding, position: Int) {
        // All four compound drawables are cleared because this layout is also bound with a left
        // icon elsewhere, and a reused view would otherwise keep it.
        binding.tvName.setCompoundDrawablesWithIntrinsicBounds(
            null,
            null,
            null,
            null
        )


        // A null item stands for the "show all" entry
        if (data == null) {
            binding.tvName.text = StringUtils.getString(R.string.ver_todos_los_nombres_comerciales)
        } else {
            binding.tvName.text = data.name
        }
        // The listener is set again on each bind so it always points at this item's data.
        binding.root.setOnClickListener {
            click.invoke(data)
        }
    }

    override fun initializeViewBinding(view: View): FichaMedicaPaListItemBinding {
        return FichaMedicaPaListItemBinding.bind(view)
    }
}
