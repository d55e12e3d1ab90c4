/*
 * Loads game sound effects into one SoundPool when constructed and plays them on request, filtered
 * by ringer mode and two user preferences. play takes a type constant and, for the countdown
 * types, an index into the loaded clip arrays.
 */
package com.cyvolio.android.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.cyvolio.android.R;

public class SoundManager
{
	public final static int		SOUND_START = 0;
	public final static int		SOUND_STONE = 1;
	public final static int		SOUND_SEC = 2;
	public final static int		SOUND_SEC_REMAIN = 3;
	
	private SoundPool	mSoundPool = null;
	
	private int		mSoundStart;
	private int		mSoundStone;
	
	private int[]	mSoundSec;
	private int[]	mSoundSecRemain;
	
	public SoundManager(Context context)
	{
		initSound(context);
	}
	
	private void initSound(Context context)
	{
		try
		{
			// Up to five streams can play at once. An exception anywhere here leaves later sound
			// IDs unset, and play returns early only if the pool itself was never created.
			mSoundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
			
			mSoundStart = mSoundPool.load(context, R.raw.start, 1);
			mSoundStone = mSoundPool.load(context, R.raw.stone0s, 2);

			// Index 0 holds count10 and index 9 holds count1, so the second argument to play
			// selects a clip by array position.
			int[] soundIds = {
					R.raw.count10, R.raw.count9, R.raw.count8, R.raw.count7, R.raw.count6,
					R.raw.count5, R.raw.count4, R.raw.count3, R.raw.count2, R.raw.count1
				};
			
			int[] soundIds2 = {
					R.raw.counting, R.raw.remain1, R.raw.remain2, R.raw.remain3
				};
			
			mSoundSec = new int[10];
			mSoundSecRemain = new int[4];
			
			for(int i = 0; i < 10; i++)
			{
				mSoundSec[i] = mSoundPool.load(context, soundIds[i], 4);
				
				// The same loop loads the four remain clips alongside the first four count clips.
				if(i < 4)
				{
					mSoundSecRemain[i] = mSoundPool.load(context, soundIds2[i], 5);
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	public void play(Context context, int type, int second)
	{
		AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

		if (am.getRingerMode() == AudioManager.RINGER_MODE_SILENT) return;

		boolean isChaksu = SharedPrefUtil.getChaksuSound(context);
		boolean isSec = SharedPrefUtil.getSecondSound(context);

		if (mSoundPool == null)
		{
			return;
		}

		// With the stone-sound preference off, start and stone requests fall through and play
		// nothing.
		if (isChaksu)
		{
			if (type == SOUND_START)
			{
				mSoundPool.play(mSoundStart, 1.0f, 1.0f, 0, 0, 1.0f);
				return;
			}
			else if (type == SOUND_STONE)
			{
				mSoundPool.play(mSoundStone, 1.0f, 1.0f, 0, 0, 1.0f);
				return;
			}
		}

		if (isSec)
		{
			if (type == SoundManager.SOUND_SEC)
			{
				// Out-of-range indexes are silently ignored.
				if (mSoundSec != null && second >= 0 && second < mSoundSec.length)
				{
					mSoundPool.play(mSoundSec[second], 1.0f, 1.0f, 0, 0, 1.0f);
				}
			}
			else if (type == SoundManager.SOUND_SEC_REMAIN)
			{
				if (mSoundSecRemain != null && second >= 0 && second < mSoundSecRemain.length)
				{
					mSoundPool.play(mSoundSecRemain[second], 1.0f, 1.0f, 0, 0, 1.0f);
				}
			}
		}
	}
}
