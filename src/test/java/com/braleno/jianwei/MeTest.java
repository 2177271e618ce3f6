/*
 * Robolectric tests of MeActivity and the draft box, after logIn against the stub server.
 * saveDrafts writes rows straight into the app's SQLite table "aticle", which the screens then
 * read back. The tests check the user fields and draft count shown, that the push switch is kept,
 * that each row opens its screen while MeActivity stays open, and logout with its confirm dialog.
 * A failed logout, from a bad reply or no server, must keep the session.
 */
package com.braleno.jianwei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ToggleButton;

import com.braleno.jianwei.base.CustomApplication;
import com.braleno.jianwei.base.ServerConfig;
import com.braleno.jianwei.db.DatabaseHelper;
import com.braleno.jianwei.ui.edit.DraftActivity;
import com.braleno.jianwei.ui.me.AboutUsAct;
import com.braleno.jianwei.ui.me.FixPwdAct;
import com.braleno.jianwei.ui.me.GongGaoAct;
import com.braleno.jianwei.ui.me.LoginAct;
import com.braleno.jianwei.ui.me.MeActivity;
import com.braleno.jianwei.ui.me.WebViewAct;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MeTest extends AppTest {

	/**
	 * Inserts one row per title through the app's DatabaseHelper singleton with only the title
	 * column set; with no titles it inserts nothing.
	 */
	private void saveDrafts(String... titles) {
		for (String title : titles) {
			ContentValues row = new ContentValues();
			row.put("title", title);
			DatabaseHelper.getInstance(CustomApplication.getInstance()).getWritableDatabase().insert("aticle", null, row);
		}
	}

	@Test
	public void meShowsUserAndDraftCount() {
		logIn("zhangsan", "123456");
		saveDrafts("采访稿", "图片稿");
		MeActivity me = Robolectric.setupActivity(MeActivity.class);
		assertEquals("张三", text(me, R.id.user_name));
		assertEquals("记者", text(me, R.id.position_name));
		assertEquals("新闻频道", text(me, R.id.channel_name));
		// Two drafts were saved above, so the count reads 2.
		assertEquals("2", text(me, R.id.count));
		assertNotNull(((ImageView) me.findViewById(R.id.head_photo_bg)).getDrawable());
	}

	@Test
	public void pushSwitchIsKept() {
		logIn("zhangsan", "123456");
		MeActivity me = Robolectric.setupActivity(MeActivity.class);
		ToggleButton box = (ToggleButton) me.findViewById(R.id.cbox_recive_msg);
		// The switch starts on; one click turns it off, and a second MeActivity must read the
		// stored value and show it off.
		assertTrue(box.isChecked());
		box.performClick();
		assertFalse(CustomApplication.getMsgEnable());
		me = Robolectric.setupActivity(MeActivity.class);
		assertFalse(((ToggleButton) me.findViewById(R.id.cbox_recive_msg)).isChecked());
	}

	@Test
	public void rowsOpenTheirScreens() {
		logIn("zhangsan", "123456");
		MeActivity me = Robolectric.setupActivity(MeActivity.class);
		// Parallel arrays: a click on rows[i] must start screens[i], and after all five starts
		// MeActivity must still be open.
		int[] rows = { R.id.drafts, R.id.gonggao, R.id.changePassword, R.id.about, R.id.help };
		Class<?>[] screens = { DraftActivity.class, GongGaoAct.class, FixPwdAct.class, AboutUsAct.class, WebViewAct.class };
		for (int i = 0; i < rows.length; i++) {
			click(me, rows[i]);
			awaitStarted(screens[i]);
		}
		assertFalse(me.isFinishing());
	}

	@Test
	public void logOutClosesEveryScreen() {
		logIn("zhangsan", "123456");
		// A second activity is left paused and stopped, so logout must also reach screens not in
		// front, which the poll at the end checks.
		ActivityController<AboutUsAct> behind = Robolectric.buildActivity(AboutUsAct.class).setup().pause().stop();
		MeActivity me = Robolectric.setupActivity(MeActivity.class);
		click(me, R.id.tv_logout);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertNotNull(ServerConfig.getUserBean());

		click(me, R.id.tv_logout);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		awaitStarted(LoginAct.class);
		assertNull(ServerConfig.getUserBean());
		assertEquals("", ServerConfig.getPwd());
		assertTrue(me.isFinishing());
		await(() -> behind.get().isFinishing());
	}

	@Test
	public void logOutFailureShowsNetworkTip() {
		logIn("zhangsan", "123456");
		MeActivity me = Robolectric.setupActivity(MeActivity.class);
		server.raw.put("/api/user/logout", "");
		// The first pass gets an empty body for logout and the second finds the server stopped;
		// both must show the network toast and keep the user.
		for (int i = 0; i < 2; i++) {
			click(me, R.id.tv_logout);
			((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			awaitToast(me.getString(R.string.tip_network_exception));
			// Clears recorded toasts so the second pass cannot match the first pass's toast.
			ShadowToast.reset();
			server.stop();
		}
		assertNotNull(ServerConfig.getUserBean());
	}

	@Test
	public void draftsBoxListsTitles() {
		saveDrafts("采访稿", "图片稿");
		DraftActivity drafts = Robolectric.setupActivity(DraftActivity.class);
		assertEquals("草稿箱", text(drafts, R.id.title_tv));
		ListView list = (ListView) drafts.findViewById(R.id.listview);
		assertEquals(2, list.getAdapter().getCount());
		// The row inserted last is expected first, and items are the plain title strings.
		assertEquals("图片稿", list.getAdapter().getItem(0));
	}
}
