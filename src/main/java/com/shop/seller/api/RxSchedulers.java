/*
 * Subscribes on the RxJava io scheduler and delivers results on the Android main thread, so
 * subscribers can touch views.
 */
package com.shop.seller.api;

import io.reactivex.Observable;

public class RxSchedulers {

    public static <T> Observable<T> applySchedulers(Observable<T> observable) {
        return observable
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }
}
