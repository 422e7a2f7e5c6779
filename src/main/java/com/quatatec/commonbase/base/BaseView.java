package com.quatatec.commonbase.base;

/**
 * The view side of a screen: an activity, fragment or dialog that a {@link BasePresenter} drives.
 */
public interface BaseView {
}
