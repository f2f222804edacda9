// Stand-in for the generated component of the transport-runtime (com.google.android.datatransport,
// not served) graph that AppComponentFactory.buildGraph copies from
// DaggerTransportRuntimeComponent.Builder.build(): the providers it is built from.
package f4;

public final class j_2 {
    public p8.a_2 p;
    public e.a_2 q;
    public p8.a_2 r;
    public m4.e_2 s;
    public p8.a_2 t;
    public p8.a_2 u;
}
