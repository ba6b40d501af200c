// Stands in for ARouter's com.alibaba.android.arouter.facade.annotation.Autowired (arouter-annotation):
// marks a field that the class's own X$$ARouter$$Autowired injector fills from the extras.
package com.alibaba.android.arouter.facade.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD})
@Retention(RetentionPolicy.CLASS)
public @interface Autowired {

    /**
     * Name of the extra the field is read from.
     */
    String name() default "";
}
