/*
 * Inherits everything from SequenceHelpersBase and cannot be constructed outside this class.
 */
package unnamed

class SequenceHelpers private constructor() : SequenceHelpersBase() {
}
