/*
 * Stand-in for the channel's server, which can't be had here. It keeps the feed items that it
 * loads from the XML files of a data folder (news.xml, reports.xml, programs.xml, episodes.xml),
 * serves them in pages as the app asks, stores and prints the posts it receives, and serves the
 * data folder's other files (the feeds' images). JDK only:
 *   java stubs/server/tnnserver/ChannelServer.java DATA_FOLDER [PORT] [RECEIVED_FOLDER]
 */
package tnnserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ChannelServer {

    /** Items in a page of news or reports. */
    public static final int PAGE_SIZE = 10;

    private final File dataDir;
    private final File receivedDir;
    private final HttpServer server;
    /** Each feed's items, newest first, as they stand in its file. */
    private final Map<String, List<Element>> feeds = new HashMap<>();
    private int mediaCount = 0;

    public ChannelServer(File dataDir, int port, File receivedDir) throws Exception {
        this.dataDir = dataDir;
        this.receivedDir = receivedDir;
        receivedDir.mkdirs();
        load("news.xml", "News");
        load("reports.xml", "Report");
        load("programs.xml", "Program");
        load("episodes.xml", "Episode");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    public static void main(String[] args) throws Exception {
        File data = new File(args.length > 0 ? args[0] : "stubs/data");
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8084;
        File received = args.length > 2 ? new File(args[2]) : new File(System.getProperty("java.io.tmpdir"), "tnnserver-received");
        new ChannelServer(data, port, received).start();
        System.out.println("channel server on http://127.0.0.1:" + port + " serving " + data + ", storing posts in " + received);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void load(String file, String tag) throws Exception {
        List<Element> items = new ArrayList<>();
        File f = new File(dataDir, file);
        if (f.exists()) {
            NodeList nl = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(f).getElementsByTagName(tag);
            for (int i = 0; i < nl.getLength(); i++)
                items.add((Element) nl.item(i));
        }
        feeds.put(tag, items);
    }

    /** One request at a time: the posts append to the files of the received folder. */
    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            switch (path) {
                case "/getNewsXML.aspx": xml(ex, page("News", "NewsId", q.get("lastId"))); break;
                case "/getReportsXML.aspx": xml(ex, page("Report", "ReportId", q.get("lastId"))); break;
                case "/getProgramsXML.aspx": xml(ex, feeds.get("Program")); break;
                case "/getProgramsEpisodesXML.aspx": xml(ex, episodes(q.get("pid"))); break;
                case "/postContact.aspx":
                    store("contacts.txt", q.get("name") + "\t" + q.get("email") + "\t" + q.get("message"));
                    send(ex, 200, "text/plain", "OK".getBytes());
                    break;
                case "/postRegistration.aspx":
                    store("registrations.txt", q.get("code"));
                    send(ex, 200, "text/plain", "OK".getBytes());
                    break;
                case "/postMedia.aspx": postMedia(ex, q); break;
                default: file(ex, path);
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes());
        }
    }

    /** The newest page, or with lastId the page of items older than the item with that id. */
    private List<Element> page(String tag, String idTag, String lastId) {
        List<Element> items = feeds.get(tag);
        int from = 0;
        if (lastId != null) {
            from = items.size();
            for (int i = 0; i < items.size(); i++)
                if (lastId.equals(text(items.get(i), idTag)))
                    from = i + 1;
        }
        return items.subList(from, Math.min(items.size(), from + PAGE_SIZE));
    }

    private List<Element> episodes(String pid) {
        List<Element> list = new ArrayList<>();
        for (Element e : feeds.get("Episode"))
            if (text(e, "ProgramId").equals(pid))
                list.add(e);
        return list;
    }

    private static String text(Element e, String tag) {
        NodeList nl = e.getElementsByTagName(tag);
        return nl.getLength() > 0 ? nl.item(0).getTextContent() : "";
    }

    private void xml(HttpExchange ex, List<Element> items) throws Exception {
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        Element root = doc.createElement("feed");
        doc.appendChild(root);
        for (Element e : items)
            root.appendChild(doc.importNode(e, true));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        TransformerFactory.newInstance().newTransformer().transform(new DOMSource(doc), new StreamResult(out));
        send(ex, 200, "text/xml; charset=UTF-8", out.toByteArray());
    }

    /** Keeps the multipart part "uploaded_file" under received/media and records who sent it. */
    private void postMedia(HttpExchange ex, Map<String, String> q) throws IOException {
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        byte[] boundary = ("--" + type.substring(type.indexOf("boundary=") + 9).split(";")[0].replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, boundary, 0);
        while (start >= 0) {
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(), start);
            int next = indexOf(body, boundary, headersEnd);
            if (headersEnd < 0 || next < 0)
                break;
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            if (headers.contains("name=\"uploaded_file\"")) {
                String name = headers.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1");
                File dir = new File(receivedDir, "media");
                dir.mkdirs();
                File saved = new File(dir, (++mediaCount) + "-" + new File(name).getName());
                try (OutputStream os = new FileOutputStream(saved)) {
                    os.write(body, headersEnd + 4, next - 2 - (headersEnd + 4));
                }
                store("media.txt", q.get("name") + "\t" + q.get("email") + "\t" + saved.getName());
                send(ex, 200, "text/plain", "OK".getBytes());
                return;
            }
            start = next;
        }
        send(ex, 400, "text/plain", "no uploaded_file".getBytes());
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++)
                if (data[i + j] != pattern[j])
                    continue outer;
            return i;
        }
        return -1;
    }

    private void file(HttpExchange ex, String path) throws IOException {
        File f = new File(dataDir, path).getCanonicalFile();
        if (!f.getPath().startsWith(dataDir.getCanonicalPath()) || !f.isFile()) {
            send(ex, 404, "text/plain", "not found".getBytes());
            return;
        }
        String type = Files.probeContentType(f.toPath());
        send(ex, 200, type != null ? type : "application/octet-stream", Files.readAllBytes(f.toPath()));
    }

    /** Appends a line to a file of the received folder and prints it. */
    private void store(String file, String line) throws IOException {
        try (Writer w = new OutputStreamWriter(new FileOutputStream(new File(receivedDir, file), true), StandardCharsets.UTF_8)) {
            w.write(line + "\n");
        }
        System.out.println(file + ": " + line);
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null)
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0)
                    q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        return q;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }
}
