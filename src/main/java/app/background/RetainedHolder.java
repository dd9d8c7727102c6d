package app.background;

import E2.d_2;
import F2.i;
import I2.h_2;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.internal.GeneratedComponent;

public final class RetainedHolder implements d_2, i, h_2, GeneratedComponent, FragmentComponent {
    public final AppComponent component;

    /**
     * Only the application component is stored; nothing else is built here.
     */
    public RetainedHolder(AppComponent paramAppComponent) {
        component = paramAppComponent;
    }
}
