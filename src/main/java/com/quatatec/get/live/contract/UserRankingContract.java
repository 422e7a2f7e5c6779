/*
 * The ranking list screen: a loaded ranking, the empty state, the end of a refresh.
 */
package com.quatatec.get.live.contract;

import com.quatatec.commonbase.base.BaseView;
import com.quatatec.get.live.model.UserRankingDTO;

public interface UserRankingContract {

    interface View extends BaseView {
        void onRankingLoaded(UserRankingDTO rankingDTO);

        void showEmptyState();

        void finishRefresh();
    }

}
