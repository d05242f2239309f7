package cn.zallelio.qdmedical160.chat;

import cn.zallelio.qdmedical160.until.Config;

/**
 * 咨询聊天的设置。
 */
public class ChatConfig {
	/** 接口地址格式（模块, 动作），与 Config.API_URL_FORMAT 相同 */
	public static String requestUrlPrefix = Config.API_URL_FORMAT;
}
