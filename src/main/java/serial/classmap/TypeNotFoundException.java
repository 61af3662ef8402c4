/*
 * Thrown when a class name cannot be resolved; its message holds the name and the loader's reason.
 */
package serial.classmap;

import serial.SerializationException;

public class TypeNotFoundException extends SerializationException {

    private static final long serialVersionUID = 3503533139332952751L;

    public TypeNotFoundException(String pMessage) {
        super(pMessage);
    }


}
