/*
 * Profile screen for the user whose id arrives in the USERID extra. It loads that user from the
 * local database, shows name and phone, and offers sign-out and a link to the friends list.
 * Opening the screen also marks the session as logged in. Sign-out empties the PREFERENCES
 * shared-preferences file, records the logged-out state through Preferences and restarts at Login
 * in a fresh task.
 */
package com.galvitro.me;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.galvitro.me.calendar.UsersActivity;
import com.galvitro.me.core.User;
import com.galvitro.me.db.DBHelper;
import com.solvoto.me.R;

import java.util.ArrayList;

public class Myprofile extends ActionBarActivity {
    ListView lv;
    Context activityContext;
    ArrayList<String[]> stringRows = new ArrayList<String[]>();
    ArrayList<Integer[]> integerRows = new ArrayList<Integer[]>();
    ArrayList<Integer[]> integerPairRows = new ArrayList<Integer[]>();
    private SharedPreferences sharedPreferences;
    Preferences mPreferences;
    User user;
    /**
     * Stays -1 only when the intent has no extras at all.
     */
    int userid = -1;
    boolean isMyAccount = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myprofilee);
        activityContext=this;
        TextView username = (TextView) findViewById(R.id.usrname);
        TextView phonenum = (TextView) findViewById(R.id.phno);
        TextView abt = (TextView) findViewById(R.id.about);
        Button sinout = (Button) findViewById(R.id.signout);
        TextView friends = (TextView) findViewById(R.id.frnds);
        mPreferences = new Preferences(this, getPackageName());
        mPreferences.saveValueIntoPreference(getString(R.string.key_islogin), true);
        Utils.setCustomActionBar(this, getSupportActionBar());
        Bundle b = getIntent().getExtras();
        if (b != null) {
            // getInt returns 0 when the bundle lacks USERID, so userid becomes 0 rather than -1.
            userid=b.getInt("USERID");
        }
        // For example, with no extras and no saved USERSID, both sides are -1 and isMyAccount
        // becomes true.
        if(userid==mPreferences.getValueFromPreference("USERSID", -1))
            isMyAccount = true;
        lv = (ListView) findViewById(R.id.list);
        DBHelper db=new DBHelper(this);

        // When no user matches the id, the name and phone views keep their layout text.
        user= db.getUserBYid(userid);
        if(user!=null){
        String name =user.getName();
        String number =user.getPhone();

            Toast.makeText(this,""+name,Toast.LENGTH_LONG).show();

        	username.setText(""+name);
        	phonenum.setText(""+number);
        }

      sinout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
	 sharedPreferences= getSharedPreferences("PREFERENCES", Context.MODE_PRIVATE);
	 SharedPreferences.Editor editor = sharedPreferences.edit();
	    editor.clear();
	     editor.commit();	
		// These writes come after the clear, so they survive it even if Preferences uses the same
		// file.
		mPreferences.saveValueIntoPreference(getString(R.string.key_islogin), false);
		mPreferences.saveValueIntoPreference("TOKENSEND", false);
		
            Intent login =new Intent(getApplicationContext(),Login.class);
            // NEW_TASK together with CLEAR_TASK empties the back stack, so back from Login cannot
            // reach the signed-in screens.
            login.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            login.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			  startActivity(login);
			  finish();
				
			}
		});
      
        friends.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Bundle b = new Bundle();
                // MODE 1 is passed to UsersActivity to pick how it opens.
                b.putInt("MODE", 1);
                Intent intent = new Intent(getApplicationContext(),UsersActivity.class);
                intent.putExtras(b);
                startActivity(intent);
            }
        });

        abt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });
    }
}
