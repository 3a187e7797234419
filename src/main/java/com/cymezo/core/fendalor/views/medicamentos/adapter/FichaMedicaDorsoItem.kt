/*
 * Renders one MedicamentDetail as a text row with its icon background hidden. Its tipo, idParent
 * and tieneFicha decide whether the row shows an arrow and reacts to taps. Only rows that show the
 * arrow get a click listener, which hands the same MedicamentDetail back to the caller.
 */
package com.cymezo.core.fendalor.views.medicamentos.adapter

import android.view.View
import androidx.core.view.isVisible
import com.cymezo.core.fendalor.R
import com.cymezo.core.fendalor.model.entities.medicamentos.MedicamentDetail
import com.cymezo.ui.databinding.FichaMedicaListItemBinding
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem

class FichaMedicaDorsoItem(val data: MedicamentDetail, val click: (MedicamentDetail) -> Unit): BindableItem<FichaMedicaListItemBinding>() {
    override fun bind(viewBinding: FichaMedicaListItemBinding, position: Int) {
        viewBinding.iconBg.isVisible = false
        viewBinding.tvName.text = data.texto
        // Bound views are recycled, so the listener is cleared first. Without this, a
        // non-clickable row could keep the listener of an earlier clickable one.
        viewBinding.root.setOnClickListener(null)
        // Every generico entry is a plain label, and so are categoria and atc entries whose
        // idParent is empty. All other cases fall through to the tieneFicha check.
        when {
            data.tipo == "generico" -> {
                viewBinding.arrow.isVisible = false
            }
            data.tipo == "categoria" && data.idParent == "" -> {
                viewBinding.arrow.isVisible = false
            }
            data.tipo == "atc" && data.idParent == "" -> {
                viewBinding.arrow.isVisible = false
            }
            else -> {
                // A null tieneFicha counts as having a record, so the row is clickable. A value of
                // 0 disables the row, and any other value, for example 1 or 2, enables it.
                if(data.tieneFicha != null)
                {
                    if(data.tieneFicha != 0)
                    {
                        viewBinding.arrow.isVisible = true
                        viewBinding.root.setOnClickListener {
                            click(data)
                        }
                    }else{
                        viewBinding.arrow.isVisible = false
                    }
                }else{
                    viewBinding.arrow.isVisible = true
                    viewBinding.root.setOnClickListener {
                        click(data)
                    }
                }

            }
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
        return data.id == (other as FichaMedicaDorsoItem).data.id
    }

}
