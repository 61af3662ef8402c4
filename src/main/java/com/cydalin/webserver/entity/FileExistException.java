/*
 * An IOException subtype that marks a file-exists failure apart from other I/O errors.
 */
package com.cydalin.webserver.entity;

import java.io.IOException;

public class FileExistException extends IOException {
    public FileExistException(String message) {
        super(message);
    }
}
