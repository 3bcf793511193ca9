/*
 * Reads the device call log through the content resolver and turns each row into a CallPO of
 * display strings: a minute-precision date, a duration with a 秒 suffix and a type label.
 */
package com.nortator.note.utils;

import android.content.Context;
import android.database.Cursor;
import android.provider.CallLog.Calls;

import com.nortator.note.vo.CallPO;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ContactsMsgUtils {

    /**
     * 读取通话记录，最新的在前。number 为 null 时读取全部，否则只读该号码的记录。
     */
    public static List<CallPO> getCallList(Context context, String number) {
        List<CallPO> list = new ArrayList<CallPO>();
        String[] projection = {Calls.CACHED_NAME, Calls.NUMBER, Calls.DATE, Calls.DURATION, Calls.TYPE};
        // A null selection with null args makes the query return every call in the log.
        String selection = number == null ? null : Calls.NUMBER + " = ?";
        String[] selectionArgs = number == null ? null : new String[]{number};
        // Calls.DEFAULT_SORT_ORDER sorts by date descending, which gives the newest-first order.
        Cursor cursor = context.getContentResolver().query(Calls.CONTENT_URI, projection, selection,
                selectionArgs, Calls.DEFAULT_SORT_ORDER);
        // The resolver returns null when the provider cannot be reached; an empty list is returned
        // then.
        if (cursor == null) {
            return list;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        while (cursor.moveToNext()) {
            CallPO call = new CallPO();
            // The column indexes follow the projection order above, so reordering the projection
            // means changing these indexes too.
            call.setDisplay_name(cursor.getString(0));
            call.setNumber(cursor.getString(1));
            call.setDate(format.format(new Date(cursor.getLong(2))));
            // For example, 65 gives "65秒", while 0 gives an empty string.
            long duration = cursor.getLong(3);
            // 未接通的通话没有时长
            call.setDuration(duration > 0 ? duration + "秒" : "");
            int type = cursor.getInt(4);
            // Anything that is neither incoming nor outgoing, such as missed, rejected or
            // voicemail types, is labelled 未接.
            if (type == Calls.INCOMING_TYPE) {
                call.setType("呼入");
            } else if (type == Calls.OUTGOING_TYPE) {
                call.setType("呼出");
            } else {
                call.setType("未接");
            }
            list.add(call);
        }
        cursor.close();
        return list;
    }
}
