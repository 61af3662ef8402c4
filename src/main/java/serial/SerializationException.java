package serial;

/**
 * Unchecked failure of the serializer; resolvers throw it without declaring it.
 */
public class SerializationException extends RuntimeException {

    public SerializationException(String pMessage) {
        super(pMessage);
    }
}
