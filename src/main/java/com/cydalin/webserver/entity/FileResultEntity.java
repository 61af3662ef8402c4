/*
 * Collects file names into exist, success and failure lists, plus a message.
 */
package com.cydalin.webserver.entity;

import java.util.ArrayList;
import java.util.List;

public class FileResultEntity {
    /**
     * Each list stays null until its first add, so readers must allow for null.
     */
    public List<String> existFile;
    public List<String> successFile;
    public List<String> failureFile;
    public String message;

    /**
     * Appends rather than replaces, and creates the list on first use.
     */
    public void setExistFile(String existFile) {
        if(this.existFile == null)
            this.existFile = new ArrayList<>();
        this.existFile.add(existFile);
    }
    public void setSuccessFile(String successFile) {
        if(this.successFile == null)
            this.successFile = new ArrayList<>();
        this.successFile.add(successFile);
    }
    public void setFailureFile(String failureFile) {
        if(this.failureFile == null)
            this.failureFile = new ArrayList<>();
        this.failureFile.add(failureFile);
    }
}
