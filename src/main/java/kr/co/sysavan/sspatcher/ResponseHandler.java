package kr.co.sysavan.sspatcher;

/**
 * Each handler here calls its listener once per invocation, with a null response on transport
 * errors.
 */
public interface ResponseHandler {
	/**
	 * 서버 통신의 응답을 처리하여 해당 결과를 리스너로 전달합니다.
	 * 
	 * @param success 성공이면 true, 실패면 false
	 * @param response 응답 스트링, null 인 경우도 있습니다.
	 */
	public void handleResponse(boolean success, String response);
}
