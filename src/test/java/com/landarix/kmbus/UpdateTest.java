/*
 * Starts the app against a server that publishes a build file with version code 2, so the start-up
 * check offers an update. The test accepts the offer, waits for the progress dialog, and then
 * checks the installer intent it ends with. That intent must point at a file byte-identical to the
 * published build, and the progress bar must read 100.
 */
package com.landarix.kmbus;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ProgressBar;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;

/** The start-up update check against the stand-in publishing a newer build. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
	/**
	 * The server serves this file as the newer build.
	 */
	private static final File BUILD = new File("target/kmbus.ap_");
	@ClassRule
	public static final ExternalResource SERVER = Run.server("--apk", BUILD.getPath(), "--version-code", "2");

	@Test
	public void newerVersionIsOfferedDownloadedAndHandedToTheInstaller() throws Exception {
		Run.start();
		// The check runs in the background, so the test polls until the notice dialog appears.
		Run.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("软件更新", shadowOf(notice).getTitle());
		notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The download dialog replaces the notice, so the test waits for a dialog that is a
		// different object.
		Run.await(() -> ShadowAlertDialog.getLatestAlertDialog() != notice);
		AlertDialog download = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("正在更新", shadowOf(download).getTitle());
		// The installer is started only after the download ends.
		Run.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The downloaded file must match the served build byte for byte.
		assertArrayEquals(Files.readAllBytes(BUILD.toPath()), Files.readAllBytes(new File(install.getData().getPath()).toPath()));
		assertEquals(100, ((ProgressBar) download.findViewById(R.id.update_progress)).getProgress());
	}
}
