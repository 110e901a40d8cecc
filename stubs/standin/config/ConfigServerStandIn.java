// Stand-in for the ad config server, which can't be reached from here. It listens on 127.0.0.1 and
// answers GET /gss: for an app_id that it was given a config for, that config's JSON, encrypted
// as AesUtil expects (Base64 of AES/ECB/PKCS5Padding cipher text, the key's UTF-8 bytes cut or
// zero-padded to 16 bytes); 404 for any other app_id.
package standin.config;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class ConfigServerStandIn {
    private final Map<String, String> configs = new ConcurrentHashMap<>();
    private final SecretKeySpec key;
    private final HttpServer server;

    public ConfigServerStandIn(String key) throws IOException {
        this.key = new SecretKeySpec(Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 16), "AES");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/gss", this::answer);
        server.start();
    }

    /** The address to give ConfigLoader through the system property config.server. */
    public String address() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void putConfig(String appId, String json) {
        configs.put(appId, json);
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String config = null;
        for (String pair : exchange.getRequestURI().getRawQuery().split("&")) {
            String[] parts = pair.split("=", 2);
            if (parts[0].equals("app_id") && parts.length == 2) {
                config = configs.get(URLDecoder.decode(parts[1], StandardCharsets.UTF_8));
            }
        }
        if (config == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] body = encrypt(config);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private byte[] encrypt(String json) throws IOException {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            byte[] sealed = cipher.doFinal(json.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encode(sealed);
        } catch (Exception e) {
            throw new IOException(e);
        }
    }
}
