package unnamed

/**
 * Marker interface.
 */
public interface TypeMarker<R: Any>
