/*
 * Joins two parent interfaces into one type and declares no members of its own.
 */
package unnamed

interface TypeSystemContext : TypeSystemOperations, TypeSystemBuilder {

}
