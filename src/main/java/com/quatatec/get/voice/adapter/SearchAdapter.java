/*
 * Binds search results to cards that show a title, an optional singer, and the current and next
 * parts. Each card is drawn with a rounded white background and a border. Corner radius and border
 * width are converted from dp once in the constructor and reused on every bind.
 */
package com.quatatec.get.voice.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quatatec.get.voice.bean.SearchResultBean;
import com.quatatec.getting.R;

import app.chat.DensityUtils;
import app.chat.ShapeUtils;

public class SearchAdapter extends BaseQuickAdapter<SearchResultBean.SearchResultItem, BaseViewHolder> {

  private int cornerRadius;
  private int borderWidth;

  public SearchAdapter() {
    super(R.layout.item_search_result_layout);
    cornerRadius = DensityUtils.dp2px(mContext, 8.0F);
    borderWidth = DensityUtils.dp2px(mContext, 10.0F);
  }

  @Override
  public void convert(BaseViewHolder helper, SearchResultBean.SearchResultItem item) {
    bindItem(helper, item);
  }


  protected void bindItem(BaseViewHolder holder, SearchResultBean.SearchResultItem item) {
    TextView tvSong = holder.getView(R.id.tv_song);
    TextView tvSinger = holder.getView(R.id.tv_singer);
    LinearLayout llCard = holder.getView(R.id.ll_card);
    // Content type "1001" shows the song name with the singer line; any other type shows the title
    // and hides the singer, so recycled rows never keep a stale singer.
    if (item.getContentType().equals("1001")) {
      tvSinger.setVisibility(View.VISIBLE);
      tvSinger.setText("—— "+item.getSinger());
      tvSong.setText(item.getSongName());
    } else {
      tvSinger.setVisibility(View.GONE);
      tvSong.setText(item.getTitle());
    }
    holder.setText(R.id.tv_word, item.getCurrPart());
    holder.setText(R.id.tv_nextPart, item.getNextPart());
    // The shape is applied again on every bind with the same colors and stored sizes, so each
    // recycled card looks the same.
    ShapeUtils
        .setShadowDrawable(llCard, Color.parseColor("#FFFFFF"), cornerRadius, Color.parseColor("#1A474860"), borderWidth, 0, 0);
  }

}
