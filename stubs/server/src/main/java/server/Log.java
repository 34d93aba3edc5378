// Log of the replacement backend (stands in for the backend's own logging): one line a message on stdout.
package server;

final class Log {
    private Log() {}

    static void i(String msg) {
        System.out.println("[server] " + msg);
    }
}
