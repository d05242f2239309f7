/*
 * Captures the List<DocNoticeItem> generic type so Gson can deserialize notice arrays.
 */
package cn.zallelio.qdmedical160.network;

import cn.zallelio.qdmedical160.data.DocNoticeItem;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class DocNoticeListType extends TypeToken<List<DocNoticeItem>>{

}
