// Stand-in for Dagger's DoubleCheck.provider as the transport-runtime
// (com.google.android.datatransport, not served) graph that AppComponentFactory.buildGraph copies
// from DaggerTransportRuntimeComponent.Builder.build() calls it. It would make a provider keep its
// first value; the stand-in nodes give no values, so the provider is returned as it is.
package h4;

public final class a_2 {

    public static p8.a_2 a(p8.a_2 provider) {
        return provider;
    }
}
