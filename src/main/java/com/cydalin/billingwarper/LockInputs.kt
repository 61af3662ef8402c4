package com.cydalin.billingwarper

/**
 * Disables every input through the activity's helper.
 */
internal fun KeyActivity.lockInputs() = setInputsEnabledFromActivity(this, false)
