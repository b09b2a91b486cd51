package com.galvitro.me.callhistory;

import static com.galvitro.me.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.galvitro.me.Accounts;
import com.galvitro.me.AirmobileHistoryValidationLogin;
import com.galvitro.me.NavigationUtils;
import com.galvitro.me.Preferences;
import com.galvitro.me.calendar.ChangePasswordScreen;
import com.galvitro.me.calendar.GetMailScreen;
import com.galvitro.me.core.User;
import com.galvitro.me.ws.WebServices;
import com.galvitro.util.Util;
import com.solvoto.me.R;

@RunWith(RobolectricTestRunner.class)
public class CallHistoryTest {

	Context ctx;
	User me;

	@Before
	public void setUp() throws Exception {
		ctx = RuntimeEnvironment.getApplication();
		me = Accounts.signIn(ctx, "Gus");
	}

	static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	static String message() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	GetMailScreen airMobile() {
		return Robolectric.buildActivity(GetMailScreen.class, new Intent(ctx, GetMailScreen.class)).setup().get();
	}

	static void tab(GetMailScreen mail, int position) {
		((ViewGroup) mail.findViewById(R.id.tabs)).getChildAt(position).performClick();
	}

	@Test
	public void guestLoginListsTheServersCallHistoryAndDials() throws Exception {
		new WebServices(ctx).userCallDetails(me.getUserid(),
				"[{\"name\":\"Eve\",\"number\":\"+1-555-0303\",\"time\":\"05 Mar 2015 10:15\",\"call_type\":3,\"duration\":30}]");
		GetMailScreen mail = airMobile();
		mail.getSupportActionBar().getCustomView().findViewById(R.id.over_image1).performClick();
		PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
		shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(NavigationUtils.sCallHistoryValidationApp));
		AutencationCallHistoryList login = Robolectric.buildActivity(AutencationCallHistoryList.class,
				shadowOf(mail).getNextStartedActivity()).setup().get();
		type(login, R.id.login_email, me.getEmail());
		type(login, R.id.login_password, "wrong");
		login.findViewById(R.id.login_button).performClick();
		waitFor(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		assertEquals("Wrong e-mail, mobile number or password", message());
		assertFalse(login.isFinishing());

		type(login, R.id.login_password, Accounts.PASSWORD);
		login.findViewById(R.id.login_button).performClick();
		waitFor(login::isFinishing);
		Intent started = shadowOf(login).getNextStartedActivity();
		assertEquals(me.getUserid(), started.getIntExtra("user_id", -1));
		GetCallHistoryList list = Robolectric.buildActivity(GetCallHistoryList.class, started).setup().get();
		waitFor(() -> list.mFavWSCallList.size() == 1);
		ListView lv = (ListView) list.findViewById(R.id.commutelv);
		shadowOf(lv).populateItems();
		View eve = lv.getChildAt(0);
		assertEquals("Eve", ((TextView) eve.findViewById(R.id.caller_name)).getText().toString());
		assertEquals("Time: 05 Mar 2015 10:15", ((TextView) eve.findViewById(R.id.calltime)).getText().toString());
		eve.performClick();
		Intent dial = shadowOf(list).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:+1-555-0303", dial.getDataString());
	}

	@Test
	public void noCallHistoryIsToldInAToast() throws Exception {
		Intent intent = new Intent(ctx, GetCallHistoryList.class);
		intent.putExtra("auth_key", new Preferences(ctx, ctx.getPackageName()).getValueFromPreference("auth_key", ""));
		intent.putExtra("user_id", me.getUserid());
		GetCallHistoryList list = Robolectric.buildActivity(GetCallHistoryList.class, intent).setup().get();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("Soryy,You dont have any call history", ShadowToast.getTextOfLatestToast());
		assertEquals(0, list.mFavWSCallList.size());
	}

	@Test
	public void aRecycledRowOfAnOutgoingCallDropsTheMissedCallIcon() throws Exception {
		new WebServices(ctx).userCallDetails(me.getUserid(), "[{\"name\":\"Eve\",\"number\":\"1\",\"time\":\"05 Mar 2015 10:15\",\"call_type\":3},"
				+ "{\"name\":\"Max\",\"number\":\"2\",\"time\":\"05 Mar 2015 10:20\",\"call_type\":2}]");
		Intent intent = new Intent(ctx, GetCallHistoryList.class).putExtra("user_id", me.getUserid())
				.putExtra("auth_key", new Preferences(ctx, ctx.getPackageName()).getValueFromPreference("auth_key", ""));
		GetCallHistoryList list = Robolectric.buildActivity(GetCallHistoryList.class, intent).setup().get();
		waitFor(() -> list.mFavWSCallList.size() == 2);
		ListView lv = (ListView) list.findViewById(R.id.commutelv);
		View max = lv.getAdapter().getView(1, lv.getAdapter().getView(0, null, lv), lv);
		assertNull(((ImageView) max.findViewById(R.id.mycalltype)).getBackground());
	}

	@Test
	public void aRefusedHistoryRequestClosesTheWaitAndSaysSo() throws Exception {
		Intent intent = new Intent(ctx, GetCallHistoryList.class).putExtra("auth_key", "expired").putExtra("user_id", me.getUserid());
		Robolectric.buildActivity(GetCallHistoryList.class, intent).setup();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("Unable to load call history, please try again", ShadowToast.getTextOfLatestToast());
		assertFalse(Util.progressDialog.isShowing());
	}

	@Test
	public void theHistoryTabAsksThePasswordUntilItIsGivenAndOffersForgotPassword() throws Exception {
		GetMailScreen mail = airMobile();
		tab(mail, 2);
		Intent asked = shadowOf(mail).getNextStartedActivity();
		assertEquals(AirmobileHistoryValidationLogin.class.getName(), asked.getComponent().getClassName());
		AirmobileHistoryValidationLogin check = Robolectric.buildActivity(AirmobileHistoryValidationLogin.class, asked).setup().get();
		check.findViewById(R.id.forgot_password).performClick();
		Dialog forgot = ShadowDialog.getLatestDialog();
		((EditText) forgot.findViewById(R.id.phone_et)).setText(me.getPhone());
		forgot.findViewById(R.id.positive_b).performClick();
		waitFor(() -> shadowOf(check).peekNextStartedActivity() != null);
		assertEquals(ChangePasswordScreen.class.getName(), shadowOf(check).getNextStartedActivity().getComponent().getClassName());

		type(check, R.id.login_password, Accounts.PASSWORD);
		check.findViewById(R.id.submit_button).performClick();
		waitFor(check::isFinishing);
		tab(mail, 0);
		tab(mail, 2);
		assertNull(shadowOf(mail).getNextStartedActivity()); // not asked again
	}
}
