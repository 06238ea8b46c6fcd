/*
 * Runs v1 and v2 against a local HTTP server that answers the project file-list query with two
 * releases, the newer named from latest, serves the download as the text the new jar, answers ok
 * to anything else, and records each request as method, path and body. Each test writes Updater
 * and PluginMetrics configs pointing at that server before starting a plugin server, then polls
 * for the effects, since downloads, requests and messages can arrive after start returns. The
 * recorded requests and written files are what the tests check.
 */
package com.lannerel.pmp.updater;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lannerel.StandInServer;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The update check and download, and the usage reports, against an HTTP server on this machine
 * standing in for BukkitDev and the report server.
 */
public class UpdaterTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private HttpServer http;
    private String address;
    private String latest;
    /**
     * Handler threads add while the test thread reads and clears, hence a copy-on-write list.
     */
    private final List<String> requests = new CopyOnWriteArrayList<String>();
    private StandInServer s;

    @Before
    public void serve() throws IOException {
        // Port 0 lets the system pick a free port; the address is then built from the real one.
        http = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        address = "http://localhost:" + http.getAddress().getPort();
        http.createContext("/", exchange -> {
            String body = read(exchange.getRequestBody());
            String path = exchange.getRequestURI().toString();
            requests.add(exchange.getRequestMethod() + " " + path + " " + body);
            if (path.equals("/servermods/files?projectIds=83989")) {
                // An old release comes first and the one named from latest last, both linking back
                // to this server.
                answer(exchange, "[{\"name\":\"PrisonMinePlugin v0.1\",\"downloadUrl\":\"" + address + "/old.jar\"},"
                        + "{\"name\":\"PrisonMinePlugin v" + latest + "\",\"downloadUrl\":\"" + address + "/files/new.jar\"}]");
            } else {
                answer(exchange, path.equals("/files/new.jar") ? "the new jar" : "ok");
            }
        });
        http.start();
    }

    @After
    public void stop() {
        if (s != null) s.stop();
        http.stop(0);
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // Stops on -1 at end of stream, and also on a 0-byte read.
        for (int n; (n = in.read(buffer)) > 0;) bytes.write(buffer, 0, n);
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void answer(HttpExchange exchange, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        // The length is sent up front, and closing the body ends the exchange.
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 100 polls 50 ms apart, about 5 seconds, then one last check so the result reflects
        // the final state.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) Thread.sleep(50);
        return condition.getAsBoolean();
    }

    private StandInServer start(String version, String updater, String metrics) throws Exception {
        File folder = tmp.newFolder();
        // HOST is replaced with the live address; configs must exist before the server starts.
        StandInServer.write(folder, "plugins/Updater/config.yml", updater.replace("HOST", address));
        StandInServer.write(folder, "plugins/PluginMetrics/config.yml", metrics.replace("HOST", address));
        s = new StandInServer(folder, version);
        return s;
    }

    @Test
    public void v1DownloadsANewerVersionAtStart() throws Exception {
        latest = "1.1";
        final File update = new File(start("v1", "host: HOST\n", "opt-out: true\n").folder, "plugins/update/v1");
        assertTrue(waitFor(update::isFile));
        // The new jar is 11 bytes, so that length means the download finished.
        assertTrue(waitFor(() -> update.length() == 11));
        assertEquals("the new jar", s.read("plugins/update/v1"));
        s.stop();

        latest = "1.0";
        requests.clear();
        start("v1", "host: HOST\n", "opt-out: true\n");
        assertTrue(waitFor(() -> !requests.isEmpty()));
        // With latest 1.0 the check runs but nothing is downloaded; the pause lets any extra
        // request show up.
        Thread.sleep(300);
        assertEquals(1, requests.size());
        assertFalse(new File(s.folder, "plugins/update/v1").exists());
        s.stop();

        requests.clear();
        start("v1", "host: HOST\ndisable: true\n", "opt-out: true\n");
        Thread.sleep(500);
        assertTrue(requests.isEmpty());
    }

    @Test
    public void v2TellsOpsAndUpdatesOnCommand() throws Exception {
        latest = "2.1";
        start("v2", "host: HOST\n", "opt-out: true\n");
        String out = s.run("join Steve op", "join Alex");
        assertTrue(out, out.contains("[Steve] This server is currently running PrisonMinePlugin v2.0 and"));
        assertTrue(out, out.contains("[Steve] The PrisonMinePlugin is out of date!") && out.contains("[Steve] Lastest Version: PrisonMinePlugin v2.1"));
        // Only the op is told at join; Alex sees nothing.
        assertFalse(out, out.contains("[Alex]"));
        s.run("Steve /prisonmines update");
        // After the update command every player, Alex included, is told of the update.
        assertTrue(s.output(), waitFor(() -> s.output().contains("[Alex] PrisonMinePlugin v2.0 has been updated to PrisonMinePlugin v2.1")));
        assertEquals("the new jar", s.read("plugins/update/v2"));
    }

    @Test
    public void usageReports() throws Exception {
        start("v2", "disable: true\n", "url: HOST\n");
        s.run("join Steve op", "Steve /prisonmines create B", "sel Steve 0 0 0 1 1 1", "Steve /prisonmines select B",
                "Steve /prisonmines create P", "polysel Steve 0 1 0,0 5,0 0,5", "Steve /prisonmines select P", "Steve /prisonmines create C");
        assertTrue(waitFor(() -> !requests.isEmpty()));
        String report = requests.get(0);
        // The guid the report must carry is the one saved in the metrics config.
        String guid = s.read("plugins/PluginMetrics/config.yml").replaceAll("(?s).*guid: (\\S+).*", "$1");
        assertTrue(report, report.startsWith("POST /plugin/PrisonMinePlugin {\"guid\":\"" + guid + "\",\"plugin_version\":\"2.0\""));
        assertTrue(report, report.contains("\"players_online\":1,\"graphs\":{\"prisonmines\":{\"cube\":1,\"polygonal\":1}}"));
        s.stop();

        requests.clear();
        start("v1", "disable: true\n", "url: HOST\nopt-out: true\n");
        // With opt-out, v1 sends nothing even after 2.5 seconds.
        Thread.sleep(2500);
        assertTrue(requests.isEmpty());
        s.stop();

        // A reports file that can't be written leaves v2 working, with no reports.
        File folder = tmp.newFolder();
        // mkdirs turns config.yml into a directory, so it can't be written as a file.
        new File(folder, "plugins/PluginMetrics/config.yml").mkdirs();
        s = new StandInServer(folder, "v2");
        assertTrue(s.run("join Steve op", "Steve /prisonmines create D").contains("Mine created!"));
    }

    @Test
    public void versionComparison() {
        // The cases show parts compared as numbers: 2.10 is newer than 2.9 and 9.9 older than
        // 10.0; 2 is older than 2.0.1, but 2.0 and 2 count as equal.
        assertTrue(Updater.shouldUpdate("2.0", "2.1"));
        assertTrue(Updater.shouldUpdate("2.9", "2.10"));
        assertTrue(Updater.shouldUpdate("2", "2.0.1"));
        assertTrue(Updater.shouldUpdate("1.9-beta", "2.0"));
        assertFalse(Updater.shouldUpdate("2.0", "2"));
        assertFalse(Updater.shouldUpdate("2.1", "2.0.9"));
        assertFalse(Updater.shouldUpdate("10.0", "9.9"));
    }
}
