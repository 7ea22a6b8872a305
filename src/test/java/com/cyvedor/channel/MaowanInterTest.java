/*
 * Drives the channel manager through the calls the Lua layer makes. It checks, through the stub
 * logs, what reaches the U8 platform stub and which Lua texts reach function 4, which
 * initAndListen registers first.
 */
package com.cyvedor.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.cyvedor.xiyou.GameTest;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class MaowanInterTest extends GameTest {

	/**
	 * These are given in this order to each role call; the expected log reads index 0 as roleID, 1
	 * as roleName, 2 as roleLevel, 4 as moneyNum and 5 as roleCreateTime.
	 */
	private static final String[] ROLE = { "r1", "Monkey", "12", "3", "500", "1700000000", "S3" };

	/**
	 * Registers Lua function 4 and then inits; the returned list holds every Lua call so far, with
	 * the init result at index 0.
	 */
	private List<String> initAndListen() {
		assertEquals("1", MaowanInter.setMessageListener(4));
		assertEquals("1", MaowanInter.InitSDK("cp"));
		idle();
		return luaCalls();
	}

	@Test
	public void initResultReachesTheListener() {
		assertEquals(Collections.singletonList("4: return {type = 0}"), initAndListen());
	}

	@Test
	public void loginAndLogoutReachTheListener() {
		initAndListen();
		assertEquals("1", MaowanInter.Login());
		idle();
		assertEquals("1", MaowanInter.Logout());
		List<String> calls = luaCalls();
		// Index 0 is the init message, and \1 makes userid repeat the number after 'guest'. Logout
		// is read without idle, so its type 52 message must arrive at once.
		assertTrue(calls.get(1).matches("4: return \\{type = 1 ,param = \\{user='guest(\\d+)' , userid='\\1',"
				+ " sign='[-0-9a-f]+', logintime='\\d+'\\} \\}"));
		assertEquals("4: return {type = 52 }", calls.get(2));
	}

	@Test
	public void paymentsAreAskedForAndAnswerUnpaid() {
		initAndListen();
		// Per the expected log, buyNum is fixed at 1, and productName, roleName and serverName
		// repeat productId, roleId and serverId; startPayNew sets each field from its own
		// argument.
		assertEquals("1", MaowanInter.startPay("r1", "12", "60", "2", "6", "3", "gold60", "60 gold", "ext"));
		assertTrue(logged("U8Platform", "buyNum=1, coinNum=60, extension=ext, price=6, productId=gold60,"
				+ " productName=gold60, productDesc=60 gold, roleId=r1, roleLevel=12, roleName=r1, serverId=3,"
				+ " serverName=3, vip=2"));
		assertEquals("1", MaowanInter.startPayNew("2", "120", "ext", "12", "gold120", "Gold", "120 gold",
				"r1", "12", "Monkey", "3", "S3", "2", "http://localhost/payed"));
		assertTrue(logged("U8Platform", "buyNum=2, coinNum=120, extension=ext, price=12, productId=gold120,"
				+ " productName=Gold, productDesc=120 gold, roleId=r1, roleLevel=12, roleName=Monkey, serverId=3,"
				+ " serverName=S3, vip=2, payNotifyUrl=http://localhost/payed"));
		// Each payment is answered unpaid and reaches function 4 as type 32; the sublist skips the
		// init message at index 0.
		assertEquals(Collections.nCopies(2, "4: return {type = 32 }"), luaCalls().subList(1, 3));
	}

	@Test
	public void roleDataReachesTheSdkWithItsType() {
		MaowanInter.setGameServer(ROLE[0], ROLE[1], ROLE[2], ROLE[3], ROLE[4], ROLE[5], ROLE[6]);
		MaowanInter.createRole(ROLE[0], ROLE[1], ROLE[2], ROLE[3], ROLE[4], ROLE[5], ROLE[6]);
		MaowanInter.enterGame(ROLE[0], ROLE[1], ROLE[2], ROLE[3], ROLE[4], ROLE[5], ROLE[6]);
		MaowanInter.RoleLevelUp(ROLE[0], ROLE[1], ROLE[2], ROLE[3], ROLE[4], ROLE[5], ROLE[6]);
		MaowanInter.exitGame(ROLE[0], ROLE[1], ROLE[2], ROLE[3], ROLE[4], ROLE[5], ROLE[6]);
		// Checks only that types 1 to 5 each appear with these values, not which call gave which
		// type.
		for (int type = 1; type <= 5; type++) {
			assertTrue(logged("U8Platform", "dataType=" + type + ", moneyNum=500, roleCreateTime=1700000000,"
					+ " roleID=r1, roleName=Monkey, roleLevel=12,"));
		}
	}

	@Test
	public void exitRequestShowsTheGamesExitDialog() {
		// The stub's exit calls straight back, so this dialog is the game's own.
		MaowanInter.requestExitGame();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertTrue(dialog.getButton(DialogInterface.BUTTON_NEUTRAL) != null);
	}

	@Test
	public void messageWithNoListenerCallsNoLuaFunction() {
		// GameTest reset the listener id to 0, so nothing reaches Lua.
		MaowanInter.getInstance().pushMessage("return {type = 0}");
		assertTrue(luaCalls().isEmpty());
	}

	@Test
	public void otherCallsAnswerAsWrittenInLuaText() {
		// The quote is escaped with a backslash and the newline becomes a space; specialCharFiler
		// turns both the newline and the newline-tab pair into one space each.
		assertEquals("return {} ", MaowanInter.getAuthInfo());
		MaowanInter.UserInfo user = MaowanInter.getInstance().new UserInfo();
		user.setName("Sun's\nname");
		String table = user.toLuaTable();
		assertTrue(table.contains("name = 'Sun\\'s name'"));
		assertEquals("a b c", MaowanInter.specialCharFiler("a\nb\n\tc"));
	}
}
