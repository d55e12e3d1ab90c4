/*
 * Turns the configuration sections held by CfgReader into typed values: SERVER rows become a
 * cached list of CfgServerInfo plus an IP-keyed map, and single cells of other sections become
 * flags, numbers, messages and URLs. One lazily created instance holds that cache and a current
 * server, _svrInfo, which getServerInfo, getNextServerInfo, setNextServerIndex and getServer all
 * read or overwrite. Server choice works on one decimal digit of each row's priority, picked by
 * the service code. filterServerList hides rows whose digit is zero, and the two pickers look for
 * rows whose digit matches a wanted value.
 */
package com.cyvolio.android.util;

import com.cyvolio.android.Define;
import com.cyvolio.android.TygemManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class CfgUtil {

    /**
     * Server order codes: korea names map to 0-9, china to 10-19, nation to 20-29 and etc to
     * 30-39. parsingServerOrder(String) returns these values, and getMiniorServer compares against
     * one of them.
     */
    private static final int E_SVRORDER_CHINA2 = 11;
	private static final int E_SVRORDER_CHINA1 = 10;
	private static final int E_SVRORDER_NATION10 = 29;
	private static final int E_SVRORDER_NATION9 = 28;
	private static final int E_SVRORDER_NATION8 = 27;
	private static final int E_SVRORDER_NATION7 = 26;
	private static final int E_SVRORDER_NATION6 = 25;
	private static final int E_SVRORDER_NATION5 = 24;
	private static final int E_SVRORDER_NATION4 = 23;
	private static final int E_SVRORDER_NATION3 = 22;
	private static final int E_SVRORDER_NATION2 = 21;
	private static final int E_SVRORDER_NATION1 = 20;
	private static final int E_SVRORDER_KOREA10 = 9;
	private static final int E_SVRORDER_KOREA9 = 8;
	private static final int E_SVRORDER_KOREA8 = 7;
	private static final int E_SVRORDER_KOREA7 = 6;
	private static final int E_SVRORDER_KOREA6 = 5;
	private static final int E_SVRORDER_KOREA5 = 4;
	private static final int E_SVRORDER_KOREA4 = 3;
	private static final int E_SVRORDER_KOREA3 = 2;
	private static final int E_SVRORDER_KOREA2 = 1;
	private static final int E_SVRORDER_KOREA1 = 0;
	private static final int E_SVRORDER_CHINA3 = 12;
	private static final int E_SVRORDER_CHINA4 = 13;
	private static final int E_SVRORDER_CHINA5 = 14;
	private static final int E_SVRORDER_CHINA6 = 15;
	private static final int E_SVRORDER_CHINA7 = 16;
	private static final int E_SVRORDER_CHINA8 = 17;
	private static final int E_SVRORDER_CHINA9 = 18;
	private static final int E_SVRORDER_CHINA10 = 19;

	private static final int E_SVRORDER_ETC1 = 30;
	private static final int E_SVRORDER_ETC2 = 31;
	private static final int E_SVRORDER_ETC3 = 32;
	private static final int E_SVRORDER_ETC4 = 33;
	private static final int E_SVRORDER_ETC5 = 34;
	private static final int E_SVRORDER_ETC6 = 35;
	private static final int E_SVRORDER_ETC7 = 36;
	private static final int E_SVRORDER_ETC8 = 37;
	private static final int E_SVRORDER_ETC9 = 38;
	private static final int E_SVRORDER_ETC10 = 39;

	/**
	 * Created on the first getInstance call and reused afterwards.
	 */
	private static CfgUtil sInstance;
	/**
	 * Server currently chosen. getServerInfo, getNextServerInfo and getServer set it,
	 * setNextServerIndex clears it, and it is null until one of them runs.
	 */
	private CfgServerInfo _svrInfo = null;
	/**
	 * Every parsed SERVER row in file order, unfiltered. It is null until getCfgServerInfoList
	 * first builds it, and only that method assigns it, and only while it is null.
	 */
	private List<CfgServerInfo> cfgServerInfoList;
	private CfgReader _cfgReader = null;
	
	/**
	 * Creates the IP map that getCfgServerInfoList fills and takes the shared CfgReader instance.
	 */
	private CfgUtil() {
		serverList = new HashMap<String, CfgServerInfo>();
		this._cfgReader = CfgReader.getInstance();
	}
	
	/**
	 * Creates the instance on the first call; later calls return the same one.
	 */
	public static CfgUtil getInstance() {
		if (sInstance == null) {
			sInstance = new CfgUtil();
		}
		return sInstance;
	}

	/**
	 * Only asks the reader to load the file again; a server list already cached by
	 * getCfgServerInfoList stays as it was.
	 */
	public void readServerConfigFile() throws Exception {
		this._cfgReader.readServerConfigFile();
	}
	
	public void readItemShopConfigFile() throws Exception {
		this._cfgReader.readCfgItemShopLocalString();
	}
	
	/**
	 * Builds the server cache on the first call and returns a new filtered list on every call.
	 * Rows lacking a column 0 name or a column 4 IP are skipped. Other text columns become trimmed
	 * strings, or empty strings when absent, and column 5 is not read. Each kept row goes into
	 * both the list and the IP map; a later row with the same IP replaces the earlier one in the
	 * map only.
	 */
	public List<CfgServerInfo> getCfgServerInfoList() throws Exception {

		if (cfgServerInfoList == null) {
			// A null section result makes list.size() throw, and the exception leaves this method.
			List<List<String>> list = _cfgReader.getCfg("SERVER");
			cfgServerInfoList = new ArrayList<CfgServerInfo>(list.size());

			for (List<String> row : list) {
				CfgServerInfo info = new CfgServerInfo();

				// Column 0 is the only text column stored untrimmed, and a row without it is
				// dropped before any other column is read.
				String tmp = getString(row, 0);
				if (tmp != null) {
					info.setNameKo(tmp);
				} else {
					continue;
				}
				
				tmp = getString(row, 1);
				if (tmp == null) {	tmp = ""; }
				else { tmp = tmp.trim(); }
				info.setNameEn(tmp);

				tmp = getString(row, 2);
				if (tmp == null) {	tmp = ""; } 
				else { tmp = tmp.trim(); }
				info.setShortName(tmp);

				// An absent order name becomes an empty string, which parsingServerOrder maps to
				// -1, the same as any unknown name.
				tmp = getString(row, 3);
				if (tmp == null) { 	tmp = ""; } 
				else { tmp = tmp.trim(); }
				
				int order = parsingServerOrder(tmp);
				info.setServerOrder(order);

				// A row without column 4 is dropped only after its earlier fields were parsed, so
				// just rows with both a name and an IP reach the list and the map.
				tmp = getString(row, 4);
				if (tmp != null) {
					info.setIp(tmp);
				} else { continue; }

				// A missing or non-numeric priority leaves the default 22222, because
				// Integer.parseInt throws NumberFormatException for both null and bad text and the
				// catch ignores it. Every digit of 22222 is 2, so filterServerList keeps such a
				// row under any service code.
				tmp = getString(row, 6);
				Integer priority = 22222;
				try {
					priority = Integer.parseInt(tmp);
				} catch(Exception e) { }
				info.setPriority(priority);

				tmp = getString(row, 7);
				if (tmp == null) { tmp = ""; } else { tmp = tmp.trim(); }
				info.setCode(tmp);

				tmp = getString(row, 8);
				if (tmp == null) { tmp = ""; } else { tmp = tmp.trim(); }
				info.setSpecialDate(tmp);
				
				// Sets the user count from whatever count list the reader holds now;
				// readServerUserCount repeats this later for all rows.
				bindingUserCount(info);
				
				cfgServerInfoList.add(info);
				serverList.put(info.getIp(), info);
			}
			
			// When the test-server flag is on, one extra fixed entry is appended after all
			// configured rows. findServer's test path searches from the end, so it meets this
			// entry first.
			if( TygemManager.getInstance().is_onTestServer()) {
				/** 심의제출을 위한 기본정보 처리 **/
				CfgServerInfo info = new CfgServerInfo();
				info.setNameKo("심의용서버");
				info.setIp("203.0.113.178");
				info.setCode("00100");
				info.setNameEn("T_SERVER");

				cfgServerInfoList.add(info);
				serverList.put(info.getIp(), info);
			}
		}

		// The filter runs on every call, so a change of service code shows up without rebuilding
		// the cache.
		return filterServerList();
	}
	
	/**
	 * Keeps the servers whose priority digit for the current service code is not zero. Example:
	 * service code 1 selects divisor 100, so priority 52404 gives 52404 / 100 = 524 and 524 % 10 =
	 * 4, and the row is kept; priority 52044 gives 520 % 10 = 0, and the row is dropped. Any
	 * exception, such as the list not being loaded yet, returns the unfiltered cfgServerInfoList
	 * instead.
	 */
	private List<CfgServerInfo> filterServerList() {
        try {
        	byte sCode = TygemManager.getInstance().getMyServiceCode();
        	List<CfgServerInfo> list = new ArrayList<CfgServerInfo>();
        	// each service code reads its own decimal digit of the priority
        	int[] tmp = {10000, 100, 1000, 1, 10, 1000};
        	// Service codes outside 0..5 fall back to the first divisor, 10000, which reads the
        	// ten-thousands digit.
        	int division = (sCode >= tmp.length || sCode < 0) ? tmp[0] : tmp[sCode];
        	for (CfgServerInfo svr : cfgServerInfoList) {
        		if(svr.getPriority() / division % 10 != 0 ) {
        			list.add(svr);
        		}
        	}
        	
        	return list;

        } catch (Exception e) {
            return cfgServerInfoList;
        }
	}

	/**
	 * Returns null instead of throwing when the row is null or the index is out of range, so short
	 * rows read as absent columns.
	 */
	private String  getString(List<String> list, int index) {
		if (list == null || index >= list.size() || index < 0) return null;
		return list.get(index);
	}

	/**
	 * Picks the first server whose priority digit is 4 when userLevel is positive and 5 otherwise,
	 * which is pOrder plus 3. Example: with service code 0 the divisor is 10000, so priority 52444
	 * gives digit 5 and matches only for userLevel 0 or below. If no row matches, _svrInfo keeps
	 * its previous value. If that is null, or the list is not loaded, a fixed entry pointing at
	 * Define.localHost() with priority 52444 and order 5 is stored and returned.
	 */
	public CfgServerInfo getServerInfo(int userLevel) {
		try {
        	byte sCode = TygemManager.getInstance().getMyServiceCode();
			int pOrder = userLevel > 0 ? 1 : 2;
			int[] tmp = {10000, 100, 1000, 1, 10, 1000};
			int division = (sCode >= tmp.length || sCode < 0) ? tmp[0] : tmp[sCode];
			for (CfgServerInfo svr : cfgServerInfoList) {
				int priorityNum = (svr.getPriority() / division) % 10;
				if (pOrder == priorityNum - 3) {
					_svrInfo = svr;
					break;
				}
			}
		} catch (Exception e) {
        	// Reached, for example, when cfgServerInfoList is null. The fallback code here is
        	// "100000011", while getNextServerInfo and getDefaultServer use "0050".
        	if( _svrInfo == null ) {
        		CfgServerInfo info = new CfgServerInfo();
        		info.setNameKo("국제고수방");
        		info.setIp(Define.localHost());
        		info.setCode("100000011");
        		info.setNameEn("Global Senior");
        		info.setPriority(52444);
        		info.setServerOrder(5);
        		_svrInfo = info;
        		return _svrInfo;
        	}
            return _svrInfo;
		} finally {
        	if( _svrInfo == null ) {
        		CfgServerInfo info = new CfgServerInfo();
        		info.setNameKo("국제고수방");
        		info.setIp(Define.localHost());
        		info.setCode("100000011");
        		info.setNameEn("Global Senior");
        		info.setPriority(52444);
        		info.setServerOrder(5);
        		_svrInfo = info;
        	}
		}

    	if( _svrInfo == null ) {
    		CfgServerInfo info = new CfgServerInfo();
    		info.setNameKo("국제고수방");
    		info.setIp(Define.localHost());
    		info.setCode("100000011");
    		info.setNameEn("Global Senior");
    		info.setPriority(52444);
    		info.setServerOrder(5);
    		_svrInfo = info;
    	}
        return _svrInfo;
    }
    
	/**
	 * Ignores userLevel and only clears the current server. The next getNextServerInfo then starts
	 * from priority 52444, and the next getServerInfo falls back to the fixed entry if nothing
	 * matches.
	 */
	public void setNextServerIndex(int userLevel) {
		_svrInfo = null;
	}
	
	 /**
	  * Moves to the first server whose priority digit is one higher than the current server's
	  * digit. Example: with service code 1 (divisor 100) and no current server, 52444 / 100 = 524
	  * gives digit 4, so pOrder is 2 and a row with digit 5 is wanted. When no row has that digit,
	  * getServerInfo(userLevel) chooses instead, and it can return the current server again when
	  * it also finds no match.
	  */
	 public CfgServerInfo getNextServerInfo(int userLevel) {

		try {
        	byte sCode = TygemManager.getInstance().getMyServiceCode();
			// No current server counts as priority 52444.
			int priority = _svrInfo == null ? 52444 : _svrInfo.getPriority();
			int[] tmp = {10000, 100, 1000, 1, 10, 1000};
			int division = (sCode >= tmp.length || sCode < 0) ? tmp[0] : tmp[sCode];
			int curPriority = (priority / division) % 10;
			// pOrder is the current digit minus 2, and the loop compares it with the candidate
			// digit minus 3, so the wanted candidate digit is the current digit plus one.
			int pOrder = curPriority - 3 + 1;
			CfgServerInfo nextSvr = null;

			for (CfgServerInfo svr : cfgServerInfoList) {
				priority = svr.getPriority();
				curPriority = (priority / division) % 10;

				if (pOrder == curPriority - 3) {
					nextSvr = svr;
					break;
				}
			}
			
			if (nextSvr == null) {
				_svrInfo = getServerInfo(userLevel);
			} else {
				_svrInfo = nextSvr;
			}
			
		} catch (Exception e) {
        	if( _svrInfo == null ) {
        		CfgServerInfo info = new CfgServerInfo();
        		info.setNameKo("국제고수방");
        		info.setIp(Define.localHost());
        		info.setCode("0050");
        		info.setNameEn("Global Senior");
        		info.setPriority(52444);
        		info.setServerOrder(5);
        		_svrInfo = info;
        	}
            return _svrInfo;
		} finally {
        	if( _svrInfo == null ) {
        		CfgServerInfo info = new CfgServerInfo();
        		info.setNameKo("국제고수방");
        		info.setIp(Define.localHost());
        		info.setCode("0050");
        		info.setNameEn("Global Senior");
        		info.setPriority(52444);
        		info.setServerOrder(5);
        		_svrInfo = info;
        	}
		}

    	if( _svrInfo == null ) {
    		CfgServerInfo info = new CfgServerInfo();
    		info.setNameKo("국제고수방");
    		info.setIp(Define.localHost());
    		info.setCode("0050");
    		info.setNameEn("Global Senior");
    		info.setPriority(52444);
    		info.setServerOrder(5);
    		_svrInfo = info;
    	}
        return _svrInfo;
    }
	 
	/**
	 * Looks up the reader's current count list and copies the count of the first entry whose name
	 * maps to the same order as this server. A null list, a non-numeric count or any other error
	 * leaves the server's count unchanged.
	 */
	private void bindingUserCount(CfgServerInfo info) {

        
		try {
			ArrayList<ServerUserCountInfo> svrUserCNT = CfgReader.getInstance().getServerUserCountList();
			if (svrUserCNT == null) {
				return;
			}
			
			for (ServerUserCountInfo userCNT : svrUserCNT) {
				if (info.getSeverOrder() == parsingServerOrder(userCNT.get_name())) {
					int cnt = Integer.parseInt(userCNT.get_userCount());
					info.setUserCount(cnt);
					break;
				}
			}
		} catch (Exception e) {
			
		}
        
	}
	
	/**
	 * When debug is false, reads the two characters after the first one as a decimal number,
	 * returning 0 when they are not numeric; for example "x12abc" gives 12. A name shorter than
	 * three characters makes substring throw StringIndexOutOfBoundsException, which is outside the
	 * try.
	 */
	private int parsingServerOrder(boolean debug, String svrName) {
		
		if (debug) {
			return parsingServerOrder(svrName);
		}
		
		String nextSeg = svrName.substring(1, 3);
		Integer tmp = 0;
		try {
		 tmp = Integer.parseInt(nextSeg);
		}catch(Exception e ){
			
		}
		return tmp;
	}
	
	private int parsingServerOrder(String serviceCode, String num) {
		
		int secondNum = 0;
		int firstNum = -1;
		
		if (serviceCode.equalsIgnoreCase("S_KOREA")) {
			secondNum = 0;
		} else if (serviceCode.equalsIgnoreCase("S_CHINA")) {
			secondNum = 10;
		} else if (serviceCode.equalsIgnoreCase("S_JAPAN")) {
			return 20;
		} else if (serviceCode.equalsIgnoreCase("S_TAIWAN")) {
			return 21;
		} else if (serviceCode.equalsIgnoreCase("S_BEGINNER")) {
			return 33;
		} else if (serviceCode.equalsIgnoreCase("S_CHAMP")) {
			return 30;
		}
    	
    	if (num.equalsIgnoreCase("I")) {
    		firstNum = 1;
    	} else if (num.equalsIgnoreCase("II")) {
    		firstNum = 2;
    	} else if (num.equalsIgnoreCase("III")) {
    		firstNum = 3;
    	} else if (num.equalsIgnoreCase("IV")) {
    		firstNum = 4;
    	} else if (num.equalsIgnoreCase("V")) {
    		firstNum = 5;
    	} else if (num.equalsIgnoreCase("VI")) {
    		firstNum = 6;
    	} else if (num.equalsIgnoreCase("VII")) {
    		firstNum = 7;
    	}
		
		return secondNum + firstNum;
	}

	/**
	 * Maps an exact, case-sensitive server name to its order constant, such as "china IV" to 13 or
	 * "etc4" to 33. Any other name, including an empty string or a different case, gives -1, and a
	 * null name throws NullPointerException.
	 */
	private int parsingServerOrder(String svrName) {
    	if (svrName.equals("korea I")) {
    		return E_SVRORDER_KOREA1;
    	} else if (svrName.equals("korea II")) {
    		return E_SVRORDER_KOREA2;
    	} else if (svrName.equals("korea III")) {
    		return E_SVRORDER_KOREA3;
    	} else if (svrName.equals("korea IV")) {
    		return E_SVRORDER_KOREA4;
    	} else if (svrName.equals("korea V")) {
    		return E_SVRORDER_KOREA5;
    	} else if (svrName.equals("korea VI")) {
    		return E_SVRORDER_KOREA6;
    	} else if (svrName.equals("korea VII")) {
    		return E_SVRORDER_KOREA7;
    	} else if (svrName.equals("korea VIII")) {
    		return E_SVRORDER_KOREA8;
    	} else if (svrName.equals("korea IX")) {
    		return E_SVRORDER_KOREA9;
    	} else if (svrName.equals("korea X")) {
    		return E_SVRORDER_KOREA10;
    	} else if (svrName.equals("china I")) {
    		return E_SVRORDER_CHINA1;
    	} else if (svrName.equals("china II")) {
    		return E_SVRORDER_CHINA2;
    	} else if (svrName.equals("china III")) {
    		return E_SVRORDER_CHINA3;
    	} else if (svrName.equals("china IV")) {
    		return E_SVRORDER_CHINA4;
    	} else if (svrName.equals("china V")) {
    		return E_SVRORDER_CHINA5;
    	} else if (svrName.equals("china VI")) {
    		return E_SVRORDER_CHINA6;
    	} else if (svrName.equals("china VII")) {
    		return E_SVRORDER_CHINA7;
    	} else if (svrName.equals("china VIII")) {
    		return E_SVRORDER_CHINA8;
    	} else if (svrName.equals("china IX")) {
    		return E_SVRORDER_CHINA9;
    	} else if (svrName.equals("china X")) {
    		return E_SVRORDER_CHINA10;
    	} else if (svrName.equals("nation1")) {
    		return E_SVRORDER_NATION1;
    	} else if (svrName.equals("nation2")) {
    		return E_SVRORDER_NATION2;
    	} else if (svrName.equals("nation3")) {
    		return E_SVRORDER_NATION3;
    	} else if (svrName.equals("nation4")) {
    		return E_SVRORDER_NATION4;
    	} else if (svrName.equals("nation5")) {
    		return E_SVRORDER_NATION5;
    	} else if (svrName.equals("nation6")) {
    		return E_SVRORDER_NATION6;
    	} else if (svrName.equals("nation7")) {
    		return E_SVRORDER_NATION7;
    	} else if (svrName.equals("nation8")) {
    		return E_SVRORDER_NATION8;
    	} else if (svrName.equals("nation9")) {
    		return E_SVRORDER_NATION9;
    	} else if (svrName.equals("nation10")) {
    		return E_SVRORDER_NATION10;
    	} else if (svrName.equals("etc1")) {
    		return E_SVRORDER_ETC1;
    	} else if (svrName.equals("etc2")) {
    		return E_SVRORDER_ETC2;
    	} else if (svrName.equals("etc3")) {
    		return E_SVRORDER_ETC3;
    	} else if (svrName.equals("etc4")) {
    		return E_SVRORDER_ETC4;
    	} else if (svrName.equals("etc5")) {
    		return E_SVRORDER_ETC5;
    	} else if (svrName.equals("etc6")) {
    		return E_SVRORDER_ETC6;
    	} else if (svrName.equals("etc7")) {
    		return E_SVRORDER_ETC7;
    	} else if (svrName.equals("etc8")) {
    		return E_SVRORDER_ETC8;
    	} else if (svrName.equals("etc9")) {
    		return E_SVRORDER_ETC9;
    	} else if (svrName.equals("etc10")) {
    		return E_SVRORDER_ETC10;
    	}
    	
    	return -1;
    }
	
	/**
	 * Lists the same forty names in the same order as the int constants above, so each enum
	 * ordinal equals the matching int value; for example, E_SVRORDER_CHINA1 has ordinal 10.
	 */
	private enum E_SERVER_ORDER {
		E_SVRORDER_KOREA1,
		E_SVRORDER_KOREA2,
		E_SVRORDER_KOREA3,
		E_SVRORDER_KOREA4,
		E_SVRORDER_KOREA5,
		E_SVRORDER_KOREA6,
		E_SVRORDER_KOREA7,
		E_SVRORDER_KOREA8,
		E_SVRORDER_KOREA9,
		E_SVRORDER_KOREA10,
		E_SVRORDER_CHINA1,
		E_SVRORDER_CHINA2,
		E_SVRORDER_CHINA3,
		E_SVRORDER_CHINA4,
		E_SVRORDER_CHINA5,
		E_SVRORDER_CHINA6,
		E_SVRORDER_CHINA7,
		E_SVRORDER_CHINA8,
		E_SVRORDER_CHINA9,
		E_SVRORDER_CHINA10,
		E_SVRORDER_NATION1,
		E_SVRORDER_NATION2,
		E_SVRORDER_NATION3,
		E_SVRORDER_NATION4,
		E_SVRORDER_NATION5,
		E_SVRORDER_NATION6,
		E_SVRORDER_NATION7,
		E_SVRORDER_NATION8,
		E_SVRORDER_NATION9,
		E_SVRORDER_NATION10,
		E_SVRORDER_ETC1,
		E_SVRORDER_ETC2,
		E_SVRORDER_ETC3,
		E_SVRORDER_ETC4,
		E_SVRORDER_ETC5,
		E_SVRORDER_ETC6,
		E_SVRORDER_ETC7,
		E_SVRORDER_ETC8,
		E_SVRORDER_ETC9,
		E_SVRORDER_ETC10,
	}
	
	 /**
	  * Reads column 1 of the first APP_VERSION row as an int and returns 0 when the section is
	  * missing or empty. A row with fewer than two columns or a non-numeric value throws to the
	  * caller.
	  */
	 public  int getCfgVersion() throws Exception {
	        int i = 0;
	        List<List<String>> list = _cfgReader.getCfg("APP_VERSION");

	        if (list != null && list.size() >= 1) {
	            List<String> appVersion = list.get(0);
	            String appVer = appVersion.get(1);
	            i = Integer.valueOf(appVer);
	        }
	        return i;
	    }
	 
	 /**
	  * Reads the first SERVICE_POSIBLE row: this method parses column 0 as an int, and the next
	  * method returns column 1 as text. The result is 0 when the section is missing or empty.
	  */
	 public int getCfg_ServicePosible() throws Exception {
		    int i = 0;
	        List<List<String>> list = _cfgReader.getCfg("SERVICE_POSIBLE");

	        if (list != null && list.size() >= 1) {
	            List<String> servicePosiable = list.get(0);
	            String serviceAble = servicePosiable.get(0);
	            i = Integer.valueOf(serviceAble);
	        }
	        return i;
	 }
	 
	 /**
	  * Returns column 1 of the same row, or null when the section is missing or empty. A
	  * one-column row throws IndexOutOfBoundsException.
	  */
	 public String getCfg_ServicePosible_Message() throws Exception {
		 String message = null;
		 List<List<String>> list = _cfgReader.getCfg("SERVICE_POSIBLE");
		 
		 if (list != null && list.size() >= 1) {
			 List<String> servicePosiable = list.get(0);
			 message = servicePosiable.get(1);
		 }
		 
		 return message;
	 }
	 
	 /**
	  * IP-to-server map built alongside cfgServerInfoList. The constructor creates it, so it is
	  * never null, but it stays empty until the list is loaded.
	  */
	 private HashMap<String, CfgServerInfo> serverList = null;
	 
	 /**
	  * Loads the server cache if needed, printing any load failure, then looks up the exact IP
	  * key. The result, even null for an unknown address, becomes the current server, so a miss
	  * clears the selection that getNextServerInfo starts from.
	  */
	 public synchronized CfgServerInfo getServer(String ip) {
		 if (cfgServerInfoList == null) {
			 
			 try {
				 getCfgServerInfoList();
			 } catch (Exception e) {
				e.printStackTrace();
			 }
		 }
		 
		 CfgServerInfo svr = serverList.get(ip);
		 _svrInfo = svr;
		 
		 return svr;
	 }
	 
	 /**
	  * Returns null before the cache is loaded and does not load it itself, unlike
	  * getCfgServerInfoList and getServer.
	  */
	 public List<CfgServerInfo> getServerList() {
		 return cfgServerInfoList == null ? null : filterServerList();
	 }
	 
	 /**
	  * Same shape as the SERVICE_POSIBLE getters: column 0 of the first EVENT_START row as an int,
	  * or 0 when the section is absent.
	  */
	 public int getCfg_eventInfo() throws Exception {
		 int i = 0;
		 List<List<String>> list = _cfgReader.getCfg("EVENT_START");

		 if (list != null && list.size() >= 1) {
			 List<String> eventInfo = list.get(0);
			 String event = eventInfo.get(0);
			 i = Integer.valueOf(event);
		 }
		 return i;
	}
	 
	 public String getCfg_eventMessage() throws Exception {
		 String message = null;
		 List<List<String>> list = _cfgReader.getCfg("EVENT_START");
		 
		 if (list != null && list.size() >= 1) {
			 List<String> eventInfo = list.get(0);
			 message = eventInfo.get(1);
		 }
		 
		 return message;
	 }

	 /**
	  * Parses column 0 of the first OPT_CFG row as a whole int; non-numeric text throws here.
	  * getCfg_OptCfg returns the same cell as text for per-character flags.
	  */
	 public int getCfg_oldCompatibility() throws Exception {
		 int i = 0;
		 List<List<String>> list = _cfgReader.getCfg("OPT_CFG");

		 if (list != null && list.size() >= 1) {
			 List<String> compatibility = list.get(0);
			 String comp = compatibility.get(0);
			 i = Integer.valueOf(comp);
		 }
		 return i;
	}
	 
	 /**
	  * Returns the OPT_CFG flag string, whose characters the is... methods and GetOptCfg read by
	  * position. The result is "0" when the section is missing or empty.
	  */
	 public String getCfg_OptCfg() throws Exception {
		 String optCfg = "0";
		 List<List<String>> list = _cfgReader.getCfg("OPT_CFG");
		 
		 if (list != null && list.size() >= 1) {
			 List<String> compatibility = list.get(0);
			 optCfg = compatibility.get(0);
		 }
		 
		 return optCfg;
	 }
	
	 /**
	  * Reader errors are swallowed, so each of the three URL getters returns null for a missing
	  * section, an empty section or a failed read.
	  */
	 public String getCfg_newMainUrl() {
		 String s = null;
		 if (_cfgReader != null) {
			 List<List<String>> list = null;
			 try {
				 list = _cfgReader.getCfg("NEWS_MAIN_URL");
			} catch (Exception e) {
				
			}
			 
			 if (list != null && list.size() >= 1) {
				 List<String> compatibility = list.get(0);
				 if (compatibility != null) {
					 s = compatibility.get(0);
				 }
			 }
		 }
		 
		 return s;
	 }
	 
	 public String getCfg_newListUrl() {
		 String s = null;
		 if (_cfgReader != null) {
			 List<List<String>> list = null;
			try {
				list = _cfgReader.getCfg("NEWS_LIST_URL");
			} catch (Exception e) {
				
			}
			 
			 if (list != null && list.size() >= 1) {
				 List<String> compatibility = list.get(0);
				 if (compatibility != null) {
					 s = compatibility.get(0);
				 }
			 }
		 }
		 
		 return s;
	 }

	 public String getCfg_regAccoutUrl() {
		 String s = null;
		 if (_cfgReader != null) {
			 List<List<String>> list = null;
			try {
				list = _cfgReader.getCfg("REG_ACCOUNT_URL");
			} catch (Exception e) {
				
			}
			 
			 if (list != null && list.size() >= 1) {
				 List<String> compatibility = list.get(0);
				 if (compatibility != null) {
					 s = compatibility.get(0);
				 }
			 }
		 }
		 
		 return s;
	 }
	 
	 
	 /**
	  * True when the character at index 1 of the OPT_CFG string is '2'. Example: "121" has '2' at
	  * index 1, so this returns true, while "2" is too short and returns false.
	  */
	 public boolean isSupportBetting4section() {
		 try {
			 String optcfg = getCfg_OptCfg();
			 int index = 1;
			 int len = optcfg.length();
			 if (index >= len) 
				 return false;
			 
			 return optcfg.substring(index).startsWith("2");
			 
		 } catch (Exception e) {
			 return false;
		 }
	 }
	 
	 /**
	  * Checks the character at index 0. A null cell makes startsWith throw, and the catch returns
	  * false.
	  */
	 public boolean isGradeServerList() {
		try {
			return getCfg_OptCfg().startsWith("2");
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	 }
	 
	 /**
	  * Checks the character at index 2 the same way; for "212" this returns true while
	  * isSupportBetting4section returns false.
	  */
	 public boolean isSupport15sec() {
		 try {
			 String optcfg = getCfg_OptCfg();
			 int index = 2;
			 int len = optcfg.length();
			 if (index >= len) 
				 return false;
			 
			 return optcfg.substring(index).startsWith("2");
			 
		 } catch (Exception e) {
			 return false;
		 }
	 }
	 
	 /**
	  * Converts each non-empty row of the given item-shop section into a CfgItemShopInfo tagged
	  * with the key. Columns 0 to 4 are read without checks, so a row with one to four columns
	  * throws IndexOutOfBoundsException out of this method. Column 5, the detail, is read only
	  * when present, and the method returns null when the reader has no section for the key.
	  */
	 public ArrayList<CfgItemShopInfo> getItemShopInfo(String key) throws Exception {
		 
		 List<List<String>> cfgItemList = _cfgReader.getItemShopCfg(key);
		 if (cfgItemList == null) {
			 return null;
		 }
		 
		 ArrayList<CfgItemShopInfo> itemlist = new ArrayList<CfgItemShopInfo>(cfgItemList.size());
		 
		 for(List<String> cfgitem : cfgItemList) {
			 if (cfgitem == null || cfgitem.size() <= 0) { continue; }
			 
			 CfgItemShopInfo itemInfo = new CfgItemShopInfo();
			 itemInfo.setItemKind(key);
			 itemInfo.setItemCode(cfgitem.get(0));
			 itemInfo.setItemName(cfgitem.get(1));
			 itemInfo.setItemPrice(cfgitem.get(2));
			 itemInfo.setItemPriceUnit(cfgitem.get(3));
			 itemInfo.setItemImageUrl(cfgitem.get(4));
			 if (cfgitem.size() > 5) {
				 itemInfo.setItemDetail(cfgitem.get(5)); 
			 }
			 itemlist.add(itemInfo);
		 }
		 
		 return itemlist;
	 }

	/**
	 * Searches the unfiltered list for the first server whose order is E_SVRORDER_ETC4 (33), the
	 * order parsingServerOrder(String) gives to "etc4". Returns null when the list is not loaded
	 * or no server matches.
	 */
	public CfgServerInfo getMiniorServer() {
		if (cfgServerInfoList != null) {
		    for (CfgServerInfo server : cfgServerInfoList) {
		        if (server.getSeverOrder() == E_SVRORDER_ETC4) {
					return server;
		        }
		    }
		}

	    return null;
	}

	/**
	 * Translates a numeric code into a fixed address by table index and returns the first loaded
	 * server whose address string is exactly equal. Codes from 1 to 17 index the table. Code 0 and
	 * codes from 18 up take the test path, which resolves only when the test-server flag is on and
	 * the code is 152 or 178. Returns null when the list is not loaded or nothing matches.
	 */
	public CfgServerInfo findServer(Integer svrCode) {
		if (cfgServerInfoList == null) { return null; }
		

		String[] serverCodeList = {"", "203.0.113.19", "203.0.113.17", "203.0.113.76", "203.0.113.21",
				"203.0.113.75", "203.0.113.47", "203.0.113.18", "203.0.113.45", "203.0.113.46", "203.0.113.20",
				"203.0.113.44", "203.0.113.125", "203.0.113.245", "203.0.113.105", "203.0.113.41", "203.0.113.226", ""};

		if (svrCode == 0 || svrCode >= serverCodeList.length) {
			if( TygemManager.getInstance().is_onTestServer()) {
				String testSvrIp = null;
				if (svrCode == 152) {
					testSvrIp = "203.0.113.152";
				} else if (svrCode == 178) {
					testSvrIp = "203.0.113.178";
				}
			    // Searched from the end, so the entry appended for the test flag is found before
			    // any configured row with the same address. For other codes testSvrIp stays null,
			    // and equals never matches it.
			    for (int i = cfgServerInfoList.size() -1; i >= 0; --i) {
					CfgServerInfo server = cfgServerInfoList.get(i);
					if (server.getIp().equals(testSvrIp)) {
						return server;
					}
			    }
			}
			return null;
		} else {
		    for (CfgServerInfo server : cfgServerInfoList) {
		        if (server.getIp().equals(serverCodeList[svrCode])) {
					return server;
		        }
		    }
		}

		return null;
	}

	/**
	 * Builds a fresh fallback entry without touching _svrInfo. Only the nameKo value depends on
	 * scode (0, 2, or anything else), and the remaining fields match getNextServerInfo's fallback.
	 */
	public CfgServerInfo getDefaultServer(int scode) {
		String name;
		
		if (scode == 0) {
			name = "국제고수방";
		} else if (scode == 2) {
			name  = "中国高手房  I";
		} else {
			name  = "KOREA I";
		}
		
		CfgServerInfo server = new CfgServerInfo();
		server.setNameKo(name);
		server.setIp(Define.localHost());
		server.setCode("0050");
		server.setNameEn("Global Senior");
		server.setPriority(52444);
		server.setServerOrder(5);
		return server;
	}

	/**
	 * Character index of OPT_CFG, or '0' past its end.
	 */
	public char GetOptCfg(int index) {
		try {
			String optcfg = getCfg_OptCfg();
			// Negative indexes also give '0', as does any failure reading OPT_CFG.
			return (index >= 0 && index < optcfg.length()) ? optcfg.charAt(index) : '0';
		} catch (Exception e) {
			return '0';
		}
	}

	/**
	 * Reads the user counts again and puts them on the loaded servers.
	 */
	public void readServerUserCount() {
		// Rereads the counts first, then rebinds only servers already loaded. Before the cache
		// exists, the counts are picked up as getCfgServerInfoList builds each row.
		_cfgReader.readUserCount();
		if (cfgServerInfoList != null) {
			for (CfgServerInfo info : cfgServerInfoList) {
				bindingUserCount(info);
			}
		}
	}

	/**
	 * EVENT_BETTING [on 1|0] [limit, in units of 100 million] [minimum, in units of 10 thousand].
	 */
	private int getEventBetting(int index) {
		try {
			List<List<String>> list = _cfgReader.getCfg("EVENT_BETTING");
			// A missing section, a null list, a short first row or non-numeric text all throw and
			// give 0, so by default the event is off and both amounts are 0.
			return Integer.parseInt(list.get(0).get(index).trim());
		} catch (Exception e) {
			return 0;
		}
	}

	public boolean getEventBetting_isOn() {
		return getEventBetting(0) == 1;
	}

	public int getEventBetting_LimitMoney() {
		return getEventBetting(1);
	}

	public int getEventBetting_minMoney() {
		return getEventBetting(2);
	}
}
