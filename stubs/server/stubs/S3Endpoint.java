// Stand-in for AWS S3's endpoint, in front of the stand-in server: the app's S3 clients (AmazonS3Client,
// the TransferUtility over it) speak HTTPS to the region's S3 host, so this serves HTTPS on 127.0.0.1
// (a self-signed key made with the JDK's keytool at start, trusted by this JVM's HTTPS connections)
// and hands each request to the stand-in server, whose CaptureRoutes store the files. The SDK's
// region table is pointed here through its documented override file (RegionUtils.fileOverride).
package stubs;

import com.amazonaws.regions.RegionUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public final class S3Endpoint {
    private static final String[] REGIONS = {"us-east-1", "us-west-1", "us-west-2", "eu-west-1",
            "eu-central-1", "ap-northeast-1", "ap-southeast-1", "ap-southeast-2", "sa-east-1"};
    private final StandInServer server;
    private HttpsServer https;
    /** S3's host stays put for the process's life (the app keeps S3 regions in statics): one port per JVM. */
    private static int port;
    /** While true, S3 is out of service: every request is answered 503 (as S3 does in an outage) and counted. */
    public volatile boolean unavailable;
    public volatile int refused;

    public S3Endpoint(StandInServer server) {
        this.server = server;
    }

    public S3Endpoint start() {
        try {
            File dir = Files.createTempDirectory("s3-standin").toFile();
            File keys = new File(dir, "s3.p12");
            char[] pass = "standin".toCharArray();
            Process keytool = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(),
                    "-genkeypair", "-alias", "s3", "-keyalg", "RSA", "-keysize", "2048", "-storetype", "PKCS12",
                    "-keystore", keys.getPath(), "-storepass", "standin", "-keypass", "standin",
                    "-dname", "CN=127.0.0.1", "-ext", "SAN=ip:127.0.0.1", "-validity", "2")
                    .redirectErrorStream(true).start();
            keytool.getInputStream().readAllBytes();
            if (keytool.waitFor() != 0) {
                throw new IllegalStateException("keytool failed");
            }
            KeyStore store = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(keys)) {
                store.load(in, pass);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(store, pass);
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(store);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);

            https = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            port = https.getAddress().getPort();
            https.setHttpsConfigurator(new HttpsConfigurator(context));
            https.createContext("/", this::forward);
            https.start();
            HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());

            StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><XmlFile><Regions>");
            for (String region : REGIONS) {
                xml.append("<Region><Name>").append(region).append("</Name><Endpoint><ServiceName>s3</ServiceName>")
                        .append("<Http>false</Http><Https>true</Https><Hostname>127.0.0.1:")
                        .append(https.getAddress().getPort()).append("</Hostname></Endpoint></Region>");
            }
            xml.append("</Regions></XmlFile>");
            File regions = new File(dir, "regions.xml");
            Files.write(regions.toPath(), xml.toString().getBytes(StandardCharsets.UTF_8));
            System.setProperty("com.amazonaws.regions.RegionUtils.fileOverride", regions.getPath());
            RegionUtils.init();
            return this;
        } catch (Exception e) {
            throw new IllegalStateException("Cannot start the S3 stand-in endpoint", e);
        }
    }

    public void stop() {
        if (https != null) {
            https.stop(0);
            https = null;
        }
        System.clearProperty("com.amazonaws.regions.RegionUtils.fileOverride");
    }

    /** Hands the request to the stand-in server as it came and answers what it answers. */
    private void forward(HttpExchange exchange) throws IOException {
        if (unavailable) {
            refused++;
            exchange.getRequestBody().readAllBytes();
            byte[] error = "<Error><Code>ServiceUnavailable</Code><Message>Service Unavailable</Message></Error>".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(503, error.length);
            exchange.getResponseBody().write(error);
            exchange.close();
            return;
        }
        String target = server.baseUrl() + exchange.getRequestURI().getRawPath().substring(1)
                + (exchange.getRequestURI().getRawQuery() == null ? "" : "?" + exchange.getRequestURI().getRawQuery());
        HttpURLConnection connection = (HttpURLConnection) new URL(target).openConnection();
        connection.setRequestMethod(exchange.getRequestMethod());
        for (Map.Entry<String, List<String>> header : exchange.getRequestHeaders().entrySet()) {
            String name = header.getKey();
            if (!name.equalsIgnoreCase("Host") && !name.equalsIgnoreCase("Content-Length")
                    && !name.equalsIgnoreCase("Expect") && !name.equalsIgnoreCase("Transfer-encoding")) {
                connection.setRequestProperty(name, header.getValue().get(0));
            }
        }
        byte[] body;
        try (InputStream in = exchange.getRequestBody()) {
            body = in.readAllBytes();
        }
        if (body.length > 0 || "PUT".equals(exchange.getRequestMethod()) || "POST".equals(exchange.getRequestMethod())) {
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
        }
        int status = connection.getResponseCode();
        InputStream answer = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
        byte[] reply = answer == null ? new byte[0] : answer.readAllBytes();
        connection.getHeaderFields().forEach((name, values) -> {
            if (name != null && !name.equalsIgnoreCase("Content-Length") && !name.equalsIgnoreCase("Transfer-encoding")) {
                exchange.getResponseHeaders().put(name, values);
            }
        });
        exchange.sendResponseHeaders(status, reply.length == 0 ? -1 : reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }
}
