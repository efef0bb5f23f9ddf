package com.ralvatia.arabarts;

/**
 * View side of a presenter pair: receives its presenter and shows plain messages and the three
 * standard error kinds.
 */
public interface BaseView<T> {

    void setPresenter(T presenter);

    void showMessage(String message);

    void showAuthenticationErrorMessage();

    void showConnectionErrorMessage();

    void showServerErrorMessage();
}
