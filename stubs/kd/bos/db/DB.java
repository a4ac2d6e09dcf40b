package kd.bos.db;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the platform's database access: runs the SQL given with its parameters over JDBC on
 * H2, in memory, one database per route, kept open for the JVM's life. A route's schema, where
 * there is one, is the resource "/ROUTE.sql" (stubs/ISCB.sql), run when the database opens.
 */
public class DB {
	private static final Map<String, Connection> CONNECTIONS = new HashMap<String, Connection>();

	public interface ResultSetHandler<T> {
		T handle(ResultSet rs) throws SQLException;
	}

	public static <T> T query(DBRoute route, String sql, Object[] params, ResultSetHandler<T> handler) {
		try (PreparedStatement statement = prepare(route, sql, params); ResultSet rs = statement.executeQuery()) {
			return handler.handle(rs);
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
	}

	public static int execute(DBRoute route, String sql, Object... params) {
		try (PreparedStatement statement = prepare(route, sql, params)) {
			return statement.executeUpdate();
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
	}

	private static synchronized PreparedStatement prepare(DBRoute route, String sql, Object[] params)
			throws SQLException {
		final String name = route.getRouteKey();
		Connection connection = CONNECTIONS.get(name);
		if (connection == null) {
			connection = DriverManager.getConnection("jdbc:h2:mem:" + name + ";DB_CLOSE_DELAY=-1");
			if (DB.class.getResource("/" + name + ".sql") != null) {
				try (Statement script = connection.createStatement()) {
					script.execute("RUNSCRIPT FROM 'classpath:/" + name + ".sql'");
				}
			}
			CONNECTIONS.put(name, connection);
		}
		PreparedStatement statement = connection.prepareStatement(sql);
		for (int i = 0; i < params.length; i++) {
			statement.setObject(i + 1, params[i]);
		}
		return statement;
	}
}
