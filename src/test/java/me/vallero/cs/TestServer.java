package me.vallero.cs;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import standin.ConsoleServer;

/** The plug-in on the stand-in server in a folder, driven by typed lines as a player would. */
public class TestServer {
    private final File folder;
    private ByteArrayOutputStream out;
    private ConsoleServer server;

    public TestServer(File folder) throws Exception {
        this.folder = folder;
        start();
    }

    /** Starts the server and returns what the start printed. */
    public String start() throws Exception {
        out = new ByteArrayOutputStream();
        server = new ConsoleServer(folder, new PrintStream(out, true, StandardCharsets.UTF_8));
        server.start(getClass().getClassLoader());
        return take();
    }

    /** Runs the lines and returns what they printed. */
    public String run(String... lines) {
        for (String line : lines)
            server.line(line);
        return take();
    }

    public String stop() throws Exception {
        server.stop();
        return take();
    }

    public String restart() throws Exception {
        return stop() + start();
    }

    /** A new player who names their citizen "NAME Lee" in the first-join anvil; op gives every permission. */
    public void citizen(String name, boolean op) {
        run("join " + name, name + " rename " + name + " Lee", name + " click 2");
        if (op) run("op " + name);
    }

    public static String uuid(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)).toString();
    }

    private String take() {
        String text = out.toString(StandardCharsets.UTF_8);
        out.reset();
        return text;
    }
}
