package kd.bos.servicehelper.license;

/**
 * Stand-in for the platform's edition: the mode type is the system property "modeType" (0 when
 * unset). It is not a licence check and grants nothing.
 */
public class LicenseServiceHelper {
	public static int getModeType() {
		return Integer.getInteger("modeType", 0);
	}
}
