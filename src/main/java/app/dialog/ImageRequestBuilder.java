/*
 * Glide request builder whose chainable option methods return ImageRequestBuilder instead of the
 * base RequestBuilder type, so a chain keeps this subclass type through every call. Each cast
 * override forwards to the superclass and casts its result, relying on the superclass returning an
 * object of this runtime class. The load and listener overrides instead discard the superclass
 * result and return this instance. TranscodeType, fixed by the transcodeClass given at
 * construction, is the resource type the request finally delivers.
 */
package app.dialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

/**
 * 图像请求构建器
 */
public class ImageRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {

    /**
     * 图像请求构建器
     * @param glide Glide
     * @param requestManager 请求管理器
     * @param transcodeClass 转码类
     * @param context 上下文
     */
    public ImageRequestBuilder(@NonNull Glide glide, @NonNull RequestManager requestManager,
            @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        // All four arguments go straight to RequestBuilder; this subclass keeps no state of its
        // own.
        super(glide, requestManager, transcodeClass, context);
    }

    @CheckResult
    @Override
    public @NonNull ImageRequestBuilder<TranscodeType> skipMemoryCache(boolean skip) {
        // Callers must chain on the returned builder, as @CheckResult marks; the cast throws
        // ClassCastException only if the superclass returns an object of another class.
        return (ImageRequestBuilder<TranscodeType>) super.skipMemoryCache(skip);
    }

    @CheckResult
    @Override
    public @NonNull ImageRequestBuilder<TranscodeType> centerCrop() {
        return (ImageRequestBuilder<TranscodeType>) super.centerCrop();
    }

    @CheckResult
    @Override
    public @NonNull ImageRequestBuilder<TranscodeType> downsample(@NonNull DownsampleStrategy strategy) {
        return (ImageRequestBuilder<TranscodeType>) super.downsample(strategy);
    }

    @CheckResult
    @Override
    public @NonNull ImageRequestBuilder<TranscodeType> load(@Nullable Object model) {
        // Returns this builder rather than the superclass result, so the model is set on, and
        // chaining continues with, this same instance.
        super.load(model);
        return this;
    }

    @CheckResult
    @Override
    public @NonNull ImageRequestBuilder<TranscodeType> load(@Nullable String model) {
        // As with load(Object), the superclass result is dropped and this instance is returned.
        super.load(model);
        return this;
    }

    @CheckResult
    @Override
    public @NonNull ImageRequestBuilder<TranscodeType> centerInside() {
        return (ImageRequestBuilder<TranscodeType>) super.centerInside();
    }

    @CheckResult
    @Override
    public @NonNull ImageRequestBuilder<TranscodeType> circleCrop() {
        return (ImageRequestBuilder<TranscodeType>) super.circleCrop();
    }

    @CheckResult
    @Override
    public @NonNull ImageRequestBuilder<TranscodeType> override(int width, int height) {
        return (ImageRequestBuilder<TranscodeType>) super.override(width, height);
    }

    @CheckResult
    @Override
    public @NonNull ImageRequestBuilder<TranscodeType> placeholder(@DrawableRes int resourceId) {
        return (ImageRequestBuilder<TranscodeType>) super.placeholder(resourceId);
    }

    @CheckResult
    @Override
    public @NonNull ImageRequestBuilder<TranscodeType> priority(@NonNull Priority priority) {
        return (ImageRequestBuilder<TranscodeType>) super.priority(priority);
    }

    @CheckResult
    @Override
    public @NonNull ImageRequestBuilder<TranscodeType> signature(@NonNull Key signature) {
        return (ImageRequestBuilder<TranscodeType>) super.signature(signature);
    }

    @CheckResult
    @Override
    public @NonNull ImageRequestBuilder<TranscodeType> sizeMultiplier(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
        // The multiplier scales the target size, so 0.5 on a 400 by 300 target requests 200 by
        // 150; the annotation limits it to the range 0 to 1.
        return (ImageRequestBuilder<TranscodeType>) super.sizeMultiplier(sizeMultiplier);
    }

    @CheckResult
    @Override
    public @NonNull ImageRequestBuilder<TranscodeType> transform(@NonNull Transformation<Bitmap> transformation) {
        return (ImageRequestBuilder<TranscodeType>) super.transform(transformation);
    }

    @CheckResult
    @Override
    public @NonNull <Y> ImageRequestBuilder<TranscodeType> set(@NonNull Option<Y> option, @NonNull Y value) {
        // The value type Y must match the option's type parameter, which the compiler checks.
        return (ImageRequestBuilder<TranscodeType>) super.set(option, value);
    }

    @CheckResult
    @Override
    public @NonNull ImageRequestBuilder<TranscodeType> onlyRetrieveFromCache(boolean onlyRetrieveFromCache) {
        // When true, the request is served only from memory or disk cache and fails rather than
        // fetching the source.
        return (ImageRequestBuilder<TranscodeType>) super.onlyRetrieveFromCache(onlyRetrieveFromCache);
    }

    @CheckResult
    @Override
    public @NonNull ImageRequestBuilder<TranscodeType> diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        return (ImageRequestBuilder<TranscodeType>) super.diskCacheStrategy(strategy);
    }

    @CheckResult
    @Override
    public @NonNull ImageRequestBuilder<TranscodeType> decode(@NonNull Class<?> resourceClass) {
        return (ImageRequestBuilder<TranscodeType>) super.decode(resourceClass);
    }

    @CheckResult
    @Override
    public @NonNull ImageRequestBuilder<TranscodeType> apply(@NonNull BaseRequestOptions<?> options) {
        return (ImageRequestBuilder<TranscodeType>) super.apply(options);
    }

    @CheckResult
    @Override
    public @NonNull ImageRequestBuilder<TranscodeType> listener(@Nullable RequestListener<TranscodeType> requestListener) {
        // As with load, the superclass result is dropped and this instance is returned; the
        // listener receives resources of TranscodeType.
        super.listener(requestListener);
        return this;
    }

    /**
     * 克隆
     * @return 构建器
     */
    @CheckResult
    @Override
    public ImageRequestBuilder<TranscodeType> clone() {
        // Returns a copy of the current configuration through the superclass, cast back to this
        // type so the copy can be customized further without touching this builder.
        return (ImageRequestBuilder<TranscodeType>) super.clone();
    }

}
