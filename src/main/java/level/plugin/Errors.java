/*
 * Checked exceptions without messages; Main catches each by type and sends a fixed text.
 */
package level.plugin;

// The plug-in's errors
public class Errors {
	public static class MaxLevel extends Exception {}
	public static class CantChangeThatManyPoints extends Exception {}
	public static class MYSQLNotEnabledinConfig extends Exception {}
}
