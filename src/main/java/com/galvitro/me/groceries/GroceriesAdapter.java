/*
 * Feeds the groceries list on GroceriesScreen with one row per Business in that screen's
 * businessObjsList, showing the name, the address and a remotely loaded image. Every count, item
 * and row read goes through the screen reference rather than a private copy. So when the screen
 * swaps in a new list and calls notifyDataSetChanged, the adapter sees it at once. Taps on a row
 * or its address are handed back to the screen's clickONHotel.
 */
package com.galvitro.me.groceries;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvitro.me.Utils;
import com.galvitro.me.events.CircularImageView1;
import com.koushikdutta.urlimageviewhelper.UrlImageViewCallback;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;
import com.solvoto.me.R;

public class GroceriesAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    /**
     * Owning screen, read on every call and never cached here, so list replacements on the screen
     * take effect without resetting the adapter.
     */
    GroceriesScreen instance;


    public GroceriesAdapter(Context c, GroceriesScreen instance) {
        mInflater = LayoutInflater.from(c);
        this.instance = instance;
    }

    public int getCount() {
        return instance.businessObjsList.size();
    }

    public Object getItem(int position) {
        return instance.businessObjsList.get(position);
    }

    /**
     * Ids are plain positions, so they do not stay with a business across a reload of the list.
     */
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A row is inflated only when the ListView has none to recycle; the ViewHolder kept as the
        // tag spares three findViewById lookups on each reused row.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.groceries_iteam, null);
            holder = new ViewHolder();
            holder.mPhoto_iv = (CircularImageView1) convertView.findViewById(R.id.vet_image);
            holder.mVet_Name_tv = (TextView) convertView.findViewById(R.id.vet_tiltle_tv);
            holder.mAddress_tv = (TextView) convertView.findViewById(R.id.address_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.mVet_Name_tv.setText(instance.businessObjsList.get(position).getName());
        holder.mAddress_tv.setText(instance.businessObjsList.get(position).getAddress());

        String profileurl = instance.businessObjsList.get(position).getImageurl();
        // A null URL becomes an empty string so trim() cannot throw; logo_am is the default
        // drawable handed to the helper.
        if (profileurl == null) {
            profileurl = "";
        }
        profileurl = profileurl.trim();
        UrlImageViewHelper.setUrlDrawable(holder.mPhoto_iv, profileurl, R.drawable.logo_am,
                new UrlImageViewCallback() {
                    @Override
                    public void onLoaded(ImageView imageView, Bitmap loadedBitmap, String url,
                                         boolean loadedFromCache) {
                        // Only freshly downloaded bitmaps pop in, scaling from 0 to full size
                        // about the centre over 300 ms with an overshoot; cached images, as when
                        // scrolling back, appear at once.
                        if (!loadedFromCache) {
                            ScaleAnimation scale = new ScaleAnimation(0, 1, 0, 1,
                                    ScaleAnimation.RELATIVE_TO_SELF, .5f,
                                    ScaleAnimation.RELATIVE_TO_SELF, .5f);
                            scale.setDuration(300);
                            scale.setInterpolator(new OvershootInterpolator());
                            imageView.startAnimation(scale);
                        }
                    }
                });

        // Listeners are set on every call, so a recycled row drops those of its previous position;
        // the screen works out the position from the tapped view.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                instance.clickONHotel(v, true);
            }
        });
        holder.mAddress_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                instance.clickONHotel(v, false);
            }
        });
        convertView.setBackgroundDrawable(Utils.getBackGroundState("#333e50", "#f77b15"));
        return convertView;
    }

    static class ViewHolder {
        public TextView mVet_Name_tv, mAddress_tv;
        public CircularImageView1 mPhoto_iv;
    }
}
