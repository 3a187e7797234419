/*
 * Renders a principio activo as a chip in a horizontal Groupie list, with a left icon chosen by
 * its tipo and its nombre as label. A null entry shows a "show all" label instead, and a click
 * passes the item's data, which may be null, to the click callback.
 */
package com.cymezo.core.fendalor.views.medicamentos.adapter

import android.view.View
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.StringUtils
import com.cymezo.core.fendalor.R
import com.cymezo.core.fendalor.model.entities.medicamentos.PrincipioActivo
import com.cymezo.ui.databinding.FichaMedicaPaListItemBinding
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem

class FichaMedicaPaHorizoltalItem(
    val data: PrincipioActivo?, val click: (PrincipioActivo?) -> Unit
) : BindableItem<FichaMedicaPaListItemBinding>() {
    override fun getLayout() = R.layout.ficha_medica_pa_list_item
    /**
     * Identity and content are both decided by id alone, so two entries with equal ids count as
     * the same unchanged row, and two null entries match because null equals null.
     */
    override fun isSameAs(other: Item<*>) = hasSameContentAs(other)
    override fun hasSameContentAs(other: Item<*>): Boolean {
        return data?.id == (other as FichaMedicaPaHorizoltalItem).data?.id

    }

    override fun bind(binding: FichaMedicaPaListItemBinding, position: Int) {

        // Only a tipo of exactly "pa" gets ic_pa. Any other tipo, a null tipo and the null "show
        // all" entry all fall to the combinacion icon.
        if (data?.tipo == "pa") {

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


        // A null item stands for the "show all" entry
        if (data == null) {
            binding.tvName.text = StringUtils.getString(R.string.mostrar_todos_pa)
        } else {
            binding.tvName.text = data.nombre
        }
        // The listener is set again on every bind so a reused view never keeps the callback of an
        // earlier item.
        binding.root.setOnClickListener {
            click.invoke(data)
        }
    }

    override fun initializeViewBinding(view: View): FichaMedicaPaListItemBinding {
        return FichaMedicaPaListItemBinding.bind(view)
    }
}
