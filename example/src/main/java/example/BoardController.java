package example;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.servlet.annotation.WebInitParam;
import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import kic.mskim.Login;
import kic.mskim.MskimRequestMapping;
import kic.mskim.RequestMapping;

@WebServlet(urlPatterns = "/board/*", initParams = {
		@WebInitParam(name = "view", value = "/view/"),
		@WebInitParam(name = "login", value = "example") })
public class BoardController extends MskimRequestMapping {
	// One servlet instance serves every request thread, so the copy-on-write list lets the view
	// iterate while write adds.
	private final List<String> posts = new CopyOnWriteArrayList<>();

	@RequestMapping("list")
	public String list(HttpServletRequest request, HttpServletResponse response) {
		request.setAttribute("posts", posts);
		return "list";
	}

	@RequestMapping("login")
	public String login(HttpServletRequest request, HttpServletResponse response) {
		// A missing id parameter stores null, which removes the attribute, so LoginCheck keeps
		// refusing write.
		request.getSession().setAttribute("id", request.getParameter("id"));
		return "redirect:list";
	}

	@Login("LoginCheck")
	@RequestMapping("write")
	public String write(HttpServletRequest request, HttpServletResponse response) {
		posts.add(request.getSession().getAttribute("id") + ": " + request.getParameter("text"));
		return "redirect:list";
	}
}
