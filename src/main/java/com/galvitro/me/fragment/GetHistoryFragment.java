/*
 * Lists the call history stored in the local database and opens the dialer for a chosen number.
 * onCreate keeps the activity as context and builds preferences from it. onCreateView inflates the
 * layout, and initViews loads the history at once through DBHelper.getCallHistory, notifies the
 * adapter and shows the empty view when nothing comes back. calling takes a phone number and
 * launches ACTION_DIAL with it.
 */
package com.galvitro.me.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galvitro.me.CallHistoryPojo;
import com.galvitro.me.Preferences;
import com.galvitro.me.callhistory.GetCallHistoryAdopter;
import com.galvitro.me.db.DBHelper;
import com.solvoto.me.R;

import java.util.ArrayList;

public class GetHistoryFragment extends Fragment {
    Context context;
    Preferences preferences;
    public ArrayList<CallHistoryPojo> mFavCommuteList = new ArrayList<CallHistoryPojo>();
    GetCallHistoryAdopter callHistoryAdopter;
    LinearLayout mEmpty_tv;
    View rootView;
    ListView lv;
    ProgressBar mSearch_p;
    ProgressBar mProgressBar;
    TextView textView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Taken in onCreate, when the fragment is already attached, so getActivity is available
        // here.
        context = getActivity();
        preferences = new Preferences(getActivity(), context.getPackageName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.callhistoryfragment,
                container, false);
        initViews();
        return rootView;
    }

    public void initViews() {
        mEmpty_tv = (LinearLayout) rootView.findViewById(R.id.empty_tv);
        // mSearch_p and mProgressBar both look up R.id.progressbar, so they refer to the same
        // view, which is tinted and hidden.
        mSearch_p = (ProgressBar) rootView.findViewById(R.id.progressbar);
        mSearch_p.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.action_bar_airmobilecolor),
                PorterDuff.Mode.MULTIPLY);
        mSearch_p.setVisibility(View.GONE);


        lv = (ListView) rootView.findViewById(R.id.commutelv);
        callHistoryAdopter = new GetCallHistoryAdopter(context, this);
        lv.setAdapter(callHistoryAdopter);
        mProgressBar = (ProgressBar) rootView.findViewById(R.id.progressbar);
        DBHelper dbHelper = new DBHelper(context);
        // Runs on the main thread while the view is built; the result may be null, which the check
        // below treats like an empty list.
        mFavCommuteList = dbHelper.getCallHistory();
        callHistoryAdopter.notifyDataSetChanged();
        // A null or empty history shows the empty view; any rows hide it.
        if (mFavCommuteList != null && mFavCommuteList.size() > 0) {
            mEmpty_tv.setVisibility(View.GONE);

        } else {
            mEmpty_tv.setVisibility(View.VISIBLE);
        }
    }


    public void calling(View v, String phonenumber) {
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call, so
        // no call permission is needed.
        Intent callIntent = new Intent(Intent.ACTION_DIAL);
        callIntent.setData(Uri.parse("tel:" + phonenumber));
        startActivity(callIntent);
    }

}
