/*
 * Supplies room icon cells to a BaseAdapter view, one cell per entry of images. Type 1, which the
 * first constructor always uses, labels each cell from either a String array or an array of string
 * resource ids. Any other type hides the labels and hides cell 21. The Holder stored in each
 * view's tag is reused, so recycled views are rebound in place by build.
 */
package com.talvator.smart.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvator.smart.R;

/**
 * 房间图标筛选Adapter
 */
public class RoomAdapter extends BaseAdapter {

    /**
     * Drawable resource ids. Their length sets the item count, so text or textId must be at least
     * as long.
     */
    private int[] images;
    private String[] text;
    private LayoutInflater layoutInflater;
    /**
     * String resource ids, read only when text is null.
     */
    private int[] textId;
    /**
     * 1 shows labels; any other value hides them.
     */
    private int type = 1;

    public RoomAdapter(Context context, int[] images, int[] textId) {
        this.images = images;
        this.textId = textId;
        type = 1;
        layoutInflater = LayoutInflater.from(context);
    }

    public RoomAdapter(Context context, int[] images, String[] text, int type) {
        this.images = images;
        this.text = text;
        this.type = type;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return images.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed drawable resource id, not a view or a label.
        return images[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            // With a null parent, the root element's layout_ attributes are not turned into layout
            // params.
            convertView = layoutInflater.inflate(R.layout.item_room, null);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        holder.build(position);
        return convertView;
    }

    class Holder {
        private View view;
        private TextView titleText;
        private ImageView image;

        private Holder(View view) {
            this.view = view;
            titleText = view.findViewById(R.id.tv_right);
            image = view.findViewById(R.id.iv_icon);
        }

        void build(int position) {
            image.setBackgroundResource(images[position] );
            // Type 1 uses the String array when there is one and the resource ids otherwise. For
            // example, the first constructor leaves text null, so position 2 shows textId[2].
            if (type == 1) {
                if (text==null){
                    titleText.setText(textId[position]);
                }else {
                    titleText.setText(text[position]);
                }
            } else {
                // Position 21 is hidden only when labels are hidden; other rows are made
                // visible again, so a recycled view is shown.
                if (position == 21){
                    view.setVisibility(View.GONE);
                } else {
                    view.setVisibility(View.VISIBLE);
                }
                titleText.setVisibility(View.GONE);
            }

        }
    }
}
