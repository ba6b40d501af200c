/*
 * Extends Glide's RequestManager so that requests come back typed as GlideRequest and the manager
 * as GlideRequests. Each overridden entry point (as, load, asBitmap, asDrawable,
 * applyDefaultRequestOptions) forwards to a public helper that calls the parent and casts its
 * result. setRequestOptions keeps the stored options of type GlideOptions.
 */
package com.shop.seller.common.http;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

/**
 * Description：自定义生成对象
 */
@SuppressWarnings("unused")
public class GlideRequests extends RequestManager {

    public GlideRequests(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public RequestBuilder as(Class resourceClass) {
        return createAs(resourceClass);
    }

    @Override
    public RequestBuilder load(Object model) {
        return loadModel(model);
    }

    @Override
    public RequestManager applyDefaultRequestOptions(RequestOptions requestOptions) {
        return withDefaultOptions(requestOptions);
    }

    @Override
    public RequestBuilder asBitmap() {
        return asBitmapRequest();
    }

    @Override
    public RequestBuilder asDrawable() {
        return asDrawableRequest();
    }

    @Override
    protected void setRequestOptions(RequestOptions requestOptions) {
        // Options that are already GlideOptions are stored as they are; any other RequestOptions
        // are applied onto a fresh GlideOptions first, so the stored object is always a
        // GlideOptions.
        if (requestOptions instanceof GlideOptions)
            super.setRequestOptions(requestOptions);
        else
            super.setRequestOptions( new GlideOptions().apply(requestOptions));
    }

    public <ResourceType> GlideRequest<ResourceType> createAs(Class<ResourceType> resourceClass) {
        return new GlideRequest<>(glide, this, resourceClass, context);
    }

    public GlideRequest<Bitmap> asBitmapRequest() {
        // The parent's asBitmap builds its request through as(), which this class routes to
        // createAs, so the result is a GlideRequest and the cast holds.
        return (GlideRequest<Bitmap>) super.asBitmap();
    }

    public GlideRequest<Drawable> asDrawableRequest() {
        return (GlideRequest<Drawable>) super.asDrawable();
    }


    public GlideRequest<Drawable> loadModel(Object model) {
        return (GlideRequest<Drawable>) super.load(model);
    }

    public GlideRequests withDefaultOptions(RequestOptions requestOptions) {
        // The parent applies the options and returns this same manager, which is why the cast to
        // GlideRequests holds.
        return (GlideRequests) super.applyDefaultRequestOptions(requestOptions);
    }


}
