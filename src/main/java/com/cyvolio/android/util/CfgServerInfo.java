package com.cyvolio.android.util;

import android.content.Context;
import android.content.res.Resources;

import com.cyvolio.android.R;

import java.util.Arrays;
import java.util.Calendar;

/**
 * One server entry from the server list. Comparable orders entries by Korean name only.
 */
public class CfgServerInfo implements Comparable {

	public static final int INDEX_KO_NAME = 0;
	public static final int INDEX_EN_NAME = 1;
	public static final int INDEX_SHORT_NAME = 2;
	public static final int INDEX_ORDER = 3;
	public static final int INDEX_IP = 4;
	public static final int INDEX_SUB_IP = 5;
	public static final int INDEX_PRIORITY = 6;
	public static final int INDEX_CODE = 7;
	public static final int INDEX_SPECIALDATE = 8;
	
	public static final int MAX_USER_COUNT = 3000;
	
	private String shortName;
	private String nameKo;
	private String nameEn;
	private String ip;
	private String code;
	private int userCount;
	private int order = -1;
	
	private boolean[][] specialDate;
	private String[] strSpecialDate;
	private int priority;

	public CfgServerInfo(){
		// Six service codes (0-5), each with 31 day slots indexed by day-of-month number.
		specialDate = new boolean[6][31];
		strSpecialDate = new String[6];
		// Each decimal digit is one service's access mode, read in isPossible(byte, byte, byte).
		// With 2 in every digit, no service counts as free (0 or 1) or as special-date (3).
		priority = 22222;
		for(int i=0;i<6;i++) Arrays.fill(specialDate[i], false);
	}

	//========================================================
	// getter
	
	public String getShortName() {
		return shortName;
	}

	public int getPriority() {
		return priority;
	}

	//========================================================
	// setter
	public void setShortName(String shortName) {
		this.shortName = shortName;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public String getNameKo() {		return nameKo;	}

	public void setNameKo(String nameKo) {		this.nameKo = nameKo;	}

	public String getNameEn() {		return nameEn;	}

	public void setNameEn(String nameEn) {		this.nameEn = nameEn;	}

	public String getIp() {		return ip;	}

	public void setIp(String ip) {		this.ip = ip;	}

	public String getCode() {		return code;	}

	public void setCode(String code) {		this.code = code;	}

	public int getUserCount() {		return userCount;	}

	/**
	 * The user count a server's load is measured against (full above 75%).
	 */
	public int getMaxUserCount() {		return MAX_USER_COUNT;	}

	public void setUserCount(int userCount) {		this.userCount = userCount;	}

	/**
	 * 점(.)으로 구분된 항목별로 특별 대국 일자를 설정함.
	 * 첫 글자는 서비스 코드(0~5)이며, 두 번째 글자가 * 이면 이후의 한자리 숫자와 끝자리가 같은 날짜를 설정하고,
	 * 숫자가 아니면 요일 문자(S,M,T,W,t,F,s)로 대국 가능 요일을 설정함.
	 * 그 이후의 두자리 숫자는 각각 일자로 설정함.
	 * @param date
	 */
	public void setSpecialDate(String date) { 
		// Null or empty input leaves every day unset.
		if(date == null || date.length() == 0) return;

		
		// Items are dot-separated. "0*5" marks days 5, 15 and 25 for service 0 and stores
		// "D5/15/25". "1x0512" marks days 5 and 12 for service 1 and stores "D5/12".
		String[] list = date.split("\\.");
		int idx=0;

		for(String item:list){
			int len = item.length();
			// One-character items are skipped. Two-character items only reset the display string
			// to "D".
			if(len > 1){
				try{
					// The first character is the service index. A non-digit or a value of 6 or
					// more skips the whole item.
					idx = Integer.valueOf(item.substring(0, 1));
					if(idx >= 6) continue;
					strSpecialDate[idx] = "D";//month
				}catch(Exception e){
					//this item is not special date format.
					continue;
				}
			}
			if(len >= 3){
				if(item.substring(1,2).equals("*")){
					try{
						for(int i=2;i<len;i++){
							int day = Integer.valueOf(item.substring(i, i+1));
							for(int k=0;k<specialDate[idx].length;k++){
								// One digit marks every day whose last digit matches it.
								if(k%10 == day) {
									specialDate[idx][k] = true;
									strSpecialDate[idx] += k + "/";
								}
							}
						}
						if(strSpecialDate[idx].endsWith("/")){
							strSpecialDate[idx] = strSpecialDate[idx].substring(0, strSpecialDate[idx].length()-1);
						}
					}catch(Exception e){
						// A non-digit after '*' switches to weekday mode. The string becomes "W"
						// plus Calendar weekday numbers (Sunday 1 to Saturday 7), and an unknown
						// letter adds 0.
						Calendar cal = Calendar.getInstance();
						cal.setTimeInMillis(System.currentTimeMillis());
						cal.set(Calendar.DAY_OF_MONTH, 1);
						int firstWeekDay = cal.get(Calendar.DAY_OF_WEEK);
						strSpecialDate[idx] = "W";
						for(int i=2;i<len;i++){
							String temp = item.substring(i, i+1);
							int day = 0;
							 if(temp.equals("S")) day = 1;
							else if(temp.equals("M")) day = 2;
							else if(temp.equals("T")) day = 3;
							else if(temp.equals("W")) day = 4;
							else if(temp.equals("t")) day = 5;
							else if(temp.equals("F")) day = 6;
							else if(temp.equals("s")) day = 7;
							
							strSpecialDate[idx] += day;
							for(int k=0;k<specialDate[idx].length;k++){
								if(k > 0 && (firstWeekDay + k - 2) % 7 + 1 == day) specialDate[idx][k] = true;
							}
						}
					}
				}
				// From index 2 the rest is read in two-digit pairs. A trailing odd character,
				// non-numeric pairs and days of 31 or more are ignored.
				for(int i=2;i<len-1;i+=2){
					try{
						int day = Integer.valueOf(item.substring(i, i+2));
						if(day < specialDate[idx].length){
							specialDate[idx][day] = true;
							strSpecialDate[idx] += day+"/";
						}
					}catch(Exception e){
						//this item is not special date format.
					}
				}
				if(strSpecialDate[idx].endsWith("/")){
					strSpecialDate[idx] = strSpecialDate[idx].substring(0, strSpecialDate[idx].length()-1);
				}
			}
		}
	}
	
	
	@Override
	public int compareTo(Object o) {
		int rtn = 0;
		// Null or another type compares as equal. nameKo must be non-null on both sides.
		if(o == null || o instanceof CfgServerInfo == false) return rtn;
		CfgServerInfo temp = (CfgServerInfo)o;
		
		rtn = nameKo.compareTo(temp.getNameKo());
		
		return rtn;
	}
	/**
	 * 서버 리스트에서의 순서 등급에 대해서는 상위 등급으로 몇번째에 있는지를 의미한다. 
	 *
	 * @param order
	 */
	public void setServerOrder(int order){
		this.order = order;
	}
	
	public int getSeverOrder(){
		return order;
	}
	
	public CfgServerInfo copy(){
		CfgServerInfo rtn = new CfgServerInfo();
		// code, ip, nameEn and nameKo must be non-null here. Both arrays are copied element by
		// element, so the copy does not share them.
		rtn.code = new String(code);
		rtn.ip = new String(ip);
		rtn.nameEn = new String(nameEn);
		rtn.nameKo = new String(nameKo);
		rtn.shortName = shortName;
		rtn.userCount = userCount;
		rtn.order = order;
		rtn.priority = priority;
		if(strSpecialDate != null){
			if(rtn.strSpecialDate == null){
				rtn.strSpecialDate = new String[6];
			}
			for(int i=0;i< strSpecialDate.length;i++)
				rtn.strSpecialDate[i] = strSpecialDate[i];
		}
		if(specialDate != null && rtn.specialDate != null){
			for(int i=0;i<6;i++){
				for(int j=0;j<31;j++){
					rtn.specialDate[i][j] = specialDate[i][j];
				}
			}
		}
		return rtn;
	}
	
	/**
	 * 등급 코드로 접속이 가능한지 판별함.
	 * @param index
	 * @param geuk : 사용자 에서의 등급 코드
	 * @return
	 */
	public boolean isPossible(byte index, byte geuk){
		// Grades come from code: characters 0-1 are the minimum and 2-3 the maximum, e.g. "0527"
		// allows 5 to 27. A malformed code leaves max at 99, so this always returns false.
		int min=0;
		int max=99;
		try{//code [ff], code 값의 0,1은 낮은 등급 제한, 2,3는 높은 등급 제한.
			min = Integer.valueOf(code.substring(0, 2));
			max = Integer.valueOf(code.substring(2, 4));
		}catch(Exception e){
			//free code 규칙이 깨진 의미 
			min = 0;
		}
		if(max > 27) return false; // 27까지만 허용
		
		if(min <= geuk && geuk <= max){
			// Index 0 needs order below 10 and index 2 below 20. Any other index is refused.
			if(index == 0 && order < 10) return true;
			else if(index == 2 && order < 20) return true;
		}
		
		return false;
	}
	
	/**
	 * 대국 생성 및 접속이 가능한지 판별하기 위해서 사용
	 * @param serviceCode
	 * @param level
	 * @param geuk
	 * @return 가능하지 않은 경우 해당 메시지의 리소스 id
	 */
	public int isPossible(int serviceCode, int level, int geuk){

		int rtn = 0; 
		
		// Returns 0 (allowed) with no checks for a positive level or grade 26 and up.
		if(level > 0 || geuk >= 26) return rtn; // 체크 대상이 아님

		// Maps the service code to its decimal place in priority. With priority 32122, service 0
		// reads 3 and service 3 reads 2. Service 5 shares service 2's digit, and out-of-range
		// codes use service 0's.
		int[] tmp = {10000, 100, 1000, 1, 10, 1000};
		int division = 0;
		if(serviceCode < tmp.length && serviceCode >= 0) division = tmp[serviceCode];
		else division = tmp[0];
		int possible = priority/division%10;
		
		// A free server (digit 0 or 1) allows everyone.
		if(possible <= 1) return rtn;//모든 접속과 대국이 가능한 경우
		
		if(possible == 3){//특별 등급 대국 방 생성 옵션을 선택한 서버의 경우
			if(serviceCode >= 0 && serviceCode < specialDate.length){
				Calendar cal = Calendar.getInstance();
				cal.setTimeInMillis(System.currentTimeMillis());
				int day = cal.get(Calendar.DAY_OF_MONTH);//1-31
				// Today must be a marked day, otherwise login_error_16 is returned. Day 31 is
				// outside the array and skips this check.
				if(day > 0 && day < specialDate[serviceCode].length ){
					if(!specialDate[serviceCode][day]) return R.string.login_error_16;
				}
			}
		}
		
		int min=0;
		int max=99;
		// Unlike the two-argument check there is no 27 cap. A malformed min leaves the range at 0
		// to 99.
		try{//code [ff], code 값의 0,1은 낮은 등급 제한, 2,3는 높은 등급 제한.
			min = Integer.valueOf(code.substring(0, 2));
			max = Integer.valueOf(code.substring(2, 4));
		}catch(Exception e){
			//free code 규칙이 깨진 의미 
			min = 0;
		}
		
		if(min <= geuk && geuk <= max){//등급 제한 체크
			return 0;
		}else{
			return R.string.login_error_17;
		}
	}
	
	/**
	 * 특별 등급 대국을 설정해 놓은 날짜를 표시용 문자열로 만듦.
	 * @param index
	 * @return null 인경우에는 특별한 설정을 안해 놓았다는 의미임.
	 */
	public String getSpecial(Context ctx, int index){
		String rtn = null;
		if(index < 6){
			String strDate = strSpecialDate[index];
			if(strDate != null && strDate.length() != 0){
				
				Resources res = ctx.getResources();
				
				StringBuilder sb = new StringBuilder();
				
				if(strDate.startsWith("D")){
					sb.append(res.getString(R.string.login_error_16_month));
					sb.append(" ");
					sb.append(strDate.substring(1));
				}else if(strDate.startsWith("W")){
					sb.append(res.getString(R.string.login_error_16_week));
					sb.append(" ");
					int[] resid = { 0, R.string.login_error_16_week_sun, R.string.login_error_16_week_mon, R.string.login_error_16_week_tue
								, R.string.login_error_16_week_wen, R.string.login_error_16_week_thr
								, R.string.login_error_16_week_fri, R.string.login_error_16_week_sat 
								};
					for(int i=1;i<strDate.length();i++){
						try{
							int week = Integer.valueOf(strDate.substring(i, i+1));
							if(week > 0 && week < resid.length){
								sb.append(res.getString(resid[week]));
								sb.append("/");
							}
						}catch(Exception e){
							
						}
					}
				}
				if(sb.length() > 0){
					rtn = sb.toString();
					if(rtn.endsWith("/"))
						rtn = rtn.substring(0, rtn.length()-1);
				}
			}
		}
		return rtn;
	}

}
