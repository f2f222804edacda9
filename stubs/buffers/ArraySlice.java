// Stand-in for Glide's package-private ByteBufferUtil.SafeArray (used by
// app.transform.ResourceTransformer): a byte array with the offset and limit of a buffer's view.
package buffers;

public final class ArraySlice {
    public final Object data;
    public final int offset;
    public final int limit;

    public ArraySlice(byte[] data, int offset, int limit) {
        this.data = data;
        this.offset = offset;
        this.limit = limit;
    }
}
