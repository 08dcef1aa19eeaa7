package com.brivivel.android.app.mvp;

/**
 * A presenter pushes data to one attached view at a time, between attachView and detachView.
 */
public interface Presenter<V> {

    void attachView(V view);

    void detachView();
}
