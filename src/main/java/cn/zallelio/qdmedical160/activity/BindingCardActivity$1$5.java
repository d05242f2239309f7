/*
 * Grid item listener that marks the tapped family member as selected and copies that member's
 * name, id and birthday into the activity.
 */
package cn.zallelio.qdmedical160.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import cn.zallelio.qdmedical160.R;

class BindingCardActivity$1$5 implements AdapterView.OnItemClickListener {
    final BindingCardActivity$1 outer;

    BindingCardActivity$1$5(BindingCardActivity$1 outer) {
        this.outer = outer;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clears the mark on the first memberCount grid children before marking the tapped one, so
        // exactly one shows selected; getChildAt needs memberCount within the children the grid
        // holds.
        for (int j =                                  0; j < outer.activity.memberCount; j++) {
            parent.getChildAt(j).findViewById(R.id.squareImagView).setBackgroundResource(R.drawable.isselect_false);
        }
        ((ImageView) view.findViewById(R.id.squareImagView)).setBackgroundResource(R.drawable.isselect_true);
        // position indexes userList, so the grid's items must follow userList order; the memberId
        // and trueName set here are what submitBinding checks and sends.
        outer.activity.tvUsername.setText(outer.activity.userList.get(position).getTruename());
        outer.activity.memberId = outer.activity.userList.get(position).getMember_id();
        outer.activity.trueName = outer.activity.userList.get(position).getTruename();
        outer.activity.tvBirthday.setText(outer.activity.userList.get(position).getBirth());
    }
}
