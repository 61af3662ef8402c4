/*
 * Declares the billing event service interface, which has no methods.
 */
package com.cydalin.wutsapper.billing.event;

public interface EventApiService {
}
