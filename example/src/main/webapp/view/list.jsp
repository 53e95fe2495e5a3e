<%@ page import="java.util.List" %>
<ul>
<% for (Object post : (List<?>) request.getAttribute("posts")) { %>
	<li><%= post %></li>
<% } %>
</ul>
<form method="post" action="write"><input name="text"> <button>Write</button></form>
