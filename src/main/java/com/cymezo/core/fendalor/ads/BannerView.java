/*
 * Compound banner view that inflates the banner layout into itself and keeps references to the web
 * view, image view and actions container found there. Callers reach these children through the
 * getters, size both media views together through setChildrenSize, or collapse the whole banner
 * with hide.
 */
package com.cymezo.core.fendalor.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SizeF;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cymezo.core.fendalor.R;

public class BannerView extends LinearLayout {

	private WebView mWebView;
	private ImageView mImageView;
	private LinearLayout actionsContainer;
	
	public BannerView(Context context) {
		this(context, null);
	}
	
	public BannerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LinearLayout container = null;
		
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.banner, this, true);
        
        // Child lookup is positional: the inflated layout's first child must be a LinearLayout
        // whose child 0 is a WebView and child 1 an ImageView, or these casts throw
        // ClassCastException.
        container = (LinearLayout) getChildAt(0);
        mWebView = (WebView) container.getChildAt(0);
        
        // Clearing the background and setting a fully transparent color lets the banner's own
        // background show through the web content.
        mWebView.setBackground(null);
        mWebView.setBackgroundColor(0x00000000);
        mWebView.getSettings().setMinimumFontSize(0);
        
        mImageView = (ImageView) container.getChildAt(1);        
        actionsContainer = (LinearLayout) container.findViewById(R.id.actions_container);
	}

	public WebView getWebView() {
		return mWebView;
	}
	
	public ImageView getmImageView() {
		return mImageView;
	}
	
	public LinearLayout getActionsContainer() {
		return actionsContainer;
	}
	
	/**
	 * GONE, unlike INVISIBLE, also gives up the layout space, so no blank gap stays where the
	 * banner was.
	 */
	public void hide() {
	    mWebView.setVisibility(GONE);
	    mImageView.setVisibility(GONE);
	    setVisibility(GONE);
	}
	
	/**
	 * Both media views get the same rounded size, e.g. 320.4 x 49.6 becomes 320 x 50; returning
	 * this lets calls be chained.
	 */
	public BannerView setChildrenSize(SizeF size) {
		ViewGroup.LayoutParams p = mWebView.getLayoutParams();
		p.height = Math.round(size.getHeight());
		p.width = Math.round(size.getWidth());
		mWebView.setLayoutParams(p);

		p = mImageView.getLayoutParams();
		p.height = Math.round(size.getHeight());
		p.width = Math.round(size.getWidth());
		mImageView.setLayoutParams(p);

		return this;
	}
	
}
