package kd.bos.form;

/**
 * Stand-in for the platform: the kinds of message box.
 */
public enum MessageTypes {
	Default
}
