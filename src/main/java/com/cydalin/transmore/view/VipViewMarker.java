/*
 * An empty interface; implementing it adds no methods to a type.
 */
package com.cydalin.transmore.view;

public interface VipViewMarker {
}
