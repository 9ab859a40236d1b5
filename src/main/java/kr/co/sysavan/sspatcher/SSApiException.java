package kr.co.sysavan.sspatcher;

/**
 * SSApi 를 사용하는 과정에서 발생하는 예외
 * 
 */
public final class SSApiException extends Exception {
    /**
     * A fixed serialVersionUID keeps the serialized form stable across builds.
     */
    private static final long serialVersionUID = 1L;

	public SSApiException() {
	}

	public SSApiException(String message) {
		super(message);
	}
}
