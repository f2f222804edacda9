// Stand-in for the executor factory singleton of the transport-runtime
// (com.google.android.datatransport, not served) graph that AppComponentFactory.buildGraph copies
// from DaggerTransportRuntimeComponent.Builder.build().
package f4;

public final class m_2 implements p8.a_2 {
    public static final m_2 a = new m_2();
}
