package kd.bos.form;

/**
 * Stand-in for the platform: where a form opens.
 */
public enum ShowType {
	MainNewTabPage
}
