package com.alvotro.content.business.contract;

/** The view / presenter pair of the list fragments. */
public interface MvpContract {

    interface MvpView {
    }

    interface Presenter<V extends MvpView> {
        void attachView(V view);

        void detachView();
    }
}
