// Stand-in for javax.inject.Provider as the transport-runtime (com.google.android.datatransport,
// not served) graph that AppComponentFactory.buildGraph copies from
// DaggerTransportRuntimeComponent.Builder.build() names it. The copied graph only builds its nodes
// and never asks one for a value, so it has no members.
package p8;

public interface a_2 {
}
