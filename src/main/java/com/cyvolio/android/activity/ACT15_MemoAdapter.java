/*
 * Keeps memo items in an in-memory list and shows each one as a row with id, date and title. Items
 * are only appended, through addItems or addOneItem, and neither call notifies the view, so
 * callers must call notifyDataSetChanged afterwards. getView reuses rows through a ViewHolder kept
 * in the row tag. When a memo has no data, the title falls back to the text No Title.
 */
package com.cyvolio.android.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyvolio.android.R;
import com.cyvolio.android.data.CMEMO_ITEM;
import com.cyvolio.android.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class ACT15_MemoAdapter extends BaseAdapter {
    /**
     * Starts empty and keeps insertion order. Duplicate items are kept as separate rows.
     */
    List<CMEMO_ITEM> arSrc = new ArrayList<CMEMO_ITEM>();
    LayoutInflater mInflater;

    public ACT15_MemoAdapter(Context context) {
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Appends every item of the given list, in its order, after the existing ones.
     */
    public void addItems(List<CMEMO_ITEM> memo) {
        arSrc.addAll(memo);
    }

    public void addOneItem(CMEMO_ITEM memo) {
        arSrc.add(memo);
    }

    @Override
    public int getCount() {
        return arSrc.size();
    }

    @Override
    public Object getItem(int position) {
        return arSrc.get(position);
    }

    @Override
    public long getItemId(int id) {
        // The row id is simply the position.
        return id;
    }

    class ViewHolder {
        public TextView txt_MemoId;
        public TextView txt_MemoDate;
        public TextView txt_MemoTitle;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.act15_memo_list,
                    parent, false);
            holder = new ViewHolder();
            holder.txt_MemoId = (TextView) convertView
                    .findViewById(R.id.tvMemoId);
            holder.txt_MemoDate = (TextView) convertView
                    .findViewById(R.id.tvMemoDate);
            holder.txt_MemoTitle = (TextView) convertView
                    .findViewById(R.id.tvMemoTitle);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The id and data go through StringUtil.GetString, while the date is set as stored.
        holder.txt_MemoId.setText(StringUtil.GetString(arSrc.get(position).id));
        holder.txt_MemoDate.setText(arSrc.get(position).date);
        if (arSrc.get(position).data != null) {
            holder.txt_MemoTitle.setText(StringUtil
                    .GetString(arSrc.get(position).data));
        } else {
            holder.txt_MemoTitle.setText("No Title.");
        }
        return convertView;
    }

}
