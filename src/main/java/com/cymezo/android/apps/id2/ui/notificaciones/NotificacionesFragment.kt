package com.cymezo.android.apps.id2.ui.notificaciones

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.NotificationUtils
import com.cymezo.android.apps.id2.R
import com.cymezo.android.apps.id2.databinding.FragmentNotificacionesBinding
import com.cymezo.android.apps.id2.notifications.logNotificationActionClick
import com.cymezo.android.apps.id2.ui.viewmodels.NotificacionesViewModel
import com.cymezo.core.fendalor.common.LogFendalor
import com.cymezo.core.fendalor.common.navigation.NavigationCore
import com.cymezo.core.fendalor.common.utils.ActionLinksUtils
import com.cymezo.core.fendalor.model.db.notifications.NotificationAction
import com.cymezo.core.fendalor.tools.FendalorFragment
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.androidx.viewmodel.ext.android.viewModel

class NotificacionesFragment : FendalorFragment() {

    companion object {
        /**
         * The flag is stored under "buzon" and read back in onCreate. It is later passed to
         * markAsRead.
         */
        fun newInstance(fromBuzon: Boolean = false): NotificacionesFragment =
            NotificacionesFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("buzon", fromBuzon)
                }
            }
    }

    lateinit var binding: FragmentNotificacionesBinding

    private var fromBuzon = false
    val vm: NotificacionesViewModel by viewModel()

    /**
     * The first request sends "1"; every request after the first successful response sends "2".
     */
    private var firstCall = "1"

    val adapter = GroupAdapter<GroupieViewHolder>()

    internal var alertCount = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without this the options menu is never created, so the badge views stay unassigned and
        // the list is never loaded.
        this.setHasOptionsMenu(true)

        arguments?.let {
            fromBuzon = it.getBoolean("buzon", false)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        binding = FragmentNotificacionesBinding.inflate(layoutInflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setTitleToolbar(getString(R.string.notificaciones_title))

        binding.recyclerNotifications.adapter = adapter
    }

    private fun getNotificaciones() {
        handleNetworkState(true, vm.getNotificaciones(firstCall), { data ->

            firstCall = "2"

            // Mapear objeto de dominio (modelo Fendalor) a item de Groupie
            val notificacionesItem = data!!.map { dataNotis ->
                NotificacionesItem(dataNotis!!) { item, link ->
                    markAsRead(
                        item,
                        link
                    )
                }
            }

            // Actualizar adaptador
            adapter.updateAsync(notificacionesItem)

            updateBadge()

        })
    }

    private fun updateBadge() {
        lifecycleScope.launch(Dispatchers.IO) {

            // If the count can't be fetched, the previous alertCount is kept and the badge shows
            // the last known value.
            try {
                alertCount = vm.sinLeer
            } catch (e: Exception) {
                LogFendalor.w(TAG, "Error al obtener el numero de notificaciones sin leer", e)
            }

            // The badge views may only be touched on the main thread.
            withContext(Dispatchers.Main) {

                rootViewBadgeNotificaciones.visibility = View.VISIBLE
                redCircle!!.visibility =
                    if (alertCount > 0) View.VISIBLE else View.GONE

                // A zero count leaves the text empty and hides the red circle.
                if (alertCount > 0) {
                    countTextView.text = "$alertCount"
                } else {
                    countTextView.text = ""
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // The badge views are only assigned in onCreateOptionsMenu, and updateBadge writes to
        // them. Until the menu exists, the first load is left to onCreateOptionsMenu; after that,
        // every resume reloads the list.
        if (this::rootViewBadgeNotificaciones.isInitialized) {
            getNotificaciones()
        }
    }

    /**
     * The item is opened whether or not marking it as read succeeds. Only the success path
     * refreshes the badge.
     */
    private fun markAsRead(notificacionId: NotificacionesItem, notificationAction: NotificationAction?) {

        handleNetworkState(true, vm.markAsRead(notificacionId.data.pid, fromBuzon),
            { // onSuccess: se ejecuta después de markAsRead
                openNotification(notificacionId, notificationAction)
            }, { // onError: se ejecuta si falla markAsRead
                openNotification(notificacionId, notificationAction, false)
            })
    }

    private fun openNotification(
        notificacionId: NotificacionesItem,
        action: NotificationAction?,
        isMarkedAsRead: Boolean = true
    ) {

        // Actualizar badge solo si se marcó como leída
        if (isMarkedAsRead) {
            updateBadge()
        }

        // Click logging happens only when an action was tapped and the fragment is still attached.
        context?.let { ctx ->
            action?.let {
                logNotificationActionClick(ctx, notificacionId.id, it.title, it.link)
            }
        }

        // Cerrar la notificación del panel de notificaciones
        NotificationUtils.cancel(notificacionId.data.pid)
        // Remover notificación de grupo (id 23)
        NotificationUtils.cancel(23)

        // An action link, when present, takes precedence over the notification's own deep link.
        val url = action?.link ?: notificacionId.data.deepLink

        NavigationCore(requireContext()).goFendalorUrlDispatcher(
            ActionLinksUtils.addPrefixToHttpLink(
                url
            )
        )
    }

    private lateinit var imageViewNotificaciones: ImageView
    internal var redCircle: FrameLayout? = null
    internal lateinit var countTextView: TextView
    internal lateinit var rootViewBadgeNotificaciones: View

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_notis, menu)

        rootViewBadgeNotificaciones =
            menu.findItem(R.id.activity_main_alerts_menu_item).actionView as View

        imageViewNotificaciones = rootViewBadgeNotificaciones
            .findViewById<ImageView>(R.id.icon_notificaciones)

        redCircle =
            rootViewBadgeNotificaciones.findViewById<FrameLayout>(R.id.view_alert_red_circle)

        countTextView =
            rootViewBadgeNotificaciones.findViewById<TextView>(R.id.view_alert_count_textview)

        super.onCreateOptionsMenu(menu, inflater)

        // The first load happens here because this is the earliest point where the badge views are
        // assigned.
        getNotificaciones()
    }
}
