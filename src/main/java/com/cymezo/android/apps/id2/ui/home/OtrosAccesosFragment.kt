/*
 * Shows a grid of shortcut menu entries with an ad banner below, and sets the toolbar title and
 * the home options menu. onCreateView inflates the layout and keeps the grid and banner views.
 * onActivityCreated, which must run after it, fills menuList from the database, binds it to the
 * adapter and turns each tap into a navigation action. setMenusAccesos reads the entries stored
 * for OTROS_ACCESOS on SMARTPHONE and filters the knowledge-centers and resigned-slot entries by
 * what the home menu and the app table hold.
 */
package com.cymezo.android.apps.id2.ui.home

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.GridView
import com.cymezo.android.apps.id2.R
import com.cymezo.android.apps.id2.model.db.appskcs.AppsDataSource
import com.cymezo.core.fendalor.ads.BannerView
import com.cymezo.core.fendalor.model.db.home.MenusDataSource
import com.cymezo.core.fendalor.model.entities.home.IDmenu
import com.cymezo.core.fendalor.tools.FendalorFragment
import com.cymezo.core.fendalor.views.home.adapter.GridAccesosAdapter

class OtrosAccesosFragment : FendalorFragment() {

    /**
     * Survives view recreation, and the adapter and the click handler both index into this same
     * list, so a grid position equals an index here.
     */
    private val menuList = ArrayList<IDmenu>()
    private var gridview: GridView? = null
    private var bannerView: BannerView? = null
    private var gridAdapter: GridAccesosAdapter? = null

    companion object {
        protected const val TAG = "OtrosAccesosFragment"
    }



    public override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                             savedInstanceState: Bundle?): View? {
        setHasOptionsMenu(true)
        val view = inflater.inflate(R.layout.otros_accesos_fragment, container, false)
        setTitleToolbar(resources.getString(R.string.ID_0520_titulo_controller))
        gridview = view.findViewById<View>(R.id.gridview) as GridView
        bannerView = view.findViewById<View>(R.id.banner_view) as BannerView

        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Loads only while the list is empty, so a recreated view reuses the entries instead of
        // appending them a second time.
        if (menuList.size == 0) setMenusAccesos()

        gridAdapter = GridAccesosAdapter(activity as Context, menuList)
        gridview!!.adapter = gridAdapter
        gridview!!.onItemClickListener = AdapterView.OnItemClickListener { parent, v, position, id ->
            val nav: Bundle =  Bundle()
            nav.putString("from", "/Otros")

            // The tapped item's accion is handed to the host with a bundle marking the origin as
            // /Otros.
            callbackNavigation!!.loadAccion(menuList[position].accion, nav)
        }

        bannerView?.let { getBanners(it, "/OtrosAccesos", null) }
    }

    private fun setMenusAccesos() {

        val mds = MenusDataSource(activity as Context)
        // This source stays open until the end of the method because the home-menu lookup and the
        // resignable lookups below also query it.
        mds.open()
        val idMenuItems = mds.getMenusByDevice("OTROS_ACCESOS", "SMARTPHONE")

        val ads = AppsDataSource(activity as Context)
        ads.open()
        val listApps = ads.allApps
        ads.close()

        var isVisibleResignable = true
        var isVisibleKnowledge = true
        val mainApp = mds.menuKnowledgeCentersHome
        var isAnyAppActive = false

        // One app with visible equal to 1 is enough to count as active, so the loop stops at the
        // first match.
        for (idApps in listApps){
            if(idApps.visible == 1){
                isAnyAppActive = true
                break
            }
        }

        // Knowledge centers are hidden when already on the home menu, or when there is neither a home entry nor a visible app
        if(mainApp != null){
            if("knowledge_centers" == mainApp.identifier){
                isVisibleKnowledge = false
            }
        } else {
            if(!isAnyAppActive){
                isVisibleKnowledge = false
                // Here isAnyAppActive is always false, so this hides the resigned slot as well.
                isVisibleResignable = isAnyAppActive
            }
        }

        for (idMenuItem in idMenuItems) {
            when (idMenuItem.identifier){
                "knowledge_centers" ->{
                    if (isVisibleKnowledge) menuList.add(idMenuItem)
                }
                "slot_resignado" ->{
                    if (isVisibleResignable){
                        // The slot entry itself is never added; it is replaced by the HOME
                        // resignable item, and skipped when that lookup returns null.
                        if (mds.getMenuItemResignable("HOME", "SMARTPHONE") != null) menuList.add(mds.getMenuItemResignable("HOME", "SMARTPHONE"))
                    }
                }
                else -> {
                    menuList.add(idMenuItem)
                }
            }
        }

        mds.close()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Clearing first drops items already in the menu, so only the entries from menu_home
        // remain.
        menu.clear()
        inflater.inflate(R.menu.menu_home, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }
}
