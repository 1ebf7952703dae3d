package com.lorvanor.qiyou.uc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.qy.game.SDKManager;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (mvn test -Dtest=Start [-Dcalls=FILE]): launches the manifest's launcher activity under
 * Robolectric, then hands each line of the calls file (a method name, then optionally a space and
 * its parameters) to SDKManager.InVokeVoidMethod as the native game does. Log lines go to stdout.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		ShadowLog.stream = System.out;
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> main = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Robolectric.buildActivity(main, launch).setup();
		String calls = System.getProperty("calls");
		if (calls == null) {
			return;
		}
		for (String line : Files.readAllLines(Paths.get(calls))) {
			int space = line.indexOf(' ');
			SDKManager.InVokeVoidMethod(space < 0 ? line : line.substring(0, space), space < 0 ? null : line.substring(space + 1));
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
