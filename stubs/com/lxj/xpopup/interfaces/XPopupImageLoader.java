// Stand-in for the XPopup library's image loader interface: loads an image into the viewer's ImageView.
package com.lxj.xpopup.interfaces;

import android.widget.ImageView;

public interface XPopupImageLoader {
    void loadImage(int position, Object uri, ImageView imageView);
}
