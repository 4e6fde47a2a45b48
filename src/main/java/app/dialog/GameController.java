/*
 * Glide request manager whose typed requests are all ImageRequestBuilder instances, so every load
 * started through it gets that builder's behavior.
 */
package app.dialog;

import android.content.Context;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;

/**
 * The request manager Glide.with(..) hands out: every request it starts is an ImageRequestBuilder.
 */
public class GameController extends RequestManager {
    public GameController(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
            @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    @CheckResult
    @NonNull
    public <ResourceType> ImageRequestBuilder<ResourceType> as(@NonNull Class<ResourceType> resourceClass) {
        // RequestManager's load, asDrawable and asBitmap all go through as(..), so overriding this
        // one method changes the builder type for every request; glide and context are the
        // superclass's fields.
        return new ImageRequestBuilder<>(glide, this, resourceClass, context);
    }
}
