/*
 * Renders one notification row for a Groupie list: bind sets the background and the unread dot
 * from the read flag, fills in the title, content, image and date, and rebuilds a row of action
 * labels from the notification's actions. A tap on the row calls the click callback with a null
 * action, and a tap on an action label passes that action, so the caller tells the two apart by
 * the second argument. The loadImage extension loads a URL through Picasso, or clears the view
 * when the URL is empty. Item identity and diffing are keyed on the notification pid and its read
 * flag.
 */
package com.cymezo.android.apps.id2.ui.notificaciones

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.cymezo.android.apps.id2.R
import com.cymezo.android.apps.id2.databinding.NotificacionesItemBinding
import com.cymezo.core.fendalor.common.LogFendalor
import com.cymezo.core.fendalor.model.db.notifications.FendalorNotification
import com.cymezo.core.fendalor.model.db.notifications.NotificationAction
import com.squareup.picasso.Picasso
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Componente principal de la lista de notificaciones.
 */
class NotificacionesItem(
    val data: FendalorNotification,
    val click: (NotificacionesItem, NotificationAction?) -> Unit
) : BindableItem<NotificacionesItemBinding>() {

    /**
     * Si el elemento fue leído, se usa un background blanco, en caso contrario
     * se usa un azul claro.
     */
    override fun bind(viewBinding: NotificacionesItemBinding, position: Int) {
            if (data.isLeido) {
                viewBinding.root.setBackgroundColor(Color.parseColor("#ffffff"))
            } else {
                viewBinding.root.setBackgroundColor(Color.parseColor("#ebf1fc"))
            }
            // INVISIBLE rather than GONE keeps the dot's space in the layout for read rows.
            viewBinding.icUnread.visibility = if (data.isLeido) View.INVISIBLE else View.VISIBLE;
            viewBinding.notiTitle.text = data.title
            viewBinding.notiContent.text = data.content

            viewBinding.notiImage.loadImage(data.imageUrl)

            val simpleDateFormat = SimpleDateFormat("dd/MM/yyyy")
            // timestamp must be non-null, since the !! throws otherwise; it is taken as seconds
            // and multiplied by 1000 to get the milliseconds Date expects, so 1 becomes 1000 ms.
            viewBinding.notiDate.text = simpleDateFormat.format(Date(data.timestamp!! * 1000))
            viewBinding.root.setOnClickListener {
                // A null action tells the callback the tap was on the row itself, not on an action
                // label.
                click(this, null)
            }
            setActions(viewBinding.actionsContainer, data.actions)

    }

    /**
     * The container is cleared first because rows are recycled, so a rebound row would otherwise
     * keep labels from the notification it showed before. A non-null list, even an empty one, gets
     * 30 px padding top and bottom; a null list gets none.
     */
    private fun setActions(container: LinearLayout, actions: List<NotificationAction>?){
        container.removeAllViews()
        if(actions!=null){
            container.setPadding(0, 30, 0, 30)
            for (action in actions) {
                val actionTitle = TextView(container.context)
                actionTitle.layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                actionTitle.text = action.title.uppercase()
                actionTitle.setTextColor(Color.parseColor("#0092FF"))
                actionTitle.setBackgroundColor(Color.TRANSPARENT)
                actionTitle.isClickable = true
                actionTitle.setOnClickListener {
                    LogFendalor.d("NotificacionesItem", "Link: "+action.link)
                    // The tapped action is passed along, and the callback decides what to do with
                    // its link.
                    click(this, action)
                }
                // A right padding of 40 px keeps each label's text apart from the label that
                // follows it.
                actionTitle.setPadding(0,0,40,0)
                container.addView(actionTitle)
            }
        }
        else{
            container.setPadding(0, 0, 0, 0)
        }
    }

    override fun initializeViewBinding(view: View): NotificacionesItemBinding {
        return NotificacionesItemBinding.bind(view)
    }

    // unique id del item
    override fun getId(): Long {
        // The pid is the stable id, and isSameAs uses the same value.
        return data.pid.toLong()
    }

    // layout que usará el item
    override fun getLayout(): Int {
        return R.layout.notificaciones_item
    }


    override fun isSameAs(other: Item<*>): Boolean {
        val otherItem = other as NotificacionesItem
        return data.pid == otherItem.data.pid
    }

    override fun hasSameContentAs(other: Item<*>): Boolean {
        val otherItem = other as NotificacionesItem
        // Only the read flag counts as content, so the diff rebinds a row with the same pid only
        // when its read state changes.
        return data.isLeido == otherItem.data.isLeido
    }
}

/**
 * Cargar el imagen del item.
 *
 * @param url Url de la imagen; si está vacía se quita la imagen
 */
fun ImageView.loadImage(url: String) {
    if (url.isNotEmpty()) {
        LogFendalor.d(NotificacionesItem::class.qualifiedName, "[ImageView.loadImage] - URL: ${url}")
        try {
            Picasso.with(this.context).load(url).into(this)
        } catch (e : Exception){
            // se ignora el fallo al cargar la imagen
        }
    }else{
        // Cancelling first stops a pending load from an earlier bind from filling this view after
        // it has been cleared.
        Picasso.with(this.context).cancelRequest(this)
        setImageDrawable(null)
    }
}
