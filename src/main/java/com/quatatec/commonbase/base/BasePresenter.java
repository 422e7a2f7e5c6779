package com.quatatec.commonbase.base;

import com.quatatec.commonbase.http.EHttp;

/**
 * Holds the view that the presenter drives; the base screens attach it when they create the
 * presenter and call onDestroy when they are destroyed, which drops the requests sent with the view as tag.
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
        EHttp.cancelTag(mView);
        mView = null;
    }
}
