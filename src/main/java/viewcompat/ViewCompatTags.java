package viewcompat;

import java.util.WeakHashMap;

public final class ViewCompatTags {
    private ViewCompatTags() {
    }

    /** Values kept per view; weak keys, so a view can still be collected. */
    public static final WeakHashMap tags = new WeakHashMap();
}
