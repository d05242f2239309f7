package cn.zallelio.qdmedical160.until;

import android.content.Context;

import cn.zallelio.qdmedical160.data.Hot;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 全局配置与跨页面共享的状态
 */
public class Config {

	/** 服务器地址 (本机的替代服务器) */
	public static final String baseUrl = "http://127.0.0.1:8160/";
	/** 接口地址格式: 模块, 方法 */
	public static final String API_URL_FORMAT = baseUrl + "api/%s/%s";
	public static final String URL_FORMAT = API_URL_FORMAT;
	public static final String apiUrl = API_URL_FORMAT;

	/** 每页条数 */
	public static final String PAGE_SIZE = "10";
	public static final String pageSize = PAGE_SIZE;
	public static final String psize = PAGE_SIZE;

	/** 广播 */
	public static final String ACTION_NEW_MSG = "cn.zallelio.qdmedical160.NEW_MSG";
	public static final String NEW_MSG_ACTION = ACTION_NEW_MSG;
	public static final String ACTION_NEW_MESSAGE = ACTION_NEW_MSG;
	public static final String ACTION_REFRESH_MSG = "cn.zallelio.qdmedical160.REFRESH_MSG";
	public static final String ACTION_DOCTOR_UPDATE = "cn.zallelio.qdmedical160.DOCTOR_UPDATE";
	public static final String ACTION_UPDATE_AVATAR = "cn.zallelio.qdmedical160.UPDATE_AVATAR";

	/** 搜索医生列表的类型 (键与值) */
	public static final String LIST_TYPE_KEY = "list_type";
	public static final String SEARCH_TYPE = LIST_TYPE_KEY;
	public static final String SEARCH_TYPE_KEY = LIST_TYPE_KEY;
	public static final String SEARCH_FROM = LIST_TYPE_KEY;
	public static final String TYPE_JIAHAO = "jiahao";
	public static final String TYPE_ZIXUN = "zixun";
	public static final String TYPE_VIP = "vip";
	public static final String SEARCH_TYPE_JIAHAO = TYPE_JIAHAO;
	public static final String FROM_ZIXUN = TYPE_ZIXUN;
	public static final String SEARCH_TYPE_SIREN = TYPE_VIP;

	/** 关注变化 ("" 为无变化) */
	public static String collectionChangeFlag = "";
	public static String orderChangeFlag = "";

	public static String verifyCode = "";
	public static String ncode = "";
	public static String codeString = "";
	public static String userPhone = "";
	public static String uploadIconPath = "";

	/** 有更新的私人医生 */
	public static Map<String, String> updatedDoctorIds = new HashMap<String, String>();
	/** 热门搜索词 */
	public static List<Hot> keywords;

	/** 本应用的文件目录 */
	public static String getStoragePath(Context context) {
		File dir = context.getExternalFilesDir(null);
		if (dir == null) {
			dir = context.getFilesDir();
		}
		return dir.getAbsolutePath();
	}

	/** 图片目录 */
	public static String getImageDir(Context context) {
		File dir = new File(getStoragePath(context), "images");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir.getAbsolutePath();
	}
}
