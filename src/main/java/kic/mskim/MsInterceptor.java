package kic.mskim;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Implementations need a no-arg constructor, and a new one is built per checked request.
 */
public interface MsInterceptor {
	/**
	 * Session, Cookie등등을 LoginCheck를 위한 간단한 Interface
	 * null이면 통과, null이 아니면 반환된 문자로 Forward, SendRedirect 결정
	 */
	public String loginCheck(HttpServletRequest request, HttpServletResponse response);
}
