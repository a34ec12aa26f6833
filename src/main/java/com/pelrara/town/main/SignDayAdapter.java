/*
 * Renders one cell per sign-in day, labelled with its day number and item value, and marks the
 * days already signed. Cell i counts as signed when i is below GameDataManager's sign count, so
 * with a count of 3 cells 0, 1 and 2 get the collected background and the rest the plain one.
 */
package com.pelrara.town.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.adapter.BaseListAdapter;
import com.pelrara.town.GameDataManager;
import com.pelrara.town.R;

public class SignDayAdapter extends BaseListAdapter<Integer> {

    public SignDayAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_gv_sign_day, parent, false);
            convertView.setTag(new ViewHolder(convertView));
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        // Positions are zero-based, so position 0 is labelled day 1.
        holder.tvDay.setText((i+1)+"天");
        holder.tvNumber.setText(""+String.valueOf(getItem(i)));

        if(GameDataManager.getInstance(getContext()).getSignCount()-1>=i){
            holder.tvNumber.setBackgroundResource(R.mipmap.ic_icon_have_get_bg);
        }else{
            holder.tvNumber.setBackgroundResource(R.mipmap.ic_icon_bg);
        }

        return convertView;
    }


    static class ViewHolder {
        @BindView(R.id.tv_day)
        TextView tvDay;
        @BindView(R.id.tv_number)
        TextView tvNumber;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
