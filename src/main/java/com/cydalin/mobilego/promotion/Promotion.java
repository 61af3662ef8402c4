package com.cydalin.mobilego.promotion;

/**
 * One promotion of the tool suite, as GlobalApp's promotion lists hold it.
 */
public class Promotion {
}
