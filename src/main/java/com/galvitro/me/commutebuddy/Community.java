/*
 * Plain data holder for one saved commute trip: a name, source and destination text, their
 * latitude and longitude as strings, three integer distance and time settings, a time string,
 * seven weekday flags plus a one-time flag, and integer status and server fields. Every field has
 * a getter and setter that stores or returns the value with no checks. Values start as -1 for
 * ints, empty strings for text, and 0 for the day and one-time flags.
 */
package com.galvitro.me.commutebuddy;

public class Community {

	/**
	 * Starts at -1 until setId is called; the other int fields that start at -1 work the same way.
	 */
	int id=-1;
	String name="";
	String source="";
	String destination="";
	/**
	 * Coordinates are kept as strings, so turning them into numbers is left to whoever reads them.
	 */
	String getSrclat="";
	String getSrclng="";
	String getDestlat="";
	String getDestlng="";
	int gettimetodistance=-1;
	int getDestancetodestination=-1;
	int getreminddistance=-1;
	String time="";
	/**
	 * Day flags are ints starting at 0, and their isX getters return that int rather than a
	 * boolean.
	 */
	int sunday=0;
	int monday=0;
	int tuesday=0;
	int wednusday=0;
	int thusday=0;
	int friday=0;
	int saterday=0;
	int onlyonce=0;
	/**
	 * Read and written through getIstrue and setIstrue; GetCommuteAdopter draws the trip as on
	 * only when this equals 1, so the starting -1 shows as off.
	 */
	int Tripistrue=-1;
	int serverid=-1;
	int settingistrue=-1;
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getSource() {
		return source;
	}
	public void setSource(String source) {
		this.source = source;
	}
	public String getDestination() {
		return destination;
	}
	public void setDestination(String destination) {
		this.destination = destination;
	}
	
	
	public int getIstrue()
	{
		return Tripistrue;
	}
	public void setIstrue(int Tripistrue)
	{
		this.Tripistrue=Tripistrue;
	}
	public int getServerid() {
		return serverid;
	}
	public void setServerid(int serverid) {
		this.serverid = serverid;
	}
	public String getSrclat() {
		return getSrclat;
	}
	public void setSrclat(String getSrclat) {
		this.getSrclat = getSrclat;
	}
	public String getSrclng() {
		return getSrclng;
	}
	public void setSrclng(String getSrclng) {
		this.getSrclng = getSrclng;
	}
	public String getDestlat() {
		return getDestlat;
	}
	public void setDestlat(String getDestlat) {
		this.getDestlat = getDestlat;
	}
	public String getDestlng() {
		return getDestlng;
	}
	public void setDestlng(String getDestlng) {
		this.getDestlng = getDestlng;
	}
	
/**
 * The getter shares its name with the field it returns, and the matching setter is named
 * setreminddistace.
 */
public int getreminddistance()
	{
		return getreminddistance;
	}
	public void setreminddistace(int getreminddistance)
	{
		this.getreminddistance=getreminddistance;
	}
	public int gettimetodistance()
	{
		return gettimetodistance;
	}
	public void settimetodistance(int gettimetodistance)
	{
		this.gettimetodistance=gettimetodistance;
	}
	public int getDestancetodestination()
	{
		return getDestancetodestination;
	}
	public void setDestancetodestination(int getDestancetodestination)
	{
		this.getDestancetodestination=getDestancetodestination;
	}
	
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public int isOnlyonce() {
		return onlyonce;
	}
	public void setOnlyonce(int onlyonce) {
		this.onlyonce = onlyonce;
	}
	public int isSunday() {
		return sunday;
	}
	public void setSunday(int sunday) {
		this.sunday = sunday;
	}
	public int isMonday() {
		return monday;
	}
	public void setMonday(int monday) {
		this.monday = monday;
	}
	public int isTuesday() {
		return tuesday;
	}
	public void setTuesday(int tuesday) {
		this.tuesday = tuesday;
	}
	public int isWednusday() {
		return wednusday;
	}
	public void setWednusday(int wednusday) {
		this.wednusday = wednusday;
	}
	public int isThusday() {
		return thusday;
	}
	public void setThusday(int thusday) {
		this.thusday = thusday;
	}
	public int isFriday() {
		return friday;
	}
	public void setFriday(int friday) {
		this.friday = friday;
	}
	public int isSaterday() {
		return saterday;
	}
	public void setSaterday(int saterday) {
		this.saterday = saterday;
	}
	
	public int getSettingistrue()
	{
		return settingistrue;
	}
	public void setSettingistrue(int setistrue)
	{
		this.settingistrue=setistrue;
	}
}
