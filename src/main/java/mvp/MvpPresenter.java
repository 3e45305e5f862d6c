/*
 * Generic over the view type, so attachView accepts only that MvpView subtype.
 */
package mvp;

/**
 * A controller that holds at most one view between attachView and detachView.
 */
public interface MvpPresenter<V extends MvpView> {
    void attachView(V view);

    void detachView();
}
