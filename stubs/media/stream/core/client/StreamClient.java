/*
 * Stand-in for the screen-streaming library's media.stream.core.client.StreamClient (a vendor library no
 * registry serves), which would publish a session to a streaming server. It starts and stops the
 * session and connects to nothing; the server settings are kept as given.
 */
package media.stream.core.client;

import media.stream.core.Session;

public class StreamClient {
    private Session mSession;
    private String mUser;
    private String mPassword;
    private String mHost;
    private int mPort;
    private String mPath;
    private int mTransportMode;

    public void setSession(Session session) {
        mSession = session;
    }

    public void setCredentials(String user, String password) {
        mUser = user;
        mPassword = password;
    }

    public void setServerAddress(String host, int port) {
        mHost = host;
        mPort = port;
    }

    public void setPath(String path) {
        mPath = path;
    }

    /** 0 is UDP, 1 is TCP. */
    public void setTransportMode(int mode) {
        mTransportMode = mode;
    }

    public void startStream() {
        mSession.start();
    }

    public void stopStream() {
        mSession.stop();
    }
}
