// Stand-in for the uploader factory of the transport-runtime (com.google.android.datatransport,
// not served) graph that AppComponentFactory.buildGraph copies from
// DaggerTransportRuntimeComponent.Builder.build(): it only holds the inputs assigned to it.
package m;

public final class r3_2 implements p8.a_2 {
    public Object p;
    public Object q;
    public Object r;
    public Object s;
    public Object t;
    public Object u;
    public Object v;
}
