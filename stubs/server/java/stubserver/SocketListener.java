/*
 * Stand-in for the bank's servers (stubs/server): the accept loop that ConnectProxy and
 * ChatSocket share. Each connection is served on its own daemon thread until stop().
 */
package stubserver;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

abstract class SocketListener implements Runnable {
    private final ServerSocket socket;
    private final String name;
    private volatile boolean running = true;

    SocketListener(ServerSocket socket, String name) {
        this.socket = socket;
        this.name = name;
    }

    /** Starts accepting; the subclass calls it once its own fields are set. */
    final void listen() {
        Thread t = new Thread(this, name);
        t.setDaemon(true);
        t.start();
    }

    int port() { return socket.getLocalPort(); }

    void stop() {
        running = false;
        try {
            socket.close();
        } catch (IOException ignored) {
            // closing anyway
        }
    }

    @Override
    public void run() {
        while (running) {
            try {
                Socket client = socket.accept();
                Thread t = new Thread(() -> serve(client), name + "-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                if (!running) return;
            }
        }
    }

    abstract void serve(Socket client);
}
