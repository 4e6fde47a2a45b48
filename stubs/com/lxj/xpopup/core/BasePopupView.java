// Stand-in for the XPopup library's BasePopupView (not served by Maven Central), with the members the app calls:
// a popup view shown in a dialog window of its own.
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

public abstract class BasePopupView extends FrameLayout {
    public boolean hasShadowBg = true;
    public boolean dismissOnOutside = true;
    public Dialog dialog;

    public BasePopupView(Context context) {
        super(context);
    }

    /** The layout to inflate into the popup; 0 for none. */
    protected abstract int getImplLayoutId();

    /** Called once, after the layout is inflated and before the first show. */
    protected void onCreate() {
    }

    /** Inflates the layout on first use and shows the popup in a dialog window. */
    public BasePopupView show() {
        if (dialog == null) {
            if (getImplLayoutId() != 0) {
                LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, true);
            }
            onCreate();
            dialog = new Dialog(getContext());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(this);
            Window window = dialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            if (!hasShadowBg) window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            dialog.setCancelable(dismissOnOutside);
            dialog.setCanceledOnTouchOutside(dismissOnOutside);
        }
        dialog.show();
        return this;
    }

    /** Whether the popup is showing now. */
    public boolean isShow() {
        return dialog != null && dialog.isShowing();
    }

    /** Closes the popup; safe from any thread. */
    public void dismiss() {
        if (dialog != null) dialog.dismiss();
    }
}
