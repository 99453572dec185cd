/*
 * Holds one process-wide mutable flag that is false until some code sets it.
 */
package app.settings;

public final class AppFlags {
    public static boolean enabled = false;
}
