/*
 * Shows one active ingredient as a list row, with its name beside a fixed active-ingredient icon.
 * Tapping the row hands that same PrincipioActivo to the click lambda.
 */
package com.cymezo.core.fendalor.views.medicamentos.adapter

import android.view.View
import com.cymezo.core.fendalor.R
import com.cymezo.core.fendalor.model.entities.medicamentos.PrincipioActivo
import com.cymezo.ui.databinding.FichaMedicaListItemBinding
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem

class FichaCombiPaItem(val data: PrincipioActivo, val click: (PrincipioActivo) -> Unit): BindableItem<FichaMedicaListItemBinding>() {
    override fun bind(viewBinding: FichaMedicaListItemBinding, position: Int) {
        viewBinding.tvName.text = data.nombre
        viewBinding.icon.setImageResource(R.drawable.ic_pa)
        viewBinding.root.setOnClickListener {
            click(data)
        }
    }

    override fun getLayout(): Int {
        return R.layout.ficha_medica_list_item
    }

    override fun initializeViewBinding(view: View): FichaMedicaListItemBinding{
        return FichaMedicaListItemBinding.bind(view)
    }

    override fun isSameAs(other: Item<*>): Boolean {
        return hasSameContentAs(other)
    }

    override fun hasSameContentAs(other: Item<*>): Boolean {
        // Only the id is compared, so a diff does not rebind a row whose name changed under the
        // same id. isSameAs reuses this check, so identity and content always agree.
        return data.id == (other as FichaCombiPaItem).data.id
    }

}
