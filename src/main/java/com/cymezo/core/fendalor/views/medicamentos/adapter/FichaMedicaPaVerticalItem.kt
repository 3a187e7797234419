/*
 * Renders a non-null principio activo as a row in a vertical Groupie list. It hides the icon
 * background, picks a left icon on the name by tipo, shows the nombre and forwards row clicks to
 * the callback.
 */
package com.cymezo.core.fendalor.views.medicamentos.adapter

import android.view.View
import androidx.core.content.ContextCompat
import com.cymezo.core.fendalor.R
import com.cymezo.core.fendalor.model.entities.medicamentos.PrincipioActivo
import com.cymezo.ui.databinding.FichaMedicaListItemBinding
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem

class FichaMedicaPaVerticalItem(
    val data: PrincipioActivo, val click: (PrincipioActivo) -> Unit
) : BindableItem<FichaMedicaListItemBinding>() {
    override fun getLayout() = R.layout.ficha_medica_list_item
    /**
     * Rows are matched and judged unchanged by id alone, so a change to nombre or tipo under the
     * same id is not seen as new content.
     */
    override fun isSameAs(other: Item<*>) = hasSameContentAs(other)
    override fun hasSameContentAs(other: Item<*>): Boolean {
        return data.id == (other as FichaMedicaPaVerticalItem).data.id
    }

    override fun bind(binding: FichaMedicaListItemBinding, position: Int) {

        // This is set on every bind because the row view can be reused from another item of the
        // same layout.
        binding.iconBg.visibility = View.GONE


        // A tipo of exactly "pa" gets ic_pa, and every other value, null included, gets the
        // combinacion icon.
        if (data.tipo == "pa") {

            binding.tvName.setCompoundDrawablesWithIntrinsicBounds(
                ContextCompat.getDrawable(binding.root.context, R.drawable.ic_pa),
                null,
                null,
                null
            )
        } else {
            binding.tvName.setCompoundDrawablesWithIntrinsicBounds(
                ContextCompat.getDrawable(binding.root.context, R.drawable.combinacion),
                null,
                null,
                null
            )
        }

        binding.tvName.text = data.nombre
        binding.root.setOnClickListener {
            click.invoke(data)
        }
    }

    override fun initializeViewBinding(view: View): FichaMedicaListItemBinding {
        return FichaMedicaListItemBinding.bind(view)
    }
}
