// Stand-in for the distribution platform's content server: serves a content folder, answers the API calls and records every request.
package contentserver;

import com.google.gson.*;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDateTime;
import java.util.*;
import java.util.concurrent.*;
import java.util.function.BiPredicate;
import java.util.stream.Stream;
import java.util.zip.*;

public final class ContentServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final LocalDateTime ZIP_TIME = LocalDateTime.of(2000, 1, 1, 0, 0);

    private final File root;
    private final Path rootPath;
    private final List<Recorded> requests = new CopyOnWriteArrayList<>();
    private final Map<String, Set<String>> purchases = new ConcurrentHashMap<>();
    private HttpServer server;
    private ExecutorService executor;
    private volatile boolean log;

    public ContentServer(File root) {
        this.root = root.getAbsoluteFile();
        this.rootPath = this.root.toPath().normalize();
    }

    public ContentServer start(int port) {
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        executor = Executors.newFixedThreadPool(8);
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        if (server != null) server.stop(0);
        if (executor != null) executor.shutdownNow();
    }

    public List<Recorded> requests() {
        return List.copyOf(requests);
    }

    public Set<String> purchasedProducts(String projectId) {
        Set<String> s = purchases.get(projectId);
        return s == null ? Set.of() : Set.copyOf(s);
    }

    public static final class Recorded {
        public final String method, path, query;
        public final Map<String, String> headers;
        public final byte[] body;
        public final int status;

        Recorded(String method, String path, String query, Map<String, String> headers, byte[] body, int status) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.headers = Collections.unmodifiableMap(headers);
            this.body = body;
            this.status = status;
        }

        public String bodyText() {
            return new String(body, StandardCharsets.UTF_8);
        }

        public Map<String, String> form() {
            return formOf(headers, body);
        }
    }

    private static final class Reply {
        final int status;
        final String type;
        final byte[] bytes;
        final Map<String, String> headers = new LinkedHashMap<>();
        File file;
        long offset, length;

        Reply(int status, String type, byte[] bytes) {
            this.status = status;
            this.type = type;
            this.bytes = bytes;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod();
            Map<String, String> headers = new LinkedHashMap<>();
            for (Map.Entry<String, List<String>> e : ex.getRequestHeaders().entrySet()) {
                if (!e.getValue().isEmpty()) headers.put(e.getKey().toLowerCase(Locale.ROOT), e.getValue().get(0));
            }
            byte[] raw = ex.getRequestBody().readAllBytes();
            byte[] body = raw;
            if ("gzip".equalsIgnoreCase(headers.getOrDefault("content-encoding", "").trim())) {
                byte[] g = gunzip(raw);
                if (g != null) body = g;
            }
            Reply reply;
            try {
                reply = route(method, ex.getRequestURI().getRawPath(), ex.getRequestURI().getRawQuery(), headers, raw, body);
            } catch (Exception e) {
                reply = error(500, e.getMessage() != null ? e.getMessage() : e.toString());
            }
            requests.add(new Recorded(method, ex.getRequestURI().getPath(), ex.getRequestURI().getRawQuery(), headers, body, reply.status));
            if (log) System.out.println(method + " " + ex.getRequestURI().getPath() + " " + reply.status);
            send(ex, reply);
        } finally {
            ex.close();
        }
    }

    private Reply route(String method, String rawPath, String query, Map<String, String> headers, byte[] raw, byte[] body)
            throws IOException {
        List<String> seg = new ArrayList<>();
        for (String s : rawPath.replaceFirst("^/", "").split("/", -1)) seg.add(decode(s.replace("+", "%2B")));
        int n = seg.size();
        String first = seg.get(0);
        if (method.equals("POST")) {
            Map<String, String> form = formOf(headers, body);
            if (n == 3 && first.equals("api") && seg.get(2).equals("analytics-submit")) return analyticsSubmit(body);
            if (n == 2 && first.equals("analytics") && seg.get(1).equals("submit")) return gzipSubmit(raw);
            if (n == 1 && first.equals("purchase")) return purchase(form);
            if (n == 1 && first.equals("register-push-token")) return pushToken(form);
            if (n == 1 && first.equals("register-test-device")) {
                return projectExists(form.get("app_key")) ? ok() : json(200, "result", "error", "error", "unknown project");
            }
            if (n == 1 && first.equals("report-problem")) return reportProblem(form);
        } else if (method.equals("GET")) {
            Map<String, String> q = parseForm(query == null ? "" : query);
            if (n == 3 && first.equals("download-url")) return downloadUrl(seg.get(1), seg.get(2));
            if (n >= 2 && first.equals("files")) return file(seg.subList(1, n), headers.get("range"));
            if (n == 2 && first.equals("resources")) return resources(seg.get(1), q, headers.get("if-none-match"));
            if (n == 2 && first.equals("search-db")) {
                Path db = safe(seg.get(1)) ? rootPath.resolve(seg.get(1)).resolve("search.sqlite") : null;
                if (db == null || !Files.isRegularFile(db)) return error(404, "no search database");
                return cached(Files.readAllBytes(db), "application/octet-stream", headers.get("if-none-match"));
            }
            if (n == 2 && first.equals("search")) return search(seg.get(1), q);
            if (n == 2 && first.equals("project")) return project(seg.get(1));
        }
        return error(404, "not found");
    }

    // <project>/project.json: the project with its collections and content items; "${server}/" becomes this server's address.
    private Reply project(String id) throws IOException {
        Path p = safe(id) ? rootPath.resolve(id).resolve("project.json") : null;
        if (p == null || !Files.isRegularFile(p)) return error(404, "unknown project");
        return json(200, JsonParser.parseString(Files.readString(p).replace("${server}/", baseUrl())).getAsJsonObject());
    }

    private Reply analyticsSubmit(byte[] body) {
        JsonElement e;
        try {
            e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
        } catch (JsonParseException ex) {
            return error(400, "invalid JSON");
        }
        if (!e.isJsonObject()) return error(400, "body is not a JSON object");
        JsonObject o = e.getAsJsonObject();
        if (!o.has("analyticsData") || !o.get("analyticsData").isJsonObject()) return error(400, "analyticsData missing");
        JsonElement key = o.get("appKey");
        if (key == null || !key.isJsonPrimitive() || !key.getAsJsonPrimitive().isString()) return error(400, "appKey missing");
        return ok();
    }

    private Reply gzipSubmit(byte[] raw) {
        byte[] payload = gunzip(raw);
        if (payload == null) return error(400, "body is not gzip");
        if (payload.length == 0) return error(400, "empty payload");
        return ok();
    }

    private Reply purchase(Map<String, String> form) {
        String project = form.get("project_id");
        if (!projectExists(project)) return error(404, "unknown project");
        JsonElement e;
        try {
            e = JsonParser.parseString(form.getOrDefault("purchases", ""));
        } catch (JsonParseException ex) {
            return error(400, "purchases is not valid JSON");
        }
        if (!e.isJsonArray()) return error(400, "purchases is not a JSON array");
        Set<String> bought = purchases.computeIfAbsent(project, k -> ConcurrentHashMap.newKeySet());
        int count = 0;
        for (JsonElement p : e.getAsJsonArray()) {
            if (p.isJsonObject() && p.getAsJsonObject().has("product_identifier")
                    && p.getAsJsonObject().get("product_identifier").isJsonPrimitive()) {
                bought.add(p.getAsJsonObject().get("product_identifier").getAsString());
                count++;
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("result", "ok");
        o.addProperty("registered", count);
        return json(200, o);
    }

    private Reply pushToken(Map<String, String> form) {
        String token = form.get("token");
        if (token == null || token.isEmpty()) return json(200, "result", "error", "error", "missing token");
        return ok();
    }

    private Reply reportProblem(Map<String, String> form) {
        if (form.getOrDefault("recipient", "").isEmpty()) return error(400, "recipient missing");
        if (form.getOrDefault("subject", "").isEmpty()) return error(400, "subject missing");
        return ok();
    }

    private Reply downloadUrl(String projectId, String itemId) {
        if (!safe(projectId) || !safe(itemId)
                || !Files.exists(rootPath.resolve(projectId).resolve("items").resolve(itemId))) {
            return error(404, "unknown item");
        }
        return json(200, "url", baseUrl() + "files/" + encode(projectId) + "/" + encode(itemId));
    }

    private Reply file(List<String> rest, String range) throws IOException {
        for (String s : rest) if (!safe(s)) return error(404, "not found");
        Path p = null;
        if (rest.size() == 2) {
            Path item = rootPath.resolve(rest.get(0)).resolve("items").resolve(rest.get(1));
            if (Files.isDirectory(item)) return new Reply(200, "application/zip", zip(item, (name, data) -> false));
            if (Files.isRegularFile(item)) p = item;
        }
        if (p == null) {
            p = rootPath;
            for (String s : rest) p = p.resolve(s);
        }
        p = p.normalize();
        if (!p.startsWith(rootPath) || !Files.isRegularFile(p)) return error(404, "not found");
        File f = p.toFile();
        long len = f.length();
        String type = URLConnection.getFileNameMap().getContentTypeFor(f.getName());
        if (type == null) type = "application/octet-stream";
        long start = 0, end = len - 1;
        boolean partial = false;
        if (range != null && range.trim().startsWith("bytes=")) {
            String spec = range.trim().substring(6).trim();
            int dash = spec.indexOf('-');
            try {
                if (dash > 0) {
                    start = Long.parseLong(spec.substring(0, dash).trim());
                    String e = spec.substring(dash + 1).trim();
                    if (!e.isEmpty()) end = Math.min(Long.parseLong(e), len - 1);
                    partial = true;
                }
            } catch (NumberFormatException ignored) {
                start = 0;
                end = len - 1;
            }
            if (partial && (start >= len || end < start)) {
                Reply r = error(416, "range not satisfiable");
                r.headers.put("Content-Range", "bytes */" + len);
                return r;
            }
        }
        Reply r = new Reply(partial ? 206 : 200, type, null);
        r.file = f;
        r.offset = start;
        r.length = end - start + 1;
        r.headers.put("Accept-Ranges", "bytes");
        if (partial) r.headers.put("Content-Range", "bytes " + start + "-" + end + "/" + len);
        return r;
    }

    private Reply resources(String projectId, Map<String, String> q, String ifNoneMatch) throws IOException {
        Path dir = safe(projectId) ? rootPath.resolve(projectId).resolve("resources") : null;
        if (dir == null || !Files.isDirectory(dir)) return error(404, "no resources");
        Set<String> installed = new HashSet<>();
        for (String s : q.getOrDefault("installed_fonts", "").split(",")) {
            if (!s.isBlank()) installed.add(s.trim().toLowerCase(Locale.ROOT));
        }
        return cached(zip(dir, (name, data) -> name.startsWith("custom-fonts/") && installed.contains(md5Hex(data))),
                "application/zip", ifNoneMatch);
    }

    // The files of a folder zipped under their relative names, but those skipped; "${server}/" in
    // an HTML file becomes this server's address.
    private byte[] zip(Path dir, BiPredicate<String, byte[]> skip) throws IOException {
        TreeMap<String, Path> files = new TreeMap<>();
        try (Stream<Path> walk = Files.walk(dir)) {
            walk.filter(Files::isRegularFile).forEach(p -> files.put(dir.relativize(p).toString().replace(File.separatorChar, '/'), p));
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bos)) {
            for (Map.Entry<String, Path> e : files.entrySet()) {
                byte[] data = Files.readAllBytes(e.getValue());
                if (skip.test(e.getKey(), data)) continue;
                if (e.getKey().endsWith(".html")) {
                    data = new String(data, StandardCharsets.UTF_8).replace("${server}/", baseUrl()).getBytes(StandardCharsets.UTF_8);
                }
                ZipEntry entry = new ZipEntry(e.getKey());
                entry.setTimeLocal(ZIP_TIME);
                zip.putNextEntry(entry);
                zip.write(data);
                zip.closeEntry();
            }
        }
        return bos.toByteArray();
    }

    private Reply search(String appKey, Map<String, String> q) throws IOException {
        String query = q.get("q");
        if (query == null || query.isBlank()) return error(400, "missing query");
        if (!projectExists(appKey)) return error(404, "unknown project");
        String prefix = query.trim().toLowerCase(Locale.ROOT);
        JsonArray items = new JsonArray();
        Path index = rootPath.resolve(appKey).resolve("index.json");
        if (Files.isRegularFile(index)) {
            JsonElement all = JsonParser.parseString(Files.readString(index));
            if (all.isJsonArray()) {
                for (JsonElement e : all.getAsJsonArray()) {
                    if (items.size() >= 100) break;
                    if (!e.isJsonObject() || !e.getAsJsonObject().has("id")) continue;
                    JsonObject o = e.getAsJsonObject();
                    String text = string(o, "title") + " " + string(o, "text");
                    for (String word : text.toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{N}]+")) {
                        if (!word.isEmpty() && word.startsWith(prefix)) {
                            items.add(o.get("id").getAsString());
                            break;
                        }
                    }
                }
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("result", "ok");
        o.addProperty("query", query);
        o.add("items", items);
        return json(200, o);
    }

    private static String string(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && e.isJsonPrimitive() ? e.getAsString() : "";
    }

    private boolean projectExists(String id) {
        return safe(id) && Files.isDirectory(rootPath.resolve(id));
    }

    private static boolean safe(String s) {
        return s != null && !s.isEmpty() && !s.equals(".") && !s.equals("..")
                && s.indexOf('/') < 0 && s.indexOf('\\') < 0 && s.indexOf('\0') < 0;
    }

    private static Reply cached(byte[] bytes, String type, String ifNoneMatch) {
        String etag = "\"" + md5Hex(bytes) + "\"";
        boolean match = false;
        if (ifNoneMatch != null) {
            for (String t : ifNoneMatch.split(",")) {
                String tag = t.trim().replaceFirst("^W/", "");
                if (tag.equals(etag) || tag.equals("*")) match = true;
            }
        }
        Reply r = match ? new Reply(304, null, null) : new Reply(200, type, bytes);
        r.headers.put("ETag", etag);
        r.headers.put("Cache-Control", "no-cache");
        return r;
    }

    private static Reply ok() {
        return json(200, "result", "ok");
    }

    private static Reply error(int status, String message) {
        return json(status, "error", message);
    }

    private static Reply json(int status, String... keyValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < keyValues.length; i += 2) o.addProperty(keyValues[i], keyValues[i + 1]);
        return json(status, o);
    }

    private static Reply json(int status, JsonObject o) {
        return new Reply(status, "application/json", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, Reply r) throws IOException {
        Headers h = ex.getResponseHeaders();
        if (r.type != null) h.set("Content-Type", r.type);
        r.headers.forEach(h::set);
        long len = r.file != null ? r.length : r.bytes == null ? 0 : r.bytes.length;
        ex.sendResponseHeaders(r.status, len == 0 ? -1 : len);
        if (len == 0) return;
        try (OutputStream out = ex.getResponseBody()) {
            if (r.file == null) {
                out.write(r.bytes);
                return;
            }
            try (InputStream in = Files.newInputStream(r.file.toPath())) {
                in.skipNBytes(r.offset);
                byte[] buf = new byte[64 * 1024];
                long left = r.length;
                while (left > 0) {
                    int read = in.read(buf, 0, (int) Math.min(buf.length, left));
                    if (read < 0) break;
                    out.write(buf, 0, read);
                    left -= read;
                }
            }
        }
    }

    private static byte[] gunzip(byte[] raw) {
        try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(raw))) {
            return in.readAllBytes();
        } catch (IOException e) {
            return null;
        }
    }

    private static Map<String, String> formOf(Map<String, String> headers, byte[] body) {
        String type = headers.getOrDefault("content-type", "").toLowerCase(Locale.ROOT);
        if (!type.startsWith("application/x-www-form-urlencoded")) return new LinkedHashMap<>();
        return parseForm(new String(body, StandardCharsets.UTF_8));
    }

    private static Map<String, String> parseForm(String text) {
        Map<String, String> map = new LinkedHashMap<>();
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = decode(eq < 0 ? pair : pair.substring(0, eq));
            map.putIfAbsent(key, eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
        return map;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    private static String encode(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8).replace("+", "%20");
    }

    private static String md5Hex(byte[] data) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(data));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void main(String[] args) {
        if (args.length < 1) {
            System.err.println("usage: ContentServer <content folder> [port]");
            System.exit(2);
        }
        ContentServer cs = new ContentServer(new File(args[0]));
        cs.log = true;
        cs.start(args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println("Content server on " + cs.baseUrl() + " serving " + cs.root);
    }
}
