package com.ralvatia.arabarts;

/**
 * Lets a view tell its presenter to begin work.
 */
public interface BasePresenter {

    void start();

}
