/*
 * Stores each player's level in a MySQL table keyed by UUID, with connection settings read from
 * the plugin's config.yml. openConnection must run first: it loads the settings, opens the shared
 * static connection and statement, and creates the table. SetLevel and GetLevel then reuse those
 * static fields. If MYSQL.Enable is false, openConnection opens nothing and throws
 * MYSQLNotEnabledinConfig.
 */
package level.plugin;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import level.plugin.Errors.MYSQLNotEnabledinConfig;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class MYSQLHandler {

    /**
     * Shared by every method here and null until openConnection succeeds.
     */
    public static Connection connection;
    private static String host;
    private static String database;
    private static String username;
    private static String password;
    private static int port;

    public static boolean mysqlenabled = false;

    /**
     * Created from connection in openConnection; SetLevel's insert and GetLevel's query both run
     * through it.
     */
    public static Statement statement;

    public static void openConnection() throws SQLException, ClassNotFoundException, MYSQLNotEnabledinConfig {
        // mysqlenabled becomes true only once the connection is open.
        SetupValues();
        File Config = new File(JavaPlugin.getPlugin(Main.class).getDataFolder().getPath(), "config.yml");
        YamlConfiguration Configcfg = YamlConfiguration.loadConfiguration(Config);
        // getBoolean yields false for a missing key, so an absent setting also ends in the
        // exception.
        if (Configcfg.getBoolean("MYSQL.Enable")) {

        // A second call while the connection is open returns here, so the statement and table
        // setup are not redone.
        if (connection != null && !connection.isClosed()) {
            return;
        }

        // Loads the driver class by name; a ClassNotFoundException propagates to the caller if it
        // is not on the classpath.
        Class.forName("com.mysql.jdbc.Driver");
        connection = DriverManager.getConnection("jdbc:mysql://" +
                        host + ":" + port + "/" + database, username, password);

        statement = connection.createStatement();
        CreateTables();
        mysqlenabled = true;
        }
        else throw new MYSQLNotEnabledinConfig();
    }

    private static void CreateTables() throws SQLException {
        // IF NOT EXISTS lets this run on every connect without failing on an existing table.
        String sqlCreate = "CREATE TABLE IF NOT EXISTS PlayerData  (UUID           VARCHAR(50),   Level            INTEGER);";

        statement.execute(sqlCreate);
    }

    // Need to set up the mysql username, host, database, port and password for it to work properly
    private static void SetupValues() {
        File Config = new File(JavaPlugin.getPlugin(Main.class).getDataFolder().getPath(), "config.yml");
        YamlConfiguration cfg = YamlConfiguration.loadConfiguration(Config);

        // Missing keys give null strings, and getInt gives port 0.
        host = cfg.getString("MYSQL.Host");
        port = cfg.getInt("MYSQL.Port");
        database = cfg.getString("MYSQL.Database");
        username = cfg.getString("MYSQL.Username");
        password = cfg.getString("MYSQL.Password");
    }




    public static void SetLevel(int level, Player player) {
        try {
            // One row a player: the old one goes first
            PreparedStatement delete = connection.prepareStatement("DELETE FROM PlayerData WHERE UUID = ?");
            delete.setString(1, player.getUniqueId().toString());
            delete.executeUpdate();
            String sql = "INSERT INTO PlayerData (UUID, Level) VALUES ('" + player.getUniqueId() + "', " + level + ")";
            // The insert goes through the shared statement, and the SQL text is then echoed to the
            // console.
            statement.executeUpdate(sql);
            Bukkit.getConsoleSender().sendMessage(sql);
        } catch (SQLException e) {
            e.printStackTrace();
            Bukkit.getConsoleSender().sendMessage(Messages.ProblemwithMYSQLServer);
        }
    }

    /**
     * Returns 0 when the query fails or when no row matches.
     */
    public static int GetLevel(Player player) {
        ResultSet result = null;
        try {
            result = statement.executeQuery("SELECT * FROM `PlayerData` WHERE UUID = '" + player.getUniqueId() + "';");
        } catch (SQLException e) {
            e.printStackTrace();
            return 0;
        }

        int level = 0;
        try {

                // Only the first row is read. With no row, next() returns false, getInt then
                // throws, and level stays 0.
                result.next();
                level = result.getInt("Level");

        } catch (SQLException e) {
            e.printStackTrace();
        }

        return level;
    }
}
