// Stand-in for lifecycle-viewmodel's CreationExtras.Empty (2.5+; used by app.extras.ExtrasCopy).
package app.extras;

public final class ExtrasDefaults extends BaseExtras {
    public static final ExtrasDefaults INSTANCE = new ExtrasDefaults();
}
