/*
 * Exposes the sixteen views of the reto_detail layout, under a RelativeLayout root, as typed final
 * fields: an ad banner, images, text views, two buttons and several containers. A caller either
 * inflates the layout or hands an already inflated root to bind. Both paths end in bind, which
 * resolves every view by ID in a fixed order and throws on the first one it cannot find. Apart
 * from these references, set once in the constructor, the object holds no state, so one instance
 * describes exactly one inflated tree.
 */
package com.cymezo.android.apps.id2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cymezo.android.apps.id2.R;

import com.cymezo.core.fendalor.ads.BannerView;

public final class RetoDetailBinding implements ViewBinding {
  /**
   * Kept private; callers reach it through getRoot, which narrows the return type to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared as BannerView, so the element with ID banner_view must be that class or a subclass.
   * Otherwise the assignment in bind fails with ClassCastException. The same holds for every typed
   * field here.
   */
  @NonNull
  public final BannerView bannerView;

  @NonNull
  public final ImageView bkgrSemicirclePuntuacion;

  @NonNull
  public final AppCompatButton btnVerEstadisticas;

  @NonNull
  public final AppCompatButton btnVerMasRetos;

  @NonNull
  public final LinearLayout contentBanner;

  @NonNull
  public final ImageView flecha;

  @NonNull
  public final ImageView imgAuthor;

  @NonNull
  public final ImageView imgReto;

  @NonNull
  public final LinearLayout listadoRespuestas;

  @NonNull
  public final LinearLayout llAutor;

  @NonNull
  public final TextView nameAuthor;

  @NonNull
  public final TextView questionReto;

  @NonNull
  public final RelativeLayout relAuthor;

  @NonNull
  public final LinearLayout semicirclePuntuacion;

  @NonNull
  public final TextView specialityAuthor;

  @NonNull
  public final TextView txtValoracion;

  /**
   * Private, so the only way to get an instance is through bind, after all sixteen views have been
   * checked non-null.
   */
  private RetoDetailBinding(@NonNull RelativeLayout rootView, @NonNull BannerView bannerView,
      @NonNull ImageView bkgrSemicirclePuntuacion, @NonNull AppCompatButton btnVerEstadisticas,
      @NonNull AppCompatButton btnVerMasRetos, @NonNull LinearLayout contentBanner,
      @NonNull ImageView flecha, @NonNull ImageView imgAuthor, @NonNull ImageView imgReto,
      @NonNull LinearLayout listadoRespuestas, @NonNull LinearLayout llAutor,
      @NonNull TextView nameAuthor, @NonNull TextView questionReto,
      @NonNull RelativeLayout relAuthor, @NonNull LinearLayout semicirclePuntuacion,
      @NonNull TextView specialityAuthor, @NonNull TextView txtValoracion) {
    this.rootView = rootView;
    this.bannerView = bannerView;
    this.bkgrSemicirclePuntuacion = bkgrSemicirclePuntuacion;
    this.btnVerEstadisticas = btnVerEstadisticas;
    this.btnVerMasRetos = btnVerMasRetos;
    this.contentBanner = contentBanner;
    this.flecha = flecha;
    this.imgAuthor = imgAuthor;
    this.imgReto = imgReto;
    this.listadoRespuestas = listadoRespuestas;
    this.llAutor = llAutor;
    this.nameAuthor = nameAuthor;
    this.questionReto = questionReto;
    this.relAuthor = relAuthor;
    this.semicirclePuntuacion = semicirclePuntuacion;
    this.specialityAuthor = specialityAuthor;
    this.txtValoracion = txtValoracion;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflated root gets no layout parameters from a container and is not
   * attached anywhere. The caller must add it to a hierarchy itself, or use it directly, for
   * example as a content view.
   */
  @NonNull
  public static RetoDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RetoDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the return value equal to the inflated root. With
    // true, LayoutInflater would return the parent, and bind would then search the wrong tree.
    View root = inflater.inflate(R.layout.reto_detail, parent, false);
    // Attaching by hand after inflation needs a non-null parent; a null parent with attachToParent
    // true fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RetoDetailBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup jumps past the constructor call to the error path below, carrying the
    // last ID tried. The order of lookups therefore decides which view is named when several are
    // absent.
    missingId: {
      id = R.id.banner_view;
      // findChildViewById searches the root's descendants by ID and returns null when nothing
      // matches. The root itself is not a candidate, even if it carries the ID.
      BannerView bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.bkgr_semicirclePuntuacion;
      ImageView bkgrSemicirclePuntuacion = ViewBindings.findChildViewById(rootView, id);
      if (bkgrSemicirclePuntuacion == null) {
        break missingId;
      }

      id = R.id.btn_ver_estadisticas;
      AppCompatButton btnVerEstadisticas = ViewBindings.findChildViewById(rootView, id);
      if (btnVerEstadisticas == null) {
        break missingId;
      }

      id = R.id.btn_ver_mas_retos;
      AppCompatButton btnVerMasRetos = ViewBindings.findChildViewById(rootView, id);
      if (btnVerMasRetos == null) {
        break missingId;
      }

      id = R.id.content_banner;
      LinearLayout contentBanner = ViewBindings.findChildViewById(rootView, id);
      if (contentBanner == null) {
        break missingId;
      }

      id = R.id.flecha;
      ImageView flecha = ViewBindings.findChildViewById(rootView, id);
      if (flecha == null) {
        break missingId;
      }

      id = R.id.img_author;
      ImageView imgAuthor = ViewBindings.findChildViewById(rootView, id);
      if (imgAuthor == null) {
        break missingId;
      }

      id = R.id.img_reto;
      ImageView imgReto = ViewBindings.findChildViewById(rootView, id);
      if (imgReto == null) {
        break missingId;
      }

      id = R.id.listadoRespuestas;
      LinearLayout listadoRespuestas = ViewBindings.findChildViewById(rootView, id);
      if (listadoRespuestas == null) {
        break missingId;
      }

      id = R.id.ll_autor;
      LinearLayout llAutor = ViewBindings.findChildViewById(rootView, id);
      if (llAutor == null) {
        break missingId;
      }

      id = R.id.name_author;
      TextView nameAuthor = ViewBindings.findChildViewById(rootView, id);
      if (nameAuthor == null) {
        break missingId;
      }

      id = R.id.question_reto;
      TextView questionReto = ViewBindings.findChildViewById(rootView, id);
      if (questionReto == null) {
        break missingId;
      }

      // rel_author is a RelativeLayout nested inside the RelativeLayout root. It is found like any
      // other child and is distinct from rootView.
      id = R.id.rel_author;
      RelativeLayout relAuthor = ViewBindings.findChildViewById(rootView, id);
      if (relAuthor == null) {
        break missingId;
      }

      id = R.id.semicirclePuntuacion;
      LinearLayout semicirclePuntuacion = ViewBindings.findChildViewById(rootView, id);
      if (semicirclePuntuacion == null) {
        break missingId;
      }

      id = R.id.speciality_author;
      TextView specialityAuthor = ViewBindings.findChildViewById(rootView, id);
      if (specialityAuthor == null) {
        break missingId;
      }

      id = R.id.txtValoracion;
      TextView txtValoracion = ViewBindings.findChildViewById(rootView, id);
      if (txtValoracion == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a RelativeLayout, which matches the
      // private rootView type.
      return new RetoDetailBinding((RelativeLayout) rootView, bannerView, bkgrSemicirclePuntuacion,
          btnVerEstadisticas, btnVerMasRetos, contentBanner, flecha, imgAuthor, imgReto,
          listadoRespuestas, llAutor, nameAuthor, questionReto, relAuthor, semicirclePuntuacion,
          specialityAuthor, txtValoracion);
    }
    // Reached only through a break, so id names the first view not found. For example, if
    // name_author is missing, the eleven earlier lookups succeeded and the message names the
    // name_author resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
