/*
 * Describes a database migration from startVersion to endVersion. A subclass must override one of
 * the two migrate methods: migrateConnection unwraps a SqliteConnectionWrapper and passes its
 * database on to migrateSupportDatabase, and any other connection type, or a missing override,
 * ends in MigrationException.
 */
package app.migration;

import app.database.Connection;

import app.driver.SqliteConnectionWrapper;

import app.errors.MigrationException;

import app.sqlite.SupportSqliteDatabase;

// Migrationsbehandlung fuer Datenbankversionen
public abstract class DbMigration {
	public final int startVersion;
	public final int endVersion;
	
	public void migrateConnection(Connection connection) {
		// Only a wrapper has a support database to pass on; other connection types need this
		// method overridden.
		if(!(connection instanceof SqliteConnectionWrapper)) {
			throw new MigrationException("Migration functionality with a provided SQLiteDriver requires overriding the migrate(SQLiteConnection) function.");
		}
		SqliteConnectionWrapper wrapper = (SqliteConnectionWrapper)connection;
		migrateSupportDatabase(wrapper.database); //Datenbank des Wrappers migrieren
	}
	
	public void migrateSupportDatabase(SupportSqliteDatabase database) {
		// Reached through migrateConnection when a subclass overrides neither method.
		throw new MigrationException("Migration functionality with a SupportSQLiteDatabase (without a provided SQLiteDriver) requires overriding the migrate(SupportSQLiteDatabase) function.");
	}
	
	public DbMigration(int startVersion, int endVersion) {
		this.startVersion = startVersion;
		this.endVersion = endVersion;
	}
	
}
