package kd.bos.servicehelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the platform's service dispatcher. The services behind it drive other systems and
 * are not rebuilt: each call is remembered, as "cloud/app/service method [arguments]", so the
 * host's part can print it and tests can check it.
 */
public class DispatchServiceHelper {
	private static final List<String> CALLS = new ArrayList<String>();

	public static Object invokeBizService(String cloudId, String appId, String serviceName, String methodName,
			Object... params) {
		CALLS.add(cloudId + "/" + appId + "/" + serviceName + " " + methodName + " " + Arrays.toString(params));
		return null;
	}

	public static List<String> getCalls() {
		return CALLS;
	}
}
