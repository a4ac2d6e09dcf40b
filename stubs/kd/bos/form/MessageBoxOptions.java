package kd.bos.form;

/**
 * Stand-in for the platform: the buttons of a confirm.
 */
public enum MessageBoxOptions {
	YesNo
}
