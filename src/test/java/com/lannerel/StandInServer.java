package com.lannerel;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.Server;
import org.bukkit.entity.Player;

import standin.Console;

/**
 * Starts the stand-in server in a folder with one plugin version (target/v1 or target/v2, each
 * with its plugin.yml) and runs console actions on it. Unless a test writes its own, the updater
 * is disabled and usage reports are opted out, so nothing leaves this machine.
 */
public class StandInServer {
    public final File folder;
    public final Server server;
    private final Console console;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    public StandInServer(File folder, String version) throws Exception {
        this.folder = folder;
        // Written before the server starts, so the plugins read it when they enable. A file a test
        // wrote earlier is kept.
        writeIfMissing("plugins/Updater/config.yml", "disable: true\n");
        writeIfMissing("plugins/PluginMetrics/config.yml", "opt-out: true\n");
        // Output is captured as UTF-8 with autoflush, so run() can slice it right after each
        // action.
        server = Console.start(folder, new PrintStream(out, true, "UTF-8"), new File("target/" + version));
        console = new Console(server);
    }

    public void write(String path, String text) throws IOException {
        write(folder, path, text);
    }

    /** Writes a file of a server folder, before or after its server starts. */
    public static void write(File folder, String path, String text) throws IOException {
        File file = new File(folder, path);
        // Creates missing parent folders, so paths of plugins not yet enabled can be written.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    private void writeIfMissing(String path, String text) throws IOException {
        if (!new File(folder, path).exists()) write(path, text);
    }

    public String read(String path) throws IOException {
        return new String(Files.readAllBytes(new File(folder, path).toPath()), StandardCharsets.UTF_8);
    }

    /** Runs the actions and returns what they printed. */
    public String run(String... lines) {
        // The output only grows, so everything after this length was printed by these lines.
        int from = output().length();
        for (String line : lines) console.perform(line);
        return output().substring(from);
    }

    public void ticks(int count) {
        for (int i = 0; i < count; i++) server.tick();
    }

    public Player player(String name) {
        return server.getPlayerExact(name);
    }

    public void stop() {
        // Only disables the plugins. The folder stays, so a new StandInServer on it reads the
        // saved files back.
        server.disablePlugins();
    }

    public String output() {
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
