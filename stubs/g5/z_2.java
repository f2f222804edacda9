// Stand-in for a Dagger factory of the transport-runtime (com.google.android.datatransport, not
// served) graph that AppComponentFactory.buildGraph copies from
// DaggerTransportRuntimeComponent.Builder.build(): it only holds its inputs.
package g5;

public final class z_2 implements p8.a_2 {
    public final int kind;

    public z_2(int kind) {
        this.kind = kind;
    }
}
