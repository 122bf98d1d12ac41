/*
 * Sends one plain-text mail with JavaMail on a background thread. The session is built from a copy
 * of the system properties, and the Boolean result reports only whether building or sending the
 * message threw. AsyncTask allows one execute per instance, so each instance sends a single mail.
 */
package app.network;

import android.os.AsyncTask;

import com.belnebex.Match.Live.score.utils.Constant;

import java.util.Properties;

import javax.mail.Message;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * Mails an error report from the app's sender address to its recipient, through the SMTP server
 * named by the standard mail.smtp.host / mail.smtp.port settings. Constructing it sends it.
 */
public class EmailCheckTask extends AsyncTask<Void, Void, Boolean> {

    public String subject;
    public String body;

    public EmailCheckTask(String subject, String body) {
        this.subject = subject;
        this.body = body;
        execute();
    }

    @Override
    public Boolean doInBackground(Void... params) {
        try {
            Properties properties = new Properties();
            // putAll copies the system property entries into a new Properties object, which the
            // session then uses.
            properties.putAll(System.getProperties());
            Session session = Session.getInstance(properties);
            MimeMessage message = new MimeMessage(session);
            message.setFrom(new InternetAddress(Constant.senderMail));
            message.setRecipient(Message.RecipientType.TO, new InternetAddress(Constant.recipientMail));
            message.setSubject(subject);
            message.setText(body);
            // The sender address and Constant.pass are passed as the SMTP login; any failure,
            // including a rejected login, lands in the catch block and returns false.
            Transport.send(message, Constant.senderMail, Constant.pass);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
