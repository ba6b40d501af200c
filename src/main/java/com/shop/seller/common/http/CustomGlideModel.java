/*
 * Plugs into Glide's app-wide configuration; applyOptions adds no settings of its own and simply
 * keeps the default builder behaviour.
 */
package com.shop.seller.common.http;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.module.AppGlideModule;

/**
 * Description：自定义Glide配置
 */
public class CustomGlideModel extends AppGlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        super.applyOptions(context, builder);
    }
}
