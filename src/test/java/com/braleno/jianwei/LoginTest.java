/*
 * Robolectric tests of the login screen against the in-process StubServer held in the AppTest
 * base's server field. They cover the empty-field checks and a good login that opens MainActivity
 * and stores the user and password in ServerConfig. They also cover the captcha that the stub
 * starts to require after the third wrong password in a row, auto-login after logIn, and the
 * server-address dialog. The rest cover the config fetches done by MainActivity and the toasts for
 * an empty reply or a request signed with another secret.
 */
package com.braleno.jianwei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ImageView;

import com.braleno.jianwei.base.CustomApplication;
import com.braleno.jianwei.base.ServerConfig;
import com.braleno.jianwei.db.DatabaseHelper;
import com.braleno.jianwei.ui.MainActivity;
import com.braleno.jianwei.ui.me.LoginAct;
import com.braleno.jianwei.ui.me.MeActivity;
import com.braleno.stub.StubServer;
import com.cdtv.protollib.util.MATool;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

public class LoginTest extends AppTest {

	private LoginAct openLogin() {
		LoginAct login = Robolectric.setupActivity(LoginAct.class);
		pointAtServer();
		return login;
	}

	/**
	 * Types both fields and clicks submit but leaves the captcha field as it was, which the
	 * captcha test relies on when it types the code first.
	 */
	private void submit(LoginAct login, String name, String pwd) {
		type(login, R.id.login_account_et, name);
		type(login, R.id.login_pwd_et, pwd);
		click(login, R.id.login_submit_tv);
	}

	@Test
	public void launcherOpensLoginForm() {
		Intent launch = CustomApplication.getInstance().getPackageManager()
				.getLaunchIntentForPackage("com.braleno.jianwei");
		LoginAct login = Robolectric.buildActivity(LoginAct.class, launch).setup().get();
		// The launcher intent must resolve to LoginAct, and the default base address is expected
		// to be HTTPS before any test points it elsewhere.
		assertEquals(LoginAct.class.getName(), launch.getComponent().getClassName());
		assertTrue(login.getApplication() instanceof CustomApplication);
		assertTrue(shown(login, R.id.login_account_et) && shown(login, R.id.login_pwd_et));
		assertEquals("登录", text(login, R.id.login_submit_tv));
		assertTrue(ServerConfig.getBaseIp().startsWith("https://"));
	}

	@Test
	public void goodAccountOpensMain() {
		LoginAct login = openLogin();
		// Empty fields are refused with a toast in order: the name is checked before the password.
		click(login, R.id.login_submit_tv);
		awaitToast("请先输入用户名");
		type(login, R.id.login_account_et, "zhangsan");
		click(login, R.id.login_submit_tv);
		awaitToast("请先输入密码");

		submit(login, "zhangsan", "123456");
		awaitStarted(MainActivity.class);
		assertTrue(login.isFinishing());
		assertEquals("张三", ServerConfig.getUserBean().getReal_name());
		assertEquals("123456", ServerConfig.getPwd());
		assertEquals("7_duke.db", DatabaseHelper.DATABASE_NAME);
	}

	@Test
	public void wrongPasswordShowsMessageThenCaptcha() {
		LoginAct login = openLogin();
		// The stub counts failures per name: failures one and two get result 0 with this message,
		// so no captcha row is shown yet.
		submit(login, "zhangsan", "bad");
		awaitToast("用户名或密码错误");
		assertFalse(shown(login, R.id.linearLayout_yzm));
		submit(login, "zhangsan", "bad");
		await(() -> server.captchas.isEmpty());
		// The third failure in a row makes the stub answer 1002 with a PNG captcha, which the
		// screen must show in linearLayout_yzm with an image.
		submit(login, "zhangsan", "bad");
		await(() -> shown(login, R.id.linearLayout_yzm));
		assertNotNull(((ImageView) login.findViewById(R.id.verification)).getDrawable());

		String oldCode = server.captchas.get("zhangsan");
		// While a captcha is waiting, even the right password fails if the captcha field is empty;
		// the stub then draws a new code, so the test waits for it to change before typing it.
		submit(login, "zhangsan", "123456");
		await(() -> !oldCode.equals(server.captchas.get("zhangsan")));
		type(login, R.id.login_yzm_et, server.captchas.get("zhangsan"));
		submit(login, "zhangsan", "123456");
		awaitStarted(MainActivity.class);
	}

	@Test
	public void savedAccountLogsInByItself() {
		// After logIn, a new LoginAct is expected to go on to MainActivity without any typing.
		logIn("zhangsan", "123456");
		Robolectric.setupActivity(LoginAct.class);
		awaitStarted(MainActivity.class);
	}

	@Test
	public void serverDialogSavesTheHost() throws Exception {
		LoginAct login = Robolectric.setupActivity(LoginAct.class);
		click(login, R.id.server_select);
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Confirming with an empty address must be refused; the same dialog is reused because only
		// a successful confirm dismisses it.
		dialog.findViewById(R.id.tv_confirm).performClick();
		awaitToast("请输入服务器地址");

		((android.widget.EditText) dialog.findViewById(R.id.et_server)).setText("127.0.0.1:" + server.port());
		dialog.findViewById(R.id.tv_confirm).performClick();
		awaitToast("服务器设置成功");
		assertEquals("http://127.0.0.1:" + server.port(), ServerConfig.getBaseIp());
		assertFalse(dialog.isShowing());

		// Port 0 gets a free port and the server is stopped at once, so that address refuses
		// connections and saving it must fail.
		StubServer gone = new StubServer(0);
		gone.stop();
		click(login, R.id.server_select);
		dialog = ShadowDialog.getLatestDialog();
		((android.widget.EditText) dialog.findViewById(R.id.et_server)).setText("127.0.0.1:" + gone.port());
		dialog.findViewById(R.id.tv_confirm).performClick();
		awaitToast("服务器设置失败");
	}

	@Test
	public void mainScreenFetchesConfigsAndShowsMe() {
		logIn("zhangsan", "123456");
		// Clearing both static configs makes the await below prove that MainActivity fetched them
		// afresh before moving on to MeActivity and finishing.
		CustomApplication.commonConfig = null;
		CustomApplication.ftpConfig = null;
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		awaitStarted(MeActivity.class);
		await(() -> CustomApplication.commonConfig != null && CustomApplication.ftpConfig != null);
		assertTrue(main.isFinishing());
		assertEquals("127.0.0.1", MATool.SERVER_IP);
		assertEquals("upload", CustomApplication.ftpConfig.getUsername());
		File cache = main.getCacheDir();
		await(() -> new File(cache, "common_config").exists() && new File(cache, "ftp_config").exists());
	}

	@Test
	public void emptyReplyShowsNetworkTip() {
		// The stub checks raw before the signature, so the login path gets an empty body instead
		// of its answer and no screen may start.
		server.raw.put("/api/user/login", "");
		LoginAct login = openLogin();
		submit(login, "zhangsan", "123456");
		awaitToast("网络异常");
		assertTrue(shadowOf(login).peekNextStartedActivity() == null);
	}

	@Test
	public void wrongFunkeyIsRefused() {
		// Changing astr makes the stub's MD5 of body plus secret differ from the funkey query the
		// app sends, so login gets result 0 with the signature error.
		server.data.put("astr", "another secret");
		LoginAct login = openLogin();
		submit(login, "zhangsan", "123456");
		awaitToast("签名错误");
		assertTrue(shadowOf(login).peekNextStartedActivity() == null);
	}
}
