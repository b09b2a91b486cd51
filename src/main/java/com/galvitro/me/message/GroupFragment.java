/*
 * Shows one tab of chat conversations, both groups and one-to-one chats, loaded from the local
 * database for the tab position given to newInstance. onResume reloads the list through
 * getchatMessages, which posts to a Handler, replaces mChatsList, toggles the empty view and
 * redraws the adapter. message(v, check) takes a row view: true opens MessageScreen for that group
 * or user, false asks for confirmation in showAlertDialogAll, which deletes the conversation from
 * the database and reloads. The host activity has to be a ChatGroupingScreen, because initViews
 * casts the context to it.
 */
package com.galvitro.me.message;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvitro.me.Preferences;
import com.galvitro.me.Utils;
import com.galvitro.me.core.ChatGroup;
import com.galvitro.me.db.DBHelper;
import com.solvoto.me.R;

import java.util.ArrayList;

public class GroupFragment extends Fragment {
    /**
     * Key shared by newInstance and onCreate for the tab position.
     */
    private static final String ARG_POSITION = "position";
    Context mContext;
    Preferences mPreferences;
    ListView calendarListview;
    GroupChatAdapter mGroupChatAdapter;
    LinearLayout mTextView;
    /**
     * Tab position passed to getChatMessagesByGroup as the filter; stays 0 when no arguments were
     * given.
     */
    int mPos = 0;
    public ArrayList<ChatGroup> mChatsList = new ArrayList<>();


    /**
     * Bound to the looper of the thread that creates the fragment; getchatMessages posts its
     * reload to it.
     */
    Handler handler = new Handler();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mPos = getArguments().getInt(ARG_POSITION);
        }
    }

    /**
     * @param position current position of the tab
     * @return Return Fragment class object.
     */
    public static GroupFragment newInstance(int position) {
        // Storing the position in the arguments lets the framework restore it when it recreates
        // the fragment.
        GroupFragment f = new GroupFragment();
        Bundle b = new Bundle();
        b.putInt(ARG_POSITION, position);
        f.setArguments(b);
        return f;
    }

    /**
     * The framework needs a public no-argument constructor to recreate fragments.
     */
    public GroupFragment() {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_grouping, container, false);
        // Must be set before initViews, which uses it for the cast, preferences and adapter.
        mContext = getActivity();


        initViews(view);

        return view;
    }

    /**
     * @param view Decription This method use to initizilse the view.
     */
    private void initViews(View view) {
        // A host that is not ChatGroupingScreen throws here; the null check below only covers a
        // null context.
        final ChatGroupingScreen instance = (ChatGroupingScreen) mContext;
        mPreferences = new Preferences(mContext, mContext.getPackageName());

        Utils.sAuthKey = mPreferences.getValueFromPreference("auth_key", "");

        calendarListview = (ListView) view.findViewById(R.id.assist_me_events_list);
        // The empty placeholder doubles as a button that asks the host to start a new chat via
        // clickPlus.
        mTextView = (LinearLayout) view.findViewById(R.id.empty_tv);

        mGroupChatAdapter = new GroupChatAdapter(mContext, this);
        calendarListview.setAdapter(mGroupChatAdapter);

        mTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (instance != null) {
                    instance.clickPlus();
                }

            }
        });


        final RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.parentlayout);

        // Consumes clicks so they do not reach views behind the layout.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

    }

    /**
     * Posting defers the reload to a later pass of the message loop, so a call from a click
     * handler returns before the list is rebuilt.
     */
    public void getchatMessages() {
        handler.post(new Runnable() {
            @Override
            public void run() {

                mChatsList = new DBHelper(mContext).getChatMessagesByGroup(mPreferences, mPos);
                // An empty result shows the placeholder; otherwise it is hidden.
                if (mChatsList.size() > 0) {
                    mTextView.setVisibility(View.GONE);
                } else {
                    mTextView.setVisibility(View.VISIBLE);
                }
                mGroupChatAdapter.notifyDataSetChanged();
            }
        });
    }

    public void message(View v, boolean check) {
        // Row positions index into mChatsList, so the list must not change between drawing and
        // this lookup.
        int pos = calendarListview.getPositionForView(v);
        if (check) {
            // Groups open MessageScreen in MODE 4 with id, name and image; one-to-one chats use
            // MODE 1 with the other user's id and name.
            if (mChatsList.get(pos).isGroup()) {
                Bundle b = new Bundle();
                b.putInt("MODE", 4);
                b.putInt("MODEID", mChatsList.get(pos).getGroupId());
                b.putString("NAME", mChatsList.get(pos).getGroupName());
                b.putString("GROUPIMAGE", mChatsList.get(pos).getGroupImage());
                Intent allintent = new Intent(mContext, MessageScreen.class);
                allintent.putExtras(b);
                startActivityForResult(allintent, 0);
            } else {
                Bundle b = new Bundle();
                b.putInt("MODE", 1);
                b.putInt("MODEID", mChatsList.get(pos).getUser().getUserid());
                b.putString("NAME", mChatsList.get(pos).getUser().getName());
                Intent allintent = new Intent(mContext, MessageScreen.class);
                allintent.putExtras(b);
                startActivityForResult(allintent, 0);
            }
        } else {
            // Both branches pass the row's isGroup value as the delete mode.
            if (mChatsList.get(pos).isGroup()) {
                showAlertDialogAll(true, mChatsList.get(pos));
            } else {
                showAlertDialogAll(false, mChatsList.get(pos));
            }

        }

    }

    /**
     * Shows a cancelable yes/no dialog; on yes it deletes the group's messages, or the
     * conversation with that user, then reloads the list.
     */
    public void showAlertDialogAll(final boolean check, final ChatGroup chatGroup) {

        try {
            Rect displayRectangle = new Rect();
            Window window = (getActivity()).getWindow();
            // The visible frame width sizes the dialog to 90 percent of the screen.
            window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
            final Dialog customDialog = new Dialog(mContext);
            customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // A transparent window background lets the inflated layout's own background show
            // instead of the default dialog frame.
            customDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            customDialog.setCancelable(true);

            View view = LayoutInflater.from(mContext).inflate(R.layout.custom_dialog_twobuttons, null);
            final Button postive_b = (Button) view.findViewById(R.id.positive_b);
            final Button negative_b = (Button) view.findViewById(R.id.nagtive_b);
            final TextView title_tv = (TextView) view.findViewById(R.id.title_tv);
            title_tv.setTextColor(Color.parseColor("#50e3c2"));
            title_tv.setText("Alert");
            final TextView desc_tv = (TextView) view.findViewById(R.id.desc_tv);
            desc_tv.setText("Are you sure you want delete ?");
            final View lineview = view.findViewById(R.id.line_view);
            lineview.setBackgroundColor(Color.parseColor("#50e3c2"));
            postive_b.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    customDialog.cancel();
                    if (check) {
                        new DBHelper(mContext).deleteGroupMessages(chatGroup.getGroupId());
                    } else {
                        // Deletes by the other user's id and the stored USERSID, which is -1 when
                        // none is stored.
                        new DBHelper(mContext).deleteCons(chatGroup.getUser().getUserid(), mPreferences.getValueFromPreference("USERSID", -1));
                    }
                    // Reloads so the deleted conversation disappears from the list.
                    getchatMessages();
                }
            });

            negative_b.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    customDialog.cancel();
                }
            });


            customDialog.setContentView(view);

            customDialog.getWindow().setLayout((int) ((double) displayRectangle.width() * 0.9d),
                    LayoutParams.WRAP_CONTENT);
            customDialog.show();
        } catch (Exception e) {
        }

    }

    /**
     * Reloads on every resume, including return from MessageScreen, so new or deleted chats show
     * up.
     */
    @Override
    public void onResume() {
        super.onResume();
        getchatMessages();
    }
}
