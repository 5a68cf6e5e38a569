/*
 * Base class for app tests, with helpers that start screens and type, click and read views. Each
 * start and click is followed by idle, so queued main-thread work, including LoadDataTask results,
 * is done before a test checks anything. lastCode reads the codes that the local Python server
 * writes to its outbox file.
 */
package com.dorratec.fanqi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * Runs the app under Robolectric against the server stand-in (stubs/server.py), which it starts
 * where nothing listens on the proxy port yet, and whose certificate it trusts for https.
 * LoadDataTask's background work runs in place, so that idle() delivers each answer.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
	private static final String OUTBOX = "target/stub-outbox.log";

	@Before
	public void startServer() throws Exception {
		// The http.proxyPort system property must be set; otherwise Integer.getInteger gives null
		// and unboxing fails.
		int port = Integer.getInteger("http.proxyPort");
		// A server that is already listening is reused, so one process serves every test in the
		// JVM.
		if (!listening(port)) {
			Process server = new ProcessBuilder("python3", "stubs/server.py", "" + port, OUTBOX)
					.redirectErrorStream(true).redirectOutput(new File("target/stub-server.log")).start();
			// The hook stops the server when the JVM exits.
			Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
			// Waits at most 100 × 50 ms, about 5 seconds, and goes on even if the port never
			// opens.
			for (int i = 0; i < 100 && !listening(port); i++) {
				Thread.sleep(50);
			}
		}
		KeyStore trusted = KeyStore.getInstance(KeyStore.getDefaultType());
		// An empty store holding only the server's certificate, so HTTPS connections that use the
		// default factory trust that certificate alone.
		trusted.load(null, null);
		try (InputStream cert = new FileInputStream("target/stub-cert.pem")) {
			trusted.setCertificateEntry("stub", CertificateFactory.getInstance("X.509").generateCertificate(cert));
		}
		TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		trust.init(trusted);
		SSLContext tls = SSLContext.getInstance("TLS");
		tls.init(null, trust.getTrustManagers(), null);
		HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	static boolean listening(int port) {
		// A successful connect is the only check; the socket is closed right away.
		try (Socket socket = new Socket("127.0.0.1", port)) {
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	/** The code last sent to a phone or address, read from the stand-in's outbox as a user reads the SMS. */
	protected static String lastCode(String to) throws IOException {
		String code = null;
		for (String line : Files.readAllLines(Paths.get(OUTBOX), StandardCharsets.UTF_8)) {
			// The spaces on both sides mean the address must stand as its own word in the line.
			if (line.contains(" " + to + " ")) {
				code = line.substring(line.length() - 6);
			}
		}
		return code;
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
		// setup takes the activity through create, start and resume.
		T activity = Robolectric.buildActivity(cls, intent).setup().get();
		idle();
		return activity;
	}

	protected static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	protected static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		idle();
	}

	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	protected static Intent nextStarted(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}
}
