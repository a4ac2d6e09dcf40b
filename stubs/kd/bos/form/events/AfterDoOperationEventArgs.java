package kd.bos.form.events;

/**
 * Stand-in for the platform: the operation that has just run on the form.
 */
public class AfterDoOperationEventArgs {
	private final String operateKey;

	public AfterDoOperationEventArgs(String operateKey) {
		this.operateKey = operateKey;
	}

	public String getOperateKey() {
		return operateKey;
	}
}
