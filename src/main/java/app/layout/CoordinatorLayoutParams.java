/*
 * Layout parameters for children of a CoordinatorLayout: gravity, anchor id and anchor gravity,
 * keyline, the inset edge a child claims and the edges it dodges, and an optional Behavior. The
 * XML constructor reads these from the CoordinatorLayout_Layout styleable. When a behavior
 * attribute is present, it resolves the class name, builds the Behavior reflectively through a
 * per-thread constructor cache, and then attaches it to these params. The copying constructors
 * start from the same defaults as the no-argument one. They carry over only the width, height and
 * margins their superclass copies, not behavior, anchor or gravity values.
 */
package app.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayoutAccess;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

public final class CoordinatorLayoutParams extends ViewGroup.MarginLayoutParams {
    public int anchorGravity;
    public int anchorId;
    public View anchorView;
    public Behavior behavior;
    public View dodgeView;
    public int dodgeInsetEdges;
    public boolean hasBehavior;
    public boolean isAfterAnchor;
    public boolean isAfterDodge;
    public boolean isBlockingInteraction;
    public boolean isLaidOut;
    public int gravity;
    public int keyline;
    public int insetEdge;
    public int offsetX;
    public int offsetY;
    public final Rect insetRect;

    public CoordinatorLayoutParams() {
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT for both width and height; an anchorId of -1
        // equals View.NO_ID.
        super(-2, -2);
        this.hasBehavior = false;
        this.gravity = 0;
        this.anchorGravity = 0;
        this.keyline = -1;
        this.anchorId = -1;
        this.insetEdge = 0;
        this.dodgeInsetEdges = 0;
        this.insetRect = new Rect();
    }

    /**
     * Maps a type index to one of the two boolean flags; any value other than 0 or 1, such as 2,
     * yields false rather than throwing.
     */
    public final boolean hasAnchorFlag(int type) {
        switch (type) {
            case 0:
                return isAfterAnchor;
            case 1:
                return isAfterDodge;
        }
        return false;
    }

    public CoordinatorLayoutParams(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.hasBehavior = false;
        this.gravity = 0;
        this.anchorGravity = 0;
        this.keyline = -1;
        this.anchorId = -1;
        this.insetEdge = 0;
        this.dodgeInsetEdges = 0;
        Behavior viewBehavior = null;
        this.insetRect = new Rect();
        // Attributes are read by index into this styleable, so each index must match its attribute
        // order. For example, 3 is read as the behavior class name and 6 as the keyline.
        TypedArray styledAttributes = context.obtainStyledAttributes(attrs, androidx.coordinatorlayout.R.styleable.CoordinatorLayout_Layout);
        this.gravity = styledAttributes.getInteger(0, 0);
        this.anchorId = styledAttributes.getResourceId(1, -1);
        this.anchorGravity = styledAttributes.getInteger(2, 0);
        this.keyline = styledAttributes.getInteger(6, -1);
        this.insetEdge = styledAttributes.getInt(5, 0);
        this.dodgeInsetEdges = styledAttributes.getInt(4, 0);
        // hasBehavior records only that the attribute was present; an empty value still leaves
        // behavior null.
        boolean hasValue = styledAttributes.hasValue(3);
        this.hasBehavior = hasValue;
        if (hasValue) {
            String string = styledAttributes.getString(3);
            if (TextUtils.isEmpty(string)) {
                viewBehavior = null;
            } else {
                // resolve relative and bare class names against the app or default package
                if (string.startsWith(".")) {
                    // Example: with package name app.demo and value ".Sheet", the name becomes
                    // app.demo.Sheet.
                    string = context.getPackageName() + string;
                } else if (string.indexOf(46) < 0) {
                    String str = CoordinatorLayoutAccess.WIDGET_PACKAGE_NAME;
                    if (!TextUtils.isEmpty(str)) {
                        string = str + '.' + string;
                    }
                }
                try {
                    // Constructors are cached per thread and per resolved class name, so
                    // Class.forName and getConstructor run once per name on each thread.
                    ThreadLocal threadLocal = CoordinatorLayoutAccess.sConstructors;
                    Map map = (Map) threadLocal.get();
                    if (map == null) {
                        map = new HashMap();
                        threadLocal.set(map);
                    }
                    Constructor constructor = (Constructor) map.get(string);
                    if (constructor == null) {
                        // getConstructor finds only a public constructor whose parameters match
                        // CONSTRUCTOR_PARAMS; it is invoked with (context, attrs) below.
                        constructor = Class.forName(string, false, context.getClassLoader()).getConstructor(CoordinatorLayoutAccess.CONSTRUCTOR_PARAMS);
                        constructor.setAccessible(true);
                        map.put(string, constructor);
                    }
                    viewBehavior = (Behavior) constructor.newInstance(context, attrs);
                } catch (Exception e) {
                    throw new RuntimeException("Could not inflate Behavior subclass " + string, e);
                }
            }
            this.behavior = viewBehavior;
        }
        // The TypedArray must not be read after recycle, so this comes after the last attribute
        // read.
        styledAttributes.recycle();
        Behavior currentBehavior = this.behavior;
        if (currentBehavior != null) {
            // The Behavior is notified only after all fields are set, so it sees the final values.
            currentBehavior.onAttachedToLayoutParams(this);
        }
    }

    public CoordinatorLayoutParams(CoordinatorLayoutParams p) {
        super(p);
        this.hasBehavior = false;
        this.gravity = 0;
        this.anchorGravity = 0;
        this.keyline = -1;
        this.anchorId = -1;
        this.insetEdge = 0;
        this.dodgeInsetEdges = 0;
        this.insetRect = new Rect();
    }

    public CoordinatorLayoutParams(ViewGroup.LayoutParams source) {
        super(source);
        this.hasBehavior = false;
        this.gravity = 0;
        this.anchorGravity = 0;
        this.keyline = -1;
        this.anchorId = -1;
        this.insetEdge = 0;
        this.dodgeInsetEdges = 0;
        this.insetRect = new Rect();
    }

    public CoordinatorLayoutParams(ViewGroup.MarginLayoutParams source) {
        super(source);
        this.hasBehavior = false;
        this.gravity = 0;
        this.anchorGravity = 0;
        this.keyline = -1;
        this.anchorId = -1;
        this.insetEdge = 0;
        this.dodgeInsetEdges = 0;
        this.insetRect = new Rect();
    }
}
