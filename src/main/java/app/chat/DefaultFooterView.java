package app.chat;

import android.content.Context;

/**
 * The load-more footer used when none is set; it tells when there is nothing more to load.
 */
public class DefaultFooterView extends DefaultHeaderView {

    public DefaultFooterView(Context context) {
        super(context, new String[]{"上拉加载更多", "释放立即加载", "正在加载...", "加载完成", "没有更多数据了"});
    }
}
