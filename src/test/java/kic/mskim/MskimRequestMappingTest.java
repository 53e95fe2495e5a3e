/*
 * Drives a Board servlet built on MskimRequestMapping through mock requests to pin down its
 * dispatch rules. The last path segment picks the @RequestMapping method for both GET and POST. A
 * returned name forwards to the "view" init parameter plus the name plus ".jsp", and a "redirect:"
 * result redirects to the rest. The tests also cover @Login interceptors, unknown commands and
 * throwing methods.
 */
package kic.mskim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockServletConfig;

public class MskimRequestMappingTest {
	public static class Board extends MskimRequestMapping {
		@RequestMapping("list")
		public String list(HttpServletRequest request, HttpServletResponse response) {
			getServletContext(); // a mapped method may use the servlet's config and context
			return "board/list";
		}
		@RequestMapping("save")
		public String save(HttpServletRequest request, HttpServletResponse response) {
			return "redirect:/app/board/list";
		}
		/**
		 * Joined with the login init parameter "kic.mskim", this names
		 * kic.mskim.MskimRequestMappingTest$Check, the binary name of the nested class below.
		 */
		@Login("MskimRequestMappingTest$Check")
		@RequestMapping("write")
		public String write(HttpServletRequest request, HttpServletResponse response) {
			request.setAttribute("ran", true);
			return "board/write";
		}
		/**
		 * No class kic.mskim.Missing exists, so loading the interceptor fails and the request must
		 * end in a ServletException.
		 */
		@Login("Missing")
		@RequestMapping("missing")
		public String missing(HttpServletRequest request, HttpServletResponse response) {
			return "board/list";
		}
		/**
		 * This IllegalStateException must surface to the caller as a ServletException.
		 */
		@RequestMapping("fail")
		public String fail(HttpServletRequest request, HttpServletResponse response) {
			throw new IllegalStateException("fail");
		}
	}

	// Returns the "view" parameter: a view refuses the request, null lets the method run.
	public static class Check implements MsInterceptor {
		public String loginCheck(HttpServletRequest request, HttpServletResponse response) {
			return request.getParameter("view");
		}
	}

	private static MockHttpServletRequest request(String method, String command) {
		MockHttpServletRequest request = new MockHttpServletRequest(method, "/app/board/" + command);
		request.setContextPath("/app");
		return request;
	}

	/**
	 * Builds and initialises a fresh servlet on each call, so no state carries between tests. init
	 * must come before service because the view prefix and interceptor package come from the
	 * config.
	 */
	private static MockHttpServletResponse run(MockHttpServletRequest request) throws Exception {
		MockServletConfig config = new MockServletConfig();
		config.addInitParameter("view", "/WEB-INF/view/");
		config.addInitParameter("login", "kic.mskim");
		Board servlet = new Board();
		servlet.init(config);
		MockHttpServletResponse response = new MockHttpServletResponse();
		servlet.service(request, response);
		return response;
	}

	@Test
	public void getAndPostForwardToViewPlusResult() throws Exception {
		// The forward target is "/WEB-INF/view/" + "board/list" + ".jsp".
		assertEquals("/WEB-INF/view/board/list.jsp", run(request("GET", "list")).getForwardedUrl());
		assertEquals("/WEB-INF/view/board/list.jsp", run(request("POST", "list")).getForwardedUrl());
	}

	@Test
	public void redirectSendsTheUrlAlone() throws Exception {
		MockHttpServletResponse response = run(request("GET", "save"));
		// The "redirect:" prefix is dropped and the rest is used unchanged, with no context path
		// or view prefix added.
		assertEquals("/app/board/list", response.getRedirectedUrl());
		assertNull(response.getForwardedUrl());
	}

	@Test
	public void loginViewReplacesTheMethodAndNullRunsIt() throws Exception {
		MockHttpServletRequest denied = request("POST", "write");
		denied.addParameter("view", "loginForm");
		assertEquals("/WEB-INF/view/loginForm.jsp", run(denied).getForwardedUrl());
		// The interceptor's view replaced the call entirely, so write never set its attribute.
		assertNull(denied.getAttribute("ran"));
		// Without the view parameter, Check returns null and write runs normally.
		assertEquals("/WEB-INF/view/board/write.jsp", run(request("POST", "write")).getForwardedUrl());
	}

	@Test
	public void unmappedUnloadableLoginAndThrowingMethodFail() throws Exception {
		ServletException unmapped = assertThrows(ServletException.class, () -> run(request("GET", "none")));
		assertEquals(true, unmapped.getMessage().contains("@RequestMapping(\"none\")"));
		assertThrows(ServletException.class, () -> run(request("GET", "missing")));
		assertThrows(ServletException.class, () -> run(request("GET", "fail")));
	}
}
