/*
 * Robolectric tests of the two password screens against the stub server. FindPwdAct resets a
 * password with an SMS code that the stub records in smsCodes, and FixPwdAct changes it from the
 * old one. fill types values into the given fields in order and clicks tv_submit. The check-order
 * tests read the toast at once, so those toasts must come from the screens' own checks. A changed
 * password makes the stub stamp the user again, so one test also checks that the new token is
 * saved and accepted.
 */
package com.braleno.jianwei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.braleno.jianwei.base.ServerConfig;
import com.braleno.jianwei.http.UserController;
import com.braleno.jianwei.ui.me.FindPwdAct;
import com.braleno.jianwei.ui.me.FixPwdAct;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

public class PasswordTest extends AppTest {

	/**
	 * values must be at least as long as ids; extra values, such as the expected toast at the end
	 * of each case row, are ignored.
	 */
	private static void fill(android.app.Activity act, int[] ids, String... values) {
		for (int i = 0; i < ids.length; i++) {
			type(act, ids[i], values[i]);
		}
		click(act, R.id.tv_submit);
	}

	@Test
	public void findPasswordWithSmsCode() {
		pointAtServer();
		FindPwdAct find = Robolectric.setupActivity(FindPwdAct.class);
		type(find, R.id.et_tel, "13800000001");
		click(find, R.id.tv_getcode);
		awaitToast("验证码已发出，请等待验证码短信");
		int[] ids = { R.id.et_vertify_code, R.id.et_pwd, R.id.et_pwd_re };
		// A wrong code gets result 0; the real code is then read from smsCodes, and success means
		// the screen finishes and the new password logs in.
		fill(find, ids, "000000", "abcdef", "abcdef");
		awaitToast("验证码错误");
		fill(find, ids, server.smsCodes.get("13800000001"), "abcdef", "abcdef");
		await(find::isFinishing);
		logIn("zhangsan", "abcdef");
	}

	@Test
	public void findPasswordChecksInOrder() {
		pointAtServer();
		FindPwdAct find = Robolectric.setupActivity(FindPwdAct.class);
		click(find, R.id.tv_getcode);
		assertEquals("请先输入手机号", ShadowToast.getTextOfLatestToast());
		int[] ids = { R.id.et_tel, R.id.et_vertify_code, R.id.et_pwd, R.id.et_pwd_re };
		// Each row is phone, code, password, repeat and expected toast, with one field wrong per
		// row in the screen's check order: a one-space password counts as empty, five characters
		// are too short, and a trailing space makes the repeat differ.
		String[][] cases = { { "", "1", "abcdef", "abcdef", "请输入手机号码" },
				{ "139", "", "abcdef", "abcdef", "请先获取验证码" }, { "139", "1", " ", "", "请先输入密码" },
				{ "139", "1", "abcde", "abcde", "密码不能少于6个字符" },
				{ "139", "1", "abcdef", "abcdef ", "两次密码输入不一致" } };
		for (String[] c : cases) {
			fill(find, ids, c);
			assertEquals(c[4], ShadowToast.getTextOfLatestToast());
		}
		// No row reached the server, since no code was recorded; an unknown number then gets the
		// stub's not-registered reply.
		assertTrue(server.smsCodes.isEmpty());
		type(find, R.id.et_tel, "13900000000");
		click(find, R.id.tv_getcode);
		awaitToast("该手机号未注册");
	}

	@Test
	public void codeButtonCountsDown() {
		pointAtServer();
		FindPwdAct find = Robolectric.setupActivity(FindPwdAct.class);
		type(find, R.id.et_tel, "13800000001");
		click(find, R.id.tv_getcode);
		awaitToast("验证码已发出，请等待验证码短信");
		String code = server.smsCodes.get("13800000001");
		// Advancing the main looper's clock drives the countdown: at 1 s it reads 59, and a click
		// then must not send a new code. At 59 s it reads 1, and at 60 s the label and hint colour
		// are back.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("59秒重新获取验证码", text(find, R.id.tv_getcode));
		click(find, R.id.tv_getcode);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(58));
		assertEquals("1秒重新获取验证码", text(find, R.id.tv_getcode));
		assertEquals(code, server.smsCodes.get("13800000001"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("获取验证码", text(find, R.id.tv_getcode));
		assertEquals(find.getResources().getColor(R.color.textcolor_jianwei_hint),
				((TextView) find.findViewById(R.id.tv_getcode)).getCurrentTextColor());
	}

	@Test
	public void changePasswordStoresTheNewToken() {
		logIn("zhangsan", "123456");
		// Kept to show that the change saves a new token; the stub stamps a new timestamp on a
		// successful change.
		String oldAuth = ServerConfig.getUserBean().getOpAuth();
		FixPwdAct fix = Robolectric.setupActivity(FixPwdAct.class);
		int[] ids = { R.id.et_pwd_old, R.id.et_pwd, R.id.et_pwd_re };
		fill(fix, ids, "wrong", "abcdef", "abcdef");
		awaitToast("原密码错误");
		fill(fix, ids, "123456", "abcdef", "abcdef");
		await(fix::isFinishing);
		assertNotEquals(oldAuth, ServerConfig.getUserBean().getOpAuth());

		// A direct requestCommonConfig call with the saved user is expected to answer arg1 1,
		// which needs the stored token to match the stub's new stamp.
		AtomicInteger reply = new AtomicInteger();
		Handler handler = new Handler(Looper.getMainLooper()) {
			public void handleMessage(android.os.Message msg) {
				reply.set(msg.arg1);
			}
		};
		UserController.getInstance().requestCommonConfig(handler, fix);
		await(() -> reply.get() == 1);
	}

	@Test
	public void changePasswordFailuresAreShown() {
		logIn("zhangsan", "123456");
		FixPwdAct fix = Robolectric.setupActivity(FixPwdAct.class);
		int[] ids = { R.id.et_pwd_old, R.id.et_pwd, R.id.et_pwd_re };
		// The first pass gets a non-JSON body and the second finds the server stopped; both must
		// show the failure toast and leave the screen open.
		server.raw.put("/api/user/changepasswordbyold", "<html>");
		for (int i = 0; i < 2; i++) {
			fill(fix, ids, "123456", "abcdef", "abcdef");
			awaitToast("修改失败");
			ShadowToast.reset();
			server.stop();
		}
		assertFalse(fix.isFinishing());
	}

	@Test
	public void changePasswordChecksInOrder() {
		FixPwdAct fix = Robolectric.setupActivity(FixPwdAct.class);
		int[] ids = { R.id.et_pwd_old, R.id.et_pwd, R.id.et_pwd_re };
		// Each row is old, new, repeat and expected toast, one wrong field per row in check order;
		// no login is needed since the toast is read at once.
		String[][] cases = { { "", "abcdef", "abcdef", "请输入原密码" }, { "1", "", "", "请先输入新密码" },
				{ "1", "abcde", "abcde", "新密码不能少于6个字符" }, { "1", "abcdef", "abcdeg", "两次密码输入不一致" } };
		for (String[] c : cases) {
			fill(fix, ids, c);
			assertEquals(c[3], ShadowToast.getTextOfLatestToast());
		}
	}
}
