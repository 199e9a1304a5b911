<%@ page contentType="text/javascript; charset=UTF-8" trimDirectiveWhitespaces="true" session="false"
	import="com.aldetor.jasverifier.jstoolkit.JASAjaxProcess" %>
<%
	new JASAjaxProcess().getJS(request, response, request.getParameter("name"), request.getParameter("charset"));
%>
