package stubserver;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stands in for the app's backend, which can't be had: a small HTTP server on 127.0.0.1 (free port)
 * with in-memory state seeded from stubs/server/seed.json. Every endpoint is a POST under the base URL
 * and answers {"code":..,"msg":..,"data":{..}} (HTTP 200). Uploaded files are served back with GET file/<name>,
 * the seed's addresses (file/...) as one placeholder picture a kind and one video (stubs/server/files) and as plain
 * pages of its messages and promotion, the coin rules page (PrefKeys.COIN_INSTR_URL) at page/coin_instr.
 */
public class StudyServer {
    public static final String SEED = "stubs/server/seed.json";
    static final String FILES = "stubs/server/files";

    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final Map<String, Api.Endpoint> endpoints = new HashMap<>();
    private final State state;
    private final String url;

    private StudyServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        url = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        state = new State(SEED, url);
        AccountApi.register(endpoints);
        HomeApi.register(endpoints);
        StudyApi.register(endpoints);
        AskApi.register(endpoints);
        PersonalApi.register(endpoints);
        PayApi.register(endpoints);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
    }

    /** Starts a server with fresh seeded state and points the app at it (system property studyapp.api). */
    public static StudyServer start() {
        try {
            StudyServer s = new StudyServer();
            System.setProperty("studyapp.api", s.url);
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("stub server did not start", e);
        }
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public String url() {
        return url;
    }

    /** The last SMS verification code "sent" to this phone (null if none). */
    public String lastCode(String phone) {
        synchronized (state) {
            return state.smsCodes.get(phone);
        }
    }

    public float coins(String phone) {
        synchronized (state) {
            return (float) state.coins(state.byPhone(phone));
        }
    }

    /** The newest token issued to this phone's account (null if none). */
    public String tokenOf(String phone) {
        synchronized (state) {
            int uid = state.uid(state.byPhone(phone));
            State.Tok newest = null;
            for (State.Tok t : state.tokens.values())
                if (t.uid == uid && (newest == null || t.over >= newest.over)) newest = t;
            return newest == null ? null : newest.token;
        }
    }

    /** Ends the validity of this phone's tokens, so that calls answer 402 until user/token/refresh. */
    public void expireToken(String phone) {
        synchronized (state) {
            int uid = state.uid(state.byPhone(phone));
            for (State.Tok t : state.tokens.values()) if (t.uid == uid) t.over = State.now() - 1;
        }
    }

    public boolean isVip(String phone) {
        synchronized (state) {
            return state.isVip(state.byPhone(phone));
        }
    }

    /** order_id of the newest pay order (VIP, coin pack or course) of this phone's account, null if none. */
    public String lastOrderId(String phone) {
        synchronized (state) {
            String id = null;
            for (JSONObject o : state.payOrders.values())
                if (o.getIntValue("uid") == state.uid(state.byPhone(phone))) id = o.getString("order_id");
            return id;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceAll("^/+", "");
        byte[] body = Req.readAll(ex.getRequestBody());
        byte[] out;
        String type = "application/json; charset=utf-8";
        byte[] file;
        String page;
        synchronized (state) {
            file = path.startsWith("file/") ? state.upload(path.substring(5)) : null;
            page = path.startsWith("file/") ? state.seedPage(url + path) : null;
        }
        if (file != null && "GET".equals(ex.getRequestMethod())) {
            out = file;
            type = "image/jpeg";
        } else if (path.matches("file/(video|set|course|avatar|ask|activity)/[^/]+\\.(png|gif|mp4)")) {
            boolean video = path.endsWith(".mp4"); // a .gif address gets the kind's PNG too, sent as image/png
            out = Files.readAllBytes(Paths.get(FILES, video ? "video.mp4" : path.split("/")[1] + ".png"));
            type = video ? "video/mp4" : "image/png";
        } else if (page != null || path.equals("page/coin_instr") || path.equals("page/ask_rule") || path.equals("page/conditions")) {
            synchronized (state) {
                out = (page != null ? page : path.equals("page/coin_instr") ? PersonalApi.coinRulesPage(state)
                        : path.equals("page/ask_rule") ? PersonalApi.askRulesPage(state) : PersonalApi.CONDITIONS_PAGE)
                        .getBytes(StandardCharsets.UTF_8);
            }
            type = "text/html; charset=utf-8";
        } else {
            out = dispatch(ex, path, body).toJSONString().getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private JSONObject dispatch(HttpExchange ex, String path, byte[] body) {
        Req r = new Req(path);
        try {
            String query = ex.getRequestURI().getRawQuery();
            r.parseForm(query);
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            if (ct != null && ct.toLowerCase().startsWith("multipart/")) {
                String boundary = ct.replaceAll("(?i).*boundary=\"?([^\";]+)\"?.*", "$1");
                r.parseMultipart(body, boundary);
            } else {
                r.parseForm(new String(body, StandardCharsets.UTF_8));
            }
            Api.Endpoint e = endpoints.get(path);
            if (e == null) return Api.reply(404, "unknown path: " + path, null);
            synchronized (state) {
                return e.call(state, r);
            }
        } catch (ApiError err) {
            return Api.reply(err.code, err.getMessage(), null);
        } catch (Exception err) {
            err.printStackTrace();
            return Api.reply(500, "server error: " + err, null);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        StudyServer s = start();
        System.out.println("stub server listening at " + s.url);
        Thread.currentThread().join();
    }
}
