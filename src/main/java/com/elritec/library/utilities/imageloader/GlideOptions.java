/*
 * Typed subclass of RequestOptions: every instance method calls the same-named superclass method
 * and casts the result to GlideOptions, so chained calls keep the GlideOptions type instead of the
 * superclass's declared return type. The static methods each start from a new GlideOptions and
 * apply one setting. Six of them instead build their instance once, keep it in a static field and
 * return that same object on every later call. The casts succeed only while the superclass returns
 * an object whose runtime class is GlideOptions, such as the receiver itself; anything else throws
 * ClassCastException.
 */
package com.elritec.library.utilities.imageloader;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import c4.DecodeFormat;
import c4.Key;
import c4.Option;
import c4.Transformation;

import com.bumptech.glide.Priority;

import f4.DiskCacheStrategy;

import n4.DownsampleStrategy;

import w4.BaseRequestOptions;
import w4.RequestOptions;

public final class GlideOptions extends RequestOptions {
    /**
     * Lazily filled caches, one per shared factory below; each stays null until its factory first
     * runs and is never reset.
     */
    private static GlideOptions centerCropTransform2;
    private static GlideOptions centerInsideTransform1;
    private static GlideOptions circleCropTransform3;
    private static GlideOptions fitCenterTransform0;
    private static GlideOptions noAnimation5;
    private static GlideOptions noTransformation4;

    /**
     * Accepts any BaseRequestOptions, not just a GlideOptions, but the result is still cast, so
     * the object the superclass returns decides whether the cast succeeds.
     */
    public GlideOptions apply(BaseRequestOptions options) {
        return (GlideOptions) super.apply(options);
    }

    public GlideOptions transform(Transformation<Bitmap> other) {
        return (GlideOptions) super.transform(other);
    }

    /**
     * Takes the same argument as transform but calls the superclass's optionalTransform; how the
     * two differ is left entirely to the superclass.
     */
    public GlideOptions optionalTransform(Transformation<Bitmap> other) {
        return (GlideOptions) super.optionalTransform(other);
    }

    @SafeVarargs
    public final GlideOptions transform(Transformation<Bitmap>... other) {
        return (GlideOptions) super.transform(other);
    }

    /**
     * Deprecated and the same in shape as the varargs transform, but it forwards to the
     * superclass's transforms, not transform.
     */
    @Deprecated
    @SafeVarargs
    public final GlideOptions transforms(Transformation<Bitmap>... other) {
        return (GlideOptions) super.transforms(other);
    }

    /**
     * The shared type parameter Y ties the resource class to the transformation's type, so a
     * mismatched pair is rejected at compile time.
     */
    public <Y> GlideOptions transform(Class<Y> cls, Transformation<Y> transformation) {
        return (GlideOptions) super.transform(cls, transformation);
    }

    /**
     * The value goes through unchanged, and any range check is the superclass's. The same holds
     * for frame, encodeQuality and timeout.
     */
    public GlideOptions sizeMultiplier(float value) {
        return (GlideOptions) super.sizeMultiplier(value);
    }

    public GlideOptions useUnlimitedSourceGeneratorsPool(boolean flag) {
        return (GlideOptions) super.useUnlimitedSourceGeneratorsPool(flag);
    }

    public GlideOptions useAnimationPool(boolean flag) {
        return (GlideOptions) super.useAnimationPool(flag);
    }

    public GlideOptions onlyRetrieveFromCache(boolean flag) {
        return (GlideOptions) super.onlyRetrieveFromCache(flag);
    }

    public GlideOptions signature(Key signature) {
        return (GlideOptions) super.signature(signature);
    }

    public GlideOptions priority(Priority priority) {
        return (GlideOptions) super.priority(priority);
    }

    public GlideOptions frame(long value) {
        return (GlideOptions) super.frame(value);
    }

    public GlideOptions encodeFormat(Bitmap.CompressFormat format) {
        return (GlideOptions) super.encodeFormat(format);
    }

    public GlideOptions encodeQuality(int value) {
        return (GlideOptions) super.encodeQuality(value);
    }

    public GlideOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        return (GlideOptions) super.diskCacheStrategy(strategy);
    }

    public GlideOptions skipMemoryCache(boolean flag) {
        return (GlideOptions) super.skipMemoryCache(flag);
    }

    /**
     * Two-argument form; the one-argument override below forwards to the superclass's single-value
     * method instead.
     */
    public GlideOptions override(int width, int height) {
        return (GlideOptions) super.override(width, height);
    }

    /**
     * Y links the option's type to its value, so set cannot pair an option with a value of another
     * type.
     */
    public <Y> GlideOptions set(Option<Y> option, Y value) {
        return (GlideOptions) super.set(option, value);
    }

    public <Y> GlideOptions optionalTransform(Class<Y> cls, Transformation<Y> transformation) {
        return (GlideOptions) super.optionalTransform(cls, transformation);
    }

    public GlideOptions error(Drawable drawable) {
        return (GlideOptions) super.error(drawable);
    }

    public GlideOptions override(int value) {
        return (GlideOptions) super.override(value);
    }

    public GlideOptions timeout(int value) {
        return (GlideOptions) super.timeout(value);
    }

    public GlideOptions theme(Resources.Theme theme) {
        return (GlideOptions) super.theme(theme);
    }

    public GlideOptions fallback(Drawable drawable) {
        return (GlideOptions) super.fallback(drawable);
    }

    /**
     * The Drawable and resource-id overloads of placeholder, error and fallback each forward to
     * the matching superclass overload; nothing here resolves the id.
     */
    public GlideOptions placeholder(Drawable drawable) {
        return (GlideOptions) super.placeholder(drawable);
    }

    public GlideOptions error(int resId) {
        return (GlideOptions) super.error(resId);
    }

    public GlideOptions fallback(int resId) {
        return (GlideOptions) super.fallback(resId);
    }

    public GlideOptions placeholder(int resId) {
        return (GlideOptions) super.placeholder(resId);
    }

    /**
     * Called last in every cached factory below, after the one setting and before the instance is
     * stored.
     */
    public GlideOptions autoClone() {
        return (GlideOptions) super.autoClone();
    }

    /**
     * Narrows clone to return GlideOptions; the cast needs the superclass's clone to keep the
     * runtime class.
     */
    public GlideOptions clone() {
        return (GlideOptions) super.clone();
    }

    public GlideOptions centerCrop() {
        return (GlideOptions) super.centerCrop();
    }

    public GlideOptions centerInside() {
        return (GlideOptions) super.centerInside();
    }

    public GlideOptions dontTransform() {
        return (GlideOptions) super.dontTransform();
    }

    public GlideOptions circleCrop() {
        return (GlideOptions) super.circleCrop();
    }

    public GlideOptions fitCenter() {
        return (GlideOptions) super.fitCenter();
    }

    public GlideOptions optionalCenterCrop() {
        return (GlideOptions) super.optionalCenterCrop();
    }

    public GlideOptions optionalCenterInside() {
        return (GlideOptions) super.optionalCenterInside();
    }

    public GlideOptions optionalCircleCrop() {
        return (GlideOptions) super.optionalCircleCrop();
    }

    public GlideOptions optionalFitCenter() {
        return (GlideOptions) super.optionalFitCenter();
    }

    public GlideOptions lock() {
        return (GlideOptions) super.lock();
    }

    public GlideOptions disallowHardwareConfig() {
        return (GlideOptions) super.disallowHardwareConfig();
    }

    public GlideOptions format(DecodeFormat format) {
        return (GlideOptions) super.format(format);
    }

    public GlideOptions dontAnimate() {
        return (GlideOptions) super.dontAnimate();
    }

    public GlideOptions decode(Class<?> clazz) {
        return (GlideOptions) super.decode(clazz);
    }

    public GlideOptions downsample(DownsampleStrategy strategy) {
        return (GlideOptions) super.downsample(strategy);
    }

    /**
     * The static factories named with Of allocate a new GlideOptions on every call, so each caller
     * gets its own instance rather than a shared one.
     */
    public static GlideOptions errorOf(Drawable drawable) {
        return new GlideOptions().error(drawable);
    }

    public static GlideOptions bitmapTransform(Transformation<Bitmap> transformation) {
        return new GlideOptions().transform(transformation);
    }

    public static GlideOptions errorOf(int resId) {
        return new GlideOptions().error(resId);
    }

    public static GlideOptions sizeMultiplierOf(float value) {
        return new GlideOptions().sizeMultiplier(value);
    }

    public static GlideOptions signatureOf(Key signature) {
        return new GlideOptions().signature(signature);
    }

    public static GlideOptions priorityOf(Priority priority) {
        return new GlideOptions().priority(priority);
    }

    public static GlideOptions overrideOf(int width, int height) {
        return new GlideOptions().override(width, height);
    }

    public static GlideOptions encodeQualityOf(int value) {
        return new GlideOptions().encodeQuality(value);
    }

    public static GlideOptions diskCacheStrategyOf(DiskCacheStrategy strategy) {
        return new GlideOptions().diskCacheStrategy(strategy);
    }

    /**
     * Named option rather than optionOf, but it follows the same pattern: a new instance with one
     * value set.
     */
    public static <T> GlideOptions option(Option<T> option, T value) {
        return new GlideOptions().set(option, value);
    }

    public static GlideOptions overrideOf(int size) {
        return new GlideOptions().override(size);
    }

    public static GlideOptions timeoutOf(int timeout) {
        return new GlideOptions().timeout(timeout);
    }

    public static GlideOptions placeholderOf(Drawable drawable) {
        return new GlideOptions().placeholder(drawable);
    }

    public static GlideOptions placeholderOf(int resId) {
        return new GlideOptions().placeholder(resId);
    }

    /**
     * The first call builds and stores the instance; every later call returns that same object, so
     * all callers share it.
     */
    public static GlideOptions centerCropTransform() {
        if (centerCropTransform2 == null) {
            centerCropTransform2 = new GlideOptions().centerCrop().autoClone();
        }
        return centerCropTransform2;
    }

    public static GlideOptions centerInsideTransform() {
        if (centerInsideTransform1 == null) {
            centerInsideTransform1 = new GlideOptions().centerInside().autoClone();
        }
        return centerInsideTransform1;
    }

    /**
     * Same lazy pattern as centerCropTransform, with its own field; the stored instance carries
     * dontTransform rather than a transform.
     */
    public static GlideOptions noTransformation() {
        if (noTransformation4 == null) {
            noTransformation4 = new GlideOptions().dontTransform().autoClone();
        }
        return noTransformation4;
    }

    public static GlideOptions circleCropTransform() {
        if (circleCropTransform3 == null) {
            circleCropTransform3 = new GlideOptions().circleCrop().autoClone();
        }
        return circleCropTransform3;
    }

    public static GlideOptions skipMemoryCacheOf(boolean skip) {
        return new GlideOptions().skipMemoryCache(skip);
    }

    public static GlideOptions fitCenterTransform() {
        if (fitCenterTransform0 == null) {
            fitCenterTransform0 = new GlideOptions().fitCenter().autoClone();
        }
        return fitCenterTransform0;
    }

    public static GlideOptions formatOf(DecodeFormat format) {
        return new GlideOptions().format(format);
    }

    public static GlideOptions encodeFormatOf(Bitmap.CompressFormat format) {
        return new GlideOptions().encodeFormat(format);
    }

    public static GlideOptions frameOf(long value) {
        return new GlideOptions().frame(value);
    }

    /**
     * The last of the six cached factories; every other static factory in this class builds a new
     * instance per call.
     */
    public static GlideOptions noAnimation() {
        if (noAnimation5 == null) {
            noAnimation5 = new GlideOptions().dontAnimate().autoClone();
        }
        return noAnimation5;
    }

    /**
     * Class<?> accepts any decode target, and any check that it is supported is the superclass's.
     */
    public static GlideOptions decodeTypeOf(Class<?> clazz) {
        return new GlideOptions().decode(clazz);
    }

    /**
     * Sets the downsample strategy on a fresh instance; like the other uncached factories,
     * repeated calls return distinct objects.
     */
    public static GlideOptions downsampleOf(DownsampleStrategy strategy) {
        return new GlideOptions().downsample(strategy);
    }
}
