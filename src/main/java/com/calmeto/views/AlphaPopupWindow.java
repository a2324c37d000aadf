/*
 * Dimming sets the alpha in the hosting activity window's attributes after the popup shows, and
 * dismiss sets it back to 1. With a context that is not an Activity, both the show and the dismiss
 * leave the window unchanged.
 */
package com.calmeto.views;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * PopupWindow that dims its activity while it is shown; every way of dismissing it restores the
 * activity.
 */
public class AlphaPopupWindow extends PopupWindow {

    private static final float DIM_ALPHA = 0.5f;

    private final Context context;

    public AlphaPopupWindow(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        // Dimming comes after super, so the window stays undimmed when showing throws.
        setWindowAlpha(DIM_ALPHA);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        super.showAsDropDown(anchor, xoff, yoff, gravity);
        setWindowAlpha(DIM_ALPHA);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Also runs when the popup is not showing, so any dismiss call resets the alpha to 1.
        setWindowAlpha(1f);
    }

    private void setWindowAlpha(float alpha) {
        if (!(context instanceof Activity)) {
            return;
        }
        Window window = ((Activity) context).getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams lp = window.getAttributes();
        // Skips setAttributes when the alpha already matches, so repeated calls cause no window
        // update.
        if (lp.alpha != alpha) {
            lp.alpha = alpha;
            window.setAttributes(lp);
        }
    }
}
