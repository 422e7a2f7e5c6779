/*
 * Presenter for GiftWallActivity with no members of its own; all behaviour comes from
 * BasePresenter.
 */
package com.quatatec.get.mine.presenter;

import com.quatatec.commonbase.base.BasePresenter;
import com.quatatec.get.mine.activity.GiftWallActivity;

public class GiftWallPresenter extends BasePresenter<GiftWallActivity> {
}
