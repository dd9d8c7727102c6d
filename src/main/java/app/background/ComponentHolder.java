package app.background;

import D2.d_2;
import G2.e_2;
import J2.h_2;
import S2.g_2;
import T2.a_2;

/**
 * The same component is kept by this holder; selfRef always points back to this instance.
 */
public final class ComponentHolder implements d_2, e_2, h_2, g_2, a_2 {
    public final AppComponent component;
    public final ComponentHolder selfRef = this;

    /**
     * Only the component argument is stored on this holder.
     */
    public ComponentHolder(AppComponent paramAppComponent, ProviderHolder paramProviderHolder) {
        component = paramAppComponent;
    }
}
