/*
 * Holds one static boolean shared across the process, false until code assigns it.
 */
package app.data;

public class AppFlags {
    public static boolean enabled = false;
}
