/*
 * Keeps one settings row in SQLite: a folder path, three option labels and a duration string.
 * onCreate seeds that row with defaults, the update methods rewrite every row since they pass no
 * WHERE clause, and read returns the first row. Settings travel as String arrays ordered folder,
 * option1, option2, option3, dur.
 */
package com.seldedor;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DB extends SQLiteOpenHelper {

    public DB(Context context) {
        // Version 1; raising it triggers onUpgrade, which discards saved settings.
        super(context, "DB", null,   1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        db.execSQL("CREATE TABLE WallFolder (ID INTEGER PRIMARY KEY AUTOINCREMENT, folder TEXT, option1 TEXT, option2 TEXT, option3 TEXT, dur TEXT)");


        ContentValues cv=new ContentValues();

        cv.put("folder","");
        cv.put("option1","Only Home Screen");
        cv.put("option2","Fit image to screen");
        cv.put("option3","Portrait");
        cv.put("dur","30");


        db.insert("WallFolder",null,cv);

    }

    /**
     * str must hold at least five entries, else ArrayIndexOutOfBoundsException.
     */
    public void update(String[] str){

        SQLiteDatabase dd=this.getWritableDatabase();

        ContentValues cv=new ContentValues();

        cv.put("folder",str[0]);
        cv.put("option1",str[1]);
        cv.put("option2",str[2]);
        cv.put("option3",str[3]);

        cv.put("dur",str[4]);

        dd.update("WallFolder",cv,null,new String[]{});
        dd.close();

    }

    public void updateFolder(String p){

        SQLiteDatabase dd=this.getWritableDatabase();

        ContentValues cv=new ContentValues();

        cv.put("folder",p);


        dd.update("WallFolder",cv,null,new String[]{});
        dd.close();

    }


    public String[] read(){

        SQLiteDatabase dd=this.getReadableDatabase();

        Cursor csr=dd.rawQuery("SELECT * FROM WallFolder", null);

        if(csr.moveToFirst()) {
            // Indexes start at 1 to skip the ID column.
            String[] row = new String[]{csr.getString(1),csr.getString(2),csr.getString(3),csr.getString(4),csr.getString(5)};
            csr.close();
            return row;
        }

        csr.close();
        // Same defaults as onCreate seeds, used when the table is empty.
        return new String[]{"","Only Home Screen","Fit image to screen","Portrait","30"};


    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS WallFolder");
        onCreate(db);
    }




}
