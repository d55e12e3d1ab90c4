package com.cyvolio.android.ux;

import static com.cyvolio.android.ux.JobDriver.until;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.cyvolio.android.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.jango.JangoServer;

import java.net.ServerSocket;

/** SceneJango through TygemMain's own socket to the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class JangoJobTest {

	private ServerSocket server;

	@After
	public void stop() throws Exception {
		System.clearProperty("standin.jango.port");
		if (server != null) server.close();
	}

	@Test
	public void logsInShowsTheNameTheServerSentAndAnswersItsPing() throws Exception {
		server = JangoServer.start("127.0.0.1", 0);
		System.setProperty("standin.jango.port", String.valueOf(server.getLocalPort()));
		int pongs = JangoServer.pongs;

		SceneJango jango = Robolectric.buildActivity(SceneJango.class).setup().get();
		assertNotNull(jango.findViewById(R.id.Tboard));
		TextView name = jango.findViewById(R.id.jangoName);
		until("the name", 5000, () -> name.getText().length() > 0);
		assertTrue(name.getText().toString(), name.getText().toString().matches("player\\d+"));
		// the pong carries the ping's number, re-encrypted and under the session key
		until("the pong", 5000, () -> JangoServer.pongs > pongs);
	}
}
