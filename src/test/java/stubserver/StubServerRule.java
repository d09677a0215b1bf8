package stubserver;

import com.app.common.config.AppConfig;

import org.junit.rules.ExternalResource;
import org.junit.rules.TemporaryFolder;

import java.io.File;

/** Runs the local server in a temporary data folder for each test, with the app's hosts sent to it. */
public class StubServerRule extends ExternalResource {
    private final TemporaryFolder folder = new TemporaryFolder();
    private StubServer server;

    @Override
    protected void before() throws Throwable {
        folder.create();
        server = new StubServer(0, folder.getRoot());
        AppConfig.setBaseUrl(url(""));
    }

    @Override
    protected void after() {
        AppConfig.setBaseUrl(null);
        server.stop();
        folder.delete();
    }

    /** The folder the server keeps and serves its files in. */
    public File getDir() {
        return folder.getRoot();
    }

    /** The server's address followed by path, e.g. "/files/a.png". */
    public String url(String path) {
        return "http://127.0.0.1:" + server.getPort() + path;
    }

    /** Stops the server before the test ends, as when the network goes away. */
    public void stop() {
        server.stop();
    }
}
