/*
 * Shows the signed-in user's favourite phone contacts, loaded from a web service, and lets the
 * user delete one or open an add-contact screen prefilled with one. onCreateView reads the user id
 * from preferences, and initViews wires the list, the add button and the empty-state view, then
 * starts the fetch task. A successful fetch replaces mPhoneNUmbersList and Utils.mPhoneHashMap
 * with the parsed result. Row actions store the row's index in mSelectPos, which DeleateAsyncTask
 * reads to build the request and to remove the row. isOnscreen is cleared in onDestroy, and both
 * tasks check it before touching views.
 */
package com.galvitro.me.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;

import com.galvitro.me.Addcontact;
import com.galvitro.me.Preferences;
import com.galvitro.me.Utils;
import com.galvitro.me.adapter.GetGoastMobileAdapter;
import com.galvitro.me.calendar.GetMailScreen;
import com.galvitro.me.calendar.GoastContactsScreen;
import com.galvitro.me.core.AitContact;
import com.galvitro.me.core.DataContact;
import com.galvitro.me.parser.JsonParser;
import com.galvitro.me.ws.WebServices;
import com.galvitro.util.Util;
import com.solvoto.me.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class GetPhoneFragment extends Fragment{

	Context mcontext;
	View rootView;
	/**
	 * Stays -1 if the preference has no USERSID entry, and is sent unchanged to both web calls.
	 */
	int userid=-1;
    ListView lv;
    GetFavContactAsyncTask getFavContactAsyncTask;
    GetMailScreen insatnce;
    CheckBox box;
	Button add_butn;
	ProgressBar mSearch_p;
	LinearLayout mEmpty_tv;
	ProgressBar mProgressBar;
	GetGoastMobileAdapter mGetGoastMobileAdapter;
	DataContact dataContact;
   /**
    * A successful fetch replaces this list as a whole, and a successful delete removes one entry
    * by index.
    */
   public  ArrayList<AitContact> mPhoneNUmbersList=new ArrayList<AitContact>();
	Preferences preferance;
   boolean isOnscreen=true;
   /**
    * Holds one index shared by the row handlers and the delete task, so a delete task reads
    * whichever row was chosen last.
    */
   int mSelectPos=0;
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.getphonenum_fragment, container, false);
		// Reset to an empty map each time the view is built; only a successful fetch fills it
		// again.
		Utils.mPhoneHashMap=new HashMap<String, String>();
		mcontext=getActivity();
		preferance=new Preferences(getActivity(),getActivity().getPackageName());
		userid=preferance.getValueFromPreference("USERSID", -1);
		// The host activity must be a GetMailScreen, or this cast throws ClassCastException.
		insatnce=(GetMailScreen)getActivity();
		initViews();
		return rootView;
	}
		public void initViews(){
			mSearch_p=(ProgressBar)rootView.findViewById(R.id.search_p);
			// The MULTIPLY filter tints the search spinner's drawable with the action bar colour.
			mSearch_p.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.action_bar_airmobilecolor), PorterDuff.Mode.MULTIPLY);
			mSearch_p.setVisibility(View.GONE);
			add_butn=(Button)rootView.findViewById(R.id.add_btn);
			add_butn.setVisibility(View.VISIBLE);
			add_butn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    Intent assistMeIntents= new Intent(getActivity(), GoastContactsScreen.class);
                    // The add button, the empty view and callNewAirmobile all launch with request
                    // code 3.
                    startActivityForResult(assistMeIntents,3);
                }});
			lv = (ListView) rootView.findViewById(R.id.lv);
			mGetGoastMobileAdapter=new GetGoastMobileAdapter(mcontext, this);
            lv.setAdapter(mGetGoastMobileAdapter);
			mProgressBar=(ProgressBar)rootView.findViewById(R.id.progressbar);
			mEmpty_tv=(LinearLayout)rootView.findViewById(R.id.empty_tv1);
			mEmpty_tv.setVisibility(View.GONE);
			  // The fetch runs asynchronously, so the notifyDataSetChanged on the next line
			  // refreshes the list before any results arrive.
			  GetFavContactAsyncTask();
			mGetGoastMobileAdapter.notifyDataSetChanged();
			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Tapping a row opens the contacts screen without waiting for a result, unlike
					// the add button and the empty view.
					Intent intent=new Intent(mcontext, GoastContactsScreen.class);
					startActivity(intent);
				}
			});
			 mEmpty_tv.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View view) {
                     Intent intent=new Intent(mcontext, GoastContactsScreen.class);
                     startActivityForResult(intent,3);
                 }
             });
		}
	@Override
	public void onDestroy() {
		super.onDestroy();
	   isOnscreen=false;
	}

	/**
	 * Without a network connection no task starts and no progress dialog appears; only the warning
	 * alert is shown.
	 */
	public void GetFavContactAsyncTask(){
		 if (Util.haveNetworkConnection(mcontext) == true) {
         Util.showProgressDialog(mcontext, "Please wait");
			 // On API levels at or above Utils.targetVesrion the task runs on the shared thread
			 // pool, so it is not queued behind other serial AsyncTasks.
			 if (Utils.currentapiVersion >= Utils.targetVesrion) {
				 new GetFavContactAsyncTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			 } else {
				 new GetFavContactAsyncTask().execute();
			 }
		 }
		 else {
			 Utils.showAlertDialogWithTitle(getString(R.string.NO_INTERNET_MESSAGE), getString(R.string.warning), mcontext);
		 }
	}
	private class  GetFavContactAsyncTask extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		@Override
		protected String doInBackground(String... params) {
			// Stays null if the call throws, and onPostExecute treats null or an empty string as
			// "server not responding".
			String fav_Response=null;
			try {
				 fav_Response=new WebServices(mcontext).getFavouriteContacts(userid);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return fav_Response;
		}
		@Override
		protected void onPostExecute(String response) {
			super.onPostExecute(response);
            // The progress dialog shown in GetFavContactAsyncTask() is dismissed here, before the
            // isOnscreen check.
            Util.progressDialog.dismiss();
            if(isOnscreen) {
                mSearch_p.setVisibility(View.GONE);
                // For example, {"success":1} is parsed into the list,
                // {"success":0,"error_msg":"x"} shows "x", {"success":0} shows nothing, and text
                // with no success key or that is not JSON shows server_not_reponding.
                if (response != null && response.length() > 0) {
                    try {
                        JSONObject jsonObjec = new JSONObject(response);
                        if (jsonObjec != null && jsonObjec.has("success")) {
                            if (jsonObjec.getInt("success") == 1) {
                                DataContact dataContact = new JsonParser(mcontext).getPhoneNumbers(response);
                                // On any failure path the list keeps its previous contents, so the
                                // empty-view check below still sees the old entries.
                                mPhoneNUmbersList = dataContact.getmEmailList();
                                Utils.mPhoneHashMap = dataContact.getmHashMap();
                            } else if (jsonObjec.has("error_msg")) {
                                Utils.showAlertDialogWithTitle(jsonObjec.getString("error_msg"), getString(R.string.warning), mcontext);
                            }
                        } else {
                            Utils.showAlertDialogWithTitle(getString(R.string.server_not_reponding), getString(R.string.warning), mcontext);
                        }
                    } catch (Exception e) {
                        Utils.showAlertDialogWithTitle(getString(R.string.server_not_reponding), getString(R.string.warning), mcontext);
                    }

                } else {
                    Utils.showAlertDialogWithTitle(getString(R.string.server_not_reponding), getString(R.string.warning), mcontext);
                }
                // The empty view is shown only when the list has no entries; tapping it opens the
                // contacts screen.
                if (mPhoneNUmbersList.size() > 0) {
                    mEmpty_tv.setVisibility(View.GONE);
                } else {
                    mEmpty_tv.setVisibility(View.VISIBLE);
                }
                mGetGoastMobileAdapter.notifyDataSetChanged();
            }
            if(mPhoneNUmbersList.size()>0){
                mEmpty_tv.setVisibility(View.GONE);
            }
            else{
                mEmpty_tv.setVisibility(View.VISIBLE);
            }
			}
		}

    public void showPopMenu(View view) {
        // Resolves the tapped view to its row index before building the menu, so the delete task
        // knows which contact to remove.
        mSelectPos = lv.getPositionForView(view);
        if (getActivity() != null && view != null) {
            PopupMenu popup = new PopupMenu(getActivity(), view);
            // Adds a single Delete item with group 999, id 3 and order 1; choosing it starts the
            // delete at once, with no confirmation dialog.
            popup.getMenu().add(999, 3, 1, "Delete");
            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem menuItem) {
                    if (Utils.currentapiVersion >= Utils.targetVesrion) {
                        new DeleateAsyncTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    } else {
                        new DeleateAsyncTask().execute();
                    }
                    Util.showProgressDialog(mcontext, "Please Wait");
                    // Returning false reports the click as not consumed; the popup still closes
                    // after the item is chosen.
                    return false;
                }
            });
            popup.show();
        }
    }
    /**
     * Unlike showPopMenu, this path checks the network first and asks for confirmation before
     * deleting.
     */
    public void deleateConatct(View v) {
        mSelectPos = lv.getPositionForView(v);
        if (Util.haveNetworkConnection(mcontext) == true) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mcontext);
            // setCancelable(false) keeps the dialog open until Ok or Cancel is pressed, and Cancel
            // does nothing else.
            builder.setTitle("Alert").setMessage("Are You Sure you want to delete the event").setCancelable(false)
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            if (Utils.currentapiVersion >= Utils.targetVesrion) {
                                new DeleateAsyncTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            } else {
                                new DeleateAsyncTask().execute();
                            }
                            Util.showProgressDialog(mcontext, "Please Wait");

                        }
                    }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                }
            });
            AlertDialog alert = builder.create();
            alert.show();
        } else {
            Utils.showAlertDialogWithTitle(getString(R.string.NO_INTERNET_MESSAGE), getString(R.string.warning), mcontext);
        }
    }
    public void callNewAirmobile(View v) {
        mSelectPos = lv.getPositionForView(v);
        mSelectPos = lv.getPositionForView(v);
        if (Util.haveNetworkConnection(mcontext) == true) {
            AitContact aitContact = mPhoneNUmbersList.get(mSelectPos);
            Intent intent = new Intent(mcontext, Addcontact.class);
            // Addcontact receives the flag m=1 together with the chosen contact's name and phone
            // number.
            intent.putExtra("m", 1);
            intent.putExtra("name", aitContact.getName());
            intent.putExtra("mobile", aitContact.getPhone());
            startActivityForResult(intent, 3);
        } else {
            Utils.showAlertDialogWithTitle(getString(R.string.NO_INTERNET_MESSAGE), getString(R.string.warning), mcontext);
        }
    }

    /*** Async Task for deleting the selected favourite contact */
    private class DeleateAsyncTask extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected String doInBackground(String... params) {
            String response = null;
            try {
                 // The contact id is turned into a string by concatenating it with an empty
                 // string, and the call is made for the row index held in mSelectPos.
                 response =new WebServices(mcontext).deleteFavouriteContacts(userid, ""+mPhoneNUmbersList.get(mSelectPos).getId());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String respone) {
            super.onPostExecute(respone);

            if(isOnscreen){
                if (respone != null && respone.length() > 0) {
                    try {
                        JSONObject jsonObjec = new JSONObject(respone);
                        if (jsonObjec != null && jsonObjec.has("success")) {
                            if (jsonObjec.getInt("success") == 1) {
                                // The row is removed by index only when the server reports success
                                // 1; otherwise the list is unchanged.
                                mPhoneNUmbersList.remove(mSelectPos);
                                mGetGoastMobileAdapter.notifyDataSetChanged();
                            } else if (jsonObjec.has("msg")) {
                                // The delete reply carries its error text under "msg", whereas the
                                // fetch reply uses "error_msg".
                                Utils.showAlertDialogWithTitle(jsonObjec.getString("msg"), getString(R.string.warning), mcontext);
                            }
                        } else {
                            Utils.showAlertDialogWithTitle(getString(R.string.server_not_reponding), getString(R.string.warning), mcontext);
                        }
                    } catch (Exception e) {
                        Utils.showAlertDialogWithTitle(getString(R.string.server_not_reponding), getString(R.string.warning), mcontext);
                    }

                } else {
                    Utils.showAlertDialogWithTitle(getString(R.string.server_not_reponding), getString(R.string.warning), mcontext);
                }
                // The adapter is refreshed on every outcome, including after error alerts.
                mGetGoastMobileAdapter.notifyDataSetChanged();
                if (mPhoneNUmbersList.size() > 0) {
                    mEmpty_tv.setVisibility(View.GONE);
                } else {
                    mEmpty_tv.setVisibility(View.VISIBLE);
                }
            }
            // Like the one in the fetch task, this dismiss runs even after onDestroy.
            Util.progressDialog.dismiss();
        }
    }
	}
