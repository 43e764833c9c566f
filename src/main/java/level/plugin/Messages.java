/*
 * Fixed texts that Main sends to players and the console; several are prefixes joined to a number,
 * as CantChangeThatManyPoints plus the max points gives "Points must stay below 400".
 */
package level.plugin;

// The messages sent to players and the console
public class Messages {
	public static String ProblemwithMYSQLServer = "Problem with the MySQL server";
	public static String MYSQLNotEnabled = "MySQL is not enabled in config.yml";
	public static String MaxLevel = "The max level does not allow that";
	public static String CantChangeThatManyPoints = "Points must stay below ";
	public static String Points = " points: ";
	public static String MYSQLLevel = "Level in MySQL: ";
	public static String LevelSet = "Level set: ";
	public static String PointsSet = "Points set: ";
}
