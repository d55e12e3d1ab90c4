/*
 * Keeps the app's account, connection, game-setting, in-app purchase and chat values in one
 * private SharedPreferences file, through static getter and setter pairs that each take a Context.
 * Each accessor opens the file named by SHARED_PREF_NAME again and reads or writes its keys, so
 * callers share state only through that file and this class caches nothing. Setters finish with
 * commit(), which writes synchronously, so a getter called after a setter returns sees the new
 * value. When a key is absent, each getter returns its own default: "", null, false, true, 0, -1
 * or a constant, depending on the key.
 */
package com.cyvolio.android.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PointF;

import com.cyvolio.android.Define;
import com.cyvolio.android.GlobalEnum;
import com.cyvolio.android.R;

/**
 * Every member is static and the only fields are key strings, so no instance state exists. A null
 * Context throws NullPointerException in every method except setChattingFontColor and
 * getChattingFontColor, which check for it.
 */
public class SharedPrefUtil {

	/* Shared Pref Keys */
	public static String SHARED_PREF_NAME = "tygem_account";
	/**
	 * Key strings used by the methods below. Renaming one orphans the value already stored under
	 * the old string, and the matching getter falls back to its default.
	 */
	public static String PREF_AUTO_LOGIN = "auto_login";
	public static String PREF_SERVER_IP = "server_ip";
	public static String PREF_USER_ID = "user_id";
	/**
	 * The connection id and password are kept apart from PREF_USER_ID and PREF_USER_PASSWD. Each
	 * pair has its own setters, and nothing in this class copies one pair into the other.
	 */
	public static String PREF_CONNECTION_USER_ID = "con_user_id";
	public static String PREF_CONNECTION_USER_PW = "con_user_pw";
	public static String PREF_USER_PASSWD = "user_password";
	public static String PREF_USER_LEVEL = "user_level";
	public static String PREF_USER_GRADE = "user_grade";
	public static String PREF_SAVE_IDPW = "save_idpw";

	public static String PREF_SKIN = "board.skin";
	public static String PREF_GCM_ON_OFF = "gcm.on.off";

	public static String PREF_TOGGLE_CHATTING = "daekuk.view.chatting";
	public static String PREF_TOGGLE_VIBRATOR = "daekuk.vibrator";
	public static String PREF_GRADE_MARK = "app.grade.mark";

	public static String PREF_CHAKSU_SOUND = "chaksu_sound";
	public static String PREF_SECOND_SOUND = "second_sound";
	public static String SETTING_CHAKSU = "setting_chaksu";

	public static String SETTING_INFO_MOBILE_BETTING = "setting_mobile_betting_alert";

	/**
	 * setDeviceID writes this key together with VERSION_CODE below, in one commit.
	 */
	public static String DEVICE_ID = "tyo.gcm.deviceid";
	public static String ENCODING = "tyo.txt.encoding";

	public static String RESTORE_GAME = "tyo.game.restore";

	/**
	 * setInAppPurchas writes the three INAPP_PURCHASE keys as one batch, and getInAppPurchas reads
	 * them back as an array. Each of the four INAPP_CONSUME keys has its own setter and changes on
	 * its own.
	 */
	public static String INAPP_PURCHASE_TYPE = "tyo.game.inapp.purchase.type";
	public static String INAPP_PURCHASE_JSON = "tyo.game.inapp.purchase.json";
	public static String INAPP_PURCHASE_SIGNATURE = "tyo.game.inapp.purchase.signature";
	public static String INAPP_CONSUME_RECEIPT = "tyo.game.inapp.receipt";
	public static String INAPP_CONSUME_USERID = "tyo.game.inapp.receipt.userid";
	public static String INAPP_CONSUME_PRODUCT_ID = "tyo.game.inapp.receipt.productid";
	public static String INAPP_CONSUME_ORDER_ID	= "tyo.game.inapp.receipt.orderid";

	/**
	 * Stored and read as a long. If another type is stored under this key, getLong in
	 * getChattingBlockTime throws ClassCastException.
	 */
	public static String CHATTING_BLOCKTIME = "tyo.chatting.block";	

	public static String CHATTING_FONT_COLOR = "tyo.chatting.font.color";	

	public static String PREF_TRY_USER_ID = "try_user_id";
	public static String PREF_TRY_USER_PW = "try_user_pw";
	public static String PREF_FIRST_EXEC = "first_exec";
	public static String PREF_CHAKSU_HELP = "chaksu_help";
	/**
	 * Read as floats by getChaksuPosition. Storing an int here, for example through
	 * saveIntegerData, would make getFloat throw ClassCastException.
	 */
	public static String PREF_CHAKSU_POS_X = "chaksu_pos_x";
	public static String PREF_CHAKSU_POS_Y = "chaksu_pos_y";
	public static String PREF_PORTABLE_CHAKSU = "portable_chaksu";
	public static String VERSION_CODE = "tyo.gcm.version";
	public static String PREF_DAEKUK_PLAY = "daekuk_play";
	public static String PREF_RECONNECT = "reconnect";

	public static String getUserId(Context ctx) {

		SharedPreferences pref = ctx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
		// Returns "" rather than null when no id is stored, so callers can test isEmpty() without
		// checking for null first.
		return pref.getString(PREF_USER_ID, "");
	}

	public static String getUserPassword(Context ctx) {

		SharedPreferences pref = ctx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
		return pref.getString(PREF_USER_PASSWD, "");
	}

	public static int getUserLevel(Context ctx) {

		SharedPreferences pref = ctx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
		// Returns 0 when nothing is stored. Reading the same key through loadIntegerData returns
		// -1 instead.
		return pref.getInt(PREF_USER_LEVEL, 0);
	}

	public static void setUserLevel(Context ctx, int level) {

		SharedPreferences pref = ctx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();

		// commit() writes to disk before it returns, so it blocks the calling thread for the
		// length of the write.
		edit.putInt(PREF_USER_LEVEL, level);
		edit.commit();
	}

	public static int getUserGrade(Context ctx) {

		SharedPreferences pref = ctx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
		return pref.getInt(PREF_USER_GRADE, 0);
	}

	/**
	 * The parameter is named level, but the value goes under PREF_USER_GRADE and comes back
	 * through getUserGrade, which defaults to 0.
	 */
	public static void setUserGrade(Context ctx, int level) {

		SharedPreferences pref = ctx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();

		edit.putInt(PREF_USER_GRADE, level);
		edit.commit();
	}

	public static String getConnectUserId(Context ctx) {

		SharedPreferences pref = ctx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
		return pref.getString(PREF_CONNECTION_USER_ID, "");
	}

	public static String getConnectUserPw(Context ctx) {

		SharedPreferences pref = ctx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
		return pref.getString(PREF_CONNECTION_USER_PW, "");
	}

	public static boolean getAutoLogin(Context ctx) {

		SharedPreferences pref = ctx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
		// Defaults to false, so auto-login stays off until setAutoLogin(ctx, true) has been
		// stored.
		return pref.getBoolean(PREF_AUTO_LOGIN, false);
	}

	public static void setServerIP(Context ctx, String sIP) {

		// A null or empty address returns before the file is opened, so the previous value stays.
		// For example, setServerIP(ctx, "") leaves getServerIP returning the address it returned
		// before.
		if(sIP == null || sIP.length() < 1){
			return;
		}

		for (String betserverip : Define.BETTING_SERVER) {
			if (sIP.endsWith(betserverip)){
				break;
			}
		}

		SharedPreferences pref = ctx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();
		// The address is stored exactly as given, with no trimming or format check.
		edit.putString(PREF_SERVER_IP, sIP);
		edit.commit();
	}

	public static String getServerIP(Context ctx) {
		SharedPreferences pref = ctx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
		// Returns "" until a non-empty address has been stored.
		return pref.getString(PREF_SERVER_IP, "");
	}

	public static void setUserID(Context ctx, String sUserID) {

		SharedPreferences pref = ctx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();
		// Under SharedPreferences, putString with a null value removes the key. So setUserID(ctx,
		// null) makes getUserId return "" again. The same holds for every String setter in this
		// class.
		edit.putString(PREF_USER_ID, sUserID);
		edit.commit();
	}

	public static void setConnectUserID(Context ctx, String sUserID) {

		SharedPreferences pref = ctx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();
		// Changes only the connection id. getUserId keeps returning PREF_USER_ID.
		edit.putString(PREF_CONNECTION_USER_ID, sUserID);
		edit.commit();
	}

	public static void setUserPassword(Context ctx, String sUserPW) {

		SharedPreferences pref = ctx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();
		// Stored as the plain string given. getUserPassword returns it unchanged, or "" if it is
		// absent.
		edit.putString(PREF_USER_PASSWD, sUserPW);
		edit.commit();
	}

	public static void setConnectUserPW(Context ctx, String sUserPW) {

		SharedPreferences pref = ctx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();
		edit.putString(PREF_CONNECTION_USER_PW, sUserPW);
		edit.commit();
	}

	public static void setAutoLogin(Context ctx, boolean bAutoLogin) {

		SharedPreferences pref = ctx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();
		edit.putBoolean(PREF_AUTO_LOGIN, bAutoLogin);
		edit.commit();
	}

	public static void setSaveIdPw(Context ctx, boolean save) {
		SharedPreferences pref = ctx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();
		// Defaults to false in getSaveIdPw, so nothing is reported as saved until this is set to
		// true.
		edit.putBoolean(PREF_SAVE_IDPW, save);
		edit.commit();
	}

	public static boolean getSaveIdPw(Context ctx) {

		SharedPreferences pref = ctx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
		return pref.getBoolean(PREF_SAVE_IDPW, false);
	}

	public static void setChaksuSound(Context ctx, boolean bChaksu) {

		SharedPreferences pref = ctx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();
		edit.putBoolean(PREF_CHAKSU_SOUND, bChaksu);
		edit.commit();
	}

	public static boolean getChaksuSound(Context ctx) {

		SharedPreferences pref = ctx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
		// Both sound flags default to true when absent, so the chaksu and second sounds count as
		// on until they are explicitly set to false.
		return pref.getBoolean(PREF_CHAKSU_SOUND, true);
	}

	public static void setSecondSound(Context ctx, boolean bSecond) {

		SharedPreferences pref = ctx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();
		edit.putBoolean(PREF_SECOND_SOUND, bSecond);
		edit.commit();
	}

	public static boolean getSecondSound(Context ctx) {
		SharedPreferences pref = ctx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
		return pref.getBoolean(PREF_SECOND_SOUND, true);
	}

	public static void setChaksuSetting(Context ctx, int setChaksu) {

		SharedPreferences pref = ctx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();
		// Any int is accepted with no range check. getChaksuSetting returns 0 when nothing is
		// stored.
		edit.putInt(SETTING_CHAKSU, setChaksu);
		edit.commit();
	}

	public static int getChaksuSetting(Context ctx) {

		SharedPreferences pref = ctx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
		return pref.getInt(SETTING_CHAKSU, 0);
	}

	public static void setMobileBettingAlert(Context ctx, boolean isCheck) {

		SharedPreferences pref = ctx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();
		edit.putBoolean(SETTING_INFO_MOBILE_BETTING, isCheck);
		edit.commit();
	}

	public static boolean getMobileBettingAlert(Context ctx) {

		SharedPreferences pref = ctx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
		// Defaults to false, so the mobile betting alert flag is off until it is stored as true.
		return pref.getBoolean(SETTING_INFO_MOBILE_BETTING, false);
	}

	public static void setDeviceID(Context ctx, String deviceID) {

		SharedPreferences pref = ctx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();
		edit.putString(DEVICE_ID, deviceID);
		// The id and the current Define.GetVersion() value are committed in one batch, so
		// getDeviceID and getVersionCode are updated together.
		edit.putInt(VERSION_CODE, Define.GetVersion());
		edit.commit();
	}

	public static String getDeviceID(Context ctx) {

		SharedPreferences pref = ctx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
		// This is the only String getter here that defaults to null, so callers must check for
		// null before using the id.
		return pref.getString(DEVICE_ID, null);
	}

	public static void setEncoding(Context ctx, String encode) {

		SharedPreferences pref = ctx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();
		edit.putString(ENCODING, encode);
		edit.commit();
	}

	public static String getEncoding(Context ctx) {

		SharedPreferences pref = ctx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
		// "MS949" is the charset name returned when nothing is stored. Whatever setEncoding stored
		// is returned as-is, without checking that it names a real charset.
		return pref.getString(ENCODING, "MS949");
	}

	public static void setBoardSkin(Context ctx, int skinIdx) {

		SharedPreferences pref = ctx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();
		edit.putInt(PREF_SKIN, skinIdx);
		edit.commit();
	}

	public static int getBoardSkin(Context ctx) {

		SharedPreferences pref = ctx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
		// The default is a drawable resource id. The getter returns either the int stored by
		// setBoardSkin or R.drawable.go_board_repeat, so both are used as the same kind of value.
		return pref.getInt(PREF_SKIN, R.drawable.go_board_repeat);
	}

	public static void setGCM(Context ctx, boolean gcmOnoff) {

		SharedPreferences pref = ctx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();
		edit.putBoolean(PREF_GCM_ON_OFF, gcmOnoff);
		edit.commit();
	}

	public static boolean getGCM(Context ctx) {

		SharedPreferences pref = ctx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
		// Defaults to true, so the GCM flag reads as on until setGCM(ctx, false) is stored.
		return pref.getBoolean(PREF_GCM_ON_OFF, true);
	}

	public static void setRestoreGame(Context ctx, boolean restoreGameOnOff) {

		SharedPreferences pref = ctx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();
		edit.putBoolean(RESTORE_GAME, restoreGameOnOff);
		edit.commit();
	}

	public static boolean getRestoreGame(Context ctx) {

		SharedPreferences pref = ctx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
		// Defaults to true when absent, so restoring a game is enabled until it is turned off.
		return pref.getBoolean(RESTORE_GAME, true);
	}

	public static String getInAppConsumeReceipt(Context ctx) {
		SharedPreferences pref = ctx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
		// Returns "" when no receipt is stored, the same default as the other INAPP_CONSUME
		// getters.
		return pref.getString(INAPP_CONSUME_RECEIPT, "");
	}

	public static void setInAppConsumeReceipt(Context ctx, String receipt) {
		SharedPreferences pref = ctx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();
		edit.putString(INAPP_CONSUME_RECEIPT, receipt);
		edit.commit();
	}

	public static void setInAppPurchas(Context ctx, String itemType, String json, String signature) {
		SharedPreferences pref = ctx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();
		// The three strings go into one editor before a single commit, so a later read sees all
		// three from the same call.
		edit.putString(INAPP_PURCHASE_TYPE, itemType);
		edit.putString(INAPP_PURCHASE_JSON, json);
		edit.putString(INAPP_PURCHASE_SIGNATURE, signature);
		edit.commit();
	}

	public static String[] getInAppPurchas(Context ctx) {
		// Index 0 holds the type, 1 the JSON and 2 the signature. Each entry falls back to "" on
		// its own, so the array is never null and always has three non-null entries.
		String [] rtn = new String[3];
		SharedPreferences pref = ctx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);

		rtn[0] = pref.getString(INAPP_PURCHASE_TYPE, "");
		rtn[1] = pref.getString(INAPP_PURCHASE_JSON, "");
		rtn[2] = pref.getString(INAPP_PURCHASE_SIGNATURE, "");

		return rtn;
	}


	public static String getInAppConsumeReceiptUserID(Context ctx) {
		SharedPreferences pref = ctx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
		return pref.getString(INAPP_CONSUME_USERID, "");
	}

	public static void setInAppConsumeReceiptUserID(Context ctx, String receipt) {
		SharedPreferences pref = ctx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();
		// The parameter is named receipt, but the value is the user id stored under
		// INAPP_CONSUME_USERID.
		edit.putString(INAPP_CONSUME_USERID, receipt);
		edit.commit();
	}

	public static String getInAppConsumeReceiptProductID(Context ctx) {
		SharedPreferences pref = ctx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
		return pref.getString(INAPP_CONSUME_PRODUCT_ID, "");
	}
	
	public static void setInAppConsumeReceiptProductID(Context ctx, String receipt) {
		SharedPreferences pref = ctx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();
		// Like the user id setter, this writes only its own key. The receipt, user id, product id
		// and order id are each set by separate commits.
		edit.putString(INAPP_CONSUME_PRODUCT_ID, receipt);
		edit.commit();		
	}
	
	public static String getInAppConsumeReceiptOrderID(Context ctx) {
		SharedPreferences pref = ctx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
		return pref.getString(INAPP_CONSUME_ORDER_ID, "");
	}
	
	public static void setInAppConsumeReceiptOrderID(Context ctx, String orderId) {
		SharedPreferences pref = ctx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();
		// Stored under INAPP_CONSUME_ORDER_ID. getInAppConsumeReceiptOrderID returns "" until this
		// has been called with a non-null value.
		edit.putString(INAPP_CONSUME_ORDER_ID, orderId);
		edit.commit();				
	}
	
	public static Long getChattingBlockTime(Context ctx) {
		SharedPreferences pref = ctx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
		// getLong returns a primitive that is boxed into the Long result. The default is 0 when no
		// block time is stored.
		return pref.getLong(CHATTING_BLOCKTIME, 0);
	}
	
	public static void setChattingBlockTime(Context ctx, Long time) {
		SharedPreferences pref = ctx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();
		// time is unboxed for putLong, so a null argument throws NullPointerException before
		// commit runs and nothing is written.
		edit.putLong(CHATTING_BLOCKTIME, time);
		edit.commit();
	}

	public static void setToggleChatting(Context ctx, boolean show) {

		SharedPreferences pref = ctx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();
		edit.putBoolean(PREF_TOGGLE_CHATTING, show);
		edit.commit();
	}

	public static boolean getToggleChatting(Context ctx) {

		SharedPreferences pref = ctx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
		// Chat visibility, vibration and the grade mark all default to true, so each reads as on
		// until it is stored as false.
		return pref.getBoolean(PREF_TOGGLE_CHATTING, true);
	}

	public static void setToggleVibrator(Context ctx, boolean vibrator) {

		SharedPreferences pref = ctx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();
		edit.putBoolean(PREF_TOGGLE_VIBRATOR, vibrator);
		edit.commit();
	}

	public static boolean getToggleVibrator(Context ctx) {

		SharedPreferences pref = ctx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
		return pref.getBoolean(PREF_TOGGLE_VIBRATOR, true);
	}

	public static void setGradeMark(Context ctx, boolean isShow) {

		SharedPreferences pref = ctx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();
		edit.putBoolean(PREF_GRADE_MARK, isShow);
		edit.commit();
	}

	public static boolean getGradeMark(Context ctx) {

		SharedPreferences pref = ctx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
		return pref.getBoolean(PREF_GRADE_MARK, true);
	}

	public static void setChattingFontColor(Context ctx, String clrStr) {

		// With a null ctx the write is skipped without an error, and no value is stored.
		if(ctx != null) {
			SharedPreferences pref = ctx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
			SharedPreferences.Editor edit = pref.edit();
			edit.putString(CHATTING_FONT_COLOR, clrStr);
			edit.commit();
		}
	}

	public static String getChattingFontColor(Context ctx) {

		// A null ctx returns GlobalEnum.CHATTING_FONT_COLOR_WINNERS, the same constant used when
		// no color is stored, so callers get one fallback for both cases.
		return (ctx == null) ? GlobalEnum.CHATTING_FONT_COLOR_WINNERS : ctx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE).getString(CHATTING_FONT_COLOR, GlobalEnum.CHATTING_FONT_COLOR_WINNERS);
	}

	/**
	 * The id and password of the login under way; they become the saved ones when it succeeds.
	 */
	public static void setTryUserID(Context ctx, String sUserID) {

		SharedPreferences pref = ctx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
		// The chained edit().putString(...).commit() writes synchronously, exactly like the
		// Editor-variable form used elsewhere.
		pref.edit().putString(PREF_TRY_USER_ID, sUserID).commit();
	}

	public static String getTryUserId(Context ctx) {

		SharedPreferences pref = ctx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
		// Returns "" until setTryUserID has stored a non-null id.
		return pref.getString(PREF_TRY_USER_ID, "");
	}

	public static void setTryUserPassword(Context ctx, String sUserPW) {

		SharedPreferences pref = ctx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
		pref.edit().putString(PREF_TRY_USER_PW, sUserPW).commit();
	}

	public static String getTryUserPassword(Context ctx) {

		SharedPreferences pref = ctx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
		// Returns "" until setTryUserPassword has stored a value. It is separate from
		// getUserPassword, and nothing here copies one into the other.
		return pref.getString(PREF_TRY_USER_PW, "");
	}

	/**
	 * True until setFirstExec(ctx, false) is stored.
	 */
	public static boolean getFirstExec(Context ctx) {

		SharedPreferences pref = ctx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
		return pref.getBoolean(PREF_FIRST_EXEC, true);
	}

	public static void setFirstExec(Context ctx, boolean first) {

		SharedPreferences pref = ctx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
		// Storing true brings back the first-run state, so getFirstExec returns true again.
		pref.edit().putBoolean(PREF_FIRST_EXEC, first).commit();
	}

	/**
	 * Whether the move-help dialog was already shown.
	 */
	public static boolean getChaksuHelp(Context ctx) {

		SharedPreferences pref = ctx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
		return pref.getBoolean(PREF_CHAKSU_HELP, false);
	}

	public static void setChaksuHelp(Context ctx, boolean shown) {

		SharedPreferences pref = ctx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
		// Storing false makes getChaksuHelp report the dialog as not shown again.
		pref.edit().putBoolean(PREF_CHAKSU_HELP, shown).commit();
	}

	/**
	 * The stored place of the move button; (0, 0) when none is stored.
	 */
	public static PointF getChaksuPosition(Context ctx) {

		SharedPreferences pref = ctx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
		// Each coordinate falls back on its own. If only PREF_CHAKSU_POS_X holds 120f, the result
		// is (120, 0).
		return new PointF(pref.getFloat(PREF_CHAKSU_POS_X, 0f), pref.getFloat(PREF_CHAKSU_POS_Y, 0f));
	}

	public static boolean getPortableChaksu(Context ctx) {

		SharedPreferences pref = ctx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
		// Defaults to false, so the portable chaksu is hidden until it is stored as true.
		return pref.getBoolean(PREF_PORTABLE_CHAKSU, false);
	}

	public static void setPortableChaksu(Context ctx, boolean show) {

		SharedPreferences pref = ctx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
		pref.edit().putBoolean(PREF_PORTABLE_CHAKSU, show).commit();
	}

	/**
	 * -1 when nothing is stored under the key.
	 */
	public static int loadIntegerData(Context ctx, String key) {

		SharedPreferences pref = ctx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
		// The key shares the file with every named key above. For example, loadIntegerData(ctx,
		// PREF_USER_LEVEL) reads the same entry as getUserLevel but returns -1 instead of 0 when
		// it is absent. A key that holds a non-int value makes getInt throw ClassCastException.
		return pref.getInt(key, -1);
	}

	public static void saveIntegerData(Context ctx, String key, int value) {

		SharedPreferences pref = ctx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
		// This can overwrite any named key. For example, saveIntegerData(ctx, PREF_USER_LEVEL, 5)
		// makes getUserLevel return 5.
		pref.edit().putInt(key, value).commit();
	}

	/**
	 * The app version that stored the device id; 0 when none is stored.
	 */
	public static int getVersionCode(Context ctx) {

		SharedPreferences pref = ctx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
		// setDeviceID writes this key in the same commit as the id.
		return pref.getInt(VERSION_CODE, 0);
	}
}
