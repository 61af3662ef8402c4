/*
 * Declares the stored-task operations: batch insert, batch update and loading every row.
 */
package com.cydalin.transfer.bean;

public interface TransferTaskDao {

    void insertTasks(TransferTask... tasks);

    void updateTasks(TransferTask... tasks);

    TransferTask[] loadAllTask();

}
