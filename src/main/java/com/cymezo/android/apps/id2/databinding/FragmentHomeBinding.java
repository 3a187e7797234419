/*
 * Binds the fragment_home layout. After inflation, bind looks up 29 required children in a fixed
 * order, each found by id under the root, and passes them with the root RelativeLayout to the
 * private constructor. Most are views typed as declared. The buscador child is instead wrapped in
 * its own BuscadorBinding, so callers reach its inner views through that nested binding. The first
 * lookup that returns null stops the walk and throws a NullPointerException naming that id, and
 * later children are never searched. A returned binding therefore has a non-null reference in
 * every field.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.cymezo.android.apps.id2.R;

import com.cymezo.core.fendalor.ads.BannerView;
import com.cymezo.core.fendalor.common.utils.MyPageIndicator;
import com.cymezo.core.fendalor.databinding.BuscadorBinding;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Found through the id banner_view. Because each lookup searches only under this binding's root,
   * other layouts in the program can reuse the same id without conflict.
   */
  @NonNull
  public final BannerView bannerView;

  @NonNull
  public final LinearLayout botonera;

  @NonNull
  public final LinearLayout botonera2;

  /**
   * First of six required LinearLayout fields whose names start with btn. The img and txt groups
   * below use the same six name endings, and all eighteen must be present.
   */
  @NonNull
  public final LinearLayout btnCinco;

  @NonNull
  public final LinearLayout btnCuatro;

  @NonNull
  public final LinearLayout btnDos;

  @NonNull
  public final LinearLayout btnSeis;

  @NonNull
  public final LinearLayout btnTres;

  @NonNull
  public final LinearLayout btnUno;

  /**
   * Unlike its siblings this field is a binding, not a View. It is built by passing the view with
   * id buscador to BuscadorBinding.bind.
   */
  @NonNull
  public final BuscadorBinding buscador;

  @NonNull
  public final LinearLayout contentBanner;

  @NonNull
  public final ImageView imgCinco;

  @NonNull
  public final ImageView imgCuatro;

  @NonNull
  public final ImageView imgDos;

  @NonNull
  public final ImageView imgSeis;

  @NonNull
  public final ImageView imgTres;

  @NonNull
  public final ImageView imgUno;

  @NonNull
  public final LinearLayout layoutPageIndicator;

  /**
   * Held only as a reference; this binding does not connect it to pager or to layoutPageIndicator.
   */
  @NonNull
  public final MyPageIndicator pageIndicator;

  @NonNull
  public final ViewPager pager;

  /**
   * Typed as plain View, so a view of any class with this id passes the lookup.
   */
  @NonNull
  public final View separador;

  @NonNull
  public final View separadorDos;

  @NonNull
  public final View separadorTres;

  @NonNull
  public final TextView txtCinco;

  @NonNull
  public final TextView txtCuatro;

  @NonNull
  public final TextView txtDos;

  @NonNull
  public final TextView txtSeis;

  @NonNull
  public final TextView txtTres;

  @NonNull
  public final TextView txtUno;

  /**
   * Private; takes the root plus the 29 children in the order bind finds them, all already checked
   * for null.
   */
  private FragmentHomeBinding(@NonNull RelativeLayout rootView, @NonNull BannerView bannerView,
      @NonNull LinearLayout botonera, @NonNull LinearLayout botonera2,
      @NonNull LinearLayout btnCinco, @NonNull LinearLayout btnCuatro, @NonNull LinearLayout btnDos,
      @NonNull LinearLayout btnSeis, @NonNull LinearLayout btnTres, @NonNull LinearLayout btnUno,
      @NonNull BuscadorBinding buscador, @NonNull LinearLayout contentBanner,
      @NonNull ImageView imgCinco, @NonNull ImageView imgCuatro, @NonNull ImageView imgDos,
      @NonNull ImageView imgSeis, @NonNull ImageView imgTres, @NonNull ImageView imgUno,
      @NonNull LinearLayout layoutPageIndicator, @NonNull MyPageIndicator pageIndicator,
      @NonNull ViewPager pager, @NonNull View separador, @NonNull View separadorDos,
      @NonNull View separadorTres, @NonNull TextView txtCinco, @NonNull TextView txtCuatro,
      @NonNull TextView txtDos, @NonNull TextView txtSeis, @NonNull TextView txtTres,
      @NonNull TextView txtUno) {
    this.rootView = rootView;
    this.bannerView = bannerView;
    this.botonera = botonera;
    this.botonera2 = botonera2;
    this.btnCinco = btnCinco;
    this.btnCuatro = btnCuatro;
    this.btnDos = btnDos;
    this.btnSeis = btnSeis;
    this.btnTres = btnTres;
    this.btnUno = btnUno;
    this.buscador = buscador;
    this.contentBanner = contentBanner;
    this.imgCinco = imgCinco;
    this.imgCuatro = imgCuatro;
    this.imgDos = imgDos;
    this.imgSeis = imgSeis;
    this.imgTres = imgTres;
    this.imgUno = imgUno;
    this.layoutPageIndicator = layoutPageIndicator;
    this.pageIndicator = pageIndicator;
    this.pager = pager;
    this.separador = separador;
    this.separadorDos = separadorDos;
    this.separadorTres = separadorTres;
    this.txtCinco = txtCinco;
    this.txtCuatro = txtCuatro;
    this.txtDos = txtDos;
    this.txtSeis = txtSeis;
    this.txtTres = txtTres;
    this.txtUno = txtUno;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater drops the root's layout_ size attributes, so the root may
    // measure differently than when inflated against its container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so that inflate returns the fragment_home root itself, which
    // bind needs. Parent still supplies fitting layout parameters.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    // Parent must be non-null whenever attachToParent is true; otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // id holds the view being looked up; it is reported if that view is missing.
    int id;
    // Any break skips the return at the end of this block and falls to the error path, with id
    // still set to the lookup that failed.
    missingId: {
      id = R.id.banner_view;
      // findChildViewById is generic, so its result is cast to BannerView at this assignment. A
      // view with this id but of another class throws ClassCastException instead of being treated
      // as missing.
      BannerView bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.botonera;
      LinearLayout botonera = ViewBindings.findChildViewById(rootView, id);
      if (botonera == null) {
        break missingId;
      }

      id = R.id.botonera2;
      LinearLayout botonera2 = ViewBindings.findChildViewById(rootView, id);
      if (botonera2 == null) {
        break missingId;
      }

      id = R.id.btn_cinco;
      LinearLayout btnCinco = ViewBindings.findChildViewById(rootView, id);
      if (btnCinco == null) {
        break missingId;
      }

      id = R.id.btn_cuatro;
      LinearLayout btnCuatro = ViewBindings.findChildViewById(rootView, id);
      if (btnCuatro == null) {
        break missingId;
      }

      id = R.id.btn_dos;
      LinearLayout btnDos = ViewBindings.findChildViewById(rootView, id);
      if (btnDos == null) {
        break missingId;
      }

      id = R.id.btn_seis;
      LinearLayout btnSeis = ViewBindings.findChildViewById(rootView, id);
      if (btnSeis == null) {
        break missingId;
      }

      id = R.id.btn_tres;
      LinearLayout btnTres = ViewBindings.findChildViewById(rootView, id);
      if (btnTres == null) {
        break missingId;
      }

      id = R.id.btn_uno;
      LinearLayout btnUno = ViewBindings.findChildViewById(rootView, id);
      if (btnUno == null) {
        break missingId;
      }

      id = R.id.buscador;
      // Fetched as a plain View because it is handed to BuscadorBinding.bind below rather than
      // stored directly.
      View buscador_ = ViewBindings.findChildViewById(rootView, id);
      if (buscador_ == null) {
        break missingId;
      }
      // Runs only after the null check, so BuscadorBinding.bind never gets null from here. Nothing
      // catches an exception it throws, so that exception leaves this bind unchanged.
      BuscadorBinding buscador = BuscadorBinding.bind(buscador_);

      id = R.id.content_banner;
      LinearLayout contentBanner = ViewBindings.findChildViewById(rootView, id);
      if (contentBanner == null) {
        break missingId;
      }

      id = R.id.img_cinco;
      ImageView imgCinco = ViewBindings.findChildViewById(rootView, id);
      if (imgCinco == null) {
        break missingId;
      }

      id = R.id.img_cuatro;
      ImageView imgCuatro = ViewBindings.findChildViewById(rootView, id);
      if (imgCuatro == null) {
        break missingId;
      }

      id = R.id.img_dos;
      ImageView imgDos = ViewBindings.findChildViewById(rootView, id);
      if (imgDos == null) {
        break missingId;
      }

      id = R.id.img_seis;
      ImageView imgSeis = ViewBindings.findChildViewById(rootView, id);
      if (imgSeis == null) {
        break missingId;
      }

      id = R.id.img_tres;
      ImageView imgTres = ViewBindings.findChildViewById(rootView, id);
      if (imgTres == null) {
        break missingId;
      }

      id = R.id.img_uno;
      ImageView imgUno = ViewBindings.findChildViewById(rootView, id);
      if (imgUno == null) {
        break missingId;
      }

      id = R.id.layoutPageIndicator;
      LinearLayout layoutPageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (layoutPageIndicator == null) {
        break missingId;
      }

      id = R.id.pageIndicator;
      MyPageIndicator pageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pageIndicator == null) {
        break missingId;
      }

      // Example: if the layout lacks this id, the 19 lookups above have already succeeded and id
      // is R.id.pager when the break runs. The 9 lookups below never run, so the exception names
      // only pager.
      id = R.id.pager;
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.separador;
      View separador = ViewBindings.findChildViewById(rootView, id);
      if (separador == null) {
        break missingId;
      }

      id = R.id.separadorDos;
      View separadorDos = ViewBindings.findChildViewById(rootView, id);
      if (separadorDos == null) {
        break missingId;
      }

      id = R.id.separadorTres;
      View separadorTres = ViewBindings.findChildViewById(rootView, id);
      if (separadorTres == null) {
        break missingId;
      }

      id = R.id.txt_cinco;
      TextView txtCinco = ViewBindings.findChildViewById(rootView, id);
      if (txtCinco == null) {
        break missingId;
      }

      id = R.id.txt_cuatro;
      TextView txtCuatro = ViewBindings.findChildViewById(rootView, id);
      if (txtCuatro == null) {
        break missingId;
      }

      id = R.id.txt_dos;
      TextView txtDos = ViewBindings.findChildViewById(rootView, id);
      if (txtDos == null) {
        break missingId;
      }

      id = R.id.txt_seis;
      TextView txtSeis = ViewBindings.findChildViewById(rootView, id);
      if (txtSeis == null) {
        break missingId;
      }

      id = R.id.txt_tres;
      TextView txtTres = ViewBindings.findChildViewById(rootView, id);
      if (txtTres == null) {
        break missingId;
      }

      id = R.id.txt_uno;
      TextView txtUno = ViewBindings.findChildViewById(rootView, id);
      if (txtUno == null) {
        break missingId;
      }

      // Reached only when all 29 lookups succeed. The fragment_home root must be a RelativeLayout,
      // or this cast throws ClassCastException.
      return new FragmentHomeBinding((RelativeLayout) rootView, bannerView, botonera, botonera2,
          btnCinco, btnCuatro, btnDos, btnSeis, btnTres, btnUno, buscador, contentBanner, imgCinco,
          imgCuatro, imgDos, imgSeis, imgTres, imgUno, layoutPageIndicator, pageIndicator, pager,
          separador, separadorDos, separadorTres, txtCinco, txtCuatro, txtDos, txtSeis, txtTres,
          txtUno);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the message names
    // the view rather than showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
