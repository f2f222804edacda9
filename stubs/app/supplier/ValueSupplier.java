// Stand-in for Glide's GlideSuppliers.GlideSupplier (4.13+, absent from the served 4.12.0): a value
// fetched when first needed.
package app.supplier;

public interface ValueSupplier {
    Object get();
}
