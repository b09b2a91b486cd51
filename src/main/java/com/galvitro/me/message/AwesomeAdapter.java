/*
 * Binds each entry of the message screen's chat list to a row view. getView picks a left or right
 * row layout by whether the message is from an admin, fills in the text, time, sender name and
 * avatar, and passes a long press back to the owning MessageScreen. The adapter keeps no list of
 * its own: count and items are read live from that screen's mChatMessageList, so the screen must
 * call notifyDataSetChanged after changing it.
 */
package com.galvitro.me.message;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvitro.me.Preferences;
import com.galvitro.me.Utils;
import com.galvitro.me.core.Message;
import com.galvitro.me.events.CircularImageView1;
import com.koushikdutta.urlimageviewhelper.UrlImageViewCallback;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;
import com.solvoto.me.R;

@SuppressLint("ResourceAsColor")
public class AwesomeAdapter extends BaseAdapter {

    private Context mContext;

    /**
     * Source of the message list, resources and long-press dialog; getCount and getItem use it
     * without a null check, so it must be set before the list is shown.
     */
    MessageScreen instance;

	Preferences mPreferences;

	private static class ViewHolder {
		RelativeLayout text_block;
		TextView message;
		TextView name;
		TextView time;
		CircularImageView1 mProfile_image;

        ImageView mAttachment_iv;
        FrameLayout mPlay_fr;
        ImageView mPlay_iv;

	}

    String marchenName = "";
	/**
	 * Palette for sender names; addNameColor indexes it by a character code modulo its length, so
	 * adding or reordering colours changes which name gets which colour.
	 */
	public static int[] sStatiProfice = {Color.GREEN, Color.YELLOW, Color.RED, Color.BLUE};

    /**
     * Mode flag from the constructor; when it equals 1, sender names are hidden on every row
     * whoever sent the message.
     */
    int pos = 0;

	public AwesomeAdapter(Context context, MessageScreen messageScreen, int pos) {
		mContext = context;
        instance=messageScreen;
		mPreferences = new Preferences(mContext, mContext.getPackageName());

        this.pos = pos;
	}



	@Override
	public int getCount() {
		return instance.mChatMessageList.size();
	}

	@Override
	public Object getItem(int position) {
		return instance.mChatMessageList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {


		final Message message = (Message) getItem(position);
		final ViewHolder holder = new ViewHolder();
		// Discarding the recycled view makes each call inflate a fresh row, so a row never keeps
		// the layout of a message from the other side.
		convertView = null;
		if (!message.isAdmin()) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.sms_row_left, parent, false);
		} else {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.sms_row_right, parent, false);
		}

		holder.text_block = (RelativeLayout) convertView
				.findViewById(R.id.text_block);
		holder.message = (TextView) convertView.findViewById(R.id.message_text);
		holder.name = (TextView) convertView.findViewById(R.id.name_text);
		holder.time = (TextView) convertView.findViewById(R.id.time_text);
		holder.mProfile_image = (CircularImageView1) convertView.findViewById(R.id.chat_profile_image);

        holder.mAttachment_iv =  (ImageView) convertView.findViewById(R.id.chat_imageView1);
        holder.mPlay_fr =  (FrameLayout) convertView.findViewById(R.id.chat_play_fr);
        holder.mPlay_iv =  (ImageView) convertView.findViewById(R.id.chat_play_iv);

		convertView.setTag(holder);
		ViewHolder tagHolder = (ViewHolder) convertView.getTag();

        // The message text is Base64-decoded for display, and the time string is parsed to a long
        // before it is formatted.
        tagHolder.message.setText(Utils.decodeBase64(message.getMessage()));

		tagHolder.time.setText(Utils.messageDate(Utils
				.convertStringToLong(message.getTime())));

        // Resets each optional part to the plain-text state, so the per-message rules below start
        // from the same defaults on every row.
        tagHolder.message.setVisibility(View.VISIBLE);
        tagHolder.mPlay_fr.setVisibility(View.GONE);
        tagHolder.mPlay_iv.setVisibility(View.GONE);
        tagHolder.mProfile_image.setVisibility(View.VISIBLE);
        tagHolder.mAttachment_iv.setVisibility(View.GONE);


            tagHolder.text_block.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });

        if(pos==1){
            tagHolder.name.setVisibility(View.GONE);
        }else{
            // Admin messages use the right-hand layout and never show a name; other senders get a
            // coloured name only when a user is attached.
            if (message.isAdmin()) {
                tagHolder.name.setVisibility(View.GONE);
            } else if (message.getUser() != null) {
                tagHolder.name.setVisibility(View.VISIBLE);


                addNameColor(tagHolder.name,
                        message.getUser().getName());

                tagHolder.name.setText(message.getUser().getName());
            } else {
                tagHolder.name.setVisibility(View.GONE);
            }
        }



		// Loads the avatar asynchronously from the sender's profile path and shows logo_am until
		// it arrives; the path must be non-null or trim throws.
		if (instance != null
				&& message.getUser() != null
				) {
			UrlImageViewHelper.setUrlDrawable(tagHolder.mProfile_image,
                    message.getUser().getProfilePath().trim(),
					R.drawable.logo_am,
                    new UrlImageViewCallback() {

                        @Override
                        public void onLoaded(ImageView imageView,
                                             Bitmap loadedBitmap, String url, boolean loadedFromCache) {

                            // Only freshly downloaded images pop in, scaling from 0 to 1 around
                            // their centre over 300 ms with a slight overshoot; cached images
                            // appear without animation.
                            if (!loadedFromCache) {
                                ScaleAnimation scale = new ScaleAnimation(0, 1, 0, 1,
                                        Animation.RELATIVE_TO_SELF, .5f,
                                        Animation.RELATIVE_TO_SELF, .5f);

                                scale.setDuration(300);
                                scale.setInterpolator(new OvershootInterpolator());
                                imageView.startAnimation(scale);
                            }

                        }
                    }
            );



		}


			// Gives every bubble at least the chat_image_resize height, however short its text.
			tagHolder.text_block.setMinimumHeight(this.instance.getResources()
					.getDimensionPixelSize(R.dimen.chat_image_resize));

            // Hides the avatar only for rows without a sender profile.
            if (message.getUser() == null) {
                tagHolder.mProfile_image.setVisibility(View.GONE);
            }

		tagHolder.text_block
				.setOnLongClickListener(new View.OnLongClickListener() {

					@Override
					public boolean onLongClick(View view) {

                        // Returning false leaves the long press unconsumed, so the view's default
                        // long-click handling can still run after the dialog is requested.
                        instance.showAlertDialogAll(view);
                        return false;
					}
				});


		return convertView;
	}

    /**
     * Colours a name by its first non-space character. For example, "Bob" starts with 'B', which
     * is 66, and 66 % 4 is 2, giving Color.RED. Null or blank names leave the text colour
     * unchanged.
     */
    public static void addNameColor(TextView textview,String name){
        if(name!=null && name.trim().length()>0){
            char first=name.trim().charAt(0);

            int value=first;

            value= value % sStatiProfice.length;

            textview.setTextColor(sStatiProfice[value]);
        }


    }
}
