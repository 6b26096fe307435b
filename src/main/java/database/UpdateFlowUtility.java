/*
 * Fills a table named "leadStatusUpdate" with fixed rows. It makes one call to
 * DatabaseHandler.insertStatusScheduleFlowInSqlite per row, passing a column-name array and a
 * value array whose entries line up by position. Each row is keyed by a lead status ID, a
 * sub-status ID ("0" on rows with no sub-status) and a flag column that holds "Y", "N" or
 * "Before". Its last value is a "$"-joined list of IDs, and several of those IDs match the
 * leadStatusID of rows written here, such as 1, 2, 5, 6, 8, 17, 37 and 84. The class keeps no
 * state, and the Context is only handed on to the handler.
 */
package database;

import android.content.Context;

import com.galtenex.lmsapp.db.DatabaseHandler;

/**
 * Has one static method and no fields, so callers use it without creating an instance.
 */
public class UpdateFlowUtility {

    // Stores the "$"-separated follow-up status order for each lead status, sub-status and yes/no answer.
    public static void setUpdateData(final Context context, final DatabaseHandler dbhandler){
        // Every call repeats the same five column names in the same order, so each value array
        // must keep that order: ID, name, sub-status ID, flag, follow-up order. Swapping two
        // entries would store them under the wrong columns, and nothing in this method would
        // notice. The method does not check for rows already present before a call, so the result
        // of running it twice depends on the handler. The first six rows (IDs 222, 98, 84, 73, 38
        // and 37) all carry the same order, "15$105$104$17$5$10$37".
        dbhandler.insertStatusScheduleFlowInSqlite(context, "leadStatusUpdate",
                new String[]{"leadStatusID", "leadStatusName", "leadSubStatusID",
                        "leadStatusYesNo", "leadStatusFollowuporder"},
                new String[]{"222", "New Lead", "0",
                        "Y", "15$105$104$17$5$10$37"});


        // Each row holds its own copy of the order string, so editing the list for one of these
        // six statuses leaves the other five unchanged.
        dbhandler.insertStatusScheduleFlowInSqlite(context, "leadStatusUpdate",
                new String[]{"leadStatusID", "leadStatusName", "leadSubStatusID",
                        "leadStatusYesNo", "leadStatusFollowuporder"},
                new String[]{"98", "DCB Hot Lead", "0",
                        "Y", "15$105$104$17$5$10$37"});


        // ID 84 also appears as the last entry in the Booked and Booking Attribution orders
        // further down.
        dbhandler.insertStatusScheduleFlowInSqlite(context, "leadStatusUpdate",
                new String[]{"leadStatusID", "leadStatusName", "leadSubStatusID",
                        "leadStatusYesNo", "leadStatusFollowuporder"},
                new String[]{"84", "Booking Cancelled", "0",
                        "Y", "15$105$104$17$5$10$37"});



        // Same key shape as the rows above: sub-status "0" with only a "Y" row.
        dbhandler.insertStatusScheduleFlowInSqlite(context, "leadStatusUpdate",
                new String[]{"leadStatusID", "leadStatusName", "leadSubStatusID",
                        "leadStatusYesNo", "leadStatusFollowuporder"},
                new String[]{"73", "Lost Others", "0",
                        "Y", "15$105$104$17$5$10$37"});



        dbhandler.insertStatusScheduleFlowInSqlite(context, "leadStatusUpdate",
                new String[]{"leadStatusID", "leadStatusName", "leadSubStatusID",
                        "leadStatusYesNo", "leadStatusFollowuporder"},
                new String[]{"38", "Lost Not Purchase", "0",
                        "Y", "15$105$104$17$5$10$37"});



        // ID 37 on this row also closes most of the follow-up orders in this method, in the tail
        // "$10$37".
        dbhandler.insertStatusScheduleFlowInSqlite(context, "leadStatusUpdate",
                new String[]{"leadStatusID", "leadStatusName", "leadSubStatusID",
                        "leadStatusYesNo", "leadStatusFollowuporder"},
                new String[]{"37", "Lost Purchase", "0",
                        "Y", "15$105$104$17$5$10$37"});




        // Status 77 is the only row in this method whose follow-up order is an empty string.
        dbhandler.insertStatusScheduleFlowInSqlite(context, "leadStatusUpdate",
                new String[]{"leadStatusID", "leadStatusName", "leadSubStatusID",
                        "leadStatusYesNo", "leadStatusFollowuporder"},
                new String[]{"77", "Retail Attribution", "0",
                        "Y", ""});




        // Uses exactly the same list as the Booked row with sub-status 0, "15$10$104$105$84". It
        // ends in 84 instead of the "$10$37" tail that most rows carry.
        dbhandler.insertStatusScheduleFlowInSqlite(context, "leadStatusUpdate",
                new String[]{"leadStatusID", "leadStatusName", "leadSubStatusID",
                        "leadStatusYesNo", "leadStatusFollowuporder"},
                new String[]{"76", "Booking Attribution", "0",
                        "Y", "15$10$104$105$84"});




        // Status 4 gets rows for sub-status 0, 15, 105, 104 and 115. Its sub-status 0 list starts
        // with 5, while the six rows above start with 15.
        dbhandler.insertStatusScheduleFlowInSqlite(context, "leadStatusUpdate",
                new String[]{"leadStatusID", "leadStatusName", "leadSubStatusID",
                        "leadStatusYesNo", "leadStatusFollowuporder"},
                new String[]{"4", "Test Drive Requested", "0",
                        "Y", "5$15$105$104$17$10$37"});




        // From here on, most nonzero sub-statuses get both a "Y" and an "N" row. Every "N" row
        // with a nonzero sub-status starts its list with that sub-status ID. Here "Y" begins
        // "5$15$..." and the "N" row below begins "15$5$...". A lookup must therefore pass the
        // flag as well as both IDs, or it can pick up the wrong row.
        dbhandler.insertStatusScheduleFlowInSqlite(context, "leadStatusUpdate",
                new String[]{"leadStatusID", "leadStatusName", "leadSubStatusID",
                        "leadStatusYesNo", "leadStatusFollowuporder"},
                new String[]{"4", "Test Drive Requested", "15",
                        "Y", "5$15$333$17$105$104$2$10$37"});








        // Worked example: swapping the first two entries of the "Y" list above gives this list
        // exactly, and the other seven entries keep their places.
        dbhandler.insertStatusScheduleFlowInSqlite(context, "leadStatusUpdate",
                new String[]{"leadStatusID", "leadStatusName", "leadSubStatusID",
                        "leadStatusYesNo", "leadStatusFollowuporder"},
                new String[]{"4", "Test Drive Requested", "15",
                        "N", "15$5$333$17$105$104$2$10$37"});





        // In the "Y" list, 105 comes sixth ("...15$104$105$2..."). The "N" row below moves it to
        // the front.
        dbhandler.insertStatusScheduleFlowInSqlite(context, "leadStatusUpdate",
                new String[]{"leadStatusID", "leadStatusName", "leadSubStatusID",
                        "leadStatusYesNo", "leadStatusFollowuporder"},
                new String[]{"4", "Test Drive Requested", "105",
                        "Y", "5$333$17$15$104$105$2$10$37"});




        // This list is not just the "Y" list with 105 moved to the front. 104 also moves to
        // second, 333 to fifth and 2 to sixth, so each list has to be edited on its own.
        dbhandler.insertStatusScheduleFlowInSqlite(context, "leadStatusUpdate",
                new String[]{"leadStatusID", "leadStatusName", "leadSubStatusID",
                        "leadStatusYesNo", "leadStatusFollowuporder"},
                new String[]{"4", "Test Drive Requested", "105",
                        "N", "105$5$104$15$333$2$17$10$37"});



        // Matches the sub-status 105 "Y" list with 104 and 105 swapped: "...15$105$104..." here
        // against "...15$104$105..." above.
        dbhandler.insertStatusScheduleFlowInSqlite(context, "leadStatusUpdate",
                new String[]{"leadStatusID", "leadStatusName", "leadSubStatusID",
                        "leadStatusYesNo", "leadStatusFollowuporder"},
                new String[]{"4", "Test Drive Requested", "104",
                        "Y", "5$333$17$15$105$104$2$10$37"});



        // Starts with 104, following the "N" rule. After that it runs "5$15$105", while the 105
        // "N" list runs "5$104$15".
        dbhandler.insertStatusScheduleFlowInSqlite(context, "leadStatusUpdate",
                new String[]{"leadStatusID", "leadStatusName", "leadSubStatusID",
                        "leadStatusYesNo", "leadStatusFollowuporder"},
                new String[]{"4", "Test Drive Requested", "104",
                        "N", "104$5$15$105$333$2$17$10$37"});




        // Sub-status 115 equals the leadStatusID of Test Drive Cancelled below. For status 4 it
        // has only a "Y" row, and its list starts with 15.
        dbhandler.insertStatusScheduleFlowInSqlite(context, "leadStatusUpdate",
                new String[]{"leadStatusID", "leadStatusName", "leadSubStatusID",
                        "leadStatusYesNo", "leadStatusFollowuporder"},
                new String[]{"4", "Test Drive Requested", "115",
                        "Y", "15$104$105$2$5$333$17$10$37"});








        // This status 5 row is written long before the other status 5 rows further down. Because
        // the key includes the sub-status ID 115, it does not clash with them.
        dbhandler.insertStatusScheduleFlowInSqlite(context, "leadStatusUpdate",
                new String[]{"leadStatusID", "leadStatusName", "leadSubStatusID",
                        "leadStatusYesNo", "leadStatusFollowuporder"},
                new String[]{"5", "Test Drive Scheduled", "115",
                        "Y", "15$5$105$2$104$333$17$10$37"});







        // Status 116 has only this one row, keyed to sub-status 115, and no sub-status 0 row. A
        // lookup for 116 with sub-status 0 finds nothing among these rows.
        dbhandler.insertStatusScheduleFlowInSqlite(context, "leadStatusUpdate",
                new String[]{"leadStatusID", "leadStatusName", "leadSubStatusID",
                        "leadStatusYesNo", "leadStatusFollowuporder"},
                new String[]{"116", "Test Drive I'm on My Way", "115",
                        "Y", "5$15$104$2$105$333$17$10$37"});








        // For each of its sub-statuses 105, 104 and 15, status 115 has three rows: "Before", "Y"
        // and "N". Code that reads the flag column must not assume it holds only "Y" or "N".
        dbhandler.insertStatusScheduleFlowInSqlite(context, "leadStatusUpdate",
                new String[]{"leadStatusID", "leadStatusName", "leadSubStatusID",
                        "leadStatusYesNo", "leadStatusFollowuporder"},
                new String[]{"115", "Test Drive Cancelled", "0",
                        "Y", "5$104$105$2$15$333$17$10$37"});



        // The "Before" list for sub-status 105 is identical to the "N" list two calls below, and
        // both start with 105.
        dbhandler.insertStatusScheduleFlowInSqlite(context, "leadStatusUpdate",
                new String[]{"leadStatusID", "leadStatusName", "leadSubStatusID",
                        "leadStatusYesNo", "leadStatusFollowuporder"},
                new String[]{"115", "Test Drive Cancelled", "105",
                        "Before", "105$5$104$2$15$333$17$10$37"});




        // Puts 333 second and 105 sixth, so 105 moves from first to sixth compared with the
        // "Before" and "N" rows around it.
        dbhandler.insertStatusScheduleFlowInSqlite(context, "leadStatusUpdate",
                new String[]{"leadStatusID", "leadStatusName", "leadSubStatusID",
                        "leadStatusYesNo", "leadStatusFollowuporder"},
                new String[]{"115", "Test Drive Cancelled", "105",
                        "Y", "5$333$104$15$2$105$17$10$37"});


        // Same string as the "Before" row for sub-status 105; change both if they are meant to
        // stay alike.
        dbhandler.insertStatusScheduleFlowInSqlite(context, "leadStatusUpdate",
                new String[]{"leadStatusID", "leadStatusName", "leadSubStatusID",
                        "leadStatusYesNo", "leadStatusFollowuporder"},
                new String[]{"115", "Test Drive Cancelled", "105",
                        "N", "105$5$104$2$15$333$17$10$37"});






        // The "Before" list for 104 equals the "N" list for 104 below, in the same way as the 105
        // pair.
        dbhandler.insertStatusScheduleFlowInSqlite(context, "leadStatusUpdate",
                new String[]{"leadStatusID", "leadStatusName", "leadSubStatusID",
                        "leadStatusYesNo", "leadStatusFollowuporder"},
                new String[]{"115", "Test Drive Cancelled", "104",
                        "Before", "104$5$105$15$2$333$17$10$37"});


        // Matches the sub-status 105 "Y" list with 104 and 105 swapped: "5$333$104$15$2$105" there
        // against "5$333$105$15$2$104" here.
        dbhandler.insertStatusScheduleFlowInSqlite(context, "leadStatusUpdate",
                new String[]{"leadStatusID", "leadStatusName", "leadSubStatusID",
                        "leadStatusYesNo", "leadStatusFollowuporder"},
                new String[]{"115", "Test Drive Cancelled", "104",
                        "Y", "5$333$105$15$2$104$17$10$37"});





        // Starts with 104, as every "N" row with a nonzero sub-status starts with its own
        // sub-status.
        dbhandler.insertStatusScheduleFlowInSqlite(context, "leadStatusUpdate",
                new String[]{"leadStatusID", "leadStatusName", "leadSubStatusID",
                        "leadStatusYesNo", "leadStatusFollowuporder"},
                new String[]{"115", "Test Drive Cancelled", "104",
                        "N", "104$5$105$15$2$333$17$10$37"});





        // For sub-status 15 the pairing changes. This "Before" list matches the "Y" list below
        // rather than the "N" list, and it starts with 5 rather than 15.
        dbhandler.insertStatusScheduleFlowInSqlite(context, "leadStatusUpdate",
                new String[]{"leadStatusID", "leadStatusName", "leadSubStatusID",
                        "leadStatusYesNo", "leadStatusFollowuporder"},
                new String[]{"115", "Test Drive Cancelled", "15",
                        "Before", "5$104$105$15$2$333$17$10$37"});


        // Same string as the "Before" row above.
        dbhandler.insertStatusScheduleFlowInSqlite(context, "leadStatusUpdate",
                new String[]{"leadStatusID", "leadStatusName", "leadSubStatusID",
                        "leadStatusYesNo", "leadStatusFollowuporder"},
                new String[]{"115", "Test Drive Cancelled", "15",
                        "Y", "5$104$105$15$2$333$17$10$37"});



        // Starts with 15; after that come 5, 105, 104, where the "Y" list has 5, 104, 105.
        dbhandler.insertStatusScheduleFlowInSqlite(context, "leadStatusUpdate",
                new String[]{"leadStatusID", "leadStatusName", "leadSubStatusID",
                        "leadStatusYesNo", "leadStatusFollowuporder"},
                new String[]{"115", "Test Drive Cancelled", "15",
                        "N", "15$5$105$104$2$333$17$10$37"});








        // Status 1 lists its own ID second at sub-status 0: "15$1$5...". Status 2 uses the same
        // string at sub-status 0.
        dbhandler.insertStatusScheduleFlowInSqlite(context, "leadStatusUpdate",
                new String[]{"leadStatusID", "leadStatusName", "leadSubStatusID",
                        "leadStatusYesNo", "leadStatusFollowuporder"},
                new String[]{"1", "Price Quote Requested", "0",
                        "Y", "15$1$5$104$105$333$17$10$37"});




        // For sub-status 15, the "Y" and "N" lists are identical, so the flag does not change
        // which list is used for this key.
        dbhandler.insertStatusScheduleFlowInSqlite(context, "leadStatusUpdate",
                new String[]{"leadStatusID", "leadStatusName", "leadSubStatusID",
                        "leadStatusYesNo", "leadStatusFollowuporder"},
                new String[]{"1", "Price Quote Requested", "15",
                        "Y", "15$105$104$5$2$333$17$10$37"});



        // Same string as the "Y" row above.
        dbhandler.insertStatusScheduleFlowInSqlite(context, "leadStatusUpdate",
                new String[]{"leadStatusID", "leadStatusName", "leadSubStatusID",
                        "leadStatusYesNo", "leadStatusFollowuporder"},
                new String[]{"1", "Price Quote Requested", "15",
                        "N", "15$105$104$5$2$333$17$10$37"});




        // Begins "5$2$333", putting ID 2 second.
        dbhandler.insertStatusScheduleFlowInSqlite(context, "leadStatusUpdate",
                new String[]{"leadStatusID", "leadStatusName", "leadSubStatusID",
                        "leadStatusYesNo", "leadStatusFollowuporder"},
                new String[]{"1", "Price Quote Requested", "105",
                        "Y", "5$2$333$15$105$104$17$10$37"});



        // Starts with 105 and then 2, following the "N" rule.
        dbhandler.insertStatusScheduleFlowInSqlite(context, "leadStatusUpdate",
                new String[]{"leadStatusID", "leadStatusName", "leadSubStatusID",
                        "leadStatusYesNo", "leadStatusFollowuporder"},
                new String[]{"1", "Price Quote Requested", "105",
                        "N", "105$2$104$15$5$333$17$10$37"});






        // Matches the 105 "Y" list with 104 and 105 swapped in fifth and sixth place.
        dbhandler.insertStatusScheduleFlowInSqlite(context, "leadStatusUpdate",
                new String[]{"leadStatusID", "leadStatusName", "leadSubStatusID",
                        "leadStatusYesNo", "leadStatusFollowuporder"},
                new String[]{"1", "Price Quote Requested", "104",
                        "Y", "5$2$333$15$104$105$17$10$37"});


        // Starts with 104, then 2 and 105.
        dbhandler.insertStatusScheduleFlowInSqlite(context, "leadStatusUpdate",
                new String[]{"leadStatusID", "leadStatusName", "leadSubStatusID",
                        "leadStatusYesNo", "leadStatusFollowuporder"},
                new String[]{"1", "Price Quote Requested", "104",
                        "N", "104$2$105$15$5$333$17$10$37"});






        // Every status 2 row repeats the status 1 list for the same sub-status and flag (0, 15
        // Y/N, 105 Y/N, 104 Y/N). Nothing links the two sets, so each change has to be made in
        // both.
        dbhandler.insertStatusScheduleFlowInSqlite(context, "leadStatusUpdate",
                new String[]{"leadStatusID", "leadStatusName", "leadSubStatusID",
                        "leadStatusYesNo", "leadStatusFollowuporder"},
                new String[]{"2", "Price Quote Sent", "0",
                        "Y", "15$1$5$104$105$333$17$10$37"});




        // Same as the status 1, sub-status 15 "Y" row.
        dbhandler.insertStatusScheduleFlowInSqlite(context, "leadStatusUpdate",
                new String[]{"leadStatusID", "leadStatusName", "leadSubStatusID",
                        "leadStatusYesNo", "leadStatusFollowuporder"},
                new String[]{"2", "Price Quote Sent", "15",
                        "Y", "15$105$104$5$2$333$17$10$37"});



        // Identical to the "Y" row above, as for status 1.
        dbhandler.insertStatusScheduleFlowInSqlite(context, "leadStatusUpdate",
                new String[]{"leadStatusID", "leadStatusName", "leadSubStatusID",
                        "leadStatusYesNo", "leadStatusFollowuporder"},
                new String[]{"2", "Price Quote Sent", "15",
                        "N", "15$105$104$5$2$333$17$10$37"});




        // Same as the status 1, sub-status 105 "Y" row.
        dbhandler.insertStatusScheduleFlowInSqlite(context, "leadStatusUpdate",
                new String[]{"leadStatusID", "leadStatusName", "leadSubStatusID",
                        "leadStatusYesNo", "leadStatusFollowuporder"},
                new String[]{"2", "Price Quote Sent", "105",
                        "Y", "5$2$333$15$105$104$17$10$37"});



        // Same as the status 1, sub-status 105 "N" row.
        dbhandler.insertStatusScheduleFlowInSqlite(context, "leadStatusUpdate",
                new String[]{"leadStatusID", "leadStatusName", "leadSubStatusID",
                        "leadStatusYesNo", "leadStatusFollowuporder"},
                new String[]{"2", "Price Quote Sent", "105",
                        "N", "105$2$104$15$5$333$17$10$37"});






        // Same as the status 1, sub-status 104 "Y" row.
        dbhandler.insertStatusScheduleFlowInSqlite(context, "leadStatusUpdate",
                new String[]{"leadStatusID", "leadStatusName", "leadSubStatusID",
                        "leadStatusYesNo", "leadStatusFollowuporder"},
                new String[]{"2", "Price Quote Sent", "104",
                        "Y", "5$2$333$15$104$105$17$10$37"});


        // Same as the status 1, sub-status 104 "N" row.
        dbhandler.insertStatusScheduleFlowInSqlite(context, "leadStatusUpdate",
                new String[]{"leadStatusID", "leadStatusName", "leadSubStatusID",
                        "leadStatusYesNo", "leadStatusFollowuporder"},
                new String[]{"2", "Price Quote Sent", "104",
                        "N", "104$2$105$15$5$333$17$10$37"});





        // Status 5 is the only status here with both a "Y" and an "N" row at sub-status 0.
        dbhandler.insertStatusScheduleFlowInSqlite(context, "leadStatusUpdate",
                new String[]{"leadStatusID", "leadStatusName", "leadSubStatusID",
                        "leadStatusYesNo", "leadStatusFollowuporder"},
                new String[]{"5", "Test Drive Scheduled", "0",
                        "Y", "5$1$104$15$105$333$17$10$37"});



        // Differs from the "Y" list above only by an extra 6 before 17 ("...333$6$17..."). That
        // gives ten entries against nine.
        dbhandler.insertStatusScheduleFlowInSqlite(context, "leadStatusUpdate",
                new String[]{"leadStatusID", "leadStatusName", "leadSubStatusID",
                        "leadStatusYesNo", "leadStatusFollowuporder"},
                new String[]{"5", "Test Drive Scheduled", "0",
                        "N", "5$1$104$15$105$333$6$17$10$37"});







        // The sub-status 15, 105 and 104 lists for status 5 are the same strings as status 4 uses
        // for the same sub-status and flag.
        dbhandler.insertStatusScheduleFlowInSqlite(context, "leadStatusUpdate",
                new String[]{"leadStatusID", "leadStatusName", "leadSubStatusID",
                        "leadStatusYesNo", "leadStatusFollowuporder"},
                new String[]{"5", "Test Drive Scheduled", "15",
                        "Y", "5$15$333$17$105$104$2$10$37"});



        // Same as the status 4, sub-status 15 "N" row: the "Y" list with its first two entries
        // swapped.
        dbhandler.insertStatusScheduleFlowInSqlite(context, "leadStatusUpdate",
                new String[]{"leadStatusID", "leadStatusName", "leadSubStatusID",
                        "leadStatusYesNo", "leadStatusFollowuporder"},
                new String[]{"5", "Test Drive Scheduled", "15",
                        "N", "15$5$333$17$105$104$2$10$37"});




        // Same as the status 4, sub-status 105 "Y" row.
        dbhandler.insertStatusScheduleFlowInSqlite(context, "leadStatusUpdate",
                new String[]{"leadStatusID", "leadStatusName", "leadSubStatusID",
                        "leadStatusYesNo", "leadStatusFollowuporder"},
                new String[]{"5", "Test Drive Scheduled", "105",
                        "Y", "5$333$17$15$104$105$2$10$37"});



        // Same as the status 4, sub-status 105 "N" row.
        dbhandler.insertStatusScheduleFlowInSqlite(context, "leadStatusUpdate",
                new String[]{"leadStatusID", "leadStatusName", "leadSubStatusID",
                        "leadStatusYesNo", "leadStatusFollowuporder"},
                new String[]{"5", "Test Drive Scheduled", "105",
                        "N", "105$5$104$15$333$2$17$10$37"});





        // Same as the status 4, sub-status 104 "Y" row.
        dbhandler.insertStatusScheduleFlowInSqlite(context, "leadStatusUpdate",
                new String[]{"leadStatusID", "leadStatusName", "leadSubStatusID",
                        "leadStatusYesNo", "leadStatusFollowuporder"},
                new String[]{"5", "Test Drive Scheduled", "104",
                        "Y", "5$333$17$15$105$104$2$10$37"});


        // Same as the status 4, sub-status 104 "N" row.
        dbhandler.insertStatusScheduleFlowInSqlite(context, "leadStatusUpdate",
                new String[]{"leadStatusID", "leadStatusName", "leadSubStatusID",
                        "leadStatusYesNo", "leadStatusFollowuporder"},
                new String[]{"5", "Test Drive Scheduled", "104",
                        "N", "104$5$15$105$333$2$17$10$37"});










        // Status 6 lists contain no 1. The sub-status 0 list starts with 333 and has eight
        // entries.
        dbhandler.insertStatusScheduleFlowInSqlite(context, "leadStatusUpdate",
                new String[]{"leadStatusID", "leadStatusName", "leadSubStatusID",
                        "leadStatusYesNo", "leadStatusFollowuporder"},
                new String[]{"6", "Test Drive Completed", "0",
                        "Y", "333$17$105$15$104$5$10$37"});



        // The sub-status 15 "Y" list starts with 15 and keeps the "$10$37" tail. Status 6 has no
        // "N" row for sub-status 15.
        dbhandler.insertStatusScheduleFlowInSqlite(context, "leadStatusUpdate",
                new String[]{"leadStatusID", "leadStatusName", "leadSubStatusID",
                        "leadStatusYesNo", "leadStatusFollowuporder"},
                new String[]{"6", "Test Drive Completed", "15",
                        "Y", "15$17$333$104$105$2$5$10$37"});




        // This "Y" list and the 104 "Y" list end in 2 and contain no 37. Their "N" rows both end
        // in 37.
        dbhandler.insertStatusScheduleFlowInSqlite(context, "leadStatusUpdate",
                new String[]{"leadStatusID", "leadStatusName", "leadSubStatusID",
                        "leadStatusYesNo", "leadStatusFollowuporder"},
                new String[]{"6", "Test Drive Completed", "105",
                        "Y", "333$17$15$104$105$5$10$2"});



        // Starts with 105 and has nine entries, one more than the "Y" list above because of the
        // trailing 37.
        dbhandler.insertStatusScheduleFlowInSqlite(context, "leadStatusUpdate",
                new String[]{"leadStatusID", "leadStatusName", "leadSubStatusID",
                        "leadStatusYesNo", "leadStatusFollowuporder"},
                new String[]{"6", "Test Drive Completed", "105",
                        "N", "105$104$15$333$17$10$5$2$37"});






        // Starts with 17, unlike the other status 6 lists.
        dbhandler.insertStatusScheduleFlowInSqlite(context, "leadStatusUpdate",
                new String[]{"leadStatusID", "leadStatusName", "leadSubStatusID",
                        "leadStatusYesNo", "leadStatusFollowuporder"},
                new String[]{"6", "Test Drive Completed", "104",
                        "Y", "17$105$15$333$104$5$10$2"});


        // Matches the 105 "N" list with its first two entries swapped.
        dbhandler.insertStatusScheduleFlowInSqlite(context, "leadStatusUpdate",
                new String[]{"leadStatusID", "leadStatusName", "leadSubStatusID",
                        "leadStatusYesNo", "leadStatusFollowuporder"},
                new String[]{"6", "Test Drive Completed", "104",
                        "N", "104$105$15$333$17$10$5$2$37"});






        // The status 17 lists contain neither 5 nor 17. The "Y" rows include 8, which is the ID of
        // the Booked rows below.
        dbhandler.insertStatusScheduleFlowInSqlite(context, "leadStatusUpdate",
                new String[]{"leadStatusID", "leadStatusName", "leadSubStatusID",
                        "leadStatusYesNo", "leadStatusFollowuporder"},
                new String[]{"17", "Booking Requested", "0",
                        "Y", "333$15$105$104$8$2$10$37"});


        // Sub-status 15 has only a "Y" row. Here 8 comes fourth, and the tail runs "$10$2$37"
        // instead of "$2$10$37".
        dbhandler.insertStatusScheduleFlowInSqlite(context, "leadStatusUpdate",
                new String[]{"leadStatusID", "leadStatusName", "leadSubStatusID",
                        "leadStatusYesNo", "leadStatusFollowuporder"},
                new String[]{"17", "Booking Requested", "15",
                        "Y", "15$104$105$8$333$10$2$37"});





        // Starts with 8.
        dbhandler.insertStatusScheduleFlowInSqlite(context, "leadStatusUpdate",
                new String[]{"leadStatusID", "leadStatusName", "leadSubStatusID",
                        "leadStatusYesNo", "leadStatusFollowuporder"},
                new String[]{"17", "Booking Requested", "105",
                        "Y", "8$333$104$15$105$2$10$37"});





        // Leaves out 8, so it has seven entries against the "Y" row's eight.
        dbhandler.insertStatusScheduleFlowInSqlite(context, "leadStatusUpdate",
                new String[]{"leadStatusID", "leadStatusName", "leadSubStatusID",
                        "leadStatusYesNo", "leadStatusFollowuporder"},
                new String[]{"17", "Booking Requested", "105",
                        "N", "105$15$104$333$10$2$37"});



        // Starts with 8, like the 105 "Y" list, with 104 and 105 swapped.
        dbhandler.insertStatusScheduleFlowInSqlite(context, "leadStatusUpdate",
                new String[]{"leadStatusID", "leadStatusName", "leadSubStatusID",
                        "leadStatusYesNo", "leadStatusFollowuporder"},
                new String[]{"17", "Booking Requested", "104",
                        "Y", "8$333$105$15$104$2$10$37"});


        // Starts with 104 and, like the 105 "N" list, leaves out 8.
        dbhandler.insertStatusScheduleFlowInSqlite(context, "leadStatusUpdate",
                new String[]{"leadStatusID", "leadStatusName", "leadSubStatusID",
                        "leadStatusYesNo", "leadStatusFollowuporder"},
                new String[]{"17", "Booking Requested", "104",
                        "N", "104$15$105$333$10$2$37"});








        // Every status 8 list has exactly five entries, all taken from 15, 10, 104, 105 and 84,
        // and every one ends with 84.
        dbhandler.insertStatusScheduleFlowInSqlite(context, "leadStatusUpdate",
                new String[]{"leadStatusID", "leadStatusName", "leadSubStatusID",
                        "leadStatusYesNo", "leadStatusFollowuporder"},
                new String[]{"8", "Booked", "0",
                        "Y", "15$10$104$105$84"});


        // Starts with 15, then 105 and 104, then 10.
        dbhandler.insertStatusScheduleFlowInSqlite(context, "leadStatusUpdate",
                new String[]{"leadStatusID", "leadStatusName", "leadSubStatusID",
                        "leadStatusYesNo", "leadStatusFollowuporder"},
                new String[]{"8", "Booked", "15",
                        "Y", "15$105$104$10$84"});





        // Starts with 10, unlike every other status 8 list.
        dbhandler.insertStatusScheduleFlowInSqlite(context, "leadStatusUpdate",
                new String[]{"leadStatusID", "leadStatusName", "leadSubStatusID",
                        "leadStatusYesNo", "leadStatusFollowuporder"},
                new String[]{"8", "Booked", "105",
                        "Y", "10$105$104$15$84"});





        // Starts with 105, following the "N" rule.
        dbhandler.insertStatusScheduleFlowInSqlite(context, "leadStatusUpdate",
                new String[]{"leadStatusID", "leadStatusName", "leadSubStatusID",
                        "leadStatusYesNo", "leadStatusFollowuporder"},
                new String[]{"8", "Booked", "105",
                        "N", "105$104$15$10$84"});



        // This "Y" list starts with 105, where the sub-status 105 "Y" list starts with 10.
        dbhandler.insertStatusScheduleFlowInSqlite(context, "leadStatusUpdate",
                new String[]{"leadStatusID", "leadStatusName", "leadSubStatusID",
                        "leadStatusYesNo", "leadStatusFollowuporder"},
                new String[]{"8", "Booked", "104",
                        "Y", "105$15$104$10$84"});


        // Starts with 104, then 105, 15, 10 and 84, completing the status 8 set.
        dbhandler.insertStatusScheduleFlowInSqlite(context, "leadStatusUpdate",
                new String[]{"leadStatusID", "leadStatusName", "leadSubStatusID",
                        "leadStatusYesNo", "leadStatusFollowuporder"},
                new String[]{"8", "Booked", "104",
                        "N", "104$105$15$10$84"});
    }
}
