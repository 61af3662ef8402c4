/*
 * Contract for a fan panel's open or closed state and its left-side mode.
 */
package app.fan.toolbox;

public interface FanController {
	public void setOpen(boolean open);
	public boolean isOpen();
	public boolean isClosed();
	public void setLeftMode(boolean left);
}
