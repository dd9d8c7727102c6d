package app.ui.card;

import android.animation.ValueAnimator;
import android.view.View;

import delegate.FadeViewDelegate;
import delegate.ViewDelegate;

/**
 * Applies each animation frame to a target whose type depends on kind: 0 is a CardHelper, 1 is an
 * ParentRedrawTarget, any other value is a FadeViewDelegate.
 */
public final class CardAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    // Selects what the target is and how the animated value is applied to it.
    public final int kind;

    public final Object target;

    public CardAnimatorListener(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * Always uses kind 1. The view argument is not stored.
     */
    public CardAnimatorListener(ParentRedrawTarget source, View view) {
        this.kind = 1;
        this.target = source;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.kind) {
            case 0:
                CardHelper cardHelper = (CardHelper) this.target;
                cardHelper.getClass();
                // Expects a Float from 0 to 1. For example, 0.5 gives alpha 127. The value is also
                // kept as progress so a reversed toggle can resume from it.
                float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                cardHelper.tintedDrawable.setAlpha((int) (floatValue * 255.0f));
                cardHelper.animationProgress = floatValue;
                return;
            case 1:
                // Ignores the animated value and only redraws the parent view.
                View view = (View) ((ParentRedrawTarget) this.target).holder.view.getParent();
                view.invalidate();
                return;
            default:
                ViewDelegate viewDelegate = (FadeViewDelegate) this.target;
                viewDelegate.getClass();
                float floatValue2 = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                viewDelegate.view.setAlpha(floatValue2);
                return;
        }
    }
}
