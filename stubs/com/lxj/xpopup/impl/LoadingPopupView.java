// Stand-in for the XPopup library's LoadingPopupView, with the members the app calls: a bound layout
// whose TextView tv_title shows the title.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.widget.TextView;

import com.jalretia.retro_video_game.R;
import com.lxj.xpopup.core.BasePopupView;

public class LoadingPopupView extends BasePopupView {
    public int layoutId;
    public CharSequence title;

    public LoadingPopupView(Context context, CharSequence title) {
        super(context);
        this.title = title;
    }

    /** The layout inflated into the popup. */
    public LoadingPopupView bindLayout(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    @Override
    protected int getImplLayoutId() {
        // Without a bindLayout call this stays 0, so nothing is inflated and no title shows.
        // XPopup falls back to its own loading layout instead.
        return layoutId;
    }

    @Override
    protected void onCreate() {
        TextView titleView = findViewById(R.id.tv_title);
        if (titleView != null) titleView.setText(title);
    }
}
