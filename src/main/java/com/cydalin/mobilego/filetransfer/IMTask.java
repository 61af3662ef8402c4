/*
 * Stores one text message sent to a peer as an ActiveAndroid record. Each record holds the day,
 * the type, the destination and source addresses, and a status. TransferAPScanActivity fills one
 * in and saves it after a send succeeds.
 */
package com.cydalin.mobilego.filetransfer;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "IMTask")
public class IMTask extends Model {

    @Column(name = "Message")
    public String message;

    @Column(name = "Task_Date")
    public String taskDate;

    @Column(name = "Task_Type")
    public int taskType;

    @Column(name = "Task_Destination")
    public String taskDestination;

    @Column(name = "Task_Source")
    public String taskSource;

    @Column(name = "Task_Status")
    public int taskStatus;
}
