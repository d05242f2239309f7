/*
 * Caches child views in a SparseArray kept as the parent view's tag, so each id is looked up with
 * findViewById once per parent.
 */
package cn.zallelio.qdmedical160.activity;

import android.util.SparseArray;
import android.view.View;

/**
 * ViewHolder
 * 将子View缓存在父View的tag中，避免重复findViewById
 */
public class ViewHolder {
	@SuppressWarnings("unchecked")
	public static  <T extends  View> T getView(View convertView, int id) {
		// The parent's tag must be unused or already this cache, because any other tag object
		// would fail this cast.
		SparseArray<View> viewHolder = (SparseArray<View>) convertView.getTag();
	    if(viewHolder == null){
	        viewHolder = new SparseArray<View>();
	        convertView.setTag(viewHolder);
	    }
	    View childView = viewHolder.get(id);
	    if(childView == null){
	        childView = convertView.findViewById(id);
	        viewHolder.put(id, childView);
	    }
	    return (T) childView;
	}
}
