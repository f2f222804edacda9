// Stand-in for Dagger's InstanceFactory as the transport-runtime
// (com.google.android.datatransport, not served) graph that AppComponentFactory.buildGraph copies
// from DaggerTransportRuntimeComponent.Builder.build() uses it: a provider of one given instance.
package e;

public final class a_2 implements p8.a_2 {
    public final Object instance;

    public a_2(Object instance) {
        this.instance = instance;
    }
}
