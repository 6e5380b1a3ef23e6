/*
 * Names a resolver type that only inherits what MessageAccessor declares.
 */
package unnamed;

public interface JsonResolver extends MessageAccessor {}
