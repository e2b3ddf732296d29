/*
 * Stand-in for the push servers (the hybrid app's Openfire server and the Norsabex SDK's ejabberd): the
 * plainest XMPP server that lets Smack 4.1 log in (optional STARTTLS with stubs/server.p12 as Openfire offers
 * it, SASL PLAIN, any password), bind, answer iqs, get messages live, and fetch and delete offline messages
 * (XEP-0013: fetch, view, remove, purge, headers). TCP on 127.0.0.1:5222; the app's host names resolve here
 * through stubs/hosts. queue() is the server's side: it hands a message to an online user or keeps it offline.
 */
package stubserver;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public final class XmppStub {

    public static final int PORT = 5222;
    private static final String OFFLINE = "http://jabber.org/protocol/offline";

    /** An offline message: its node (the "stamp"), sender, subject and body. */
    static final class Stored {
        final String node;
        final String from;
        final String subject;
        final String body;

        Stored(String node, String from, String subject, String body) {
            this.node = node;
            this.from = from;
            this.subject = subject;
            this.body = body;
        }
    }

    private static final Map<String, List<Stored>> OFFLINE_STORE = new LinkedHashMap<>();
    private static final List<Session> SESSIONS = new CopyOnWriteArrayList<>();
    private static final AtomicInteger IDS = new AtomicInteger();
    private static boolean started;
    private static SSLSocketFactory tls;

    private XmppStub() {
    }

    public static synchronized void start() throws Exception {
        if (started) {
            return;
        }
        tls = StubServer.tls().getSocketFactory();
        final ServerSocket server = new ServerSocket(PORT, 50, InetAddress.getByName("127.0.0.1"));
        Thread accept = new Thread(() -> {
            while (true) {
                try {
                    Session session = new Session(server.accept());
                    Thread t = new Thread(session, "xmpp-stub-session");
                    t.setDaemon(true);
                    t.start();
                } catch (Exception e) {
                    return;
                }
            }
        }, "xmpp-stub");
        accept.setDaemon(true);
        accept.start();
        started = true;
    }

    /** Sends a message to the user (the part of the JID before '@'): live when online, else kept offline. */
    public static void queue(String user, String from, String subject, String body) {
        for (Session s : SESSIONS) {
            if (user.equals(s.user) && s.available) {
                s.send(message(s.jid, from, subject, body, null));
                return;
            }
        }
        synchronized (OFFLINE_STORE) {
            OFFLINE_STORE.computeIfAbsent(user, k -> new ArrayList<>())
                    .add(new Stored("stamp-" + IDS.incrementAndGet(), from, subject, body));
        }
    }

    /** The messages still kept offline for a user. */
    public static int offlineCount(String user) {
        synchronized (OFFLINE_STORE) {
            List<Stored> list = OFFLINE_STORE.get(user);
            return list == null ? 0 : list.size();
        }
    }

    /** Whether a user is logged in now over TLS. */
    public static boolean secure(String user) {
        for (Session s : SESSIONS) {
            if (user.equals(s.user) && s.secure) {
                return true;
            }
        }
        return false;
    }

    /** Whether a user is logged in now. */
    public static boolean online(String user) {
        for (Session s : SESSIONS) {
            if (user.equals(s.user)) {
                return true;
            }
        }
        return false;
    }

    static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("'", "&apos;").replace("\"", "&quot;");
    }

    static String unesc(String s) {
        return s.replace("&lt;", "<").replace("&gt;", ">").replace("&apos;", "'").replace("&quot;", "\"")
                .replace("&amp;", "&");
    }

    static String message(String to, String from, String subject, String body, String node) {
        return "<message to='" + esc(to) + "' from='" + esc(from) + "' id='m" + IDS.incrementAndGet() + "' type='normal'>"
                + (subject == null ? "" : "<subject>" + esc(subject) + "</subject>")
                + "<body>" + esc(body) + "</body>"
                + (node == null ? "" : "<offline xmlns='" + OFFLINE + "'><item node='" + esc(node) + "'/></offline>")
                + "</message>";
    }

    static String attr(String tag, String name) {
        Matcher m = Pattern.compile("\\s" + name + "=['\"]([^'\"]*)['\"]").matcher(tag);
        return m.find() ? unesc(m.group(1)) : null;
    }

    /** One client connection. */
    static final class Session implements Runnable {
        private final Socket socket;
        private InputStream in;
        private OutputStream out;
        volatile boolean secure;
        String user;
        String jid;
        String domain = "localhost";
        volatile boolean available;
        private boolean flexible;

        Session(Socket socket) {
            this.socket = socket;
        }

        synchronized void send(String xml) {
            try {
                out.write(xml.getBytes(StandardCharsets.UTF_8));
                out.flush();
            } catch (Exception e) {
                close();
            }
        }

        void close() {
            SESSIONS.remove(this);
            try {
                socket.close();
            } catch (Exception ignored) {
                // gone already
            }
        }

        @Override
        public void run() {
            try {
                out = socket.getOutputStream();
                in = socket.getInputStream();
                StringBuilder buf = new StringBuilder();
                byte[] bytes = new byte[8192];
                for (int n; (n = in.read(bytes)) > 0; ) {
                    buf.append(new String(bytes, 0, n, StandardCharsets.UTF_8));
                    String stanza;
                    while ((stanza = next(buf)) != null) {
                        handle(stanza);
                    }
                }
            } catch (Exception e) {
                // the client went away
            } finally {
                close();
            }
        }

        /** Takes the next complete top-level piece (stream header, stream end or stanza) out of buf. */
        private static String next(StringBuilder buf) {
            int start = buf.indexOf("<");
            if (start < 0) {
                return null;
            }
            int depth = 0;
            int i = start;
            while (true) {
                int open = buf.indexOf("<", i);
                if (open < 0) {
                    return null;
                }
                int close = buf.indexOf(">", open);
                if (close < 0) {
                    return null;
                }
                String tag = buf.substring(open, close + 1);
                if (tag.startsWith("<?") || tag.startsWith("<stream:stream") || tag.startsWith("</stream:stream")) {
                    if (depth == 0) {
                        buf.delete(0, close + 1);
                        return tag;
                    }
                } else if (tag.startsWith("</")) {
                    depth--;
                } else if (!tag.endsWith("/>")) {
                    depth++;
                }
                i = close + 1;
                if (depth == 0) {
                    String stanza = buf.substring(start, close + 1);
                    buf.delete(0, close + 1);
                    return stanza;
                }
            }
        }

        private void handle(String s) throws Exception {
            if (s.startsWith("<?")) {
                return;
            }
            if (s.startsWith("<stream:stream")) {
                String to = attr(s, "to");
                if (to != null) {
                    domain = to;
                }
                String features = user == null
                        ? (secure ? "" : "<starttls xmlns='urn:ietf:params:xml:ns:xmpp-tls'/>")
                        + "<mechanisms xmlns='urn:ietf:params:xml:ns:xmpp-sasl'><mechanism>PLAIN</mechanism></mechanisms>"
                        : "<bind xmlns='urn:ietf:params:xml:ns:xmpp-bind'/>"
                        + "<session xmlns='urn:ietf:params:xml:ns:xmpp-session'><optional/></session>";
                send("<?xml version='1.0'?><stream:stream xmlns='jabber:client' xmlns:stream='http://etherx.jabber.org/streams'"
                        + " id='s" + IDS.incrementAndGet() + "' from='" + esc(domain) + "' version='1.0' xml:lang='en'>"
                        + "<stream:features>" + features + "</stream:features>");
            } else if (s.startsWith("</stream:stream")) {
                send("</stream:stream>");
                close();
            } else if (s.startsWith("<starttls")) {
                send("<proceed xmlns='urn:ietf:params:xml:ns:xmpp-tls'/>");
                SSLSocket ssl = (SSLSocket) tls.createSocket(socket, null, socket.getPort(), true);
                ssl.setUseClientMode(false);
                ssl.startHandshake();
                in = ssl.getInputStream();
                out = ssl.getOutputStream();
                secure = true;
            } else if (s.startsWith("<auth")) {
                String text = s.substring(s.indexOf('>') + 1, s.lastIndexOf('<'));
                String[] parts = new String(Base64.getDecoder().decode(text.trim()), StandardCharsets.UTF_8).split("\u0000", -1);
                user = parts.length > 1 ? parts[1] : "";
                send("<success xmlns='urn:ietf:params:xml:ns:xmpp-sasl'/>");
            } else if (s.startsWith("<iq")) {
                iq(s);
            } else if (s.startsWith("<presence")) {
                String type = attr(s, "type");
                if (type == null || "available".equals(type)) {
                    available = true;
                    if (!flexible) {
                        for (Stored m : take(null, true)) {
                            send(message(jid, m.from, m.subject, m.body, null));
                        }
                    }
                } else if ("unavailable".equals(type)) {
                    available = false;
                }
            } else if (s.startsWith("<message")) {
                String to = attr(s, "to");
                Matcher body = Pattern.compile("<body>(.*?)</body>", Pattern.DOTALL).matcher(s);
                if (to != null && body.find()) {
                    queue(to.split("@")[0], jid, null, unesc(body.group(1)));
                }
            }
        }

        private void iq(String s) throws Exception {
            String id = attr(s, "id");
            String result = "<iq type='result' id='" + esc(id) + "'" + (jid == null ? "" : " to='" + esc(jid) + "'") + ">";
            if (s.contains("urn:ietf:params:xml:ns:xmpp-bind")) {
                Matcher r = Pattern.compile("<resource>(.*?)</resource>").matcher(s);
                jid = user + "@" + domain + "/" + (r.find() ? r.group(1) : "stub");
                SESSIONS.add(this);
                send("<iq type='result' id='" + esc(id) + "'><bind xmlns='urn:ietf:params:xml:ns:xmpp-bind'><jid>"
                        + esc(jid) + "</jid></bind></iq>");
            } else if (s.contains("jabber:iq:roster")) {
                send(result + "<query xmlns='jabber:iq:roster'/></iq>");
            } else if (s.contains("http://jabber.org/protocol/disco#items") && s.contains(OFFLINE)) {
                flexible = true;
                StringBuilder items = new StringBuilder();
                for (Stored m : take(null, false)) {
                    items.append("<item jid='").append(esc(user + "@" + domain)).append("' node='").append(esc(m.node))
                            .append("' name='").append(esc(m.from)).append("'/>");
                }
                send(result + "<query xmlns='http://jabber.org/protocol/disco#items' node='" + OFFLINE + "'>" + items
                        + "</query></iq>");
            } else if (s.contains("<offline")) {
                flexible = true;
                List<Stored> view = new ArrayList<>();
                if (s.contains("<fetch")) {
                    view.addAll(take(null, false));
                }
                if (s.contains("<purge")) {
                    take(null, true);
                }
                Matcher item = Pattern.compile("<item[^>]*>").matcher(s);
                while (item.find()) {
                    String node = attr(item.group(), "node");
                    if ("view".equals(attr(item.group(), "action"))) {
                        view.addAll(take(node, false));
                    } else if ("remove".equals(attr(item.group(), "action"))) {
                        take(node, true);
                    }
                }
                if (!view.isEmpty()) {
                    Thread.sleep(200); // Smack sets its message collector up right after sending the request
                    for (Stored m : view) {
                        send(message(jid, m.from, m.subject, m.body, m.node));
                    }
                }
                send(result + "</iq>");
            } else if ("get".equals(attr(s, "type")) || "set".equals(attr(s, "type"))) {
                send(result + "</iq>");
            }
        }

        /** The user's offline messages (all, or the one of a node), removed from the store when remove is set. */
        private List<Stored> take(String node, boolean remove) {
            List<Stored> found = new ArrayList<>();
            synchronized (OFFLINE_STORE) {
                List<Stored> list = OFFLINE_STORE.get(user);
                if (list == null) {
                    return found;
                }
                for (Iterator<Stored> it = list.iterator(); it.hasNext(); ) {
                    Stored m = it.next();
                    if (node == null || node.equals(m.node)) {
                        found.add(m);
                        if (remove) {
                            it.remove();
                        }
                    }
                }
            }
            return found;
        }
    }
}
