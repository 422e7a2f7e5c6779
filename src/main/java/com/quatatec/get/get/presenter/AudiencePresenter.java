/*
 * Empty presenter bound to AudienceActivity; all of its behaviour comes from BasePresenter.
 */
package com.quatatec.get.get.presenter;

import com.quatatec.commonbase.base.BasePresenter;
import com.quatatec.get.live.activity.AudienceActivity;

public class AudiencePresenter extends BasePresenter<AudienceActivity> {
}
