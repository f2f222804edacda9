/*
 * Converts a Glide resource according to the kind chosen at construction. Kind 0 returns the
 * resource unchanged. Any other kind reads a GifDrawable's buffer and wraps its bytes in a
 * BytesResource. IDENTITY is the shared kind 0 instance.
 */
package app.transform;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bytes.BytesResource;
import com.bumptech.glide.load.resource.gif.GifDrawable;

import java.nio.Buffer;
import java.nio.ByteBuffer;

import buffers.ArraySlice;

public final class ResourceTransformer implements Transformer {
    public static final ResourceTransformer IDENTITY = new ResourceTransformer(0);

    public final int kind;

    public ResourceTransformer(int kind) {
        this.kind = kind;
    }

    @Override
    public final Resource transform(Resource resource, Options options) {
        switch (this.kind) {
            case 0: {
                return resource;
            }
        }
        ByteBuffer byteBuffer = ((GifDrawable) resource.get()).getBuffer();
        // Use the backing array directly only when it covers the whole buffer; otherwise copy.
        ArraySlice slice;
        if (!byteBuffer.isReadOnly() && byteBuffer.hasArray()) {
            slice = new ArraySlice(byteBuffer.array(), byteBuffer.arrayOffset(), byteBuffer.limit());
        } else {
            slice = null;
        }
        byte[] bytes;
        // For example, limit 100 on a 100-byte array reuses the array, while limit 80 on the same
        // array copies 80 bytes.
        if (slice != null && slice.offset == 0 && slice.limit == ((byte[]) slice.data).length) {
            bytes = byteBuffer.array();
        } else {
            // The copy reads from position 0 of a read-only view, which has its own position, so
            // the original buffer's position is left untouched.
            ByteBuffer copy = byteBuffer.asReadOnlyBuffer();
            bytes = new byte[copy.limit()];
            ((Buffer) copy).position(0);
            copy.get(bytes);
        }
        return new BytesResource(bytes);
    }
}
