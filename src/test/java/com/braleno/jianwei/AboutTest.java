/*
 * Robolectric tests of the About and version screens and of the update check, run against the
 * server that AppTest starts. They check the version text and that two rows open WebViewAct with
 * the expected title and page. They also check that a newer server version shows the update
 * dialog, downloads the file and starts the installer, that an equal version shows the
 * newest-version toast, and that a stopped server shows the network error toast.
 */
package com.braleno.jianwei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebView;

import com.braleno.jianwei.base.CommonData;
import com.braleno.jianwei.base.CustomApplication;
import com.braleno.jianwei.ui.me.AboutUsAct;
import com.braleno.jianwei.ui.me.VersionExplainAct;
import com.braleno.jianwei.ui.me.WebViewAct;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

public class AboutTest extends AppTest {

	@Test
	public void aboutAndVersionScreensShowVersion() {
		// Both screens show the installed version name with two spaces before the v.
		assertEquals("版本号  v1.0", text(Robolectric.setupActivity(AboutUsAct.class), R.id.tv_version_code));
		assertEquals("版本号  v1.0", text(Robolectric.setupActivity(VersionExplainAct.class), R.id.tv_version_code));
	}

	@Test
	public void rowsOpenWebPages() {
		AboutUsAct about = Robolectric.setupActivity(AboutUsAct.class);
		click(about, R.id.tv_feedback);
		// Takes the first started intent so that the next awaitStarted sees the intent from the
		// version row.
		awaitStarted(WebViewAct.class);
		click(about, R.id.tv_version_explian);
		Intent intent = awaitStarted(WebViewAct.class);
		WebViewAct web = Robolectric.buildActivity(WebViewAct.class, intent).setup().get();
		assertEquals("版本说明", text(web, R.id.title_tv));
		assertEquals("http://www.station.example/list-1732-1.html",
				shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
	}

	@Test
	public void newerVersionDownloadsAndInstalls() throws Exception {
		pointAtServer();
		// IS_UPDATE is static and would carry over from an earlier test, so it is reset first.
		CommonData.IS_UPDATE = false;
		AboutUsAct about = Robolectric.setupActivity(AboutUsAct.class);
		click(about, R.id.tv_update);
		await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
		assertTrue(CommonData.IS_UPDATE);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("发现新版本 v1.1", shadowOf(dialog).getTitle().toString());
		assertEquals("修复已知问题", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		await(() -> shadowOf(CustomApplication.getInstance()).peekNextStartedActivity() != null);
		Intent install = shadowOf(CustomApplication.getInstance()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// Reads the file named in the install intent's uri to show that the download wrote the
		// bytes the server sent.
		assertEquals("stand-in apk bytes", new String(Files.readAllBytes(new File(install.getData().getPath()).toPath())));
	}

	@Test
	public void sameVersionSaysNewestAndNoServerSaysNetwork() {
		pointAtServer();
		// A version_code of 1 is not above the installed build, so the check ends with the
		// newest-version toast and no dialog.
		server.data.getJSONObject("version").put("version_code", 1);
		AboutUsAct about = Robolectric.setupActivity(AboutUsAct.class);
		click(about, R.id.tv_update);
		awaitToast("当前已是最新版本");
		assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
		// With the server stopped the request fails, onPostExecute receives null, and the network
		// error toast appears.
		server.stop();
		click(about, R.id.tv_update);
		awaitToast(about.getString(R.string.tip_network_exception));
	}
}
