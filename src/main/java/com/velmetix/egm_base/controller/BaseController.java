/*
 * Holds the current MVP view for a presenter: attachView stores it, detachView sets it back to
 * null, and callers check for it before use.
 */
package com.velmetix.egm_base.controller;

import mvp.MvpPresenter;
import mvp.MvpView;

public abstract class BaseController<T extends MvpView> implements MvpPresenter<T> {
    public T view;

    public BaseController() {}

    /**
     * Attaches the view at construction, the same as calling attachView.
     */
    public BaseController(T view) {
        attachView(view);
    }

    @Override
    public void detachView() {
        view = null;
    }

    @Override
    public void attachView(T view) {
        this.view = view;
    }

    /**
     * Throws ViewNotAttachedWithException when view is null, for example after detachView or after
     * the no-argument constructor.
     */
    public void checkViewAttached() {
        if (!isViewAttached()) throw new ViewNotAttachedWithException();
    }

    public T getView() {
        return view;
    }

    public boolean isViewAttached() {
        return view != null;
    }

    public static class ViewNotAttachedWithException extends RuntimeException {
        public ViewNotAttachedWithException() {
            super("Please call Controller.attachView(MvpView) before"
                    + " requesting data to the Controller");
        }
    }
}
