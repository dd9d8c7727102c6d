package app.background;

import G3.f;

/**
 * Application-wide component; each provider is created once and cached.
 */
public final class AppComponent implements AppSingletonComponent, P2.a_2, S2.c_2, S2.h_2, T2.a_2 {
    /**
     * Fields initialise in declaration order, and this is handed to each wrapper before later
     * fields are assigned.
     */
    public final U2.b_2 firstProvider = U2.a_2.a(new f(1, this));
    public final U2.b_2 orderRepositoryProvider = U2.a_2.a(new f(0, this));
    public final U2.b_2 riderRepositoryProvider = U2.a_2.a(new f(2, this));
    public final U2.b_2 versionRepositoryProvider = U2.a_2.a(new f(3, this));
    public final U2.b_2 lastProvider = U2.a_2.a(new f(4, this));
    public final AppComponent selfRef = this;
}
