// Stand-in for Firebase Storage's entry point: objects are files in a temporary folder, served
// to the app over a loopback HTTP server; see README.
package com.google.firebase.storage;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.file.Files;

public class FirebaseStorage {

    private static FirebaseStorage instance;

    final File root;
    private HttpServer server;
    Exception downloadUrlFailure;

    private FirebaseStorage() {
        try {
            // Objects are files under this temporary folder on the local disk, where Firebase
            // Storage keeps them in a cloud bucket.
            root = Files.createTempDirectory("firebase-storage").toFile().getCanonicalFile();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        root.deleteOnExit();
    }

    public static synchronized FirebaseStorage getInstance() {
        if (instance == null) {
            instance = new FirebaseStorage();
        }
        return instance;
    }

    /** Makes every later getDownloadUrl() fail with failure; null lets it succeed again. */
    public void setDownloadUrlFailure(Exception failure) {
        downloadUrlFailure = failure;
    }

    public StorageReference getReference() {
        return new StorageReference(this, "");
    }

    public StorageReference getReference(String path) {
        return getReference().child(path);
    }

    /**
     * Starts the server on the first call, on a free port of 127.0.0.1. It is started from a
     * daemon thread so that its dispatcher thread, which also answers the requests, is a daemon.
     */
    synchronized int port() throws IOException {
        if (server == null) {
            HttpServer created = HttpServer.create(
                    new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
            created.createContext("/", this::serve);
            Thread starter = new Thread(created::start);
            starter.setDaemon(true);
            starter.start();
            try {
                starter.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new IOException(e);
            }
            server = created;
        }
        return server.getAddress().getPort();
    }

    /** Answers 200 with the stored file at the request path, or 404 if there is none. */
    private void serve(HttpExchange exchange) throws IOException {
        File file = new File(root, exchange.getRequestURI().getPath()).getCanonicalFile();
        if (!file.toPath().startsWith(root.toPath()) || !file.isFile()) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        // The content type is guessed from the file name here, where Firebase Storage serves the
        // type stored in the object's metadata.
        String type = URLConnection.guessContentTypeFromName(file.getName());
        if (type != null) {
            exchange.getResponseHeaders().set("Content-Type", type);
        }
        exchange.sendResponseHeaders(200, file.length());
        try (OutputStream body = exchange.getResponseBody()) {
            Files.copy(file.toPath(), body);
        }
    }
}
