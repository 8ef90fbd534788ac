/*
 * Collects subscriptions in one CompositeDisposable so they can be disposed together. add is an
 * alias for addDisposable.
 */
package com.ralrivio.parallelwitkey.api;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * 管理订阅
 */

public class RxManager {
    private CompositeDisposable mCompositeSubscription = new CompositeDisposable();

    public void addDisposable(Disposable s){
        mCompositeSubscription.add(s);
    }

    public void add(Disposable s){
        addDisposable(s);
    }

    /**
     * Disposes s and stops tracking it.
     */
    public void remove(Disposable s){
        mCompositeSubscription.remove(s);
    }

    /**
     * Disposes s but leaves it in the composite, unlike remove.
     */
    public void cancelDisposable(Disposable s){
        s.dispose();
    }

    /**
     * clear disposes every tracked subscription but keeps the composite usable for later adds,
     * which dispose would not.
     */
    public void clean(){
        if (mCompositeSubscription !=null && mCompositeSubscription.size()>0){
            mCompositeSubscription.clear();
        }
    }
}
