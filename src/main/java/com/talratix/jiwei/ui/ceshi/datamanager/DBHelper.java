/*
 * Reads quiz questions from a prebuilt SQLite file whose name selects a file under a fixed
 * databases directory, which getInstance opens and keeps as a single shared helper. Queries go
 * straight through the mDb handle opened in the constructor, not through the parent's own open
 * path, so onCreate and onUpgrade do nothing. Rows from tiku are mapped into question entities,
 * either all rows, by type, or by category, and the random pickers then cut a list down to a
 * requested count. getZhishiQuestions combines three category picks using counts from a settings
 * object.
 */
package com.talratix.jiwei.ui.ceshi.datamanager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.talratix.jiwei.entities.QuestionEntity;
import com.talratix.jiwei.entities.ZhishiQuestionEntity;
import com.talratix.jiwei.entities.ZhishiTiku;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Random;

public class DBHelper extends SQLiteOpenHelper {
    private static final int DATABASE_VERSION = 1;

    /**
     * Absolute location the constructor appends the database name to; the file must already be
     * there, since openDatabase is called without a create flag.
     */
    public static final String DATABASE_PATH = "/data/data/com.talratix.jiwei/databases/";
    /**
     * Shared instance, replaced whenever a different database name is requested.
     */
    public static DBHelper mInstance;
    SQLiteDatabase mDb = null;
    String mDbName = null;
    Context mContext = null;

    protected DBHelper(Context context, String dbName) {
        // The parent is given no file name; the handle actually used is opened just below.
        super(context, null, null, DATABASE_VERSION);
        mDbName = dbName;
        String path = DATABASE_PATH + dbName;
        mDb = SQLiteDatabase.openDatabase(path, null,
                SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        mContext = context;
    }

    public static synchronized DBHelper getInstance(Context context,
                                                    String dbName) {
        // Asking for another name closes the current handle before opening the new one, so callers
        // holding the old helper must not query it afterwards; the same name reuses the open
        // instance.
        if (mInstance == null || !mInstance.mDbName.equals(dbName)) {
            if (mInstance != null)
                mInstance.closeDB();
            mInstance = new DBHelper(context, dbName);
        }
        return mInstance;
    }

    public void closeDB() {
        if (mDb != null) {
            mDb.close();
            mDb = null;
        }
        // Also clears the shared instance, so the next getInstance call reopens the file even with
        // the same name.
        mInstance = null;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    private boolean checkColumnExists(String tableName, String columnName) {
        boolean result = false;
        Cursor cursor = null;
        try {
            // Looks for the column name as a substring of the table's CREATE statement text in
            // sqlite_master; any error is logged and reported as false.
            cursor = mDb.rawQuery("select * from sqlite_master where name = ? and sql like ?", new String[]{tableName, "%" + columnName + "%"});
            if (cursor != null && cursor.moveToFirst()) {
                result = true;
            }
        } catch (Exception e) {
            Log.e("DBHelper", "checkColumnExists..." + e.getMessage());
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return result;
    }

    public ArrayList<QuestionEntity> getAllQuestions() {
        ArrayList<QuestionEntity> result = new ArrayList<QuestionEntity>();
        // Columns are read by name, so the tiku table must have every column listed below; daan
        // feeds the answer key.
        Cursor c = mDb.rawQuery(
                "select *from tiku", new String[]{});
        while (c.moveToNext()) {
            QuestionEntity entity = new QuestionEntity();
            entity.setId(c.getString(c.getColumnIndex("id")));
            entity.setType(c.getString(c.getColumnIndex("type")));
            entity.setXa(c.getString(c.getColumnIndex("xa")));
            entity.setXb(c.getString(c.getColumnIndex("xb")));
            entity.setXc(c.getString(c.getColumnIndex("xc")));
            entity.setXd(c.getString(c.getColumnIndex("xd")));
            entity.setXe(c.getString(c.getColumnIndex("xe")));
            entity.setXf(c.getString(c.getColumnIndex("xf")));
            entity.setXg(c.getString(c.getColumnIndex("xg")));
            entity.setKey(c.getString(c.getColumnIndex("daan")));
            entity.setTitle(c.getString(c.getColumnIndex("title")));
            result.add(entity);
        }
        c.close();
        return result;
    }

    public ArrayList<QuestionEntity> getAllQuestionsByType(String questionType) {
        ArrayList<QuestionEntity> result = new ArrayList<QuestionEntity>();
        Cursor c = mDb.rawQuery(
                "select *from tiku where type = ?", new String[]{questionType});
        while (c.moveToNext()) {
            QuestionEntity entity = new QuestionEntity();
            entity.setId(c.getString(c.getColumnIndex("id")));
            entity.setType(c.getString(c.getColumnIndex("type")));
            entity.setXa(c.getString(c.getColumnIndex("xa")));
            entity.setXb(c.getString(c.getColumnIndex("xb")));
            entity.setXc(c.getString(c.getColumnIndex("xc")));
            entity.setXd(c.getString(c.getColumnIndex("xd")));
            entity.setXe(c.getString(c.getColumnIndex("xe")));
            entity.setXf(c.getString(c.getColumnIndex("xf")));
            entity.setXg(c.getString(c.getColumnIndex("xg")));
            entity.setKey(c.getString(c.getColumnIndex("daan")));
            entity.setTitle(c.getString(c.getColumnIndex("title")));
            result.add(entity);
        }
        c.close();
        return result;
    }

    private ArrayList<QuestionEntity> getRandom(ArrayList<QuestionEntity> temp, int num) {
        // Asking for at least as many as exist returns the given list itself, not a copy.
        if (num >= temp.size()) {
            return temp;
        }
        int i = 0;
        ArrayList<QuestionEntity> list = new ArrayList<QuestionEntity>();
        // 少量抽中，大量剔除
        if (num <= temp.size() - num) {
            HashSet<Integer> index = new HashSet<Integer>();
            Random random = new Random();
            // A count of zero leaves this loop at once and yields an empty list.
            while (index.size() < num) {
                i = random.nextInt(temp.size());
                if (!index.contains(i)) {
                    index.add(i);
                }
            }
            for (int j : index) {
                list.add(temp.get(j));
            }
        } else {
            HashSet<Integer> index = new HashSet<Integer>();
            Random random = new Random();
            while (index.size() < (temp.size() - num)) {
                i = random.nextInt(temp.size());
                if (!index.contains(i)) {
                    index.add(i);
                }
            }
            // Copies temp and removes the drawn entries by object, so the kept ones stay in temp's
            // order.
            list.addAll(temp);
            for (int j : index) {
                list.remove(temp.get(j));
            }
        }
        return list;
    }

    public ArrayList<QuestionEntity> getRandomQuestionWithType(
            String questionType, int num) {
        // Zero or negative counts give an empty list without querying.
        if (num > 0) {
            return getRandom(getAllQuestionsByType(questionType), num);
        } else {
            return new ArrayList<QuestionEntity>();
        }
    }

    // ///////////////////////////知识//////////////////////////
    public ArrayList<ZhishiQuestionEntity> getZhishiQuestions(ZhishiTiku setting) {
        ArrayList<ZhishiQuestionEntity> list = new ArrayList<ZhishiQuestionEntity>();
        // Categories are appended in the order 1, 2, 3, each limited by its own count from the
        // setting.
        list.addAll(getRandomZhishi(getAllQuestionsByCategoryId("1"), setting.getWenhua()));
        list.addAll(getRandomZhishi(getAllQuestionsByCategoryId("2"), setting.getZhengzhi()));
        list.addAll(getRandomZhishi(getAllQuestionsByCategoryId("3"), setting.getFagui()));
        return list;
    }

    public ArrayList<ZhishiQuestionEntity> getAllQuestionsByCategoryId(String categoryId) {
        ArrayList<ZhishiQuestionEntity> result = new ArrayList<ZhishiQuestionEntity>();
        Cursor c = mDb.rawQuery(
                "select *from tiku where categoryid = ?", new String[]{categoryId});
        while (c.moveToNext()) {
            ZhishiQuestionEntity entity = new ZhishiQuestionEntity();
            entity.setId(c.getString(c.getColumnIndex("id")));
            entity.setCategoryid(c.getString(c.getColumnIndex("categoryid")));
            entity.setXa(c.getString(c.getColumnIndex("xa")));
            entity.setXb(c.getString(c.getColumnIndex("xb")));
            entity.setXc(c.getString(c.getColumnIndex("xc")));
            entity.setXd(c.getString(c.getColumnIndex("xd")));
            entity.setKey(c.getString(c.getColumnIndex("daan")));
            entity.setTitle(c.getString(c.getColumnIndex("title")));
            result.add(entity);
        }
        c.close();
        return result;
    }

    private ArrayList<ZhishiQuestionEntity> getRandomZhishi(ArrayList<ZhishiQuestionEntity> temp, int num) {
        // Same selection as getRandom; a negative count skips this check and the draw loop, giving
        // a new empty list.
        if (num >= temp.size()) {
            return temp;
        }
        int i = 0;
        ArrayList<ZhishiQuestionEntity> list = new ArrayList<ZhishiQuestionEntity>();
        // 少量抽中，大量剔除
        if (num <= temp.size() - num) {
            HashSet<Integer> index = new HashSet<Integer>();
            Random random = new Random();
            while (index.size() < num) {
                i = random.nextInt(temp.size());
                if (!index.contains(i)) {
                    index.add(i);
                }
            }
            for (int j : index) {
                list.add(temp.get(j));
            }
        } else {
            HashSet<Integer> index = new HashSet<Integer>();
            Random random = new Random();
            while (index.size() < (temp.size() - num)) {
                i = random.nextInt(temp.size());
                if (!index.contains(i)) {
                    index.add(i);
                }
            }
            list.addAll(temp);
            for (int j : index) {
                list.remove(temp.get(j));
            }
        }
        return list;
    }
}
