/*
 * Abstract base tying declaration types to the KDeclaration contract.
 */
package unnamed;

public abstract class AbstractDeclaration implements KDeclaration {
}
