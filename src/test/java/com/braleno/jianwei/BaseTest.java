/*
 * Robolectric tests of the shared activity and fragment helpers, driven through VersionExplainAct
 * and a TitleFragment hosted in a plain FragmentActivity. Results are read through Robolectric
 * shadows: the latest dialog's tv_message text, the latest toast, and the started intents returned
 * by awaitStarted from the AppTest base. Most checks also assert whether the calling screen is
 * finishing. One test expects CustomApplication.close to finish a resumed activity at once but a
 * paused one only later, so it polls with await instead of asserting.
 */
package com.braleno.jianwei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braleno.jianwei.base.BaseFragment;
import com.braleno.jianwei.base.CustomApplication;
import com.braleno.jianwei.ui.me.AboutUsAct;
import com.braleno.jianwei.ui.me.VersionExplainAct;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class BaseTest extends AppTest {

	/**
	 * Minimal fragment whose view is the title_bar layout, so that initTitle, called on that view,
	 * can fill titleTv and titleLeftImg as baseFragmentHelpers asserts.
	 */
	public static class TitleFragment extends BaseFragment {
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
			return inflater.inflate(R.layout.title_bar, container, false);
		}
	}

	/**
	 * Reads tv_message from the most recently created dialog; with no dialog shown yet,
	 * getLatestDialog gives null and this throws a NullPointerException.
	 */
	private static String dialogText() {
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_message)).getText().toString();
	}

	@Test
	public void baseActivityHelpers() {
		VersionExplainAct act = Robolectric.setupActivity(VersionExplainAct.class);
		act.showProgreessDialog();
		assertEquals("数据加载中..", dialogText());
		act.dismissProgressDialog();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		act.showLongToast("长提示");
		assertEquals("长提示", ShadowToast.getTextOfLatestToast());
		Bundle bundle = new Bundle();
		bundle.putString("k", "v");
		// With true the caller must finish too, which the isFinishing check verifies; the extras
		// arrive nested under the "bundle" key of the started intent.
		act.turnToActivity(AboutUsAct.class, bundle, true);
		assertEquals("v", awaitStarted(AboutUsAct.class).getBundleExtra("bundle").getString("k"));
		assertTrue(act.isFinishing());

		// A fresh activity is needed because act is already finishing; clicking the title bar's
		// left image must finish this one too.
		VersionExplainAct other = Robolectric.setupActivity(VersionExplainAct.class);
		click(other, R.id.title_left_img);
		assertTrue(other.isFinishing());
	}

	@Test
	public void applicationClosesResumedAndBroadcastClosesTheRest() {
		VersionExplainAct resumed = Robolectric.setupActivity(VersionExplainAct.class);
		ActivityController<AboutUsAct> paused = Robolectric.buildActivity(AboutUsAct.class).setup().pause();
		// The resumed activity must be finishing right after close, but the paused one not yet, so
		// the last step polls until it is.
		CustomApplication.getInstance().close();
		assertTrue(resumed.isFinishing());
		assertFalse(paused.get().isFinishing());
		await(() -> paused.get().isFinishing());
	}

	@Test
	public void backKeyDismissesHintDialog() {
		VersionExplainAct act = Robolectric.setupActivity(VersionExplainAct.class);
		act.showProgreessDialog("提交中..");
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("提交中..", dialogText());
		// The key goes straight to the dialog rather than the activity, so only the dialog's own
		// back handling is tested.
		dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(dialog.isShowing());
	}

	@Test
	public void baseFragmentHelpers() {
		FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
		TitleFragment fragment = new TitleFragment();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
		// Runs the add at once so the fragment has a view before initTitle reads getView.
		host.getSupportFragmentManager().executePendingTransactions();
		fragment.initTitle(fragment.getView());
		assertNotNull(fragment.titleTv);
		assertNotNull(fragment.titleLeftImg);
		fragment.show("片段提示");
		assertEquals("片段提示", ShadowToast.getTextOfLatestToast());
		fragment.showProgreessDialog(host);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		fragment.dismissProgressDialog();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// With false the host must stay alive; only the second, bundled call passes true and makes
		// the host finish.
		fragment.turnToActivity(AboutUsAct.class, false);
		awaitStarted(AboutUsAct.class);
		assertFalse(host.isFinishing());
		Bundle bundle = new Bundle();
		bundle.putString("k", "v");
		fragment.turnToActivity(AboutUsAct.class, bundle, true);
		assertEquals("v", shadowOf(host).getNextStartedActivity().getBundleExtra("bundle").getString("k"));
		assertTrue(host.isFinishing());
	}
}
