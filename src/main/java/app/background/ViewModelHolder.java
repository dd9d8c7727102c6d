package app.background;

import C2.c_2;
import T2.a_2;

public final class ViewModelHolder implements c_2, a_2 {
    public final AppComponent component;

    /**
     * Stores only the application component and builds nothing of its own.
     */
    public ViewModelHolder(AppComponent paramAppComponent) {
        component = paramAppComponent;
    }
}
