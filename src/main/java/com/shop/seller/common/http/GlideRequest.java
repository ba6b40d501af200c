/*
 * Request builder whose behaviour all comes from RequestBuilder.
 */
package com.shop.seller.common.http;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

/**
 * 代替 Glide 注解处理器按 CustomGlideModel 生成的 GlideRequest（此处不跑该处理器）；
 * 只有 GlideRequests 用到的构造，其余全部继承 RequestBuilder。
 */
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> {

    /**
     * Passes Glide, the request manager, the transcode class and the context straight to
     * RequestBuilder without adding any state.
     */
    GlideRequest(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }
}
