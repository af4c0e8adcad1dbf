// Stand-in for the toolkit's DBUtils library module (not served by any registry), written from its
// callers in config: tables made from maps, rows written with the values as parameters.
package dalrilor.mobile;

import java.util.ArrayList;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.sql.SQL;

public class dbutils {
    public static String _db_text = "TEXT";

    /** Columns in the map's order; the primary key column is named by pk, none when pk is "". */
    public static String _createtable(BA ba, SQL sql, String table, Map fieldsAndTypes, String pk) {
        StringBuilder sb = new StringBuilder();
        for (java.util.Map.Entry<Object, Object> e : fieldsAndTypes.getObject().entrySet()) {
            sb.append(sb.length() == 0 ? "" : ", ").append('[').append(e.getKey()).append("] ").append(e.getValue());
            if (e.getKey().equals(pk))
                sb.append(" PRIMARY KEY");
        }
        sql.ExecNonQuery2("CREATE TABLE [" + table + "] (" + sb + ")", new Object[0]);
        return "";
    }

    public static String _insertmaps(BA ba, SQL sql, String table, List listOfMaps) {
        for (int i = 0; i < listOfMaps.getSize(); i++) {
            Map.MyMap m = (Map.MyMap) listOfMaps.Get(i);
            StringBuilder cols = new StringBuilder(), marks = new StringBuilder();
            for (Object k : m.keySet()) {
                cols.append(cols.length() == 0 ? "[" : ", [").append(k).append(']');
                marks.append(marks.length() == 0 ? "?" : ", ?");
            }
            sql.ExecNonQuery2("INSERT INTO [" + table + "] (" + cols + ") VALUES (" + marks + ")", m.values().toArray());
        }
        return "";
    }

    /** Sets the fields on the rows whose columns equal every value in the where map. */
    public static String _updaterecord2(BA ba, SQL sql, String table, Map fields, Map whereFieldEquals) {
        ArrayList<Object> args = new ArrayList<Object>();
        StringBuilder where = new StringBuilder();
        for (java.util.Map.Entry<Object, Object> e : whereFieldEquals.getObject().entrySet()) {
            where.append(where.length() == 0 ? "" : " AND ").append('[').append(e.getKey()).append("] = ?");
            args.add(e.getValue());
        }
        return update(sql, table, fields, where.toString(), args);
    }

    /** Sets the fields on the rows that the where text selects; "" selects every row. */
    public static String _updaterecord3(BA ba, SQL sql, String table, Map fields, String where) {
        return update(sql, table, fields, where, new ArrayList<Object>());
    }

    private static String update(SQL sql, String table, Map fields, String where, ArrayList<Object> whereArgs) {
        StringBuilder set = new StringBuilder();
        ArrayList<Object> args = new ArrayList<Object>();
        for (java.util.Map.Entry<Object, Object> e : fields.getObject().entrySet()) {
            set.append(set.length() == 0 ? "[" : ", [").append(e.getKey()).append("] = ?");
            args.add(e.getValue());
        }
        args.addAll(whereArgs);
        sql.ExecNonQuery2("UPDATE [" + table + "] SET " + set + (where.length() == 0 ? "" : " WHERE " + where), args.toArray());
        return "";
    }
}
