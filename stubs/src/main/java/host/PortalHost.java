// Stands in for the portal host: serves the registered components over HTTP with a Basic logon.
package host;

import com.sap.security.api.IUser;
import com.sap.security.api.UMFactory;
import com.sapportals.portal.prt.component.*;
import com.sun.net.httpserver.*;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.util.*;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.*;

public class PortalHost {
  private final Map<String, AbstractPortalComponent> components = new HashMap<>();
  // by logon ID, then by component name
  private final Map<String, Map<String, Session>> sessions = new HashMap<>();

  // argument: the port, 8080 when none is given
  public static void main(String[] args) throws Exception {
    int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
    PortalHost host = new PortalHost();
    HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
    server.createContext("/", host::handle);
    server.start();
    System.out.println("Portal host at http://localhost:" + port + "/ serving " + host.components.keySet());
  }

  // one instance of each component that PORTAL-INF/portalapp.xml registers
  PortalHost() throws Exception {
    // Only ClassName properties are read here; any other component property in the descriptor is
    // ignored, unlike the real portal, which applies them.
    NodeList properties = DocumentBuilderFactory.newInstance().newDocumentBuilder()
        .parse(PortalHost.class.getResourceAsStream("/PORTAL-INF/portalapp.xml")).getElementsByTagName("property");
    for (int i = 0; i < properties.getLength(); i++) {
      Element property = (Element) properties.item(i);
      // component > component-config > property
      Element component = (Element) property.getParentNode().getParentNode();
      if (property.getAttribute("name").equals("ClassName"))
        components.put(component.getAttribute("name"), (AbstractPortalComponent)
            Class.forName(property.getAttribute("value")).getDeclaredConstructor().newInstance());
    }
  }

  private void handle(HttpExchange exchange) throws IOException {
    try {
      String name = exchange.getRequestURI().getPath().substring(1);
      AbstractPortalComponent component = components.get(name);
      if (component == null) {
        send(exchange, 404, "No such component");
        return;
      }
      String[] credentials = {"", ""};
      String authorization = exchange.getRequestHeaders().getFirst("Authorization");
      if (authorization != null && authorization.startsWith("Basic "))
        credentials = new String(Base64.getDecoder().decode(authorization.substring(6)), StandardCharsets.UTF_8).split(":", 2);
      // the first valid request of a user in this run is that user's logon
      IUser user = credentials.length < 2 ? null
          : UMFactory.logon(credentials[0], credentials[1], !sessions.containsKey(credentials[0]));
      if (user == null) {
        exchange.getResponseHeaders().set("WWW-Authenticate", "Basic realm=\"portal\"");
        send(exchange, 401, "Logon required");
        return;
      }
      // Sessions are keyed by logon ID and component and never expire, so every client logged on
      // as the same user shares one page state. The real portal ties a component session to each
      // HTTP session.
      Session session = sessions.computeIfAbsent(credentials[0], id -> new HashMap<>()).computeIfAbsent(name, n -> new Session());
      Map<String, String> parameters = new HashMap<>();
      parse(exchange.getRequestURI().getRawQuery(), parameters);
      parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), parameters);
      Response response = new Response();
      component.doContent(new Request(user, session, parameters), response);
      send(exchange, 200, response.html.toString());
    } catch (Exception e) {
      e.printStackTrace();
      send(exchange, 500, "Component failed");
    }
  }

  // url-encoded name=value pairs
  private static void parse(String pairs, Map<String, String> parameters) {
    if (pairs == null || pairs.isEmpty())
      return;
    for (String pair : pairs.split("&")) {
      String[] nameValue = pair.split("=", 2);
      parameters.put(URLDecoder.decode(nameValue[0], StandardCharsets.UTF_8),
          nameValue.length < 2 ? "" : URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8));
    }
  }

  private static void send(HttpExchange exchange, int status, String body) throws IOException {
    byte[] page = ("<!DOCTYPE html><html><body>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8);
    exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
    exchange.sendResponseHeaders(status, page.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(page);
    }
  }

  private record Request(IUser getUser, IPortalComponentSession getComponentSession, Map<String, String> parameters)
      implements IPortalComponentRequest {
    public String getParameter(String name) {
      return parameters.get(name);
    }
  }

  private static class Response implements IPortalComponentResponse {
    final StringBuilder html = new StringBuilder();

    public void write(String text) {
      html.append(text);
    }
  }

  private static class Session extends HashMap<String, Object> implements IPortalComponentSession {
    public Object getValue(String name) {
      return get(name);
    }

    public void putValue(String name, Object value) {
      put(name, value);
    }
  }
}
