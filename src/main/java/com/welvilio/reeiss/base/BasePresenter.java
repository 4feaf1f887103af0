package com.welvilio.reeiss.base;

import android.content.Context;

import com.welvilio.reeiss.common.retrofit.ApiClient;
import com.welvilio.reeiss.common.retrofit.ApiStores;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

/**
 * Base of the presenters: holds the view and the Retrofit API, and runs requests on the io
 * scheduler with their callbacks on the main thread.
 */
public class BasePresenter<V> {

    protected V mvpView;
    protected ApiStores apiStores;
    private CompositeDisposable mCompositeDisposable;

    public BasePresenter() {
    }

    public void attachView(V view, Context context) {
        this.mvpView = view;
        // apiStores is null until attachView, so requests need the view attached first.
        this.apiStores = ApiClient.retrofit(context).create(ApiStores.class);
    }

    /**
     * Cancels the running requests and lets go of the view; called when the screen is destroyed.
     */
    public void detachView() {
        // The disposable is set to null so that addSubscription after detach starts a new set.
        // Adding to a disposed CompositeDisposable would dispose the new request at once.
        this.mvpView = null;
        if (mCompositeDisposable != null) {
            mCompositeDisposable.dispose();
            mCompositeDisposable = null;
        }
    }

    protected <T> void addSubscription(Observable<T> observable, DisposableObserver<T> observer) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        // subscribeWith returns the observer, which is itself a Disposable, so detachView can
        // cancel it.
        mCompositeDisposable.add(observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer));
    }
}
