/*
 * Listens on a loopback port and relays each request it reads to the server URL plus "oss".
 * Leading slashes of the path are folded into one. Only Content-Type is copied in, and only
 * Content-Type, ETag and Content-Length go back out. Requests on one connection are relayed in
 * turn until the client closes it or sends a blank line.
 */
package backend;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;

/**
 * Part of the backend stand-in: the object-storage endpoint that oss/getOss hands out. To an address
 * endpoint the OSS client sends the target "//key" (the bucket would ride in the Host header), which
 * HttpServer rejects; this listener passes each request on to the server's storage as "oss/key".
 */
final class OssFront {
    private final ServerSocket socket;
    private final String target;

    OssFront(String serverUrl, ExecutorService executor) throws IOException {
        target = serverUrl + "oss";
        socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        executor.execute(() -> {
            while (!socket.isClosed()) {
                try {
                    Socket client = socket.accept();
                    executor.execute(() -> relay(client));
                } catch (IOException e) {
                    return;
                }
            }
        });
    }

    String endpoint() {
        return "http://127.0.0.1:" + socket.getLocalPort();
    }

    void close() {
        try {
            socket.close();
        } catch (IOException ignored) {
        }
    }

    private void relay(Socket client) {
        try (Socket s = client) {
            InputStream in = new BufferedInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            for (String line; (line = line(in)) != null && !line.isEmpty(); ) {
                String[] request = line.split(" ");
                Map<String, String> headers = new HashMap<>();
                for (String h; !(h = line(in)).isEmpty(); ) {
                    headers.put(h.substring(0, h.indexOf(':')).trim().toLowerCase(Locale.ROOT), h.substring(h.indexOf(':') + 1).trim());
                }
                byte[] body = in.readNBytes(Integer.parseInt(headers.getOrDefault("content-length", "0")));
                HttpURLConnection c = (HttpURLConnection) new URL(target + request[1].replaceFirst("^/*", "/")).openConnection();
                c.setRequestMethod(request[0]);
                if (headers.containsKey("content-type")) {
                    c.setRequestProperty("Content-Type", headers.get("content-type"));
                }
                if (body.length > 0 || request[0].equals("POST")) {
                    c.setDoOutput(true);
                    c.getOutputStream().write(body);
                }
                int code = c.getResponseCode();
                InputStream stream = code < 400 ? c.getInputStream() : c.getErrorStream();
                byte[] reply = stream == null ? new byte[0] : stream.readAllBytes();
                StringBuilder head = new StringBuilder("HTTP/1.1 " + code + " " + c.getResponseMessage() + "\r\n");
                for (String name : new String[]{"Content-Type", "ETag"}) {
                    if (c.getHeaderField(name) != null) {
                        head.append(name).append(": ").append(c.getHeaderField(name)).append("\r\n");
                    }
                }
                head.append("Content-Length: ").append(reply.length).append("\r\n\r\n");
                out.write(head.toString().getBytes(StandardCharsets.ISO_8859_1));
                out.write(reply);
                out.flush();
            }
        } catch (IOException ignored) {
        }
    }

    private static String line(InputStream in) throws IOException {
        StringBuilder b = new StringBuilder();
        int c;
        while ((c = in.read()) >= 0 && c != '\n') {
            if (c != '\r') {
                b.append((char) c);
            }
        }
        return c < 0 && b.length() == 0 ? null : b.toString();
    }
}
