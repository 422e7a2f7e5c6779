/*
 * A TextView that loads the prompt string and turns parts of it into two clickable links, each
 * reporting a click statistic and opening a web page in SimpleWebActivity. Both links use a custom
 * color without underline, and a link movement method is installed so the spans receive taps.
 */
package com.quatatec.get.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import com.quatatec.commonservice.utils.statistics.NormalStatisticsEvent;
import com.quatatec.get.webview.SimpleWebActivity;
import com.quatatec.getting.R;

import app.chat.StatisticsUtils;

public class PromptTextView extends AppCompatTextView {


  public PromptTextView(Context context, AttributeSet attrs) {
    super(context, attrs);

    String content = context.getString(R.string.prompt);
    SpannableString spannableString = new SpannableString(content);

    ClickableSpan clickablePrivacy = new ClickableSpan() {
      @Override
      public void onClick(View widget) {
        StatisticsUtils.reportClick(NormalStatisticsEvent.privacy_policy_click);
        SimpleWebActivity.start(context, "http://h5.app.example/privacy/policy", "",
            true);
      }

      @Override
      public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(getResources().getColor(R.color.color_1DE5DA));
        ds.setUnderlineText(false);
      }
    };
    // The span ranges are fixed character offsets, so they must match the prompt text in every
    // translation of the string.
    spannableString.setSpan(clickablePrivacy, 7, 18, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

    ClickableSpan clickableUser = new ClickableSpan() {
      @Override
      public void onClick(View widget) {
        StatisticsUtils.reportClick(NormalStatisticsEvent.user_protocol_click);
        SimpleWebActivity.start(context, "http://h5.app.example/service/register", "",
            true);
      }

      @Override
      public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(getResources().getColor(R.color.color_1DE5DA));
        ds.setUnderlineText(false);
      }
    };
    // Attaching the same span again moves it instead of adding a second copy, so the privacy link
    // ends up covering offsets 11 to 20.
    spannableString.setSpan(clickablePrivacy, 11, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    // The user link runs from offset 21 to the end of the string.
    spannableString.setSpan(clickableUser, 21, content.length(),
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    setText(spannableString);

    // Without a link movement method, ClickableSpan taps would not reach onClick.
    this.setMovementMethod(LinkMovementMethod.getInstance());
    // A fully transparent highlight hides the background tint that would otherwise appear on a
    // tapped link.
    this.setHighlightColor(Color.parseColor("#00000000"));
  }
}
