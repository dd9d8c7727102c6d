/*
 * Builds and maintains the drawables that draw a material card. These are a shape background, a
 * foreground that combines a ripple with a checked-state icon layer, and the insets and padding
 * that keep content clear of rounded or cut corners and shadow. The constructor reads a corner
 * radius from styled attributes and applies one shape model to every shape drawable. It also loads
 * the check animation's interpolator and durations. setChecked fades the checked icon and tracks
 * animationProgress through CardAnimatorListener frames. updateForeground, updateBackground and
 * updateContentPadding push the results onto the MaterialCardView, wrapping drawables in insets
 * when compat padding is on.
 */
package app.ui.card;

import support.AppHelper;

import cardview.CardViewDelegate;

import androidx.core.view.ViewCompat;

import com.google.android.material.shape.AbsoluteCornerSize;
import shape.CutCornerTreatment;
import shape.MaterialShapeDrawable;
import shape.RoundedCornerTreatment;
import shape.ShapeAppearanceModel;
import shape.ShapeAppearanceModelBuilder;

import com.google.android.material.animation.AnimationUtils;

import androidx.core.graphics.drawable.DrawableCompat;

import shape.CornerTreatment;

import cardview.BaseCardView;
import cardview.RoundRectDrawableWithShadow;
import cardview.ShadowPaddingHelper;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import cardview.MaterialCardView;
import com.brivavio.rider.R;

public final class CardHelper {

    /**
     * Gives the gap between a rounded corner's arc and its bounding square: (1 - cos45) * radius,
     * about 0.293 * radius.
     */
    public static final double cos45 = Math.cos(Math.toRadians(45.0d));
    /**
     * Stands in for the checked layer when no icon is set; on API levels above 28 it is null.
     */
    public static final ColorDrawable transparent;

    public final MaterialShapeDrawable foregroundShape;

    public final MaterialShapeDrawable cardBackground;

    /**
     * Padding requested for the content; updateContentPadding adds the corner inset on top before
     * writing it to the card.
     */
    public final Rect contentPadding = new Rect();

    public final MaterialCardView cardView;

    public final TimeInterpolator interpolator;

    /**
     * Full-length duration in ms of a 0-to-1 check fade; setChecked scales it down for partial
     * runs, as it does uncheckedAnimDuration for 1-to-0.
     */
    public final int checkedAnimDuration;

    public final int uncheckedAnimDuration;
    /**
     * When true, updateBackground leaves the card's background alone and only resets the
     * foreground.
     */
    public boolean backgroundSet = false;
    public Drawable tintedDrawable;

    public Drawable foreground;
    public boolean checked;

    public ColorStateList fillColor;

    public ColorStateList strokeColor;
    /**
     * Visible fraction of the checked icon, 0 to 1, kept in step with its alpha so that an
     * interrupted fade resumes from here.
     */
    public float animationProgress = 0.0f;

    public ShapeAppearanceModel shapeAppearance;

    public MaterialShapeDrawable rippleShape;
    public int paddingBottom;
    public int paddingStart;
    public int paddingEnd;
    /**
     * Placement bits for the checked icon, which updateLayerInsets tests to choose a corner.
     */
    public int gravity;

    public ValueAnimator checkAnimator;

    public ColorStateList rippleColor;

    public RippleDrawable rippleDrawable;

    public LayerDrawable layerDrawable;

    static {
        transparent = Build.VERSION.SDK_INT <= 28 ? new ColorDrawable() : null;
    }

    /**
     * Returns how far content must move in to clear a corner of size f. Rounded corners need (1 -
     * cos45) * f, cut corners need f / 2, and any other treatment needs 0.
     */
    public static float getCornerInset(CornerTreatment cornerTreatment, float f) {
        // For example, a corner size of 10 gives about 2.93 when rounded and 5 when cut.
        if (cornerTreatment instanceof RoundedCornerTreatment) {
            return (float) ((1.0d - cos45) * f);
        } else if (cornerTreatment instanceof CutCornerTreatment) {
            return f / 2.0f;
        } else {
            return 0.0f;
        }
    }

    /**
     * Returns the largest inset any of the four corners needs, each size resolved against the
     * background's current bounds; for example, a rounded 8 and a cut 8 give max(2.34, 4) = 4.
     */
    public final float getMaxCornerInset() {
        CornerTreatment topLeftCorner = this.shapeAppearance.topLeftCorner;
        MaterialShapeDrawable materialShapeDrawable = this.cardBackground;
        return Math.max(Math.max(getCornerInset(topLeftCorner, materialShapeDrawable.getResolvedCornerRadius()), getCornerInset(this.shapeAppearance.topRightCorner, materialShapeDrawable.state.shapeAppearanceModel.topRightCornerSize.getCornerSize(materialShapeDrawable.getAdjustedSize()))), Math.max(getCornerInset(this.shapeAppearance.bottomRightCorner, materialShapeDrawable.state.shapeAppearanceModel.bottomRightCornerSize.getCornerSize(materialShapeDrawable.getAdjustedSize())), getCornerInset(this.shapeAppearance.bottomLeftCorner, materialShapeDrawable.state.shapeAppearanceModel.bottomLeftCornerSize.getCornerSize(materialShapeDrawable.getAdjustedSize()))));
    }

    /**
     * Built once and then reused. The layers are the ripple, the foreground shape, and the checked
     * icon on top. Only the icon layer, index 2, gets an id, so setTintedDrawable can swap the
     * icon later.
     */
    public final LayerDrawable createContentDrawable() {
        if (this.rippleDrawable == null) {
            this.rippleShape = new MaterialShapeDrawable(this.shapeAppearance);
            this.rippleDrawable = new RippleDrawable(this.rippleColor, null, this.rippleShape);
        }
        if (this.layerDrawable == null) {
            LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{this.rippleDrawable, this.foregroundShape, this.tintedDrawable});
            this.layerDrawable = layerDrawable;
            layerDrawable.setId(2, R.id.mtrl_card_checked_layer_id);
        }
        return this.layerDrawable;
    }

    /**
     * With compat padding, the top and bottom insets are ceil(corner inset + 1.5 * max elevation)
     * and the left and right are ceil(corner inset + max elevation). For example, elevation 4 with
     * no corner padding gives 6 and 4. Without compat padding every inset is 0.
     */
    public final CardInsetDrawable createInsetDrawable(Drawable drawable) {
        int i = 0;
        int i2 = 0;
        if (this.cardView.getUseCompatPadding()) {
            int ceil = (int) Math.ceil((shouldAddCornerPadding() ? getMaxCornerInset() : 0.0f) + (this.cardView.getMaxCardElevation() * 1.5f));
            i2 = (int) Math.ceil((shouldAddCornerPadding() ? getMaxCornerInset() : 0.0f) + this.cardView.getMaxCardElevation());
            i = ceil;
        }
        return new CardInsetDrawable(drawable, i2, i, i2, i);
    }

    /**
     * Pins the checked icon layer to one corner of a view of the given size; it does nothing until
     * createContentDrawable has built the layer.
     */
    public final void updateLayerInsets(int viewWidth, int viewHeight) {
        if (this.layerDrawable != null) {
            int ceil;
            int ceil2;
            if (this.cardView.getUseCompatPadding()) {
                // Doubled because the card's inset is taken on both sides of each axis.
                ceil = (int) Math.ceil(((shouldAddCornerPadding() ? getMaxCornerInset() : 0.0f) + (this.cardView.getMaxCardElevation() * 1.5f)) * 2.0f);
                ceil2 = (int) Math.ceil(((shouldAddCornerPadding() ? getMaxCornerInset() : 0.0f) + this.cardView.getMaxCardElevation()) * 2.0f);
            } else {
                ceil = 0;
                ceil2 = 0;
            }
            // Each side's inset is either paddingStart or the space left over. For example, with
            // the 8388613 bits set, a width of 300, paddings of 16 and 16, and ceil2 of 0, one
            // side gets 268 and the other 16.
            int i = (this.gravity & 8388613) == 8388613 ? (((viewWidth - this.paddingStart) - this.paddingEnd) - ceil2) : this.paddingStart;
            int i2 = (this.gravity & 80) == 80 ? this.paddingStart : ((viewHeight - this.paddingStart) - this.paddingEnd) - ceil;
            int i3 = (this.gravity & 8388613) == 8388613 ? this.paddingStart : (((viewWidth - this.paddingStart) - this.paddingEnd) - ceil2);
            int i4 = (this.gravity & 80) == 80 ? (((viewHeight - this.paddingStart) - this.paddingEnd) - ceil) : this.paddingStart;
            MaterialCardView materialCardView = this.cardView;
            int i5;
            // Left and right insets are mirrored for right-to-left layouts.
            if (ViewCompat.getLayoutDirection(materialCardView) == ViewCompat.LAYOUT_DIRECTION_RTL) {
                i5 = i;
            } else {
                i5 = i3;
                i3 = i;
            }
            this.layerDrawable.setLayerInset(2, i3, i4, i5, i2);
        }
    }

    /**
     * z is the target state and z2 says whether to animate. Without animation the icon snaps to
     * alpha 255 or 0. With animation, the duration is scaled by the distance still to cover:
     * checking from progress 0.25 with 300 ms runs 225 ms. Any running animator is cancelled
     * first, so two never fight over the alpha. Nothing happens while tintedDrawable is null.
     */
    public final void setChecked(boolean z, boolean z2) {
        Drawable drawable = this.tintedDrawable;
        if (drawable != null) {
            float f = 0.0f;
            if (!z2) {
                if (z) {
                    f = 1.0f;
                }
                drawable.setAlpha(z ? 255 : 0);
                this.animationProgress = f;
                return;
            }
            if (z) {
                f = 1.0f;
            }
            float f2 = z ? 1.0f - this.animationProgress : this.animationProgress;
            ValueAnimator valueAnimator = this.checkAnimator;
            if (valueAnimator != null) {
                valueAnimator.cancel();
                this.checkAnimator = null;
            }
            ValueAnimator ofFloat = ValueAnimator.ofFloat(this.animationProgress, f);
            this.checkAnimator = ofFloat;
            ofFloat.addUpdateListener(new CardAnimatorListener(0, this));
            this.checkAnimator.setInterpolator(this.interpolator);
            this.checkAnimator.setDuration((long) ((z ? this.checkedAnimDuration : this.uncheckedAnimDuration) * f2));
            this.checkAnimator.start();
        }
    }

    public final void setTintedDrawable(Drawable drawable) {
        if (drawable != null) {
            // Mutated before tinting so the stroke-colour tint stays on this copy, then snapped to
            // the card's current checked state without animation.
            Drawable mutate = drawable.mutate();
            this.tintedDrawable = mutate;
            DrawableCompat.setTintList(mutate, this.strokeColor);
            setChecked(this.cardView.checked, false);
        } else {
            // A null icon swaps in the transparent placeholder, which is itself null above API 28.
            this.tintedDrawable = transparent;
        }
        LayerDrawable layerDrawable = this.layerDrawable;
        if (layerDrawable != null) {
            layerDrawable.setDrawableByLayerId(R.id.mtrl_card_checked_layer_id, this.tintedDrawable);
        }
    }

    /**
     * The background, foreground and ripple shapes share one model, so their outlines match.
     * rippleShape and foregroundShape are null-checked because they may not exist yet.
     */
    public final void setShapeAppearanceModel(ShapeAppearanceModel shapeAppearanceModel) {
        this.shapeAppearance = shapeAppearanceModel;
        MaterialShapeDrawable materialShapeDrawable = this.cardBackground;
        materialShapeDrawable.setShapeAppearanceModel(shapeAppearanceModel);
        // Shadow bitmap drawing is enabled only for shapes that are not a plain round rect.
        materialShapeDrawable.shadowBitmapDrawingEnable = !materialShapeDrawable.isRoundRect();
        MaterialShapeDrawable materialShapeDrawable2 = this.foregroundShape;
        if (materialShapeDrawable2 != null) {
            materialShapeDrawable2.setShapeAppearanceModel(shapeAppearanceModel);
        }
        MaterialShapeDrawable materialShapeDrawable3 = this.rippleShape;
        if (materialShapeDrawable3 != null) {
            materialShapeDrawable3.setShapeAppearanceModel(shapeAppearanceModel);
        }
    }

    /**
     * Corner padding applies only when overlap prevention, a round-rect background and compat
     * padding all hold at once.
     */
    public final boolean shouldAddCornerPadding() {
        MaterialCardView materialCardView = this.cardView;
        return materialCardView.getPreventCornerOverlap() && this.cardBackground.isRoundRect() && materialCardView.getUseCompatPadding();
    }

    /**
     * Walks up while each view duplicates its parent's state, so a card that takes its pressed
     * state from a clickable ancestor still counts as clickable.
     */
    public final boolean isClickableHierarchy() {
        MaterialCardView materialCardView = this.cardView;
        if (materialCardView.isClickable()) {
            return true;
        }
        View parent = materialCardView;
        while (parent.isDuplicateParentStateEnabled() && (parent.getParent() instanceof View)) {
            parent = (View) parent.getParent();
        }
        return parent.isClickable();
    }

    /**
     * Clickable cards get the full ripple-and-icon layer, and others get only the plain foreground
     * shape. The card's foreground changes only when this choice changes: an existing inset
     * wrapper gets the new drawable, or else a new inset is created.
     */
    public final void updateForeground() {
        Drawable drawable;
        Drawable drawable2 = this.foreground;
        if (isClickableHierarchy()) {
            drawable = createContentDrawable();
        } else {
            drawable = this.foregroundShape;
        }
        this.foreground = drawable;
        if (drawable2 != drawable) {
            MaterialCardView materialCardView = this.cardView;
            if (materialCardView.getForeground() instanceof InsetDrawable) {
                ((InsetDrawable) materialCardView.getForeground()).setDrawable(drawable);
            } else {
                materialCardView.setForeground(createInsetDrawable(drawable));
            }
        }
    }

    public final void updateContentPadding() {
        // Starts from the full corner inset when overlap prevention is on and the shape is not a
        // plain round rect, and otherwise only when shouldAddCornerPadding holds. It then
        // subtracts the rounded-corner inset of the card radius when overlap prevention and compat
        // padding are both on. The cast truncates toward zero.
        int ceil = (int) ((!this.cardView.getPreventCornerOverlap() || this.cardBackground.isRoundRect() ? shouldAddCornerPadding() ? getMaxCornerInset() : 0.0f : getMaxCornerInset()) - ((!this.cardView.getPreventCornerOverlap() || !this.cardView.getUseCompatPadding()) ? 0.0f : (float) ((1.0d - cos45) * this.cardView.getCardViewRadius())));
        Rect rect = this.contentPadding;
        this.cardView.contentPadding.set(rect.left + ceil, rect.top + ceil, rect.right + ceil, rect.bottom + ceil);
        CardViewDelegate cardViewDelegate = this.cardView.cardViewDelegate;
        // Without compat padding the card gets no shadow padding; with it, the padding comes from
        // the shadow background's size and corner radius.
        if (!((BaseCardView) cardViewDelegate.cardView).getUseCompatPadding()) {
            cardViewDelegate.setCardPadding(0, 0, 0, 0);
            return;
        }
        RoundRectDrawableWithShadow roundRectDrawableWithShadow = (RoundRectDrawableWithShadow) cardViewDelegate.background;
        float f = roundRectDrawableWithShadow.shadowSize;
        float f2 = roundRectDrawableWithShadow.cornerRadius;
        BaseCardView baseCardView = (BaseCardView) cardViewDelegate.cardView;
        int calculateHorizontalPadding = (int) Math.ceil(ShadowPaddingHelper.calculateHorizontalPadding(f, f2, baseCardView.getPreventCornerOverlap()));
        int calculateVerticalPadding = (int) Math.ceil(ShadowPaddingHelper.calculateVerticalPadding(f, f2, baseCardView.getPreventCornerOverlap()));
        cardViewDelegate.setCardPadding(calculateHorizontalPadding, calculateVerticalPadding, calculateHorizontalPadding, calculateVerticalPadding);
    }

    public final void updateBackground() {
        // A background set from outside (backgroundSet) is kept; the foreground is rewrapped
        // either way.
        if (!this.backgroundSet) {
            this.cardView.setBackgroundInternal(createInsetDrawable(this.cardBackground));
        }
        this.cardView.setForeground(createInsetDrawable(this.foreground));
    }

    public CardHelper(MaterialCardView materialCardView, AttributeSet attributeSet) {
        this.cardView = materialCardView;
        this.cardBackground = new MaterialShapeDrawable(materialCardView.getContext(), attributeSet, 2130903753, R.style.RiderCardView_Material);
        MaterialShapeDrawable materialShapeDrawable = this.cardBackground;
        materialShapeDrawable.initializeElevationOverlay(materialCardView.getContext());
        materialShapeDrawable.setupDefaults();
        // Starts from the style's shape model so that only the corner sizes below can change it.
        ShapeAppearanceModelBuilder builder = materialShapeDrawable.state.shapeAppearanceModel.toBuilder();
        TypedArray obtainStyledAttributes = materialCardView.getContext().obtainStyledAttributes(attributeSet, androidx.cardview.R.styleable.CardView, 2130903753, R.style.RiderCardView);
        // Only when the radius attribute is present are all four corners set to that one absolute
        // size; otherwise the style's shape is kept.
        if (obtainStyledAttributes.hasValue(3)) {
            float dimension = obtainStyledAttributes.getDimension(3, 0.0f);
            builder.topLeftCornerSize = new AbsoluteCornerSize(dimension);
            builder.topRightCornerSize = new AbsoluteCornerSize(dimension);
            builder.bottomRightCornerSize = new AbsoluteCornerSize(dimension);
            builder.bottomLeftCornerSize = new AbsoluteCornerSize(dimension);
        }
        // Created before setShapeAppearanceModel so it takes the same shape; if it were assigned
        // later, the null check there would skip it.
        this.foregroundShape = new MaterialShapeDrawable();
        setShapeAppearanceModel(builder.build());
        this.interpolator = AppHelper.loadInterpolator(materialCardView.getContext(), 2130903822, AnimationUtils.LINEAR_INTERPOLATOR);
        // 300 ms is the fallback when the theme supplies no duration; the unchecked duration uses
        // the same fallback.
        this.checkedAnimDuration = AppHelper.loadDuration(materialCardView.getContext(), 2130903812, 300);
        this.uncheckedAnimDuration = AppHelper.loadDuration(materialCardView.getContext(), 2130903811, 300);
        // Recycled only after the last attribute read, since a recycled TypedArray must not be
        // used again.
        obtainStyledAttributes.recycle();
    }
}
