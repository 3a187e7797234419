/*
 * Renders one titled group of MedicamentDetail rows as a card holding its own nested RecyclerView.
 * The map entry's key becomes the title. Its value list becomes FichaMedicaDorsoItem rows fed to
 * this section's own GroupieAdapter, and each row's tap is forwarded to the same click lambda.
 */
package com.cymezo.core.fendalor.views.medicamentos.adapter

import android.view.View
import com.cymezo.core.fendalor.R
import com.cymezo.core.fendalor.model.entities.medicamentos.MedicamentDetail
import com.cymezo.core.fendalor.views.listdividers.LineDividerItemDecorator
import com.cymezo.ui.databinding.FichaMedicaDorsoItemBinding
import com.xwray.groupie.GroupieAdapter
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem

class FichaMedicaDorsoSection(val data: Map.Entry<String, List<MedicamentDetail>>, val click: (MedicamentDetail) -> Unit) : BindableItem<FichaMedicaDorsoItemBinding>() {
    override fun bind(viewBinding: FichaMedicaDorsoItemBinding, position: Int) {
        viewBinding.tvTitle.text = data.key
        viewBinding.rvInteractividad.adapter = adapter
        // Recycled views keep their decorations, so the divider is added only when none is
        // present. Otherwise every rebind would stack one more divider.
        if (viewBinding.rvInteractividad.itemDecorationCount == 0) {
            viewBinding.rvInteractividad.addItemDecoration(LineDividerItemDecorator(viewBinding.root.context,R.drawable.line_divider))
        }
        // updateAsync computes the diff against the adapter's current rows asynchronously, using
        // the id comparison of FichaMedicaDorsoItem.
        adapter.updateAsync(data.value.map {
            FichaMedicaDorsoItem(it) {medicament ->
                click(medicament)
            }
        })
    }

    override fun getLayout(): Int {
        return R.layout.ficha_medica_dorso_item
    }

    override fun initializeViewBinding(view: View): FichaMedicaDorsoItemBinding{
        return FichaMedicaDorsoItemBinding.bind(view)
    }


    val adapter = GroupieAdapter()
    override fun isSameAs(other: Item<*>): Boolean {
        // Any two sections count as the same row. Whether the content changed is then decided by
        // the key alone.
        return other is FichaMedicaDorsoSection
    }

    override fun hasSameContentAs(other: Item<*>): Boolean {
        return data.key == (other as FichaMedicaDorsoSection).data.key
    }
}
