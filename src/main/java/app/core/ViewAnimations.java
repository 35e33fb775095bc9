/*
 * Static wrappers over View.animate(), each forwarding one setting, target or query to the view's
 * ViewPropertyAnimator. Because animate() returns the same animator for a given view, calls made
 * one after another on one view build up a single animation. The duration, delay and interpolator
 * apply to animations started after they are set. The targets then start together on the next
 * frame, or at once through startAnimation.
 */
package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.animation.Interpolator;

class ViewAnimations {

    /**
     * The duration is in milliseconds and applies to animations started after this call.
     */
    public static void setAnimDuration(View view, long duration) {
        view.animate().setDuration(duration);
    }

    /**
     * Fades to an absolute alpha, where 0 is transparent and 1 is opaque.
     */
    public static void animateAlpha(View view, float targetAlpha) {
        view.animate().alpha(targetAlpha);
    }

    /**
     * Translation is an offset from the view's laid-out position, in pixels.
     */
    public static void animateTranslationX(View view, float targetTranslationX) {
        view.animate().translationX(targetTranslationX);
    }

    public static void animateTranslationY(View view, float targetTranslationY) {
        view.animate().translationY(targetTranslationY);
    }

    /**
     * Returns the animator's default duration when none has been set.
     */
    public static long getAnimDuration(View view) {
        return view.animate().getDuration();
    }

    public static void setAnimInterpolator(View view, Interpolator interpolator) {
        view.animate().setInterpolator(interpolator);
    }

    /**
     * The delay is in milliseconds before the queued animations begin.
     */
    public static void setAnimStartDelay(View view, long startDelay) {
        view.animate().setStartDelay(startDelay);
    }

    public static long getAnimStartDelay(View view) {
        return view.animate().getStartDelay();
    }

    /**
     * The "By" variants move relative to the current value. Example: animateAlphaBy(view, -0.5f)
     * on a view at alpha 1 ends at 0.5.
     */
    public static void animateAlphaBy(View view, float targetAlphaBy) {
        view.animate().alphaBy(targetAlphaBy);
    }

    /**
     * Rotation values are in degrees around the view's pivot.
     */
    public static void animateRotation(View view, float targetRotation) {
        view.animate().rotation(targetRotation);
    }

    public static void animateRotationBy(View view, float targetRotationBy) {
        view.animate().rotationBy(targetRotationBy);
    }

    /**
     * The X and Y rotations turn the view around the horizontal and vertical axes, which gives a
     * 3D tilt.
     */
    public static void animateRotationX(View view, float targetRotationX) {
        view.animate().rotationX(targetRotationX);
    }

    public static void animateRotationXBy(View view, float targetRotationXBy) {
        view.animate().rotationXBy(targetRotationXBy);
    }

    public static void animateRotationY(View view, float targetRotationY) {
        view.animate().rotationY(targetRotationY);
    }

    public static void animateRotationYBy(View view, float targetRotationYBy) {
        view.animate().rotationYBy(targetRotationYBy);
    }

    /**
     * Scale factors multiply the view's size around its pivot; 1 keeps the original size.
     */
    public static void animateScaleX(View view, float targetScaleX) {
        view.animate().scaleX(targetScaleX);
    }

    public static void animateScaleXBy(View view, float targetScaleXBy) {
        view.animate().scaleXBy(targetScaleXBy);
    }

    public static void animateScaleY(View view, float targetScaleY) {
        view.animate().scaleY(targetScaleY);
    }

    public static void animateScaleYBy(View view, float targetScaleYBy) {
        view.animate().scaleYBy(targetScaleYBy);
    }

    /**
     * Stops the running and pending animations on this view; the listener receives
     * onAnimationCancel and then onAnimationEnd.
     */
    public static void cancelAnimation(View view) {
        view.animate().cancel();
    }

    /**
     * Unlike translation, x is an absolute position. Example: a view laid out at left 40 that is
     * animated to x 100 ends with translationX 60.
     */
    public static void animateX(View view, float targetX) {
        view.animate().x(targetX);
    }

    public static void animateXBy(View view, float targetXBy) {
        view.animate().xBy(targetXBy);
    }

    public static void animateY(View view, float targetY) {
        view.animate().y(targetY);
    }

    public static void animateYBy(View view, float targetYBy) {
        view.animate().yBy(targetYBy);
    }

    public static void animateTranslationXBy(View view, float targetTranslationXBy) {
        view.animate().translationXBy(targetTranslationXBy);
    }

    public static void animateTranslationYBy(View view, float targetTranslationYBy) {
        view.animate().translationYBy(targetTranslationYBy);
    }

    /**
     * Starts the queued animations now rather than on the next frame.
     */
    public static void startAnimation(View view) {
        view.animate().start();
    }

    /**
     * Replaces any listener set earlier, and stays on this view's animator for later animations as
     * well. Start maps to onViewShown, end maps to onViewHidden and cancel maps to onViewChanged.
     * A cancel is therefore followed by onViewHidden too.
     */
    public static void setAnimListener(final View view, final ViewStateListener listener) {
        view.animate().setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                listener.onViewChanged(view);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                listener.onViewHidden(view);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                listener.onViewShown(view);
            }
        });
    }
}
