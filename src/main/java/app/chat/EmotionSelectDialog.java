/*
 * Lets the user pick one of four moods, numbered 1 to 4, from tappable tiles. On creation it looks
 * up the views, highlights the mood handed to the constructor, picks boy or girl artwork from the
 * stored user gender and then wires the clicks. A tile tap sends its number to the server. Only
 * when the request succeeds does the highlight move and the optional MoodSelectListener hear about
 * it. The close icon dismisses the dialog, while touches outside it do not.
 */
package app.chat;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatatec.commonbase.http.EHttp;
import com.quatatec.commonbase.http.callback.ApiCallback;
import com.quatatec.commonbase.http.exception.ApiException;
import com.quatatec.commonservice.http.HttpHelper;
import com.quatatec.get.api.HttpApi;
import com.quatatec.get.utils.InfoUtils;
import com.quatatec.getting.R;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 设置心情
 *
 */
public class EmotionSelectDialog extends Dialog implements View.OnClickListener {

    private View layEmotion1;
    private View layEmotion2;
    private View layEmotion3;
    private View layEmotion4;

    private View moodIcon1, moodIcon2, moodIcon3, moodIcon4;
    /**
     * Mood passed in by the caller and read once, when onCreate highlights its tile. Later
     * submissions do not write back to it.
     */
    private int mood;
    private ImageView iconView;
    private View closeView;
    private MoodSelectListener moodSelectListener;

    public EmotionSelectDialog(Context context, int mood) {
        super(context, R.style.common_dialog_style);
        this.mood = mood;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The steps run in this order because updateImages and setClickListeners use the view
        // fields that initViews fills. Moving either ahead of initViews would dereference null
        // fields.
        setContentView(R.layout.dialog_emotion_select);
        initViews();
        updateImages();
        setClickListeners();
        // Outside touches are ignored, so only the close icon, the back key or a caller's dismiss
        // closes the dialog.
        setCanceledOnTouchOutside(false);
    }

    private void initViews() {
        layEmotion1 = findViewById(R.id.layEmotion1);
        layEmotion2 = findViewById(R.id.layEmotion2);
        layEmotion3 = findViewById(R.id.layEmotion3);
        layEmotion4 = findViewById(R.id.layEmotion4);
        moodIcon1 = findViewById(R.id.imgMoodState1);
        moodIcon2 = findViewById(R.id.imgMoodState2);
        moodIcon3 = findViewById(R.id.imgMoodState3);
        moodIcon4 = findViewById(R.id.imgMoodState4);
        TextView tvMood1 = findViewById(R.id.tvMoodState1);
        TextView tvMood2 = findViewById(R.id.tvMoodState2);
        TextView tvMood3 = findViewById(R.id.tvMoodState3);
        TextView tvMood4 = findViewById(R.id.tvMoodState4);
        closeView = findViewById(R.id.ivClose);
        iconView = findViewById(R.id.ivIcon);
        // If the font asset cannot be loaded, the exception is swallowed and the four labels keep
        // their default typeface. The rest of the dialog is unaffected.
        try {
            Typeface formattedPriceTypeface = Typeface.createFromAsset(getContext().getAssets(), "HuaKangWaWaTiJianW5-1.ttc");
            tvMood1.setTypeface(formattedPriceTypeface);
            tvMood2.setTypeface(formattedPriceTypeface);
            tvMood3.setTypeface(formattedPriceTypeface);
            tvMood4.setTypeface(formattedPriceTypeface);
        } catch (Exception ignored) {
        }
    }

    private void updateImages() {
        selectMood(mood);
        String gender = InfoUtils.getUserGender();
        // Only the exact string "1" selects the boy artwork. Every other gender value falls
        // through to the girl set.
        if (gender.equals("1")) {
            iconView.setImageResource(R.drawable.icon_boy_emotion);
            moodIcon1.setBackgroundResource(R.drawable.icon_boy_emotion_1);
            moodIcon2.setBackgroundResource(R.drawable.icon_boy_emotion_2);
            moodIcon3.setBackgroundResource(R.drawable.icon_boy_emotion_3);
            moodIcon4.setBackgroundResource(R.drawable.icon_boy_emotion_4);
        } else {
            iconView.setImageResource(R.drawable.icon_girl_emotion);
            moodIcon1.setBackgroundResource(R.drawable.icon_girl_emotion_1);
            moodIcon2.setBackgroundResource(R.drawable.icon_girl_emotion_2);
            moodIcon3.setBackgroundResource(R.drawable.icon_girl_emotion_3);
            moodIcon4.setBackgroundResource(R.drawable.icon_girl_emotion_4);
        }
    }

    private void setClickListeners() {
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // All four tiles share this dialog's onClick, which tells them apart by view id.
        layEmotion1.setOnClickListener(this);
        layEmotion2.setOnClickListener(this);
        layEmotion3.setOnClickListener(this);
        layEmotion4.setOnClickListener(this);
    }

    public void setOnMoodSelectListener(MoodSelectListener listener) {
        moodSelectListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Tile n submits mood n, so layEmotion3 sends 3. Clicks from any other view id fall to
        // default and do nothing.
        switch (v.getId()) {
            case R.id.layEmotion1:
                submitMood(1);
                break;

            case R.id.layEmotion2:
                submitMood(2);
                break;

            case R.id.layEmotion3:
                submitMood(3);
                break;

            case R.id.layEmotion4:
                submitMood(4);
                break;

            default:
                break;
        }
    }

    /**
     * 更新情绪UI
     */
    public void selectMood(int mood) {
        // Only sets a tile selected and never clears one, so a caller switching moods must
        // deselect all four first, as the success callback does. Any value other than 1 to 4, such
        // as 0, highlights tile 2.
        if (mood == 1) {
            layEmotion1.setSelected(true);
        } else if (mood == 2) {
            layEmotion2.setSelected(true);
        } else if (mood == 3) {
            layEmotion3.setSelected(true);
        } else if (mood == 4) {
            layEmotion4.setSelected(true);
        } else {
            layEmotion2.setSelected(true);
        }
    }

    /**
     * 提交情绪
     */
    public void submitMood(final int mood) {
        // The mood is sent as a string under the key moodState, so 3 becomes "3" in the JSON body.
        String param = ParamsBuilder.toJson(
                Pair.create("moodState", mood + "")
        );
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), param);
        HttpHelper.execute(this, EHttp.create(HttpApi.class).setMoodState(body), new ApiCallback<Void>() {
            @Override
            public void onSuccess(Void data) {
                // Every tile is cleared first because selectMood only sets selection. Without
                // this, the old and new tiles would both appear selected.
                layEmotion1.setSelected(false);
                layEmotion2.setSelected(false);
                layEmotion3.setSelected(false);
                layEmotion4.setSelected(false);
                selectMood(mood);
                // The listener is optional. When none is set, the server update still happens but
                // nobody is told.
                if (moodSelectListener != null) {
                    moodSelectListener.onMoodSelect(mood);
                }
            }

            @Override
            public void onFailure(ApiException exception, String code, String message) {

            }
        });
    }

    /**
     * Callback that receives the mood number, 1 to 4, after the server has accepted it.
     */
    public interface MoodSelectListener {
        void onMoodSelect(int mood);
    }
}
