// Stand-in for the XPopup library's popup builder, under the scrambled names the app calls.
package OooO0o0.OooO0o0.OooO0O0.OooO_2;

import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.impl.LoadingPopupView;

public class OooO00o {
    public final Context context;
    public boolean hasShadowBg = true;
    public boolean dismissOnOutside = true;

    public OooO00o(Context context) {
        this.context = context;
    }

    /** Whether what is behind the popup is dimmed. */
    public OooO00o OooO0Oo(boolean hasShadowBg) {
        this.hasShadowBg = hasShadowBg;
        return this;
    }

    /** Whether a touch outside or Back closes the popup. */
    public OooO00o OooO0o0(boolean dismissOnOutside) {
        this.dismissOnOutside = dismissOnOutside;
        return this;
    }

    /** A loading popup that shows the given title. */
    public LoadingPopupView OooO0O0(String title) {
        return (LoadingPopupView) asCustom(new LoadingPopupView(context, title));
    }

    /** Gives the popup this builder's settings; the popup itself is shown later. */
    public BasePopupView asCustom(BasePopupView popup) {
        popup.hasShadowBg = hasShadowBg;
        popup.dismissOnOutside = dismissOnOutside;
        return popup;
    }
}
