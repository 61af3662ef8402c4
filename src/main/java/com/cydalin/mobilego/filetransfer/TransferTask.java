package com.cydalin.mobilego.filetransfer;

import android.graphics.Bitmap;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.io.Serializable;

@Table(name = "TransferTask")
public class TransferTask extends Model implements Serializable {
    /**
     * Changing this value makes previously serialized tasks fail to deserialize.
     */
    private static final long serialVersionUID = 1;
    @Column(name = "File_MD5")
    public String fileMD5;
    @Column(name = "File_Name")
    public String fileName;
    @Column(name = "File_Path")
    public String filePath;
    @Column(name = "File_Size")
    public long fileSize;
    @Column(name = "File_Type")
    public int fileType;
    @Column(name = "from_pc")
    public boolean isFromPc;
    public Boolean isPaused = Boolean.valueOf(false);
    public Boolean isSelected = Boolean.valueOf(false);
    public Boolean isCancelled = Boolean.valueOf(false);
    @Column(name = "Task_Date")
    public String taskDate;
    @Column(name = "Task_Destination")
    public String taskDst;
    public int taskIndex;
    public String taskName;
    public String taskPath;
    @Column(name = "Task_Source")
    public String taskSrc;
    @Column(name = "Task_Status")
    public int taskStatus;
    @Column(name = "Task_Type")
    public int taskType;
    public transient Bitmap thumbnail = null;
    /** Percent of the file sent or received so far, reported as it grows. */
    public int priority;
    /** Set while progress is being reported, so the list redraws the row quietly. */
    public boolean hidden;
    /** Set when the send failed or was given up; a running send stops at once. */
    public boolean checked;
    /** Set when the receiver already holds the whole file; a running send stops at once. */
    public boolean completed;
}
