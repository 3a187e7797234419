/*
 * Feeds a ViewPager carousel of SliderItem pages, each holding a docalert, a banner or a plain
 * item with a numbered default image. instantiateItem inflates a page, shows banner actions and
 * the gray overlay as the item asks, and loads the image: remote URLs through Coil, bundled assets
 * through Picasso. Clicking a docalert marks it read both locally and on the server, then opens
 * its external URL or launches the docalert viewer with the ids of the internal docalerts.
 * Clicking a banner hands it to navigation. The shared items list is read again at click time.
 */
package com.cymezo.core.fendalor.views.home.adapter

import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.Html
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import coil.ImageLoader
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import coil.request.ImageRequest
import com.cymezo.core.fendalor.R
import com.cymezo.core.fendalor.ads.renderBannerActions
import com.cymezo.core.fendalor.common.FendalorWS
import com.cymezo.core.fendalor.common.LogFendalor
import com.cymezo.core.fendalor.common.navigation.NavigationCore
import com.cymezo.core.fendalor.common.utils.Utils
import com.cymezo.core.fendalor.model.FendalorRestClient
import com.cymezo.core.fendalor.model.db.alertas.DocalertLocalDataSourceLegacy
import com.cymezo.core.fendalor.model.entities.ads.Banner
import com.cymezo.core.fendalor.model.entities.alertas.DocAlert
import com.cymezo.core.fendalor.model.entities.carrousel.SliderItem
import com.cymezo.core.fendalor.views.docalerts.DocalertsViewActivity
import com.loopj.android.http.JsonHttpResponseHandler
import com.loopj.android.http.RequestParams
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import cz.msebera.android.httpclient.Header
import java.util.LinkedList
import org.json.JSONArray
import org.json.JSONObject

/**
 * The items passed in are assigned by reference in init, so later changes made by the creator show
 * up in getCount and in the click handler.
 */
class CarruselAdapter(
    ctx: Context,
    items: LinkedList<SliderItem>,
    private val navigationCore: NavigationCore
) : PagerAdapter() {
    companion object {
        private val TAG = "CarruselAdapter"
    }
    private val context: Context
    /**
     * After init this holds the constructor's LinkedList. getCount reads its size and
     * instantiateItem reads it by position.
     */
    private var items = LinkedList<SliderItem>()
    private val irc: FendalorRestClient
    private val fendalorWS: FendalorWS
    private val defaultImageName: String

    init {
        this.items = items
        context = ctx
        irc = FendalorRestClient.getInstance()
        fendalorWS = FendalorWS(ctx)
        // Prefix for the bundled default images: 'pediatria' or 'carrusel'. With the 'carrusel'
        // prefix, default image 3 resolves to carrusel3.jpg.
        defaultImageName = if (Utils.isFendalorPediatrico(ctx)) "pediatria" else "carrusel"
    }

    override fun getCount(): Int {
        return items.size
    }

    /**
     * Builds one page per call and attaches it to the container itself. Both the click handler and
     * the image loading branch on the runtime type of dataObject.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflated without a parent, so the root's XML layout params are not applied. The view is
        // attached only at the end, through addView.
        val v: View = inflater.inflate(R.layout.carrusel_item, null)
        val bannerWrapper: LinearLayout =
            v.findViewById<LinearLayout>(R.id.actions_container)
        val imagen: ImageView = v.findViewById<ImageView>(R.id.ca_imagen)
        val capaGris: LinearLayout = v.findViewById<LinearLayout>(R.id.capa_gris)
        val spacer: View = v.findViewById<View>(R.id.spacer)
        val sliderItem = items.get(position)
        // Banners fit the whole image and show the action row and spacer. Every other item is
        // center-cropped and has both collapsed.
        if (sliderItem.dataObject is Banner) {
            val banner = sliderItem.dataObject as Banner
            renderBannerActions(context, bannerWrapper, banner)
            imagen.scaleType = ImageView.ScaleType.FIT_CENTER
            bannerWrapper.visibility= View.VISIBLE
            spacer.visibility= View.VISIBLE
        }else{
            imagen.scaleType = ImageView.ScaleType.CENTER_CROP
            bannerWrapper.visibility= View.GONE
            spacer.visibility= View.GONE
        }


        if (sliderItem.showCapaGris()) {
            capaGris.visibility = View.VISIBLE
        } else {
            capaGris.visibility = View.GONE
        }
        v.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Starts as the pager position. For a docalert it is replaced below by the alert's
                // index among the internal docalerts.
                var auxPosition = position
                if (sliderItem.getDataObject() is DocAlert) {
                    val docalert = sliderItem.getDataObject() as DocAlert
                    // Runs before any navigation, so the read flag and the server request happen
                    // even if opening the alert then fails.
                    markAsRead(docalert)
                    val idsDocalertExcluidos =
                        ArrayList<Int>()
                    val imgsIdsExcluidos =
                        ArrayList<Int>()
                    val itemSize: Int = items.size
                    var i = 0
                    // Collects every internal docalert (alertaExterna == 0) in carousel order,
                    // together with an image id taken from iDimagen or, when that is null, from
                    // idImagDefault. The two lists stay index-aligned for the viewer. Example:
                    // [alert 10 internal, banner, alert 12 external, alert 15 internal] gives ids
                    // [10, 15].
                    while (i < itemSize) {
                        val sliderInternatItem = items.get(i)
                        if (sliderInternatItem.getDataObject() is DocAlert) {
                            val dalert =
                                sliderInternatItem.getDataObject() as DocAlert
                            if (dalert.alertaExterna == 0) {
                                idsDocalertExcluidos.add(dalert.id)
                                if (dalert.iDimagen != null) {
                                    imgsIdsExcluidos.add(dalert.iDimagen!!.id)
                                } else {
                                    imgsIdsExcluidos.add(dalert.idImagDefault)
                                }
                            }
                        }
                        i++
                    }
                    // The viewer index is the clicked alert's place among the internal docalerts
                    auxPosition = idsDocalertExcluidos.indexOf(docalert.id)
                    // An exception thrown by the URL dispatch, or by starting the viewer, is
                    // caught here. The handler then starts the viewer with the same lists.
                    try {
                        if (docalert.alertaExterna == 1) {
                            navigationCore.goFendalorUrlDispatcher(docalert.ulrExterna)
                        } else {
                            startDocAlertsViewActivity(
                                idsDocalertExcluidos,
                                auxPosition,
                                imgsIdsExcluidos
                            )
                        }
                    } catch (e: Exception) {
                        startDocAlertsViewActivity(idsDocalertExcluidos, auxPosition, imgsIdsExcluidos)
                    }
                } else if (sliderItem.getDataObject() is Banner) {
                    // Banners go through a new navigation object built on the context, not through
                    // the injected navigationCore.
                    NavigationCore(context).navigateBanner(sliderItem.getDataObject() as Banner)
                }
            }
        })
        // ca_imagen is looked up a second time here, so carrouselImage and imagen refer to the
        // same view.
        val carrouselTitle: TextView = v.findViewById<TextView>(R.id.ca_titulo)
        val carrouselResumen: TextView =
            v.findViewById<TextView>(R.id.ca_resumen)
        val carrouselImage: ImageView =
            v.findViewById<ImageView>(R.id.ca_imagen)
        // The ▼ glyph is wrapped in a span colored #000 before HTML parsing. A null title yields
        // empty text.
        val textTitle: Spanned = Html.fromHtml(
            if (sliderItem.title != null) ((sliderItem.title)!!.replace(
                "▼",
                "<span style='color:#000'>▼</span>"
            )) else "",
        )
        // The subtitle is wrapped in italic tags. A null subtitle gives an empty italic span.
        val textResume: Spanned = Html.fromHtml("<i>" + (if (sliderItem.subtitle != null) sliderItem.subtitle else "") + "</i>")
        carrouselTitle.text = textTitle
        carrouselResumen.text = textResume
        try {
            // A new Coil loader is built for each page with an animated-image decoder:
            // ImageDecoderDecoder on API 28 and above, GifDecoder below that.
            val imageLoader = ImageLoader.Builder(context)
                .components {
                    if (Build.VERSION.SDK_INT >= 28) {
                        add(ImageDecoderDecoder.Factory())
                    } else {
                        add(GifDecoder.Factory())
                    }
                }
                .build()

            if (sliderItem.getDataObject() is DocAlert) {
                val docAlert = sliderItem.getDataObject() as DocAlert
                // Uses the full image URL first, then the thumbnail. If both are null or empty, no
                // request is made and the ImageView keeps whatever the layout gave it.
                if (docAlert.urlImagen != null && docAlert.urlImagen != "") {
                    val path = docAlert.urlImagen
                    val imageRequest = ImageRequest.Builder(carrouselImage.context)
                        .data(path)
                        .target(carrouselImage)
                        .build();
                    imageLoader.enqueue(imageRequest)
                } else if (docAlert.urlImagenThumb != null && docAlert.urlImagenThumb != "") {
                    val path = docAlert.urlImagenThumb
                    val imageRequest = ImageRequest.Builder(carrouselImage.context)
                        .data(path)
                        .target(carrouselImage)
                        .build();
                    imageLoader.enqueue(imageRequest)
                }
            } else  if (sliderItem.getDataObject() is Banner) {
                val banner = sliderItem.getDataObject() as Banner
                val url:String?=  banner.imageUrl
                val imageRequest = ImageRequest.Builder(carrouselImage.context)
                    .data(url)
                    .target(carrouselImage)
                    .build();
                imageLoader.enqueue(imageRequest)
            } else {
                // A plain item loads its numbered bundled asset. If that load fails, or the number
                // is 0 or less, setDefaultImagen picks an image from the page position.
                val defaultImage = sliderItem.getIdImagDefault()
                if (defaultImage > 0) {
                    val path =
                        "file:///android_asset/imgs/" + defaultImageName + defaultImage + ".jpg"
                    Picasso.with(context).load(path).fit().centerCrop()
                        .into(carrouselImage, object : Callback {
                            override fun onSuccess() {
                            }

                            override fun onError() {
                                setDefaultImagen(carrouselImage, position)
                            }
                        })
                } else {
                    setDefaultImagen(carrouselImage, position)
                }
            }
        } catch (e: Exception) {
            // Any exception while setting up the image is logged, and the page is still added and
            // returned.
            LogFendalor.e("Carrusel", "error en carrusel", e)
        }
        // The view itself is returned as the page key, which isViewFromObject compares by
        // identity.
        container.addView(v)
        return v
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // The root inflated from carrusel_item must be a RelativeLayout for this cast to succeed.
        container.removeView(`object` as RelativeLayout)
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view === `object`
    }

    /**
     * Passes the index-aligned id lists and the start index as the 'ids', 'current' and 'imgids'
     * extras, starting the activity from the stored context.
     */
    private fun startDocAlertsViewActivity(
        idsDocalerts: ArrayList<Int>,
        clickedPosition: Int,
        idsImagenes: ArrayList<Int>
    ) {
        val i =
            Intent(context, DocalertsViewActivity::class.java)
        i.putExtra("ids", idsDocalerts)
        i.putExtra("current", clickedPosition)
        i.putExtra("imgids", idsImagenes)
        context.startActivity(i)
    }

    /**
     * Picks a fallback by page position. Positions 0 to 4 load asset images 1 to 5, with the
     * matching thumb_docalert drawable as the error image. Any other position reuses image 4 and
     * thumb_docalert4. Example: position 7 with the 'carrusel' prefix loads carrusel4.jpg.
     */
    private fun setDefaultImagen(carrouselImage: ImageView, position: Int) {
        if (position == 0) {
            val path = "file:///android_asset/imgs/$defaultImageName" + "1" + ".jpg"
            Picasso.with(context).load(path).fit().centerCrop()
                .error(R.drawable.thumb_docalert1)
                .into(carrouselImage)
        } else if (position == 1) {
            val path = "file:///android_asset/imgs/$defaultImageName" + "2" + ".jpg"
            Picasso.with(context).load(path).fit().centerCrop()
                .error(R.drawable.thumb_docalert2)
                .into(carrouselImage)
        } else if (position == 2) {
            val path = "file:///android_asset/imgs/$defaultImageName" + "3" + ".jpg"
            Picasso.with(context).load(path).fit().centerCrop()
                .error(R.drawable.thumb_docalert3)
                .into(carrouselImage)
        } else if (position == 3) {
            val path = "file:///android_asset/imgs/$defaultImageName" + "4" + ".jpg"
            Picasso.with(context).load(path).fit().centerCrop()
                .error(R.drawable.thumb_docalert4)
                .into(carrouselImage)
        } else if (position == 4) {
            val path = "file:///android_asset/imgs/$defaultImageName" + "5" + ".jpg"
            Picasso.with(context).load(path).fit().centerCrop()
                .error(R.drawable.thumb_docalert5)
                .into(carrouselImage)
        } else {
            val path = "file:///android_asset/imgs/$defaultImageName" + "4" + ".jpg"
            Picasso.with(context).load(path).fit().centerCrop()
                .error(R.drawable.thumb_docalert4)
                .into(carrouselImage)
        }
    }

    /**
     * Sets read on the in-memory object, then stores it through the legacy local data source,
     * which is opened and closed around this one call. Finally it posts the id to the markAsRead
     * service without waiting for the reply. The callbacks only log.
     */
    private fun markAsRead(docalert: DocAlert) {
        docalert.read = 1
        val dlds = DocalertLocalDataSourceLegacy(context)
        dlds.open()
        dlds.markAsRead(docalert.id)
        dlds.close()
        val params = RequestParams()
        // Sent as the 'nid' parameter. Appending an empty string leaves just the decimal id, so 42
        // becomes "42".
        params.put("nid", docalert.id.toString() + "")
        irc.post(
            fendalorWS.getUrlWebService("/services/rest/docalerts/markAsRead.json"),
            params,
            object : JsonHttpResponseHandler() {
                // Only a success whose body is a JSON array is handled. The three failure
                // overloads cover string, object and array error bodies, and each logs the status
                // code with the body.
                override fun onSuccess(
                    statusCode: Int, headers: Array<Header?>,
                    response: JSONArray
                ) {
                    LogFendalor.d(TAG, "onSuccess markAsRead")
                }

                override fun onFailure(
                    statusCode: Int,
                    headers: Array<Header?>?,
                    responseString: String?,
                    throwable: Throwable?
                ) {
                    LogFendalor.e(
                        TAG,
                        "onFailure markAsRead.Status code: $statusCode" + "Response string: " + responseString,
                        throwable
                    )
                }

                override fun onFailure(
                    statusCode: Int,
                    headers: Array<Header?>?,
                    throwable: Throwable?,
                    errorResponse: JSONObject?
                ) {
                    LogFendalor.e(
                        TAG,
                        "onFailure markAsRead.Status code: $statusCode" + "Response string: " + errorResponse,
                        throwable
                    )
                }

                override fun onFailure(
                    statusCode: Int,
                    headers: Array<Header?>?,
                    throwable: Throwable?,
                    errorResponse: JSONArray?
                ) {
                    LogFendalor.e(
                        TAG,
                        "onFailure markAsRead.Status code: $statusCode" + "Response string: " + errorResponse,
                        throwable
                    )
                }
            })
    }
}
