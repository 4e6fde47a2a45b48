/*
 * Lets the popup image viewer load each picture through Glide, ignoring the position; the request
 * follows the lifecycle of the ImageView's host.
 */
package app.core.common.ui.popup.loader;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lxj.xpopup.interfaces.XPopupImageLoader;

/**
 * Loads the image viewer's picture (the game cover) with Glide.
 */
public class PopupImageLoader implements XPopupImageLoader {

    @Override
    public void loadImage(int position, Object uri, ImageView imageView) {
        Glide.with(imageView).load(uri).into(imageView);
    }
}
