// Stand-in for the app's HTTP server (which cannot be had here): answers each path that
// dalrilor.mobile.main names, from the records in stubs/data/server.tsv, and applies the
// status calls in memory.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The constructor reads the data file into named sections: a bracketed line opens a section, the
 * next line gives its tab-separated column names, and each later line becomes a row, with empty
 * strings for missing cells; the settings section's key and value columns then fill a lookup
 * table. After start binds a loopback port (port 0 lets the system choose one, and start returns
 * the bound port), handle decodes the query, keeping the first value of a repeated name, passes
 * the path to answer, and writes the rows as a JSON array of string-valued objects. An HttpError
 * or a runtime failure is sent back as plain text instead. answer is synchronized, so status
 * updates, which change rows in place, never overlap with reads.
 */
public class Server {

    private static final List<String> MEMBER_FIELDS = List.of("id", "rec_id", "name", "hp_number", "code",
            "sms_sent", "wa_sent", "attended", "accepted", "delisted");
    private static final List<String> COMMITTEE_FIELDS = MEMBER_FIELDS.subList(0, MEMBER_FIELDS.size() - 1);
    private static final List<String> WEEK_FIELDS = List.of("id", "day");
    private static final List<String> PROGRAM_FIELDS = List.of("id", "program_name", "program_date");
    private static final List<String> ASNAF_FIELDS = List.of("id", "rec_id", "name", "ic_number", "hp_number",
            "sex", "category", "sr", "sm", "pt", "accepted", "sms_sent", "wa_sent");

    private final Map<String, List<Map<String, String>>> sections = new HashMap<>();
    private final Map<String, String> settings = new HashMap<>();
    private HttpServer http;
    private ExecutorService executor;

    /** Thrown by a handler to answer with a plain-text error. */
    private static class HttpError extends Exception {
        final int status;

        HttpError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    public Server(String dataFile) throws IOException {
        List<Map<String, String>> rows = null;
        String[] header = null;
        for (String line : Files.readAllLines(Path.of(dataFile), StandardCharsets.UTF_8)) {
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            if (line.startsWith("[") && line.endsWith("]")) {
                rows = new ArrayList<>();
                sections.put(line.substring(1, line.length() - 1), rows);
                header = null;
            } else if (rows == null) {
                throw new IOException("Row outside a section: " + line);
            } else if (header == null) {
                header = line.split("\t", -1);
            } else {
                String[] cells = line.split("\t", -1);
                Map<String, String> row = new LinkedHashMap<>();
                for (int i = 0; i < header.length; i++) {
                    row.put(header[i], i < cells.length ? cells[i] : "");
                }
                rows.add(row);
            }
        }
        for (Map<String, String> row : section("settings")) {
            settings.put(row.get("key"), row.get("value"));
        }
    }

    public int start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "standin-http");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::handle);
        http.start();
        return http.getAddress().getPort();
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
            executor.shutdownNow();
            http = null;
        }
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        String dataFile = args.length > 1 ? args[1] : "stubs/data/server.tsv";
        try {
            int bound = new Server(dataFile).start(port);
            System.out.println("Stand-in server on http://127.0.0.1:" + bound + "/");
        } catch (IOException e) {
            System.err.println("Cannot start: " + e);
            System.exit(1);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        String body;
        String type = "application/json; charset=utf-8";
        try {
            Map<String, String> q = parseQuery(exchange.getRequestURI().getRawQuery());
            body = toJson(answer(exchange.getRequestURI().getPath(), q));
        } catch (HttpError e) {
            status = e.status;
            body = e.getMessage() + "\n";
            type = "text/plain; charset=utf-8";
        } catch (RuntimeException e) {
            status = 500;
            body = "Internal error: " + e + "\n";
            type = "text/plain; charset=utf-8";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private synchronized List<Map<String, String>> answer(String path, Map<String, String> q) throws HttpError {
        return switch (path) {
            case "/message" -> List.of(Map.of("invitation_msg", settings.getOrDefault("invitation_msg", "")));
            case "/asnafmessage" -> List.of(Map.of("invitation_msg", settings.getOrDefault("asnaf_msg", "")));
            case "/cutofftime" -> List.of(Map.of("cut_off_time", settings.getOrDefault("cut_off_time", "")));
            case "/week" -> fromDate(section("weeks"), "day", require(q, "date"), WEEK_FIELDS);
            case "/asnafprogram" -> fromDate(section("programs"), "program_date", require(q, "date"), PROGRAM_FIELDS);
            case "/jemaah" -> select(section("members"),
                    Map.of("week", require(q, "day"), "delisted", require(q, "delisted")), MEMBER_FIELDS);
            case "/committee" -> select(section("committee"), Map.of("week", require(q, "day")), COMMITTEE_FIELDS);
            case "/asnaf" -> select(section("asnaf"), Map.of("program_id", require(q, "program_id")), ASNAF_FIELDS);
            case "/jsmsstatus" -> update(q, "sms_sent", "members", "committee");
            case "/jwhatsappstatus" -> update(q, "wa_sent", "members", "committee");
            case "/acceptedstatus" -> update(q, "accepted", "asnaf");
            case "/smsstatus" -> update(q, "sms_sent", "asnaf");
            case "/whatsappstatus" -> update(q, "wa_sent", "asnaf");
            default -> throw new HttpError(404, "Unknown path: " + path);
        };
    }

    private List<Map<String, String>> section(String name) {
        return sections.getOrDefault(name, List.of());
    }

    private static String require(Map<String, String> q, String name) throws HttpError {
        String value = q.get(name);
        if (value == null) {
            throw new HttpError(400, "Missing parameter: " + name);
        }
        return value;
    }

    private static List<Map<String, String>> select(List<Map<String, String>> rows, Map<String, String> match,
            List<String> fields) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> row : rows) {
            if (row.entrySet().containsAll(match.entrySet())) {
                out.add(pick(row, fields));
            }
        }
        return out;
    }

    private static List<Map<String, String>> fromDate(List<Map<String, String>> rows, String key, String date,
            List<String> fields) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> row : rows) {
            if (row.get(key).compareTo(date) >= 0) {
                out.add(pick(row, fields));
            }
        }
        out.sort(Comparator.comparing(row -> row.get(key)));
        return out;
    }

    private List<Map<String, String>> update(Map<String, String> q, String field, String... sectionNames)
            throws HttpError {
        String recId = require(q, "id");
        String status = require(q, "status");
        boolean found = false;
        for (String name : sectionNames) {
            for (Map<String, String> row : section(name)) {
                if (recId.equals(row.get("rec_id"))) {
                    row.put(field, status);
                    found = true;
                }
            }
        }
        if (!found) {
            throw new HttpError(404, "No record with rec_id " + recId);
        }
        Map<String, String> result = new LinkedHashMap<>();
        result.put("rec_id", recId);
        result.put("status", status);
        return List.of(result);
    }

    private static Map<String, String> pick(Map<String, String> row, List<String> fields) {
        Map<String, String> out = new LinkedHashMap<>();
        for (String f : fields) {
            out.put(f, row.getOrDefault(f, ""));
        }
        return out;
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null || raw.isEmpty()) {
            return q;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            q.putIfAbsent(URLDecoder.decode(name, StandardCharsets.UTF_8),
                    URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return q;
    }

    private static String toJson(List<Map<String, String>> rows) {
        StringBuilder sb = new StringBuilder("[");
        for (int i = 0; i < rows.size(); i++) {
            sb.append(i == 0 ? "{" : ",{");
            boolean first = true;
            for (Map.Entry<String, String> e : rows.get(i).entrySet()) {
                if (!first) {
                    sb.append(',');
                }
                first = false;
                quote(sb, e.getKey());
                sb.append(':');
                quote(sb, e.getValue());
            }
            sb.append('}');
        }
        return sb.append(']').toString();
    }

    private static void quote(StringBuilder sb, String s) {
        sb.append('"');
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '"' -> sb.append("\\\"");
                case '\\' -> sb.append("\\\\");
                case '\n' -> sb.append("\\n");
                case '\r' -> sb.append("\\r");
                case '\t' -> sb.append("\\t");
                default -> sb.append(c < 0x20 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
            }
        }
        sb.append('"');
    }
}
