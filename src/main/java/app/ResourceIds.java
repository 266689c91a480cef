package app;

/**
 * Generated resource id array.
 */
public final class ResourceIds {
    /**
     * A single generated id; keep the literal as is rather than computing it.
     */
    public static final int[] ids = {2130903934};
}
