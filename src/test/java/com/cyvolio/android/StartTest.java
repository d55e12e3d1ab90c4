package com.cyvolio.android;

import static org.junit.Assert.assertNotNull;

import com.cyvolio.android.ux.SceneLogin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void loginScreenShowsItsLoginButton() {
		SceneLogin act = Robolectric.buildActivity(SceneLogin.class).setup().get();
		assertNotNull(act.findViewById(R.id.popupBtnLogin));
	}
}
