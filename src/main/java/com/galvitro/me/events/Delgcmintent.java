package com.galvitro.me.events;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvitro.me.Preferences;
import com.galvitro.me.core.User;
import com.galvitro.me.db.DBHelper;
import com.koushikdutta.urlimageviewhelper.UrlImageViewCallback;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;
import com.solvoto.me.R;

public class Delgcmintent  extends Activity 
{
	/**
	 * A static Boolean shared by all instances and written by CreatedByMe. It is null until first
	 * assigned.
	 */
	public static Boolean oneventpage;
	String message;
    private Button buttonSpeak;
    private Button cancelButton;
    private TextView status;
    private TextView editText;
    private SharedPreferences sharedPreferences; 
    private Button yes;
    String path;
    Preferences mPreferences;
	SharedPreferences.Editor editor;
	int userid = -1;
	boolean isMyAccount = false;
	CircularImageView1 profileImage;
 
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Log.v("SDFSDFSDF", "deleteddddddddddddddddddddddddd");
        Intent i=getIntent();
        message = i.getStringExtra("text");
        mPreferences=new Preferences(getApplicationContext(), getPackageName());
        
        if(i.getStringExtra("userid")!=null)
		{
			// A "userid" extra that is not a valid integer makes parseInt throw
			// NumberFormatException.
			userid = Integer.parseInt(i.getStringExtra("userid"));
		}
		else
		{
			userid = mPreferences.getValueFromPreference("USERSID",-1);
		}
        
        buttonSpeak = (Button) findViewById(R.id.nagtive_b);
        editText = (TextView) findViewById(R.id.desc_tv);
        profileImage = (CircularImageView1)findViewById(R.id.vet_image);
        // The logo stays in place when no user or no non-blank path is found.
        profileImage.setImageResource(R.drawable.logo_am);
        
        if (userid == mPreferences.getValueFromPreference("USERSID", -1)) {
			isMyAccount = true;
		}

		User user = new DBHelper(this).getUserBYid(userid);
		if (user != null) {
			user.getName();
			path =user.getProfilePath();
		
			if(path.trim().length()>4&&!path.toLowerCase().startsWith("http"))
			{
				path="http://"+path;
			}
	}
		// path is still null when the database has no such user.
		if (path != null && path.trim().length() > 0) {
			Log.v("pathhhhhhhhh",path+"");
			UrlImageViewHelper.setUrlDrawable(this.profileImage, path, R.drawable.logo_am, new UrlImageViewCallback() {

						@Override
						public void onLoaded(ImageView imageView, Bitmap loadedBitmap, String url, boolean loadedFromCache) {
							// The animation runs only for images fetched rather than taken from
							// the cache. It scales from 0 to 1 around the centre over 300 ms, with
							// an overshoot.
							if (!loadedFromCache) {
								ScaleAnimation scale = new ScaleAnimation(0, 1, 0, 1, ScaleAnimation.RELATIVE_TO_SELF, .5f, ScaleAnimation.RELATIVE_TO_SELF,.5f);
								scale.setDuration(300);
								scale.setInterpolator(new OvershootInterpolator());
								imageView.startAnimation(scale);
							}

						}
					});
		}
        editText.setText(message);
        buttonSpeak.setOnClickListener(new View.OnClickListener()
        {	
			@Override
			public void onClick(View arg0) 
			{Log.v("mprefssssss", mPreferences.getValueFromPreference("isOnEventsScreen", false)+"");
				// CLEAR_TOP brings an existing EventsMainActivity to the front and closes the
				// activities above it.
				if(mPreferences.getValueFromPreference("isOnEventsScreen", false))
				{
				Intent mn = new Intent(Delgcmintent.this, EventsMainActivity.class);
				mn.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity( mn);
				finish();
				}
				else
				{
					finish();
				}
			}
		});
		
		
    }
}
