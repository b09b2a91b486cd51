package com.galvitro.me.message;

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
import com.galvitro.me.core.User;
import com.galvitro.me.events.CircularImageView1;
import com.koushikdutta.urlimageviewhelper.UrlImageViewCallback;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;
import com.solvoto.me.R;

/**
 * @Description This adopter use for the list of group and user chats.
 */
public class GroupChatAdapter extends BaseAdapter {

    /**
     * Reads GroupFragment.mChatsList on every call, so replacing that list and calling
     * notifyDataSetChanged is enough to refresh.
     */
    private LayoutInflater mInflater;
    GroupFragment instance;
    /**
     * Reset on each getView call before use, so no value carries over between rows.
     */
    int draweble;

    public GroupChatAdapter(Context c, GroupFragment object) {
        mInflater = LayoutInflater.from(c);
        this.instance = object;
    }


    @Override
    public int getCount() {
        return instance.mChatsList.size();
    }

    @Override
    public Object getItem(int position) {
        return instance.mChatsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Views are inflated only for new rows; recycled rows reuse the holder stored in the tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.group_chatiteam, null);
            holder = new ViewHolder();

            // Locate the views in group_chatiteam.xml
            holder.mPhoto_iv = (CircularImageView1) convertView.findViewById(R.id.vet_image);
            holder.mNeesage_tv = (TextView) convertView.findViewById(R.id.tiltle_tv);
            holder.mDate_tv = (TextView) convertView.findViewById(R.id.date_tv);
            holder.mSelecte_iv = (ImageView) convertView.findViewById(R.id.select_image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Unread rows show the marker image and, below, the unread background.
        if (instance.mChatsList.get(position).isRead()) {
            holder.mSelecte_iv.setVisibility(View.GONE);
        } else {
            holder.mSelecte_iv.setVisibility(View.VISIBLE);
        }
        User user = instance.mChatsList.get(position).getUser();
        String profileurl = "";
        // Group rows take title and image from the chat entry; direct rows take them from its
        // User.
        if (instance.mChatsList.get(position).isGroup()) {
            holder.mNeesage_tv.setText(instance.mChatsList.get(position).getGroupName());
            profileurl = instance.mChatsList.get(position).getGroupImage();
        } else {
            if (user != null) {
                profileurl = user.getProfilePath();
                holder.mNeesage_tv.setText(user.getName());
            }
        }
        // Null paths become an empty string before reaching UrlImageViewHelper.
        if (profileurl == null) {
            profileurl = "";
        }

        // Placeholder depends on row type: a group icon for groups, the logo otherwise.
        draweble = R.drawable.logo_am;
        if (instance.mChatsList.get(position).isGroup()) {
            draweble = R.drawable.ic_chatgroup_default;
        }
        UrlImageViewHelper.setUrlDrawable(holder.mPhoto_iv, profileurl, draweble, new
                        UrlImageViewCallback() {
                            @Override
                            public void onLoaded(ImageView imageView, Bitmap loadedBitmap, String
                                    url, boolean loadedFromCache) {
                                // Only fresh loads animate, so cached images do not replay the
                                // effect while scrolling. The image scales from 0 to 1 around its
                                // centre over 300 ms, with overshoot.
                                if (!loadedFromCache) {
                                    ScaleAnimation scale = new ScaleAnimation(0, 1, 0, 1, ScaleAnimation.RELATIVE_TO_SELF, .5f, ScaleAnimation
                                            .RELATIVE_TO_SELF, .5f);
                                    scale.setDuration(300);
                                    scale.setInterpolator(new OvershootInterpolator());
                                    imageView.startAnimation(scale);
                                }
                            }
                        }
        );
        // Listeners are set on every bind. The fragment finds the row from the view, so recycled
        // rows act on their current position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                instance.message(v, true);
            }
        });

        // Stored message text is Base64 and decoded for display.
        holder.mDate_tv.setText(Utils.decodeBase64(instance.mChatsList.get(position).getMesage()));
        if (instance.mChatsList.get(position).isRead()) {
            convertView.setBackgroundResource(R.drawable.chat_read_background);
        } else {
            convertView.setBackgroundResource(R.drawable.chat_unread_background);
        }
        convertView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                instance.message(v, false);
                return true;
            }
        });


        return convertView;
    }

    static class ViewHolder {
        TextView mNeesage_tv;
        CircularImageView1 mPhoto_iv;
        ImageView mSelecte_iv;
        TextView mDate_tv;
    }
}
