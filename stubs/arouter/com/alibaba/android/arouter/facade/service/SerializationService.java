// Stands in for ARouter's com.alibaba.android.arouter.facade.service.SerializationService (arouter-api):
// the service an injector asks ARouter.navigation(Class) for; the app provides none, so it is only a type here.
package com.alibaba.android.arouter.facade.service;

public interface SerializationService {
}
