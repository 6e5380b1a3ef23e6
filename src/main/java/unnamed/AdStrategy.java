package unnamed;

/**
 * Marker interface extending StatusProvider.
 */
public interface AdStrategy extends StatusProvider {}
