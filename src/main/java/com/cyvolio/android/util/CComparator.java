/*
 * Holds three shared comparators for sorting lists: game rooms by a weighted score, friends by
 * looked-up user info, and betting users by stake. Null entries, and friends with no looked-up
 * info, sort after the others.
 */
package com.cyvolio.android.util;

import com.cyvolio.android.TygemManager;
import com.cyvolio.android.data.BettingUser;
import com.cyvolio.android.data.CWHO_INFO;
import com.cyvolio.android.data.MOB_GAME_INFO;
import com.cyvolio.android.data.NAMEUSER;

import java.util.Comparator;

public final class CComparator
{
	/**
	 * 방 정렬용 비교기
	 */
    public static final Comparator<MOB_GAME_INFO> _RoomComparator = new Comparator<MOB_GAME_INFO>()
    {
        @Override
        public int compare(MOB_GAME_INFO lhs, MOB_GAME_INFO rhs)
        {
            if (lhs == null)
            {
                // A null room sorts after any non-null one, and two nulls are equal.
                return (rhs == null ? 0 : 1);
            }
            else if (rhs == null)
            { return -1; }

            int lvRoom = 0;
            int rvRoom = 0;

            int lvState = lhs.m_roomState;
            // States below 10 are scaled up one decimal place, so state 3 is treated as 30 in
            // every step below.
            lvState = ((lvState < 10) ? lvState * 10 : lvState);

            int rvState = rhs.m_roomState;
            rvState = ((rvState < 10) ? rvState * 10 : rvState);

            // Builds a score from decimal bands: 200000 for a state under 20 (else 100000), then a
            // room type bonus, the betting flag in hundreds, and a bonus that grows as the state
            // shrinks.
            lvRoom += (lvState < 20 ? 200000 : 100000);
            rvRoom += (rvState < 20 ? 200000 : 100000);

            lvRoom += (lhs.m_roomType == 6 ? 20000 : (lhs.m_roomType == 4 ? 10000 : 0));
            rvRoom += (rhs.m_roomType == 6 ? 20000 : (rhs.m_roomType == 4 ? 10000 : 0));

            lvRoom += lhs.m_bettingFlag * 100;
            rvRoom += rhs.m_bettingFlag * 100;

            lvRoom += 100 - lvState;
            rvRoom += 100 - rvState;

            // Subtracting left from right puts higher scores first. Example: state 1 (scaled to
            // 10), type 6, flag 0 scores 220090; state 25, type 4, flag 1 scores 110175, so org is
            // negative and the first room comes first.
            int org = rvRoom - lvRoom;

            // 같은 경우 방번호로 비교
            if (org == 0)
            {
                // Equal scores fall back to ascending room number.
                return lhs.m_roomNo - rhs.m_roomNo;
            }
            return org;
        }
    };

    /**
     * 친구목록 정렬용 비교기
     */
    public static final Comparator<NAMEUSER> _friendComparator = new Comparator<NAMEUSER>()
    {
        @Override
        public int compare(NAMEUSER lhs, NAMEUSER rhs)
        {
            if (lhs == null && rhs == null)
            {
                return 0;
            }
            else if (lhs == null)
            {
                return 1;
            }
            else if (rhs == null)
            {
                return -1;
            }

            CWHO_INFO info1 = TygemManager.getInstance().getUser(lhs.id);
            CWHO_INFO info2 = TygemManager.getInstance().getUser(rhs.id);

            String sId = StringUtil.GetString(lhs.id);
            String sId2 = StringUtil.GetString(rhs.id);

            // Users with no info from TygemManager sort after known ones; if neither is known, the
            // ids are compared as strings.
            if (info1 == null && info2 == null)
            {
                return sId.compareTo(sId2);
            }
            else if (info1 == null)
            {
                return 1;
            }
            else if (info2 == null)
            {
                return -1;
            }
            else
            {
                // Known users are ordered by ascending geuk.
                return info1.geuk - info2.geuk;
            }

        }
    };

    /**
     * 관전자목록 정렬용 비교기
     */
    public static final Comparator<BettingUser> _BettingUserComparator = new Comparator<BettingUser>()
    {
        @Override
        public int compare(BettingUser lhs, BettingUser rhs)
        {
            // Larger betting money comes first; the long difference is reduced to its sign instead
            // of being cast to int.
            long value = rhs.getBettingMoney() - lhs.getBettingMoney();
            return value > 0L ? 1 : value == 0L ? 0 : -1;
        }
    };
}
