/*
 * Maps integer menu mode numbers to screens and launches them. The static fields group each menu
 * entry as a mode number, a drawable resource and a display label, and the mode numbers 0 to 22
 * each have a branch in both dispatch methods. Both methods cast the given Context to an activity,
 * pick a branch by mode, and build an Intent for the target screen, sometimes with extras or a
 * request code, then start it from that activity. A failed cast or an unmatched mode starts
 * nothing. The methods differ mainly in the activity type they accept and in how mode 8 logs out.
 */
package com.galvitro.me;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.ActionBarActivity;

import com.galvitro.me.calendar.GetMailScreen;
import com.galvitro.me.calendar.GoastContactsScreen;
import com.galvitro.me.calendar.GymSettings;
import com.galvitro.me.calendar.InviteFriends;
import com.galvitro.me.calendar.MyAccountScreen;
import com.galvitro.me.calendar.NewReminderActivity;
import com.galvitro.me.calendar.ReminderActivity;
import com.galvitro.me.calendar.SettingsScreen;
import com.galvitro.me.calendar.UsersActivity;
import com.galvitro.me.callhistory.AutencationCallHistoryList;
import com.galvitro.me.commutebuddy.CommutActivityNew;
import com.galvitro.me.commutebuddy.GetFavCommteList;
import com.galvitro.me.db.DBHelper;
import com.galvitro.me.ergonomics.Base;
import com.galvitro.me.events.AddEvent;
import com.galvitro.me.events.EventsMainActivity;
import com.galvitro.me.lunchbox.HelpActivity;
import com.galvitro.me.lunchbox.NewsScreen;
import com.galvitro.me.ws.LogOutWs;
import com.solvoto.me.R;

/**
 * Every member is static and no instance state exists, so callers use the class without
 * constructing it.
 */
public class NavigationUtils {

	/**
	 * Entry 0 is handled in both methods by restarting AssistMe as the root of a fresh task rather
	 * than by opening a screen on top.
	 */
	public static int sHome = 0;
	public static int sHomeDrawable = R.drawable.content_events;
	public static String sHomeName = "Home";

	public static int sEvents = 1;
	public static int sEventsDrawable = R.drawable.content_events;
	public static String sEventsName = "Events";

	public static int sReminders = 2;
	public static int sRemindersDrawable = R.drawable.content_reminder;
	public static String sRemindersName = "Reminders";

	public static int sAirMobile = 3;
	public static int sAirMobileDrawable = R.drawable.content_air;
	public static String sAirMobileName = "Air Mobile";

	public static int sFitness = 4;
	public static int sFitnessDrawable = R.drawable.content_fitness;
	public static String sFitnessName = "Fitness";

	public static int sErgonomics = 5;
	public static int sErgonomicsDrawable = R.drawable.content_ergonamics;
	public static String sErgonomicsName = "Ergonomics";

	public static int sCommuteBuddy = 6;
	public static int sCommuteBuddyDrawable = R.drawable.content_community_buddy;
	public static String sCommuteBuddyName = "Commute Buddy";

	public static int sHelp = 7;
	/**
	 * Help, Logout and most later entries reuse the same drawable as Commute Buddy, so the icon
	 * alone does not tell those entries apart.
	 */
	public static int sHelpDrawable = R.drawable.content_community_buddy;
	public static String sHelpName = "Help";

	public static int sLogout = 8;
	public static int sLogoutDrawable = R.drawable.content_community_buddy;
	public static String sLogoutName = "Logout";

	public static int sNewReminder = 9;
	public static int sNewReminderDrawable = R.drawable.content_reminder;
	public static String sNewReminderName = "New Reminder";

	public static int sAddWorkOut = 10;
	public static int sAddWorkOutDrawable = R.drawable.content_fitness;
	public static String sAddWorkOutName = "New Workout Set";

	public static int sFitnessSettings = 11;
	public static int sFitnessSettingsDrawable = R.drawable.content_fitness;
	public static String sFitnessSettingsName = "My Fitness Settings";

	/**
	 * Modes 12 and 13 both open GoastContactsScreen and share the label "Add". Only the request
	 * code passed to startActivityForResult, 3 or 99, lets the returning result be told apart.
	 */
	public static int sAieMobileAddExistingNum = 12;
	public static int sAieMobileAddExistingNumDrawable = R.drawable.content_air;
	public static String ssAieMobileAddExistingNumName = "Add";

	public static int sAieMobileAddNewNum = 13;
	public static int sAieMobileAddNewNumDrawable = R.drawable.content_air;
	public static String sAieMobileAddNewNumName = "Add";

	public static int sAddCommuteBuddy = 14;
	public static int sAddCommuteBuddyDrawable = R.drawable.content_community_buddy;
	public static String sAddCommuteBuddyName = "New Trip";
	
	public static int sMyProfile = 15;
	public static int sMyProfileDrawable = R.drawable.content_community_buddy;
	public static String sMyProfileName = "My Profile";
	
	public static int sMyFriends = 16;
	public static int sMyFriendsDrawable = R.drawable.content_community_buddy;
	public static String sMyFriendsName = "My Friends";
	
	public static int sInviteFacebookFriends = 17;
	public static int sInviteFacebookFriendsDrawable = R.drawable.content_community_buddy;
	public static String sInviteFacebookFriendsName = "Invite facebook friends";
	
	public static int sNews = 18;
	public static int sNewsDrawable = R.drawable.content_community_buddy;
	public static String sNewsName = "News";
	
	/**
	 * The mode is held in saddevent and the label in sAddEvent, so these names do not follow the
	 * sXxx / sXxxName pattern of the other entries.
	 */
	public static int saddevent = 19;
	public static int saddevetdrawable = R.drawable.content_community_buddy;
	public static String sAddEvent = "New Event";
	
	/**
	 * Mode 20 opens SettingsScreen in both methods.
	 */
	public static int sglobalSetting = 20;
	public static int sglobaldrawable = R.drawable.content_community_buddy;
	public static String sglobalName = "Global Settings";
	
	public static int sShareApp = 21;
	public static int sShareAppdrawable = R.drawable.content_community_buddy;
	public static String sShareAppName = "Share";
	
	/**
	 * Mode 22 opens AutencationCallHistoryList even though its label reads "Guest Login".
	 */
	public static int sCallHistoryValidationApp = 22;
	public static int sCallHistoryValidatioDrawble = R.drawable.content_community_buddy;
	public static String sCallHistoryValidationName = "Guest Login";

	/**
	 * Dispatches a menu selection from an ActionBarActivity. If context is null the cast yields
	 * null. If it is another type, the ClassCastException is swallowed. Either way activity stays
	 * null and the call silently does nothing. Otherwise the first branch whose test equals mode
	 * runs, and a mode outside 0 to 22 starts nothing.
	 */
	public static void omRightMenuClicked(Context context, int mode) {
		ActionBarActivity activity = null;
		try {
			activity = (ActionBarActivity) context;
		} catch (Exception e) {

		}
		if (activity != null) {
			Intent assistMeIntents = null;

			 // NEW_TASK together with CLEAR_TASK wipes the existing back stack, so Back from
			 // AssistMe does not return to earlier screens. The calling activity is also finished
			 // explicitly.
			 if (mode == 0) {
				 Intent login = new Intent(context, AssistMe.class);
					login.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					login.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
					context.startActivity(login);
					activity.finish();
			} else if (mode == 1) {
				// Unlike omRightMenuClickedevents, this branch calls no Utils.sendEvent before
				// opening Events. Mode 4 sends none in either method.
				assistMeIntents = new Intent(context, EventsMainActivity.class);
				activity.startActivity(assistMeIntents);
			} else if (mode == 2) {
				Utils.sendEvent("Reminders", context);
				assistMeIntents = new Intent(context, ReminderActivity.class);
				activity.startActivity(assistMeIntents);

			} else if (mode == 3) {
				Utils.sendEvent("Air Mobile", context);
				assistMeIntents = new Intent(context, GetMailScreen.class);
				activity.startActivity(assistMeIntents);
				
			} else if (mode == 4) {
				assistMeIntents = new Intent(context, FitnessActivity.class);

				activity.startActivity(assistMeIntents);
			} else if (mode == 5) {
				Utils.sendEvent("Ergonomics", context);
				assistMeIntents = new Intent(context, Base.class);
				activity.startActivity(assistMeIntents);
			} else if (mode == 6) {
				Utils.sendEvent("Commute Buddy", context);
				assistMeIntents = new Intent(context, GetFavCommteList.class);
				activity.startActivity(assistMeIntents);
			} else if (mode == 7) {
				assistMeIntents = new Intent(context, HelpActivity.class);
				activity.startActivity(assistMeIntents);
			} else if (mode == 8) {
				// Logout here is delegated entirely to Utils.logOut. Nothing else in this branch
				// starts a screen or finishes the activity, whereas omRightMenuClickedevents
				// performs the whole sequence inline.
				Utils.logOut(context);

			} else if (mode == 9) {
				assistMeIntents = new Intent(context, NewReminderActivity.class);
				activity.startActivity(assistMeIntents);

			} else if (mode == 10) {
				Utils.sendEvent("Fitness", context);
				assistMeIntents = new Intent(context,
						AddNewRoutineActivity.class);
				activity.startActivity(assistMeIntents);

			} else if (mode == 11) {
				assistMeIntents = new Intent(context, GymSettings.class);
				activity.startActivity(assistMeIntents);
			} else if (mode == 12) {

				assistMeIntents = new Intent(context, GoastContactsScreen.class);
				// Request code 3 is what the calling activity's onActivityResult receives when
				// this screen returns.
				activity.startActivityForResult(assistMeIntents, 3);
			} else if (mode == 13) {

				Intent login = new Intent(context, GoastContactsScreen.class);
				activity.startActivityForResult(login, 99);
			} else if (mode == 14) {
				assistMeIntents = new Intent(context, CommutActivityNew.class);
				activity.startActivity(assistMeIntents);
			}else if (mode == 15) {
				Utils.sendEvent("User Profile", context);
				Preferences mPreferences = new Preferences(context, context.getPackageName());
				Bundle b = new Bundle();
				// The id is read under key USERSID, with -1 when nothing is stored, and passed on
				// as the USERID extra. MyAccountScreen can therefore receive -1.
				b.putInt("USERID",  mPreferences.getValueFromPreference("USERSID", -1));
				Intent allintent = new Intent(context,MyAccountScreen.class);
				allintent.putExtras(b);
			    // Request code 0 is the value the caller's onActivityResult must match to
			    // recognise the return from MyAccountScreen.
			    activity.startActivityForResult(allintent,0);
			}else if (mode == 16) {
				assistMeIntents = new Intent(context, UsersActivity.class);
				activity.startActivity(assistMeIntents);
			}else if (mode == 17) {
				Bundle b = new Bundle();
				// InviteFriends serves both mode 17 and mode 21, and the MODE extra carries which
				// entry opened it.
				b.putInt("MODE", 17);
				assistMeIntents = new Intent(context, InviteFriends.class);
				assistMeIntents.putExtras(b);
				activity.startActivity(assistMeIntents);
			}else if (mode == 18) {
				
				assistMeIntents = new Intent(context, NewsScreen.class);
				activity.startActivity(assistMeIntents);
			
			}else if (mode == 19) {		
				assistMeIntents = new Intent(context, AddEvent.class);
				activity.startActivity(assistMeIntents);
			
			}else if (mode == 19) {	
				assistMeIntents = new Intent(context, SettingsScreen.class);
				activity.startActivity(assistMeIntents);
			
			
			}else if (mode == 20) {	
				assistMeIntents = new Intent(context, SettingsScreen.class);
				activity.startActivity(assistMeIntents);
			
			
			} 
			else if (mode == 22) {	
				assistMeIntents = new Intent(context, AutencationCallHistoryList.class);
				activity.startActivity(assistMeIntents);
			
			
			}else if (mode == 21) {
				
				Bundle b = new Bundle();
				b.putInt("MODE", 21);
			
				assistMeIntents = new Intent(context, InviteFriends.class);
				assistMeIntents.putExtras(b);
				activity.startActivity(assistMeIntents);
			
			} 
			   
			}

		}

	 /**
	  * Uses the same mode table as omRightMenuClicked but accepts any FragmentActivity, a wider
	  * set than ActionBarActivity, and performs logout inline. A null context, or one that is not
	  * a FragmentActivity, leaves activity null and nothing happens.
	  */
	 public static  void omRightMenuClickedevents(Context context, int mode) {

		 FragmentActivity activity=null;;
			try {
				activity = (FragmentActivity) context;
			} catch (Exception e) {

			}
			if(activity !=null){
				Intent assistMeIntents=null;
			   
			  if (mode == 0) {
					 Intent login = new Intent(context, AssistMe.class);
						login.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						login.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
						context.startActivity(login);
						activity.finish();
				}else if(mode ==1){
					
					Utils.sendEvent("Events", context);
				assistMeIntents= new Intent(context,EventsMainActivity.class);
				activity.startActivity(assistMeIntents);
				}else if(mode ==2){
					
					Utils.sendEvent("Reminders", context);
				assistMeIntents= new Intent(context,ReminderActivity.class);
				activity.startActivity(assistMeIntents);
				
				}else if(mode ==3){
					
					Utils.sendEvent("Air Mobile", context);
					assistMeIntents= new Intent(context,GetMailScreen.class);
				activity.startActivity(assistMeIntents);
				}else if(mode ==4){
					
					assistMeIntents= new Intent(context,FitnessActivity.class);
				
				activity.startActivity(assistMeIntents);
				}else if(mode ==5){
					
					Utils.sendEvent("Ergonomics", context);
					
					assistMeIntents= new Intent(context,Base.class);
					activity.startActivity(assistMeIntents);
				}else if(mode ==6){
					
					Utils.sendEvent("Commute Buddy", context);
					
					
					assistMeIntents= new Intent(context,GetFavCommteList.class);
					activity.startActivity(assistMeIntents);
				}
  else if(mode ==7){
					
					assistMeIntents= new Intent(context,HelpActivity.class);
					activity.startActivity(assistMeIntents);
				}
				else if(mode ==8){
					
					// Log out: clear stored state, notify the server and return to the login screen
					final SharedPreferences settings=	context.getSharedPreferences("PREFERENCES", 0);
					// Calling clear() and then commit() empties the "PREFERENCES" file
					// synchronously before the next steps run. The 0 passed to
					// getSharedPreferences is Context.MODE_PRIVATE.
					final SharedPreferences.Editor editor = settings.edit();
					editor.clear();
					editor.commit();
					
					Preferences mPreferences = new Preferences(context, context.getPackageName());
					// The user id is read before the login flag is reset below, and -1 is passed
					// when no id is stored. The LogOutWs instance is built from that id and the
					// context, and the reference is not used again in this method.
					LogOutWs b= new LogOutWs(mPreferences.getValueFromPreference("USERSID", -1), context);
					
					  // Stores false under the key taken from R.string.key_islogin and under
					  // TOKENSEND, so both read false afterwards through the same Preferences
					  // store.
					  mPreferences.saveValueIntoPreference(
							     context.getResources().getString(R.string.key_islogin),
								      false);
					  mPreferences.saveValueIntoPreference("TOKENSEND",
								      false);
					  // Stores true under "status" through the separate call-history setter rather
					  // than saveValueIntoPreference.
					  mPreferences.saveCallHistoryStatusPreference("status", true);
					  DBHelper database = new DBHelper(context);
					  // Runs deleteReminderTable on a new DBHelper as the last cleanup step before
					  // navigating away.
					  database.deleteReminderTable();
					  
					// Login replaces the whole task, as AssistMe does for mode 0, so Back cannot
					// return to screens opened while logged in. The current activity is finished
					// as well.
					Intent login = new Intent(context,Login.class);
					login.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					login.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
					context.startActivity(login);
					activity.finish();
				
				}else if(mode ==9){
					
					assistMeIntents= new Intent(context,NewReminderActivity.class);
					activity.startActivity(assistMeIntents);
					
				}else if(mode ==10){
					
					Utils.sendEvent("Fitness", context);
					
					assistMeIntents= new Intent(context,AddNewRoutineActivity.class);
					activity.startActivity(assistMeIntents);
				}
				else if(mode ==11){
					
					assistMeIntents= new Intent(context,GymSettings.class);
				activity.startActivity(assistMeIntents);
				}
				else if(mode ==12){
					
					assistMeIntents= new Intent(context,GoastContactsScreen.class);
				// Uses the same request codes as the other method, 3 here and 99 for mode 13, so
				// one onActivityResult handler works whichever method launched the screen.
				activity.startActivityForResult(assistMeIntents,3);
				}
				else if(mode ==13){
					
					Intent login = new Intent(context,GoastContactsScreen.class);
				activity.startActivityForResult(login,99);
				}
				else if(mode ==14){
					
					assistMeIntents= new Intent(context,CommutActivityNew.class);
					activity.startActivity(assistMeIntents);
				}
				else if(mode ==15){
					
					Utils.sendEvent("User Profile", context);
						Preferences mPreferences = new Preferences(context, context.getPackageName());
						Bundle b = new Bundle();
						b.putInt("USERID",  mPreferences.getValueFromPreference("USERSID", -1));
						Intent allintent = new Intent(context,MyAccountScreen.class);
						allintent.putExtras(b);
					    activity.startActivityForResult(allintent,0);
				}else if(mode ==16){
					
					assistMeIntents = new Intent(context, UsersActivity.class);
					activity.startActivity(assistMeIntents);
			}
					
				else if(mode ==17){
					
					Bundle b = new Bundle();
					// Uses the same MODE extras as omRightMenuClicked, so InviteFriends gets
					// identical input from either entry point.
					b.putInt("MODE", 17);
					assistMeIntents = new Intent(context, InviteFriends.class);
					assistMeIntents.putExtras(b);
					activity.startActivity(assistMeIntents);
				}
				
				else if(mode ==18){
					
					assistMeIntents = new Intent(context, NewsScreen.class);
					activity.startActivity(assistMeIntents);
			}
					
				else if(mode ==19){
					
					assistMeIntents = new Intent(context, AddEvent.class);
					activity.startActivity(assistMeIntents);
			}
				else if(mode ==20){
					
					assistMeIntents = new Intent(context, SettingsScreen.class);
					activity.startActivity(assistMeIntents);
			}
					
			      else if(mode ==22){
					
					assistMeIntents = new Intent(context, AutencationCallHistoryList.class);
					activity.startActivity(assistMeIntents);
			}
			      
			      else if(mode ==21){
						
						  Bundle b = new Bundle();
						  b.putInt("MODE", 21);
					assistMeIntents = new Intent(context, InviteFriends.class);
						assistMeIntents.putExtras(b);
						activity.startActivity(assistMeIntents);
				}
				
			}

		}

}
