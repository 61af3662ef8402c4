/*
 * Plain data holder for an id with a first and last name.
 */
package com.cydalin.transfer.bean;

public class TmpTransferTask {
    public int id;
    public String firstName;
    public String lastName;
}
