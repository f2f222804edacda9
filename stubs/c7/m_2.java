// Stand-in for a Dagger factory of the transport-runtime (com.google.android.datatransport, not
// served) graph that AppComponentFactory.buildGraph copies from
// DaggerTransportRuntimeComponent.Builder.build(): it only holds its inputs.
package c7;

public final class m_2 implements p8.a_2 {
    public final Object a;
    public final Object b;
    public final Object c;
    public final Object d;

    public m_2(Object a, Object b, Object c, Object d) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
    }
}
