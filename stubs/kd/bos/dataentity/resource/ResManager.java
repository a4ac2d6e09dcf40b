package kd.bos.dataentity.resource;

/**
 * Stand-in for the platform's resource manager: there are no translations, so the text given is
 * the text shown.
 */
public class ResManager {
	public static String loadKDString(String text, String resourceId, String project, Object... args) {
		return text;
	}
}
