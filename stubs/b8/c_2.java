// Stand-in for a Dagger factory of the transport-runtime (com.google.android.datatransport, not
// served) graph that AppComponentFactory.buildGraph copies from
// DaggerTransportRuntimeComponent.Builder.build(): it only holds its inputs.
package b8;

public final class c_2 implements p8.a_2 {
    public final int kind;
    public final Object a;

    public c_2(int kind, Object a) {
        this.kind = kind;
        this.a = a;
    }
}
