/*
 * Static helpers that build Android property animations for views and load images with Glide into
 * a view background or an image view. Each animation method turns PropertyValuesHolder keyframes
 * into ObjectAnimators. Some start them, some chain them in an AnimatorSet, and some return them
 * unstarted, so a caller must check which case it has. The slide helpers share one geometry: a
 * main-axis offset of dp2px(82) and a cross-axis offset of dp2px(20) whose sign depends on
 * xAxisRight. No state is kept between calls, and every method works only on the views and context
 * passed in.
 */
package app.chat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.opensource.svgaplayer.SVGAImageView;

/**
 * Has no fields and no instance methods, and every helper is static and independent of the others.
 */
public class ViewAnimations {

    /**
     * Returns an animator that has not been started, so the caller must call start(). Over 200 ms
     * the view grows from scale 0 to 1 while alpha goes 1 to 0 to 1; keyframes are spread evenly,
     * so the view is fully transparent at 100 ms.
     */
    public static ObjectAnimator pulseScaleAlpha(View view) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat("scaleX", 0f, 1f),
                PropertyValuesHolder.ofFloat("scaleY", 0f, 1f),
                PropertyValuesHolder.ofFloat("alpha", 1.0f, 0f, 1f))
                .setDuration(200);
        return objectAnimator;
    }

    /**
     * Loads path with Glide and sets the decoded image as the view's background. The request
     * follows the lifecycle of context, and because the start and failure callbacks are empty, any
     * existing background stays when the load fails.
     */
    public static void loadBackground(Context context, String path, final View view) {

        Glide.with(context)
                .load(path)
                .into(new SimpleTarget() {
                    @Override
                    public void onLoadStarted(Drawable placeholder) {

                    }

                    @Override
                    public void onResourceReady(Object resource, Transition transition) {
                        // The cast relies on Glide's default load(String) decoding to a Drawable,
                        // since this raw SimpleTarget carries no type parameter.
                        showDrawable((Drawable) resource, transition);
                    }

                    @Override
                    public void onLoadFailed(Drawable placeholder) {

                    }

                    // A plain helper, not a Glide override; it ignores the transition and replaces
                    // the background at once with no fade.
                    public void showDrawable(Drawable drawable, Transition<? super Drawable> transition) {
                        view.setBackground(drawable);
                    }
                });

    }

    // Shows the loaded image, then hides the containers after three seconds if the host activity is still alive.
    public static void playSvgaThenHide(final Fragment fragment, String path, final SVGAImageView svgaImageView, final RelativeLayout layout, final LinearLayout linearLayout) {

        // Only the ready callback schedules the hiding timer, so if the load fails, nothing is
        // shown or hidden and both containers keep their visibility.
        Glide.with(fragment.getContext())
                .load(path)
                .into(new SimpleTarget() {
                    @Override
                    public void onLoadStarted(Drawable placeholder) {

                    }

                    @Override

                    public void onResourceReady(Object resource, Transition transition) {
                        showDrawable((Drawable) resource, transition);
                    }

                    @Override
                    public void onLoadFailed(Drawable placeholder) {
                    }

                    public void showDrawable(Drawable drawable, Transition<? super Drawable> transition) {
                        svgaImageView.setImageDrawable(drawable);
                        // The no-argument Handler posts to the looper of the thread running this
                        // callback, which for Glide targets is the main thread, so the visibility
                        // changes run on the UI thread.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The activity checks run when the timer fires rather than when it
                                // is posted, because the fragment may lose its activity, or that
                                // activity may be destroyed or finishing, during the 3000 ms wait.
                                if (fragment.getActivity() != null && !fragment.getActivity().isDestroyed()) {
                                    if (!fragment.getActivity().isFinishing()) {
                                        if (linearLayout != null) {
                                            // INVISIBLE keeps the linear layout's space in its
                                            // parent, while GONE below removes the relative layout
                                            // from layout entirely. Either container may be null
                                            // and is then skipped.
                                            linearLayout.setVisibility(View.INVISIBLE);
                                        }
                                        if (layout != null) {
                                            layout.setVisibility(View.GONE);
                                        }
                                    }
                                }
                            }
                        }, 3000);
                    }
                });


    }


    /**
     * Makes both views visible before animating, because a hidden view would not show the fade-in
     * from alpha 0. It then starts the set and returns it already running.
     */
    public static AnimatorSet popInPair(View localPosition, View serverPosition) {
        localPosition.setVisibility(View.VISIBLE);
        serverPosition.setVisibility(View.VISIBLE);

        // Overshoot keyframes: 0.8 at 0 ms, 1.2 at 100 ms and 1 at 200 ms give a small bounce past
        // full size; alpha rises linearly over the same 200 ms.
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 0.8f, 1.2f, 1f);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 0.8f, 1.2f, 1f);
        PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", 0f, 1f);

        ObjectAnimator anim1 = ObjectAnimator.ofPropertyValuesHolder(localPosition, scaleX, scaleY, alpha).setDuration(200);

        ObjectAnimator anim2 = ObjectAnimator.ofPropertyValuesHolder(serverPosition, scaleX, scaleY, alpha).setDuration(200);
        AnimatorSet animatorSet = new AnimatorSet();
        // play().with() starts anim2 at the same moment as anim1, so both views pop in together.
        animatorSet.play(anim1).with(anim2);

        animatorSet.start();

        return animatorSet;
    }

    /**
     * Starts a four-step sequential pop lasting 160 + 80 + 80 + 120 = 440 ms. It returns nothing,
     * so the animation cannot be cancelled through this method.
     */
    public static void bounce(View view) {
        // Step one grows the view from a quarter of its size to 1.2 while turning it from -72 to
        // -27 degrees.
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 0.25f, 1.2f);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 0.25f, 1.2f);
        PropertyValuesHolder rotate = PropertyValuesHolder.ofFloat("rotation", -72f, -27f);

        // Each step starts from the previous step's end values (scale 1.2, rotation -27), so
        // nothing jumps between steps. Step two settles at scale 1 and rotation 0.
        PropertyValuesHolder scaleX1 = PropertyValuesHolder.ofFloat("scaleX", 1.2f, 1.0f);
        PropertyValuesHolder scaleY1 = PropertyValuesHolder.ofFloat("scaleY", 1.2f, 1.0f);
        PropertyValuesHolder rotate1 = PropertyValuesHolder.ofFloat("rotation", -27f, 0f);

        // Steps three and four add a second, smaller swell from 1.0 to 1.1 and back to 1.0,
        // leaving the view at its normal size.
        PropertyValuesHolder scaleX2 = PropertyValuesHolder.ofFloat("scaleX", 1.0f, 1.1f);
        PropertyValuesHolder scaleY2 = PropertyValuesHolder.ofFloat("scaleY", 1.0f, 1.1f);

        PropertyValuesHolder scaleX3 = PropertyValuesHolder.ofFloat("scaleX", 1.1f, 1.0f);
        PropertyValuesHolder scaleY3 = PropertyValuesHolder.ofFloat("scaleY", 1.1f, 1.0f);

        ObjectAnimator anim1 = ObjectAnimator.ofPropertyValuesHolder(view, scaleX, scaleY, rotate).setDuration(160);
        ObjectAnimator anim2 = ObjectAnimator.ofPropertyValuesHolder(view, scaleX1, scaleY1, rotate1).setDuration(80);
        ObjectAnimator anim3 = ObjectAnimator.ofPropertyValuesHolder(view, scaleX2, scaleY2).setDuration(80);
        ObjectAnimator anim4 = ObjectAnimator.ofPropertyValuesHolder(view, scaleX3, scaleY3).setDuration(120);
        AnimatorSet animatorSet = new AnimatorSet();
        // playSequentially starts each animator only when the one before it ends.
        animatorSet.playSequentially(anim1, anim2, anim3, anim4);
        animatorSet.start();

    }

    /**
     * Builds but does not start a 320 ms sequence (80 + 200 + 40) that swells the view to 1.3,
     * shrinks it to 0.78, then drops it to 0.3. When it ends, the view stays at scale 0.3.
     */
    public static AnimatorSet shrinkOut(View view) {

        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 1.0f, 1.3f);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 1.0f, 1.3f);

        PropertyValuesHolder scaleX1 = PropertyValuesHolder.ofFloat("scaleX", 1.3f, 0.78f);
        PropertyValuesHolder scaleY1 = PropertyValuesHolder.ofFloat("scaleY", 1.3f, 0.78f);

        PropertyValuesHolder scaleX2 = PropertyValuesHolder.ofFloat("scaleX", 0.78f, 0.3f);
        PropertyValuesHolder scaleY2 = PropertyValuesHolder.ofFloat("scaleY", 0.78f, 0.3f);

        ObjectAnimator anim1 = ObjectAnimator.ofPropertyValuesHolder(view, scaleX, scaleY).setDuration(80);
        ObjectAnimator anim2 = ObjectAnimator.ofPropertyValuesHolder(view, scaleX1, scaleY1).setDuration(200);
        ObjectAnimator anim3 = ObjectAnimator.ofPropertyValuesHolder(view, scaleX2, scaleY2).setDuration(40);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playSequentially(anim1, anim2, anim3);

        return animatorSet;
    }

    /**
     * Jumps anchor to an offset, reveals view, then scales anchor in with overshoot while sliding
     * it back to rest. The horizontal offset is dp2px(82) either way; xAxisRight only picks the
     * vertical sign, -20 when true and +20 when false.
     */
    public static void slideInWithScale(Context context, final View view, View anchor, boolean xAxisRight) {
        PropertyValuesHolder translationX = PropertyValuesHolder.ofFloat("translationX", 0f, DensityUtils.dp2px(context, 82f));
        PropertyValuesHolder translationY = xAxisRight ? PropertyValuesHolder.ofFloat("translationY", 0f, DensityUtils.dp2px(context, (float) -20)) : PropertyValuesHolder.ofFloat("translationY", 0f, DensityUtils.dp2px(context, 20));
        // This 10 ms move acts as an instant jump to the offset. view becomes visible only when it
        // ends, so it is never shown before anchor has moved to the offset.
        ObjectAnimator transformation = ObjectAnimator.ofPropertyValuesHolder(anchor, translationX, translationY).setDuration(10);
        transformation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.VISIBLE);
            }
        });
        transformation.start();


        // The scale keyframes run 0.39 to 1.15, then down to 0.9, then to 1.0, as three animators
        // of 180, 130 and 130 ms, 440 ms in all.
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 0.39f, 1.15f);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 0.39f, 1.15f);

        PropertyValuesHolder scaleX1 = PropertyValuesHolder.ofFloat("scaleX", 1.15f, 0.9f);
        PropertyValuesHolder scaleY1 = PropertyValuesHolder.ofFloat("scaleY", 1.15f, 0.9f);

        PropertyValuesHolder scaleX2 = PropertyValuesHolder.ofFloat("scaleX", 0.9f, 1.0f);
        PropertyValuesHolder scaleY2 = PropertyValuesHolder.ofFloat("scaleY", 0.9f, 1.0f);

        // anim4 starts from the same offsets the jump ended at, so the slide back to 0 continues
        // smoothly from there.
        PropertyValuesHolder translationX3 = PropertyValuesHolder.ofFloat("translationX", DensityUtils.dp2px(context, 82f), 0);
        PropertyValuesHolder translationY3 = xAxisRight ? PropertyValuesHolder.ofFloat("translationY", DensityUtils.dp2px(context, (float) -20), 0) : PropertyValuesHolder.ofFloat("translationY", DensityUtils.dp2px(context, 20), 0);

        ObjectAnimator anim1 = ObjectAnimator.ofPropertyValuesHolder(anchor, scaleX, scaleY).setDuration(180);
        ObjectAnimator anim2 = ObjectAnimator.ofPropertyValuesHolder(anchor, scaleX1, scaleY1).setDuration(130);
        ObjectAnimator anim3 = ObjectAnimator.ofPropertyValuesHolder(anchor, scaleX2, scaleY2).setDuration(130);
        ObjectAnimator anim4 = ObjectAnimator.ofPropertyValuesHolder(anchor, translationX3, translationY3).setDuration(280);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playSequentially(anim1, anim2, anim3);

        // The scale set and the 280 ms slide get the same delay and run in parallel, so the slide
        // ends 160 ms before the scale settles. The right branch waits 10 ms, the length of the
        // jump, and the left branch waits 50 ms.
        if (xAxisRight) {
            animatorSet.setStartDelay(10);
            animatorSet.start();

            anim4.setStartDelay(10);
            anim4.start();

        } else {
            animatorSet.setStartDelay(50);
            animatorSet.start();

            anim4.setStartDelay(50);
            anim4.start();
        }


    }

    /**
     * Works like slideInWithScale with the axes swapped: dp2px(82) goes on Y, and xAxisRight picks
     * the horizontal sign, +20 when true and -20 when false.
     */
    public static void slideInWithScaleVertical(Context context, final View view, View anchor, boolean xAxisRight) {
        PropertyValuesHolder translationY = PropertyValuesHolder.ofFloat("translationY", 0f, DensityUtils.dp2px(context, 82f));
        PropertyValuesHolder translationX = xAxisRight ? PropertyValuesHolder.ofFloat("translationX", 0f, DensityUtils.dp2px(context, 20)) : PropertyValuesHolder.ofFloat("translationX", 0f, DensityUtils.dp2px(context, (float) -20));
        ObjectAnimator transformation = ObjectAnimator.ofPropertyValuesHolder(anchor, translationX, translationY).setDuration(10);
        transformation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.VISIBLE);
            }
        });
        transformation.start();


        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 0.39f, 1.15f);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 0.39f, 1.15f);

        PropertyValuesHolder scaleX1 = PropertyValuesHolder.ofFloat("scaleX", 1.15f, 0.9f);
        PropertyValuesHolder scaleY1 = PropertyValuesHolder.ofFloat("scaleY", 1.15f, 0.9f);

        PropertyValuesHolder scaleX2 = PropertyValuesHolder.ofFloat("scaleX", 0.9f, 1.0f);
        PropertyValuesHolder scaleY2 = PropertyValuesHolder.ofFloat("scaleY", 0.9f, 1.0f);

        PropertyValuesHolder translationY3 = PropertyValuesHolder.ofFloat("translationY", DensityUtils.dp2px(context, 82f), 0);
        PropertyValuesHolder translationX3 = xAxisRight ? PropertyValuesHolder.ofFloat("translationX", DensityUtils.dp2px(context, (float) 20), 0) : PropertyValuesHolder.ofFloat("translationX", DensityUtils.dp2px(context, -20), 0);

        ObjectAnimator anim1 = ObjectAnimator.ofPropertyValuesHolder(anchor, scaleX, scaleY).setDuration(180);
        ObjectAnimator anim2 = ObjectAnimator.ofPropertyValuesHolder(anchor, scaleX1, scaleY1).setDuration(130);
        ObjectAnimator anim3 = ObjectAnimator.ofPropertyValuesHolder(anchor, scaleX2, scaleY2).setDuration(130);
        ObjectAnimator anim4 = ObjectAnimator.ofPropertyValuesHolder(anchor, translationX3, translationY3).setDuration(280);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playSequentially(anim1, anim2, anim3);
        // The delays here are 90 and 130 ms instead of 10 and 50, so the 10 ms jump has ended well
        // before either branch starts.
        if (xAxisRight) {
            animatorSet.setStartDelay(90);
            animatorSet.start();

            anim4.setStartDelay(90);
            anim4.start();
        } else {
            animatorSet.setStartDelay(130);
            animatorSet.start();

            anim4.setStartDelay(130);
            anim4.start();
        }
    }


    /**
     * After a shared delay, starts two parallel 120 ms animators: one shrinks view to 0.3, the
     * other moves it dp2px(82) along X and dp2px(±20) along Y. Returns the translation animator,
     * which carries the hiding listener.
     */
    public static ObjectAnimator slideOutAndHide(Context context, final View view, boolean xAxisRight) {

        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 1f, 0.3f);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 1f, 0.3f);
        PropertyValuesHolder translationX = PropertyValuesHolder.ofFloat("translationX", 0f, DensityUtils.dp2px(context, 82f));
        PropertyValuesHolder translationY = xAxisRight ? PropertyValuesHolder.ofFloat("translationY", 0f, DensityUtils.dp2px(context, (float) -20)) : PropertyValuesHolder.ofFloat("translationY", 0f, DensityUtils.dp2px(context, 20));

        ObjectAnimator anim2 = ObjectAnimator.ofPropertyValuesHolder(view, scaleX, scaleY).setDuration(120);
        ObjectAnimator anim3 = ObjectAnimator.ofPropertyValuesHolder(view, translationX, translationY).setDuration(120);
        // Only the translation animator has this listener; both its end and its cancel set
        // INVISIBLE, so cancelling the returned animator still hides the view. Cancelling it does
        // not stop the separate scale animator.
        anim3.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.INVISIBLE);

            }

            @Override
            public void onAnimationCancel(Animator animation) {
                view.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        // With xAxisRight the hide finishes at 240 + 120 = 360 ms; otherwise it finishes at 160 +
        // 120 = 280 ms.
        if (xAxisRight) {
            anim2.setStartDelay(240);
            anim2.start();

            anim3.setStartDelay(240);
            anim3.start();

        } else {
            anim2.setStartDelay(160);
            anim2.start();

            anim3.setStartDelay(160);
            anim3.start();

        }
        return anim3;
    }

    /**
     * Vertical counterpart of slideOutAndHide: it moves the view dp2px(82) along Y and ±20 along
     * X, +20 when xAxisRight is true and -20 when false. It returns nothing.
     */
    public static void slideOutAndHideVertical(Context context, final View view, boolean xAxisRight) {


        // Returns before any dp2px call or visibility change when there is no context, leaving
        // view untouched.
        if (context == null) {
            return;
        }
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 1f, 0.3f);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 1f, 0.3f);
        PropertyValuesHolder translationY = PropertyValuesHolder.ofFloat("translationY", 0f, DensityUtils.dp2px(context, 82f));
        PropertyValuesHolder translationX = xAxisRight ? PropertyValuesHolder.ofFloat("translationX", 0f, DensityUtils.dp2px(context, 20)) : PropertyValuesHolder.ofFloat("translationX", 0f, DensityUtils.dp2px(context, (float) -20));

        ObjectAnimator anim2 = ObjectAnimator.ofPropertyValuesHolder(view, scaleX, scaleY).setDuration(120);
        ObjectAnimator anim3 = ObjectAnimator.ofPropertyValuesHolder(view, translationX, translationY).setDuration(120);
        anim3.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.INVISIBLE);

            }

            @Override
            public void onAnimationCancel(Animator animation) {
                view.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        // Only the right branch is delayed, by 80 ms, and finishes at 200 ms; the left branch
        // starts at once and finishes at 120 ms.
        if (xAxisRight) {
            anim2.setStartDelay(80);
            anim2.start();

            anim3.setStartDelay(80);
            anim3.start();
        } else {
            anim2.start();

            anim3.start();
        }
    }


    /**
     * Starts a 200 ms scale overshoot (0.8 to 1.2 to 1) without touching alpha or visibility and
     * without returning the animator.
     */
    public static void pulse(View view) {
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 0.8f, 1.2f, 1f);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 0.8f, 1.2f, 1f);

        ObjectAnimator anim1 = ObjectAnimator.ofPropertyValuesHolder(view, scaleX, scaleY).setDuration(200);
        anim1.start();
    }

    /**
     * Starts and returns a 300 ms animator in which scale goes 1.3 to 0.7 to 1 and alpha 1 to 0 to
     * 1, so at 150 ms the view is both at its smallest and fully transparent.
     */
    public static ObjectAnimator flashScaleAlpha(View view) {

        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat("scaleX", 1.3f, 0.7f, 1f),
                PropertyValuesHolder.ofFloat("scaleY", 1.3f, 0.7f, 1f),
                PropertyValuesHolder.ofFloat("alpha", 1.0f, 0f, 1f))
                .setDuration(300);

        objectAnimator.start();
        return objectAnimator;
    }
}
