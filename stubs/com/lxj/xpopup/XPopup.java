// Stand-in for the XPopup library's popup builder (not served by Maven Central).
package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.impl.LoadingPopupView;

public class XPopup {

    public static class Builder {
        public final Context context;
        public boolean hasShadowBg = true;
        public boolean dismissOnOutside = true;

        public Builder(Context context) {
            this.context = context;
        }

        /** Whether what is behind the popup is dimmed. */
        public Builder hasShadowBg(boolean hasShadowBg) {
            this.hasShadowBg = hasShadowBg;
            return this;
        }

        /** Whether a touch outside or Back closes the popup. */
        public Builder dismissOnTouchOutside(boolean dismissOnOutside) {
            // This one flag also decides whether Back closes the popup, through setCancelable,
            // whereas XPopup sets Back apart with dismissOnBackPressed.
            this.dismissOnOutside = dismissOnOutside;
            return this;
        }

        /** A loading popup that shows the given title. */
        public LoadingPopupView asLoading(String title) {
            return (LoadingPopupView) asCustom(new LoadingPopupView(context, title));
        }

        /** Gives the popup this builder's settings; the popup itself is shown later. */
        public BasePopupView asCustom(BasePopupView popup) {
            popup.hasShadowBg = hasShadowBg;
            popup.dismissOnOutside = dismissOnOutside;
            return popup;
        }
    }
}
