/*
 * Renders each UserTask as a list row. The row view is inflated once, and its child views are
 * cached in a ViewHolder stored as the view's tag, so recycled rows skip the lookups. Each bind
 * sets the task name, a "+"-prefixed score, exactly one of the done/undo markers, and a separator
 * that is hidden on the first row.
 */
package com.evvalio.jiagallery.mine.lv;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.base.AbsAdapter;
import com.evvalio.jiagallery.model.UserTask;

import java.util.List;

public class JobTaskAdapter extends AbsAdapter<UserTask> {

    public JobTaskAdapter(Context context) {
        super(context);
    }


    public JobTaskAdapter(Context context, List<UserTask> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_user_lv_job_item, null);
            holder = new ViewHolder();
            holder.taskName = (TextView) convertView.findViewById(R.id.task_name);
            holder.taskScore = (TextView) convertView.findViewById(R.id.task_score);
            holder.taskDone = (TextView) convertView.findViewById(R.id.task_done);
            holder.taskUndo = (TextView) convertView.findViewById(R.id.task_undo);
            holder.partLine = convertView.findViewById(R.id.part_line);
            // Storing the holder as the tag is what lets the else branch get it back when the list
            // hands over a recycled view.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        UserTask item = getItem(position);
        // Position counts within the adapter's own data, so row 0 is the first task; hiding its
        // separator leaves no line above that row.
        if (position == 0) {
            holder.partLine.setVisibility(View.GONE);
        } else {
            holder.partLine.setVisibility(View.VISIBLE);
        }
        holder.taskName.setText(item.getTaskName());
        // The score is shown as text with a leading plus; for example, a score of 5 shows "+5".
        holder.taskScore.setText(String.format("+%s", item.getScore()));
        // Done and undo are set from the same flag in opposite ways, so exactly one of them is
        // shown on every row, including recycled rows that held the other state.
        holder.taskDone.setVisibility(item.isComplete() ? View.VISIBLE : View.GONE);
        holder.taskUndo.setVisibility(item.isComplete() ? View.GONE : View.VISIBLE);
        return convertView;
    }

    static class ViewHolder {
        public TextView taskName;
        public TextView taskScore;
        public TextView taskDone;
        public TextView taskUndo;
        public View partLine;
    }

}
