/*
 * Declares a HelperBase subclass that only its own code can instantiate.
 */
package unnamed

class ImageHelpers private constructor() : HelperBase()
