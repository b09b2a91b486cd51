/*
 * Wraps ContentResolver calls for two provider tables. MAP_URI holds commute addresses keyed by
 * loc_id; SAVED_LOC_URI holds named saved locations keyed by lid. Writes build ContentValues from
 * a pojo. Reads walk the cursor row by row into new pojos and close it before returning. The
 * lookup methods build their selection by concatenating the argument. When nothing matches or the
 * cursor is null, they return an empty string, false or 0.
 */
package com.galvitro.me.CommuteMap;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.util.Log;

import com.galvitro.me.db.AssistMeMetaData;

import java.util.ArrayList;

public class CommuteMApDBHelper 
{
	Context mContext;
	public CommuteMApDBHelper(Context context)
	{
		mContext = context;
	}
	
	/**
	 * Inserts a new row on every call without checking for an existing loc_id. addressValidation
	 * reports whether one exists, and updateCommuteMapList rewrites matching rows in place.
	 */
	public void saveCommuteMapList(AddressDetailsPojo addressDetailsPojo)
	{	
		
		ContentValues cv = new ContentValues();
		cv.put("loc_id",addressDetailsPojo.getLocID());
		cv.put("serverid", addressDetailsPojo.getServerId());		
		cv.put("map_add_type", addressDetailsPojo.getAddresstype() );		
		cv.put("map_address",addressDetailsPojo.getAddress());
		cv.put("map_longitute",addressDetailsPojo.getLongitute());
		cv.put("map_latitude",addressDetailsPojo.getLatitude());
		mContext.getContentResolver().insert(AssistMeMetaData.MAP_URI,cv);
		
	}

	/**
	 * Returns every row in the order the provider gives, reading columns by name. The result is an
	 * empty list, not null, when the cursor is null or has no rows.
	 */
	public ArrayList<AddressDetailsPojo> getCommuteMapLocationList()
	{
		Cursor mCursor=mContext.getContentResolver().query(AssistMeMetaData.MAP_URI, AssistMeMetaData.mapsRows, null ,null, null);
		ArrayList<AddressDetailsPojo> list = new ArrayList<AddressDetailsPojo>();
		if(mCursor!=null && mCursor.getCount()> 0)
		{
			int count=mCursor.getCount();
			
			for(int i = 0 ; i < count ;i++)
			{
				mCursor.moveToPosition(i);
				AddressDetailsPojo adp = new AddressDetailsPojo();
				adp.setId(mCursor.getInt(mCursor.getColumnIndex("id")));
				adp.setLocID(mCursor.getInt(mCursor.getColumnIndex("loc_id")));
				adp.setAddresstype(mCursor.getString(mCursor.getColumnIndex("map_add_type")));
				adp.setAddress(mCursor.getString(mCursor.getColumnIndex("map_address")));
				adp.setLongitute(mCursor.getString(mCursor.getColumnIndex("map_longitute")));
				adp.setLatitude(mCursor.getString(mCursor.getColumnIndex("map_latitude")));
				
				list.add(adp);
			}
			Log.d("List size",""+list.size());
		}
		if(mCursor!=null) mCursor.close();
		return list;
	}
	
	/**
	 * Reads the value at projection index 4 of the first matching row, so the column returned
	 * depends on the order of AssistMeMetaData.mapsRows. For example, LID 1 queries "loc_id=1". If
	 * several rows share that id, only the first is used; with no match the result is "".
	 */
	public String addressFinder(int LID){
		 String selection = "loc_id="+LID;		
		 String add="";
		 Cursor mCursor = mContext.getContentResolver().query(AssistMeMetaData.MAP_URI, AssistMeMetaData.mapsRows, selection, null, null);
		 if(mCursor!=null && mCursor.getCount()> 0)
			{
			  mCursor.moveToFirst();
			  add=mCursor.getString(4);
			}
		 if(mCursor!=null) mCursor.close();
		return add;
		
	}
	
	/**
	 * True when at least one row has this loc_id; the cursor is closed on both paths.
	 */
	public boolean addressValidation(int LID)
	{
		 String selection = "loc_id="+LID;
		 
		 Cursor mCursor = mContext.getContentResolver().query(AssistMeMetaData.MAP_URI, AssistMeMetaData.mapsRows, selection, null, null);
		 if(mCursor!=null && mCursor.getCount() > 0)
		 {
			 mCursor.close();
			 return true;
		 }
		 if(mCursor!=null) mCursor.close();
		 
		return false;
	}
	
	/**
	 * Rewrites only the type, address and coordinate columns of every row whose loc_id equals
	 * setLocID. The pojo's own loc id and server id are not used, and loc_id itself is left
	 * unchanged.
	 */
	public void updateCommuteMapList(AddressDetailsPojo addressDetailsPojo, int setLocID)
	{	
		int ID=setLocID;
		ContentValues cv1 = new ContentValues();
		cv1.put("map_add_type", addressDetailsPojo.getAddresstype() );		
		cv1.put("map_address",addressDetailsPojo.getAddress());
		cv1.put("map_longitute",addressDetailsPojo.getLongitute());
		cv1.put("map_latitude",addressDetailsPojo.getLatitude());
		String selection = "loc_id = "+ID;
		
		
		mContext.getContentResolver().update(AssistMeMetaData.MAP_URI, cv1, selection, null);
		Log.d("In DbHelper upl",""+selection);
	}
	
	/**
	 * Unlike the map table, this table keys rows by lid and stores the coordinates as the pojo's
	 * double values.
	 */
	public void saveSavedLocationList(SavedLocationPojo savedLocPojo){
		ContentValues cv = new ContentValues();
		cv.put("serverid", savedLocPojo.getServerId());
		cv.put("loc_name", savedLocPojo.getLocname());
		cv.put("loc_address", savedLocPojo.getAddress());
		cv.put("loc_longitute",savedLocPojo.getLongitude());
		cv.put("loc_latitude",savedLocPojo.getLantitude());
		mContext.getContentResolver().insert(AssistMeMetaData.SAVED_LOC_URI,cv);
	}
	
	/**
	 * The pojo id comes from the lid column, which is the value deleteMaysavedLocation expects;
	 * the coordinates are read back as doubles.
	 */
	public ArrayList<SavedLocationPojo> getSavedLocationList()
	{
		Cursor mCursor=mContext.getContentResolver().query(AssistMeMetaData.SAVED_LOC_URI, AssistMeMetaData.savedlocRows, null ,null, null);
		ArrayList<SavedLocationPojo> list = new ArrayList<SavedLocationPojo>();
		if(mCursor!=null && mCursor.getCount()> 0)
		{
			int count=mCursor.getCount();
			
			for(int i = 0 ; i < count ;i++)
			{
				mCursor.moveToPosition(i);
				SavedLocationPojo slp = new SavedLocationPojo();
				slp.setId(mCursor.getInt(mCursor.getColumnIndex("lid")));
				slp.setServerId(mCursor.getInt(mCursor.getColumnIndex("serverid")));
				slp.setLocname(mCursor.getString(mCursor.getColumnIndex("loc_name")));
				slp.setAddress(mCursor.getString(mCursor.getColumnIndex("loc_address")));
				slp.setLongitude(mCursor.getDouble(mCursor.getColumnIndex("loc_longitute")));
				slp.setLantitude(mCursor.getDouble(mCursor.getColumnIndex("loc_latitude")));				
				list.add(slp);
			}
			Log.d("List size",""+list.size());
		}
		if(mCursor!=null) mCursor.close();
		return list;
	}
	
	/**
	 * Deletes every saved location whose lid equals id; an unknown id deletes nothing.
	 */
	public void deleteMaysavedLocation(int id)
	{
		String selection= "lid= "+id;
		mContext.getContentResolver().delete(AssistMeMetaData.SAVED_LOC_URI, selection, null);
	}
	
	/**
	 * Returns 1 if any saved location has exactly this name, otherwise 0. The escape call wraps
	 * the name in single quotes and doubles any inner quote, so O'Hare becomes 'O''Hare'. A null
	 * name becomes the text 'null'.
	 */
	public int savedLocationNameFind(String LocName)
	{
		 // the name is escaped into the selection (the provider reads selectionArgs as GROUP BY)
		 String selection = "loc_name= " + DatabaseUtils.sqlEscapeString(String.valueOf(LocName));
		 
		 Cursor mCursor = mContext.getContentResolver().query(AssistMeMetaData.SAVED_LOC_URI, AssistMeMetaData.savedlocRows, selection, null, null);
		 if(mCursor!=null && mCursor.getCount() > 0)
		 {
			 mCursor.close();
			 return 1;
		 }
		 if(mCursor!=null) mCursor.close();
		 
		return 0;
	}
	
	/**
	 * Matches on the longitude column alone, by exact equality with the double's Java string form;
	 * for example 77.5946 gives "loc_longitute = 77.5946". Returns 1 on any match, otherwise 0.
	 */
	public int savedLocationAdressFind(double longitude, double latitude)
	{
		 String selection = "loc_longitute = "+longitude;
		 
		 Cursor mCursor = mContext.getContentResolver().query(AssistMeMetaData.SAVED_LOC_URI, AssistMeMetaData.savedlocRows, selection, null, null);
		 if(mCursor!=null && mCursor.getCount() > 0)
		 {
			 mCursor.close();
			 return 1;
		 }
		 if(mCursor!=null) mCursor.close();
		 
		return 0;
	}
}
