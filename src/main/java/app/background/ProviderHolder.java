package app.background;

public final class ProviderHolder implements S2.a_2, S2.e_2, T2.a_2 {
    public final U2.b_2 provider;
    public final ProviderHolder selfRef = this;
    public final AppComponent component;

    public ProviderHolder(AppComponent paramAppComponent) {
        component = paramAppComponent;
        // Built once in the constructor, so every later read sees the same wrapper.
        provider = U2.a_2.a(new e1.h_2(27));
    }
}
