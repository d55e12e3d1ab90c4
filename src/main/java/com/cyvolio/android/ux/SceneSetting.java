/*
 * Runs the settings screen. On creation it attaches click handling to the option views and caches
 * the toggle buttons in fields. It then shows stored preferences and the logged-in user's reject
 * flags as each button's selected state. Most toggles flip their button and write the new value to
 * SharedPrefUtil. The two invite toggles instead update the shared login info and send both flags
 * with NativeTygem command 26. The reset button restores a fixed set of defaults through the same
 * paths, and the board skin is stored as an index from 0 to 2.
 */
package com.cyvolio.android.ux;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.TextView;

import com.cyvolio.android.R;
import com.cyvolio.android.TygemManager;
import com.cyvolio.android.data.LOGIN_RSP;
import com.cyvolio.android.data.UpdateFlags;
import com.cyvolio.android.util.NativeTygem;
import com.cyvolio.android.util.SharedPrefUtil;

/***
 * 조건설정
 */
public class SceneSetting extends SceneBase implements View.OnClickListener {
//	======================================================================================
//	구현함수
//	======================================================================================
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.scene_setting, false);
		// The grade mark stays invisible until showGradeMark slides it in. Because it is INVISIBLE
		// rather than GONE, it is still laid out and has a real width.
		setVisibilityView(R.id.main_grade_mark, View.INVISIBLE);
		
		setTitleBack(true);
		setTitleName(getString(R.string.category_myinfo_setting));
		// initView must run first, because it assigns the button fields that configView reads. In
		// the reverse order every field is null and configView would leave all toggles at their
		// layout defaults.
		initView();
		configView();
	}
	
	@Override
	public void onBackPressed() {
		// A visible help dialog consumes the back press, so the scene stays open. Otherwise the
		// activity handles back as usual.
		if (mDlg != null && mDlg.isShowing() == true) {
			mDlg.dismiss();
		} else {
			super.onBackPressed();
		}
	}

//	======================================================================================
//	내부함수
//	======================================================================================
	private void configView() {
		LOGIN_RSP myInfo = TygemManager.getInstance().get_userInfo();
		
		// With no login info the early return also skips the skin selection and the version label,
		// not just the invite toggles.
		if ( null == myInfo)
			return ;

		// daekukReject is shown as is, while roomReject is shown inverted below. A selected room
		// button therefore means room invites are allowed.
		if (mDaekukInvite != null)
			mDaekukInvite.setSelected(myInfo.daekukReject);

		if (mVibrator != null) {
			boolean b = SharedPrefUtil.getToggleVibrator(this);
			mVibrator.setSelected(b);
		}
		
		if (mRoomInvite != null)
			mRoomInvite.setSelected(!myInfo.roomReject);

		if (mVibrator != null) {
			boolean b = SharedPrefUtil.getSecondSound(this);
			mSecSound.setSelected(b);
		}
		
		if (mVibrator != null) {
			boolean b = SharedPrefUtil.getGCM(this);
			mGCM.setSelected(b);
		}
		
		if (mChatting != null) {
			boolean b = SharedPrefUtil.getToggleChatting(this);
			mChatting.setSelected(b);
		}
		
		if (mVibrator != null) {
			boolean b = SharedPrefUtil.getChaksuSound(this);
			mChaksuSound.setSelected(b);
		}
		
		{
			// view 해당사항 없음.
			int tempFlag = SharedPrefUtil.getChaksuSetting(this);
		}
		
		// The stored index picks which of the three skin buttons looks selected. A value outside 0
		// to 2 leaves none selected.
		int flag = SharedPrefUtil.getBoardSkin(this);
		changeSkin(flag);
		
		updateVersionName();
	}
	
	/**
	 * Selects only the button whose position equals flag and clears the others. For example, flag
	 * 1 selects setting_skin1 and deselects skin0 and skin2. This changes only the views; callers
	 * persist the choice.
	 */
	private void changeSkin(int flag) {
		final int[] ids = {
				R.id.setting_skin0,
				R.id.setting_skin1,
				R.id.setting_skin2
		};
		
		for (int i = 0; i < ids.length; i++) {
			if (i < ids.length) {
				View v = this.findViewById(ids[i]);
				if (v != null) {
					v.setSelected((i == flag) ? true : false);
				}
			}
		}
	}

	/**
	 * Every listed view gets this activity as its click listener, including the skin, help, grade
	 * mark, reset and confirm views, which are not kept in fields. Only the seven toggles that are
	 * Buttons are cached. If one is not a Button, its field stays null and the null checks
	 * elsewhere skip it.
	 */
	private void initView() {
		final int[] resids = {
			R.id.setting_daekuk_invite_reject, R.id.setting_daekuk_myturn_vibrator, R.id.setting_chatting, R.id.setting_room_invite, R.id.setting_sec_sound, R.id.setting_gcm,
			R.id.setting_chaksu_sound, R.id.setting_chaksu_help,
			R.id.setting_skin0, R.id.setting_skin1, R.id.setting_skin2,
			R.id.setting_grade_mark,
			R.id.setting_incipient, R.id.setting_confirm,
		};
		
		for (int vid : resids) {
			View v = this.findViewById(vid);
			if (v != null) {
				v.setOnClickListener(this);
				if (v instanceof Button) {
					if (vid == R.id.setting_daekuk_invite_reject) {
						mDaekukInvite = (Button) v;
					} else if (vid == R.id.setting_daekuk_myturn_vibrator) {
						mVibrator = (Button) v;
					} else if (vid == R.id.setting_room_invite) {
						mRoomInvite = (Button) v;
					}else if (vid == R.id.setting_sec_sound) {
						mSecSound = (Button) v;
					}else if (vid == R.id.setting_gcm) {
						mGCM = (Button) v;
					}else if (vid == R.id.setting_chaksu_sound) {
						mChaksuSound = (Button) v;
					}else if (vid == R.id.setting_chatting) {
						mChatting = (Button) v;
					}
				}
			}
		}
	}

	private void updateVersionName() {
		PackageManager pm = this.getPackageManager();
		PackageInfo pi = null;
		try {
			// This looks up the app's own package info. On NameNotFoundException pi stays null and
			// the label shows only the "Ver. " prefix.
			pi = pm.getPackageInfo("com.cyvolio.android", PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
		}
		
		String ver = "Ver. ";
		if (pi != null)
			ver += pi.versionName;
		
		View v = findViewById(R.id.appVerName);
		if (v != null && v instanceof TextView) {
			TextView appVerName = (TextView) v;
			appVerName.setText(ver);
		}
	}
	
	/**
	 * Copies both reject flags into the shared login info, so configView shows them the next time
	 * this screen opens. Nothing happens when no user info exists.
	 */
	private void updateMyInfo(UpdateFlags flag) {
		LOGIN_RSP myInfo = TygemManager.getInstance().get_userInfo();
		if (myInfo != null) {
			myInfo.daekukReject = flag.daekukReject;
			myInfo.roomReject = flag.roomReject;
		}
	}

//	======================================================================================
//	인터페이스 구현함수
//	======================================================================================
//	OnClickListener
	@Override
	public void onClick(View v) {
		// Each skin branch updates the selection and also stores the index, so the choice survives
		// the next configView.
		final int id = v.getId();
		if (id == R.id.setting_daekuk_invite_reject) {
			onclick_inviteDaekuk();
		} else if (id == R.id.setting_daekuk_myturn_vibrator) {
			onclick_vibrator();
		} else if (id == R.id.setting_room_invite) {
			onclick_inviteRoom();
		} else if (id == R.id.setting_sec_sound) {
			onclick_soundSec();
		} else if (id == R.id.setting_gcm) {
			onclick_gcm();
		} else if (id == R.id.setting_chatting) {
			onclick_chatting();
		} else if (id == R.id.setting_chaksu_sound) {
			// 착수음효과
			onclick_soundChaksu();
		} else if (id == R.id.setting_chaksu_help) {
			onclick_help();
		} else if (id == R.id.setting_skin0) {
			changeSkin(0);
			SharedPrefUtil.setBoardSkin(this, 0);
		} else if (id == R.id.setting_skin1) {
			changeSkin(1);
			SharedPrefUtil.setBoardSkin(this, 1);
		} else if (id == R.id.setting_skin2) {
			changeSkin(2);
			SharedPrefUtil.setBoardSkin(this, 2);
		} else if (id == R.id.setting_incipient) {
			onclick_settingInit();
		} else if (id == R.id.setting_grade_mark) {
			showGradeMark();
		} else if (id == R.id.setting_confirm) {
			finish();
		} 
	}
	
	/**
	 * Holds the most recent help dialog so onBackPressed can dismiss it. Each help click replaces
	 * the reference.
	 */
	private uxDialogChaksuHelp mDlg = null;
	private void onclick_help() {
		mDlg = new uxDialogChaksuHelp(this, null, 0);
	}

	/**
	 * Every simple toggle follows the same pattern: read the selected state, flip it, and store
	 * the flipped value. This keeps the view and the preference equal.
	 */
	private void onclick_vibrator() {
		if (mVibrator != null) {
			final boolean b = mVibrator.isSelected();
			mVibrator.setSelected(!b);

			SharedPrefUtil.setToggleVibrator(this, !b);
		}
	}

	/**
	 * Chooses the all-ages or 18 mark from isMinior. It slides the mark in from one view width to
	 * the right over 1500 ms. A translation of zero holds it in place from 1500 to 6500 ms. It
	 * then slides out over 1500 ms, ending at 8000 ms.
	 */
	private void showGradeMark() {
		View v = findViewById(R.id.main_grade_mark);
		if (null == v)
			return;
		
		{ // 등급마크
			v.setVisibility(View.VISIBLE);
			
			if(TygemManager.getInstance().isMinior()) {
				v.setBackgroundResource(R.drawable.grade_mark_all);
			} else {
				v.setBackgroundResource(R.drawable.grade_mark_18);
			}

            int fromX = v.getWidth();
			
			// Passing true makes the child animations share the set's accelerate interpolator.
			AnimationSet set = new AnimationSet(true);
			set.setInterpolator(new AccelerateInterpolator());
			
			Animation ani0 = new TranslateAnimation(fromX, 0, 0, 0);
			ani0.setDuration(1500);

			// dummy animation
			Animation ani2 = new TranslateAnimation(0, 0, 0, 0);
			ani2.setStartOffset(1500);
			ani2.setDuration(5000);
			
			Animation ani3 = new TranslateAnimation(0, fromX, 0, 0);
			ani3.setStartOffset(6500);
			ani3.setDuration(1500);
			
			set.addAnimation(ani0);
			set.addAnimation(ani2);
			set.addAnimation(ani3);
			
			// The end listener sits on the slide-out step. It looks the view up again and hides
			// it, returning it to the state onCreate left it in.
			ani3.setAnimationListener(new Animation.AnimationListener() {
				
				@Override
				public void onAnimationStart(Animation animation) {
				}
				
				@Override
				public void onAnimationRepeat(Animation animation) {
				}
				
				@Override
				public void onAnimationEnd(Animation animation) {
					View v = findViewById(R.id.main_grade_mark);
					if (null == v)
						return;
					v.setVisibility(View.INVISIBLE);
				}
			});
			
			v.startAnimation(set);
		}
	}

	private Button mDaekukInvite = null;
	private Button mVibrator = null;
	private Button mRoomInvite = null;
	private Button mSecSound = null;
	private Button mChatting = null;
	private Button mGCM = null;
	private Button mChaksuSound = null;
	/**
	 * Flips the push button and passes the new value to chageGCM, which stores it.
	 */
	private void onclick_gcm() {
		if (mGCM != null) {
			final boolean b = mGCM.isSelected();
			mGCM.setSelected(!b);
			chageGCM(!b);
		}
	}
	
	private static final Handler mHandler = new Handler();
	public void chageGCM(final boolean isGCMReceive) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (isGCMReceive == true) {
				}
			}
		});

		// The push-receive choice is stored through the application context rather than the
		// activity.
		SharedPrefUtil.setGCM(getApplicationContext(), isGCMReceive);
	}

	private void onclick_soundChaksu() {
		if (mChaksuSound != null) {
			final boolean b = mChaksuSound.isSelected();
			mChaksuSound.setSelected(!b);

			SharedPrefUtil.setChaksuSound(this, !b);
		}
	}

	private void onclick_soundSec() {
		if (mSecSound != null) {
			final boolean b = mSecSound.isSelected();
			mSecSound.setSelected(!b);

			SharedPrefUtil.setSecondSound(this, !b);
		}
	}
	
	private void onclick_chatting() {
		if (mChatting != null) {
			final boolean b = mChatting.isSelected();
			mChatting.setSelected(!b);

			SharedPrefUtil.setToggleChatting(this, !b);
		}
	}
	
	/**
	 * Both invite handlers send the full pair of flags, read from the two buttons' current states.
	 * daekukReject equals the game button's selection, and roomReject is the inverse of the room
	 * button. For example, game selected and room just deselected gives true and true. If the
	 * other button is missing, nothing is sent and the login info is unchanged.
	 */
	private void onclick_inviteRoom() {
		if (mRoomInvite != null) {
			final boolean b = mRoomInvite.isSelected();
			mRoomInvite.setSelected(!b);

			if (mDaekukInvite != null) {
				UpdateFlags updateFlag = new UpdateFlags();
				updateFlag.daekukReject = mDaekukInvite.isSelected();
				updateFlag.roomReject = !mRoomInvite.isSelected();

				updateMyInfo(updateFlag);
				NativeTygem.sendCommand(26, updateFlag.copy());
			}
		}
	}
	
	private void onclick_inviteDaekuk() {
		if (mDaekukInvite != null) {
			final boolean b = mDaekukInvite.isSelected();
			mDaekukInvite.setSelected(!b);
			
			if (mRoomInvite != null) {
				UpdateFlags updateFlag = new UpdateFlags();
				updateFlag.daekukReject = mDaekukInvite.isSelected();
				updateFlag.roomReject = !mRoomInvite.isSelected();

				updateMyInfo(updateFlag);
				NativeTygem.sendCommand(26, updateFlag.copy());
			}
		}
	}
	
	/**
	 * Restores defaults: reject game invites, vibration off, allow room invites, move sound on,
	 * push on, chatting off, second sound on, and skin 0. The invite pair is sent once, after both
	 * buttons are set, so it carries daekukReject true and roomReject false.
	 */
	private void onclick_settingInit() {
		if (mDaekukInvite != null) {
			mDaekukInvite.setSelected(true); // 대국신청 거부
		}
		if (mVibrator != null) {
			mVibrator.setSelected(false);	// 내차례 알림 진동
			SharedPrefUtil.setToggleVibrator(this, false);
		}
		if (mRoomInvite != null) {
			mRoomInvite.setSelected(true);	// 방신청 허용
		}
		if (mDaekukInvite != null && mRoomInvite != null) {
			UpdateFlags flag = new UpdateFlags();
			flag.daekukReject = mDaekukInvite.isSelected(); // 대국신청 거부
			flag.roomReject = !mRoomInvite.isSelected();	// 방신청 허용
			updateMyInfo(flag);
			NativeTygem.sendCommand(26, flag.copy());
		}
		if (mChaksuSound != null) {
			mChaksuSound.setSelected(true);	// 착수음 설정
			SharedPrefUtil.setChaksuSound(this, true);
		}
		if (mGCM != null) {
			mGCM.setSelected(true);	// 푸시 알림 수신
			chageGCM(true);
		}
		if (mChatting != null) {
			mChatting.setSelected(false);	// 채팅
			SharedPrefUtil.setToggleChatting(this, false);
		}
		if (mSecSound != null) {
			mSecSound.setSelected(true);
			SharedPrefUtil.setSecondSound(this, true);
		}
		// 화면 기본색 1단계
		changeSkin(0);
		SharedPrefUtil.setBoardSkin(this, 0);
	}
}
