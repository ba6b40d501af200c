// Stands in for ARouter's com.alibaba.android.arouter.facade.annotation.Route (arouter-annotation):
// kept at run time, so ARouter.init can read each activity's path without an annotation processor.
package com.alibaba.android.arouter.facade.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface Route {

    /**
     * Path of the route, e.g. "/app/MainActivity".
     */
    String path();
}
