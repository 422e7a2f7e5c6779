/*
 * Callbacks that a trends list raises for long clicks, clicks, comment taps, image taps and user
 * taps; three of them also carry a dataType int.
 */
package app.chat;

import com.quatatec.get.trends.bean.TrendsBean;

public interface TrendsActionListener {
    void onTrendsLongClick(TrendsBean.TrendsListBean trendsListBean);

    void onTrendsClick(TrendsBean.TrendsListBean trendsListBean);

    void onTrendsCommentClick(TrendsBean.TrendsListBean trendsListBean, int dataType);

    void onImageAction(int currPosition, String cdnImage, int dataType);

    void onUserAction(String userCode,int dataType);
}
