package com.alvotro.content.business.contract;

/**
 * The view and presenter roles of the MVP screens.
 */
public interface MvpContract {

    interface MvpView {
    }

    interface Presenter<V> {
        void attachView(V view);

        void detachView();
    }
}
