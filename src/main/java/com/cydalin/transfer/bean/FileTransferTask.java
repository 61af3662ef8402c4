/*
 * Transfer task carrying a list of TransferFileInfo, tagged TransferType.Files.
 */
package com.cydalin.transfer.bean;

import java.util.ArrayList;
import java.util.List;

public class FileTransferTask extends BaseTransferTask<List<TransferFileInfo>> {

    public FileTransferTask() {
    }

    @Override
    public TransferType getTransferType() {
        return TransferType.Files;
    }

    /**
     * Wraps a single file in a one-element list.
     */
    public FileTransferTask(TransferFileInfo file) {
        setValue(new ArrayList<TransferFileInfo>() {{
            add(file);
        }});
    }
}
