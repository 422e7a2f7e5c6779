/*
 * Text switcher that shows a list of HTML notice strings one at a time, animating each change with
 * the in and out animations set in the constructor. setListData copies the list, resets to the
 * first item and shows it at once, then schedules a handler message that advances the index after
 * three seconds. updateText writes the current item into the switcher's hidden child and flips to
 * it, and does nothing once the index passes the end.
 */
package com.quatatec.get.live.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.quatatec.getting.R;

import java.util.ArrayList;
import java.util.List;

public class ChangeTextView extends TextSwitcher implements View.OnClickListener {
  /**
   * The handler uses the looper of the thread that constructs the view, so its callbacks run on
   * that thread.
   */
  private Handler handler = new Handler(new Handler.Callback() {
    @Override
    public boolean handleMessage(Message msg) {
      if (msg.what == 0) {
        currentIndex++;
        updateText();
        if (currentIndex + 1 < items.size()) {
          handler.sendEmptyMessageDelayed(0, 2000);
        }
      }
      return false;
    }
  });
  private List<NoticeItem> items = new ArrayList<NoticeItem>();
  private int currentIndex = 0;
  private Context context;

  public ChangeTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setOnClickListener(this);
    this.context = context;
    this.setInAnimation(context, R.anim.gonggao_change_text_in);//set animation
    this.setOutAnimation(context, R.anim.gonggao_change_text_out);
    // The switcher calls this factory for its two children; each shows one line of 12 sp white
    // text.
    this.setFactory(new ViewSwitcher.ViewFactory() {
      @Override
      public View makeView() {
        TextView text = new TextView(context);
        text.setSingleLine(true);
        text.setTextSize(12);
        text.setTextColor(ChangeTextView.this.getResources().getColor(com.common.im.R.color.white));
        text.setText("");
        return text;
      }
    });
  }

  /**
   * A null list is ignored and the current items remain; otherwise the items are copied, so later
   * changes to the caller's list do not show.
   */
  public void setListData(List<NoticeItem> list) {
    if (list == null){
      return;
    }
    items.clear();
    items.addAll(list);
    currentIndex = 0;
    // Clearing pending advances first keeps an earlier list's timer from skipping an item of the
    // new one.
    handler.removeMessages(0);
    handler.sendEmptyMessageDelayed(0,3000);

    updateText();
  }
  private void updateText(){
    if (items == null){
      return;
    }
    // Guards the end of the list: with 2 items and index 2, 3 > 2 returns without changing the
    // text, and an empty list returns at once.
    if (currentIndex +1 > items.size()){
      return;
    }
    NoticeItem item = items.get(currentIndex);

    // Text goes into the hidden child, and showNext then animates it into view.
    TextView textView = (TextView)getNextView();
    textView.setText(Html.fromHtml(item.text));
    showNext();
  }

  @Override
  public void onClick(View view) {

  }
  /**
   * text holds HTML markup, which updateText parses with Html.fromHtml.
   */
  public static class NoticeItem{
    public String text;
  }
}
