package com.cymezo.core.fendalor.common.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.cymezo.core.fendalor.R;
import com.cymezo.core.fendalor.tools.SharedData;

/**
 * Utility class for applying consistent V3 styling to UI elements
 */
public class V3StyleUtils {
    
    /**
     * Get the V3 background color for modules
     */
    public static int getV3BackgroundColor() {
        // Returns a resource id, not a color value. Resolve it with ContextCompat.getColor.
        return R.color.color_background_base;
    }
    
    /**
     * Get the V3 content color (for icons and text)
     */
    public static int getV3ContentColor() {
        // Also a resource id, shared by icons and text.
        return R.color.light_content_high;
    }
    
    /**
     * Check if V3 styling should be applied
     */
    private static boolean shouldApplyV3Styles() {
        // backModuleName must not be null. V3 applies on the vaccines module, or when no back
        // module is set.
        return SharedData.getInstance().backModuleName.equals("modulo_vacunas") || 
               SharedData.getInstance().backModuleName.isEmpty();
    }

    
    /**
     * Apply V3 styling to menu items
     */
    public static void applyMenuItemStyle(Context context, MenuItem item) {
        Drawable drawable = item.getIcon();
        if (drawable != null) {
            if (shouldApplyV3Styles()) {
                drawable.setTint(ContextCompat.getColor(context, getV3ContentColor()));
            } else {
                // Screens outside V3 use white content.
                drawable.setTint(ContextCompat.getColor(context, android.R.color.white));
            }
            // Re-setting the icon makes the menu show the tinted drawable.
            item.setIcon(drawable);
        }
    }
    
    /**
     * Apply V3 styling to image buttons
     */
    public static void applyImageButtonStyle(Context context, ImageButton imageButton) {
        Drawable drawable = imageButton.getDrawable();
        if (drawable != null) {
            if (shouldApplyV3Styles()) {
                drawable.setTint(ContextCompat.getColor(context, getV3ContentColor()));
            } else {
                drawable.setTint(ContextCompat.getColor(context, android.R.color.white));
            }
            imageButton.setImageDrawable(drawable);
        }
    }
    
    /**
     * Apply V3 styling to text views
     */
    public static void applyTextViewStyle(Context context, TextView textView) {
        // A null TextView is ignored. applyButtonStyle, by contrast, needs a non-null button.
        if (textView != null) {
            if (shouldApplyV3Styles()) {
                textView.setTextColor(ContextCompat.getColor(context, getV3ContentColor()));
            } else {
                textView.setTextColor(ContextCompat.getColor(context, android.R.color.white));
            }
        }
    }
    
    /**
     * Apply V3 styling to buttons
     */
    public static void applyButtonStyle(Context context, Button button) {
        // Always apply V3 styling to buttons
        button.setBackgroundColor(ContextCompat.getColor(context, getV3BackgroundColor()));
        // Buttons get V3 colors whatever shouldApplyV3Styles returns.
        button.setTextColor(ContextCompat.getColor(context, getV3ContentColor()));
    }

}
