/*
 * Shows a yes/no prompt that can appear over the lock screen, wakes the display and keeps it on.
 * The prompt shows the text passed as the TITLE extra and the signed-in user's picture. The user
 * is looked up in DBHelper by the USERSID preference; a non-blank profile URL is loaded with a
 * pop-in animation, otherwise Utils.setCharcter fills the image. No just closes the prompt, while
 * Yes opens GroceriesScreen and then closes it.
 */
package com.galvitro.me.groceries;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvitro.me.Preferences;
import com.galvitro.me.Utils;
import com.galvitro.me.core.User;
import com.galvitro.me.db.DBHelper;
import com.galvitro.me.events.CircularImageView1;
import com.koushikdutta.urlimageviewhelper.UrlImageViewCallback;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;
import com.solvoto.me.R;

public class GroceriesDialog extends Activity {
    private TextView editText;
    private Button buttonSpeak;
    String text = "";

    Context mContext;


    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These window flags let the prompt show and switch the screen on even while the device is
        // locked, and keep it lit while visible.
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                        | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                        | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

        setContentView(R.layout.morning_dialog);
        Bundle b = getIntent().getExtras();
        mContext = this;
        // Without extras the description stays empty.
        if (b != null)
            text = b.getString("TITLE");
        Preferences mPreferences = new Preferences(this, getPackageName());
        DBHelper dbhelper = new DBHelper(this);
        // -1 is the fallback id when no USERSID is stored; when no user is found the URL stays
        // empty and the setCharcter branch runs.
        User user = dbhelper.getUserBYid(mPreferences.getValueFromPreference("USERSID", -1));
        String profileurl = "";
        if (user != null) {
            profileurl = user.getProfilePath();
        }
        CircularImageView1 prf = (CircularImageView1) findViewById(R.id.vet_image);
        // Blank or whitespace-only URLs also fall through to setCharcter.
        if (profileurl != null && profileurl.trim().length() > 0) {
            UrlImageViewHelper.setUrlDrawable(prf, profileurl, R.drawable.logo_am,
                    new UrlImageViewCallback() {
                        @Override
                        public void onLoaded(ImageView imageView, Bitmap loadedBitmap, String url,
                                             boolean loadedFromCache) {
                            // Animates only network-fetched bitmaps, scaling from 0 to 1 about the
                            // centre over 300 ms with an overshoot.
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
        } else {
            Utils.setCharcter(prf, this);
        }
        buttonSpeak = (Button) findViewById(R.id.nagtive_b);
        editText = (TextView) findViewById(R.id.desc_tv);
        editText.setText(text);
        buttonSpeak.setText("No");
        buttonSpeak.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                finish();
            }
        });
        // The field is reused, so the No button keeps its listener while buttonSpeak now points at
        // the Yes button.
        buttonSpeak = (Button) findViewById(R.id.postive_b);
        buttonSpeak.setText("Yes");
        buttonSpeak.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Starts the groceries list, which runs its own nearby search, then finishes this
                // prompt so Back does not return to it.
                Intent intent = new Intent(mContext, GroceriesScreen.class);
                Bundle b = new Bundle();
                intent.putExtras(b);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
                finish();
            }
        });

    }

    public void onDestroy() {
        super.onDestroy();
    }
}
