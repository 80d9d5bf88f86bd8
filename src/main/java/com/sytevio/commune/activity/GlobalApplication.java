/*
 * Process-wide singleton holding session state that screens share: the logged-in user, address,
 * cart and shake counts, update details, and a primary/backup pair of API base URLs. onCreate sets
 * the static instance first, so getInstance returns null until the framework has created the
 * application. It then registers the crash handler and restores any user saved as a string under
 * "USER". Last, it sets up the global image loader with a custom downloader and a disk cache on
 * external storage. getRequestParams builds the common user and device fields that go with server
 * requests.
 */
package com.sytevio.commune.activity;

import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;

import com.aiqu.lib.util.SharedPrefs;
import com.baidu.frontia.FrontiaApplication;
import com.sytevio.commune.net.CrashHandler;
import com.sytevio.commune.net.NetworkUtils;
import com.sytevio.commune.model.UserAddrModel;
import com.sytevio.commune.model.UserModel;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;

public class GlobalApplication extends FrontiaApplication {
	/**
	 * Assigned only in onCreate.
	 */
	private static GlobalApplication instance;
	private UserModel user; 
	private int shakeCount; 
	private UserAddrModel address; 
	/**
	 * getImageBaseUrl drops the last four characters of this value, so it is expected to end with
	 * "app/".
	 */
	private String apiUrl= "http://api1.mall.example:6868/shop/app/";
	private String backupApiUrl= "http://api2.mall.example:6868/shop/app/";
	private int cartCount;
	private int newVersionCode;
	private final String gprsPrefix="gprs/";
	
	private File imageDir;
	
	private String downloadUrl="";
	private String updateContent="";
	public static GlobalApplication getInstance(){
		return instance;
	}
	
	public void setShakeCount(int shakeCount) {
		this.shakeCount = shakeCount;
	}

	public void setAddress(UserAddrModel address) {
		this.address = address;
	}

	public void setUser(UserModel user) {
		this.user = user;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}
	
	/**
	 * Both values are set together, and swapApiUrls later exchanges exactly this pair.
	 */
	public void setApiUrls(String apiUrl,String backupApiUrl){
		this.apiUrl=apiUrl;
		this.backupApiUrl=backupApiUrl;
	}
	
	public String getApiUrl() {
		return apiUrl;
	}

	/** Image paths ("images/...", "gprs/images/...") are relative to the server root above "app/". */
	public String getImageBaseUrl() {
		// Example: a base ending in "/shop/app/" becomes one ending in "/shop/".
		return apiUrl.substring(0, apiUrl.length() - "app/".length());
	}

	public void setCartCount(int cartCount) {
		this.cartCount = cartCount;
	}

	public void setUpdateContent(String updateContent) {
		this.updateContent = updateContent;
	}
	
	/**
	 * Calling this twice restores the original order, and getApiUrl and getImageBaseUrl follow
	 * whichever URL is now primary.
	 */
	public void swapApiUrls(){
		String temp=apiUrl;
		apiUrl=backupApiUrl;
		backupApiUrl=temp;
	}
	public void setNewVersionCode(int newVersionCode) {
		this.newVersionCode = newVersionCode;
	}

	public UserModel getUserModel() {
		return user;
	}
	
	public int getShakeCount() {
		return shakeCount;
	}
	
	/**
	 * Builds a new parameter set on every call, holding user identity plus device, app and screen
	 * details.
	 */
	public RequestParams getRequestParams() {
		TelephonyManager tm = (TelephonyManager)getSystemService(TELEPHONY_SERVICE);
		RequestParams params = new RequestParams();
		// Both keys are sent either way, and with no user loaded they carry empty strings.
		if(user!=null){
			params.put("user_id", user.getUser_id());
			params.put("login_name", user.getLogin_name());
		}else{
			params.put("user_id", "");
			params.put("login_name", "");
		}
		params.put("phone_model", android.os.Build.MODEL);
		params.put("imei", NetworkUtils.getImei(this));
		params.put("mac", NetworkUtils.getMac(this));
		params.put("app_id", getString(R.string.APK_ID));
		params.put("app_version", NetworkUtils.getAppVersion(this));
		// Build.VERSION.SDK is the API level as a string, giving values such as "Android 19".
		params.put("os", "Android " + android.os.Build.VERSION.SDK);
		params.put("os_version", android.os.Build.VERSION.RELEASE);
		params.put("project_id", getString(R.string.PROJECT_ID));
		params.put("net_type", NetworkUtils.getNetType(this));
		params.put("dpi", NetworkUtils.getDisplayMetrics(this).densityDpi);
		params.put("width",NetworkUtils.getDisplayMetrics(this).widthPixels);  //手机屏幕宽度（px）
		params.put("height",NetworkUtils.getDisplayMetrics(this).heightPixels);  //手机屏幕高度（px）
		return params;
	}

	public int getCartCount() {
		return cartCount;
	}

	public int getNewVersionCode() {
		return newVersionCode;
	}

	public UserAddrModel getAddress() {
		return address;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}
	
	public String getUpdateContent() {
		return updateContent;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Published before any other setup, so getInstance is non-null for everything that
		// follows.
		instance = this;
		
		CrashHandler catchHandler = CrashHandler.getInstance();
		// 注册crashHandler
		catchHandler.init(this);
		
		
		// A non-empty saved string is parsed back into the user, while an empty or missing entry
		// leaves user null.
		String user_str = SharedPrefs.getString(this, "USER", "") ;
		if(!"".equals(user_str)){
			user = UserModel.getModel(user_str);
		}

		// The result of mkdirs is ignored here, and ImageFileCache.getFile tries again to create
		// the directory when it resolves a file.
		imageDir = new File(Environment.getExternalStorageDirectory() + "/shopapp/images");
      imageDir.mkdirs();
     
		// Memory decoding is capped at 480x800, with three worker threads at priority 3 (below the
		// normal 5) and a 2 MiB LRU memory cache holding one size per image. The newest requests
		// load first, and disk files get MD5-hashed names.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
		.memoryCacheExtraOptions(480, 800)
		.threadPoolSize(3)
		.threadPriority(3)
		.denyCacheImageMultipleSizesInMemory()
		.memoryCache(new com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache(2 * 1024 * 1024)).memoryCacheSize(
				2 * 1024 * 1024).tasksProcessingOrder(QueueProcessingType.LIFO)
				.defaultDisplayImageOptions(DisplayImageOptions.createSimple()).imageDownloader(new AppImageDownloader(this, this))
				.diskCacheFileNameGenerator(new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator())
				.diskCache(new ImageFileCache(this, imageDir)).build();
		
		// Must run before any ImageLoader display call, and it makes this configuration global to
		// the process.
		ImageLoader.getInstance().init(config);
	}
}
