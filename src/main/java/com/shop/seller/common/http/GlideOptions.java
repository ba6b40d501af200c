package com.shop.seller.common.http;

import com.bumptech.glide.request.RequestOptions;

/**
 * 代替 Glide 注解处理器按 CustomGlideModel 生成的 GlideOptions（此处不跑该处理器）；
 * 只有 GlideRequests 用到的无参构造，选项全部继承 RequestOptions。
 */
public final class GlideOptions extends RequestOptions {
}
