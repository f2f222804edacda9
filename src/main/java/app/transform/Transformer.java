package app.transform;

import load.LoadOptions;

import engine.LoadedResource;

/**
 * May return the same resource it was given, as ResourceTransformer.IDENTITY does.
 */
public interface Transformer {
    LoadedResource transform(LoadedResource resource, LoadOptions options);
}
