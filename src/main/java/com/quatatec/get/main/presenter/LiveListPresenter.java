/*
 * Fetches paged live-room lists for LiveListFragment and sets up the grid and empty header of its
 * recycler view. loadLiveList keeps only one request in flight through the loading flag. It tracks
 * the page in pageIndex, which a refresh resets to 0 and each non-empty page moves on by one.
 * Results, or null on failure, go back to the fragment's onLiveListLoaded together with the
 * refresh flag.
 */
package com.quatatec.get.main.presenter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatatec.commonbase.base.BasePresenter;
import com.quatatec.commonbase.http.callback.ApiCallback;
import com.quatatec.commonbase.http.exception.ApiException;
import com.quatatec.commonservice.http.HttpHelper;
import com.quatatec.get.main.bean.HomeLiveListBean;
import com.quatatec.get.main.fragment.LiveListFragment;
import com.quatatec.get.main.widget.LiveRecycleView;
import com.quatatec.getting.R;

import java.util.HashMap;

import okhttp3.RequestBody;

import app.chat.ApiManager;
import app.chat.DensityUtils;
import app.chat.GridSpacingDecoration;
import app.chat.LoginSession;

public class LiveListPresenter extends BasePresenter<LiveListFragment> {

    public String liveTypeId = "100";

    private boolean loading;

    private int pageIndex = 0;

    /**
     * Lays the list out in two columns, with GridSpacingDecoration adding the spacing between
     * cells.
     */
    public void setupGridLayout(RecyclerView recyclerView) {
        Context context = recyclerView.getContext();
        GridLayoutManager manager = new GridLayoutManager(context, 2);
        recyclerView.addItemDecoration(new GridSpacingDecoration());
        recyclerView.setLayoutManager(manager);
    }

    /**
     * Inflates the empty layout, sets its image and fixed message, and stretches its root to the
     * full screen height. It then installs the result as the list header. Any exception is
     * swallowed, which leaves the list as it was.
     */
    public void setEmptyView(LiveRecycleView recyclerView) {
        try {
            LayoutInflater inflater = LayoutInflater.from(recyclerView.getContext());
            View header = inflater.inflate(R.layout.common_empty_view, null);

            LinearLayout rootView = header.findViewById(R.id.root_view);
            ImageView imageView = header.findViewById(R.id.ivImg);
            TextView tvMsg = header.findViewById(R.id.tvDesc);

            imageView.setImageResource(R.drawable.common_bg_no_data);
            tvMsg.setText("这边什么都没有哦～");

            int height = DensityUtils.getScreenHeight();
            rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            recyclerView.setHeaderView(header);
        } catch (Exception e) {
        }
    }

    /**
     * Removing the header is how an empty view set by setEmptyView goes away. Any exception from
     * removeHeaderView is ignored.
     */
    public void hideLoadingView(LiveRecycleView recyclerView) {
        try {
            recyclerView.removeHeaderView();
        } catch (Exception e) {
        }
    }

    public void loadLiveList(boolean refresh) {
        // A call made while another is in flight is dropped, not queued, so a load-more during a
        // refresh is lost. The flag is reset only in onComplete.
        if (loading) {
            return;
        }

        loading = true;
        if (refresh) {
            pageIndex = 0;
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("customerId", LoginSession.getCustomerIdOrCode());
        // After two non-empty pages pageIndex is 2, so the next load-more asks for page 2 with
        // size 20. An empty page leaves pageIndex unchanged, so the same page is requested again.
        params.put("pageIndex", pageIndex + "");
        params.put("pageSize", "20");
        params.put("liveTypeId", liveTypeId);
        params.put("refreshFlag", "0");

        RequestBody body = ApiManager.toStringJsonBody(params);

        HttpHelper.executeExtra(mView, ApiManager.getSignedService().getLiveList(body), new ApiCallback<HomeLiveListBean>() {

            @Override
            public void onSuccess(HomeLiveListBean bean) {
                onHomeLiveListLoaded(bean);
            }

            public void onHomeLiveListLoaded(HomeLiveListBean bean) {
                // The view is updated before pageIndex moves on.
                mView.onLiveListLoaded(refresh, bean);
                if (bean != null && bean.liveList != null && bean.liveList.size() > 0) {
                    pageIndex++;
                }
            }

            @Override
            public void onFailure(ApiException e, String message, String extra) {
                mView.onLiveListLoaded(refresh, null);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                loading = false;
            }
        });
    }
}
