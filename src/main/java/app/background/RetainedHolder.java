package app.background;

import E2.d_2;
import F2.i;
import I2.h_2;
import T2.a_2;

public final class RetainedHolder implements d_2, i, h_2, a_2 {
    public final AppComponent component;

    /**
     * Only the application component is stored; nothing else is built here.
     */
    public RetainedHolder(AppComponent paramAppComponent) {
        component = paramAppComponent;
    }
}
