/*
 * Holds app-wide state in static fields and persists two integer counters and an expiry timestamp
 * in SharedPreferences. Both counters share the "appPro" file, and each setter clears that whole
 * file before writing its own key, so saving one counter leaves the other reading as 0. The expiry
 * timestamp is stored in the "datecheck" file and is read back as a day-month-year string.
 */
package com.torvador.singapore.vpn;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class ServerData {
    public static  String _servername;


    public static  String _userId="";

    public static Boolean _isVIP = false;

    public static  Boolean _isbd = false;

    public static  Boolean _wg;

    public static  String _password="";
    public static  String _OvpnFilename="SG-UDP.ovpn";
    public static  String _protocol="UDP";
    public static  String _contryName="Selete contry";
    public static  String _serverImg;


    public static Boolean _start = false;

    /**
     * Returns 0 when "pro" has never been saved or was removed by the clear in _setProBks.
     */
    public static Integer _pro(Context context) {
        Integer _progress;
        SharedPreferences prefs = context.getSharedPreferences("appPro",Context.MODE_PRIVATE);
        _progress   = prefs.getInt("pro",0);
        return _progress;
    }
    public static void _setPro(Context context ,Integer _progress) {
        SharedPreferences prefs = context.getSharedPreferences("appPro", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // clear() removes every key in "appPro", including "proBks", before the new value is put.
        editor.clear();
        editor.putInt("pro",_progress);
        // commit() writes synchronously, so the value is on disk before this method returns.
        editor.commit();
    }

    public static Integer _proBks(Context context) {
        Integer _progress;
        SharedPreferences prefs = context.getSharedPreferences("appPro",Context.MODE_PRIVATE);
        _progress   = prefs.getInt("proBks",0);
        return _progress;
    }
    public static void _setProBks(Context context ,Integer _progress) {
        SharedPreferences prefs = context.getSharedPreferences("appPro", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // As in _setPro, clear() also removes "pro" from the shared file.
        editor.clear();
        editor.putInt("proBks",_progress);
        editor.commit();
    }

    public static  String  _get_uid;
    public static  String  _get_andorid_id;

    public static  long  _enddate=0;




    /**
     * Only the latest expiry is kept, because clear() empties "datecheck" before _es is stored
     * under "exday".
     */
    public static void experDayCheck(Context context , long _es) {

        SharedPreferences prefs = context.getSharedPreferences("datecheck", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.clear();
        editor.putLong("exday",_es);
        editor.commit();

    }
    public static String get_ExDay(Context context){
        SharedPreferences prefs = context.getSharedPreferences("datecheck", Context.MODE_PRIVATE);
        // A missing value defaults to 0, which Date reads as the epoch, so an unset expiry still
        // formats as a date string.
        long date_ex=   prefs.getLong("exday",0);
        Date netDate = (new Date(date_ex));
        // Day and month are zero-padded to two digits, and the default locale and time zone decide
        // the output.
        SimpleDateFormat simpleDate=new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());

        String date_of = simpleDate.format(netDate);

        System.out.println(date_of);
        return date_of;
    }


    public static ArrayList<String> wgServerName = new ArrayList<>();

    public static  ArrayList<String> wgimg = new ArrayList<>();


    public static ArrayList<String> OpnServerConfg = new ArrayList<>();


    public static ArrayList<String> opnServerName = new ArrayList<>();

    public static  ArrayList<String> opngimg = new ArrayList<>();

public static ArrayList<String> VIPopnServerName = new ArrayList<>();


    public static  ArrayList<String> VIPopngimg = new ArrayList<>();
}
