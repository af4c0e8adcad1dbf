/*
 * Keeps a local SQLite file in the app's internal directory, with a one-row Login table and a
 * Settings table holding a Version row, and copies values between those rows and login and version
 * fields on main. _process_globals must run first to create the SQL object and collections and set
 * the file name. _servicecreate then opens the file or builds it through _createdb, which seeds
 * both tables. The getters read rows into main's fields, and the setters fill the shared _reclogin
 * or _recsetting map and write it back through dbutils.
 */
package dalrilor.mobile;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.sql.SQL;

import b4a.example.dateutils;

public class config {
/**
 * Single static instance through which the static methods reach the main and dbutils modules.
 */
private static config mostCurrent = new config();
public static String _gversion = "";
public static SQL _sql = null;
public static anywheresoftware.b4a.objects.collections.List _listofbarcodes = null;
public static anywheresoftware.b4a.objects.collections.Map _recbarcode = null;
public static anywheresoftware.b4a.objects.collections.List _listofsettings = null;
public static anywheresoftware.b4a.objects.collections.Map _recsetting = null;
public static anywheresoftware.b4a.objects.collections.List _listoflogin = null;
public static anywheresoftware.b4a.objects.collections.Map _reclogin = null;
public static String _checkdb = "";
public anywheresoftware.b4a.keywords.Common __c = null;
public dateutils _dateutils = null;
public main _main = null;
public starter _starter = null;
public dbutils _dbutils = null;
public login _login = null;
public settings _settings = null;
public logout _logout = null;
public jemaahlist _jemaahlist = null;
public scanbarcode _scanbarcode = null;
public displayjemaah _displayjemaah = null;
public findqr _findqr = null;
public asnaflist _asnaflist = null;
public global _global = null;
public httputils2service _httputils2service = null;
public xuiviewsutils _xuiviewsutils = null;
/**
 * Always throws a RuntimeException, because the module offers no instance object.
 */
public static Object getObject() {
throw new RuntimeException("Code module does not support this method.");
}
/**
 * Returns 0 when the cleaned text is not a number. Otherwise it parses as a double and truncates
 * toward zero, so "1,234.9" becomes 1234 and "-2.7" becomes -2. Values beyond the int range clamp
 * to Integer.MAX_VALUE or MIN_VALUE under Java's narrowing cast, and a null value throws at
 * replace.
 */
public static int  _cint(anywheresoftware.b4a.BA _ba,String _value) throws Exception{
String _str = "";
_str = _value;
// thousands separators are dropped before parsing
_str = _str.replace(",","");
if (anywheresoftware.b4a.keywords.Common.IsNumber(_str)) {
 return (int)(Double.parseDouble(_str));};
return (int)(0);
}
/**
 * The old file is deleted before Initialize is called with create set to true, so an empty
 * database is opened. Each table is created before its seeding call inserts into it. The result is
 * one Login row marked "NO" and one Settings row whose Version is _gversion, the app's version
 * name.
 */
public static String  _createdb(anywheresoftware.b4a.BA _ba) throws Exception{
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_checkdb);
_sql.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_checkdb,anywheresoftware.b4a.keywords.Common.True);
mostCurrent._dbutils._createtable(_ba,_sql,"Login",anywheresoftware.b4a.keywords.Common.createMap(new Object[] {(Object)("LoggedIn"),(Object)(mostCurrent._dbutils._db_text),(Object)("UserName"),(Object)(mostCurrent._dbutils._db_text),(Object)("FullName"),(Object)(mostCurrent._dbutils._db_text),(Object)("Mobile"),(Object)(mostCurrent._dbutils._db_text),(Object)("Role"),(Object)(mostCurrent._dbutils._db_text)}),"");
_setuplogin(_ba);
mostCurrent._dbutils._createtable(_ba,_sql,"Settings",anywheresoftware.b4a.keywords.Common.createMap(new Object[] {(Object)("Parameter"),(Object)(mostCurrent._dbutils._db_text),(Object)("Value"),(Object)(mostCurrent._dbutils._db_text)}),"");
_setupsettings(_ba);
return "";
}
/**
 * Works like _cint but keeps the fraction, so "1,234.5" gives 1234.5 and any non-numeric text
 * gives 0.
 */
public static double  _dbl(anywheresoftware.b4a.BA _ba,String _value) throws Exception{
String _str = "";
_str = _value;
// thousands separators are dropped before parsing
_str = _str.replace(",","");
if (anywheresoftware.b4a.keywords.Common.IsNumber(_str)) {
 return (double)(Double.parseDouble(_str));};
return (double)(0);
}
/**
 * Column 1 is Value, because _createdb creates Settings with the columns Parameter and Value in
 * that order. Only the first matching row is read. With no row the version becomes empty, and
 * _servicecreate treats that as a database to rebuild.
 */
public static String  _getlocalversion(anywheresoftware.b4a.BA _ba) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cur = null;
_cur = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_cur.setObject((android.database.Cursor)(_sql.ExecQuery("SELECT * FROM Settings WHERE Parameter = 'Version'")));
if (_cur.getRowCount()>0) { 
_cur.setPosition((int)(0));
mostCurrent._main._glocalversion = _cur.GetString2(1);
 }else {
mostCurrent._main._glocalversion = "";
 };
_cur.Close();
return "";
}
/**
 * Columns 0 to 4 follow the Login creation order: LoggedIn, UserName, FullName, Mobile, Role. Only
 * the first row is read. Any LoggedIn text other than exactly "NO" counts as logged in, and the
 * flag is stored on main as the text of a boolean.
 */
public static String  _getlogin(anywheresoftware.b4a.BA _ba) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cur = null;
_cur = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_cur.setObject((android.database.Cursor)(_sql.ExecQuery("SELECT * FROM Login")));
if (_cur.getRowCount()>0) { 
_cur.setPosition((int)(0));
if ((_cur.GetString2(0)).equals("NO")) { 
mostCurrent._main._gloggedin = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.False);
 }else {
mostCurrent._main._gloggedin = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.True);
 };
mostCurrent._main._guser = _cur.GetString2(1);
mostCurrent._main._gusername = _cur.GetString2(2);
mostCurrent._main._gmobile = _cur.GetString2(3);
mostCurrent._main._grole = _cur.GetString2(4);
 }else {
mostCurrent._main._gloggedin = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._main._guser = "";
mostCurrent._main._gusername = "";
mostCurrent._main._gmobile = "";
mostCurrent._main._grole = "";
 };
_cur.Close();
return "";
}
/**
 * Empties both barcode collections before a new scan list is built.
 */
public static String  _initializebarcodes(anywheresoftware.b4a.BA _ba) throws Exception{
_recbarcode.Initialize();
_listofbarcodes.Initialize();
return "";
}
/**
 * Must run before every other method, since they all use _sql, the collections or _checkdb.
 */
public static String  _process_globals() throws Exception{
_gversion = anywheresoftware.b4a.keywords.Common.Application.getVersionName();
_sql = new SQL();
_listofbarcodes = new anywheresoftware.b4a.objects.collections.List();
_recbarcode = new anywheresoftware.b4a.objects.collections.Map();
_listofsettings = new anywheresoftware.b4a.objects.collections.List();
_recsetting = new anywheresoftware.b4a.objects.collections.Map();
_listoflogin = new anywheresoftware.b4a.objects.collections.List();
_reclogin = new anywheresoftware.b4a.objects.collections.Map();
_checkdb = "/dalrilor.db";
return "";
}
/**
 * Opens the existing database when the file is there. When the file is missing, or its stored
 * version is empty, it builds a new one.
 */
public static String  _servicecreate(anywheresoftware.b4a.BA _ba) throws Exception{
// Logs the full database path.
anywheresoftware.b4a.keywords.Common.LogImpl("52752513",anywheresoftware.b4a.keywords.Common.File.getDirInternal()+_checkdb,0);
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_checkdb)==anywheresoftware.b4a.keywords.Common.False) { 
_createdb(_ba);
 }else {
_sql.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_checkdb,anywheresoftware.b4a.keywords.Common.True);
_getlocalversion(_ba);
// a database without a stored version is rebuilt
if ((mostCurrent._main._glocalversion).equals("")) { 
// Closed before _createdb deletes the file and initializes _sql again.
_sql.Close();
_createdb(_ba);};
 };
return "";
}
/**
 * Appends one {Barcode: value} map per call. Duplicates are not filtered, so scanning the same
 * code twice adds two entries.
 */
public static String  _setbarcodelist(anywheresoftware.b4a.BA _ba,String _barcode) throws Exception{
// A new map for each call, so each list entry keeps its own barcode.
_recbarcode.Initialize();
_recbarcode.Put((Object)("Barcode"),(Object)(_barcode));
_listofbarcodes.Add(_recbarcode.getObject());
return "";
}
/**
 * Writes main's local version as the Value of the Settings Version row through dbutils.
 */
public static String  _setlocalversion(anywheresoftware.b4a.BA _ba) throws Exception{
_recsetting.Initialize();
_recsetting.Put((Object)("Parameter"),(Object)("Version"));
_recsetting.Put((Object)("Value"),(Object)(mostCurrent._main._glocalversion));
mostCurrent._dbutils._updaterecord3(_ba,_sql,"Settings",_recsetting,"");
return "";
}
/**
 * Turns main's boolean login flag into "YES" or "NO", the same text that _getlogin compares
 * against. The user fields are copied across unchanged.
 */
public static String  _setlogin(anywheresoftware.b4a.BA _ba) throws Exception{
_reclogin.Initialize();
if (BA.ObjectToBoolean(mostCurrent._main._gloggedin)) { 
_reclogin.Put((Object)("LoggedIn"),(Object)("YES"));
 }else {
_reclogin.Put((Object)("LoggedIn"),(Object)("NO"));
 };
_reclogin.Put((Object)("UserName"),(Object)(mostCurrent._main._guser));
_reclogin.Put((Object)("FullName"),(Object)(mostCurrent._main._gusername));
_reclogin.Put((Object)("Mobile"),(Object)(mostCurrent._main._gmobile));
_reclogin.Put((Object)("Role"),(Object)(mostCurrent._main._grole));
mostCurrent._dbutils._updaterecord3(_ba,_sql,"Login",_reclogin,"");
return "";
}
/**
 * Writes the same placeholder values that _setuplogin seeds: an empty UserName and "-" for the
 * other text fields.
 */
public static String  _setlogout(anywheresoftware.b4a.BA _ba) throws Exception{
_reclogin.Initialize();
_reclogin.Put((Object)("LoggedIn"),(Object)("NO"));
_reclogin.Put((Object)("UserName"),(Object)(""));
_reclogin.Put((Object)("FullName"),(Object)("-"));
_reclogin.Put((Object)("Mobile"),(Object)("-"));
_reclogin.Put((Object)("Role"),(Object)("-"));
// only the logged-in row is reset
mostCurrent._dbutils._updaterecord2(_ba,_sql,"Login",_reclogin,anywheresoftware.b4a.keywords.Common.createMap(new Object[] {(Object)("LoggedIn"),(Object)("YES")}));
return "";
}
/**
 * Seeds a single placeholder Login row, so _getlogin always finds row 0 after a rebuild.
 */
public static String  _setuplogin(anywheresoftware.b4a.BA _ba) throws Exception{
_listoflogin.Initialize();
_reclogin.Initialize();
_reclogin.Put((Object)("LoggedIn"),(Object)("NO"));
_reclogin.Put((Object)("UserName"),(Object)(""));
_reclogin.Put((Object)("FullName"),(Object)("-"));
_reclogin.Put((Object)("Mobile"),(Object)("-"));
_reclogin.Put((Object)("Role"),(Object)("-"));
_listoflogin.Add(_reclogin.getObject());
mostCurrent._dbutils._insertmaps(_ba,_sql,"Login",_listoflogin);
return "";
}
/**
 * Stores the running app's version name as Version, so a rebuilt database never has an empty
 * version.
 */
public static String  _setupsettings(anywheresoftware.b4a.BA _ba) throws Exception{
_listofsettings.Initialize();
_recsetting.Initialize();
_recsetting.Put((Object)("Parameter"),(Object)("Version"));
_recsetting.Put((Object)("Value"),(Object)(_gversion));
_listofsettings.Add(_recsetting.getObject());
mostCurrent._dbutils._insertmaps(_ba,_sql,"Settings",_listofsettings);
return "";
}
}
