// Stand-in for a Dagger factory of the transport-runtime (com.google.android.datatransport, not
// served) graph that AppComponentFactory.buildGraph copies from
// DaggerTransportRuntimeComponent.Builder.build(): it only holds its inputs.
package app.intruder;

public final class ProviderFactory implements p8.a_2 {
    public final Object a;
    public final Object b;
    public final Object c;
    public final int kind;

    public ProviderFactory(Object a, Object b, Object c, int kind) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.kind = kind;
    }
}
