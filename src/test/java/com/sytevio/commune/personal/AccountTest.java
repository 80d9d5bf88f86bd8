/*
 * Drives the personal tab and its account screens through Robolectric and checks what the user
 * sees and what reaches the test server. Each test starts MainActivity on the fourth tab with
 * startOnTab, taps views, and opens each launched screen with follow. It then checks toasts, the
 * requests the server recorded and the signed-in name from user(). loginAs sets the signed-in
 * state, and restart() clears memory so only stored login survives. Order matters: started and
 * follow take the next intent a screen launched, so each check must come right after the tap that
 * caused it.
 */
package com.sytevio.commune.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import com.sytevio.commune.activity.R;
import com.sytevio.commune.activity.bar.BarMyLettersActivity;
import com.sytevio.commune.activity.bar.BarMyPostActivity;
import com.sytevio.commune.activity.mall.ListProductActivity;
import com.sytevio.commune.activity.personal.AppsActivity;
import com.sytevio.commune.activity.personal.FeedbackActivity;
import com.sytevio.commune.activity.personal.LoginActivity;
import com.sytevio.commune.activity.personal.MyOrderActivity;
import com.sytevio.commune.activity.personal.ProductHistoryActivity;
import com.sytevio.commune.activity.personal.RegistActivity;
import com.sytevio.commune.activity.personal.SettingActivity;
import com.sytevio.commune.activity.personal.UpdatePasswordActivity;
import com.sytevio.commune.activity.personal.VerifyPhoneActivity;

import org.junit.Test;

/** Jobs 1-5: the personal tab, login, registration, phone verification, password change. */
public class AccountTest extends PersonalTestBase {

	/**
	 * Taps the first opens.length grid cells in order and checks where each one leads. A null
	 * entry means the cell must start a dial intent to the phone_number string rather than a
	 * screen. The grid must always hold nine cells. Each check takes that tap's intent, so the
	 * next tap is judged only by its own.
	 */
	private void assertGrid(View tab, Class<?>... opens) {
		GridView grid = (GridView) tab.findViewById(R.id.gridview);
		assertEquals(9, grid.getAdapter().getCount());
		for (int i = 0; i < opens.length; i++) {
			// Passes the laid-out child view and uses the position as the id.
			grid.performItemClick(grid.getChildAt(i), i, i);
			if (opens[i] == null) {
				// The dial intent names no component, so it is read straight from main's shadow
				// instead of through started.
				Intent dial = shadowOf(main).getNextStartedActivity();
				assertEquals(Intent.ACTION_DIAL, dial.getAction());
				assertEquals("tel:" + main.getString(R.string.phone_number), dial.getDataString());
			} else {
				Intent opened = started(main, opens[i]);
				// Cells 2 and 3 open list screens that are told which endpoint to load through the
				// url extra.
				if (i == 2)
					assertEquals("v3/productcollection/list.do", opened.getStringExtra("url"));
				if (i == 3)
					assertEquals("v3/product/viewlog.do", opened.getStringExtra("url"));
			}
		}
	}

	@Test
	public void personalTabHeaderGridAndSettings() {
		View tab = startOnTab(R.id.tab_rb_4);
		// Signed out, the header shows the login prompt, and tapping it opens LoginActivity.
		assertEquals(main.getString(R.string.login_info), text(main, R.id.username));
		click(main, R.id.login);
		started(main, LoginActivity.class);
		// Signed out, cells 1, 6 and 7 lead to LoginActivity. Signed in, they open
		// VerifyPhoneActivity and the two bar screens.
		assertGrid(tab, MyOrderActivity.class, LoginActivity.class, ListProductActivity.class,
				ProductHistoryActivity.class, FeedbackActivity.class, null, LoginActivity.class,
				LoginActivity.class, AppsActivity.class);
		click(main, R.id.but_more);
		started(main, SettingActivity.class);

		// The user is set after the tab was built, so pause and resume are needed for the header
		// to redraw. idle then runs the posted work.
		loginAs("2", "bob");
		mainController.pause().resume();
		idle();
		assertEquals("bob", text(main, R.id.username));
		// The avatar follows the user's sex: this user gets sex_boy, and the user in the login
		// test gets sex_girl.
		assertEquals(R.drawable.sex_boy, shadowOf(((ImageView) main.findViewById(R.id.userimage)).getDrawable()).getCreatedFromResId());
		click(main, R.id.login);
		// getNextStartedActivity returns null when the tap launched nothing.
		assertNull("signed in, the header opens nothing", shadowOf(main).getNextStartedActivity());
		assertGrid(tab, MyOrderActivity.class, VerifyPhoneActivity.class, ListProductActivity.class,
				ProductHistoryActivity.class, FeedbackActivity.class, null, BarMyPostActivity.class,
				BarMyLettersActivity.class, AppsActivity.class);
	}

	@Test
	public void loginRefusesThenSignsInAndSurvivesRestart() {
		startOnTab(R.id.tab_rb_4);
		click(main, R.id.login);
		LoginActivity login = follow(main, LoginActivity.class);
		click(login, R.id.login);
		// Empty fields are refused locally by a toast, before any request is made.
		waitToast(login.getString(R.string.regist_user_isempty));
		type(login, R.id.username, "alice");
		type(login, R.id.password, "wrong");
		click(login, R.id.login);
		waitToast("用户名或密码错误");
		// A wrong password is sent exactly once and refused by the server. No user is set, and the
		// screen stays open.
		assertEquals(1, server.requestsTo("v3/malluser/login.do").size());
		assertNull(user());
		assertFalse(login.isFinishing());

		EditText password = (EditText) login.findViewById(R.id.password);
		// The checkbox switches the password field between shown and masked, and a second tap
		// restores masking.
		click(login, R.id.checkbox);
		assertTrue(password.getTransformationMethod() instanceof HideReturnsTransformationMethod);
		click(login, R.id.checkbox);
		assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);

		click(login, R.id.regist);
		// Taking the RegistActivity intent here keeps it from being mistaken later for what the
		// successful login started.
		started(login, RegistActivity.class);

		type(login, R.id.password, "123456");
		click(login, R.id.login);
		// The login request is asynchronous, so the test polls until the screen finishes.
		waitFor("login", login::isFinishing);
		waitToast(login.getString(R.string.login_success));
		assertEquals("alice", user());
		// restart drops the in-memory user and reruns onCreate. The name still being there
		// afterwards proves the login was stored.
		restart();
		assertEquals("alice", user());
		mainController.pause().resume();
		idle();
		assertEquals("alice", text(main, R.id.username));
		assertEquals(R.drawable.sex_girl, shadowOf(((ImageView) main.findViewById(R.id.userimage)).getDrawable()).getCreatedFromResId());
	}

	@Test
	public void registrationRefusesBeforeSendingThenSignsInOnce() {
		startOnTab(R.id.tab_rb_4);
		click(main, R.id.login);
		LoginActivity login = follow(main, LoginActivity.class);
		click(login, R.id.regist);
		RegistActivity regist = follow(login, RegistActivity.class);
		// Each failed local check has its own toast, in this order: empty user, empty password,
		// passwords differ, agreement not accepted. None of them sends a request.
		click(regist, R.id.regist);
		waitToast(regist.getString(R.string.regist_user_isempty));
		type(regist, R.id.username, "gina");
		click(regist, R.id.regist);
		waitToast(regist.getString(R.string.regist_password_isempty));
		type(regist, R.id.password, "pw1");
		type(regist, R.id.password2, "pw2");
		click(regist, R.id.regist);
		waitToast(regist.getString(R.string.regist_password_check_same));
		type(regist, R.id.password2, "pw1");
		click(regist, R.id.regist);
		waitToast(regist.getString(R.string.regist_agreement));
		assertTrue("nothing sent before the checks pass", server.requestsTo("v3/malluser/register.do").isEmpty());

		// radio2 picks the sex that is sent as "1", and checkbox2 accepts the agreement. Only with
		// both does the request go out.
		click(regist, R.id.radio2);
		click(regist, R.id.checkbox2);
		click(regist, R.id.regist);
		waitFor("registration", regist::isFinishing);
		waitToast(regist.getString(R.string.regist_success));
		assertEquals("1", server.requestsTo("v3/malluser/register.do").get(0).get("sex"));
		// A successful registration also signs the new user in and stores them, as the name
		// surviving restart shows.
		restart();
		assertEquals("gina", user());

		// The login screen is still alive behind the finished registration. Registering the same
		// name again is refused by the server, and the screen stays open.
		click(login, R.id.regist);
		RegistActivity again = follow(login, RegistActivity.class);
		type(again, R.id.username, "gina");
		type(again, R.id.password, "x");
		type(again, R.id.password2, "x");
		click(again, R.id.checkbox2);
		click(again, R.id.regist);
		waitToast("用户名已被注册");
		assertFalse(again.isFinishing());
	}

	@Test
	public void verifyPhoneSendsCodeRefusesWrongOneAcceptsRight() {
		loginAs("2", "bob");
		GridView grid = (GridView) startOnTab(R.id.tab_rb_4).findViewById(R.id.gridview);
		// Cell 1 leads to phone verification only when signed in, which is why loginAs runs before
		// the tab starts.
		grid.performItemClick(null, 1, 1);
		VerifyPhoneActivity verify = follow(main, VerifyPhoneActivity.class);
		// A five-digit number is refused by the format check before any code is sent.
		type(verify, R.id.edit_phone, "12345");
		click(verify, R.id.but1);
		waitToast("手机号码格式不正确");
		type(verify, R.id.edit_phone, "13900001111");
		click(verify, R.id.but1);
		waitToast("发送成功,请接收验证码");
		// The wrong guess is chosen so it always differs from the issued code. For example, it is
		// "111111" when the code is "000000", and "000000" otherwise.
		String code = server.verifyCode("2");
		type(verify, R.id.edit_code, code.equals("000000") ? "111111" : "000000");
		click(verify, R.id.but2);
		waitToast("验证码错误");
		assertFalse(verify.isFinishing());
		type(verify, R.id.edit_code, code);
		click(verify, R.id.but2);
		waitFor("verified", verify::isFinishing);
		waitToast("验证成功");
	}

	@Test
	public void updatePasswordFromSettingsThenNewPasswordLogsIn() {
		startOnTab(R.id.tab_rb_4);
		click(main, R.id.but_more);
		SettingActivity settings = follow(main, SettingActivity.class);
		// Signed out, but4 opens LoginActivity; once signed in, it opens UpdatePasswordActivity.
		click(settings, R.id.but4);
		started(settings, LoginActivity.class);

		loginAs("3", "carol");
		click(settings, R.id.but4);
		UpdatePasswordActivity update = follow(settings, UpdatePasswordActivity.class);
		type(update, R.id.password1, "000000");
		// The two new passwords are compared first, locally. Only once they match is the old
		// password checked by the server.
		type(update, R.id.password2, "newpw");
		type(update, R.id.password3, "other");
		click(update, R.id.submit);
		waitToast("两次新密码不一致");
		type(update, R.id.password3, "newpw");
		click(update, R.id.submit);
		waitToast("原密码错误");
		type(update, R.id.password1, "123456");
		click(update, R.id.submit);
		waitFor("password changed", update::isFinishing);
		waitToast("修改密码成功");

		// Clearing the user signs out in memory only, so but4 leads to login again. There the old
		// password is refused and only the new one signs in.
		com.sytevio.commune.activity.GlobalApplication.getInstance().setUser(null);
		click(settings, R.id.but4);
		LoginActivity login = follow(settings, LoginActivity.class);
		type(login, R.id.username, "carol");
		type(login, R.id.password, "123456");
		click(login, R.id.login);
		waitToast("用户名或密码错误");
		type(login, R.id.password, "newpw");
		click(login, R.id.login);
		waitFor("login", login::isFinishing);
		assertEquals("carol", user());
	}
}
