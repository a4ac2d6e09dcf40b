package kd.bos.form.events;

/**
 * Stand-in for the platform: the operation about to run, as its source.
 */
public class BeforeDoOperationEventArgs {
	private final Object source;

	public BeforeDoOperationEventArgs(Object source) {
		this.source = source;
	}

	public Object getSource() {
		return source;
	}
}
