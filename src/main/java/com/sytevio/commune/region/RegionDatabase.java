/*
 * Provides province and city lookups from a SQLite file. On first use, open copies this file from
 * the raw address resource into app-private storage as qsjia_pm_china. open must be called before
 * any query, and close releases the handle so that a later open reopens it. The query methods
 * catch every exception and return an empty list, or a record with default fields, instead of
 * failing; each one closes its cursor in finally.
 */
package com.sytevio.commune.region;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.sytevio.commune.activity.R;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class RegionDatabase {

    /**
     * Null until open succeeds and again after close; a query run while it is null ends in a
     * caught NullPointerException.
     */
    private SQLiteDatabase database;

    /**
     * Copies only when the file is absent. A copy that an IOException cut short is deleted, so the
     * next open copies again.
     */
    private void copyDatabase(Context context) {
        // Only the file name is checked, so a file already present is opened as it is, without
        // being compared with the resource.
        if (!context.getFileStreamPath("qsjia_pm_china").exists()) {
            InputStream is = context.getResources().openRawResource(R.raw.address);
            FileOutputStream fos = null;
            try {
                fos = context.openFileOutput("qsjia_pm_china",
                        android.content.Context.MODE_PRIVATE);
                // Copies in 512-byte chunks; read returns -1 at the end of the stream, which ends
                // the loop.
                byte[] buffer = new byte[512];
                int count = 0;
                while ((count = is.read(buffer)) > 0) {
                    fos.write(buffer, 0, count);
                    fos.flush();
                }

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
                context.deleteFile("qsjia_pm_china");
            } finally {
                // close file stream
                try {
                    // fos is still null if openFileOutput threw, hence the null check before
                    // closing.
                    if (fos != null)
                        fos.close();
                    if (is != null)
                        is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * provinceId is bound as a selection argument, and only the first matching row is read. With
     * no match, or after an error, the returned Province has provinceId 0 and a null name; it is
     * never null itself.
     */
    public Province getProvince(String provinceId) {
        Province province = new Province();
        Cursor cursor = null;
        try {
            cursor = database.query("province", new String[] {
                    "province_id", "province_name"
            }, "province_id=?", new String[] {
                    provinceId
            }, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    // Column indexes follow the projection order: 0 is province_id and 1 is
                    // province_name.
                    province.provinceId = cursor.getInt(0);
                    province.name = cursor.getString(1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return province;
    }

    public synchronized void close() {
        // A second call finds the field null and does nothing.
        if (database != null)
        {
            database.close();
            database = null;
        }
    }

    public synchronized void open(Context context) {
        // Reopens only when there is no handle or the handle was closed, so repeated calls reuse
        // the open connection.
        if ((database == null) || (!database.isOpen())) {
            copyDatabase(context);

            // Opened read-write without localized collator support, so the LOCALIZED collation is
            // not set up for this file.
            database = SQLiteDatabase.openDatabase(context.getFileStreamPath("qsjia_pm_china")
                    .getAbsolutePath(), null,
                    SQLiteDatabase.OPEN_READWRITE | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        }
    }

    /**
     * Returns every row of the province table in the order SQLite yields them, since no ordering
     * is given. An error keeps the rows read so far and returns them.
     */
    public ArrayList<Province> getProvinces() {
        ArrayList<Province> provinces = new ArrayList<Province>();
        Cursor cursor = null;
        try {

            cursor = database.query("province", new String[] {
                    "province_id", "province_name"
            }, null, null, null, null, null);

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    Province province = new Province();

                    province.provinceId = cursor.getInt(0);
                    province.name = cursor.getString(1);

                    provinces.add(province);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return provinces;
    }

    /**
     * provinceId is matched as a string argument, for example String.valueOf(province.provinceId)
     * taken from getProvinces; no match gives an empty list.
     */
    public ArrayList<City> getCities(String provinceId) {
        ArrayList<City> cities = new ArrayList<City>();
        Cursor cursor = null;
        try {
            cursor = database.query("city", new String[] {
                    "city_id", "city_name", "province_id"
            }, "province_id=?", new String[] {
                    provinceId
            }, null, null, null);

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    City city = new City();

                    // Indexes follow the projection: city_id, city_name, province_id.
                    city.cityId = cursor.getInt(0);
                    city.name = cursor.getString(1);
                    city.provinceId = cursor.getInt(2);

                    cities.add(city);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return cities;
    }

    /**
     * As in getProvince, an unknown cityId yields a City with both ids 0 and a null name rather
     * than null.
     */
    public City getCity(String cityId) {
        City city = new City();
        Cursor cursor = null;
        try {
            cursor = database.query("city", new String[] {
                    "city_id", "city_name", "province_id"
            }, "city_id=?", new String[] {
                    cityId
            }, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    city.cityId = cursor.getInt(0);
                    city.name = cursor.getString(1);
                    city.provinceId = cursor.getInt(2);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return city;
    }
}
