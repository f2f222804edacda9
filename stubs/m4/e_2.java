// Stand-in for a Dagger factory of the transport-runtime (com.google.android.datatransport, not
// served) graph that AppComponentFactory.buildGraph copies from
// DaggerTransportRuntimeComponent.Builder.build(): it only holds its inputs.
package m4;

public final class e_2 implements p8.a_2 {
    public final Object a;
    public final int kind;

    public e_2(Object a, int kind) {
        this.a = a;
        this.kind = kind;
    }
}
