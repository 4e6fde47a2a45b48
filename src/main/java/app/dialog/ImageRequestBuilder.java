package app.dialog;

import OooO0o0.OooO0O0.OooO00o.OooOo0.OooO00o;
import OooO0o0.OooO0O0.OooO00o.OooOOo0.OooOOOo.o0OOO0o;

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
public class ImageRequestBuilder<TranscodeType> extends OooO0o0.OooO0O0.OooO00o.OooOO0O<TranscodeType> implements Cloneable {

    /**
     * 图像请求构建器
     * @param glide Glide
     * @param requestManager 请求管理器
     * @param transcodeClass 转码类
     * @param context 上下文
     */
    public ImageRequestBuilder(@NonNull OooO0o0.OooO0O0.OooO00o.OooO0OO_2 glide, @NonNull OooO0o0.OooO0O0.OooO00o.OooOOO0 requestManager,
            @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        // Only forwards to the superclass; this type adds no state of its own.
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * Each casting override narrows the return type so chained calls keep this subclass type. The
     * cast only succeeds if the superclass returns this object or a copy of this class; anything
     * else throws ClassCastException.
     */
    @CheckResult
    @Override
    public @NonNull ImageRequestBuilder<TranscodeType> OoooOo0(boolean skip) {
        return (ImageRequestBuilder<TranscodeType>) super.OoooOo0(skip);
    }

    @CheckResult
    @Override
    public @NonNull ImageRequestBuilder<TranscodeType> Oooo0O0() {
        return (ImageRequestBuilder<TranscodeType>) super.Oooo0O0();
    }

    @CheckResult
    @Override
    public @NonNull ImageRequestBuilder<TranscodeType> OooO0o(@NonNull DownsampleStrategy strategy) {
        return (ImageRequestBuilder<TranscodeType>) super.OooO0o(strategy);
    }

    @CheckResult
    @Override
    public @NonNull ImageRequestBuilder<TranscodeType> o00oO0o(@Nullable Object model) {
        // Returns this rather than the superclass result, so the caller always keeps the instance
        // it called on.
        super.o00oO0o(model);
        return this;
    }

    @CheckResult
    @Override
    public @NonNull ImageRequestBuilder<TranscodeType> o00oO0O(@Nullable String thumbnail) {
        // As with o00oO0o, the superclass result is dropped and this instance is returned.
        super.o00oO0O(thumbnail);
        return this;
    }

    @CheckResult
    @Override
    public @NonNull ImageRequestBuilder<TranscodeType> Oooo0o0() {
        return (ImageRequestBuilder<TranscodeType>) super.Oooo0o0();
    }

    @CheckResult
    @Override
    public @NonNull ImageRequestBuilder<TranscodeType> Oooo0OO() {
        return (ImageRequestBuilder<TranscodeType>) super.Oooo0OO();
    }

    @CheckResult
    @Override
    public @NonNull ImageRequestBuilder<TranscodeType> Oooo(int width, int height) {
        return (ImageRequestBuilder<TranscodeType>) super.Oooo(width, height);
    }

    @CheckResult
    @Override
    public @NonNull ImageRequestBuilder<TranscodeType> OoooO00(@DrawableRes int resourceId) {
        return (ImageRequestBuilder<TranscodeType>) super.OoooO00(resourceId);
    }

    @CheckResult
    @Override
    public @NonNull ImageRequestBuilder<TranscodeType> OoooO0(@NonNull Priority priority) {
        return (ImageRequestBuilder<TranscodeType>) super.OoooO0(priority);
    }

    @CheckResult
    @Override
    public @NonNull ImageRequestBuilder<TranscodeType> OoooOOO(@NonNull OooO0o0.OooO0O0.OooO00o.OooOOo0.OooO0OO_2 option) {
        return (ImageRequestBuilder<TranscodeType>) super.OoooOOO(option);
    }

    @CheckResult
    @Override
    public @NonNull ImageRequestBuilder<TranscodeType> OoooOOo(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
        // The annotation limits the multiplier to the range 0.0 to 1.0, inclusive at both ends.
        return (ImageRequestBuilder<TranscodeType>) super.OoooOOo(sizeMultiplier);
    }

    @CheckResult
    @Override
    public @NonNull ImageRequestBuilder<TranscodeType> OoooOoO(@NonNull OooO0o0.OooO0O0.OooO00o.OooOOo0.OooOOO<Bitmap> transformation) {
        return (ImageRequestBuilder<TranscodeType>) super.OoooOoO(transformation);
    }

    @CheckResult
    @Override
    public @NonNull <Y> ImageRequestBuilder<TranscodeType> o000oOoO(@NonNull OooO0o0.OooO0O0.OooO00o.OooOOo0.OooO_2<Y> option, @NonNull Y value) {
        return (ImageRequestBuilder<TranscodeType>) super.o000oOoO(option, value);
    }

    @CheckResult
    @Override
    public @NonNull ImageRequestBuilder<TranscodeType> OooooOO(boolean onlyRetrieveFromCache) {
        return (ImageRequestBuilder<TranscodeType>) super.OooooOO(onlyRetrieveFromCache);
    }

    @CheckResult
    @Override
    public @NonNull ImageRequestBuilder<TranscodeType> OooO0o0(@NonNull o0OOO0o transitionOptions) {
        return (ImageRequestBuilder<TranscodeType>) super.OooO0o0(transitionOptions);
    }

    @CheckResult
    @Override
    public @NonNull ImageRequestBuilder<TranscodeType> OooO0Oo(@NonNull Class<?> transcodeClass) {
        return (ImageRequestBuilder<TranscodeType>) super.OooO0Oo(transcodeClass);
    }

    @CheckResult
    @Override
    public @NonNull ImageRequestBuilder<TranscodeType> OooO00o(@NonNull OooO00o<?> target) {
        return (ImageRequestBuilder<TranscodeType>) super.OooO00o(target);
    }

    @CheckResult
    @Override
    public @NonNull ImageRequestBuilder<TranscodeType> OooooOo(@Nullable OooO0o0.OooO0O0.OooO00o.OooOo0.OooOO0_2<TranscodeType> requestListener) {
        // The superclass result is dropped and this instance is returned. Null is allowed by the
        // annotation.
        super.OooooOo(requestListener);
        return this;
    }

    /**
     * 克隆
     * @return 构建器
     */
    @CheckResult
    @Override
    public ImageRequestBuilder<TranscodeType> clone() {
        // The cast keeps the copy typed as this subclass, so calls chained on the clone return the
        // subclass too.
        return (ImageRequestBuilder<TranscodeType>) super.clone();
    }

}
