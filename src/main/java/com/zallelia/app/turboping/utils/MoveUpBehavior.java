package com.zallelia.app.turboping.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.Snackbar;

/**
 * Moves the view up by the height of a Snackbar shown in the same CoordinatorLayout,
 * so that the Snackbar does not cover it.
 */
@CoordinatorLayout.DefaultBehavior(MoveUpBehavior.class)
public class MoveUpBehavior extends CoordinatorLayout.Behavior<View> {

    private static final boolean ENABLED = true;

    public MoveUpBehavior() {
    }

    /** Used when a layout names this class in app:layout_behavior. */
    public MoveUpBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(final CoordinatorLayout parent, final View child, final View dependency) {
        return ENABLED && dependency instanceof Snackbar.SnackbarLayout;
    }

    @Override
    public boolean onDependentViewChanged(final CoordinatorLayout parent, final View child,
                                          final View dependency) {
        // Example: a 48 px Snackbar at translation 0 gives -48, lifting the child by its full
        // height. Halfway in, at translation 24, it gives -24. Math.min keeps the child from
        // moving down.
        float translationY = Math.min(0, dependency.getTranslationY() - dependency.getHeight());
        child.setTranslationY(translationY);
        // True tells CoordinatorLayout that the child's position changed.
        return true;
    }

}
