/*
 * Card view that shows a voice-publish card: a cover image, lyric text, and either a song title
 * with singer or a single title, chosen by displayMode. The constructor inflates the layout, while
 * setData looks up the child views and fills them. In song mode a more button opens a one-item
 * dialog, and choosing that item posts a lyrics-correction request for the card's code.
 */
package app.chat;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatatec.commonbase.http.EHttp;
import com.quatatec.commonbase.http.callback.ApiCallback;
import com.quatatec.commonbase.http.exception.ApiException;
import com.quatatec.commonservice.http.HttpHelper;
import com.quatatec.commonservice.utils.statistics.NormalStatisticsEvent;
import com.quatatec.get.api.HttpApi;
import com.quatatec.get.voice.bean.VoicePublishCardBean;
import com.quatatec.getting.R;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class PublishCardView extends FrameLayout
{

    private ImageView coverImage;
    private TextView titleView, singerView, contentView, loveTitleView;
    private LinearLayout titleLayout;
    private ImageView moreButton;
    /**
     * Kept in a field so the dialog item's own click listener can dismiss the dialog that holds
     * it.
     */
    private ConfirmDialog correctDialog;
    /**
     * 0 shows the song title, singer and more button; any other value shows the single title and
     * hides the more button.
     */
    private int displayMode;
    private Context context;

    /**
     * Chains to the two-argument constructor, which inflates the layout, then stores context and
     * mode for setData. The context must be an Activity because the more button casts it to one.
     */
    public PublishCardView(Context context, int displayMode)
    {
        this(context, null);
        this.context = context;
        this.displayMode = displayMode;
    }

    /**
     * Inflates the card layout into this view. Called on its own, it leaves displayMode at 0,
     * which is song mode.
     */
    public PublishCardView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        View.inflate(context, R.layout.item_voice_publish, this);
    }
    /**
     * A null card is ignored. Views are looked up again on every call, and the card is also stored
     * as this view's tag.
     */
    public void setData(final VoicePublishCardBean card){
        if (card==null)return;
        coverImage = findViewById(R.id.music_tr_item_cover);
        // Outline providers exist only from API 21; the root gets an outline with 8 dp rounded
        // corners.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            findViewById(R.id.view_root_item).setOutlineProvider(new RoundOutlineProvider(DensityUtils.dp2px(context,8.0F)));
        }
        titleView = findViewById(R.id.tv_title);
        loveTitleView = findViewById(R.id.tv_love_title);
        singerView = findViewById(R.id.tv_singer);
        titleLayout = findViewById(R.id.ll_title);
        contentView = findViewById(R.id.tv_content);
        moreButton = findViewById(R.id.iv_more);

        if (displayMode == 0) {
            titleLayout.setVisibility(VISIBLE);
            loveTitleView.setVisibility(GONE);
            titleView.setText(card.getSongName());
            singerView.setText("——" + card.getSinger());
            moreButton.setVisibility(VISIBLE);
        }
        else {
            titleLayout.setVisibility(GONE);
            loveTitleView.setVisibility(VISIBLE);
            loveTitleView.setText(card.getTitle());
            moreButton.setVisibility(GONE);
        }
        // The card supplies a drawable resource id, not a URL.
        coverImage.setImageResource(card.getCardBg());
        contentView.setText(card.getCurrPart());

        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that ClickUtils.isFastClick flags are ignored before anything is reported
                // or built.
                if (ClickUtils.isFastClick()) {
                    return;
                }
                StatisticsUtils.reportClick(NormalStatisticsEvent.VOICE_MAIN_MORE_CLICK);
                // A new dialog is built on every tap. Its single item, lyric correction, reports
                // the click, dismisses the dialog and submits the card's divCode.
                correctDialog = new ConfirmDialog.DialogBuilder((Activity) context)
                        .addTextItem("歌词纠错", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                StatisticsUtils.reportClick(NormalStatisticsEvent.CORRECT_LYRICS_CLICK);
                                correctDialog.dismiss();
                                submitLyricsCorrection(card.getDivCode());
                            }
                        })
                        .build();
                correctDialog.show();
            }
        });
        setTag(card);
    }

    /**
     * Clears the cover drawable and drops the reference. A later setData looks the view up again,
     * so the card can be filled once more.
     */
    public void recycleCover(){
        if (coverImage != null){
            coverImage.setImageResource(0);
            coverImage=null;
        }
    }

    /**
     * Builds a JSON body from the divCode pair and sends it as UTF-8 to the voiceCorrect endpoint.
     * Failure and success show the same thank-you toast, so the user sees identical feedback
     * either way.
     */
    private void submitLyricsCorrection(String divCode) {
        String correctBody = ParamsBuilder.build(Pair.create("divCode", divCode));
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(JSON, correctBody);
        HttpHelper.execute(context, EHttp.create(HttpApi.class).voiceCorrect(body), new ApiCallback<Object>() {
            @Override
            public void onFailure(ApiException e, String code, String msg) {
                ToastUtils.show("感谢你的反馈，我们会尽快核实~");
            }

            @Override
            public void onSuccess(Object data) {
                ToastUtils.show("感谢你的反馈，我们会尽快核实~");
            }
        });
    }

}
