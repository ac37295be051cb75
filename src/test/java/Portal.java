import host.PortalHost;
import java.net.ServerSocket;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.Base64;

// Starts the portal host stand-in once, on a free localhost port, and sends it requests.
class Portal
{
  /**
   * Null until the first request starts the host. The host and the user store then last for the
   * whole run, so users made by one test stay visible to the others.
   */
  private static String base;

  // status and page of a component, logged on as user; a form, if given, is posted
  static String request(String user, String password, String component, String form) throws Exception
  {
    if (base == null) {
      int port;
      // Port 0 lets the system pick a free port. The socket is closed so that the host can bind
      // it.
      try (ServerSocket socket = new ServerSocket(0)) {
        port = socket.getLocalPort();
      }
      PortalHost.main(new String[] { "" + port });
      base = "http://localhost:" + port + "/";
    }
    HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(base + component)).header("Authorization",
        "Basic " + Base64.getEncoder().encodeToString((user + ":" + password).getBytes()));
    // Without a form the request is a GET, which carries no event, so the component opens a new
    // page.
    if (form != null)
      request.POST(HttpRequest.BodyPublishers.ofString(form));
    HttpResponse<String> response = HttpClient.newHttpClient().send(request.build(), HttpResponse.BodyHandlers.ofString());
    // Status first, as in "200 <!DOCTYPE html>...", so callers can test startsWith("200 ").
    return response.statusCode() + " " + response.body();
  }

  static String admin(String component, String form) throws Exception
  {
    return request("Administrator", "admin123", component, form);
  }
}
