package app.background;

/**
 * ProfileFragment's injector type of the fragment component: RetainedHolder implements one for each
 * of the app's three injected fragments. It declares no method: IncomeFragment fills its own fields
 * on attach, and injection.FragmentInjector fills OrdersFragment's and ProfileFragment's.
 */
public interface ProfileFragment_GeneratedInjector {
}
