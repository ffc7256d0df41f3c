/*
 * Stand-in for the screen-streaming library's media.stream.core.client.StreamClient (a vendor library no
 * registry serves), which would publish a session to a streaming server. It starts and stops the
 * session and connects to nothing; of the server settings it keeps the port and path it would
 * publish to.
 */
package media.stream.core.client;

import media.stream.core.Session;

public class StreamClient {
    private Session mSession;
    private int mPort;
    private String mPath;

    public void setSession(Session session) {
        mSession = session;
    }

    public void setCredentials(String user, String password) {
    }

    public void setServerAddress(String host, int port) {
        mPort = port;
    }

    public void setPath(String path) {
        mPath = path;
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
