package com.quatatec.commonbase.base;

/**
 * Holds the view that the presenter drives; the base screens attach it when they create the
 * presenter and call onDestroy when they are destroyed.
 */
public class BasePresenter<V extends BaseView> {
    protected V mView;

    public void attachView(V view) {
        mView = view;
    }

    /** The screen that shows this presenter's view, for presenters that need it. */
    public void bindActivity(BaseActivity activity) {
    }

    public void onDestroy() {
        mView = null;
    }
}
