/*
 * Gives callers access to a BillingManager through a single accessor.
 */
package com.cydalin.wutsapper.billing;

public interface BillingProvider {
    BillingManager getBillingManager();
}
