package com.pribevel.wechatrestore.utils;

import android.database.MatrixCursor;

import com.pribevel.wechatrestore.core.beans.tables.CursorMapper;

import java.io.Closeable;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/** 微信 SQLCipher 1 数据库 (无 HMAC, 4000 次 KDF, 页大小 1024; sqlite-jdbc 的 legacy=1 即是这些参数) */
public class SqlCipherDb implements Closeable {
    private final Connection connection;

    /** 打开数据库, 密钥错误或文件损坏时抛出 SQLException */
    public SqlCipherDb(String path, String key) throws Exception {
        Class.forName("org.sqlite.JDBC");
        connection = DriverManager.getConnection("jdbc:sqlite:file:" + path + "?cipher=sqlcipher&legacy=1&key=" + key);
        try (ResultSet rs = connection.createStatement().executeQuery("select count(*) from sqlite_master")) {
            rs.next();
        } catch (SQLException e) {
            connection.close();
            throw e;
        }
    }

    public <T extends CursorMapper> List<T> query(String table, Class<T> cls) {
        return query(table, cls, null, null, null);
    }

    public <T extends CursorMapper> List<T> query(String table, Class<T> cls, String where, String[] args) {
        return query(table, cls, where, args, null);
    }

    public <T extends CursorMapper> List<T> query(String table, Class<T> cls, String where, String[] args, String orderBy) {
        String sql = "select * from " + table + (where == null ? "" : " where " + where)
                + (orderBy == null ? "" : " order by " + orderBy);
        List<T> list = new ArrayList<>();
        try (PreparedStatement ps = connection.prepareStatement(sql)) {
            for (int i = 0; args != null && i < args.length; i++) {
                ps.setString(i + 1, args[i]);
            }
            try (ResultSet rs = ps.executeQuery()) {
                ResultSetMetaData meta = rs.getMetaData();
                String[] columns = new String[meta.getColumnCount()];
                for (int i = 0; i < columns.length; i++) {
                    columns[i] = meta.getColumnLabel(i + 1);
                }
                while (rs.next()) {
                    Object[] row = new Object[columns.length];
                    for (int i = 0; i < row.length; i++) {
                        row[i] = rs.getObject(i + 1);
                    }
                    MatrixCursor cursor = new MatrixCursor(columns, 1);
                    cursor.addRow(row);
                    cursor.moveToFirst();
                    T item = cls.newInstance();
                    item.mapFromCursor(cursor);
                    cursor.close();
                    list.add(item);
                }
            }
        } catch (Exception e) {
            throw new RuntimeException("读取表 " + table + " 失败: " + e.getMessage(), e);
        }
        return list;
    }

    @Override
    public void close() {
        try {
            connection.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
