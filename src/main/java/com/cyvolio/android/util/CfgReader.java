/*
 * Loads and caches three sets of app settings fetched over HTTP from the host given by
 * Define.localHost(): server configuration lines, item-shop configuration lines and a per-server
 * user-count XML feed. readCfg, readCfgItemShop and readCfgItemShopLocalString share one line
 * format: a "/KEY" word followed by bracketed fields. Each key maps to a list of rows, and each
 * row is a list of field strings. Callers must first run readServerConfigFile or
 * readItemShopConfigFile (or readCfgItemShopLocalString), and only then the getters, which just
 * read the cached maps. The user-count feed is parsed by the inner SAX handler into
 * ServerUserCountInfo objects.
 */
package com.cyvolio.android.util;

import com.cyvolio.android.Define;
import com.cyvolio.android.TygemApp;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class CfgReader {
	/**
	 * Lazily created, shared instance that holds every cache below.
	 */
	private static CfgReader instance;

	/**
	 * Only creates the shared instance and exits; no configuration is read.
	 */
	public static void main(String[] args) throws Exception {
		instance = CfgReader.getInstance();
		System.exit(0);
	}

	/**
	 * Creates the instance on first call; later calls return the same object, so all callers share
	 * its caches.
	 */
	public static CfgReader getInstance() {
		if (instance == null)
			instance = new CfgReader();
		return instance;
	}

	/**
	 * Key from "/KEY" mapped to its rows in file order; a key that repeats on several lines gets
	 * several rows.
	 */
	private HashMap<String, List<List<String>>> cfgData; // 서버정보 읽기 캐쉬
	private HashMap<String, List<List<String>>> cfgItemShopData; // ItemShop 서버정보 읽기
																	// 캐쉬
	private ArrayList<ServerUserCountInfo> userCountData; // 사용자 정보 읽기 캐쉬

	/**
	 * User counts are read first, and a failure there is swallowed, so only readCfg can make this
	 * method throw.
	 */
	public void readServerConfigFile() throws Exception {
		readUserCountURL();
		readCfg();
	}
	
	public void readItemShopConfigFile() throws Exception {
		readCfgItemShop();
	}

	/**
	 * Needs readServerConfigFile to have run first; before that cfgData is null. Returns null for
	 * a key that no line used.
	 */
	public List<List<String>> getCfg(String key) throws Exception {
		return cfgData.get(key);
	}

	public List<List<String>> getItemShopCfg(String key) throws Exception {
		// The null check covers both the not-yet-loaded case and a failed fetch, which resets the
		// map to null.
		return cfgItemShopData != null ? cfgItemShopData.get(key) : null;
	}

	/*
	 * 서버정보 읽기...
	 */
	private HashMap<String, List<List<String>>> readCfg() throws Exception {
		// An empty map also counts as not loaded, so a read that failed before storing any line is
		// tried again on the next call.
		if (cfgData == null || cfgData.isEmpty()) {
			cfgData = new HashMap<String, List<List<String>>>();

			String serverInfoUrl = "http://" + Define.localHost() + "/mobile/down_korea/service/cfg/AppAndroid.cfg";
			String encoding = "EUC-KR";

			// Chinese-language devices get a separate file in UTF-8; every other locale reads the
			// EUC-KR file.
			if (Locale.getDefault().getLanguage().equals("zh")) {
				serverInfoUrl = "http://" + Define.localHost() + "/mobile/down_korea/service/cfg/AppAndroid_china_v3.cfg";
				encoding = "UTF-8";
			}

			InputStream inputStream;
			try {
				inputStream = new URL(serverInfoUrl).openStream();
			} catch (IOException e) {
				// Nothing serves the configuration at that address: read the copy that ships
				// with the app (assets, UTF-8).
				inputStream = TygemApp.gRoot.mCtx.getAssets().open("AppAndroid_china_v3.cfg");
				// The bundled asset is UTF-8 whatever the locale, so the encoding is overridden
				// together with the stream.
				encoding = "UTF-8";
			}
			InputStreamReader inputStreamReader = new InputStreamReader(
					inputStream, encoding);
			BufferedReader reader = new BufferedReader(inputStreamReader);
			// A line is kept only if it starts with "/", a word key, optional spaces, and a
			// bracket pair with no brackets inside; anything may follow. Other lines, such as
			// those without a leading "/", are skipped.
			Pattern pattern = Pattern.compile("^/(\\w+)\\s*\\[([^\\[\\]]*)\\].*$");

			try {
			while (true) {
				String line = reader.readLine();
				if (line == null)
					break;
				line = line.trim();
				if (line.length() == 0)
					continue;
				Matcher matcher = pattern.matcher(line);
				if (!matcher.matches())
					continue;
				String key = matcher.group(1);
				List<List<String>> items = cfgData.get(key);
				if (items == null) {
					items = new ArrayList<List<String>>();
					cfgData.put(key, items);
				}
				// Cuts the text off right after the key, so the bracket scan below begins at the
				// first "[".
				line = line.substring(matcher.end(1)).trim();
				List<String> values = new ArrayList<String>();
				int sIdx = -1, eIdx = -1;
				char sCh = "[".charAt(0), eCh = "]".charAt(0);
				// Collects the text between each "[" and the next "]", untrimmed, and ignores text
				// outside brackets. Example: "[a] [b c]" gives "a" and "b c"; "[]" gives an empty
				// string.
				for (int i = 0; i < line.length(); i++) {
					char ch = line.charAt(i);
					// A second "[" before any "]" moves the start, so for "[x[y]" only "y" is
					// kept.
					if (ch == sCh) {
						sIdx = i + 1;
						continue;
					}
					if (ch == eCh)
						eIdx = i;
					if (sIdx != -1 && eIdx != -1) {
						values.add(line.substring(sIdx, eIdx));
						sIdx = eIdx = -1;
					}
				}
				// The pattern demands at least one bracket pair, so every stored row has one or
				// more values.
				items.add(values);
			}
			} finally {
				reader.close();
			}
		}
		return cfgData;
	}
	
	/*
	 * ItemShop 서버정보 읽기...
	 */
	private HashMap<String, List<List<String>>> readCfgItemShop() throws Exception {
		// Only null means not loaded here, and readCfgItemShopLocalString fills the same map, so
		// whichever of the two runs first supplies the data for both.
		if (cfgItemShopData == null) {
			cfgItemShopData = new HashMap<String, List<List<String>>>();

			InputStream inputStream = null;
			try {
			String editPath = "http://" + Define.localHost() + "/app/item_shop/test_itemlist.cfg";

			URL url = new URL(editPath);
			URLConnection conn = url.openConnection();
			
			// 요청 타임아웃 설정.
            conn.setReadTimeout(100);
			
			inputStream = conn.getInputStream();
			InputStreamReader inputStreamReader = new InputStreamReader(
					inputStream, "utf-8");

			BufferedReader reader = new BufferedReader(inputStreamReader);

			Pattern pattern = Pattern.compile("^/(\\w+)\\s*\\[([^\\[\\]]*)\\].*$");
			while (true) {
				String line = reader.readLine();
				if (line == null) {
					break;
				}
				line = line.trim();
				if (line.length() == 0) {
					continue;
				}

				Matcher matcher = pattern.matcher(line);
				if (!matcher.matches()) {
					continue;
				}

				String key = matcher.group(1);
				List<List<String>> items = cfgItemShopData.get(key);
				if (items == null) {
					items = new ArrayList<List<String>>();
					cfgItemShopData.put(key, items);
				}

				line = line.substring(matcher.end(1)).trim();

				// The greedy replace removes the outer brackets, then the split cuts at each "] ["
				// with any spaces. Example: "[a] [b]\t[c]" becomes "a] [b]\t[c" and then a, b, c.
				// Unlike readCfg, the spaces around fields are removed, and a final empty "[]" is
				// lost because split drops trailing empty strings: "[a] []" gives only "a".
				String[] splits = line.replaceAll("\\s*\\[(.*)\\]\\s*", "$1")
						.split("\\s*\\]\\s*\\[\\s*");

				List<String> values = new ArrayList<String>(splits.length);
				for (String s : splits) {
					values.add(s);
				}

				items.add(values);
			}
			} catch (Exception e) {
				// Resets the cache to null so a later call fetches again and getItemShopCfg
				// returns null instead of a partly filled map.
				cfgItemShopData = null;
				throw e;
			} finally {
				if (inputStream != null)
					inputStream.close();
			}
			
			return cfgItemShopData;
		}

		return cfgItemShopData;
		
	}

	/*
	 * 로컬 문자열에서 ItemShop 정보 읽기...
	 */
	public HashMap<String, List<List<String>>> readCfgItemShopLocalString() throws Exception {
		// Builds the item-shop map from a fixed text in memory instead of the network, using the
		// same line format and splitting as readCfgItemShop.
		if (cfgItemShopData == null) {
			cfgItemShopData = new HashMap<String, List<List<String>>>();

			// 0. gem10
			// 1. gem30
			// 2. gem50
			// 3. gem100
			// 4. gem300
			// 5. gem500
			
			// 6. money.100
			// 7. money.200
			// 8. money.600
			// 9. money.1000
			// 10. money.2000
			// 11. money.6000
			
			// 12. item.101
			// 13. item.102
			// 14. item.103
			// 15. item.201
			// 16. item.202
			// 17. item.301
			// 18. item.302
			// 19. item.401
			
			StringBuilder sb = new StringBuilder();
			// 포인트
			sb.append("/GEM [com.tygem.baduk.gem10] [10개] \t[1100] \t\t[W] [http://images.example/shop/gem.png] []").append("\n");
			sb.append("/GEM [com.tygem.baduk.gem30] [30개] \t[3300] \t\t[W] [http://images.example/shop/gem.png] []").append("\n");
			sb.append("/GEM [com.tygem.baduk.gem50] [50 + 5개] \t[5500] \t\t[W] [http://images.example/shop/gem.png] []").append("\n");
			sb.append("/GEM [com.tygem.baduk.gem100] [100 + 15개] \t[11000] \t[W] [http://images.example/shop/gem.png] []").append("\n");
			sb.append("/GEM [com.tygem.baduk.gem300] [300 + 45개] \t[33000] \t[W] [http://images.example/shop/gem.png] []").append("\n");
			sb.append("/GEM [com.tygem.baduk.gem500] [500 + 100개] \t[55000] \t[W] [http://images.example/shop/gem.png] []").append("\n");

			// 골드
			sb.append("/MONEY [com.tygem.baduk.money.100] [골드100만] \t[5] \t[G] [http://images.example/shop/money.png] []").append("\n");
			sb.append("/MONEY [com.tygem.baduk.money.200] [골드200만] \t[10] \t[G] [http://images.example/shop/money.png] []").append("\n");
			sb.append("/MONEY [com.tygem.baduk.money.600] [골드600만] \t[30] \t[G] [http://images.example/shop/money.png] []").append("\n");
			sb.append("/MONEY [com.tygem.baduk.money.1000] [골드1천만] \t[50] \t[G] [http://images.example/shop/money.png] []").append("\n");
			sb.append("/MONEY [com.tygem.baduk.money.2000] [골드2천만] \t[100] \t[G] [http://images.example/shop/money.png] []").append("\n");
			sb.append("/MONEY [com.tygem.baduk.money.6000] [골드6천만] \t[300] \t[G] [http://images.example/shop/money.png] []").append("\n");

			// 아이템
			sb.append("/ITEM \t[com.tygem.baduk.item.101] [급속충전] \t[2]\t\t[G] [http://images.example/shop/charge.png] [무료충천을 즉시 한번 더 이용할 수 있습니다.]").append("\n");
			sb.append("/ITEM \t[com.tygem.baduk.item.102] [시간왜곡] \t[1]\t\t[G] [http://images.example/shop/charge.png] [무료충천을 즉시 한번 더 이용할 수 있습니다.]").append("\n");
			sb.append("/ITEM \t[com.tygem.baduk.item.103] [한번 더] \t[5]\t\t[G] [http://images.example/shop/charge.png] [무료충천을 즉시 한번 더 이용할 수 있습니다.]").append("\n");
			sb.append("/ITEM \t[com.tygem.baduk.item.201] [골드보험] \t[35]\t[G] [http://images.example/shop/charge.png] [무료충천을 즉시 한번 더 이용할 수 있습니다.]").append("\n");
			sb.append("/ITEM \t[com.tygem.baduk.item.202] [실버보험] \t[20]\t[G] [http://images.example/shop/charge.png] [무료충천을 즉시 한번 더 이용할 수 있습니다.]").append("\n");
			sb.append("/ITEM \t[com.tygem.baduk.item.301] [더블] \t\t[10]\t[G] [http://images.example/shop/charge.png] [무료충천을 즉시 한번 더 이용할 수 있습니다.]").append("\n");
			sb.append("/ITEM \t[com.tygem.baduk.item.302] [빅더블] \t[20]\t[G] [http://images.example/shop/charge.png] [무료충천을 즉시 한번 더 이용할 수 있습니다.]").append("\n");
			sb.append("/ITEM \t[com.tygem.baduk.item.401] [승률방어] \t[20]\t[G] [http://images.example/shop/charge.png] [무료충천을 즉시 한번 더 이용할 수 있습니다.]").append("\n");
			
			// The byte array is decoded as UTF-8 below, so the Korean text survives only if
			// getBytes() encodes in UTF-8.
			InputStream inputStream = new ByteArrayInputStream(sb.toString().getBytes());
			InputStreamReader inputStreamReader = new InputStreamReader(
					inputStream, "utf-8");

			BufferedReader reader = new BufferedReader(inputStreamReader);

			Pattern pattern = Pattern.compile("^/(\\w+)\\s*\\[([^\\[\\]]*)\\].*$");
			// ready() stays true while bytes remain in the in-memory stream, so the loop ends once
			// every built line has been read.
			while (reader.ready()) {
				String line = reader.readLine();
				if (line == null) {
					break;
				}
				line = line.trim();
				if (line.length() == 0) {
					continue;
				}

				Matcher matcher = pattern.matcher(line);
				if (!matcher.matches()) {
					continue;
				}

				String key = matcher.group(1);
				List<List<String>> items = cfgItemShopData.get(key);
				if (items == null) {
					items = new ArrayList<List<String>>();
					cfgItemShopData.put(key, items);
				}

				line = line.substring(matcher.end(1)).trim();

				// Each built row ends in "[]", so after the split each row has one field fewer
				// than its bracket pairs.
				String[] splits = line.replaceAll("\\s*\\[(.*)\\]\\s*", "$1")
						.split("\\s*\\]\\s*\\[\\s*");

				List<String> values = new ArrayList<String>(splits.length);
				for (String s : splits) {
					values.add(s);
				}

				items.add(values);
			}
			
			return cfgItemShopData;
		}

		return cfgItemShopData;
		
	}
	
	/*
	 * 사용자 정보 읽기...
	 */
	private void readUserCountURL() {
		// The feed is fetched only while no list is cached; readUserCount clears the cache to
		// force a new fetch.
		if (userCountData == null) {
			try {
				URL data_url = new URL(
						"http://" + Define.localHost() + "/kr/common/ServerInfo_Access.asp");

				SAXParserFactory saxPF = SAXParserFactory.newInstance();
				// Namespace awareness makes the parser fill localName, which the handler compares
				// against tag names.
				saxPF.setNamespaceAware(true);
				SAXParser saxP = saxPF.newSAXParser();
				XMLReader xmlR = saxP.getXMLReader();

				// 외부 엔티티 처리 차단 (지원하지 않는 파서는 무시)
				try {
					// A parser without this feature throws a SAXException subclass, which is
					// ignored, so parsing goes on with its defaults.
					xmlR.setFeature("http://xml.org/sax/features/external-general-entities", false);
				} catch (SAXException ignored) {
				}
				try {
					xmlR.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				} catch (SAXException ignored) {
				}

				SAXParserHandler myDataHandler = new SAXParserHandler();

				xmlR.setContentHandler(myDataHandler);

				InputStream in = data_url.openStream();
				try {
					xmlR.parse(new InputSource(in));
				} finally {
					in.close();
				}
				// Any failure (network, parser setup or bad XML) leaves userCountData null, so
				// getServerUserCountList can return null.
				userCountData = myDataHandler.getData();
			} catch (Exception e) {
				userCountData = null;
			}
		}
	}

	public void readUserCount() {
		userCountData = null;
		readUserCountURL();
	}

	/**
	 * Returns the cached list as is; null if the last fetch failed or none has run.
	 */
	public ArrayList<ServerUserCountInfo> getServerUserCountList() {
		return userCountData;
	}

	/**
	 * sax parser를 이용하여 서버별 사용자 수 정보를 읽는 클래스...
	 * 
	 */
	public class SAXParserHandler extends DefaultHandler {
		/**
		 * Created anew in startDocument, so each parse starts with an empty list.
		 */
		private ArrayList<ServerUserCountInfo> _data = null;

		private ServerUserCountInfo _info = null;

		/**
		 * Set by each opening tag and cleared by the first text chunk or the closing tag, so
		 * _cdata keeps only the first text reported after the latest opening tag.
		 */
		private Boolean _elementOn = false;

		private String _cdata = null;

		public ArrayList<ServerUserCountInfo> getData() {
			return _data;
		}

		@Override
		public void endDocument() throws SAXException {
			super.endDocument();
		}

		@Override
		public void endElement(String namespaceURI, String localName,
				String qName) throws SAXException {
			// <item> tag를 만나면 List에 추가함.
			_elementOn = false;

			// Each closing item tag appends the object made at its opening tag; servername and
			// serveruser copy the last text seen into that object.
			if (localName.equals("item"))
				_data.add(_info);
			else if (localName.equals("servername")) {
				_info.set_name(_cdata);
			} else if (localName.equals("serveruser")) {
				_info.set_userCount(_cdata);
			}
		}

		@Override
		public void startDocument() throws SAXException {
			_data = new ArrayList<ServerUserCountInfo>();
		}

		@Override
		public void startElement(String namespaceURI, String localName,
				String qName, Attributes atts) throws SAXException {
			_elementOn = true;

			if (localName.equals("item")) {
				_info = new ServerUserCountInfo();
			}
		}

		@Override
		public void characters(char[] ch, int start, int length)
				throws SAXException {
			if (_elementOn) {
				// Whitespace between tags also counts as text here if it follows an opening tag
				// directly.
				_cdata = new String(ch, start, length);
				_elementOn = false;
			}
		}
	}
}
