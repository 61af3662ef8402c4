/*
 * Declares an empty public class in the network3 package, with no fields or methods.
 */
package app.network3;

public class Placeholder {
}
