/*
 * Contract for beans that fill their fields from a cursor row.
 */
package com.pribevel.wechatrestore.core.beans.tables;

import android.database.Cursor;

public interface CursorMapper {
    void mapFromCursor(Cursor cursor);
}
