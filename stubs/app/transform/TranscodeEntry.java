// Stand-in for Glide's private TranscoderRegistry.Entry (used by TransformerRegistry): a transcoder
// with the resource class it reads and the class it produces.
package app.transform;

public final class TranscodeEntry {
    public final Class fromClass;
    public final Class toClass;
    public final Transformer transcoder;

    public TranscodeEntry(Class fromClass, Class toClass, Transformer transcoder) {
        this.fromClass = fromClass;
        this.toClass = toClass;
        this.transcoder = transcoder;
    }
}
