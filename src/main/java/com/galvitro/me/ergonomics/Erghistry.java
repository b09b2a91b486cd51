/*
 * Shows the history menu, where each of four tappable areas opens Histry with a "cat" extra:
 * "com", "exer", "water" or "stress".
 */
package com.galvitro.me.ergonomics;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.solvoto.me.R;

public class Erghistry extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.erghistry);
		RelativeLayout rl=(RelativeLayout)findViewById(R.id.comp);
		RelativeLayout rlw=(RelativeLayout)findViewById(R.id.wat);
		LinearLayout rle=(LinearLayout)findViewById(R.id.exe);
		LinearLayout rls=(LinearLayout)findViewById(R.id.str);
		// The same pattern is repeated for each area, so a new category needs a view id and a
		// matching "cat" value that Histry understands.
		rl.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	Intent i =new Intent(Erghistry.this, Histry.class);
				i.putExtra("cat", "com");
				startActivity(i);
            }
        });
		rle.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	Intent i =new Intent(Erghistry.this, Histry.class);
				i.putExtra("cat", "exer");
				startActivity(i);
 
            }
        });
		rlw.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	Intent i =new Intent(Erghistry.this, Histry.class);
				i.putExtra("cat", "water");
				startActivity(i);
            }
        });
		rls.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	Intent i =new Intent(Erghistry.this, Histry.class);
				i.putExtra("cat", "stress");
				startActivity(i);
 
            }
        });
	}

}
