/*
 * Sends sessions without an id to the "login" view; null lets the guarded method run.
 */
package example;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import kic.mskim.MsInterceptor;

public class LoginCheck implements MsInterceptor {
	public String loginCheck(HttpServletRequest request, HttpServletResponse response) {
		return request.getSession().getAttribute("id") == null ? "login" : null;
	}
}
