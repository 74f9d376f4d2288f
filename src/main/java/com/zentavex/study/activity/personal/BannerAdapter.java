/*
 * Feeds banner images to an adapter view as an endlessly repeating sequence by reporting a huge
 * count and mapping each position back onto the list with modulo.
 */
package com.zentavex.study.activity.personal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zentavex.iaskujuniorscience.R;
import com.zentavex.study.model.Banner;

import java.util.List;

public class BannerAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<Banner> banners;

    public BannerAdapter(Context context, List<Banner> banners) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.banners = banners;
    }

    @Override
    public int getCount() {
        // The count is so large that scrolling never reaches an end; getItem and getItemId wrap
        // each position back onto the list.
        return Integer.MAX_VALUE;
    }

    @Override
    public Object getItem(int position) {
        // With three banners, position 7 maps to 7 % 3 = 1; the list must not be empty, since the
        // modulo divides by its size.
        return banners.get(position % banners.size());
    }

    @Override
    public long getItemId(int position) {
        return position % banners.size();
    }

    /**
     * Replaces the backing list and redraws, so the wrap-around uses the new size.
     */
    public void refresh(List<Banner> banners) {
        this.banners = banners;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BannerViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.persional_mall_picture_item, null);
            holder = new BannerViewHolder();
            holder.imageView = (ImageView) convertView.findViewById(R.id.image_banner_item);
            convertView.setTag(holder);
        } else {
            holder = (BannerViewHolder) convertView.getTag();
        }

        Banner banner = (Banner) getItem(position);
        holder.imageView.setImageResource(banner.imageId);
        return convertView;
    }

    private class BannerViewHolder {
        ImageView imageView;
    }

}
