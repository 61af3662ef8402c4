/*
 * Declares an empty abstract base class with no state or behavior.
 */
package com.cydalin.common.base2;

public abstract class BaseComponent {
}
