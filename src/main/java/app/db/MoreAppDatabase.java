/*
 * Keeps a local SQLite table of promoted app entries and reads and writes it. On first open
 * SQLiteOpenHelper runs onCreate to build the table. insertMoreApp adds one row and reports 1 or
 * 0, and getMoreApps reads every row into MoreAppItem objects. Both methods assign the shared db
 * field, open the database on each call and close it in their finally block, so no connection
 * stays open between calls.
 */
package app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.model.match.MoreAppItem;

import java.util.ArrayList;

public class MoreAppDatabase extends SQLiteOpenHelper
{
    /**
     * Holds the connection of the most recent call, but each method closes it before returning, so
     * outside those calls it refers to a closed database.
     */
    public SQLiteDatabase db;

    public MoreAppDatabase(Context context)
    {
        // Opens the database file "CricketScore" at schema version 1; raising this number makes
        // the helper call onUpgrade, which leaves existing tables untouched.
        super(context, "CricketScore", null, 1);
        /*
         * int version 1
		 */
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {

        // MA_ID, as an integer primary key, becomes SQLite's rowid alias; every other column,
        // including priority and entry date, is stored as text.
        String strTABLE_MORE_APP = "create table TBL_MORE_APP" + " ( "
                + "MA_ID integer primary key, "
                + "MA_ASSIGN_PACKAGE varchar, "
                + "MA_APP_NAME varchar, "
                + "MA_APP_PACKAGE varchar, "
                + "MA_APP_LINK varchar, "
                + "MA_APP_ICON varchar, "
                + "MA_PRIORITY_ID varchar, "
                + "MA_DESCRIPTION varchar, "
                + "MA_ENTRY_DATE varchar "
                + ");";
        db.execSQL(strTABLE_MORE_APP);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {

    }

    public int insertMoreApp(int maID, String maAssignPackage, String maAppName, String maAppPackage, String maAppLink, String maAppIcon, String maPriorityID, String maDescription, String maEntryDate)
    {
        try
        {
            // The first call creates the database file and runs onCreate.
            db = this.getWritableDatabase();

            ContentValues cv = new ContentValues();

            cv.put("MA_ID", maID);
            cv.put("MA_ASSIGN_PACKAGE", maAssignPackage);
            cv.put("MA_APP_NAME", maAppName);
            cv.put("MA_APP_PACKAGE", maAppPackage);
            cv.put("MA_APP_LINK", maAppLink);
            cv.put("MA_APP_ICON", maAppIcon);
            cv.put("MA_PRIORITY_ID", maPriorityID);
            cv.put("MA_DESCRIPTION", maDescription);
            cv.put("MA_ENTRY_DATE", maEntryDate);

            // insert returns -1 on failure, such as a row whose MA_ID is already present, and
            // otherwise the rowid, which here equals maID.
            long rowId = db.insert("TBL_MORE_APP", null, cv);

            // So maID 7 gives 1, a duplicate gives 0, and an maID of 0 or below also gives 0 even
            // though the row is written.
            if (rowId <= 0)
                return 0;
            return 1;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return 0;
        }
        finally
        {
            db.close();
        }
    }

    public ArrayList<MoreAppItem> getMoreApps()
    {
        ArrayList<MoreAppItem> moreApp_array = new ArrayList<MoreAppItem>();
        Cursor cur = null;

        try
        {
            db = this.getWritableDatabase();
            moreApp_array.clear();

            String strQueryMoreApps = " select * from TBL_MORE_APP";

            cur = db.rawQuery(strQueryMoreApps, null);

            // On an empty table moveToFirst finds no row, so the first read in the loop throws;
            // the catch logs it and an empty list is returned.
            cur.moveToFirst();
            do
            {
                MoreAppItem moreAppItemObj = new MoreAppItem();

                moreAppItemObj.id = cur.getInt(cur.getColumnIndex("MA_ID"));
                // Each text column is read twice, and a null value becomes an empty string, so
                // these fields are never null for callers.
                moreAppItemObj.assignPackage = cur.getString(cur.getColumnIndex("MA_ASSIGN_PACKAGE")) != null ? cur.getString(cur.getColumnIndex("MA_ASSIGN_PACKAGE")) : "";
                moreAppItemObj.appName = cur.getString(cur.getColumnIndex("MA_APP_NAME")) != null ? cur.getString(cur.getColumnIndex("MA_APP_NAME")) : "";
                moreAppItemObj.appPackage = cur.getString(cur.getColumnIndex("MA_APP_PACKAGE")) != null ? cur.getString(cur.getColumnIndex("MA_APP_PACKAGE")) : "";
                moreAppItemObj.appLink = cur.getString(cur.getColumnIndex("MA_APP_LINK")) != null ? cur.getString(cur.getColumnIndex("MA_APP_LINK")) : "";
                moreAppItemObj.appIcon = cur.getString(cur.getColumnIndex("MA_APP_ICON")) != null ? cur.getString(cur.getColumnIndex("MA_APP_ICON")) : "";
                moreAppItemObj.priorityId = cur.getString(cur.getColumnIndex("MA_PRIORITY_ID")) != null ? cur.getString(cur.getColumnIndex("MA_PRIORITY_ID")) : "";
                moreAppItemObj.description = cur.getString(cur.getColumnIndex("MA_DESCRIPTION")) != null ? cur.getString(cur.getColumnIndex("MA_DESCRIPTION")) : "";
                moreAppItemObj.entryDate = cur.getString(cur.getColumnIndex("MA_ENTRY_DATE")) != null ? cur.getString(cur.getColumnIndex("MA_ENTRY_DATE")) : "";

                moreApp_array.add(moreAppItemObj);

            } while (cur.moveToNext());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            // Closed here, so an empty table or a failed read still releases the cursor.
            if (cur != null)
                cur.close();
            db.close();
        }
        // If a read fails partway through, the rows gathered before the failure are still
        // returned.
        return moreApp_array;
    }

}
