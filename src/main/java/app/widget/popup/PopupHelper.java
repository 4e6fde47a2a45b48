package app.widget.popup;

import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;

/**
 * The popup builder under the app's name.
 */
public class PopupHelper {

    public static class Builder extends OooO0o0.OooO0o0.OooO0O0.OooO_2.OooO00o {
        public Builder(Context context) {
            super(context);
        }

        /** Gives the popup this builder's settings; the caller shows it. */
        public BasePopupView show(BasePopupView popup) {
            return asCustom(popup);
        }
    }
}
