/*
 * Copies five columns of the cursor's current row into private fields whose names match the column
 * names letter for letter.
 */
package com.pribevel.wechatrestore.core.beans.tables;

import android.database.Cursor;

public class VoiceInfo implements CursorMapper{
   private String FileName;
   private String User;
   private Long TotalLen;
   private Long VoiceLength;
   private String Human;
   @Override
   public void mapFromCursor(Cursor cursor) {
      FileName = cursor.getString(cursor.getColumnIndex("FileName"));
      User = cursor.getString(cursor.getColumnIndex("User"));
      // Read with getLong and autoboxed, as is VoiceLength, so both are non-null after mapping.
      TotalLen = cursor.getLong(cursor.getColumnIndex("TotalLen"));
      VoiceLength = cursor.getLong(cursor.getColumnIndex("VoiceLength"));
      Human = cursor.getString(cursor.getColumnIndex("Human"));
   }
}
