/*
 * Database metadata wrapper that refuses a set of optional queries. Each overridden lookup throws
 * SQLFeatureNotSupportedException, and everything else goes to DatabaseMetaDataWrapper, which is
 * built around the given connection. The wrapper checks answer from this object's own type instead
 * of delegating.
 */
package unnamed;

import java.sql.ResultSet;
import java.sql.RowIdLifetime;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;

public class UnsupportedDatabaseMetaData extends DatabaseMetaDataWrapper {

    /**
     * Passes the connection straight to the base class; this subclass declares no fields of its
     * own.
     */
    public UnsupportedDatabaseMetaData(Connection hikariProxyConnection) {
        super(hikariProxyConnection);
    }

    @Override
    public ResultSet getSchemas(String catalog, String schemaPattern) throws SQLException {
        throw new SQLFeatureNotSupportedException();
    }

    @Override
    public ResultSet getClientInfoProperties() throws SQLException {
        throw new SQLFeatureNotSupportedException();
    }

    @Override
    public boolean autoCommitFailureClosesAllResultSets() throws SQLException {
        throw new SQLFeatureNotSupportedException();
    }

    @Override
    public RowIdLifetime getRowIdLifetime() throws SQLException {
        throw new SQLFeatureNotSupportedException();
    }

    @Override
    public boolean isWrapperFor(Class<?> iface) {
        // True when this object is an instance of iface, including any base type or interface it
        // has; a null iface throws NullPointerException.
        return iface.isInstance(this);
    }

    @Override
    public boolean supportsStoredFunctionsUsingCallSyntax() throws SQLException {
        throw new SQLFeatureNotSupportedException();
    }

    @Override
    public ResultSet getFunctions(String catalog, String schemaPattern, String functionNamePattern) throws SQLException {
        throw new SQLFeatureNotSupportedException();
    }

    @Override
    public <T> T unwrap(Class<T> iface) throws ClassCastException {
        // Class.cast returns this object when it matches and throws ClassCastException otherwise,
        // as the signature declares.
        return iface.cast(this);
    }

    public ResultSet getStructAttributes(String catalog, String schemaPattern, String typeNamePattern, String attributeNamePattern) throws SQLException {
        throw new SQLFeatureNotSupportedException();
    }

    /**
     * Throws on every call, so callers only ever get the exception.
     */
    public boolean checkFeatureSupport() throws SQLException {
        throw new SQLFeatureNotSupportedException();
    }
}
