/*
 * Acts as a front servlet that reduces the request URI to a command and uses reflection to find
 * the public method whose @RequestMapping value matches it. Before calling that method, it runs
 * the checker class named by the method's @Login, if present. It then redirects or forwards to a
 * JSP based on the returned view string. init must run first, because the view and login init
 * parameters become the JSP path prefix and the checker's package.
 */
package kic.mskim;

import java.io.IOException;
import java.lang.reflect.Method;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class MskimRequestMapping extends HttpServlet {
	private static final long serialVersionUID = 1L;
	private String viewPath,loginPath;
    public void init(ServletConfig config) throws ServletException {
		super.init(config);
		viewPath = config.getInitParameter("view");
		loginPath= config.getInitParameter("login");
    }
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		String command = request.getRequestURI();
		// If the URI does not start with the context path, the whole URI is used as the command.
		// For example, /app/board/list under context /app gives list.
		if(command.indexOf(request.getContextPath()) ==0){//Context path로 시작하는 경우
			command = command.substring(request.getContextPath().length());
			//마지막 / 뒤의 부분만 command로 사용
			command = command.substring(command.lastIndexOf("/")+1);	
		}
		
		forword(request,response,command);
		
	}
	protected void doPost(HttpServletRequest request, HttpServletResponse response)throws ServletException, IOException {	
		
		doGet(request, response);
	}
	
	//forword 처리
	public void forword(HttpServletRequest request, HttpServletResponse response, String command) 
			throws ServletException, IOException{				
			String viewPage = null;
		
		// getMethods lists only public methods, inherited ones included, so handlers must be
		// public and take (request, response).
		Method[] methods = this.getClass().getMethods(); //자식클래스(서블릿)에서 정의 한 것
		for(Method m : methods) {
			RequestMapping re = m.getAnnotation(RequestMapping.class);
			if(re==null||!re.value().equals(command)) {
				//@RequestMapping 값이 command와 같은 메소드만 실행
				continue;
			}
			//Login어노테이션 있으면 처리
			
			String loginChk = null;
			Login login = m.getAnnotation(Login.class);
			if(login != null) {
				try {
					Class<?> c = Class.forName(this.loginPath+"."+login.value());
					MsInterceptor msi = (MsInterceptor)c.getDeclaredConstructor().newInstance();
					// When the checker returns a non-null value, that value becomes the view and
					// the handler is never invoked.
					loginChk = msi.loginCheck(request, response);
				} catch (Exception e) {
					throw new ServletException("로그인확인 클래스가 없습니다.");
				}						
			}
			try {
				if(loginChk == null) {
					//invoke는 첫번째 파람에 실행할 객체(this)를 넣어줘야함//나머지파람으로 메소드인자처리.
					viewPage = (String)m.invoke(this, request, response);
					System.out.println("viewPage1:"+viewPage);
				} else viewPage = loginChk;
			} catch (Exception e) {
				
				e.printStackTrace();
				throw new ServletException("service error 입니다");
			}
			break;
		} //end for
		// This is reached when no method matched or the handler returned null.
		if(viewPage ==null) {
			throw new ServletException("URL service가 정의 되지 않았습니다:   @RequestMapping(\""+command+"\") 추가 하세요");
		}
		
		if(viewPage.startsWith("redirect:")) {
			// For example, redirect:list gives cnt 9, so the redirect target is list.
			int cnt = viewPage.indexOf(":")+1;
			response.sendRedirect(viewPage.substring(cnt));
		}else {
			RequestDispatcher dispatcher = request.getRequestDispatcher(viewPath+viewPage+".jsp");      
			dispatcher.forward(request, response);			
		}		

	} 

}
