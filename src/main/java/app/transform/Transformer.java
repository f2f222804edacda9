package app.transform;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;

/**
 * Maps one Glide resource to another using the given options.
 */
public interface Transformer {
    Resource transform(Resource resource, Options options);
}
