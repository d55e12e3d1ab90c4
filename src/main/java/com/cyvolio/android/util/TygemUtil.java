package com.cyvolio.android.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.TextView;

import com.cyvolio.android.Define;
import com.cyvolio.android.GlobalEnum;
import com.cyvolio.android.R;
import com.cyvolio.android.TygemManager;
import com.cyvolio.android.data.CGAME_INFO;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 유틸 클래스.
 */
public class TygemUtil {
	
	/**
	 * 서비스 코드 구들마다 다름.. 
	 */
	public static String getMyServiceCode() {
		byte myCode = TygemManager.getInstance().getMyServiceCode();
		int myServiceCode = myCode;
		String[] serviceChar = {
				"0",
				"1",
				"2",
				"4",
		};
		// Codes 0 to 3 map to "0", "1", "2" and "4", so code 3 becomes "4". Any other code,
		// including negatives, is returned as its own number, e.g. -1 becomes "-1".
		if( myCode <0 || myCode >=serviceChar.length ){
			return String.valueOf(myServiceCode);
		}
		return serviceChar[myServiceCode];
	}
	
	public static String getMyName() {
		byte[] myId = TygemManager.getInstance().getMyId();
		if( myId == null ) return null;
		return StringUtil.GetString(myId);
	}
		
	/**
	 * @return 서비스 코드
	 */
	public static Integer getServicecode() {
		Integer rtnVal = 3;
		String LANG = Locale.getDefault().getLanguage();

		// The tests run in order ko, zh, ja and use contains rather than equality. Every other
		// language gives 3.
		if(LANG.contains("ko"))
		{
			rtnVal = 0;
		}else if(LANG.contains("zh"))
		{
			rtnVal = 2;
		}
		else if(LANG.contains("ja"))
		{
			rtnVal = 1;
		}
		else
		{
			rtnVal = 3;
		}
		
		return rtnVal;
	}
	
	/**
	 * 로그인 팝업 국기 그림
	 */
	public static int getNationalFlagResourceIDforLoginPopup(
			final int nationCode) {
		// The ranges are: under 0 default, 0 to 9 korea, 10 to 19 china, 20 japan, 21 taiwan,
		// above 21 default.
		if( nationCode < 0 ) return R.drawable.default_flag;
		else if( nationCode < 10 ) return R.drawable.korea;
		else if( nationCode < 20 ) return R.drawable.china;
		else if( nationCode == 20 ) return R.drawable.japan;
		else if( nationCode == 21 ) return R.drawable.taiwan;
		else return R.drawable.default_flag;
	}
	
	public static int getNationalFlagResourceID(final int nationCode) {
		if( nationCode <0 ) return R.drawable.uxmain_server_middle;
		else if( nationCode <10 ) return R.drawable.uxmain_server_korea;				//한국
		else if( nationCode < 20 ) return R.drawable.uxmain_server_china;			//중국
		else if( nationCode  == 20) return R.drawable.uxmain_server_japen;			//일본
		else if( nationCode  == 21) return R.drawable.uxmain_server_taiwan;		//대만
		else return R.drawable.uxmain_server_middle;
	}
	
	/**
	 * 타이틀에 뜨는 국기 그림.
	 */
	public static int getNationalFlagResourceIDforTitle(
			final int nationCode) {
		// Code 6 is tested before the under-10 range, so it shows the club flag instead of korea.
		if( nationCode <0 ) return R.drawable.uxtitle_server_default;
		else if( nationCode == 6 ) return R.drawable.uxtitle_server_club;			//클럽
		else if( nationCode <10 ) return R.drawable.uxtitle_server_korea;				//한국
		else if( nationCode < 20 ) return R.drawable.uxtitle_server_china;			//중국
		else if( nationCode  == 20) return R.drawable.uxtitle_server_japan;			//일본
		else if( nationCode  == 21) return R.drawable.uxtitle_server_taiwan;		//대만
		else return R.drawable.uxtitle_server_default;
	}

	/**
	 * 태블릿 여부 리턴
	 * 
	 * @param resource
	 */
	public static boolean isTablet(Resources resource) {
		if ((resource.getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) != Configuration.SCREENLAYOUT_SIZE_XLARGE) {
			// onsidering dps for values-xlarge
			int portrait_width_pixel = Math.min(resource.getDisplayMetrics().widthPixels, resource.getDisplayMetrics().heightPixels);
			int dots_per_virtual_inch = resource.getDisplayMetrics().densityDpi;

			// The division is integer, so the quotient is truncated before the test. The shortest
			// side of 720 px at 320 dpi gives 2, which is not a tablet; 1200 px at 240 dpi gives
			// 5, which is.
			float virtual_width_inch = portrait_width_pixel / dots_per_virtual_inch;
			if (virtual_width_inch > 2) {
				return true;
			}
		} else {
			return true;
		}
		return false;
	}

	/**
	 * S펜 확인하는 부분
	 * 
	 * @param ev2
	 */
	public static boolean isSPen(MotionEvent ev2) {

		String versionName = android.os.Build.VERSION.RELEASE;
		int metaState = 0;

		// On 4.x releases only the last pointer's tool type is checked. Stylus maps to 512 and
		// eraser to 1024; finger or any other tool leaves 0. Other releases use the raw meta
		// state.
		if ((versionName != null) && (versionName.startsWith("4."))) {

			if (ev2.getToolType(ev2.getPointerCount() - 1) == MotionEvent.TOOL_TYPE_FINGER) {
				metaState = 0;

			} else if (ev2.getToolType(ev2.getPointerCount() - 1) == MotionEvent.TOOL_TYPE_STYLUS) {// 스타일러스펜 사용
				metaState = 512;

			} else if (ev2.getToolType(ev2.getPointerCount() - 1) == MotionEvent.TOOL_TYPE_ERASER) {// 스타일러스펜
																				// 지우개
																				// 사용
				metaState = 1024;
			}

		} else {
			metaState = ev2.getMetaState();
		}

		// True only for the stylus value 512 or a meta state of exactly 2560. The eraser value
		// 1024 returns false.
		return metaState == 512 || metaState == 2560;
	}
	
	public static double computeBettingRate( long totalRate , long myMoney ){
		double tempRate = ((totalRate * 0.96) / myMoney) * 10 ;
		
		// Keeps one decimal, rounded toward zero. With totalRate 1000 and myMoney 300: 1000 * 0.96
		// / 300 * 10 = 32, so the rate is 3.2. A myMoney of 0 gives 0 instead of the infinite or
		// NaN quotient.
		double val = (double)((myMoney==0?0:(int)tempRate))/(double)(10);		
		// A rate from 0.1 to 0.9 is raised to 1.0; a rate that truncates to 0 stays 0. With 500
		// and 1000: 4.8 truncates to 4, so 0.4 becomes 1.0.
		if( val < 1.0 && val > 0 ){
			val = 1.0;
		}
		
		return val;
	}
	
	/**
	 * @param AvataOrImage : 0 jpg, 1 avatar gif
	 * @param imageNum
	 */
	public static Bitmap readIamgeFileAvata( Context ctx ,int AvataOrImage , int imageNum ){
		String fileName = ctx.getFilesDir() + "/avata/";
		if( AvataOrImage == 0 ) fileName += "tu000_" + imageNum + ".jpg";
		else fileName += "avataimg_" + imageNum + ".gif"; 
		return readIamgeFile( fileName );
	}
	
	
	public static Bitmap readIamgeFile( String filename ){
		Bitmap rtn = null;
		{
			final BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inPreferredConfig = Bitmap.Config.RGB_565;
			opts.inJustDecodeBounds = true;
			// Returns null when the file is missing or cannot be decoded.
			rtn = BitmapFactory.decodeFile( filename );
		}
		return rtn;
	}
	
	
	/**
	 * @param ctx
	 * @param bm
	 * @param isAvata : 0이면 일반 자바 이미지 0이 아니면 아바타 이미지
	 * @param imageNo : 이미지 넘버
	 */
	 public static void writeIamgeFile( Context ctx , Bitmap bm , int isAvata , int imageNo) {
	    if(bm == null) return;
			String path = ctx.getFilesDir() + "/avata/";
			String filename = "tu000_";
			// The file names must match readIamgeFileAvata so saved images can be read back.
			if( isAvata == 0 ) filename = "tu000_" + imageNo + ".jpg";
			else filename = "avataimg_" + imageNo + ".gif";
			  
			File file = new File(path);
			if (!file.exists())
			     file.mkdirs();
			File imgfile = new File(path + filename);
			if (imgfile != null) {
			     OutputStream out = null;
			     try{
			    	 imgfile.createNewFile();
			         out = new FileOutputStream(imgfile);
			         bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
			     } 
			     catch(Exception e)
			     {
			         e.printStackTrace();
			     }
			     finally 
			     {
			         try 
			         { 
			        	 if (out != null) out.close();
			         } catch (IOException e) {
			                  e.printStackTrace();
			         }
			     }
			}
	 }
	
	/**
	 * 이미지를 다운로드 한다. 
	 * @param url
	 */
	public static Bitmap downloadBitMap(String url) {
		final DefaultHttpClient client = new DefaultHttpClient();
		final HttpGet getRequest = new HttpGet(url);
		Bitmap image = null;
		try {
			// This blocks the calling thread. A non-200 status, an exception or an undecodable
			// body all give null.
			HttpResponse response = client.execute(getRequest);
			final int statusCode = response.getStatusLine().getStatusCode();

			if (statusCode != HttpStatus.SC_OK) {
				return null;
			}

			final HttpEntity entity = response.getEntity();
			if (entity != null) {
				InputStream inputStream = null;
				try {
					inputStream = entity.getContent();
					image = BitmapFactory.decodeStream(inputStream);
				} finally {
					if (inputStream != null) {
						inputStream.close();
					}
					entity.consumeContent();
				}
			}
		} catch (Exception e) {
			getRequest.abort();
		} finally {
			client.getConnectionManager().shutdown();
		}
		return image;
	}
	
	/**
	 * 도움말 Url
	 */
	public static String getHelpUrl(Context context, String URL,
			String nationNum, String szID, String pswd) {
		// Builds a javascript: URL that creates a hidden POST form with fields num, Id and pw,
		// submits it to URL and removes it. Every value goes through escapeJs so a quote or line
		// break cannot end the string literal early.
		String rtnUrl = "javascript:"
				+ // 자바스크립트 실행
				"var to = '" + escapeJs(URL)
				+ "';" // 보낼 목표 주소
				/* 데이터 정의 (num=전달할 값) */
				+ "var p = {"
				+ "num:'"
				+ escapeJs(nationNum)
				+ "', Id:'"
				+ escapeJs(szID)
				+ "', pw:'"
				+ escapeJs(pswd)
				+ "'};"
				+ "var sendForm = document.createElement('form');" // form 객체생성
				+ "sendForm.method='post' ;" // 메소드 방식(post)
				+ "sendForm.action = to;" // 클릭했을 때 이동할 목표 주소
				+ "for (var k in p) {"
				+ "var inputElement = document.createElement('input') ;" // 변수
																	// 추가
				+ "inputElement.setAttribute('type', 'hidden');"
				+ "inputElement.setAttribute('name', k) ;"
				+ "inputElement.setAttribute('value', p[k]);"
				+ "sendForm.appendChild(inputElement) ;" + "}"
				+ "document.body.appendChild(sendForm) ;" + "sendForm.submit() ;" // 전송시작
				+ "document.body.removeChild(sendForm) ;"; // 종료후 화면에서 지움

		return rtnUrl;
	}

	/**
	 * 자바스크립트 문자열 리터럴 안에 넣을 값을 이스케이프한다.
	 */
	private static String escapeJs( String value ){
		if( value == null ) return "null";
		// Backslashes are doubled first; doing it after the quote step would double the
		// backslashes that step adds. A null value becomes the bare text null inside the quotes,
		// so the form posts the word "null".
		return value.replace("\\", "\\\\").replace("'", "\\'").replace("\r", "\\r").replace("\n", "\\n");
	}

	public static int getBettingNationFlag(int nationFlag)
	{
		int rtnVal = -1;
		switch( nationFlag )
		{
		case 9: rtnVal = R.drawable.betting_china;  break;
		case 28: rtnVal = R.drawable.betting_japan;  break;
		case 46: rtnVal = R.drawable.betting_korea;  break;
		case 55: rtnVal = R.drawable.betting_taiwan;  break;
		default: rtnVal = R.drawable.betting_olympic; break;
		}
		return rtnVal;
	}
	
	public static int getNationFlag_GM(int nationCode , int platform)
	{
		int rtnVal = R.drawable.no_gm;
		
		// Platforms 11 to 13 take precedence over nationCode 3.
		if(	platform	== 11 
				|| platform	== 12 
				|| platform	== 13)	rtnVal = R.drawable.m;
		else if( 3 == nationCode ) rtnVal = R.drawable.g;
		
		return rtnVal;
	}
	
	/**
	 * 국기 Id 얻어오는 함수
	 * 
	 * @param nationCode
	 */
	public static int getNationFlagDrawable(int nationCode) {
		final int[] NATION_FLAG_GAME_LIST = { 
				R.drawable.argentina,	// 아르헨티나
				R.drawable.australia,	// 호주
				R.drawable.belarus,		// 벨로루시
				R.drawable.belgium,		// 벨기에
				R.drawable.brazil,		// 브라질
				R.drawable.bulgaria,	// 부루갈리아공화국
				R.drawable.canada,		// 캐나다
				R.drawable.chile,		// 칠레
				R.drawable.china,		// 중국
				R.drawable.colombia,	// 콜롬비아
				R.drawable.croatia,		// 크로아티아
				R.drawable.cuba,		// 쿠바
				R.drawable.czech,		// 체코
				R.drawable.denmark,		// 덴마크
				R.drawable.england,		// 영국
				R.drawable.estonia,		// 에스토니아
				R.drawable.finland,		// 핀란드
				R.drawable.france,		// 프랑스
				R.drawable.germany,		// 독일
				R.drawable.greece,		// 그리스
				R.drawable.guatemala,	// 과테말라
				R.drawable.hungary,		// 헝가리
				R.drawable.india,		// 인도
				R.drawable.indonesia,	// 인도네시아
				R.drawable.ireland,		// 아일랜드
				R.drawable.israel,		// 이스라엘
				R.drawable.italy,		// 이탈리아
				R.drawable.japan,		// 일본
				R.drawable.latvia,		// 라트비아
				R.drawable.luxembourg,	// 룩셈부르크
				R.drawable.macedonia,	// 마케도니아
				R.drawable.malaysia,	// 말레이시아
				R.drawable.mexico,		// 멕시코
				R.drawable.mongolia,	// 몽고
				R.drawable.montenegro,	// 세르비아 몬테네그로
				R.drawable.north_africa,// 북 아프리카
				R.drawable.netherlands,	// 네델란드
				R.drawable.new_zealand,	// 뉴질랜드
				R.drawable.norway,		// 노르웨이
				R.drawable.peru,		// 페루
				R.drawable.philippines,	// 필리핀
				R.drawable.poland,		// 폴랜드
				R.drawable.portugal,	// 포르투칼
				R.drawable.romania,		// 루마니아
				R.drawable.russia,		// 러시아
				R.drawable.korea,		// 한국
				R.drawable.serbia,		// 세르비아
				R.drawable.singapore,	// 싱가포르
				R.drawable.slovakia,	// 슬로바키아
				R.drawable.slovenia,	// 슬로베니아
				R.drawable.spain,		// 스페인
				R.drawable.sweden,		// 스웨덴
				R.drawable.switzerland,	// 스위스
				R.drawable.thailand,	// 태국
				R.drawable.taiwan,		// 대만
				R.drawable.turkey,		// 터키
				R.drawable.ukraine,		// 우크라이나
				R.drawable.usa,			// 미국
				R.drawable.venezuela,	// 베네주엘라
				R.drawable.vietnam,		// 베트남
				R.drawable.yugoslavia 	// 유고슬어비아
		};
		
		// Codes are 1-based: 1 is argentina and 61 is yugoslavia. Code 0, negatives and codes
		// above 61 get olimpic. Codes 9, 28, 46 and 55 here are the china, japan, korea and taiwan
		// codes used by getBettingNationFlag.
		if( nationCode < 1  || nationCode > NATION_FLAG_GAME_LIST.length) return R.drawable.olimpic;
		else return NATION_FLAG_GAME_LIST[nationCode - 1];
	}
	
	/**
	 * 배팅창에서 PC버튼에 대한 처리. 
	 * @param v
	 * @param count
	 * @param itemcode
	 */
	public static void bindPCItem( final View v , int count , int itemcode ){
		if( v == null ) return;
		
		//택스트 받아오기.
		final String strResId = String.format("pcitem_0x%x", itemcode );
		View  view = null;
		String desc = StringUtil.FindText(v.getContext(), strResId);
		
		final Resources r = v.getResources();
		
		//수량 텍스트 처리
		view = v.findViewById( R.id.item_count );
		if( view !=null && view instanceof TextView ){
			final TextView txView = (TextView)view;		
			txView.setText( String.valueOf(count) );
		}
		//이름 텍스트 처리
		view = v.findViewById( R.id.item_name );
		if( view !=null &&  view instanceof TextView ){
			final TextView txView = (TextView)view;		
			txView.setText( desc );
			
			if( r ==null ){
				txView.setCompoundDrawablesWithIntrinsicBounds( 0,findItemImageResourceId(itemcode), 0, 0);//리소스에서 이미지 정보를 제공하는것으로 보면됨.
			}else{
				Drawable img = r.getDrawable(findItemImageResourceId(itemcode));  
				if( img != null ){
					float unityWatt = 1; 
					// The icon is scaled 1.5x when the shortest side is at least 600 dp. A 64 px
					// icon becomes 96 px. setCompoundDrawables uses the bounds as given, so they
					// must be set first.
					if( TygemUtil.getDpFromDevice(r) >= 600.0f ){
						unityWatt += 0.5f;
					}
					int realWatt = (int)( img.getMinimumWidth() * unityWatt );
					int realHeight = (int)( img.getMinimumHeight() * unityWatt );
					
					img.setBounds( 0, 0, realWatt, realHeight );  
					txView.setCompoundDrawables(null, img, null, null);  	
				}else{
					txView.setCompoundDrawablesWithIntrinsicBounds( 0,findItemImageResourceId(itemcode), 0, 0);//리소스에서 이미지 정보를 제공하는것으로 보면됨.
				}
			}
		}
		
	}
	
	public static float getDpFromDevice( Resources r ){
		DisplayMetrics dm = r.getDisplayMetrics();
		// Shortest side in dp. 1080x1920 px at density 3 gives 360.
		return Math.min( (dm.widthPixels / dm.density) , (dm.heightPixels / dm.density) );
	}
	
	/**
	 * pc아이템 미니 아이콘 리소스 아이디 얻어오기.
	 * @param itemcode
	 */
	public static int findItemMiniResourceId( int itemcode ){
		
		final int[] iconResourceId = {
			R.drawable.item_mini_d_10,
			R.drawable.item_mini_d_200,
			R.drawable.item_mini_d_500,
			R.drawable.item_mini_d_1000,
			R.drawable.item_mini_d_2000,
			R.drawable.item_mini_d_3000,
			R.drawable.item_mini_d_4000,
			R.drawable.item_mini_p_10,
			R.drawable.item_mini_p_200,
			R.drawable.item_mini_p_500,
			R.drawable.item_mini_p_1000,
			R.drawable.item_mini_p_2000,
			R.drawable.item_mini_p_3000,
			R.drawable.item_mini_p_4000,
		};
		int index = 0;
		// The index is the item's position in PC_ITEM_LIST, so this table must stay in the same
		// order. Positions past the 14 entries return 0.
		for( int item :GlobalEnum.PC_ITEM_LIST ){
			if( item == itemcode ) break;
			index++;
		}
		if( index < 0 || index >= iconResourceId.length ) return 0;
		return iconResourceId[index];
	}
	
	/**
	 * 아이템 코드값에 따른 이미지 아이디값 얻어오기 
	 * @param itemcode
	 */
	public static int findItemImageResourceId(int itemcode)
	{
		final int [] icons = {
				R.drawable.itemdb_10man,	// 2배 아이템 10만넛
				R.drawable.item2_1,		// 2배 아이템 200만밧
				R.drawable.item2_2,		// 2배 아이템 500만넛
				R.drawable.item2_3,		// 2배 아이템 1000만넛
				R.drawable.item2,			// 2배 아이템 2000만밧
				R.drawable.itemdb_3000man,	// 2배 아이템 3000만넛
				R.drawable.itemdb_4000man,	// 2배 아이템 4000만넛
				R.drawable.itemsh_10man,	// 방패 아이템 10만넛
				R.drawable.itemsh_200man,	// 방패 아이템 200만밧
				R.drawable.item1_2,		// 방패 아이템 500만넛
				R.drawable.item1_3,		// 방패 아이템 1000만넛
				R.drawable.item1,			// 방패 아이템 2000만밧
				R.drawable.itemsh_3000man,	// 방패 아이템 3000만넛
				R.drawable.itemsh_4000man,
				R.drawable.item3_1,
				R.drawable.item5,
				R.drawable.item4,
				R.drawable.item3,
				R.drawable.item_entirelyprotected,
				R.drawable.item_droppingview
		};
		// Same positional lookup as findItemMiniResourceId over 20 entries. A position outside
		// them falls back to sel_betting_pc_item_double.
		int index = 0;
		for( int item :GlobalEnum.PC_ITEM_LIST ){
			if( item == itemcode ) break;
			index++;
		}
		if( index < 0 || index >= icons.length ) return R.drawable.sel_betting_pc_item_double;
		
		return icons[index];
	}
	
	
	/**
	 * 아이템 코드값에 따른 설명값 얻어오기 
	 * @param itemcode
	 */
	public static int findItemDescripte(int itemcode)
	{
		final int[] descriptions = {
				R.string.betting_item_double_10man,	// 2배 아이템 10만넛
				R.string.betting_item_double_200man,	// 2배 아이템 200만밧
				R.string.betting_item_double_500man,	// 2배 아이템 500만넛
				R.string.betting_item_double_1000man,	// 2배 아이템 1000만넛
				R.string.betting_item_double_2000man,	// 2배 아이템 2000만밧
				R.string.betting_item_double_3000man,	// 2배 아이템 3000만넛
				R.string.betting_item_double_4000man,	// 2배 아이템 4000만넛
				R.string.betting_item_shield_10man,	// 방패 아이템 10만넛
				R.string.betting_item_shield_200man,	// 방패 아이템 200만밧
				R.string.betting_item_shield_500man,	// 방패 아이템 500만넛
				R.string.betting_item_shield_1000man,	// 방패 아이템 1000만넛
				R.string.betting_item_shield_2000man,	// 방패 아이템 2000만밧
				R.string.betting_item_shield_3000man,	// 방패 아이템 3000만넛
				R.string.betting_item_shield_4000man,	// 방패 아이템 4000만넛
				R.string.betting_item_init_bettingScore,
				R.string.betting_item_init_id,
				R.string.betting_item_init_score,
				R.string.betting_item_init_myclass,
				R.string.betting_item_protect_score,
				R.string.betting_item_preview_putstone
		};

		// Positional lookup over the same list. Any position outside the 20 entries returns -1.
		int index = 0;
		for( int item :GlobalEnum.PC_ITEM_LIST ){
			if( item == itemcode ) break;
			index++;
		}
		if( index < 0 || index >= descriptions.length ) return -1;
		
		
		return descriptions[index];
	}
	
	
	/**
	 * checkFlag 비트가 flag에 모두 포함되었는지 체크하는 함수. 
	 * @param flag
	 * @param checkFlag
	 */
	public static boolean checkFlag( int flag , int checkFlag ){
		// A checkFlag of 0 always returns true.
		return (flag & checkFlag) == checkFlag;
	}
	
	/**
	 * 대담회장 레벨에 따른 배팅 횟수 리턴하기. 
	 * @param besinesLevel
	 */
	public static int checkBettingCount( int besinesLevel ){
		// The byte is signed: above 20 gives 3, exactly 20 gives 2, and anything else gives 1.
		if( 		besinesLevel >20 ) return 3;
		else if( besinesLevel == 20 ) return 2; 
		else return 1;
	}
	
	public static long findProtectionMoneyFromItem( int pcItemCode ){
		final long[] protectionMoneyList = {
			100000L,
			2000000L,
			5000000L,
			10000000L,
			20000000L,
			30000000L,
			40000000L,
		};
		
		int index = 0;
		// A code with both bit 5 and bit 6 set is looked up in the double list; any other code
		// uses the protect list. The money table is matched by position, so its order must follow
		// whichever list is chosen.
		int[] itemlist = ( (pcItemCode & (0x01<<5 | 0x01<<6))== (0x01<<5 | 0x01<<6) ? GlobalEnum.PC_ITEM_DOUBLE_LIST : GlobalEnum.PC_ITEM_PROTECT_LIST );
		for( int item :  itemlist ){
			if( item == pcItemCode ) break;
			index++;
		}
		if( index < 0 || index >= protectionMoneyList.length ) return 0L;
		return protectionMoneyList[index];
	}
	
	/**
	 * SDK 버전에 따른 알파 지원 
	 * @param v
	 * @param alpha
	 */
	public static void setAlpha(View v,float alpha) {

    	Integer intSDK = Integer.valueOf(Build.VERSION.SDK);
		
		// SDK 11 itself takes the animation path. There a zero-length-change animation with
		// fillAfter holds the alpha, and alpha 1 clears the animation to restore full opacity.
		if( intSDK >(11))
        {
            v.setAlpha(alpha);//상위 버전에서 사용. 하위 버전은 아래로
        }
        else 
        {
        	if( alpha==1) 
        	{
        		v.clearAnimation();
        	}
        	else
        	{
	        	AlphaAnimation animation = new AlphaAnimation(alpha,alpha);
	        	animation.setDuration(100);
	        	animation.setFillAfter(true);   // Tell it to persist after the animation ends
				v.startAnimation(animation);
        	}
        }
    }
	
	public static boolean isBettingVersion()
	{
		boolean rtnVal = false;
		byte[] svrMode = NativeTygem.gServerMode();
		
		// True only when the user is not a minor and the server mode is null or its byte 1 is not
		// 2.
		if(( svrMode == null || svrMode[1] != 2) 
			&& TygemManager.getInstance().isMinior() == false
			&& !(svrMode != null && svrMode[1] == 2 && svrMode[5] == 1) 
			) rtnVal = true;
				
		return rtnVal;
	}
	
	public static float getAutoTextSize( String txtRate , float orignalTxSize , int width , int height )
	{
		float tempSize = orignalTxSize;
		Rect bounds = new Rect();
		Paint painter = new Paint();
		float correctionValue = 1;
		
		// The size shrinks by 1 until the text plus an 18 px margin is narrower than width. If
		// nothing fits, the result can be 0 or below.
		do 
		{
			painter.setTextSize( tempSize );
			painter.getTextBounds( txtRate, 0, txtRate.length(), bounds );
			if( width > (bounds.width() + 18) )
			{
				break;
			}
			else
			{
				tempSize -= correctionValue;
			}
		} 
		while( tempSize > 0 );
		
		return tempSize;
	}
	
	public static boolean isSearchGame( final CGAME_INFO game , final int searchtype , final String word )
	{
		boolean result = true;
		
		// Search type 0 matches every game. Any other type with a null word matches none, and
		// unknown types never match.
		if( searchtype == 0x00 )
		{
			return result ;
		}
		if( word == null )
		{
			return false ;
		}
		if( searchtype == 8 )
		{
			 Short roomno = -1;
			 try
			 {
				 // An unparsable room number becomes -1.
				 roomno = Short.valueOf( word );
			 }
			 catch( Exception e )
			 {
				 roomno = -1;
			 }
			if( game.bangNo == roomno.shortValue() )
			{
				return result ;
			}
		}
		else if( searchtype == 16 )
		{
			
            byte scode = TygemManager.getInstance().get_userInfo().cCode;
            
            // For a player with the user's own service code the id is searched; otherwise the
            // nickname is searched.
            String black = game.b_cCode == scode ?    
        			StringUtil.GetString( game.blackId )  : StringUtil.GetString( game.blackNick )  ;
        	
        	String white = game.w_cCode == scode  ? 
        			StringUtil.GetString( game.whiteId )   : StringUtil.GetString( game.whiteNick ) ;
        			
    		if( black.contains( word ) || white.contains( word)  ) 
    		{
    			return result ;
    		}
			
		}
		else if( searchtype == 32 )
		{
			int classcode = -1;
			try
			{
				classcode = Integer.valueOf( word.toString() );
			}
			catch( Exception e )
			{
				
			}
			
			if( game.whiteGeuk == classcode ||  game.blackGeuk == classcode )
			{
				return result;
			}
			
		}
		
		return false;
	}
	
	public static boolean isEventBettingGame( final byte flag )
	{
		final int mask = ( Define.BITMASK[0] | Define.BITMASK[7] ) & 0xff;
		// Every bit of the mask must be set, and server mode byte 10 must be positive.
		if( 0 < NativeTygem.gServerMode()[10] && ( flag & 0xff & mask ) == mask )
			return true ;
		return false;
	}
	
	public static byte getBettingFlag( CGAME_INFO game ){
		int result = 0;
		if( game !=null ){
			// 배팅에 사용되는 노테이플레그가 있다면 
			if( game.IsBetGame9Dan() ) {
				if( game.IsBigMatch() ){//빅매치면
					if( game.b_nCode != game.w_nCode ){//서로다른 국가면
						result =  6 ;
					}
					else {
						result =  5 ;
					}
				}else{
					result = 4 ;
				}
			}
			else if( game.IsBetGame8Dan() ){
				result =  3 ;
			}
			else if( game.IsBetGame7Dan() ){
				result =  2 ;
			}
			else if( (game.notify_level & 0xff & 0x81) == 0x81 ){//그냥 관전기는 0x81
				result= 1 ;
			}
		}
		return (byte)result;
	}
	
	/**
	 * "#RRGGBB" 형식의 16진수 색상값을 0x00BBGGRR 형식의 int값으로 변환해 리턴한다.
	 * @param fontClr
	 */
	public static int parseColor( String fontClr ){
		int color = 0 ;
		if( fontClr != null && fontClr.startsWith("#") )
		{
			int red = Integer.parseInt( fontClr.substring( 1 , 3 ) , 16 ) ;
			int green = Integer.parseInt( fontClr.substring( 3 , 5 ) , 16 ) ;
			int blue = Integer.parseInt( fontClr.substring( 5 , 7 ) , 16 ) ;
			// Result is 0x00BBGGRR with a zero top byte. "#FF8000" gives red 0xFF, green 0x80,
			// blue 0x00, so 0x000080FF. Strings shorter than 7 characters throw
			// StringIndexOutOfBoundsException, and non-hex digits throw NumberFormatException.
			color = 	 ((blue << 16) & 0x00FF0000) |
		             ((green << 8) & 0x0000FF00) |
		              red & 0x000000FF;
		}
		return color;
	}
	
	/**
	 * 배팅창에서 이모티콘이 지원되는지 검사. 
	 */
	public static boolean isSupportEmoticon(){
		// Always false, so callers never enable emoticons.
		return false;
	}
	

	/**
	 * 의미 있는 문장의 Byte[] 반환한다.
	 * @param src
	 */
	public static byte[] trim( final byte[] src ){
		// Copies bytes up to the first zero byte. With no zero byte the whole array is copied; an
		// empty array gives an empty array and null gives null.
		byte[] rtn = null;
		if( src!=null){
			int i = 0;
			for( ; i < src.length ; i++ ) {
				if( src[i] == 0 ) break;
			}
			rtn = new byte[i];
			
			System.arraycopy(src, 0, rtn, 0, i );
		}
		return rtn;
	}
	
	public static String getServerName( byte serviceCode , byte user_geuk ){
		String rtnVal = "";
		List<CfgServerInfo> l =  CfgUtil.getInstance().getServerList() ;
		for( CfgServerInfo svr : l ){
			// Returns the Korean name of the first server that accepts the user, or "" when none
			// does.
			if( svr.isPossible(serviceCode, user_geuk ) ){
				rtnVal = svr.getNameKo();
				break;
			}
		}
		return rtnVal;
	}

	/**
	 * The payout of a bet: money times rate, cut to whole units.
	 */
	public static long CalcurateMoney(long money, double rate) {
		return (long) (money * rate);
	}

	/**
	 * The betting section of a move number: 1 up to move 50, 2 up to 80, 3 up to 110, 4 after,
	 * never past maxSection.
	 */
	public static int GetCurSection(int maxSection, int lastSusun) {
		int section = (lastSusun < 51) ? 1 : (lastSusun < 81) ? 2 : (lastSusun < 111) ? 3 : 4;
		return (section > maxSection) ? maxSection : section;
	}

	public static boolean IsFlag(int value, int flag) {
		return (value & flag) != 0;
	}

	/**
	 * 0 when the text is not a number.
	 */
	public static int getIntFromString(String str) {
		try {
			return Integer.parseInt(str.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	public static int getNationalFlagResourceIDNew(CfgServerInfo server) {
		return getNationalFlagResourceID(server == null ? -1 : server.getSeverOrder());
	}

	public static int getScreenWidthPixels(Resources res) {
		return res.getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeightPixels(Resources res) {
		return res.getDisplayMetrics().heightPixels;
	}

	/**
	 * Raw event coordinates are screen-based, so the view's on-screen location is used.
	 */
	public static boolean isEventWithinView(MotionEvent e, View v) {
		int[] pos = new int[2];
		v.getLocationOnScreen(pos);
		Rect viewRect = new Rect(pos[0], pos[1], pos[0] + v.getWidth(), pos[1] + v.getHeight());
		return viewRect.contains((int) e.getRawX(), (int) e.getRawY());
	}

	/**
	 * A user's flag: the country code when it names one, otherwise the country of the service
	 * the user plays on (0 korea, 1 japan, 2 china, 4 taiwan; others the olympic flag).
	 */
	public static int getNationFlagDrawable(int nationCode, int platform, byte serviceCode) {
		if (nationCode > 0) {
			return getNationFlagDrawable(nationCode);
		}
		switch (serviceCode) {
		case 0: return getNationFlagDrawable(46);
		case 1: return getNationFlagDrawable(28);
		case 2: return getNationFlagDrawable(9);
		case 4: return getNationFlagDrawable(55);
		default: return getNationFlagDrawable(0);
		}
	}

	/**
	 * Shrinks a text view's text, once it is laid out, until it fits the view's width.
	 */
	public static void autoSizeTextWidth(final View v) {
		if (v == null || !(v instanceof TextView)) {
			return;
		}
		v.post(new Runnable() {
			@Override
			public void run() {
				TextView tv = (TextView) v;
				int width = tv.getWidth() - tv.getPaddingLeft() - tv.getPaddingRight();
				float size = getAutoTextSize(tv.getText().toString(), tv.getTextSize(), width, tv.getHeight());
				if (width > 0 && size > 0 && size < tv.getTextSize()) {
					tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
				}
			}
		});
	}
}
