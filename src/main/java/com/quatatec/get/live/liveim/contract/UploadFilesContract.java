/*
 * Groups the upload view contract; View adds nothing beyond BaseView.
 */
package com.quatatec.get.live.liveim.contract;

import com.quatatec.commonbase.base.BaseView;

public interface UploadFilesContract {
    interface View extends BaseView {
    }

}
