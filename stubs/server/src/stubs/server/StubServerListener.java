// Stand-in for the app's cricket data server: starts it before the first test (surefire's listener),
// so the app's native stand-in finds it when the application starts.
package stubs.server;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

public class StubServerListener extends RunListener {

    @Override
    public void testRunStarted(Description description) {
        StubServer.start();
    }
}
