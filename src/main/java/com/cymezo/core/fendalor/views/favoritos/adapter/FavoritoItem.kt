/*
 * Groupie row item that shows one favorite: its title, an icon chosen from the content type
 * string, and a click that passes this same Favorito back to the lambda the caller supplied.
 */
package com.cymezo.core.fendalor.views.favoritos.adapter

import android.view.View
import com.cymezo.core.fendalor.R
import com.cymezo.core.fendalor.databinding.RowFavoritoBinding
import com.cymezo.core.fendalor.model.entities.favoritos.Favorito
import com.xwray.groupie.viewbinding.BindableItem

class FavoritoItem (
    val data: Favorito,
    val click: (Favorito) -> Unit
) : BindableItem<RowFavoritoBinding>() {
    override fun bind(viewBinding: RowFavoritoBinding, position: Int) {

        with(viewBinding) {
            nombre.text = data.titulo
            // The types 'herra_html5' and 'herramientas' share the tools icon. Any type not listed
            // here sets no image, so the ImageView keeps whatever image it already holds.
            when (data.tipoContenido) {
                "herra_html5" -> {
                    icono.setImageResource(R.drawable.icon_herramientas)
                }
                "principio activo" -> {
                    icono.setImageResource(R.drawable.ico_pa_list)
                }
                "patologia" -> {
                    icono.setImageResource(R.drawable.icon_patologias)
                }
                "docalert"-> {
                    icono.setImageResource(R.drawable.icon_noticias_actualizacion)
                }
                "herramientas" -> {
                    icono.setImageResource(R.drawable.icon_herramientas)
                }
                "multimedia" -> {
                    icono.setImageResource(R.drawable.icon_multimedia)
                }
                "medicamento" -> {
                    icono.setImageResource(R.drawable.icon_medicamentos)
                }
            }
            // The listener is set again on every bind and replaces the previous one, so a reused
            // row always reports the data it is bound to now.
            root.setOnClickListener{click(data)}


        }
    }

    override fun getLayout() = R.layout.row_favorito

    override fun initializeViewBinding(view: View): RowFavoritoBinding =
        RowFavoritoBinding.bind(view)
    }
