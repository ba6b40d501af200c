// Stands in for ARouter's com.alibaba.android.arouter.facade.template.ISyringe (arouter-api):
// the interface of the X$$ARouter$$Autowired injectors, which ARouter.inject runs.
package com.alibaba.android.arouter.facade.template;

public interface ISyringe {

    /**
     * Fills the target's @Autowired fields.
     */
    void inject(Object target);
}
