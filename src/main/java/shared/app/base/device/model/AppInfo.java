package shared.app.base.device.model;

/**
 * An installed app, as GlobalApp's device list holds it.
 */
public class AppInfo {
}
