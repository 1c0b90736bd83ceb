/*
 * Turns two JSON arrays held as string constants into lists of string maps. getAllStyle and
 * getAllType each parse their own constant again on every call, copy a fixed set of keys from each
 * object into a new HashMap, and return a new ArrayList, so the methods share no state and callers
 * may change a result freely. getAllStyle also appends blank entries until the list size is a
 * multiple of four. Neither method throws: a failure is printed and whatever was built before it
 * is returned.
 */
package com.welraria.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class StyleUtils {

	/**
	 * Eighteen objects with ids 94 to 112 except 96, each at level 2 and order 0; belong is 93 for
	 * the first eight and 96 for the other ten, and getAllStyle reads only id, belong, level, name
	 * and order.
	 */
	private static final String styleStr = "[{\"adImg\":null,\"belong\":93,\"createTime\":null,\"goodsType\":null,\"id\":94,\"imageURL\":\"\",\"introduce\":null,\"level\":2,\"name\":\"蜜桃女人\",\"order\":0,\"twoStyleList\":null,\"twoType\":49,\"url\":null},{\"adImg\":null,\"belong\":93,\"createTime\":null,\"goodsType\":null,\"id\":95,\"imageURL\":\"\",\"introduce\":null,\"level\":2,\"name\":\"夫妻爱爱\",\"order\":0,\"twoStyleList\":null,\"twoType\":49,\"url\":null},{\"adImg\":null,\"belong\":93,\"createTime\":null,\"goodsType\":null,\"id\":97,\"imageURL\":\"\",\"introduce\":null,\"level\":2,\"name\":\"单身宅男\",\"order\":0,\"twoStyleList\":null,\"twoType\":49,\"url\":null},{\"adImg\":null,\"belong\":93,\"createTime\":null,\"goodsType\":null,\"id\":98,\"imageURL\":\"\",\"introduce\":null,\"level\":2,\"name\":\"小器男人\",\"order\":0,\"twoStyleList\":null,\"twoType\":49,\"url\":null},{\"adImg\":null,\"belong\":93,\"createTime\":null,\"goodsType\":null,\"id\":99,\"imageURL\":\"\",\"introduce\":null,\"level\":2,\"name\":\"小萌妹\",\"order\":0,\"twoStyleList\":null,\"twoType\":49,\"url\":null},{\"adImg\":null,\"belong\":93,\"createTime\":null,\"goodsType\":null,\"id\":100,\"imageURL\":\"\",\"introduce\":null,\"level\":2,\"name\":\"同志\",\"order\":0,\"twoStyleList\":null,\"twoType\":49,\"url\":null},{\"adImg\":null,\"belong\":93,\"createTime\":null,\"goodsType\":null,\"id\":101,\"imageURL\":\"\",\"introduce\":null,\"level\":2,\"name\":\"快枪手\",\"order\":0,\"twoStyleList\":null,\"twoType\":49,\"url\":null},{\"adImg\":null,\"belong\":93,\"createTime\":null,\"goodsType\":null,\"id\":102,\"imageURL\":\"\",\"introduce\":null,\"level\":2,\"name\":\"出差先生\",\"order\":0,\"twoStyleList\":null,\"twoType\":49,\"url\":null},{\"adImg\":null,\"belong\":96,\"createTime\":null,\"goodsType\":null,\"id\":103,\"imageURL\":\"\",\"introduce\":null,\"level\":2,\"name\":\"缩阴养护\",\"order\":0,\"twoStyleList\":null,\"twoType\":49,\"url\":null},{\"adImg\":null,\"belong\":96,\"createTime\":null,\"goodsType\":null,\"id\":104,\"imageURL\":\"\",\"introduce\":null,\"level\":2,\"name\":\"助勃延时\",\"order\":0,\"twoStyleList\":null,\"twoType\":49,\"url\":null},{\"adImg\":null,\"belong\":96,\"createTime\":null,\"goodsType\":null,\"id\":105,\"imageURL\":\"\",\"introduce\":null,\"level\":2,\"name\":\"男自慰\",\"order\":0,\"twoStyleList\":null,\"twoType\":49,\"url\":null},{\"adImg\":null,\"belong\":96,\"createTime\":null,\"goodsType\":null,\"id\":106,\"imageURL\":\"\",\"introduce\":null,\"level\":2,\"name\":\"避孕\",\"order\":0,\"twoStyleList\":null,\"twoType\":49,\"url\":null},{\"adImg\":null,\"belong\":96,\"createTime\":null,\"goodsType\":null,\"id\":107,\"imageURL\":\"\",\"introduce\":null,\"level\":2,\"name\":\"增大增粗\",\"order\":0,\"twoStyleList\":null,\"twoType\":49,\"url\":null},{\"adImg\":null,\"belong\":96,\"createTime\":null,\"goodsType\":null,\"id\":108,\"imageURL\":\"\",\"introduce\":null,\"level\":2,\"name\":\"润滑\",\"order\":0,\"twoStyleList\":null,\"twoType\":49,\"url\":null},{\"adImg\":null,\"belong\":96,\"createTime\":null,\"goodsType\":null,\"id\":109,\"imageURL\":\"\",\"introduce\":null,\"level\":2,\"name\":\"消毒\",\"order\":0,\"twoStyleList\":null,\"twoType\":49,\"url\":null},{\"adImg\":null,\"belong\":96,\"createTime\":null,\"goodsType\":null,\"id\":110,\"imageURL\":\"\",\"introduce\":null,\"level\":2,\"name\":\"女自慰\",\"order\":0,\"twoStyleList\":null,\"twoType\":49,\"url\":null},{\"adImg\":null,\"belong\":96,\"createTime\":null,\"goodsType\":null,\"id\":111,\"imageURL\":\"\",\"introduce\":null,\"level\":2,\"name\":\"G点刺激\",\"order\":0,\"twoStyleList\":null,\"twoType\":49,\"url\":null},{\"adImg\":null,\"belong\":96,\"createTime\":null,\"goodsType\":null,\"id\":112,\"imageURL\":\"\",\"introduce\":null,\"level\":2,\"name\":\"前戏调情\",\"order\":0,\"twoStyleList\":null,\"twoType\":49,\"url\":null}]";
	
	/**
	 * Six objects, all with belong 49 and level 2; getAllType reads only id, belong, imageUrl,
	 * introduce, level and name, so any other key here is ignored unless that method changes too.
	 */
	private static final String typeStr = "[{\"adApp\":null,\"adAppUrl\":null,\"adImg\":null,\"adWap\":null,\"adWapUrl\":null,\"adWeb\":null,\"adWebUrl\":null,\"belong\":49,\"count\":0,\"createTime\":null,\"goodsInfos\":null,\"goodsTypes\":null,\"goodsTypesthree\":null,\"id\":50,\"imageUrl\":\"http://m.catalog.example/uploadimage/2015061915584335313.jpg\",\"introduce\":\"香闺伴侣\",\"level\":2,\"name\":\"女性玩具\",\"order\":0,\"styleList\":null,\"supplierId\":0,\"url\":null,\"wapdescription\":null,\"wapkeys\":null,\"waptitle\":null,\"webdescription\":null,\"webkeys\":null,\"webtitle\":null},{\"adApp\":null,\"adAppUrl\":null,\"adImg\":null,\"adWap\":null,\"adWapUrl\":null,\"adWeb\":null,\"adWebUrl\":null,\"belong\":49,\"count\":0,\"createTime\":null,\"goodsInfos\":null,\"goodsTypes\":null,\"goodsTypesthree\":null,\"id\":51,\"imageUrl\":\"http://m.catalog.example/uploadimage/20150619155852385121.jpg\",\"introduce\":\"完美激情\",\"level\":2,\"name\":\"男性玩具\",\"order\":0,\"styleList\":null,\"supplierId\":0,\"url\":null,\"wapdescription\":null,\"wapkeys\":null,\"waptitle\":null,\"webdescription\":null,\"webkeys\":null,\"webtitle\":null},{\"adApp\":null,\"adAppUrl\":null,\"adImg\":null,\"adWap\":null,\"adWapUrl\":null,\"adWeb\":null,\"adWebUrl\":null,\"belong\":49,\"count\":0,\"createTime\":null,\"goodsInfos\":null,\"goodsTypes\":null,\"goodsTypesthree\":null,\"id\":52,\"imageUrl\":\"http://m.catalog.example/uploadimage/20150619160944804954.jpg\",\"introduce\":\"爱之体验\",\"level\":2,\"name\":\"情趣内衣\",\"order\":0,\"styleList\":null,\"supplierId\":0,\"url\":null,\"wapdescription\":null,\"wapkeys\":null,\"waptitle\":null,\"webdescription\":null,\"webkeys\":null,\"webtitle\":null},{\"adApp\":null,\"adAppUrl\":null,\"adImg\":null,\"adWap\":null,\"adWapUrl\":null,\"adWeb\":null,\"adWebUrl\":null,\"belong\":49,\"count\":0,\"createTime\":null,\"goodsInfos\":null,\"goodsTypes\":null,\"goodsTypesthree\":null,\"id\":112,\"imageUrl\":\"http://m.catalog.example/uploadimage/20150619160506699630.jpg\",\"introduce\":\"性福生活\",\"level\":2,\"name\":\"延时助情\",\"order\":0,\"styleList\":null,\"supplierId\":0,\"url\":null,\"wapdescription\":null,\"wapkeys\":null,\"waptitle\":null,\"webdescription\":null,\"webkeys\":null,\"webtitle\":null},{\"adApp\":null,\"adAppUrl\":null,\"adImg\":null,\"adWap\":null,\"adWapUrl\":null,\"adWeb\":null,\"adWebUrl\":null,\"belong\":49,\"count\":0,\"createTime\":null,\"goodsInfos\":null,\"goodsTypes\":null,\"goodsTypesthree\":null,\"id\":113,\"imageUrl\":\"http://m.catalog.example/uploadimage/20150619160953674969.jpg\",\"introduce\":\"爱情催化\",\"level\":2,\"name\":\"花样情趣\",\"order\":0,\"styleList\":null,\"supplierId\":0,\"url\":null,\"wapdescription\":null,\"wapkeys\":null,\"waptitle\":null,\"webdescription\":null,\"webkeys\":null,\"webtitle\":null},{\"adApp\":null,\"adAppUrl\":null,\"adImg\":null,\"adWap\":null,\"adWapUrl\":null,\"adWeb\":null,\"adWebUrl\":null,\"belong\":49,\"count\":0,\"createTime\":null,\"goodsInfos\":null,\"goodsTypes\":null,\"goodsTypesthree\":null,\"id\":115,\"imageUrl\":\"http://m.catalog.example/uploadimage/20150619161000550191.jpg\",\"introduce\":\"给她安全感\",\"level\":2,\"name\":\"避孕护理\",\"order\":0,\"styleList\":null,\"supplierId\":0,\"url\":null,\"wapdescription\":null,\"wapkeys\":null,\"waptitle\":null,\"webdescription\":null,\"webkeys\":null,\"webtitle\":null}]";
	
	/**
	 * 获取所有风格 并把数组补齐整数位
	 */
	public static ArrayList<Map<String,String>> getAllStyle(){
		ArrayList<Map<String,String>> list=new ArrayList<Map<String,String>>(); 
		try{
			JSONArray jsonArray = new JSONArray(styleStr);
			
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject po = jsonArray.getJSONObject(i);
				Map<String,String> map=new HashMap<String,String>();
				// Every value is stored as a String, so a numeric field such as id comes back as
				// text like "94" and callers must parse it themselves.
				map.put("id", po.getString("id"));
				map.put("belong", po.getString("belong"));
				map.put("level", po.getString("level"));
				map.put("name", po.getString("name"));
				map.put("order", po.getString("order"));
				list.add(map);
			}
			// The bound list.size()%4 is read again after each add, so the loop runs until the
			// size is a multiple of four: with 18 entries, 18%4=2 lets i=0 add (19), 19%4=3 lets
			// i=1 add (20), and 20%4=0 stops it at i=2. Remainders 1, 2 and 3 get 3, 2 and 1
			// blanks.
			if(list.size()%4!=0){
				for(int i = 0; i < list.size()%4; i++){
					// A blank has the same five keys as a real entry, each mapped to the empty
					// string, so a reader gets "" rather than null for any of them.
					Map<String,String> map=new HashMap<String,String>();
					map.put("id", "");
					map.put("name", "");
					map.put("belong", "");
					map.put("level", "");
					map.put("order", "");
					list.add(map);
				}
			}
		}catch(Exception e){
			// When parsing or a getString lookup fails, the list keeps only the entries added
			// before the failure and the padding step is skipped, so its size need not be a
			// multiple of four.
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * 获取所有种类
	 */
	public static ArrayList<Map<String,String>> getAllType(){
		ArrayList<Map<String,String>> list=new ArrayList<Map<String,String>>(); 
		try{
			JSONArray jsonArray = new JSONArray(typeStr);
			// No padding follows this loop, so the list size equals the number of objects in
			// typeStr, six as written.
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject po = jsonArray.getJSONObject(i);
				Map<String,String> map=new HashMap<String,String>();
				map.put("id", po.getString("id"));
				map.put("belong", po.getString("belong"));
				// imageUrl and introduce are copied only here and not in getAllStyle, while order,
				// though present in each object, is left out.
				map.put("imageUrl", po.getString("imageUrl"));
				map.put("introduce", po.getString("introduce"));
				map.put("level", po.getString("level"));
				map.put("name", po.getString("name"));
				list.add(map);
			}
		}catch(Exception e){
			// As in getAllStyle, callers see an error only as an empty or short list.
			e.printStackTrace();
		}
		return list;
	}
}
