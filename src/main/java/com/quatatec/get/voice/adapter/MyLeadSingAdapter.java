/*
 * Shows the user's own recorded voice cards in a list, plays one item at a time from its network
 * url, and offers delete and share through a menu on each item. bindItem fills each row from a
 * MyVoiceLeadItem, and that item's mIsPlay flag decides which play icon is shown. selectedPosition
 * remembers the row last started, so a tap on another row can clear that row first. Deleting asks
 * for confirmation and sends the user code and the item's div code as JSON. Only on success does
 * it stop playback if needed, remove the row and call the EmptyListener once the list is empty.
 */
package com.quatatec.get.voice.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.media.MediaPlayer;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quatatec.commonbase.http.EHttp;
import com.quatatec.commonbase.http.callback.ApiCallback;
import com.quatatec.commonbase.http.exception.ApiException;
import com.quatatec.commonservice.http.HttpHelper;
import com.quatatec.get.api.HttpApi;
import com.quatatec.get.utils.InfoUtils;
import com.quatatec.get.utils.RecorderManager;
import com.quatatec.get.utils.ShareUtils;
import com.quatatec.get.voice.bean.MyVoiceLeadBean;
import com.quatatec.getting.R;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import app.chat.ConfirmClickListener;
import app.chat.ConfirmDialog;
import app.chat.ConfirmDialogBuilder;
import com.bumptech.glide.Glide;
import app.chat.OnDialogCancelListener;
import app.chat.ParamsBuilder;
import app.chat.TimeFormatter;

public class MyLeadSingAdapter extends BaseQuickAdapter<MyVoiceLeadBean.MyVoiceLeadItem, BaseViewHolder> {

  /**
   * Layout position of the row last started; it begins at 0, so the first tap on any other row
   * clears row 0's playing flag.
   */
  private int selectedPosition;

  /**
   * Called when a successful delete leaves the list empty; set it before any delete can succeed,
   * because the call is made directly.
   */
  private EmptyListener listener;

  /**
   * Held in a field so the entry handlers built inside the menu can dismiss the menu that contains
   * them.
   */
  private ConfirmDialog moreDialog;

  public interface EmptyListener {
    void onEmpty();
  }

  public void setEmptyListener(EmptyListener listener) {
    this.listener = listener;
  }


  public MyLeadSingAdapter() {
    super(R.layout.item_my_lead_sing_layout);
  }

  @Override
  public void convert(BaseViewHolder helper, MyVoiceLeadBean.MyVoiceLeadItem item) {
    bindItem(helper, item);
  }


  protected void bindItem(BaseViewHolder holder, MyVoiceLeadBean.MyVoiceLeadItem item) {

    ImageView ivBg = holder.getView(R.id.iv_bg);
    ImageView ivPlay = holder.getView(R.id.iv_play);
    TextView tvSinger = holder.getView(R.id.tv_singer);
    TextView tvTitle = holder.getView(R.id.tv_title);
    TextView tvDate = holder.getView(R.id.tv_date);
    // Rows are recycled, so every view state, including the singer visibility and the play icon,
    // is set on each bind.
    tvDate.setText(TimeFormatter.format(item.getCreateTime()));
    holder.setText(R.id.tv_singer, "——"+item.getSinger());
    // Content type "1002" shows the batter title with the singer hidden; any other type shows the
    // song name and the singer line.
    if (item.getBatterContentType().equals("1002")) { //轻话
      tvSinger.setVisibility(View.GONE);
      tvTitle.setText(item.getBatterTitle());
    } else {
      tvTitle.setText(item.getSongName());
      tvSinger.setVisibility(View.VISIBLE);
    }
    Glide.with(mContext)
        .load(item.getCardBg())
        .into(ivBg);
    // The icon follows the item's flag, so a row redrawn by notifyItemChanged after another row
    // starts playing shows the stopped icon.
    if (!item.ismIsPlay()) {
      ivPlay.setImageResource(R.drawable.ic_play_voice);
    } else {
      ivPlay.setImageResource(R.drawable.ic_playing);
    }
    ivPlay.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Before a different row starts, the previously selected row's flag is cleared and that
        // row is redrawn, so at most one item is marked playing.
        if (selectedPosition != holder.getLayoutPosition()) {
          getData().get(selectedPosition).setmIsPlay(false);
          notifyItemChanged(selectedPosition);
        }

        if (!item.ismIsPlay()) {
          item.setmIsPlay(true);
          ivPlay.setImageResource(R.drawable.ic_playing);
          selectedPosition = holder.getLayoutPosition();

          // Stops the current clip before the new url starts, because the same RecorderManager
          // instance serves every row.
          RecorderManager.getInstance().stopPlay();

          RecorderManager.getInstance().playFromNet(mContext, item.getUrl(), new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
              item.setmIsPlay(false);
              int itemPosition = getData().indexOf(item);
              if (itemPosition >= 0) {
                notifyItemChanged(itemPosition);
              }
            }
          });
        } else {
          // Tapping the row that is playing stops it and shows the play icon again.
          item.setmIsPlay(false);
          ivPlay.setImageResource(R.drawable.ic_play_voice);
          RecorderManager.getInstance().stopPlay();
        }
      }
    });
    holder.getView(R.id.iv_more).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The menu is rebuilt on every tap. Its delete entry opens a second confirmation dialog,
        // and its share entry opens the share dialog.
        moreDialog = new ConfirmDialog.DialogBuilder((Activity) mContext)
            .addTextItem(mContext.getString(R.string.delete), new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                moreDialog.dismiss();
                ConfirmDialogBuilder.create(mContext, "确定要删除吗？")
                    .setButtons("确认删除", mContext.getString(R.string.i_think))
                    .setCancelOnTouchOutside(false)
                    .setOnConfirmListener(new ConfirmClickListener() {
                      @Override
                      public void onConfirmClick(Dialog dialog) {
                       // The position is read from the holder when the user confirms, not when the
                       // menu was opened.
                       deleteVoice(item.getDivCode(),holder.getLayoutPosition());
                       dialog.dismiss();
                      }
                    })
                    .setOnCancelListener(new OnDialogCancelListener() {
                      @Override
                      public void onCancelClick(Dialog dialog) {
                       dialog.dismiss();
                      }
                    })
                    .show();
              }
            })
            .addTextItem("分享", new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                moreDialog.dismiss();
                // Content type "1001" shares with the sing description and any other type with the
                // other description; both use the same share url base followed by the item's div
                // code.
                if (item.getBatterContentType().equals("1001")) {
                  ShareUtils.getInstance((Activity) mContext).showDialog(ShareUtils.DONGTAI_SHARETILE, ShareUtils.SING_DESCRIPTION, ShareUtils.SING_SHAREURL+item.getDivCode(), InfoUtils.getUserAvatar());
                } else {
                  ShareUtils.getInstance((Activity) mContext).showDialog(ShareUtils.DONGTAI_SHARETILE, ShareUtils.QINGHUA_DESCRIPTION, ShareUtils.SING_SHAREURL+item.getDivCode(), InfoUtils.getUserAvatar());
                }
              }
            })
            .build();
        moreDialog.show();
      }
    });
  }

  //删除帖子
  public void deleteVoice(String voiceId,int position) {
    // The request body is the JSON built from the user code and the item's div code, sent with a
    // UTF-8 JSON media type.
    String paramsJson = ParamsBuilder.build(
        Pair.create("userCode",InfoUtils.getUserCode()),
        Pair.create("divCode",voiceId));
    RequestBody body = RequestBody.create(
        MediaType.parse("application/json; charset=utf-8"), paramsJson);

    HttpHelper.execute(mContext, EHttp.create(HttpApi.class).deleteLeadVoice(body), new ApiCallback<Integer>() {
      @Override
      public void onSuccess(Integer bean) {
        // The list changes only after the server confirms the delete; on failure nothing happens
        // and the row stays.
        if (getData().get(position).ismIsPlay()) {
          RecorderManager.getInstance().stopPlay();
        }
        getData().remove(position);
        notifyItemRemoved(position);
        if (getData().size() == 0) {
          listener.onEmpty();
        }
        // Shifts selectedPosition down when a row at or before it is removed, never below 0; for
        // example, 3 becomes 2 after row 1 is deleted, while 0 stays 0.
        if (position <= selectedPosition && selectedPosition > 0) {
          selectedPosition--;
        }
      }

      @Override
      public void onFailure(ApiException e, String code, String message) {
      }
    });
  }

}
