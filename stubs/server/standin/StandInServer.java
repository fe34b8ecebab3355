/*
 * Stand-in servers (not part of the app): one small program on 127.0.0.1 that takes the place of
 * the shop's backend (the Java server at /shoudao/... and the PHP one at /f/index.php/home/index/...,
 * see Shop) and of the payment SDK's gateway (/mca/..., see Gateway), which can't be had here.
 * State lives in memory, seeded from stubs/server/seed.json. Run by itself (main) for stubs/start,
 * or in-process by tests (start(0), applyProperties(), stop()).
 */
package standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class StandInServer {
    private final HttpServer server;
    private final ExecutorService executor;
    Gateway gateway;
    private Shop shop;

    private StandInServer(HttpServer server) {
        this.server = server;
        // Several threads: the gateway calls back into the shop (notify URL) while it answers.
        this.executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "standin");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
    }

    public static StandInServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        StandInServer owner = new StandInServer(http);
        JsonObject seed = JsonParser.parseString(
                new String(Files.readAllBytes(seedFile().toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        owner.shop = new Shop(owner, seed.getAsJsonObject("shop"));
        owner.shop.mount(http);
        Gateway.mount(http, seed.getAsJsonObject("gateway"), owner);
        http.start();
        return owner;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The base every shop URL hands out starts with: http://127.0.0.1:PORT/ */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** The last SMS code the gateway sent to the phone for the use type (USETYP), as the phone shows it. */
    public String smsCode(String phone, String useType) {
        return gateway.smsCode(phone, useType);
    }

    /** The last SMS code the shop sent to the phone (cusAction!verCode.do), as the phone shows it. */
    public String shopSmsCode(String tel) {
        return shop.smsCode(tel);
    }

    /** The gateway's order number (ORDNO) of a merchant's order, as the merchant's records hold it. */
    public String orderNo(String merchantOrderId) {
        return gateway.orderNo(merchantOrderId);
    }

    public void applyProperties() {
        System.setProperty("shoudao.server", baseUrl());
        System.setProperty("shoudao.php", baseUrl() + "f/index.php/home/index/");
        System.setProperty("xlpay.server", baseUrl() + "mca/");
        System.setProperty("xlpay.connect", baseUrl() + "hipos/service/cnct.xhtml");
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        StandInServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("port " + s.port());
        System.out.flush();
    }

    private static File seedFile() {
        File f = new File("stubs/server/seed.json");
        if (f.exists()) {
            return f;
        }
        // Started from elsewhere: the project root is two levels above target/test-classes.
        File classes = new File(StandInServer.class.getProtectionDomain().getCodeSource().getLocation().getPath());
        return new File(classes.getParentFile().getParentFile(), "stubs/server/seed.json");
    }

    // ---- small helpers shared by the stand-ins ----

    public static byte[] body(HttpExchange ex) throws IOException {
        InputStream in = ex.getRequestBody();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** Query string and form body parameters (a form body wins), decoded with the given charset. */
    public static Map<String, String> params(HttpExchange ex, byte[] body, Charset cs) {
        Map<String, String> p = new LinkedHashMap<>();
        decodeForm(ex.getRequestURI().getRawQuery(), cs, p);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type == null || type.startsWith("application/x-www-form-urlencoded")) {
            decodeForm(new String(body, StandardCharsets.ISO_8859_1), cs, p);
        }
        return p;
    }

    private static void decodeForm(String form, Charset cs, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        try {
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                if (pair.isEmpty()) {
                    continue;
                }
                String k = eq < 0 ? pair : pair.substring(0, eq);
                String v = eq < 0 ? "" : pair.substring(eq + 1);
                into.put(URLDecoder.decode(k, cs.name()), URLDecoder.decode(v, cs.name()));
            }
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            // a malformed pair is skipped
        }
    }

    /** The parts of a multipart/form-data body: text parts as Strings, file parts as byte[]. */
    public static Map<String, Object> multipart(HttpExchange ex, byte[] body) {
        Map<String, Object> parts = new HashMap<>();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        int b = type == null ? -1 : type.indexOf("boundary=");
        if (b < 0) {
            return parts;
        }
        byte[] delim = ("--" + type.substring(b + 9).replace("\"", "").split(";")[0].trim())
                .getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delim, 0);
        while (start >= 0) {
            int headStart = start + delim.length + 2;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headStart);
            int next = indexOf(body, delim, headStart);
            if (headEnd < 0 || next < 0) {
                break;
            }
            String head = new String(body, headStart, headEnd - headStart, StandardCharsets.UTF_8);
            byte[] data = java.util.Arrays.copyOfRange(body, headEnd + 4, next - 2);
            String name = attribute(head, "name");
            if (name != null) {
                parts.put(name, attribute(head, "filename") != null ? data : new String(data, StandardCharsets.UTF_8));
            }
            start = next;
        }
        return parts;
    }

    private static String attribute(String head, String key) {
        int i = head.indexOf(" " + key + "=\"");
        if (i < 0) {
            i = head.indexOf(";" + key + "=\"");
        }
        if (i < 0) {
            return null;
        }
        int from = i + key.length() + 3;
        return head.substring(from, head.indexOf('"', from));
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    public static void send(HttpExchange ex, int code, String contentType, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }

    /** A solid-colour size x size PNG, the colour picked from the name so that images tell apart. */
    public static byte[] placeholderPng(String name, int size) {
        int[] palette = {0x4A90D9, 0xE8743B, 0x19A979, 0xED4A7B, 0x945ECF, 0x13A4B4, 0xF2C80F, 0x6C8893};
        int rgb = palette[Math.floorMod(name.hashCode(), palette.length)];
        byte[] raw = new byte[size * (1 + size * 3)];
        for (int y = 0, i = 0; y < size; y++) {
            raw[i++] = 0;
            for (int x = 0; x < size; x++) {
                raw[i++] = (byte) (rgb >> 16);
                raw[i++] = (byte) (rgb >> 8);
                raw[i++] = (byte) rgb;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream idat = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!deflater.finished()) {
            idat.write(buf, 0, deflater.deflate(buf));
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'}, 0, 8);
        byte[] ihdr = {0, 0, (byte) (size >> 8), (byte) size, 0, 0, (byte) (size >> 8), (byte) size, 8, 2, 0, 0, 0};
        chunk(png, "IHDR", ihdr);
        chunk(png, "IDAT", idat.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream png, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
        writeInt(png, data.length);
        png.write(t, 0, 4);
        png.write(data, 0, data.length);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        writeInt(png, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16);
        out.write(v >>> 8);
        out.write(v);
    }
}
