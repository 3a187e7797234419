/*
 * Renders one InteraccionesUIState as a tappable list row in the shared ficha_medica_list_item
 * layout. Every row uses the primary-high color, at full strength for the icon and at half alpha
 * for the background. The icon drawable is chosen from the state id. A tap passes the whole state
 * to the click lambda, and the id alone drives both diff callbacks.
 */
package com.cymezo.core.fendalor.views.medicamentos.adapter

import android.graphics.PorterDuff
import android.view.View
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.ColorUtils
import com.cymezo.core.fendalor.R
import com.cymezo.core.fendalor.views.medicamentos.ID_BTN_CONSEJOS
import com.cymezo.core.fendalor.views.medicamentos.ID_BTN_INTERACCIONES
import com.cymezo.core.fendalor.views.medicamentos.ID_BTN_NOTAS
import com.cymezo.core.fendalor.views.medicamentos.state.InteraccionesUIState
import com.cymezo.ui.databinding.FichaMedicaListItemBinding
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem

class FichaMedicaInteraccionesItem(val data: InteraccionesUIState, val click: (InteraccionesUIState) -> Unit): BindableItem<FichaMedicaListItemBinding>() {
    override fun bind(viewBinding: FichaMedicaListItemBinding, position: Int) {
        viewBinding.tvName.text = data.title
        val colorIcon = ContextCompat.getColor(viewBinding.root.context,R.color.color_primary_high)
        val colorBg = ColorUtils.setAlphaComponent(ContextCompat.getColor(viewBinding.root.context,R.color.color_primary_high),.5f)
        // SRC_ATOP keeps the background's own transparency and only recolors its visible pixels.
        viewBinding.iconBg.background.setColorFilter( colorBg , PorterDuff.Mode.SRC_ATOP)
        // ID_BTN_CONSEJOS and ID_BTN_NOTAS share the combinacion drawable, while
        // ID_BTN_INTERACCIONES gets its own icon. Any other id falls back to ic_calculadora.
        when (data.id) {
            ID_BTN_INTERACCIONES -> viewBinding.icon.setImageDrawable(ContextCompat.getDrawable(viewBinding.root.context,R.drawable.ic_interacciones))
            ID_BTN_CONSEJOS -> viewBinding.icon.setImageDrawable(ContextCompat.getDrawable(viewBinding.root.context,R.drawable.combinacion))
            ID_BTN_NOTAS -> viewBinding.icon.setImageDrawable(ContextCompat.getDrawable(viewBinding.root.context,R.drawable.combinacion))
            else -> viewBinding.icon.setImageDrawable(ContextCompat.getDrawable(viewBinding.root.context,R.drawable.ic_calculadora))
        }
        // SRC_IN keeps the icon's shape while replacing its color, so every branch above ends up
        // the same tint.
        viewBinding.icon.setColorFilter( colorIcon , PorterDuff.Mode.SRC_IN)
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
        // Equal ids mean both the same row and the same content, so a diff does not rebind a row
        // whose title changed under the same id.
        return data.id == (other as FichaMedicaInteraccionesItem).data.id
    }

}
