/*
 * Tests crash reporting with a GreenMail SMTP server on a free local port. An uncaught exception
 * relaunches SplashActivity with error extras, and the relaunched splash logs the report to
 * /log-record and mails it; a report raised offline is neither mailed nor logged, and
 * MainActivity.onError logs a reply that is not JSON.
 */
package com.belnebex.Match.Live.score;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.belnebex.Match.Live.score.Activity.MainActivity;
import com.belnebex.Match.Live.score.Activity.SplashActivity;
import com.belnebex.Match.Live.score.utils.Constant;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;

import app.model.match.RequestInfo;

import java.net.ServerSocket;
import java.net.URLDecoder;
import java.util.List;
import java.util.stream.Collectors;

import javax.mail.internet.MimeMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CrashReportTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private GreenMail mail;

    @Before
    public void startMail() throws Exception {
        int port;
        // Binding port 0 gets a free port; the socket closes at once so GreenMail can bind it.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        mail = new GreenMail(new ServerSetup(port, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
        // The server accepts the account the app sends with, so login succeeds.
        mail.setUser(Constant.senderMail, Constant.pass);
        mail.start();
        // Any JavaMail session built from System.getProperties() now sends to this server.
        System.setProperty("mail.smtp.host", "127.0.0.1");
        System.setProperty("mail.smtp.port", String.valueOf(port));
    }

    @After
    public void stopMail() {
        // Each test starts its own server, so this one must release its port.
        mail.stop();
    }

    /**
     * Log requests URL-decoded, so exception text can be matched as plain text.
     */
    private List<String> logged() {
        return Screens.serverRequests().stream().filter(r -> r.startsWith("/log-record"))
                .map(r -> URLDecoder.decode(r, java.nio.charset.StandardCharsets.UTF_8)).collect(Collectors.toList());
    }

    private void crashRelaunch(String error) {
        // Carries the is_error and error extras, so a crash can be faked without going through the
        // handler.
        Intent relaunch = new Intent(app, SplashActivity.class).putExtra("is_error", true).putExtra("error", error);
        Robolectric.buildActivity(SplashActivity.class, relaunch).setup();
    }

    @Test
    public void aCrashRelaunchesTheSplashWhichLogsAndMailsTheReport() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Invokes the default handler as an uncaught throw would, without ending the test thread.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom in test"));
        // peek leaves the Intent queued for openNextStarted below.
        Intent relaunch = shadowOf(app).peekNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), relaunch.getComponent().getClassName());
        assertTrue(relaunch.getBooleanExtra("is_error", false));
        // CLEAR_TASK makes the relaunch replace the crashed task instead of sitting on top of it.
        assertTrue((relaunch.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);

        // Earlier log requests are skipped by index, so the report is the first new one.
        int before = logged().size();
        Screens.openNextStarted();
        Screens.waitUntil(() -> mail.getReceivedMessages().length == 1 && logged().size() > before);
        assertTrue(logged().get(before).contains("IllegalStateException: boom in test"));
        MimeMessage report = mail.getReceivedMessages()[0];
        // The subject joins a fixed prefix with the package name.
        assertEquals("ERROR:APP - 2 " + app.getPackageName(), report.getSubject());
        String body = GreenMailUtil.getBody(report);
        assertTrue(body, body.contains("Package: " + app.getPackageName()) && body.contains("boom in test"));
    }

    @Test
    public void nothingIsSentOfflineAndAFailedReplyIsLoggedToo() throws Exception {
        Screens.setOnline(false);
        crashRelaunch("offline crash");
        Screens.setOnline(true);
        crashRelaunch("online crash");
        // Tasks run one after another, so the offline report would have come first.
        Screens.waitUntil(() -> mail.getReceivedMessages().length == 1);
        assertTrue(GreenMailUtil.getBody(mail.getReceivedMessages()[0]).contains("online crash"));
        // Joined so that one contains call checks every logged request.
        assertFalse(String.join("|", logged()).contains("offline crash"));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // An HTML body where JSON is expected must be logged naming the version-code check.
        main.onError("<html>not json", new RequestInfo());
        Screens.waitUntil(() -> logged().stream().anyMatch(r -> r.contains("Version Code check service")));
    }
}
