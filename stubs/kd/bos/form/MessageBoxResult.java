package kd.bos.form;

/**
 * Stand-in for the platform: the answers to a confirm.
 */
public enum MessageBoxResult {
	Yes, No
}
