/*
 * Error details for a transfer: either a message only, or the type, message and stack trace taken
 * from a Throwable.
 */
package com.cydalin.transfer.bean;

public class TransferErrorInfo {
    public String errorType;
    public String errorInfo;
    public String errorTrace;

    public TransferErrorInfo() {
    }

    public TransferErrorInfo(String message) {
        this.errorInfo = message;
    }

    public TransferErrorInfo(Throwable ex) {
        this.errorType = ex.getClass().getSimpleName();
        // A null message is stored as an empty string.
        this.errorInfo = ex.getMessage() != null ? ex.getMessage() : "";
        StackTraceElement[] stackTraceElements = ex.getStackTrace();
        if (stackTraceElements != null) {
            StringBuffer stringBuffer = new StringBuffer();
            for (StackTraceElement element : stackTraceElements) {
                // Frames are joined with no separator between them.
                stringBuffer.append(element.toString());
            }
            errorTrace = stringBuffer.toString();
        }
    }
}
