package mt.cydalin.baselibrary.bean.events;

/**
 * Posted on the RxBus when a USB device is attached.
 */
public class DeviceAttachedEvent {
}
