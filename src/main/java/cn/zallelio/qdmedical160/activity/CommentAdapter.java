/*
 * Feeds the comment list of ZixunDocMainActivity into a list view by reading the activity's
 * comments field on every call instead of keeping its own copy, so getCount, getItem and getView
 * follow whichever list the activity last assigned. getView reuses a recycled row when one is
 * given, otherwise inflates the comment row layout, then fills the rating bars, nickname, relative
 * time and content from the CommentModel at that position.
 */
package cn.zallelio.qdmedical160.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.zallelio.qdmedical160.R;
import cn.zallelio.qdmedical160.models.CommentModel;
import cn.zallelio.qdmedical160.until.Until;

class CommentAdapter extends BaseAdapter {
    @Override
    public int getCount() {
        return activity.comments.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so the same id can refer to a different comment once the
        // activity replaces its list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = inflater.inflate(R.layout.docmain_comment_item, parent, false);
        CommentModel comment = activity.comments.get(position);
        // Rating bars appear only when an assess value exists; otherwise the whole rating block is
        // hidden, which also clears a recycled row that showed ratings before.
        if(!Until.isNullOrEmpty(comment.getAssess())) {
            convertView.findViewById(R.id.ratingBarLayout).setVisibility(View.VISIBLE);
            RatingBar ratingBar1 = (RatingBar) convertView.findViewById(R.id.rating_service);
            RatingBar ratingBar3 = (RatingBar) convertView.findViewById(R.id.rating_attitude);
            // The bar shows 5 minus the stored number, so an assess of "1" displays 4 stars and
            // "0" displays 5.
            ratingBar1.setRating(5 - Integer.valueOf(comment.getAssess()));
            ratingBar3.setRating(5 - Integer.valueOf(comment.getEffect()));
        } else {
            convertView.findViewById(R.id.ratingBarLayout).setVisibility(View.GONE);
        }
        //昵称
        TextView nickNameText = (TextView) convertView.findViewById(R.id.comme_nick_name);
        //时间
        TextView timeText = (TextView) convertView.findViewById(R.id.comme_time);
        //评论内容
        TextView contentText = (TextView) convertView.findViewById(R.id.comme_content);

        nickNameText.setText(comment.getUsername());
        // An empty time sets blank text so a reused row does not keep the previous comment's time.
        if(!Until.isNullOrEmpty(comment.getAdd_time()))
            timeText.setText(Until.formatRelativeTime(comment.getAdd_time()));
        else
            timeText.setText("");
        contentText.setText(comment.getContent());
        return convertView;
    }
    private final ZixunDocMainActivity activity;
    private LayoutInflater inflater;
    public CommentAdapter(ZixunDocMainActivity activity,Context context) {
        this.activity=activity;
        inflater=LayoutInflater.from(context);
    }
}
