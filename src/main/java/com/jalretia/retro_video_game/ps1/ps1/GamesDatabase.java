/*
 * Room database holding a single game table, reached through one lazily built instance.
 * getInstance builds it against games.db with a creation callback, which Room runs only when the
 * file is first created. loadCatalogue then reads a bundled JSON array and inserts one row per
 * element. Later opens skip the callback, so the catalogue is never reloaded over existing data.
 */
package com.jalretia.retro_video_game.ps1.ps1;

import app.game.dao.GameDao;
import app.game.entity.GameEntity;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.jalretia.retro_video_game.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * The game catalogue. When the table is first created it is filled from the sample catalogue in
 * res/raw/sample_games.json.
 */
@Database(entities = {GameEntity.class}, version = 1, exportSchema = false)
public abstract class GamesDatabase extends RoomDatabase {
    // Thirteen placeholders take the twelve TEXT_KEYS in order and then views. The flag and time
    // columns start at 0, and fetch_link and real_game_file stay null.
    private static final String INSERT_GAME = "INSERT INTO game (uuu_id,title,conver,console,file_size,region,"
            + "genre,start_by,file_name,content,download_link,game_pwd,views,is_fav,fav_time_stamp,"
            + "last_play_time_stamp,download_time_stamp) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,0,0,0,0)";

    // Each key is both the JSON field name and the column name, in INSERT_GAME's order.
    private static final String[] TEXT_KEYS = {"uuu_id", "title", "conver", "console", "file_size", "region",
            "genre", "start_by", "file_name", "content", "download_link", "game_pwd"};

    // volatile so the unlocked check in getInstance never sees a partly built instance.
    private static volatile GamesDatabase instance;

    public abstract GameDao gameDao();

    public static GamesDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (GamesDatabase.class) {
                if (instance == null) {
                    // The application context outlives any Activity passed in, so the database
                    // holds no reference to a screen.
                    final Context app = context.getApplicationContext();
                    instance = Room.databaseBuilder(app, GamesDatabase.class, "games.db")
                            .addCallback(new Callback() {
                                @Override
                                public void onCreate(@NonNull SupportSQLiteDatabase db) {
                                    loadCatalogue(app, db);
                                }
                            })
                            .build();
                }
            }
        }
        return instance;
    }

    /**
     * Runs inside the transaction that creates the table, so a failure leaves no half-filled table.
     */
    private static void loadCatalogue(Context context, SupportSQLiteDatabase db) {
        try (InputStream in = context.getResources().openRawResource(R.raw.sample_games)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            JSONArray games = new JSONArray(out.toString("UTF-8"));
            for (int i = 0; i < games.length(); i++) {
                JSONObject game = games.getJSONObject(i);
                Object[] args = new Object[TEXT_KEYS.length + 1];
                for (int k = 0; k < TEXT_KEYS.length; k++) {
                    // A missing key becomes SQL NULL. A missing or repeated uuu_id breaks the NOT
                    // NULL primary key, so execSQL throws.
                    args[k] = game.optString(TEXT_KEYS[k], null);
                }
                // Goes in args[12], the last placeholder; an absent views field gives 0.
                args[TEXT_KEYS.length] = game.optLong("views");
                db.execSQL(INSERT_GAME, args);
            }
        } catch (Exception e) {
            // Read, parse and SQL failures all leave through this unchecked exception.
            throw new IllegalStateException("sample catalogue", e);
        }
    }
}
