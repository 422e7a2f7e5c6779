package com.quatatec.get.chatroom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.quatatec.get.utils.GlideUtils;

import java.net.URL;

/** Over a mic seat: a card image that stays, and an emoji animation played once. */
public class SvgaEmojiView extends FrameLayout {
    /** False while an emoji plays anywhere in the room, so a new one waits. */
    public static boolean SvgaEmojiFinished = true;
    private final ImageView emojiImage;
    private final SVGAImageView svgaImage;

    public SvgaEmojiView(Context context, AttributeSet attrs) {
        super(context, attrs);
        emojiImage = new ImageView(context);
        emojiImage.setVisibility(GONE);
        addView(emojiImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        svgaImage = new SVGAImageView(context);
        svgaImage.setLoops(1);
        svgaImage.setClearsAfterStop(true);
        addView(svgaImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void showEmojiImgView(String url) {
        emojiImage.setVisibility(VISIBLE);
        GlideUtils.loadImage(emojiImage, url);
    }

    public void hideEmojiImgView() {
        emojiImage.setVisibility(GONE);
    }

    public void startAnimation(String svgaUrl) {
        SvgaEmojiFinished = false;
        try {
            new SVGAParser(getContext()).decodeFromURL(new URL(svgaUrl), new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    svgaImage.setImageDrawable(new SVGADrawable(videoItem));
                    svgaImage.setCallback(new SVGACallback() {
                        @Override
                        public void onFinished() {
                            SvgaEmojiFinished = true;
                        }

                        @Override
                        public void onRepeat() {
                        }

                        @Override
                        public void onStep(int frame, double percentage) {
                        }
                    });
                    svgaImage.startAnimation();
                }

                @Override
                public void onError() {
                    SvgaEmojiFinished = true;
                }
            });
        } catch (Exception e) {
            SvgaEmojiFinished = true;
        }
    }
}
