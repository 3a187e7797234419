/*
 * Inflates the contact row layout into itself and wires its mail button so that a tap calls
 * ContactUtils.sendMailSoporte with the navigationCore and context fields. The caller must assign
 * those public fields before the user can tap.
 */
package com.cymezo.core.fendalor.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cymezo.core.fendalor.R;
import com.cymezo.core.fendalor.common.navigation.NavigationCore;
import com.cymezo.core.fendalor.common.utils.ContactUtils;
import com.cymezo.core.fendalor.tools.FendalorCallback;

public class RowContactView extends LinearLayout {
    private final ImageView imgMail;
    public Context context;
    public NavigationCore navigationCore;
    public FendalorCallback callbackNavigation;
    public RelativeLayout alertDialog = null;
    public RelativeLayout layPadre = null;

    /**
     * Created as a field initializer, so it already exists when the constructor attaches it; it
     * picks the action from the clicked view's id.
     */
    View.OnClickListener myClick = new View.OnClickListener(){
        @Override
        public void onClick(View v) {
            if(v.getId() == R.id.btn_mail) {
                ContactUtils.sendMailSoporte(navigationCore, context);
            }else if(v.getId() == R.id.icon_world) {
                ContactUtils.openWeb(callbackNavigation, context);
            }
        }
    };

    private static final String TAG = "RowContactView";

    public RowContactView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        vi.inflate(R.layout.row_contact, this, true);
        // inflate with attachToRoot true adds the layout root as child 0, and this cast requires
        // that root to be a LinearLayout.
        LinearLayout myContent = (LinearLayout) getChildAt(0);

        imgMail = (ImageView) myContent.findViewById(R.id.btn_mail);

        imgMail.setOnClickListener(myClick);

    }

}
