/*
 * Robolectric tests of the notice list GongGaoAct and its detail screen against the stub server,
 * which sorts notices by notice_addtime newest first and cuts them into pages by page and
 * pagesize. The list is a PullToRefreshListView whose inner ListView wraps the data adapter in a
 * HeaderViewListAdapter, so notices unwraps it to count rows. open logs in and waits for a given
 * row count, and for an empty list also for the img_default placeholder.
 */
package com.braleno.jianwei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.braleno.jianwei.base.ServerConfig;
import com.braleno.jianwei.model.GonggaoBean;
import com.braleno.jianwei.model.UserInfo;
import com.braleno.jianwei.ui.me.GongGaoAct;
import com.braleno.jianwei.ui.me.GongGaoDetailAct;
import com.braleno.jianwei.ui.me.LoginAct;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class NoticeTest extends AppTest {

	private PullToRefreshListView list(GongGaoAct act) {
		return (PullToRefreshListView) act.findViewById(R.id.listview);
	}

	private ListAdapter notices(GongGaoAct act) {
		return ((HeaderViewListAdapter) list(act).getRefreshableView().getAdapter()).getWrappedAdapter();
	}

	private GongGaoAct open(int rows) {
		logIn("zhangsan", "123456");
		GongGaoAct act = Robolectric.setupActivity(GongGaoAct.class);
		// With rows of 0 the count alone could hold before any reply, so the placeholder must also
		// be shown.
		await(() -> notices(act).getCount() == rows && (rows > 0 || shown(act, R.id.img_default)));
		return act;
	}

	@Test
	public void listShowsFirstPageNewestFirst() {
		GongGaoAct act = open(20);
		assertEquals("第25号公告", ((GonggaoBean) notices(act).getItem(0)).getNotice_title());
		assertFalse(shown(act, R.id.img_default));
	}

	@Test
	public void pullUpAppendsAndPullDownReloads() {
		GongGaoAct act = open(20);
		// Page one held 20, so pulling up appends the remaining 5 of 25, and pulling down reloads
		// page one alone, back to 20, newest first.
		act.onPullUpToRefresh(list(act));
		await(() -> notices(act).getCount() == 25);
		act.onPullDownToRefresh(list(act));
		await(() -> notices(act).getCount() == 20);
		assertEquals("第25号公告", ((GonggaoBean) notices(act).getItem(0)).getNotice_title());
	}

	@Test
	public void noNoticesShowsPlaceholder() {
		server.data.getJSONArray("notices").clear();
		open(0);
	}

	@Test
	public void staleTokenEndsSession() {
		// Logging in twice stamps a newer timestamp on the stub's user; the older UserInfo then
		// carries a token that matches no user, so the stub answers 1005 and the app must clear
		// the session and return to login.
		logIn("zhangsan", "123456");
		UserInfo older = ServerConfig.getUserBean();
		logIn("zhangsan", "123456");
		ServerConfig.saveUserBean(older);
		Robolectric.setupActivity(GongGaoAct.class);
		awaitToast("您的账户在其他机子上登录了，请重新登录");
		awaitStarted(LoginAct.class);
		assertNull(ServerConfig.getUserBean());
		assertEquals("", ServerConfig.getPwd());
	}

	@Test
	public void tapOpensDetail() {
		GongGaoAct act = open(20);
		ListView view = list(act).getRefreshableView();
		// With one header row before the data, position 2 is the second notice, number 24.
		view.performItemClick(null, 2, 2);
		Intent intent = awaitStarted(GongGaoDetailAct.class);
		GongGaoDetailAct detail = Robolectric.buildActivity(GongGaoDetailAct.class, intent).setup().get();
		assertEquals("第24号公告", text(detail, R.id.tv_title));
		assertEquals("第24号公告的内容。", text(detail, R.id.tv_detail));
		assertTrue(text(detail, R.id.tv_time).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
	}
}
