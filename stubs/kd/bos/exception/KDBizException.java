package kd.bos.exception;

/**
 * Stand-in for the platform's business exception, which stops an operation with a message.
 */
public class KDBizException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public KDBizException(String message) {
		super(message);
	}
}
