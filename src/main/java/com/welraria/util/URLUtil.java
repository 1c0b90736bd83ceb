/*
 * Wraps the app's HTTP calls to its servers in one lazily created singleton. invokeURL POSTs a raw
 * parameter string over URLConnection and returns the body as one string, and getMap, getJson and
 * getNetSalesResult turn that string into a map, a plain result or a flag. LoginServer, UserServer
 * and UserServerWithList instead use a fresh Apache HttpClient from getHttpClient for each call.
 * Cookie state is shared through MyApplication: a successful login fills the persistent store and
 * the WebView CookieManager, and later calls send either that store or the registration cookie.
 */
package com.welraria.util;

import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.welraria.base64.DesUtil;
import com.ixrovio.galaxy.ad.AdInfo;
import com.ixrovio.galaxy.util.MyApplication;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.CookieStore;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.CookiePolicy;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class URLUtil {
	/**
	 * Created on the first getInstance call and reused after that; the constructor is private, so
	 * this is the only instance.
	 */
	private static URLUtil urlUtil = null;
	
	/**
	 * Connection timeout in milliseconds (5 s); SO_TIMEOUT is the socket read timeout (10 s). Both
	 * apply only to clients built by getHttpClient, not to invokeURL.
	 */
	private final static int REQUEST_TIMEOUT = 5 * 1000;
	private final static int SO_TIMEOUT = 10 * 1000; 

	
	public static void main(String[] args) {
		String url = "http://www.baidu.com/";
		String params = "&IMSI=1231243124124&IMEI=2134124124124123&MANU=1016&MACH=DB008&CMDT=checkVersion&SMSC=12341234&OPER=1&PROD=100&VERS=11";
		getInstance().getMap(url, params);
	}
	

	private URLUtil() {
		super();
	}

	
	public static URLUtil getInstance() {
		if (urlUtil == null) {
			urlUtil = new URLUtil();
		}
		return urlUtil;
	}

	public AdInfo getAd(String url){
		AdInfo adInfo = new AdInfo(url);
		return adInfo;
	}
	
	/**
	 * Sends "&TEMP=TEMP" followed by params as the POST body, so params is expected to start with
	 * "&". Response lines are joined with their line breaks dropped, so "ok\n" comes back as "ok".
	 * Any exception gives "" rather than null.
	 */
	public String invokeURL(String url, String params) {
		String strResult = "";
		URLConnection istr = null;
		OutputStreamWriter ost = null;
		try {
			MyLog.i("H", "url=" + url + params);
			URL hp = new URL(url);
			istr = hp.openConnection();
			istr.setDoOutput(true);
			ost = new OutputStreamWriter(istr.getOutputStream());
			ost.write("&TEMP=TEMP" + params);
			ost.flush();
			ost.close();
			BufferedReader breader = new BufferedReader(
					new InputStreamReader(istr.getInputStream()));
			StringBuffer sbuf = new StringBuffer();
			String tmpstr = "";
			while ((tmpstr = breader.readLine()) != null) {
				sbuf.append(tmpstr);
			}
			strResult = sbuf.toString();
		} catch (Exception e) {
			e.printStackTrace();
			strResult = "";
		} finally {
			// Closes the writer again if an exception was thrown before the close inside the try
			// ran.
			if (ost != null){
				try {
					ost.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}

		return strResult;
	}

	/**
	 * Parses a body such as "a=1&b=x" into {a="1", b=decodeString("x")}. Returns null when url or
	 * params fails the StringUtil.isNull check, when the body is empty or when it is exactly
	 * "fail".
	 */
	public Map<String, String> getMap(String url, String params) {
		if(StringUtil.isNull(url) || StringUtil.isNull(params)) return null;
		Map<String, String> map = null;
		try {
			String strResult = invokeURL(url, params);
			if (!StringUtil.isNull(strResult) && !"fail".equals(strResult)) {
				StringTokenizer st = new StringTokenizer(strResult.trim(), "&");
				map = new Hashtable<String, String>();
				while (st.hasMoreTokens()) {
					String pair = st.nextToken();
					// A token with no "=" gives -1, so substring(0, -1) throws. The catch then
					// returns the map holding only the pairs read before that token.
					int s = pair.indexOf("=");
					map.put(pair.substring(0, s),TransferUtils.decodeString(pair.substring(s + 1)));
				}
			} 
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}

	/**
	 * invokeURL already catches its own errors, so this normally returns "" on failure, not null.
	 */
	public String getJson(String url, String params) {
		String result = null;
		try {
			result = invokeURL(url, params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * True only when the whole response, with line breaks removed, is exactly "ok". Network errors
	 * give "" and so false.
	 */
	public boolean getNetSalesResult(String url, String account) {
		if(StringUtil.isNull(url) || StringUtil.isNull(account)) return false;
		boolean result = false;
		try {
			String strResult = invokeURL(url, account);
			if ("ok".equals(strResult)) {
				result = true;
			} 
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Builds a new client on every call, so each request starts with an empty cookie store unless
	 * the caller swaps one in.
	 */
	public static HttpClient getHttpClient() {
		HttpParams httpParams = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParams, REQUEST_TIMEOUT);
		HttpConnectionParams.setSoTimeout(httpParams, SO_TIMEOUT);
		HttpClient httpClient = new DefaultHttpClient(httpParams);
		return httpClient;
	}
	
	/**
	 * 用户登录
	 * @param userName 用户名
	 * @param data 提交的数据
	 * @param isPlain 返回值是否为明文，否则需要解密
	 * @return 返回值，失败时为null
	 */
	public String LoginServer(String url, int type, String userName, String data, boolean isPlain) {
		String result = null;
		try {
			// Spaces and newlines in the URL both become %20 before HttpPost parses it.
			url = url.replaceAll(" ", "%20");
			url = url.replaceAll("\n", "%20");
			MyLog.i("H", "url=" + url);
			HttpPost httpPost = new HttpPost(url);
			
			HttpClient httpClient = getHttpClient();
			HttpClientParams.setCookiePolicy(httpClient.getParams(), CookiePolicy.BROWSER_COMPATIBILITY);
			
			List<NameValuePair> list = new ArrayList<NameValuePair>();
			// getBytes() uses the platform default charset, and each of those bytes then becomes
			// one ISO-8859-1 char, which the UTF-8 form entity encodes again.
			list.add(new BasicNameValuePair("data", new String(data.getBytes(),"iso-8859-1")));// 提交的参数
			list.add(new BasicNameValuePair("userName", new String(userName.getBytes(),"iso-8859-1")));// 提交的参数
			
			httpPost.setEntity(new UrlEncodedFormEntity(list,HTTP.UTF_8));//包装数据
			
			HttpResponse response = httpClient.execute(httpPost);
			int code = response.getStatusLine().getStatusCode();//状态码
			if(200 == code) {
				//设置获取返回值的编码
				String body = EntityUtils.toString(response.getEntity(), "UTF_8");
				// Decryption runs before the status check, so the JSON below is read from the
				// decrypted text.
				if(!isPlain){
					//解密
					body = DesUtil.decrypt(body);
				}
				MyLog.d("TAG",body);
				if (!StringUtil.isNull(body)) {
					try {
						JSONObject json = new JSONObject(body);
						// 登录成功
						if (json.optString("status").equals("success")) {
							// 服务器返回的
							CookieStore store = ((AbstractHttpClient) httpClient).getCookieStore();
							MyLog.d("H", "cookies = " + store.getCookies().size());
							List<Cookie> cookies = store.getCookies();
							if(cookies.size()>0){
								//存放到持久性cookies
								PersistentCookieStore cookieStore = MyApplication.getInstance().getPersistentCookieStore();
								
								/**
								 * 存放到网页cookies
								 */
								//创建CookieSyncManager保证cookie同步
								CookieSyncManager.createInstance(MyApplication.getInstance());
								// All existing WebView cookies are removed before the new ones are
								// written, so the WebView keeps only this login's cookies.
								CookieManager cookieManager = CookieManager.getInstance();
								//清除记录
								cookieManager.removeAllCookie();
								//接收cookie
								cookieManager.setAcceptCookie(true);
								
								
								//取出cookie值封装起来 并保存
								for(int i=0;i<cookies.size();i++){
									cookieStore.addCookie(cookies.get(i));
									// For example, name "sid", value "abc" and domain
									// "example.org" give "sid=abc;domain=example.org", set under
									// the cookie's domain.
									String cookieString = cookies.get(i).getName() + "=" + cookies.get(i).getValue() + ";domain=" + cookies.get(i).getDomain(); 
									cookieManager.setCookie(cookies.get(i).getDomain(), cookieString);
								}
								
								//同步
								CookieSyncManager.getInstance().sync();
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				// The body is returned even when status is not "success" or the JSON fails to
				// parse. Only a non-200 code or an exception leaves the result null.
				result = body;
			}else if(404 == code){
				MyLog.e("H", "访问的页面暂时不存在" + code);
			}else{
				MyLog.e("H", "网络异常 " + code);
			}
		} catch (UnsupportedEncodingException e) {
			MyLog.e("H","UnsupportedEncodingException异常："+ e);
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			MyLog.e("H","ClientProtocolException异常:"+ e);
			e.printStackTrace();
		} catch (Exception e) {
			MyLog.e("H","IOException异常:"+ e);
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * 携带cookie提交空表单
	 * @param isRegistInfo 是否使用持久性cookies，否则使用注册时的cookie
	 * @return 返回值，请求出错时为null
	 */
	public String UserServer(String url, int type, boolean isRegistInfo) {
		// Starts as "", so a non-200 response returns "" while an exception returns null. Callers
		// can use this to tell the two cases apart.
		String result = "";
		try {
			url = url.replaceAll(" ", "%20");
			url = url.replaceAll("\n", "%20");
			MyLog.i("H", "url=" + url);
			HttpPost httpPost = new HttpPost(url);
			
			HttpClient httpClient = getHttpClient();
			AbstractHttpClient client = (AbstractHttpClient) httpClient;
			//需要携带cookie的
			if(isRegistInfo){
				PersistentCookieStore cookieStore = MyApplication.getInstance().getPersistentCookieStore();
				client.setCookieStore(cookieStore);
			}else{
				//获取用户注册成功的cookie
				CookieStore cookie = MyApplication.getRegCookie();
				client.setCookieStore(cookie);
			}
			List<NameValuePair> list = new ArrayList<NameValuePair>();
			
			// Posts an empty form, so the request carries only its cookies.
			httpPost.setEntity(new UrlEncodedFormEntity(list,HTTP.UTF_8));//包装数据
			
			HttpResponse response = httpClient.execute(httpPost);
			int code = response.getStatusLine().getStatusCode();//状态码
			if(200 == code) {
				//设置获取返回值的编码
				result = EntityUtils.toString(response.getEntity(), "UTF_8");
				// 已取得返回值，此后出错仍返回该值
				try {
					MyLog.d("H","result="  + result);
					
					//请求成功 即获得的cookie并保存
					if(type==2){
						CookieStore cookie = client.getCookieStore();
						MyApplication.setRegCookie(cookie);
					}
				} catch (Exception e) {
					MyLog.e("H","异常 Exception" + e);
					e.printStackTrace();
				}
			}else if(404 == code){
				MyLog.e("H", "访问的页面暂时不存在 返回 " + code);
			}else{
				MyLog.e("H", "网络异常 返回值=" + code);
			}
		} catch (UnsupportedEncodingException e) {
			result = null;
			MyLog.e("H","异常 UnsupportedEncodingException" + e);
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			result = null;
			MyLog.e("H","异常 ClientProtocolException" + e);
			e.printStackTrace();
		} catch (IOException e) {
			result = null;
			MyLog.e("H","异常 IOException" + e);
			e.printStackTrace();
		} catch (Exception e) {
			result = null;
			MyLog.e("H","异常 Exception" + e);
			e.printStackTrace();
		}
		return result;
	}
	/**
	 * 携带cookie提交表单
	 * @param isRegistInfo 是否使用持久性cookies，否则使用注册时的cookie
	 * @param list 提交的参数
	 * @return 返回值，请求出错时为null
	 */
	public String UserServerWithList(String url, int type, boolean isRegistInfo, List<? extends NameValuePair> list) {
		// Same cookie choice and result rules as UserServer ("" on non-200, null on exception),
		// but it posts the given pairs and never saves the registration cookie.
		String result = "";
		try {
			url = url.replaceAll(" ", "%20");
			url = url.replaceAll("\n", "%20");
			MyLog.i("H", "url=" + url);
			HttpPost httpPost = new HttpPost(url);
			
			HttpClient httpClient = getHttpClient();
			AbstractHttpClient client = (AbstractHttpClient) httpClient;
			//需要携带cookie的
			if(isRegistInfo){
				PersistentCookieStore cookieStore = MyApplication.getInstance().getPersistentCookieStore();
				client.setCookieStore(cookieStore);
			}else{
				//获取用户注册成功的cookie
				CookieStore cookie = MyApplication.getRegCookie();
				client.setCookieStore(cookie);
			}
			
			httpPost.setEntity(new UrlEncodedFormEntity(list,HTTP.UTF_8));//包装数据
			
			HttpResponse response = httpClient.execute(httpPost);
			int code = response.getStatusLine().getStatusCode();//状态码
			if(200 == code) {
				//设置获取返回值的编码
				result = EntityUtils.toString(response.getEntity(), "UTF_8");
			}else if(404 == code){
				MyLog.e("H", "访问的页面暂时不存在 返回 " + code);
			}else{
				MyLog.e("H", "网络异常 返回值=" + code);
			}
		} catch (UnsupportedEncodingException e) {
			result = null;
			MyLog.e("H","异常 UnsupportedEncodingException" + e);
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			result = null;
			MyLog.e("H","异常 ClientProtocolException" + e);
			e.printStackTrace();
		} catch (IOException e) {
			result = null;
			MyLog.e("H","异常 IOException" + e);
			e.printStackTrace();
		} catch (Exception e) {
			result = null;
			MyLog.e("H","异常 Exception" + e);
			e.printStackTrace();
		}
		return result;
	}
}
