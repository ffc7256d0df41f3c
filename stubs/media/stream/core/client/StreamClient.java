/*
 * Stand-in for the screen-streaming library's media.stream.core.client.StreamClient (a vendor library no
 * registry serves), which would publish a session to a streaming server. It starts and stops the
 * session and connects to nothing; the server settings are accepted and unused.
 */
package media.stream.core.client;

import media.stream.core.Session;

public class StreamClient {
    private Session mSession;

    public void setSession(Session session) {
        mSession = session;
    }

    public void setCredentials(String user, String password) {
    }

    public void setServerAddress(String host, int port) {
    }

    public void setPath(String path) {
    }

    /** 0 is UDP, 1 is TCP. */
    public void setTransportMode(int mode) {
    }

    public void startStream() {
        mSession.start();
    }

    public void stopStream() {
        mSession.stop();
    }
}
