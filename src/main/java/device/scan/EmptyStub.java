/*
 * Declares an empty public class with no members.
 */
package device.scan;

public class EmptyStub {
}
