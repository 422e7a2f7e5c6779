/*
 * Full-screen transparent dialog that plays a list of gift images one after another. newInstance
 * stores the URLs in the arguments, onCreate reads them back, and onCreateView starts the first
 * gift, or dismisses at once when the list is null or empty. Each showGift loads the image and
 * starts the animation on animImage. The animation's end listener advances currentIndex and either
 * shows the next URL or dismisses after the last one.
 */
package com.quatatec.get.chat.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.quatatec.get.utils.GlideUtils;
import com.quatatec.getting.R;

import java.util.ArrayList;

/**
 * 聊天列表礼物动画
 *
 */
public class GiftAnimFragment extends DialogFragment {
    private ArrayList<String> giftUrls;
    /**
     * Position in giftUrls of the gift now playing; only the animation end listener advances it.
     */
    private int currentIndex = 0;
    ImageView animImage;
    ImageView giftImage;
    Animation giftAnimation;

    public static GiftAnimFragment newInstance(ArrayList<String> giftUrl) {
        GiftAnimFragment fragment = new GiftAnimFragment();
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("giftUrl", giftUrl);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gift_anim, container, false);
        // A transparent background here, together with zero dim and full-screen layout in onStart,
        // means only the gift views are visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        animImage = (ImageView) view.findViewById(R.id.img_anim);
        giftImage = (ImageView) view.findViewById(R.id.img_gift);
        if (giftUrls != null && giftUrls.size() > 0) {
            showGift(giftUrls.get(currentIndex));
        } else {
            dismiss();
        }
        return view;
    }

    public void showGift(String giftUrl) {
        GlideUtils.loadArtworkImage(giftImage, giftUrl, 0);
        giftAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.gift_anime);
        giftAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (!isAdded()) return;
                currentIndex++;
                // With three URLs, the ends at indexes 0 and 1 show the next gift, and the end at
                // index 2 makes currentIndex 3 and dismisses.
                if (currentIndex < giftUrls.size()) {
                    showGift(giftUrls.get(currentIndex));
                } else {
                    dismiss();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        animImage.startAnimation(giftAnimation);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        giftUrls = getArguments().getStringArrayList("giftUrl");
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams winParams = window.getAttributes();
        winParams.dimAmount = 0f;
        window.setAttributes(winParams);
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        // Both show overloads swallow failures: this one returns -1 on IllegalStateException and
        // the other ignores any exception, so a failed show never reaches the caller.
        try {
            return super.show(transaction, tag);
        } catch (IllegalStateException e) {
            return -1;
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            super.show(manager, tag);
        } catch (Exception ex) {

        }
    }
}
