// Stand-in for Glide's private EncoderRegistry.Entry (used by app.transform.TransformerRegistry):
// an encoder with the data class it writes.
package registry;

import com.bumptech.glide.load.Encoder;

public final class EncoderEntry {
    public final Class dataClass;
    public final Encoder encoder;

    public EncoderEntry(Class dataClass, Encoder encoder) {
        this.dataClass = dataClass;
        this.encoder = encoder;
    }
}
