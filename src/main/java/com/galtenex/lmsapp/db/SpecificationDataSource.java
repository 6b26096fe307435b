/*
 * Caches a specification response for each variant in one SQLite table, with each row identified
 * by the triple of variantId, modelName and brandName. A row is first inserted with its
 * identifying fields only, then updateData writes the response text into it. selectData and
 * selectTopSpecifications read rows back into SpecificationDBModel objects. Every operation opens
 * the writable database through the handler and closes it before returning. The _id column orders
 * the top-five listing and is the key deleteLast removes by.
 */
package com.galtenex.lmsapp.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galtenex.lmsapp.model.SpecificationDBModel;

import java.util.ArrayList;

public class SpecificationDataSource {
    private static final String SPECIFICATION_TABLE_NAME = "specificationDetails";

    /**
     * Index 0 is _id and index 5 is response, and methods refer to columns by these indexes, so
     * the order of the entries matters.
     */
    private String[] mColumns = {
            "_id",
            "variantId",
            "modelName",
            "brandName",
            "displayName",
            "response",
            "brandLinkRewrite",
            "modelLinkRewrite",
            "variantLinkRewrite"
    };

    /**
     * Assigned anew by every open and closed by close, so it is only valid within a single method
     * call.
     */
    private SQLiteDatabase mDatabase;
    private DatabaseHandler mHandler;

    /**
     * With a null context no handler exists, and the first query throws a NullPointerException
     * because mDatabase stays unset.
     */
    public SpecificationDataSource(Context aContext) {
        if (aContext != null)
            mHandler = new DatabaseHandler(aContext);
    }

    private void open() {
        if (mHandler != null)
            mDatabase = mHandler.getWritableDatabase();
    }

    private void close() {
        if (mDatabase != null)
            mDatabase.close();
    }

    /**
     * Skips the insert and returns -1 when the triple already exists.
     */
    public long insertData(SpecificationDBModel aSpecificationDBModel) {
        long rowInserted = -1;
        if (!isSpecificationDataAvailable(aSpecificationDBModel.getVariantId(), aSpecificationDBModel.getModelName(), aSpecificationDBModel.getBrandName())) {
            ContentValues contentValues = new ContentValues();
            contentValues.put(mColumns[1], aSpecificationDBModel.getVariantId());
            contentValues.put(mColumns[2], aSpecificationDBModel.getModelName());
            contentValues.put(mColumns[3], aSpecificationDBModel.getBrandName());
            contentValues.put(mColumns[4], aSpecificationDBModel.getDisplayName());
            // Index 5, response, is not put here, so a fresh row carries no response until
            // updateData sets one.
            contentValues.put(mColumns[6], aSpecificationDBModel.getBrandLinkRewrite());
            contentValues.put(mColumns[7], aSpecificationDBModel.getModelLinkRewrtie());
            contentValues.put(mColumns[8], aSpecificationDBModel.getVariantLinkRewrite());

            open();
            rowInserted = mDatabase.insert(SPECIFICATION_TABLE_NAME,
                    null, contentValues);
            close();
        }

        return rowInserted;
    }

    /**
     * Each matching row overwrites the model built from the row before, so the last row read is
     * returned. With no match the result is null.
     */
    public SpecificationDBModel selectData(String aVariantId, String aModelName, String aBrandName) {
        open();
        Cursor cursor = mDatabase.query(SPECIFICATION_TABLE_NAME,
                mColumns,
                mColumns[1] + " = ?" +
                        " AND " +
                        mColumns[2] + " = ?" +
                        " AND " +
                        mColumns[3] + " = ?",
                new String[]{aVariantId, aModelName, aBrandName},
                null, null, null);

        SpecificationDBModel specificationDBModel = null;

        while (cursor.moveToNext()) {
            specificationDBModel = new SpecificationDBModel();
            specificationDBModel.setId(cursor.getInt(cursor.getColumnIndex(mColumns[0])));
            specificationDBModel.setVariantId(cursor.getString(cursor.getColumnIndex(mColumns[1])));
            specificationDBModel.setModelName(cursor.getString(cursor.getColumnIndex(mColumns[2])));
            specificationDBModel.setBrandName(cursor.getString(cursor.getColumnIndex(mColumns[3])));
            specificationDBModel.setDisplayName(cursor.getString(cursor.getColumnIndex(mColumns[4])));
            specificationDBModel.setResponse(cursor.getString(cursor.getColumnIndex(mColumns[5])));
            specificationDBModel.setBrandLinkRewrite(cursor.getString(cursor.getColumnIndex(mColumns[6])));
            specificationDBModel.setModelLinkRewrtie(cursor.getString(cursor.getColumnIndex(mColumns[7])));
            specificationDBModel.setVariantLinkRewrite(cursor.getString(cursor.getColumnIndex(mColumns[8])));
        }

        cursor.close();
        close();

        return specificationDBModel;
    }

    /**
     * Orders by _id descending with a limit of five: for ids 1 to 8 it returns rows 8, 7, 6, 5 and
     * 4. Returns null when the table is empty.
     */
    public ArrayList<SpecificationDBModel> selectTopSpecifications() {
        open();

        Cursor cursor = mDatabase.query(SPECIFICATION_TABLE_NAME,
                mColumns,
                null, null, null, null,
                mColumns[0] + " DESC",
                "5");

        ArrayList<SpecificationDBModel> listSpecificationDBModel = null;

        if (cursor.getCount() > 0) {
            listSpecificationDBModel = new ArrayList<SpecificationDBModel>();

            while (cursor.moveToNext()) {
                SpecificationDBModel specificationDBModel = new SpecificationDBModel();
                specificationDBModel.setId(cursor.getInt(cursor.getColumnIndex(mColumns[0])));
                specificationDBModel.setVariantId(cursor.getString(cursor.getColumnIndex(mColumns[1])));
                specificationDBModel.setModelName(cursor.getString(cursor.getColumnIndex(mColumns[2])));
                specificationDBModel.setBrandName(cursor.getString(cursor.getColumnIndex(mColumns[3])));
                specificationDBModel.setDisplayName(cursor.getString(cursor.getColumnIndex(mColumns[4])));
                specificationDBModel.setResponse(cursor.getString(cursor.getColumnIndex(mColumns[5])));
                specificationDBModel.setBrandLinkRewrite(cursor.getString(cursor.getColumnIndex(mColumns[6])));
                specificationDBModel.setModelLinkRewrtie(cursor.getString(cursor.getColumnIndex(mColumns[7])));
                specificationDBModel.setVariantLinkRewrite(cursor.getString(cursor.getColumnIndex(mColumns[8])));

                listSpecificationDBModel.add(specificationDBModel);
            }
        }

        cursor.close();
        close();

        return listSpecificationDBModel;
    }

    /**
     * Returns -1 without touching the database when the response is null, so an existing response
     * is not replaced by null. Otherwise returns the number of rows matching the triple.
     */
    public int updateData(SpecificationDBModel aSpecificationDBModel) {
        ContentValues contentValues = new ContentValues();
        int rowUpdated = -1;

        if (aSpecificationDBModel.getResponse() != null) {
            contentValues.put(mColumns[5], aSpecificationDBModel.getResponse());

            open();
            rowUpdated = mDatabase.update(SPECIFICATION_TABLE_NAME,
                    contentValues,
                    mColumns[1] + " = ?" +
                            " AND " +
                            mColumns[2] + " = ?" +
                            " AND " +
                            mColumns[3] + " = ?",
                    new String[]{
                            aSpecificationDBModel.getVariantId(),
                            aSpecificationDBModel.getModelName(),
                            aSpecificationDBModel.getBrandName()
                    });
            close();
        }

        return rowUpdated;
    }

    /**
     * All columns are fetched, but only the row count decides the result.
     */
    public boolean isSpecificationDataAvailable(String aVariantId, String aModelName, String aModelBrand) {
        open();

        Cursor cursor = mDatabase.query(SPECIFICATION_TABLE_NAME,
                mColumns,
                mColumns[1] + " = ?" +
                        " AND " +
                        mColumns[2] + " = ?" +
                        " AND " +
                        mColumns[3] + " = ?",
                new String[]{aVariantId, aModelName, aModelBrand},
                null, null, null);

        boolean isAvailable = cursor.getCount() > 0;

        cursor.close();
        close();

        return isAvailable;
    }

    /**
     * Returns -1 rather than 0 for an empty table. Otherwise it returns the row count, such as 6
     * for six rows.
     */
    public int getSpecificationDataCount() {
        open();

        Cursor cursor = mDatabase.query(SPECIFICATION_TABLE_NAME,
                mColumns, null, null, null, null, null);

        int count = -1;
        if (cursor.getCount() > 0)
            count = cursor.getCount();

        cursor.close();
        close();

        return count;
    }

    /**
     * Deletes the row whose _id getLastId reports, passed as a string argument. On an empty table
     * that id is -1, and the delete returns 0 unless some row has that id.
     */
    public int deleteLast() {
        int maxId = getLastId();

        open();
        int rowDeleted = mDatabase.delete(SPECIFICATION_TABLE_NAME,
                mColumns[0] + " = ?",
                new String[]{maxId + ""});
        close();

        return rowDeleted;
    }

    /**
     * The limit of "1" returns at most one row, and its _id is taken. No orderBy is given, so
     * SQLite picks which row comes first. Returns -1 when the table is empty.
     */
    public int getLastId() {
        open();
        Cursor cursor = mDatabase.query(SPECIFICATION_TABLE_NAME,
                mColumns, null, null, null, null,
                null, "1");

        int lastId = -1;

        while (cursor.moveToNext()) {
            lastId = cursor.getInt(cursor.getColumnIndex("_id"));
        }

        cursor.close();
        close();

        return lastId;
    }

    /**
     * A null where clause removes every specification row and returns how many were removed.
     */
    public int deleteAll() {
        open();
        int rowDeleted = mDatabase.delete(SPECIFICATION_TABLE_NAME, null, null);
        close();

        return rowDeleted;
    }
}
